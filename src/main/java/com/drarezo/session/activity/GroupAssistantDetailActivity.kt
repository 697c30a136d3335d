/*
 * Shows one group assistant's details and lets the viewer add it to the group, remove it, toggle
 * its group status, or reset and copy its webhook link. onCreate reads the launch extras, sets the
 * layout and wires the views, but the detail request is sent only on the first group-member
 * emission that reaches onChanged, which also sets the owner-or-manager flag. A successful load
 * stores the detail and runs viewCreate, which fills the views and calls initView again so the
 * sections that depend on role and webhook reflect the loaded data. Add, remove and update
 * requests go through actionAssistant, which reports outcomes through toasts and EventBus events.
 */
package com.drarezo.session.activity

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.gson.Gson
import com.drarezo.base.BaseApplication
import com.drarezo.http.result.Result
import com.drarezo.im.api.model.Member
import com.drarezo.im.model.GroupMemberLiveData
import com.drarezo.log.MLog
import com.drarezo.mrm.api.MrmSdk
import com.drarezo.mrm.api.model.GroupAssistantDetailInfo
import com.drarezo.mrm.api.model.ResetAssistantHookRequestBody
import com.drarezo.mrm.api.model.SaveAssistantRequestBody
import com.drarezo.muc.api.MucSdk
import com.drarezo.session.events.GroupAssistantFinishEvent
import com.drarezo.session.events.GroupAssistantRefreshEvent
import com.drarezo.util.ResUtils
import com.drarezo.util.RotateUtil
import com.drarezo.util.ToastUtils
import com.drarezo.widget.SettingOptionView
import com.branoro.activity.McBaseActivity
import com.branoro.fragment.McDialogFragment
import com.branoro.commonui.type.From
import com.branoro.commonui.type.UserAgentType
import com.branoro.commonui.util.WebHelper
import com.branoro.glide.GlideUtil
import com.mobile.boe.R
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import com.drarezo.http.rx.ResultTransformer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus

import java.util.Collections

@NBSInstrumented
class GroupAssistantDetailActivity : McBaseActivity(), Observer<Member> {
    /**
     * Picks the title from the name extra alone: an absent or empty name gives the add-assistant
     * title, and any non-empty name gives the detail title, whatever the from extra says.
     */
    override fun getActionBarTitle(): Int {
        return if (android.text.TextUtils.isEmpty(intent.getStringExtra(EXTRA_NAME))) {
            R.string.p_session_group_setting_add_assistant
        } else {
            R.string.p_session_group_setting_assistant
        }
    }


    /**
     * Intent extra keys plus the two values of the from extra; initView compares from against
     * ACTION_ADD to choose between add mode and show mode.
     */
    companion object {
        const val EXTRA_GROUP_ID = "groupId"
        const val EXTRA_ID = "id"
        const val EXTRA_FROM = "from"
        const val EXTRA_MANAGER = "isOwnerOrManager"
        const val EXTRA_NAME = "assistantName"
        const val ACTION_ADD = "add"
        const val ACTION_SHOW = "show"


        /**
         * Always opens the screen in show mode, because ACTION_ADD is never set here; initExtra
         * reads the manager flag with a false default.
         */
        fun startGroupAssistantDetailActivity(context: Context, id: String?, groupId: String?,
                                              name: String, isOwnerOrManager: Boolean?) {
            val intent = Intent(context, GroupAssistantDetailActivity::class.java)
            intent.putExtra(EXTRA_ID, id)
            intent.putExtra(EXTRA_GROUP_ID, groupId)
            intent.putExtra(EXTRA_FROM, ACTION_SHOW)
            intent.putExtra(EXTRA_NAME, name)
            intent.putExtra(EXTRA_MANAGER, isOwnerOrManager)
            context.startActivity(intent)
        }

    }

    private var groupId: String? = null
    private var assistantId: String? = null
    /**
     * Whether the webhook management panel is expanded; it is flipped by taps on the developer row
     * and read by initView to set the arrow angle.
     */
    private var isShowWebHook = false
    /**
     * Null until getData succeeds. initView shows the developer row only after this is loaded with
     * its webhook flag equal to 1, and the push-notice row reads its instruction URL from it.
     */
    private var assistantDetail: GroupAssistantDetailInfo? = null
    private var from: String? = null
    /**
     * Lets only the first member emission in onChanged start the detail load; later emissions just
     * update the role flag.
     */
    private var isFirstVisibility = true
    /**
     * Seeded from the launch extra, then replaced by the observed member's owner or manager
     * status; click handlers read it at tap time, so they always use the latest value.
     */
    private var isOwnerOrManager = false


    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    /***
     * 添加、移除或更新群助手
     *  methodType 为 ADD、DEL 或 UPDATE
     *     */
    @SuppressLint("CheckResult")
    fun actionAssistant(groupStatus: Int, methodType: String) {
        // groupStatus comes from the caller: ADD and DEL pass 0, while the message switch passes 0
        // when checked and 1 when unchecked.
        val list = SaveAssistantRequestBody.RelList(assistantId, groupStatus, methodType)

        // The request holds a single-element relation list, so each call changes one assistant in
        // one group.
        val body = SaveAssistantRequestBody(Collections.singletonList(list), "your_app_id", groupId)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(body))
        MrmSdk.getInstanceLazy().getRestClient(this).saveAssistant(requestBody).subscribeOn(Schedulers.io()).compose(ResultTransformer<Any>())
                .compose(this.bindToLifecycle<Result<Any>>())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer{ result: Result<Any>->
                    when(methodType){
                        "UPDATE" ->{
                            // UPDATE posts a refresh event whatever isSuccess says, shows no toast
                            // and leaves the screen open.
                            EventBus.getDefault().post(GroupAssistantRefreshEvent())
                        }
                        "ADD" ->{
                            if (result.isSuccess) {
                                ToastUtils.showShort(this, this.resources.getString(R.string.p_session_group_assistant_added_success))
                                EventBus.getDefault().post(GroupAssistantFinishEvent())
                            } else {
                                ToastUtils.showShort(this, this.resources.getString(R.string.p_session_group_assistant_added_failed))
                                EventBus.getDefault().post(GroupAssistantRefreshEvent())

                            }
                            // ADD closes the screen on both outcomes; success posts a finish event
                            // while failure posts a refresh event.
                            finish()
                        }
                        "DEL"->{
                            // DEL also closes on both outcomes but swaps ADD's events: success
                            // posts a refresh event and failure posts a finish event.
                            if (result.isSuccess) {
                                ToastUtils.showShort(this, this.resources.getString(R.string.p_session_group_assistant_removed_success))
                                //刷新通知
                                EventBus.getDefault().post(GroupAssistantRefreshEvent())
                            } else {
                                ToastUtils.showShort(this, this.resources.getString(R.string.p_session_group_assistant_removed_failed))
                                EventBus.getDefault().post(GroupAssistantFinishEvent())

                            }
                            finish()
                        }
                    }

                }, Consumer{
                    // On a request error every method type shows only a network toast, posts no
                    // event and keeps the screen open.
                    ToastUtils.showShort(this, this.resources.getString(R.string.p_session_group_assistant_network_error))
                })

    }

    /**
     * Failure state for the detail load: stops the pull-to-refresh spinner, shows the placeholder
     * with the network error text, and hides the detail block and the add button until a later
     * load succeeds.
     */
    private fun errorView() {
        findViewById<SwipeRefreshLayout>(com.branoro.connect.R.id.refresh_layout).isRefreshing = false
        findViewById<View>(com.branoro.connect.R.id.assistant_default).visibility = View.VISIBLE
        findViewById<LinearLayout>(com.branoro.connect.R.id.assistant_detail_info).visibility = View.GONE
        findViewById<TextView>(com.branoro.connect.R.id.add_assistant_detail).visibility = View.GONE
        findViewById<TextView>(com.branoro.connect.R.id.group_assistant_tips).text = this.resources.getString(R.string.p_session_group_network_error)


    }

    @SuppressLint("CheckResult", "SetTextI18n")
    private fun getData(isShowLoading: Boolean) {
        // The loading dialog appears only when asked for: the first load passes true, while
        // pull-to-refresh passes false because the swipe spinner already shows progress.
        // hideTipsDialog runs on every outcome.
        MrmSdk.getInstanceLazy().getRestClient(this).getAssistantDetail(groupId, assistantId, "your_app_id")
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { if (isShowLoading) showLoading() }
                .compose(this.bindToLifecycle<Result<GroupAssistantDetailInfo>>())
                .compose(ResultTransformer<GroupAssistantDetailInfo>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    hideTipsDialog()
                    if (result.isSuccess) {
                        // Stored before viewCreate because viewCreate calls initView, which reads
                        // assistantDetail to decide whether the developer row is visible.
                        assistantDetail = result.data
                        viewCreate(result.data)

                    } else {
                        errorView()
                    }
                }) { throwable ->
                    hideTipsDialog()
                    // Logged, then handled like an unsuccessful result.
                    MLog.e(throwable.message)
                    errorView()

                }
    }


    private fun initExtra() {
        groupId = intent.getStringExtra(EXTRA_GROUP_ID)
        from = intent.getStringExtra(EXTRA_FROM)
        assistantId = intent.getStringExtra(EXTRA_ID)
        isOwnerOrManager = intent.getBooleanExtra(EXTRA_MANAGER, false)

        // Member data is observed only when a group id was passed; without one onChanged never
        // runs, so no detail load starts until the user pulls to refresh.
        val liveData: GroupMemberLiveData? = groupId?.let { GroupMemberLiveData(this, it, MucSdk.uid(), "your_app_id") }

        // The activity is both lifecycle owner and observer, so each emission is delivered to
        // onChanged.
        liveData?.observe(this, this)

    }

    /**
     * Runs twice: from onCreate before any data exists, and from viewCreate after each successful
     * load. Each run replaces the click listeners and recomputes visibility from from,
     * isOwnerOrManager and assistantDetail.
     */
    private fun initView() {
        findViewById<TextView>(com.branoro.connect.R.id.reset_link).setOnClickListener {
            // Reset asks for confirmation and then calls resetHook with the current ids; this
            // handler does not check isOwnerOrManager.
            showInputDialog(getString(R.string.p_session_group_assistant_reset_dialog_title),
                    getString(R.string.p_session_group_assistant_reset_link),
                    getString(R.string.p_session_group_assistant_reset_dialog_content),
                    View.OnClickListener {
                resetHook(groupId, assistantId)
            })
        }
        findViewById<TextView>(com.branoro.connect.R.id.copy_link).setOnClickListener {
            // Copies whatever the webhook text view shows at tap time, which is either the loaded
            // webhook or the link returned by the latest reset.
            val clipboardManager = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText(null, findViewById<TextView>(com.branoro.connect.R.id.web_hook_address_tv).text)
            clipboardManager.setPrimaryClip(clip)
            ToastUtils.showShort(this, this.resources.getString(R.string.p_session_group_assistant_hook_link_copied))
        }

        findViewById<TextView>(com.branoro.connect.R.id.remove_assistant).setOnClickListener {
            // The role check sits inside the confirm callback, so a member without rights still
            // sees the dialog and gets the no-access toast only after confirming.
            showInputDialog(getString(R.string.p_session_group_assistant_action_remove), getString(com.branoro.wrap.R.string.confirm),
                    getString(R.string.p_session_group_assistant_is_remove),
                    View.OnClickListener { if (isOwnerOrManager) actionAssistant(0, "DEL") else ToastUtils.showShort(this, this.resources.getString(R.string.p_session_group_assistant_no_access)) })
        }

        // Adding needs no dialog; with the right role it sends ADD with groupStatus 0, otherwise
        // it shows the no-access toast.
        findViewById<TextView>(com.branoro.connect.R.id.add_assistant_detail).setOnClickListener { if (isOwnerOrManager) actionAssistant(0, "ADD") else ToastUtils.showShort(this, this.resources.getString(R.string.p_session_group_assistant_no_access)) }

        // Add mode shows only the add button and hides the remove button, the developer row and
        // both option rows.
        if (android.text.TextUtils.equals(ACTION_ADD, from)) {
            findViewById<TextView>(com.branoro.connect.R.id.add_assistant_detail).visibility = View.VISIBLE
            findViewById<RelativeLayout>(com.branoro.connect.R.id.assistant_developer).visibility = View.GONE
            findViewById<TextView>(com.branoro.connect.R.id.remove_assistant).visibility = View.GONE
            findViewById<SettingOptionView>(com.branoro.connect.R.id.assistant_show_option).visibility = View.GONE
            findViewById<SettingOptionView>(com.branoro.connect.R.id.message_show_option).visibility = View.GONE


        } else {
            findViewById<TextView>(com.branoro.connect.R.id.add_assistant_detail).visibility = View.GONE
            if (isOwnerOrManager) {
                // Show mode for owners and managers: the developer row appears only once
                // assistantDetail is loaded with its webhook flag equal to 1, so on the first pass
                // from onCreate it is hidden.
                if (assistantDetail != null && assistantDetail!!.getIsShowWebhook() == 1) findViewById<RelativeLayout>(com.branoro.connect.R.id.assistant_developer).visibility = View.VISIBLE else findViewById<RelativeLayout>(com.branoro.connect.R.id.assistant_developer).visibility = View.GONE
                findViewById<SettingOptionView>(com.branoro.connect.R.id.assistant_show_option).visibility = View.GONE
                findViewById<TextView>(com.branoro.connect.R.id.remove_assistant).visibility = View.VISIBLE
            } else {
                // Other members get the display option in place of the remove button and developer
                // row.
                findViewById<RelativeLayout>(com.branoro.connect.R.id.assistant_developer).visibility = View.GONE
                findViewById<SettingOptionView>(com.branoro.connect.R.id.assistant_show_option).visibility = View.VISIBLE
                findViewById<TextView>(com.branoro.connect.R.id.remove_assistant).visibility = View.GONE
            }

        }
        // The arrow angle encodes the panel state, 180 when collapsed and 0 when expanded; it is
        // set from the current flag because isShowWebHook keeps its value across repeated initView
        // calls.
        findViewById<AppCompatImageView>(com.branoro.connect.R.id.assistant_developer_arrow).rotation = if (isShowWebHook) 0F else 180F
        findViewById<RelativeLayout>(com.branoro.connect.R.id.assistant_developer).setOnClickListener {
            // Each tap flips the flag, toggles the manager panel and animates the arrow with
            // duration 200 using the angle pair for the new state; going from collapsed to
            // expanded rotates from 180 to 0.
            isShowWebHook = !isShowWebHook
            findViewById<RelativeLayout>(com.branoro.connect.R.id.assistant_manager).visibility = if (isShowWebHook) View.VISIBLE else View.GONE
            if (isShowWebHook) {
                RotateUtil.rotate(findViewById<AppCompatImageView>(com.branoro.connect.R.id.assistant_developer_arrow), 180f, 0f, 200)
            } else {
                RotateUtil.rotate(findViewById<AppCompatImageView>(com.branoro.connect.R.id.assistant_developer_arrow), 0f, 180f, 200)
            }
        }

        findViewById<RelativeLayout>(com.branoro.connect.R.id.web_hook_notice_push_detail).setOnClickListener {
            // The URL is null until the detail has loaded and is passed to WebHelper unchanged.
            val url = assistantDetail?.pushMsgInstruction
            WebHelper.intent(BaseApplication.getInstance()).url(url).from(From.WEB).userAgent(UserAgentType.LINK).start()
        }


    }

    fun resetHook(groupId: String?, robotId: String?) {
        // The reset dialog passes assistantId as robotId, so the request names the group and the
        // assistant shown on this screen.
        val body = ResetAssistantHookRequestBody("your_app_id", groupId, robotId)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(body))
        MrmSdk.getInstanceLazy().getRestClient(this).resetKey(requestBody).subscribeOn(Schedulers.io()).compose(ResultTransformer<String>())
                .compose(this.bindToLifecycle<Result<String>>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer{ result: Result<String>->
                    if (result.isSuccess) {
                        ToastUtils.showShort(this, this.resources.getString(R.string.p_session_group_assistant_reset_link_success))
                        // On success the returned string replaces the displayed webhook, so the
                        // copy button then copies the new link.
                        findViewById<TextView>(com.branoro.connect.R.id.web_hook_address_tv).text = result.data
                    } else {
                        ToastUtils.showShort(this, this.resources.getString(R.string.p_session_group_assistant_reset_link_failed))
                    }
                }, Consumer { e ->
                    ToastUtils.showShort(this, this.resources.getString(R.string.p_session_group_assistant_reset_link_failed))
                    // An error shows the same failure toast as an unsuccessful result and logs the
                    // message.
                    MLog.e(e.message)
                })
    }

    /**
     * Shared confirmation dialog for reset and remove: a custom layout inside an AlertDialog,
     * shown through McDialogFragment with the given title, content and confirm label.
     */
    fun showInputDialog(title: String, confirm: String, content: String, listener: View.OnClickListener) {
        val input_view = LayoutInflater.from(getActivity()).inflate(R.layout.group_assistant_remove_dialog, null)
        val tv_cancel = input_view.findViewById<View>(R.id.dialog_cancel) as TextView

        val tv_title = input_view.findViewById<View>(R.id.assistant_dialog_title) as TextView
        val tv_ok = input_view.findViewById<View>(R.id.dialog_confirm) as TextView
        val dialog_content = input_view.findViewById<View>(R.id.dialog_content) as TextView
        dialog_content.text = content
        tv_title.text = title
        tv_ok.text = confirm
        val builder = AlertDialog.Builder(getActivity(), R.style.InputDialog)
        builder.setView(input_view)
        val dialog = builder.create()
        val inputDialog = McDialogFragment.newInstance(dialog)
        tv_cancel.setOnClickListener { inputDialog.dismiss() }
        // Confirm runs the listener before dismissing the dialog, so the action starts while the
        // dialog is still up; cancel dismisses through the fragment instead.
        tv_ok.setOnClickListener {
            listener.onClick(it)
            dialog.dismiss()
        }
        inputDialog.show(activity.supportFragmentManager)
    }

    /**
     * Order matters: the layout must be set before initView looks up views, and initExtra must
     * fill from and isOwnerOrManager before initView reads them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(GroupAssistantDetailActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_assistant_detail)
        initExtra()
        initView()
        findViewById<SwipeRefreshLayout>(com.branoro.connect.R.id.refresh_layout).setColorSchemeColors(ResUtils.getAttrColor(this, com.galmelix.base.R.attr.colorPrimary))
        // Pull-to-refresh reloads the detail without the loading dialog.
        findViewById<SwipeRefreshLayout>(com.branoro.connect.R.id.refresh_layout).setOnRefreshListener { getData(false) }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * These lifecycle overrides only wrap the super calls with tracing hooks from the
     * instrumentation library.
     */
    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(GroupAssistantDetailActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(GroupAssistantDetailActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(GroupAssistantDetailActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(GroupAssistantDetailActivity::class.java.name)
        super.onStop()
    }

    override fun onChanged(list: Member?) {
        // The role is recomputed on every emission; being owner or manager is enough.
        isOwnerOrManager = list?.isOwner!! || list.isManager
        // Only the first emission triggers the initial load, with the loading dialog shown.
        if (isFirstVisibility) {
            isFirstVisibility = false
            getData(true)
        }
    }

    @SuppressLint("CheckResult")
    private fun viewCreate(data: GroupAssistantDetailInfo) {
        // The reverse of errorView: stops the spinner, hides the placeholder and shows the detail
        // block.
        findViewById<SwipeRefreshLayout>(com.branoro.connect.R.id.refresh_layout).isRefreshing = false
        findViewById<View>(com.branoro.connect.R.id.assistant_default).visibility = View.GONE
        findViewById<LinearLayout>(com.branoro.connect.R.id.assistant_detail_info).visibility = View.VISIBLE
        GlideUtil.loadRobotImgUrl(findViewById<ImageView>(com.branoro.connect.R.id.assistant_img), data.icon, true)
        findViewById<TextView>(com.branoro.connect.R.id.assistant_title_tv).text = data.name
        findViewById<TextView>(com.branoro.connect.R.id.assistant_content_tv).text = data.description
        findViewById<TextView>(com.branoro.connect.R.id.assistant_instructions_tv).text = data.instructions
        findViewById<TextView>(com.branoro.connect.R.id.web_hook_address_tv).text = data.webhook
        findViewById<SettingOptionView>(com.branoro.connect.R.id.message_show_option).setChecked(data.groupStatus == 0)
        // groupStatus 0 shows the switch checked; switching it off sends actionAssistant(1,
        // "UPDATE") and switching it on sends actionAssistant(0, "UPDATE"), keeping the same
        // mapping.
        findViewById<SettingOptionView>(com.branoro.connect.R.id.message_show_option).setOnCheckedChangeListener { _, isChecked -> actionAssistant(if (isChecked) 0 else 1, "UPDATE") }

        // Runs again so visibility and listeners account for the now-loaded assistantDetail and
        // the current role.
        initView()
    }


}
