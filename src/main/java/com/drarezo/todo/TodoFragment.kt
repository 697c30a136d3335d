package com.drarezo.todo

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.drarezo.http.rx.McObserver
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.listener.MessageListener
import com.drarezo.im.api.listener.UnreadListener
import com.drarezo.im.api.manager.ChatManager
import com.drarezo.im.api.manager.GroupManager
import com.drarezo.im.api.manager.MessageManager
import com.drarezo.im.api.manager.SidManager
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.model.TeamInfo
import com.drarezo.im.api.type.DataFetchType
import com.drarezo.im.network.ImResponse
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.util.MMKVExtension
import com.drarezo.util.SizeUtils
import com.drarezo.widget.McCheckBox
import com.drarezo.widget.McEmptyLayout
import com.branoro.database.factory.OrgDaoFactory
import com.branoro.fragment.McBaseFragment
import com.branoro.utils.AppUtil
import com.branoro.wrap.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * 待办消息列表
 */
class TodoFragment : McBaseFragment() {
    private var mAdapter: TodoMsgListAdapter? = null
    var type = 0
    var firstShow = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The type comes only from the arguments set by create(). A fragment built without them
        // throws here.
        type = arguments?.getInt(TYPE)!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(com.mobile.boe.R.layout.p_msg_todo_fragment_todo_list, container, false)
        ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAdapter = TodoMsgListAdapter()
        mAdapter?.setOnItemClickListener(TodoItemClickListener(this))
        mAdapter?.type = type
        requireView().findViewById<RecyclerView>(com.branoro.connect.R.id.list).adapter = mAdapter
        requireView().findViewById<RecyclerView>(com.branoro.connect.R.id.list).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(com.branoro.connect.R.id.list).addItemDecoration(TodoItemDecoration())
        ViewCompat.setElevation(requireView().findViewById<View>(com.branoro.connect.R.id.bottom_bar), 10f)

        // Runs after layout so the bar's height is known. Shifting it down by its full height
        // starts it hidden until selection mode slides it in.
        requireView().findViewById<View>(com.branoro.connect.R.id.bottom_bar).post {
            requireView().findViewById<View>(com.branoro.connect.R.id.bottom_bar).apply {
                this.translationY = this.height.toFloat()
            }
        }

        requireView().findViewById<McCheckBox>(com.branoro.connect.R.id.action_select_all).setOnClickListener {
            mAdapter?.selectAll(requireView().findViewById<McCheckBox>(com.branoro.connect.R.id.action_select_all).isChecked)
            // Delete is enabled only while select-all is checked.
            requireView().findViewById<TextView>(com.branoro.connect.R.id.action_delete).isEnabled = requireView().findViewById<McCheckBox>(
                com.branoro.connect.R.id.action_select_all
            ).isChecked
        }
        requireView().findViewById<TextView>(com.branoro.connect.R.id.label).setOnClickListener {
            // Tapping the label behaves exactly like tapping the checkbox.
            requireView().findViewById<McCheckBox>(com.branoro.connect.R.id.action_select_all).performClick()
        }
        requireView().findViewById<TextView>(com.branoro.connect.R.id.action_delete).setOnClickListener {
            val messages = mAdapter?.getSelectedItems()?.toTypedArray()!!
            // Deleting with nothing selected does nothing.
            if (messages.isNotEmpty()) {
                deleteMsgTodo(*messages)
            }
        }
        McEmptyLayout.bindTarget(requireView().findViewById<RecyclerView>(com.branoro.connect.R.id.list))
            .bindAdapter(mAdapter)
            .padding(0, SizeUtils.dp2px(context!!, 40f), 0, 0)
            .requestShowTargetView()
            .setStateAppearance(
                0,
                com.mobile.boe.R.string.p_session_no_session_tip,
                com.mobile.boe.R.drawable.mc_ic_empty_layout_no_session
            )

        // These listeners follow the fragment's lifecycle. Any delete, clear or recall reloads the
        // whole list.
        MIMClient.listener<MessageListener>(object : MessageListener {
            override fun delete(message: IMMessage?) {
                getList()
            }

            override fun clear(sid: String?) {
                getList()
            }

            override fun recall(msgs: List<IMMessage>?) {
                getList()
            }
        }).lifecycle(lifecycle).register()
        // The at-me list also reloads on read receipts and unread-count changes. The handle-later
        // list needs no extra listeners.
        if (type == TodoFragment.TYPE_AT_ME) {
            init4AtMe()
        } else {
            init4HandleLater()
        }
        getList()
    }

    private fun init4HandleLater() {
    }

    private fun init4AtMe() {
        MIMClient.listener<MessageListener>(object : MessageListener {
            override fun hasRead(vararg mid: String) {
                getList()
            }
        }).lifecycle(lifecycle).register()
        MIMClient.listener<UnreadListener>(object : UnreadListener {
            override fun change(sessionUnread: Int) {
                getList()
            }
        }).lifecycle(lifecycle).register()
    }

    override fun onStart() {
        super.onStart()
        MLog.d("TodoFragment: onStart $type")
    }

    private fun getList() {
        Observable.fromCallable {
            // Any type other than TYPE_TODO loads the at-me query.
            if (type == TYPE_TODO) {
                MessageManager.get().getTodoMsgList(0L)
            } else {
                MessageManager.get().queryAtMsgList(false, 0, 0L)
            }
        }.subscribeOn(Schedulers.io())
            .doOnSubscribe {
                // The loading dialog shows only on the first load. doFinally clears the flag
                // whether the load succeeds or fails.
                if (firstShow) {
                    showLoading()
                }
            }.doOnNext {
                // This runs before observeOn, so on the io thread. handleMsg may look up groups
                // locally and remotely, and users in the database, so it must stay off the main
                // thread.
                handleMsg(it)
            }.doFinally {
                firstShow = false
            }.compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : McObserver<List<IMMessage>?>(context) {
                override fun onSuccess(result: List<IMMessage>?) {
                    if (result != null) {
                        mAdapter?.addData(result)
                        handleHighlight(result.size)
                    }
                }

                override fun onFailed(e: Throwable?) {
                    MLog.e(e)
                }

                override fun onFinal() {
                    hideTipsDialog()
                    // Registers the incoming-message listener after a load ends.
                    receiveTodoMsgNotice()
                }

                // errors are only logged, not reported
                override fun report(context: Context?, e: Throwable?) {}
            })
    }

    private fun handleHighlight(dataSize: Int) {
        // The shown tag picks which list's count gets stored: 0 for TYPE_TODO, 1 for TYPE_AT_ME.
        // Only the matching fragment writes. For example, tag 1 with an at-me list of 5 stores 5
        // under user_todo_at_me_count, then asks the header to refresh.
        val shownTag = MMKVExtension.mmkvWithIDcrypt(MucSdk.empId()).getInt("user_todo_shown_tag", 0)
        if (shownTag == 0 && type == TYPE_TODO) {
            MMKVExtension.mmkvWithIDcrypt(MucSdk.empId())
                .putInt("user_todo_handle_later_count", dataSize)
            EventBus.getDefault().post(TodoHeaderAdapter.RefreshUnread())
        } else if (shownTag == 1 && type == TYPE_AT_ME) {
            MMKVExtension.mmkvWithIDcrypt(MucSdk.empId())
                .putInt("user_todo_at_me_count", dataSize)
            EventBus.getDefault().post(TodoHeaderAdapter.RefreshUnread())
        }
    }

    private fun deleteMsgTodo(vararg messages: IMMessage) {
        Observable.fromCallable {
            ChatManager.get().markAsTodo(false, *messages)
        }.subscribeOn(AppUtil.chatPool()).doOnSubscribe { showLoading() }
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : McObserver<ImResponse?>(context) {
                override fun onSuccess(response: ImResponse?) {
                    hideTipsDialog()
                    showTips(2, getString(com.mobile.boe.R.string.p_msg_todo_delete_todo_success))
                    mAdapter?.removeData(*messages)
                    // Leaves selection mode once the deleted items are gone.
                    cancelSelected()
                }

                override fun onFailed(e: Throwable?) {
                    MLog.e(e)
                    hideTipsDialog()
                    showTips(3, getString(com.mobile.boe.R.string.p_msg_todo_delete_todo_failed))
                }

                // errors are only logged, not reported
                override fun report(context: Context?, e: Throwable?) {}
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    private class TodoItemClickListener internal constructor(private val fragment: TodoFragment) :
        TodoMsgListAdapter.OnItemClickListener {
        override fun onLongClick(
            holder: TodoMsgListAdapter.TodoHolder,
            message: IMMessage
        ) {
            TodoOptionDialog(fragment.requireContext(), TodoItemDialogListener(fragment, holder, message), message)
                .show()
        }

        override fun onClick(holder: TodoMsgListAdapter.TodoHolder, message: IMMessage) {
            // In selection mode a click does not open the chat.
            if (fragment.mAdapter?.enableSelect() == true) {
                return
            }
            // Marks the session read on the chat pool before opening it.
            fragment.sessionRead(message.sId)
            MessageActivity.start(fragment.requireContext(), TeamInfo.createSimpleType(message.sId,
                message.isGroupChat))
        }
    }

    private fun sessionRead(sid: String) {
        Observable.just(sid).doOnNext(SessionReadConsumer).compose(bindToLifecycle())
            .subscribeOn(AppUtil.chatPool())
            .subscribe()
    }

    /**
     * Returns true only if selection mode was on and is now off. It then hides the bar, resets the
     * checkbox and list padding, and restores the navigation icon and tabs. false means nothing
     * changed.
     */
    fun cancelSelected(): Boolean {
        if (mAdapter?.enableSelect(false)!!) {
            val behavior = (requireView().findViewById<View>(com.branoro.connect.R.id.bottom_bar).layoutParams as CoordinatorLayout.LayoutParams).behavior as TodoBottomBarBehavior<View>
            requireView().findViewById<McCheckBox>(com.branoro.connect.R.id.action_select_all).isChecked = false
            behavior.slideDown(requireView().findViewById(com.branoro.connect.R.id.bottom_bar))
            requireView().findViewById<RecyclerView>(com.branoro.connect.R.id.list).setPadding(0,0,0,0)
            val activity = activity as TodoMsgListActivity
            val navigationButton = activity.getNavigationButton()
            navigationButton.text = null
            navigationButton.setCompoundDrawablesWithIntrinsicBounds(
                activity.getNavigationIconDrawable(),
                null,
                null,
                null
            )
            activity.showTab(true)
            return true
        }
        return false
    }

    private class TodoItemDialogListener internal constructor(
        private val fragment: TodoFragment,
        private val holder: TodoMsgListAdapter.TodoHolder,
        private val message: IMMessage
    ) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            // which is the tapped option's index: 0 starts multiple choice, 1 deletes, and any
            // other index is ignored.
            when (which) {
                0 -> fragment.mAdapter?.actionMultipleChoice(holder, message)
                1 ->                     //删除
                    fragment.mAdapter?.actionDelete(holder, message)
            }
        }

    }


    fun receiveTodoMsgNotice() {
        MIMClient.listener<MessageListener>(TodoMsgNoticeListener(this)).lifecycle(lifecycle).register()
    }

    fun handleHighlight() {
        // Valid only after onViewCreated has created the adapter.
        handleHighlight(mAdapter?.itemCount!!)
    }

    private class TodoMsgNoticeListener internal constructor(private val fragment: TodoFragment) :
        MessageListener {
        override fun receive(message: IMMessage?) {
            // Null messages are ignored. Every other incoming message reloads the list and
            // recomputes the stored count.
            if (message == null) {
                return
            }
            fragment.getList()
            fragment.handleHighlight()
        }
    }


    private fun handleMsg(list: MutableList<IMMessage>) {
        list.forEach { msg ->
            if (SidManager.get().isGroupChat(msg.sId)) {
                val team = GroupManager.get().getTeam(msg.sId, DataFetchType.LOCAL_REMOTE)
                msg.setTag(R.id.tag1, team?.name)
                return@forEach
            }
            if (msg.isSender) {
                // For sent messages the other party is the recipient, looked up in the org
                // database. For received ones it is the sender's name.
                val chatUser =
                    OrgDaoFactory.getUserDao(context).searchUserByUid(msg.toId, msg.app_key)
                msg.setTag(R.id.tag2, chatUser?.name)
            } else {
                msg.setTag(R.id.tag2, msg.fName)
            }
        }
        if (list.size > 1) {
            list.sortByDescending {
                it.getLocalExtValue("extra_add_todo_timestamp")
            }
        }
    }

    companion object {
        const val TYPE = "type"
        const val TYPE_TODO = 0
        const val TYPE_AT_ME = 1
        /**
         * The only shown way to set the TYPE argument that onCreate requires.
         */
        fun create(type: Int): TodoFragment {
            val fragment = TodoFragment()
            val bundle = Bundle()
            bundle.putInt(TYPE, type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
