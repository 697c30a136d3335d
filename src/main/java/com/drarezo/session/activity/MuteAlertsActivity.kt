/*
 * Shows a switch for alert notifications together with a line of text that includes the app name,
 * and closes itself when the online-status listener reports that the PC client is offline.
 * onCreate registers this activity as an online-status listener and then fills in the views. The
 * switch is loaded from the stored mute flag, inverted. Each toggle writes the inverted value back
 * to SettingManager. The lifecycle overrides only wrap the base calls with instrumentation begin
 * and end calls.
 */
package com.drarezo.session.activity

import android.os.Bundle
import android.view.KeyEvent

import androidx.appcompat.widget.AppCompatTextView

import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.listener.OnlineStatusListener
import com.drarezo.im.api.manager.SettingManager
import com.drarezo.im.api.model.UserOnlineStatus
import com.drarezo.util.AppUtils
import com.drarezo.widget.SettingOptionView
import com.branoro.activity.McBaseActivity
import com.mobile.boe.R
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit

@NBSInstrumented
class MuteAlertsActivity : McBaseActivity(), OnlineStatusListener {

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    /**
     * Swipe-back is turned off, so this screen closes only through back or finish().
     */
    override fun isSupportSwipeBack(): Boolean {
        return false
    }

    override fun finish() {
        super.finish()
        // Called after super.finish() so it sets this exit's transition: no enter animation for
        // the screen underneath, and a fade-out for this one.
        overridePendingTransition(0, android.R.anim.fade_out)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(MuteAlertsActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.p_session_activity_mute_alerts)
        // Passes the activity's lifecycle along with the registration so that pcChange and change
        // reach this instance.
        MIMClient.listener(this).lifecycle(lifecycle).register()

        // The option shows whether alerts are on, the inverse of the mute setting
        findViewById<SettingOptionView>(com.branoro.connect.R.id.option_mute_alerts).setChecked(!SettingManager.get().isMuteAlerts)
        // cond is the new checked state, so checking the switch stores isMuteAlerts = false and
        // unchecking it stores true.
        findViewById<SettingOptionView>(com.branoro.connect.R.id.option_mute_alerts).setOnCheckedChangeListener { check, cond ->
            SettingManager.get().isMuteAlerts = !cond
        }
        findViewById<AppCompatTextView>(com.branoro.connect.R.id.pc_login).text = context.getString(R.string.p_session_pc_is_online, AppUtils.getAppName(context))
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Only the offline case acts; an online notification leaves the screen open.
     */
    override fun pcChange(isOnline: Boolean) {
        if (!isOnline) {
            finish()
        }
    }

    override fun change(status: UserOnlineStatus) {
        // The supertype is named explicitly, so the interface's default change handling runs.
        super<OnlineStatusListener>.change(status)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
                NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }

}
