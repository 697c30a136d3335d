/*
 * Lets the user enter a server host, a message port and a file port, with each field prefilled
 * from the default MMKV store. A throttled click stream on the setting button drives set(), which
 * validates the input and passes it to PocBean.set. On success, a dialog asks for a restart from
 * the launcher icon, and its close button calls ActivityHolder.finishAll(). The lifecycle
 * overrides wrap their super calls with NBS instrumentation begin and end hooks.
 */
package com.drarezo.start.activity

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.KeyEvent
import androidx.appcompat.app.AlertDialog
import app.theme.ActivityHolder
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.material.textfield.TextInputEditText
import com.drarezo.start.bean.PocBean
import com.drarezo.util.MMKVExtension
import com.drarezo.util.ToastUtils
import com.drarezo.widget.McButton
import com.branoro.activity.McBaseActivity
import com.mobile.boe.R
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.jakewharton.rxbinding3.view.clicks
import java.util.Locale
import java.util.concurrent.TimeUnit

@NBSInstrumented
class PocSettingActivity : McBaseActivity() {
    @BindView(R.id.login_host_et)
    lateinit var hostET: TextInputEditText

    @BindView(R.id.login_msg_port)
    lateinit var msgPortET: TextInputEditText

    @BindView(R.id.login_file_port)
    lateinit var filePortET: TextInputEditText

    @BindView(R.id.setting)
    lateinit var setBtn: McButton

    private fun set() {
        val host = hostET.text.toString().trim()
        val msgPort = msgPortET.text.toString().trim()
        val filePort = filePortET.text.toString().trim()

        if (TextUtils.isEmpty(host) || !Patterns.WEB_URL.matcher(host).matches() || !host.lowercase(Locale.getDefault()).startsWith("http")) {
            ToastUtils.showShort(context, "请输入有效http或https地址")
            return
        }

        if (TextUtils.isEmpty(msgPort)) {
            ToastUtils.showShort(context, "请配置消息端口")
            return
        }

        if (TextUtils.isEmpty(filePort)) {
            ToastUtils.showShort(context, "请配置文件端口")
            return
        }

        // Reached only when all three checks pass, and the values given are the trimmed strings.
        PocBean.set(host, msgPort, filePort)

        AlertDialog.Builder(this)
            .setMessage("配置成功，请点击桌面图标重启app")
            .setPositiveButton(R.string.close) { dialog: DialogInterface?, which: Int -> ActivityHolder.finishAll() }
            .create()
            .show()
    }

    /**
     * Tracing starts before super.onCreate and the create-end hook runs last, so the traced span
     * covers layout inflation and field setup. ButterKnife.bind must come before any view access,
     * since the lateinit fields stay unset until then.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(PocSettingActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.p_start_activity_poc_setting)
        ButterKnife.bind(this)

        setToolbarTitle(R.string.p_start_host_setting)

        // A missing key falls back to an empty string, so a field with nothing stored starts
        // empty.
        hostET.setText(MMKVExtension.defaultMMKV().getString("poc_host", ""))

        msgPortET.setText(MMKVExtension.defaultMMKV().getString("poc_im_msg_port", ""))

        filePortET.setText(MMKVExtension.defaultMMKV().getString("poc_im_file_port", ""))

        // throttleFirst passes the first tap in each one-second window and drops the rest, so a
        // quick double tap calls set() once and shows one dialog.
        setBtn.clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .compose(bindToLifecycle())
            .doOnNext { set() }
            .subscribe()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun isSupportSwipeBack(): Boolean {
        return false
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(PocSettingActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(PocSettingActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(PocSettingActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(PocSettingActivity::class.java.name)
        super.onStop()
    }

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null
}
