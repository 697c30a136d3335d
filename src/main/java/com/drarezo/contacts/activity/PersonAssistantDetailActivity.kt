/*
 * Shows one personal assistant's description and instructions and lets the user switch its
 * reminder on or off. onCreate picks one of two starts. With a serialized
 * PersonAssistantSettingInfo extra, it fills the views at once through initView. With an
 * "assistantId" extra, it shows the network-error state until a pull-to-refresh runs initData.
 * Each toggle of the switch updates the local status and posts it through setAlarm, while the
 * loaded record in person keeps its old status until the next reload. onBackPressed compares the
 * two and hands result code 144 to PersonAssistantSettingActivity, which then reloads its list.
 */
package com.drarezo.contacts.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import com.google.gson.Gson
import com.drarezo.contacts.call.PersonAssistantUnUsedDialog
import com.drarezo.http.result.Result
import com.drarezo.log.MLog
import com.drarezo.mrm.api.MrmSdk
import com.drarezo.mrm.api.model.BusinessEmpRequestBody
import com.drarezo.mrm.api.model.PersonAssistantSettingInfo
import com.drarezo.util.ResUtils
import com.drarezo.util.ToastUtils
import com.branoro.activity.McBaseActivity
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit

import com.drarezo.http.rx.ResultTransformer

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.p_person_assistant_detail_activity.*

import okhttp3.MediaType
import okhttp3.RequestBody

@NBSInstrumented
class PersonAssistantDetailActivity : McBaseActivity() {
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null
    var assistantName: String? = null
    var assistantId: String? = null
    var person: PersonAssistantSettingInfo? = null
    /**
     * Switch state the user last chose (1 on, 0 off). initView seeds it from person.status, and
     * onBackPressed compares it with person.status to tell whether anything changed.
     */
    var status: Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(PersonAssistantDetailActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(com.mobile.boe.R.layout.p_person_assistant_detail_activity)

        val  mExtras = intent?.extras
        // Only the presence of the "assistantId" key picks the branch.
        // PersonAssistantSettingActivity adds that key only when fetching the assistant failed or
        // returned a non-success code, so any PersonAssistantSettingInfo extra sent alongside it
        // is ignored here and the error tip stays.
        if (mExtras?.containsKey("assistantId")!!) {
            assistantId = intent.extras!!.getString("assistantId")
            assistantName = intent.extras!!.getString("assistantName")
            showErrorVIew()
        } else {
            person = intent.getSerializableExtra("PersonAssistantSettingInfo") as PersonAssistantSettingInfo?
            assistantId = person?.id
            assistantName = person?.name
            initView()
        }
        toolbarTitle = assistantName
        refresh_layout.setColorSchemeColors(ResUtils.getAttrColor(this, com.drarezo.contacts.R.attr.colorPrimary))
        // Pull-to-refresh is the only caller of initData in this class; onCreate never loads the
        // record itself.
        refresh_layout.setOnRefreshListener { initData() }
        NBSAppInstrumentation.activityCreateEndIns()
    }


    /**
     * Reloads the assistant by assistantId on an IO thread and handles the result on the main
     * thread, stopping the spinner in both callbacks. On success it shows the content block again,
     * since showErrorVIew may have hidden it, and initView refills it from the new record. A
     * non-success result or an error leaves the current views as they are.
     */
    fun initData() {
        MrmSdk.getInstanceLazy().getRestClient(context).getEmpBusinessById(assistantId).subscribeOn(Schedulers.io()).compose(ResultTransformer<PersonAssistantSettingInfo>()).compose<Result<PersonAssistantSettingInfo>>(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                Consumer { result ->
                    refresh_layout.isRefreshing = false
                    if (result.isSuccess) {
                        person_assistant_detail_lin.visibility = View.VISIBLE
                        person = result.data
                        initView()
                    }
                },
                Consumer { e ->
                    refresh_layout.isRefreshing = false
                    MLog.e(e.message)

                }
        )
               }


    private fun initView() {
        // Resets the local status to the server value, so after a reload onBackPressed sees no
        // change until the switch is flipped again.
        status = person!!.status
        person_assistant_introduce.text = person?.description
        person_assistant_skill_introduce.text = person?.instructions
        person_assistant_chat_sticky_top.visibility = if (person?.isRemind== 1) View.VISIBLE else View.GONE
        // isChecked is assigned before the listener below is installed, so on the first call
        // seeding the switch does not send a save.
        person_assistant_chat_sticky_top.isChecked = (this.status == 1)
        person_assistant_chat_sticky_top.setOnCheckedChangeListener({ _, isChecked ->
            this.status = if (isChecked) 1 else 0
            setAlarm(status)

        })
    }

    /**
     * Posts the assistant id and the new status as JSON to saveBusinessEmpRel. Code 67004 opens
     * the unused-assistant dialog, whose callback reloads through initData. Any other code,
     * success included, shows result.msg in a toast. A failed request logs the error and shows a
     * fixed save-failure toast.
     */
    private fun setAlarm(status: Int) {
        val businessEmpRequestBody = BusinessEmpRequestBody(person?.id, status)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), NBSGsonInstrumentation.toJson(Gson(),businessEmpRequestBody))
        MrmSdk.getInstanceLazy().getRestClient(context).saveBusinessEmpRel(body).subscribeOn(Schedulers.io()).compose(ResultTransformer<String>()).compose<Result<String>>(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                Consumer { result ->
                    if (result.code == 67004) {
                        PersonAssistantUnUsedDialog.showUnUsedDialog(this, object : PersonAssistantUnUsedDialog.Companion.CallBack {
                            override fun callBack() {
                                initData()
                            }
                        })
                    } else {
                        ToastUtils.showShort(this, result.msg)
                    }
                }
                , Consumer { e ->
            MLog.e(e.message)
            ToastUtils.showShort(this, "保存失败")

        }
        )
    }
    private fun showErrorVIew() {
        person_assistant_detail_lin.visibility = View.GONE
        group_assistant_tips.text = resources.getString(com.mobile.boe.R.string.p_session_group_network_error)

    }

    override fun onBackPressed() {
        // Example: the screen opens with status 0 and the user turns the switch on, so status
        // becomes 1 while person.status stays 0 and 144 is set. Turning it off again before
        // leaving makes the two equal, and no result is set. A null person, as in the error-state
        // start, always sets 144.
        if (person ==null || person!!.status != status) {
            setResult(144)
        }
        finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(PersonAssistantDetailActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(PersonAssistantDetailActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(PersonAssistantDetailActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(PersonAssistantDetailActivity::class.java.name)
        super.onStop()
    }


}
