/*
 * Shows and edits the list of group members the current user follows in one group. On start it
 * loads the saved follow list from the server, caches that raw result in GroupFollowBean, and
 * resolves each entry into a MemberSelectedItem that is added to the list the adapter shows.
 * Adding goes through ChooseActivity and its result replaces the whole list; removing goes through
 * a confirmation action sheet. Every change sends the full list through saveFollowData, which
 * updates and persists the cache only when the server call succeeds.
 */
package com.drarezo.session.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.LinearLayout

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.drarezo.biz.model.GroupFollowMemberResult
import com.drarezo.contacts.choose.ChooseActivity
import com.drarezo.contacts.choose.SelectedViewModel
import com.drarezo.contacts.choose.item.MemberSelectedItem
import com.drarezo.http.rx.McObserver
import com.drarezo.im.api.manager.GroupManager
import com.drarezo.im.api.type.DataFetchType
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.session.adapter.GroupFollowMemberAdapter
import com.drarezo.session.bean.GroupFollowBean
import com.drarezo.session.dialog.FollowActionSheet
import com.drarezo.util.ToastUtils
import com.branoro.activity.McBaseActivity
import com.branoro.core.impl.Organization
import com.branoro.model.OrganizationUser
import com.branoro.rest.OrgRequestHeaderBuilder
import com.mobile.boe.R

import app.network2.NetworkClient

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class GroupAttentionUserActivity: McBaseActivity() {

    /**
     * GROUP_ID is the intent extra key written by Navigator and read in onCreate;
     * REQUEST_CODE_FOLLOW ties the chooser launch to its handling in onActivityResult.
     */
    companion object {
        const val GROUP_ID: String = "GROUP_ID"
        const val REQUEST_CODE_FOLLOW = 1000
    }

    /**
     * Stays null if the extra is missing, and is passed unchanged into every request and cache
     * call below.
     */
    private var groupId:String? = null
    val groupFollowMemberAdapter = GroupFollowMemberAdapter()
    /**
     * The same list object is given to the adapter and re-passed through setData after every
     * change, and saveFollowData serializes it, so what is shown is what gets saved.
     */
    private var selectedItems: MutableList<MemberSelectedItem> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_attention_user)
        groupId = intent.getStringExtra(GROUP_ID)
        // The adapter gets the list before any loading starts, so entries added later by
        // syncFollowMember only need another setData call.
        groupFollowMemberAdapter.setData(selectedItems)
        findViewById<RecyclerView>(com.branoro.connect.R.id.follow_member_recycler_view).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = groupFollowMemberAdapter
        }
        initData()
        initListener()
    }

    //初始化列表数据
    private fun initData() {
        // The request runs on the io scheduler and its result arrives on the main thread. Each
        // returned entry starts its own lookup, so rows appear in the order the lookups finish,
        // which need not match the server order. The raw result is cached at once, before those
        // lookups complete.
        NetworkClient.getClient().getGroupFollowMember(groupId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ result ->
                result.data.forEach {
                    syncFollowMember(it.uid)
                }
                GroupFollowBean.getInstance().setGroupFollow(groupId, result.data)
            }, {
                it.message
                // Without the stored list a later save would replace it, so the screen closes.
                ToastUtils.showShort(this, R.string.p_session_group_network_error)
                finish()
            })
    }
    //添加按钮点击事件
    private fun initListener() {
        findViewById<LinearLayout>(com.branoro.connect.R.id.add_follow_member_bt).setOnClickListener {
            // The chooser opens with the current follow list preselected through the view model. A
            // minimum count of 0 lets the user deselect everyone, and the returned list then holds
            // the complete new selection.
            SelectedViewModel.attachViewModelProvider(activity).setSelectedItems(selectedItems,true)
            val intent = ChooseActivity.intent(activity)
                .forceMulti(true)
                .actionType(31)
                .minSelectedCount(0)
                .cancelAble(false)
                .sid(groupId)
                .hasGroupAssistant(true)
                .get()
            startActivityForResult(intent, REQUEST_CODE_FOLLOW)
        }
        groupFollowMemberAdapter.listener = object : GroupFollowMemberAdapter.FollowMemberListener {
            // The argument named position is the item itself. The contains check stops an item
            // that is no longer in the list from opening the sheet.
            override fun onDelete(position: MemberSelectedItem) {
                if (selectedItems.contains(position)){
                    removeFollow(position)
                }
            }
        }
    }

    /**
     * The sheet has two rows, and the tapped row is identified by comparing its text with the same
     * string resources, so the two labels must differ.
     */
    private fun removeFollow(position: MemberSelectedItem) {
        val items = ArrayList<CharSequence>()
        items.add(getString(R.string.p_session_group_follow_member_remove))
        items.add(getString(com.branoro.wrap.R.string.p_session_group_top_message_cancel))
        val adapter = FollowActionSheet.ListAdapter(items)
        adapter.setOnItemClickListener(object : FollowActionSheet.OnItemClickListener<CharSequence> {
            override fun onItemClick(actionSheet: FollowActionSheet, holder: FollowActionSheet.ItemHolder?, data: CharSequence?) {
                if (TextUtils.equals(data, getString(R.string.p_session_group_follow_member_remove))) {
                    // The item is removed before saving because saveFollowData reads
                    // selectedItems. The local list keeps the removal even if the save fails.
                    selectedItems.remove(position)
                    //刷新列表
                    saveFollowData()
                    groupFollowMemberAdapter.setData(selectedItems)
                } else if (TextUtils.equals(data, getString(com.branoro.wrap.R.string.p_session_group_top_message_cancel))) {
                    actionSheet.dismiss()
                }
            }

        })
        val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        FollowActionSheet.Builder()
            .setAdapter(adapter)
            .showCancelButton(false)
            .setDivider(dividerItemDecoration)
            .setTitle(getString(R.string.p_session_group_follow_member_remove_tip, position.name()))
            .build().show(supportFragmentManager)
    }

    /**
     * Sends the whole list, not a change. Each item yields a JSON object and a matching
     * GroupFollowMemberResult with the same four fields. For example, two items give a followList
     * of two objects. Each object carries groupId, the current user as userId, and the item's name
     * and member account. An empty list sends an empty followList.
     */
    private fun saveFollowData() {
        val jsonArray = JSONArray()
        val groupFollowList :MutableList<GroupFollowMemberResult> = mutableListOf()
        selectedItems.forEach {
            val obj = JSONObject()
            obj.put("groupId", groupId)
            obj.put("userId", MucSdk.uid())
            obj.put("userName", it.name())
            obj.put("uid", it.member.account)
            jsonArray.put(obj)
            val item = GroupFollowMemberResult()
            item.groupId = groupId
            item.userId = MucSdk.uid()
            item.uid = it.member.account
            item.userName = it.name()
            groupFollowList.add(item)
        }
        val data = JSONObject()
        // If building the JSON throws, the trace is printed and the request is still sent with
        // whatever fields were already set.
        try {
            data.put("groupId", groupId)
            data.put("userId", MucSdk.uid())
            data.put("followList", jsonArray)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val mediaType = MediaType.parse("application/json;charset=UTF-8")
        val body = RequestBody.create(mediaType, data.toString())
        NetworkClient.getClient().saveGroupFollowMember(body)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ result ->
                result.data
                // The cache is updated and persisted only after the server call succeeds. On
                // failure the user is told.
                GroupFollowBean.getInstance().setGroupFollow(groupId, groupFollowList)
                GroupFollowBean.getInstance().saveGroupFollow(groupId)
            }, {
                it.message
                ToastUtils.showShort(this, R.string.p_session_group_network_error)
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_FOLLOW -> {
                // The list is changed only on RESULT_OK with the extra present, so a cancelled
                // chooser leaves it as it was.
                if (resultCode == RESULT_OK && data != null && data.hasExtra("uidAppkeyMapJson")) {
                    val json = data.getStringExtra("uidAppkeyMapJson")
                    val type = object : TypeToken<Collection<MemberSelectedItem>>() {

                    }.type
                    val memberSelectList: List<MemberSelectedItem> = Gson().fromJson(json, type)
                    // The list is replaced rather than merged, because the chooser was preloaded
                    // with the current items.
                    selectedItems.clear()
                    memberSelectList.forEach {
                        selectedItems.add(it)
                    }
                    groupFollowMemberAdapter.setData(selectedItems)
                    saveFollowData()
                }
            }
        }
    }

    /**
     * @param account 获取选中的成员信息
     */
    private fun syncFollowMember(account: String) {
        // Fetches the organization user for the account, then searches the group's members for the
        // same account. The two are paired into one MemberSelectedItem.
        showLoading()
        Organization.getInstance(context)
            .getUser(OrgRequestHeaderBuilder.min(), account, MucSdk.appKey())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle<OrganizationUser>())
            .flatMap { orgUser ->
                val match = GroupManager.get().getMembers(groupId, DataFetchType.LOCAL_REMOTE)
                    .firstOrNull { it.account == orgUser.uid }
                // match is null when the account is not among the group's members. onSuccess then
                // drops the item.
                val selectedItem = MemberSelectedItem(match, orgUser)
                Observable.fromCallable { selectedItem }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : McObserver<MemberSelectedItem>(context) {

                override fun onSuccess(selectedItem: MemberSelectedItem) {
                    // An item is added only when both parts resolved. An unresolved account is
                    // neither shown nor included in the next save.
                    if (selectedItem.member != null && selectedItem.user != null) {
                        selectedItems.add(selectedItem)
                        groupFollowMemberAdapter.setData(selectedItems)
                    }
                }

                override fun onFailed(e: Throwable) {
                    MLog.e(e)
                }

                // Runs after both success and failure, so the loading shown at the start is always
                // hidden.
                override fun onFinal() {
                    hideTipsDialog()
                }

                // failures are only logged in onFailed, not reported
                override fun report(context: Context, e: Throwable) {
                }
            })
    }

    override fun getActionBarTitle():Int{
        return R.string.p_session_group_follow_member_title
    }
    /**
     * Entry point for opening the screen. It stores the group id under GROUP_ID and starts the
     * activity without waiting for a result.
     */
    object Navigator {
        fun navigateToGroupAttentionUserActivity(context: Context, groupId : String) {
            val intent = Intent(context, GroupAttentionUserActivity::class.java)
            intent.putExtra(GROUP_ID, groupId)
            context.startActivity(intent)
        }
    }
}
