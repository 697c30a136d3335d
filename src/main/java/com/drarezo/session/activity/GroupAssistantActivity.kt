/*
 * Shows the assistant list for one group, loaded from the MrmSdk REST client by the group id
 * passed in the launching intent. onCreate observes the current user's membership in that group,
 * and the first member update stores the owner or manager role and then starts the first load.
 * Each response is stored in assistantInfoList, and initView renders either the list or an empty
 * state; failures go to errorView instead. Pull-to-refresh, confirming a dialog and a refresh
 * event all reload the list, and a finish event closes the screen. The role flag must be set
 * before initView runs, because the adapter mode and the add button both depend on it.
 */
package com.drarezo.session.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.drarezo.base.BaseApplication
import com.drarezo.http.result.Result
import com.drarezo.http.rx.McObserver
import com.drarezo.im.api.model.Member
import com.drarezo.im.model.GroupMemberLiveData
import com.drarezo.log.MLog
import com.drarezo.mrm.api.MrmSdk
import com.drarezo.mrm.api.model.GroupAssistantInfo
import com.drarezo.muc.api.MucSdk
import com.drarezo.session.adapter.GroupAssistantAdapter
import com.drarezo.session.events.GroupAssistantFinishEvent
import com.drarezo.session.events.GroupAssistantRefreshEvent
import com.drarezo.util.ResUtils
import com.branoro.activity.McBaseActivity
import com.branoro.fragment.McDialogFragment
import com.mobile.boe.R

import com.drarezo.http.rx.ResultTransformer

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_group_assistant_list.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 群助手列表页面
 */
class GroupAssistantActivity : McBaseActivity(),Observer<Member?> {
    /**
     * Comes from the "groupId" extra. When it is null, nothing is observed, so onChanged never
     * fires and no first load happens; fetchData also returns early.
     */
    private var groupId: String? = null
    private var groupAssistantAdapter: GroupAssistantAdapter? = null
    /**
     * Holds the most recent server list. Each successful getData or fetchData replaces it, and
     * initView reads it.
     */
    private var assistantInfoList: List<GroupAssistantInfo>? = null
    private var isOwnerOrManager: Boolean? = false
    /**
     * Makes only the first member update trigger a load. Later updates change the role flag only.
     */
    private var isFirstVisibility = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_assistant_list)
        groupId = intent.getStringExtra("groupId")

        // Watches the current user (MucSdk.uid()) as a member of this group.
        val groupMemberLiveData =groupId?.let {
            GroupMemberLiveData(this, it, MucSdk.uid(), "your_app_key")
        }
        groupMemberLiveData?.observe(this,this)

        refresh_layout.setColorSchemeColors(ResUtils.getAttrColor(this, com.galmelix.base.R.attr.colorPrimary))
        // A pull-to-refresh passes false because the refresh spinner already shows progress, so no
        // loading dialog is needed.
        refresh_layout.setOnRefreshListener { getData(false) }
    }
    override fun onChanged(member: Member?) {
        // A null member gives false; isOwner false with isManager true gives true.
        isOwnerOrManager = member?.isOwner == true || member?.isManager == true
        if (isFirstVisibility){
            isFirstVisibility = false
            getData(true)
        }
    }
    /**
     * 网络异常页面
     */
    private fun errorView() {
        // Used both for an unsuccessful result and for a thrown error. It hides the list and the
        // add button and reuses the empty-tips area to show the network error text.
        refresh_layout?.isRefreshing = false
        assistant_empty_tips?.visibility = View.VISIBLE
        add_assistant?.visibility = View.GONE
        refresh_layout?.visibility = View.GONE
        group_assistant_none_tips_one?.visibility = View.GONE
        group_assistant_none_tips_two?.visibility = View.GONE
        group_assistant_tips?.text = resources.getString(R.string.p_session_group_network_error)
    }

    /**
     * 获取群助手列表数据
     */
    private fun getData(isShowLoading: Boolean) {
        MrmSdk.getInstanceLazy().getRestClient(getContext()).getByGroupId(groupId,"your_app_key")
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    // Only the first load from onChanged shows the loading dialog.
                    if (isShowLoading) {
                        showLoading()
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .compose(ResultTransformer())
                .subscribe({
                    // The loading dialog is dismissed on both the success path and the error path
                    // before the view changes.
                    hideTipsDialog()
                    if (it.isSuccess) {
                        assistantInfoList = it.data
                        initView()
                    }else {
                      errorView()
                    }
                }, {
                    hideTipsDialog()
                    errorView()
                })
    }

    /**
     * 初始化界面
     */
    private fun initView() {
        // A non-empty list shows the recycler. A null or empty list falls to the empty-state
        // branch below.
        if (assistantInfoList != null && assistantInfoList?.isNotEmpty()!!) {
            refresh_layout?.visibility = View.VISIBLE
            assistant_empty_tips?.visibility = View.GONE
            add_assistant?.visibility = View.GONE
           // The adapter is rebuilt on every render with the current role flag, so a role change
           // takes effect at the next load.
           groupAssistantAdapter = isOwnerOrManager?.let { GroupAssistantAdapter(it) }
            groupAssistantAdapter?.setData(assistantInfoList!!)
            group_assistant_setting_recycle_view?.adapter = groupAssistantAdapter
            group_assistant_setting_recycle_view?.layoutManager = LinearLayoutManager(this)
            groupAssistantAdapter!!.setOnActionClickListener(object :GroupAssistantAdapter.OnActionClickListener{
                override fun onAddClick(view: View, holder: GroupAssistantAdapter.ViewHolder) {
                    // The role is read at click time. Owners and managers open the management
                    // screen; everyone else sees a dialog with the add-assistant master text.
                    if (isOwnerOrManager!!){
                        val intent = Intent(this@GroupAssistantActivity, GroupAssistantManagerActivity::class.java)
                        intent.putExtra("groupId", groupId)
                        startActivity(intent)
                    }else{
                        showInputDialog(this@GroupAssistantActivity.resources.getString(R.string.p_session_group_add_assistant_master))
                    }
                }

                override fun onViewClick(view: View, holder: GroupAssistantAdapter.ViewHolder, item: GroupAssistantInfo) {
                    // Checks the assistant's status before opening its details. Only a successful
                    // result whose data is false shows the removed dialog. Every other result
                    // opens the detail screen, and so does an error, after it is logged.
                    MrmSdk.getInstanceLazy().getRestClient(getContext()).checkAssistantStatus(groupId,item.id,"your_app_key")
                            .subscribeOn(Schedulers.io())
                            .compose(ResultTransformer())
                            .compose(bindToLifecycle())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                if (it.isSuccess && !it.data!!){
                                    showInputDialog(resources.getString(R.string.p_session_group_assistant_removed))
                                }else{
                                    GroupAssistantDetailActivity.startGroupAssistantDetailActivity(this@GroupAssistantActivity,item.id,groupId,item.name,isOwnerOrManager)
                                }
                            },{MLog.e(it.message)
                                GroupAssistantDetailActivity.startGroupAssistantDetailActivity(this@GroupAssistantActivity,item.id,groupId,item.name,isOwnerOrManager)
                            })
                }
            })
        } else {
            // When the inflated layout contains ad_iv, that image replaces the text tips.
            // Otherwise the text empty state and both hint lines are shown.
            if (findViewById<View>(R.id.ad_iv) != null){
                assistant_empty_tips.visibility = View.GONE
                findViewById<View>(R.id.ad_iv).visibility = View.VISIBLE
                add_assistant.visibility = if (isOwnerOrManager == true) View.VISIBLE else View.GONE
            }else {
                add_assistant?.visibility = if (isOwnerOrManager == true) View.VISIBLE else View.GONE
                refresh_layout?.visibility = View.GONE
                assistant_empty_tips?.visibility = View.VISIBLE
                group_assistant_none_tips_one?.visibility = View.VISIBLE
                group_assistant_none_tips_two?.visibility = View.VISIBLE
                group_assistant_tips?.text = resources.getString(R.string.p_session_group_assistant_none)
            }
            // The listener is set again on each empty render and checks the role when clicked.
            add_assistant?.setOnClickListener { if (isOwnerOrManager == true) {
                val intent = Intent(this@GroupAssistantActivity, GroupAssistantManagerActivity::class.java)
                intent.putExtra("groupId", groupId)
                startActivity(intent)
            }else{
                showInputDialog(this@GroupAssistantActivity.resources.getString(R.string.p_session_group_add_assistant_master))
            } }
        }
        // Stops the pull-to-refresh spinner after either branch has rendered.
        refresh_layout?.isRefreshing = false
    }

    /**
     * 显示输入框
     * @param msg 提示文案信息
     */
    internal fun showInputDialog(msg: String) {
        val v = LayoutInflater.from(activity).inflate(R.layout.group_assistant_remove_role_dialog, null)
        val confirm = v.findViewById<View>(R.id.dialog_confirm) as TextView
        val tv = v.findViewById<View>(R.id.dialog_tv) as TextView
        tv.text = msg
        // The dialog is wrapped in McDialogFragment and shown through the host activity's fragment
        // manager.
        val builder = AlertDialog.Builder(activity, R.style.InputDialog)
        builder.setView(v)
        val dialog = builder.create()
        // A touch outside the dialog does not dismiss it, so the confirm button is the way to
        // close it here.
        dialog.setCanceledOnTouchOutside(false)
        val fragment = McDialogFragment.newInstance(dialog)
        // Confirming reloads the list before the dialog closes. For example, after the
        // removed-assistant notice, the stale entry is fetched away.
        confirm.setOnClickListener {
            fetchData()
            fragment.dismiss() }
        fragment.show(activity.supportFragmentManager)
    }

  /**
   * A single observer instance shared by every fetchData call. Success renders the list, failure
   * shows the error view, and report is overridden to do nothing.
   */
  private  val mMcObserver = object : McObserver<Result<List<GroupAssistantInfo>>>(BaseApplication.getInstance()) {
        override fun onSuccess(result: Result<List<GroupAssistantInfo>>) {
            assistantInfoList = result.data
            initView()
        }

        override fun onFailed(e: Throwable?) {
            errorView()
        }

        override fun report(context: Context, throwable: Throwable?) {
            // 不上报错误
        }
    }

    /**
     * 获取群助手列表数据
     */
    fun fetchData() {
       // Shadows the field with a non-null local value, and returns without a request when no id
       // was given.
       val groupId= groupId?:return
            // Unlike getData, this path shows no loading dialog and does not check isSuccess
            // itself; results arrive through mMcObserver's callbacks.
            MrmSdk.getInstanceLazy().getRestClient(getContext()).getByGroupId(groupId, "your_app_key")
                    .subscribeOn(Schedulers.io())
                    .compose(bindToLifecycle())
                    .compose(ResultTransformer())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(mMcObserver)
    }

    override fun getActionBarTitle(): Int {
        return R.string.p_session_group_setting_assistant
    }

    /**
     * Delivered on the main thread; it reloads the list when another screen posts a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GroupAssistantRefreshEvent) {
        fetchData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GroupAssistantFinishEvent) {
       finish()
    }

    /**
     * Delegates straight to the base implementation.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

}
