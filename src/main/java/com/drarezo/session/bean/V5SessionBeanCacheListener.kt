/*
 * Handles a cache update result on the chat thread pool. It reloads client settings, may re-sync
 * aid data, and refreshes the aid sessions chosen by the mode. It then posts mode-change events
 * and a session notification.
 */
package com.drarezo.session.bean

import com.drarezo.im.api.listener.ImSetCacheListener
import com.drarezo.im.api.manager.SessionManager
import com.drarezo.im.api.model.DiffCacheInfo
import com.branoro.bean.SettingBean
import com.branoro.events.RecModeChangeEvent
import com.branoro.serviceno.event.ServiceRecModeChangeEvent
import com.branoro.utils.AppUtil
import io.reactivex.Observable
import org.greenrobot.eventbus.EventBus

/**
 * 强制更新回调消息
 */
class V5SessionBeanCacheListener(val bean: V5SessionBean) : ImSetCacheListener {
    override fun onResult(info: DiffCacheInfo?) {
        Observable.just(info).doOnNext {
            SettingBean.getInstance().reloadClientCache()
            // Aid sync is skipped only for modes 5 and 0; a null info still syncs.
            if (info == null || info.mode != 5) {
                if (info == null || info.mode != 0) {
                    bean.syncAidByCacheInfo()
                }
            }
            //更新会话框
            if (info != null && info.mode == 6) {
                bean.updateAndPostAidSession(1)
                bean.updateAndPostAidSession(2)
            } else {
                when (info?.mode) {
                    2, 4 -> bean.updateAndPostAidSession(1)
                    7, 1, 3 -> bean.updateAndPostAidSession(2)
                }
            }
        }.doFinally {
            EventBus.getDefault().post(RecModeChangeEvent())
            EventBus.getDefault().post(ServiceRecModeChangeEvent())
            SessionManager.get().notifyChanged()
        }.subscribeOn(AppUtil.chatPool()).subscribe()
    }
}
