/*
 * Shows a list of file messages read from the app's content provider, and lets group owners and
 * managers recall them by swiping. A caller passes a Bundle of query parts (path, projection,
 * selection, selection args and sort order) through search or the fragment arguments. search
 * restarts loader 0, onCreateLoader turns that bundle into a CursorLoader, and onLoadFinished
 * swaps the resulting cursor into the shared adapter. onViewCreated attaches the adapter to the
 * RecyclerView with sticky headers and the Divider gap, previews files on tap, and recalls them on
 * an IO thread after a two-tap confirmation, while a group-member LiveData keeps swipe enabled
 * only for owners and managers.
 */
package com.drarezo.session.roaming

import android.database.Cursor
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.drarezo.base.BaseActivity
import com.drarezo.base.BaseFragment
import com.drarezo.im.api.exception.ImExceptionConsumer
import com.drarezo.im.api.manager.ChatManager
import com.drarezo.im.api.manager.SidManager
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.model.Member
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.api.utils.ImMessageFileHelper
import com.drarezo.im.model.GroupMemberLiveData
import com.drarezo.im.provider.ImProvider
import com.drarezo.muc.api.MucSdk
import com.drarezo.session.utils.ChatHelper
import com.drarezo.widget.McEmptyLayout
import com.drarezo.widget.SwipeOptionLayout
import com.drarezo.widget.sticky.decoration.StickyRecyclerHeadersAdapter
import com.drarezo.widget.sticky.decoration.StickyRecyclerHeadersDecoration
import com.branoro.ConnectApplication
import com.mobile.boe.R
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.Callable

@NBSInstrumented
class RoamingFileFragment : BaseFragment(),LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Bundle keys read by onCreateLoader. ARG_PATH is appended directly after the provider
     * authority, with no separator added.
     */
    companion object {
        const val ARG_SORT_ORDER = "sortOrder"
        const val ARG_SELECTION_ARGS = "selectionArgs"
        const val ARG_SELECTION = "selection"
        const val ARG_PROJECTION = "projection"
        const val ARG_PATH = "path"
    }

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    /**
     * Starts with no cursor, so rows appear only after onLoadFinished swaps one in. The same
     * adapter instance is reused each time the loader restarts.
     */
    var mAdapter  = RoamingFileCursorAdapter(null)

    /**
     * Runs a query at startup only when the arguments carry the "path" key, which is the same key
     * as ARG_PATH. Without it the list stays empty until search is called.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if( arguments!=null&&arguments!!.containsKey("path")){
            search(arguments!!)
        }
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        val builder = StringBuilder()
        val authority = ImProvider.getAuthority(context)
        builder.append("content://").append(authority).append(args!!.getString(ARG_PATH))
        val uri = Uri.parse(builder.toString())
        return CursorLoader(context!!,uri,args.getStringArray(ARG_PROJECTION)
                ,args.getString(ARG_SELECTION),args.getStringArray(ARG_SELECTION_ARGS)
                ,args.getString(ARG_SORT_ORDER))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(RoamingFileFragment::class.java.getName(), "com.drarezo.session.roaming.RoamingFileFragment", container);
        val inflate = inflater.inflate(R.layout.p_session_fragment_roaming_file, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(RoamingFileFragment::class.java.getName(), "com.drarezo.session.roaming.RoamingFileFragment");
        return inflate;
    }

    /**
     * Drops the adapter's reference to the cursor before the loader closes it.
     */
    override fun onLoaderReset(loader: Loader<Cursor>) {
        mAdapter.swapCursor(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mAdapter.setOnItemClickListener(object : RoamingFileCursorAdapter.OnItemClickListener{
            // Opens the file preview with the host activity's extras, after setting "findInChat"
            // to true in them. If the activity has no extras, null is passed.
            override fun onItemClick(holder: ItemViewHolder, message: IMMessage) {
                ChatHelper.previewFile(message,activity as BaseActivity<*>,requireActivity().intent.extras?.apply {
                    putBoolean("findInChat", true)
                });
            }

            // Returns false on the first tap and true once the recall has been started. True does
            // not mean the recall succeeded; that is only known in the subscribers.
            override fun onItemDelete(holder: ItemViewHolder, message: IMMessage): Boolean {
                val itemView = holder.itemView
                val deleteBtn = itemView.findViewById<TextView>(com.branoro.connect.R.id.delete_btn)
                // First tap asks for confirmation, the second one recalls the file message
                if(deleteBtn.isSelected){
                    // Recalls one message, passing its session id and scene, its mid and file name
                    // as one-element lists, the application's lastName and baseAppKey, and the
                    // receiver id. The call runs on an IO thread and its result is delivered on
                    // the main thread.
                    Observable.fromCallable(object : Callable<Boolean>{
                        override fun call(): Boolean {
                            return ChatManager.get().recall(message.sId,message.scene
                                ,listOf(message.mid)
                                ,listOf(ImMessageFileHelper.elementFile(message).fName)
                                ,(getAppContext() as ConnectApplication).lastName,(getAppContext() as ConnectApplication).baseAppKey
                                    ,message.toId,MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL2)
                        }
                    })
                        .subscribeOn(Schedulers.io())
                        .compose(bindToLifecycle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object :RoamingFileDeleteConsumer(this@RoamingFileFragment){},object :ImExceptionConsumer(){
                            // A failed recall is shown as a tip carrying the error message.
                            override fun onError(errorCode: String, errorMsg: String) {
                                showTips(3,errorMsg)
                            }
                        });
                    return true;
                }else{
                    // On the first tap the button is relabelled as a confirm prompt, flashed, and
                    // marked selected, so the next tap on the same row takes the recall branch.
                    itemView.findViewById<TextView>(com.branoro.connect.R.id.delete_btn).setText(R.string.p_session_confirm_delete);
                    var optionLayout = itemView.findViewById<SwipeOptionLayout>(com.branoro.connect.R.id.option_layout)
                    optionLayout.flash(itemView.findViewById<TextView>(com.branoro.connect.R.id.delete_btn))
                    itemView.findViewById<TextView>(com.branoro.connect.R.id.delete_btn).isSelected = true
                    return false
                }

            }
        },);
        // StickyRecyclerHeadersDecoration reads header ids from mAdapter and Divider reads them
        // through parent.adapter, so both depend on the adapter being set on this list.
        val list = view.findViewById<RecyclerView>(com.branoro.connect.R.id.list);
        list.layoutManager = LinearLayoutManager(context);
        view.findViewById<RecyclerView>(com.branoro.connect.R.id.list).adapter = mAdapter;
        view.findViewById<RecyclerView>(com.branoro.connect.R.id.list).addItemDecoration(StickyRecyclerHeadersDecoration(mAdapter));
        view.findViewById<RecyclerView>(com.branoro.connect.R.id.list).addItemDecoration(Divider());
        McEmptyLayout.bindTarget(view.findViewById<RecyclerView>(com.branoro.connect.R.id.list)).bindAdapter(mAdapter);
        var arguments = arguments
        arguments?.run {
            // sid is read once, when the view is created. A later search replaces the arguments
            // but does not rerun this check.
            var sid = arguments!!.getString("sid")
            // Only group owners and managers may swipe to delete
            sid?.takeIf { SidManager.get().isGroupChat(it) }?.run {
                // The member is observed for as long as the fragment's view lives, so swipe follows role
                // changes. A null member disables swipe. Non-group sids never change the adapter's
                // swipe setting.
                GroupMemberLiveData(context!!,sid,MucSdk.uid(),MucSdk.appKey()).observe(this@RoamingFileFragment.viewLifecycleOwner, object : Observer<Member> {
                    override fun onChanged(t: Member?) {
                        mAdapter.setEnableSwipe(t?.isOwner == true || t?.isManager == true)
                    }
                })
            }
        }
    }

    /**
     * Stores bundle as the fragment arguments, so a recreated fragment reruns the same query in
     * onActivityCreated. A null bundle destroys loader 0, which clears the adapter through
     * onLoaderReset; a non-null bundle restarts loader 0 with the new query.
     */
    fun search(bundle: Bundle?) {
        arguments = bundle;
        if (bundle == null) {
            LoaderManager.getInstance(this).destroyLoader(0);
        } else {
            LoaderManager.getInstance(this).restartLoader(0, bundle, this);
        }
    }

    /**
     * Hands the new cursor to the adapter; the loader owns and closes the previous one.
     */
    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        mAdapter.swapCursor(data);
    }

    /**
     * Tracing calls keyed by the class name surround the superclass call here and in onStart and
     * onResume, and come before it in onPause.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(RoamingFileFragment::class.java.getName());
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(RoamingFileFragment::class.java.getName());
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(RoamingFileFragment::class.java.getName(), this);
        super.onPause()
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(RoamingFileFragment::class.java.getName(), "com.drarezo.session.roaming.RoamingFileFragment");
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(RoamingFileFragment::class.java.getName(), "com.drarezo.session.roaming.RoamingFileFragment");
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(RoamingFileFragment::class.java.getName(), "com.drarezo.session.roaming.RoamingFileFragment", this);
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(RoamingFileFragment::class.java.getName(), "com.drarezo.session.roaming.RoamingFileFragment");
    }

    /**
     * Reports the visibility change to the same tracing session before the superclass handles it.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, RoamingFileFragment::class.java.getName());
        super.setUserVisibleHint(isVisibleToUser)
    }

    // Adds a gap above the first item of each header group
    class Divider: RecyclerView.ItemDecoration(){
        /**
         * Gives a 20-pixel top gap to any item whose header id differs from the previous item's.
         * With header ids A, A, B at positions 0 to 2, only position 2 gets the gap. Position 0
         * and views with no adapter position (-1) never get one.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val pos = parent.getChildAdapterPosition(view);
            val adapter = parent.adapter as StickyRecyclerHeadersAdapter<*>?
            if (pos > 0) {
                val headerId = adapter?.getHeaderId(pos)
                val preHeaderId = adapter?.getHeaderId(pos - 1)
                if (headerId != preHeaderId) {
                    outRect.set(0, 20, 0, 0);
                }
            }
        }
    }
}
