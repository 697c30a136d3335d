/*
 * Drives the lucky-money creation screen: it checks a chosen cover, loads a recommended cover and
 * greetings, packs an envelope on the server and then starts payment, reporting each outcome to
 * the Callback view. createRedEnvelope builds a request from the form fields, sends it through the
 * LMBean rest client and, on success, stores the returned envelope in redEnvelopeInfo before doPay
 * starts either the new pay flow or posts a wallet pay event directly. notifyPayResult2 and
 * reportPayResult read that stored envelope, so they must only run after a successful
 * createRedEnvelope. Requests run on io or new threads, and view callbacks are delivered on the
 * main thread.
 */
package com.branoro.luckymoney.presenter

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import app.mvp.base.presenter.BasePresenter
import app.base.common.storage.PreferenceStore
import com.google.gson.Gson
import com.drarezo.base.McLifecycleProvider
import com.drarezo.log.MLog
import com.drarezo.util.DeviceUtils
import com.drarezo.util.NetworkUtils
import com.drarezo.util.ToastUtils
import com.branoro.commonui.event.WalletPayLuckyMoneyEvent
import com.branoro.luckymoney.R
import com.branoro.luckymoney.RedPacketContext
import com.branoro.luckymoney.bean.LMBean
import com.branoro.luckymoney.bean.LMCoverBean
import com.branoro.luckymoney.model.LMBase
import com.branoro.luckymoney.model.LMCoverInfo
import com.branoro.luckymoney.model.LMGreetInfo
import com.branoro.luckymoney.model.LMObjectInfo
import com.branoro.luckymoney.model.LMRedEnvelopeInfo
import com.branoro.luckymoney.rest.request.PackRedEnvelopeRequest
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.util.TreeMap
import org.greenrobot.eventbus.EventBus

@NBSInstrumented
class LMCreatePresenter(context: Context, callback: LMCreatePresenter.Callback) : BasePresenter<LMCreatePresenter.Callback>(context, callback) {

    /**
     * The cast requires the application context to be a RedPacketContext; otherwise constructing
     * the presenter throws ClassCastException.
     */
    val redPacketContext: RedPacketContext = applicationContext as RedPacketContext

    /**
     * Set only by a successful createRedEnvelope; notifyPayResult2 and reportPayResult dereference
     * it with !!, so calling either one earlier throws NullPointerException.
     */
    private var redEnvelopeInfo: LMRedEnvelopeInfo? = null

    /**
     * Copies the form values onto a PackRedEnvelopeRequest, adding the current uid and access
     * token from redPacketContext and the cover's topUrl when a cover is given.
     */
    private fun buildPackRequest(currCoverInfo: LMCoverInfo?, receiver: String?, groupRID: String?,
                                 greet: String?, count: String?, money: String?,
                                 type: String?, avgMoney: String?, isOfficial: Boolean): PackRedEnvelopeRequest {
        val request = PackRedEnvelopeRequest().also {
            it.jid = redPacketContext.lastUid
            currCoverInfo?.let { cover -> it.redCoverUrl = cover.topUrl }
            // A null or empty receiver is sent as "" instead of being left unset, while groupRID
            // is only set when it is non-empty.
            if (!TextUtils.isEmpty(receiver)) {
                it.setReceived_id(receiver)
            } else {
                it.setReceived_id("")
            }
            if (!TextUtils.isEmpty(groupRID)) {
                it.setReceived_ids(groupRID)
            }
            it.message = greet
            it.quantity = count
            it.setTotal_amount(money)
            it.type = type
            it.setUnit_amount(avgMoney)
            // isOfficial picks the src value; when false, src is sent as an empty string.
            if (isOfficial) {
                it.src = "mxp"
            } else {
                it.src = ""
            }
            it.accessToken = redPacketContext.accessToken
        }
        return request
    }

    /**
     * 检查当前选中的封面是否可用
     * @param currLmCoverInfo 当前选中的封面
     */
    fun checkCover(currLmCoverInfo: LMCoverInfo) {
        // Called before the request so the view can show progress; every path below ends in either
        // onCheckCoverSuccess or onCheckCoverFailed.
        view.onCheckCoverStart()
        val coverRxRestClient = LMCoverBean.getInstance(context).restClient
        coverRxRestClient.getCoverByCode(currLmCoverInfo.code)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<LMObjectInfo<LMCoverInfo>> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(lmObjectInfo: LMObjectInfo<LMCoverInfo>) {
                        // Code 0 means the cover can be used; any other code fails and shows the
                        // server's msg as a toast.
                        if (lmObjectInfo.code == 0) {
                            view.onCheckCoverSuccess(lmObjectInfo.data)
                        } else {
                            view.onCheckCoverFailed()
                            ToastUtils.showShort(context, lmObjectInfo.msg)
                        }
                    }

                    // Network or parsing errors show a generic network-error string rather than a
                    // server message.
                    override fun onError(e: Throwable) {
                        view.onCheckCoverFailed()
                        ToastUtils.showShort(context, context.getString(R.string.lm_network_error))
                    }

                    override fun onComplete() {}

                })
    }

    /**
     * 生成红包
     *
     * @param lmCoverInfo 当前选中的封面信息
     * @param receiver    接收者ID 个人/群
     * @param groupRID    多个接收人(群红包)
     * @param greet       祝福语
     * @param count       红包数量
     * @param money       总金额
     * @param type        红包类型
     * @param avgMoney    单个红包金额
     */
    fun createRedEnvelope(lmCoverInfo: LMCoverInfo?, receiver: String?,
                          groupRID: String?, greet: String?, count: String?, money: String?,
                          type: String?, avgMoney: String?, isMePacket : Boolean) {
        view.onCreateRedPackStart()
        // The chosen cover is saved per uid as Gson JSON, or "" when none is chosen, before the
        // request is sent, so it is kept even if packing fails.
        PreferenceStore.getInstance(applicationContext).saveLastCover(redPacketContext.lastUid,
                if (lmCoverInfo == null) "" else Gson().toJson(lmCoverInfo))

        //生成红包的字段
        val packRequest = buildPackRequest(lmCoverInfo, receiver, groupRID, greet,
                count, money, type, avgMoney,isMePacket)
        // createTreeMap turns the request object into the parameter map that packRedEnvelope
        // sends.
        val treeMap = LMBean.getInstance(applicationContext).createTreeMap(packRequest)

        val lmRxRestClient = LMBean.getInstance(applicationContext).restClient
        lmRxRestClient.packRedEnvelope(treeMap)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // On success the envelope is stored first so that later pay-result calls can
                    // read its rid; then the view is told and payment starts.
                    if (it != null && it.isSuccess) {
                        redEnvelopeInfo = it
                        view.onCreateRedPackSuccess(it)
                        doPay(it)
                    } else {
                        // On failure the response code is looked up in statusCodeMap; a toast
                        // appears only when the code maps to a String, so a null response or an
                        // unmapped code shows nothing.
                        view.onCreateRedPackFailed()
                        (LMBean.getInstance(applicationContext).statusCodeMap[it?.code] as? String)?.let { msg ->
                            ToastUtils.showShort(applicationContext, msg, *arrayOfNulls<Any>(0))
                        }
                    }
                }, Consumer {
                    // Request errors are only logged, apart from the failure callback.
                    view.onCreateRedPackFailed()
                    MLog.e("packRedEnvelope error:" + it.message)
                })
    }

    /**
     * Tells the server whether the user cancelled payment: payResult is "0" for cancel and "1"
     * otherwise. The call is not bound to the lifecycle and its result is only logged.
     */
    fun notifyPayResult2(isCancel: Boolean) {
        val map = HashMap<String, String>(4).apply {
            put("rid", redEnvelopeInfo!!.data.rid.toString())
            put("payResult", if (isCancel) "0" else "1")
            put("uid", redPacketContext.lastUid)
        }

        LMBean.getInstance(context).restClient.notifyPayResult(map)
                .subscribeOn(Schedulers.io())
                .subscribe(NotifyPayResultSuccessConsumer, NotifyPayResultErrorConsumer)

    }

    /**
     * useNewPay selects the path: the new path asks the server for a pay url and param first,
     * while the other builds payment fields locally from the envelope.
     */
    private fun doPay(redEnvelopeInfo: LMRedEnvelopeInfo) {
        if (LMBean.getInstance(applicationContext).useNewPay()) {

            view.onNewPayPrepareStart()

            // Sends the envelope rid and uid along with device details: local IP, Android ID under
            // the key "imei", and MAC address.
            val map = HashMap<String, String>(5)
            map["rid"] = redEnvelopeInfo.data.rid.toString()
            map["uid"] = redPacketContext.lastUid
            map["ip"] = NetworkUtils.getLocalIpAddress()
            map["imei"] = DeviceUtils.getAndroidID(applicationContext)
            map["mac"] = NetworkUtils.getMacAddress()

            // Binding until ON_DESTROY requires the view to implement McLifecycleProvider;
            // otherwise the cast throws ClassCastException.
            LMBean.getInstance(applicationContext).restClient.redpackPay(map)
                    .subscribeOn(Schedulers.newThread())
                    .compose((view as McLifecycleProvider).bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer { redpackPayResult ->
                if (redpackPayResult.data == null || TextUtils.isEmpty(redpackPayResult.data.url) || TextUtils.isEmpty(redpackPayResult.data.param)) {
                    // A missing data object, or an empty url or param, counts as a failed
                    // preparation.
                    view.onNewPayPrepareFailed()
                    ToastUtils.showShort(applicationContext, "支付红包返回参数异常，返回的URL和param参数不能为空", *arrayOfNulls<Any>(0))
                } else {

                    // Only url and param are forwarded, inside the event, to whichever subscriber
                    // completes the wallet payment.
                    val hashMap = TreeMap<String, String>().apply {
                        put("url", redpackPayResult.data.url)
                        put("param", redpackPayResult.data.param)
                    }

                    view.onNewPayPrepareSuccess()
                    EventBus.getDefault().post(WalletPayLuckyMoneyEvent(hashMap))
                }

            }, Consumer {
                view.onNewPayPrepareFailed()
                ToastUtils.showShort(applicationContext, "支付红包失败，接口redpackPay返回值为空", *arrayOfNulls<Any>(0))
            })
        } else {

            // The old path fills the payment fields straight from the packed envelope and makes no
            // view callbacks.
            val jsonObject = TreeMap<String, String>().apply {
                put("packId", redEnvelopeInfo.data.rid.toString())
                put("subject", "测试，暂时固定")
                put("type", redEnvelopeInfo.data.type.toString())
                put("message", redEnvelopeInfo.data.message)
                // The total is cut to two decimals and then shifted into whole hundredths, for
                // example 12.345 becomes 12.34 and then "1234".
                put("amount", redEnvelopeInfo.data.totalAmount.setScale(2, BigDecimal.ROUND_DOWN).movePointRight(2).toString())
                put("timeoutSec", "86400")
            }

            EventBus.getDefault().post(WalletPayLuckyMoneyEvent(jsonObject))
        }
    }

    /**
     * Sends the payment outcome and its info text to the server as given; the request is bound to
     * the lifecycle and its result is only logged.
     */
    fun reportPayResult(payResult: String, retinfo: String) {
        val map = HashMap<String, String>(4).apply {
            put("rid", redEnvelopeInfo!!.data.rid.toString())
            put("payResult", payResult)
            put("payResultInfo", retinfo)
            put("uid", redPacketContext.lastUid)
        }

        LMBean.getInstance(context).restClient.redpackPayResult(map)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer<LMBase>())
                .subscribe(PayResultSuccessConsumer, PayResultErrorConsumer)
    }

    /**
     * Sends the cover's code to setCoverCount; SetCoverCountObserver only logs the response.
     */
    fun updateCoverCount(currLmCoverInfo: LMCoverInfo) {
        LMCoverBean.getInstance(applicationContext).restClient
                .setCoverCount(currLmCoverInfo.code)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SetCoverCountObserver())
    }

    /**
     * View contract; cover checks, envelope creation and new-pay preparation each report a start
     * followed by either success or failure.
     */
    interface Callback {
        fun onCheckCoverStart()
        fun onCheckCoverSuccess(lmCoverInfo: LMCoverInfo?)
        fun onCheckCoverFailed()

        fun onCreateRedPackStart()
        fun onCreateRedPackSuccess(redEnvelopeInfo: LMRedEnvelopeInfo)
        fun onCreateRedPackFailed()

        fun onNewPayPrepareStart()
        fun onNewPayPrepareSuccess()
        fun onNewPayPrepareFailed()

        fun getDefaultCoverSuccess(coverData: LMCoverInfo)
        fun getDefaultCoverFailed()

        fun onGetGreetListSuccess(greetData : LMGreetInfo)
    }

    /**
     * Only a successful response reaches the view; failures and errors are ignored without any
     * callback.
     */
    fun loadGreetList(){
        val lmBean = LMBean.getInstance(applicationContext)
        lmBean.createTreeMap(Any())
        val lmRxRestClient = lmBean.restClient
        lmRxRestClient.greetList
                .subscribeOn(Schedulers.io())
                .compose(lifecycleTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    if (it != null && it.isSuccess){
                        view.onGetGreetListSuccess(it)
                    }
                }, NoOpErrorConsumer)
    }

    /**
     * Success requires code 0 and non-null data; any other response, and any error, calls
     * getDefaultCoverFailed.
     */
    fun loadDefaultCover() {
        LMCoverBean.getInstance(applicationContext).restClient.getRecommend()
                .compose(lifecycleTransformer())
                .compose(lifecycleTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<LMObjectInfo<LMCoverInfo>> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(coverInfo: LMObjectInfo<LMCoverInfo>) {
                        if (coverInfo.code == 0 && coverInfo.data != null) {
                            view.getDefaultCoverSuccess(coverInfo.data)
                        } else {
                            view.getDefaultCoverFailed()
                        }
                        onComplete()
                    }

                    override fun onError(e: Throwable) {
                        view.getDefaultCoverFailed()
                    }

                    override fun onComplete() {

                    }

                })
    }
}
