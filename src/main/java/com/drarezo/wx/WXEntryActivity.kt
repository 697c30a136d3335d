/*
 * Receives WeChat callbacks. Each incoming intent goes first through the Umeng plugin and then
 * through the base class's handling. A response is rebroadcast within this app under the action
 * "<package>.wxResultAction", carrying the response fields as extras, and the activity then
 * closes. The lifecycle overrides bracket each super call with performance-tracing calls.
 */
package com.drarezo.wx

import android.content.Intent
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

@NBSInstrumented
class WXEntryActivity : AbsWXEntryActivity() {
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null
    /**
     * Wraps this activity as its base context; the plugin reads applicationContext only inside its
     * onCreate, which is called from handleIntent.
     */
    private val mUmengWxPlugin = UmengWxPlugin(this)

    override fun handleIntent(intent: Intent) {
        // The Umeng plugin handles the intent before the base class does, so both SDK handlers see
        // the same intent.
        mUmengWxPlugin.onCreate(intent)
        super.handleIntent(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate and ends after it, so the whole create phase is
        // measured.
        NBSTraceEngine.startTracing(WXEntryActivity::class.java.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun getAppId(): String {
        return ""
    }

    override fun onResp(resp: BaseResp?) {
        // The action is derived from the package name and delivery is limited to this package, so
        // only this app's receivers get the result. A null resp produces an empty bundle.
        val intent = Intent()
        intent.action = "$packageName.wxResultAction"
        intent.setPackage(packageName)
        val bundle = Bundle()
        resp?.toBundle(bundle)
        intent.putExtras(bundle)
        sendBroadcast(intent)
        // The activity closes as soon as the response has been forwarded.
        finish()
    }

    override fun onReq(req: BaseReq?) {

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)

    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(WXEntryActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(WXEntryActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(WXEntryActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(WXEntryActivity::class.java.name)
        super.onStop()
    }
}
