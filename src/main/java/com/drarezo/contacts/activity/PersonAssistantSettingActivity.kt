/*
 * Lists the personal assistants the user is authorized for and opens PersonAssistantDetailActivity
 * for the one tapped. initData fills the adapter from getEmpAuthBusiness and swaps between the
 * list and a network-error tip. It runs at start, on pull-to-refresh, after the unused-assistant
 * dialog, and when the detail screen returns result code 144. A tap fetches a fresh record with
 * getEmpBusinessById before opening the detail screen, and the extras sent decide whether that
 * screen shows the record or starts in its error state.
 */
package com.drarezo.contacts.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.drarezo.contacts.adapter.PersonAssistantSettingAdapter
import com.drarezo.contacts.call.PersonAssistantUnUsedDialog
import com.drarezo.http.result.Result
import com.drarezo.log.MLog
import com.drarezo.mrm.api.MrmSdk
import com.drarezo.mrm.api.model.PersonAssistantSettingInfo
import com.drarezo.util.ResUtils
import com.branoro.activity.McBaseActivity
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit

import com.drarezo.http.rx.ResultTransformer

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.p_person_assistant_setting_activity.*

@NBSInstrumented
class PersonAssistantSettingActivity : McBaseActivity() {

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    private var personAssistantSettingAdapter: PersonAssistantSettingAdapter? = null

    // The layout's original tip text, kept so a successful load can undo the network-error text
    // that errorView writes into the same view.
    private var defaultTipsText: CharSequence? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(PersonAssistantSettingActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(com.mobile.boe.R.layout.p_person_assistant_setting_activity)
        personAssistantSettingAdapter = PersonAssistantSettingAdapter()
        person_assistant_setting_recycle_view.adapter = personAssistantSettingAdapter
        person_assistant_setting_recycle_view.layoutManager = LinearLayoutManager(this)
        // Captured before initData is first called, so it holds the layout's own text rather than
        // the error string.
        defaultTipsText = group_assistant_tips.text
        initData()
        refresh_layout.setColorSchemeColors(ResUtils.getAttrColor(this, com.drarezo.contacts.R.attr.colorPrimary))
        refresh_layout.setOnRefreshListener { initData() }
        // Item clicks pass the tapped row's record, and only its id and name are used to fetch and
        // open the detail screen.
        personAssistantSettingAdapter?.setOnActionClickListener(object : PersonAssistantSettingAdapter.OnActionClickListener {
            override fun onViewClick(body: PersonAssistantSettingInfo) {
                getEmpBusinessById(body)
            }
        })
        NBSAppInstrumentation.activityCreateEndIns()
    }

    @SuppressLint("CheckResult")
    fun initData() {
        // Requests the authorized-assistant list on an IO thread and handles it on the main
        // thread, stopping the refresh spinner either way. Success shows the list, restores the
        // default tip and hands the data to the adapter. A non-success result or an error hides
        // the list and shows the network-error tip.
        MrmSdk.getInstanceLazy().getRestClient(context).getEmpAuthBusiness().subscribeOn(Schedulers.io()).compose<Result<List<PersonAssistantSettingInfo>>>(ResultTransformer<List<PersonAssistantSettingInfo>>()).compose<Result<List<PersonAssistantSettingInfo>>>(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                Consumer { result ->
                    refresh_layout.isRefreshing = false
                    if (result.isSuccess) {
                        person_assistant_setting_recycle_view.visibility = View.VISIBLE
                        group_assistant_tips.text = defaultTipsText
                        personAssistantSettingAdapter?.setData(result.data)
                    } else {
                        errorView()
                    }
                },
                Consumer { e ->
                    refresh_layout.isRefreshing = false
                    MLog.e(e.message)
                    errorView()
                }
        )
    }

    @SuppressLint("CheckResult")
    private fun getEmpBusinessById( body: PersonAssistantSettingInfo) {
        // Fetches the tapped assistant again and picks how to open the detail screen from the
        // outcome. Success sends only the serialized record, so the detail screen draws it at
        // once. Code 67004 opens the unused-assistant dialog, whose callback reloads this list
        // instead of navigating. Any other code, or a failed request, also sends the id and name.
        // Because PersonAssistantDetailActivity checks for the assistantId key first, it then
        // starts in its error state and loads the record when refreshed.
        MrmSdk.getInstanceLazy().getRestClient(context).getEmpBusinessById(body.id).subscribeOn(Schedulers.io()).compose<Result<PersonAssistantSettingInfo>>(ResultTransformer<PersonAssistantSettingInfo>()).compose<Result<PersonAssistantSettingInfo>>(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                Consumer { result ->
                    if (result.isSuccess) {
                        val intent = Intent(this@PersonAssistantSettingActivity, PersonAssistantDetailActivity::class.java)
                        intent.putExtra("PersonAssistantSettingInfo", result.data)
                        // Request code 145 is sent, but onActivityResult checks only the result
                        // code, so the request code has no effect on what happens next.
                        startActivityForResult(intent, 145)
                    } else if (result.code == 67004) {
                        PersonAssistantUnUsedDialog.showUnUsedDialog(this@PersonAssistantSettingActivity, object : PersonAssistantUnUsedDialog.Companion.CallBack {
                            override fun callBack() {
                                initData()
                            }

                        })
                    } else {
                        // Any other non-success code still opens the detail screen with whatever
                        // result.data holds, plus the assistant id and name so it can load them.
                        val intent = Intent(this, PersonAssistantDetailActivity::class.java)
                        intent.putExtra("PersonAssistantSettingInfo", result.data)
                        intent.putExtra("assistantId", body.id)
                        intent.putExtra("assistantName", body.name)
                        startActivityForResult(intent, 145)

                    }

                },
                Consumer { e ->
                    val intent = Intent(this, PersonAssistantDetailActivity::class.java)
                // A failed request yields no record, so only the id and name go along, and the
                // detail screen uses the name as its title while showing the error tip.
                intent.putExtra("assistantId", body.id)
                intent.putExtra("assistantName", body.name)
                startActivityForResult(intent, 145)
                MLog.e(e.message)

                }
        )
    }

    override fun getActionBarTitle(): Int {
        return com.mobile.boe.R.string.p_person_assistant_item_title
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The detail screen returns 144 when the switch state changed or its record never loaded,
        // so the list is fetched again to show the current state.
        if (resultCode == 144) {
            initData()
        }
    }

    // Hides the list and replaces the tip with the network-error string; the success branch of
    // initData undoes both.
    private fun errorView() {
        person_assistant_setting_recycle_view.visibility = View.GONE
        group_assistant_tips.text = resources.getString(com.mobile.boe.R.string.p_session_group_network_error)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    // These lifecycle overrides only wrap the super calls with NBS instrumentation hooks and add
    // no screen logic.
    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(PersonAssistantSettingActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(PersonAssistantSettingActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(PersonAssistantSettingActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(PersonAssistantSettingActivity::class.java.name)
        super.onStop()
    }
}
