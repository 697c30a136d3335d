/*
 * Sends one outgoing request to WeChat, chosen by the EXTRA_ACTION string extra: either an invoice
 * card selection or a payment. Each path builds its request from intent extras, sends it through
 * mWxApi and finishes at once. The share action, an unknown action or a missing WeChat app each
 * finish immediately with RESULT_CANCELED. Responses are not handled here, since onReq and onResp
 * are empty. The lifecycle overrides bracket each super call with tracing.
 */
package com.drarezo.wx

import android.os.Bundle
import android.view.KeyEvent

import com.drarezo.wechat.wxapi.AbsWXEntryActivity
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.ChooseCardFromWXCardPackage
import com.tencent.mm.opensdk.modelpay.PayReq

import java.util.TreeMap

@NBSInstrumented
class WXRequestActivity : AbsWXEntryActivity() {
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    /**
     * Builds an invoice card-selection request and signs it over its own fields plus the API
     * ticket.
     */
    private fun wxCard(apiTicket: String) {
        val req = ChooseCardFromWXCardPackage.Req()
        req.appId = ""
        // Converts the time to whole seconds as a string; for example, 1234567 ms becomes "1234".
        req.timeStamp = (System.currentTimeMillis() / 1000).toString()
        req.cardType = "INVOICE"
        req.nonceStr = randomStr
        req.signType = "SHA1"
        req.canMultiSelect = "1"
        // TreeMap keeps the keys in natural String order, so the map given to calculateSign is
        // ordered api_ticket, appId, cardType, nonceStr, timeStamp.
        val objectMapper = TreeMap<String, String>()
        // The values are copied from req, so the signed fields always match what is sent. The
        // ticket goes only into the signature.
        objectMapper["appId"] = req.appId
        objectMapper["cardType"] = req.cardType
        objectMapper["nonceStr"] = req.nonceStr
        objectMapper["timeStamp"] = req.timeStamp
        objectMapper["api_ticket"] = apiTicket
        req.cardSign = calculateSign(objectMapper, "")
        mWxApi.sendReq(req)
        // Nothing waits for a result here; the activity closes right after sending.
        finish()
    }

    /**
     * Every field, including sign, is passed through unchanged, so the caller that started this
     * activity must supply an already computed signature.
     */
    private fun wxPay(wxAppID: String, prepayId: String, wxPartnerId: String,
                      packageValue: String, nonceStr: String, timeStamp: String,
                      sign: String) {
        val req = PayReq()
        req.appId = wxAppID
        req.prepayId = prepayId
        req.partnerId = wxPartnerId
        req.packageValue = packageValue
        req.nonceStr = nonceStr
        req.timeStamp = timeStamp
        req.sign = sign
        mWxApi.sendReq(req)
        finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(WXRequestActivity::class.java.name)
        super.onCreate(savedInstanceState)
        // The installation check comes before any action is read; without WeChat the activity is
        // cancelled.
        if (mWxApi.isWXAppInstalled) {
            when (intent.getStringExtra(EXTRA_ACTION)) {
                ACTION_CARD -> {
                    val apiTicket = intent.getStringExtra("api_ticket")
                    // A missing ticket becomes an empty string, and the request is still signed
                    // and sent.
                    wxCard(apiTicket ?: "")
                }
                ACTION_PAY -> {
                    // Any missing payment extra defaults to an empty string instead of stopping
                    // the request.
                    val wxAppID = intent.getStringExtra("appId") ?: ""
                    val prepayId = intent.getStringExtra("prepayId") ?: ""
                    val wxPartnerId = intent.getStringExtra("partnerId") ?: ""
                    val packageValue = intent.getStringExtra("packageValue") ?: ""
                    val nonceStr = intent.getStringExtra("nonceStr") ?: ""
                    val timeStamp = intent.getStringExtra("timeStamp") ?: ""
                    val sign = intent.getStringExtra("sign") ?: ""
                    wxPay(wxAppID, prepayId, wxPartnerId, packageValue, nonceStr, timeStamp, sign)
                }
                // Sharing is not handled here and ends the same way as an unknown action.
                ACTION_SHARE -> {
                    setResult(RESULT_CANCELED)
                    finish()
                }
                else -> {
                    setResult(RESULT_CANCELED)
                    finish()
                }
            }
        } else {
            setResult(RESULT_CANCELED)
            finish()
        }
        // This still runs after finish(), because finish only schedules the activity to close.
        NBSAppInstrumentation.activityCreateEndIns()
    }


    override fun onReq(req: BaseReq?) {

    }

    override fun onResp(resp: BaseResp?) {

    }

    override fun getAppId(): String {
        return ""
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(WXRequestActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(WXRequestActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(WXRequestActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(WXRequestActivity::class.java.name)
        super.onStop()
    }

    companion object {
        const val ACTION_CARD = "wxActionCard"
        const val ACTION_PAY = "wxActionPay"
        const val ACTION_SHARE = "wxActionShare"

        /**
         * Key of the extra whose value selects the branch in onCreate.
         */
        const val EXTRA_ACTION = "wxAction"
        const val EXTRA_CALLBACK_ID = "callbackId"
    }
}
