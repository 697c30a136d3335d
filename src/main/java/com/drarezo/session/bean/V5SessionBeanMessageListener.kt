package com.drarezo.session.bean

import android.text.TextUtils
import com.drarezo.im.api.listener.MessageListener
import com.drarezo.im.api.manager.IMTime
import com.drarezo.im.api.manager.SessionManager
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.core.ImSessionCore
import com.drarezo.log.MLog
import com.drarezo.session.topping.TopMessageHelper
import com.drarezo.util.TimeUtil
import io.reactivex.Observable
import io.reactivex.internal.functions.Functions

/**
 * 消息监听管理类
 */
class V5SessionBeanMessageListener : MessageListener {
    override fun mineRead(mids: Array<String>?, sIds: Array<String>?) {
        sIds?.run {
            Observable.fromCallable {
                SessionManager.get().refreshUnread(*sIds)
                refreshGroupAid(*sIds)
                SessionManager.get().notifyChanged()
            }.subscribeOn(ImSessionCore.instanceHolder.scheduler).subscribe(Functions.emptyConsumer(), { MLog.e(it) })
        }
    }

    override fun readStatusChange4Session(list: List<IMMessage>?) {//阅读消息已读通知
        list?.run {
            Observable.just(map { it.sId }).doOnNext {
                SessionManager.get().refreshHasAt(*it.toTypedArray())
                refreshGroupAid(*it.toTypedArray())
                SessionManager.get().notifyChanged()
            }.subscribeOn(ImSessionCore.instanceHolder.scheduler).subscribe(Functions.emptyConsumer(), { MLog.e(it) })
        }
    }

    override fun received(list: List<IMMessage>?) {
        if (IMTime.isFixed()) {//监听本地时间是否有过修改
            TimeUtil.setOffset(IMTime.getOffset())
        }
        list!!.forEach {//消息列表
            if (!TextUtils.isEmpty(it.sId)) {//会话id不为空
                if (it.messageSubType == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOP_MESSAGE) {//群置顶消息
                    TopMessageHelper.addTopMsg(it, false)
                }
                if (it.messageSubType == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOP_MESSAGE_REMOVED) {//取消群置顶消息
                    TopMessageHelper.delTopMsg(it)
                }
            }
        }
    }

    /**
     * 刷新内置会话
     */
    fun refreshGroupAid(vararg sidList: String) {
        sidList.forEach {
            when {
                SessionManager.get().inGroupAid(it) -> {
                    SessionManager.get().refreshGroupAid()
                    return
                }
                SessionManager.get().inSNAid(it) -> {
                    SessionManager.get().refreshAidUnreadCount(2, false).call()
                    return
                }
            }
        }
    }

    override fun sendSuccess(message: IMMessage?) {//消息发送成功
        message?.run {
            if (visible == 0) {
                return
            }
            if (messageSubType == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOP_MESSAGE) {//群置顶消息
                TopMessageHelper.addTopMsg(message, false)
            } else if (messageSubType == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOP_MESSAGE_REMOVED) {//取消群置顶消息
                TopMessageHelper.delTopMsg(message)
            }
        }
    }
}
