package com.branoro.luckymoney.presenter

import android.content.Context
import app.mvp.base.presenter.BasePresenter
import com.drarezo.log.MLog
import com.branoro.luckymoney.RedPacketContext
import com.branoro.luckymoney.bean.LMBean
import com.branoro.luckymoney.model.LMBase
import com.branoro.luckymoney.model.LMObjectInfo
import com.branoro.luckymoney.rest.request.CheckRedEnvelopeRequest
import com.branoro.luckymoney.rest.request.OpenRedEnvelopeRequest
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Opening a red packet: first whether the user may still take a share (checkIfCanRob), then
 * taking it (open). The answer's code tells the screen what to show.
 */
class LMUnPackPresenter(private val rid: Int, private val sendRecordId: Int, context: Context, callback: Callback) :
        BasePresenter<LMUnPackPresenter.Callback>(context, callback) {

    private val redPacketContext: RedPacketContext = applicationContext as RedPacketContext

    fun checkIfCanRob() {
        callback.onCheckIfCanRobStart()
        val request = CheckRedEnvelopeRequest().apply {
            rid = this@LMUnPackPresenter.rid.toString()
            jid = redPacketContext.lastUid
            sendRecordId = this@LMUnPackPresenter.sendRecordId.toString()
        }
        Observable.fromCallable { LMBean.getInstance(applicationContext).createTreeMap(request) }
                .subscribeOn(Schedulers.io())
                .concatMap { LMBean.getInstance(applicationContext).restClient.checkRedEnvelope(it) }
                .compose(bindToLifecycle<LMBase>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ base: LMBase -> callback.onCheckIfCanRobSuccess(base) }, { e: Throwable ->
                    MLog.e("checkRedEnvelope error:" + e.message)
                    callback.onCheckIfCanRobFailed()
                })
    }

    /**
     * Takes a share; the answer carries the sender of the packet, to whom the opening is told.
     */
    fun open() {
        callback.onOpenStart()
        val request = OpenRedEnvelopeRequest().apply {
            rid = this@LMUnPackPresenter.rid.toString()
            jid = redPacketContext.lastUid
            sendRecordId = this@LMUnPackPresenter.sendRecordId.toString()
            accessToken = redPacketContext.accessToken
        }
        Observable.fromCallable { LMBean.getInstance(applicationContext).createTreeMap(request) }
                .subscribeOn(Schedulers.io())
                .concatMap { LMBean.getInstance(applicationContext).restClient.openRedEnvelope(it) }
                .compose(bindToLifecycle<LMObjectInfo<String>>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ info: LMObjectInfo<String> -> callback.onOpenSuccess(info, info.data) }, { e: Throwable ->
                    MLog.e("openRedEnvelope error:" + e.message)
                    callback.onOpenFailed()
                })
    }

    interface Callback {
        fun onOpenStart()
        fun onOpenFailed()
        fun onOpenSuccess(lmBase: LMBase, jid: String?)
        fun onCheckIfCanRobStart()
        fun onCheckIfCanRobFailed()
        fun onCheckIfCanRobSuccess(lmBase: LMBase)
    }
}
