/*
 * Shows the assistants that can be added to a group, loaded from the MRM REST client, with
 * swipe-to-refresh, an empty state and a network-error state. onCreate reads the group id and
 * observes the current user's membership in that group. The first membership update records
 * whether the user is owner or manager and starts the first load. fetchAssistantData posts a JSON
 * request and then either fills the list through initView or shows a message through errorView.
 * Tapping an item that is not yet authorised opens the detail screen for owners and managers and
 * shows a notice dialog to everyone else.
 */
package com.drarezo.session.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.drarezo.http.rx.ResultTransformer
import com.galmelix.base.R as BaseR
import com.google.gson.Gson
import com.drarezo.http.result.Result
import com.drarezo.http.rx.McObserver
import com.drarezo.im.api.model.Member
import com.drarezo.im.model.GroupMemberLiveData
import com.drarezo.mrm.api.MrmSdk
import com.drarezo.mrm.api.model.GetAssistantRequestBody
import com.drarezo.mrm.api.model.AddableAssistantInfo
import com.drarezo.muc.api.MucSdk
import com.drarezo.session.adapter.GroupAssistantAddAdapter
import com.drarezo.session.events.GroupAssistantFinishEvent
import com.drarezo.session.events.GroupAssistantRefreshEvent
import com.drarezo.util.ResUtils
import com.branoro.activity.McBaseActivity
import com.branoro.fragment.McDialogFragment
import com.branoro.connect.R as ConnectR
import com.mobile.boe.R
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@NBSInstrumented
class GroupAssistantManagerActivity : McBaseActivity(), Observer<Member> {

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null
    var groupAssistantAddAdapter: GroupAssistantAddAdapter? = null
    private var groupId: String? = null
    /**
     * Starts as false, so a tap before membership data arrives shows the notice dialog instead of
     * opening the detail screen.
     */
    private var isOwnerOrManager: Boolean? = false
    /**
     * Ensures that only the first membership update starts a load; later updates only refresh the
     * role flag.
     */
    private var isFirstVisibility: Boolean = true

    /**
     * Hides the list and shows the placeholder panel with msg. Used for both the network error and
     * the empty result, so callers set the extra tip views for their own case.
     */
    private fun errorView(msg: String) {
        findViewById<RecyclerView>(ConnectR.id.group_assistant_setting_recycle_view).visibility = View.GONE
        findViewById<View>(ConnectR.id.assistant_default).visibility = View.VISIBLE
        findViewById<TextView>(ConnectR.id.group_assistant_tips).text = msg
    }


    /**
     * Only the first load passes true. Swipe refresh and the dialog confirm pass false because the
     * swipe indicator, or nothing, shows progress there.
     */
    private fun getData(isShowLoading: Boolean) {
        if (isShowLoading) {
            showLoading()
        }
        fetchAssistantData()
    }

    /**
     * Builds a new adapter on every successful load, so a reload replaces the whole list rather
     * than updating the old adapter.
     */
    private fun initView(assistants: List<AddableAssistantInfo>) {
        findViewById<RecyclerView>(ConnectR.id.group_assistant_setting_recycle_view).visibility = View.VISIBLE
        findViewById<View>(ConnectR.id.assistant_default).visibility = View.GONE

        groupAssistantAddAdapter = GroupAssistantAddAdapter()
        findViewById<RecyclerView>(ConnectR.id.group_assistant_setting_recycle_view).adapter = groupAssistantAddAdapter
        findViewById<RecyclerView>(ConnectR.id.group_assistant_setting_recycle_view).layoutManager = LinearLayoutManager(this)
        groupAssistantAddAdapter!!.setData(assistants)
        groupAssistantAddAdapter!!.setOnActionClickListener(object : GroupAssistantAddAdapter.OnActionClickListener {
            override fun onViewClick(view: View, holder: GroupAssistantAddAdapter.ViewHolder, item: AddableAssistantInfo) {
                // Only items with isAuth false react to taps; taps on authorised items do nothing.
                if (!item.isAuth) {
                    if (isOwnerOrManager == true) {
                        // The detail screen gets the item id, the group id and "from" = "add" to
                        // mark where the user came from.
                        val intent = Intent(this@GroupAssistantManagerActivity, GroupAssistantDetailActivity::class.java)
                        intent.putExtra("id", item.id)
                        intent.putExtra("groupId", groupId)
                        intent.putExtra("from", "add")
                        startActivity(intent)
                    } else {
                        showInputDialog(resources.getString(R.string.p_session_group_add_assistant_master))
                    }
                }
            }
        })
    }

    /**
     * Wraps an AlertDialog in McDialogFragment. Because tapping outside does not cancel it, the
     * confirm button is its normal way to close.
     */
    private fun showInputDialog(msg: String) {
        val view = LayoutInflater.from(getActivity()).inflate(R.layout.group_assistant_remove_role_dialog, null)
        val confirm = view.findViewById<TextView>(R.id.dialog_confirm)
        val content = view.findViewById<TextView>(R.id.dialog_tv)
        content.text = msg
        val dialog = AlertDialog.Builder(getActivity(), R.style.InputDialog)
                .setView(view)
                .create()
        dialog.setCanceledOnTouchOutside(false)
        val fragment = McDialogFragment.newInstance(dialog)
        confirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                // Confirming reloads the list without the loading indicator before closing the
                // dialog.
                getData(false)
                fragment.dismiss()
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        fragment.show(getActivity().supportFragmentManager)
    }


    fun fetchAssistantData() {

        // The body is the Gson JSON of GetAssistantRequestBody built from the app key and groupId.
        // groupId may be null when no extra was passed.
        val mediaType = MediaType.parse("application/json; charset=utf-8")
        val body = RequestBody.create(mediaType, NBSGsonInstrumentation.toJson(Gson(), GetAssistantRequestBody("YOUR_APP_KEY", groupId)))
        // Runs the request on the IO scheduler and delivers results on the main thread because the
        // callbacks change views. bindToLifecycle stops delivery when the activity's lifecycle
        // ends.
        MrmSdk.getInstanceLazy().getRestClient(getContext())
                .getUserAssistant(body)
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : McObserver<Result<List<AddableAssistantInfo>>>(application) {
                    // Runs after every request, whether it succeeded or failed, and closes the
                    // tips dialog.
                    override fun onFinal() {
                        hideTipsDialog()
                    }

                    // Errors are shown in the page instead of being reported
                    override fun report(context: Context, throwable: Throwable?) {
                    }

                    // Stops the refresh spinner and hides the empty-list tips that an earlier
                    // empty result may have shown, then shows the network-error message.
                    override fun onFailed(throwable: Throwable?) {
                        findViewById<SwipeRefreshLayout>(ConnectR.id.refresh_layout).isRefreshing = false
                        findViewById<LinearLayout>(ConnectR.id.group_assistant_none_tips).visibility = View.GONE
                        findViewById<TextView>(ConnectR.id.group_assistant_none_tips_one).visibility = View.GONE
                        findViewById<TextView>(ConnectR.id.group_assistant_none_tips_two).visibility = View.GONE
                        errorView(resources.getString(R.string.p_session_group_network_error))
                    }

                    override fun onSuccess(result: Result<List<AddableAssistantInfo>>) {
                        findViewById<SwipeRefreshLayout>(ConnectR.id.refresh_layout).isRefreshing = false
                        // An empty list is treated like an error view, with the "no assistant"
                        // text plus the three tip views.
                        if (result.data.isNotEmpty()) {
                            initView(result.data)
                        } else {
                            errorView(resources.getString(R.string.p_session_group_assistant_none))
                            findViewById<TextView>(ConnectR.id.group_assistant_none_tips_one).visibility = View.VISIBLE
                            findViewById<TextView>(ConnectR.id.group_assistant_none_tips_two).visibility = View.VISIBLE
                            findViewById<LinearLayout>(ConnectR.id.group_assistant_none_tips).visibility = View.VISIBLE
                        }
                    }
                })
    }

    /**
     * With no "groupId" extra, no membership data is observed, so onChanged never runs and the
     * first load never starts. Only a swipe refresh or a refresh event then fetches data.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(GroupAssistantManagerActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_assistant_add_list)
        val groupIdExtra = intent.getStringExtra("groupId")
        groupId = groupIdExtra
        val groupMemberLiveData = if (groupIdExtra != null) GroupMemberLiveData(this, groupIdExtra, MucSdk.uid(), "YOUR_APP_KEY") else null
        groupMemberLiveData?.observe(this, this)
        // The refresh spinner takes its colour from the theme's colorPrimary attribute.
        findViewById<SwipeRefreshLayout>(ConnectR.id.refresh_layout).setColorSchemeColors(ResUtils.getAttrColor(this, BaseR.attr.colorPrimary))
        findViewById<SwipeRefreshLayout>(ConnectR.id.refresh_layout).setOnRefreshListener {
            getData(false)
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Delivered by EventBus on the main thread while this activity is registered. It reloads the
     * list without the loading indicator.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GroupAssistantRefreshEvent) {
        fetchAssistantData()
    }

    /**
     * Receives every membership update from GroupMemberLiveData. The role flag is recomputed each
     * time, but only the first update loads data.
     */
    override fun onChanged(t: Member?) {
        isOwnerOrManager = (t!!.isOwner || t.isManager)
        // The first member update triggers the initial load
        if (isFirstVisibility) {
            isFirstVisibility = false
            getData(true)
        }
    }

    /**
     * Closes this screen when another part of the app posts GroupAssistantFinishEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GroupAssistantFinishEvent) {
        finish()
    }

    override fun getActionBarTitle(): Int {
        return R.string.p_session_group_setting_add_assistant
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    /**
     * This and the following lifecycle overrides wrap the super calls in tracing begin and end
     * hooks.
     */
    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(GroupAssistantManagerActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(GroupAssistantManagerActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(GroupAssistantManagerActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(GroupAssistantManagerActivity::class.java.name)
        super.onStop()
    }
}
