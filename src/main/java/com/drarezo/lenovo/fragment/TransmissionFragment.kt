/*
 * Shows the transmission list: records from TransmissionDao are read on an IO thread, wrapped with
 * header rows, and handed to TransmissionAdapter on the main thread. The fragment registers with
 * EventBus in onCreate and unregisters in onDestroy. Three event handlers keep the adapter's rows
 * in step: refresh events patch one row or reload everything, progress events rebind one row with
 * a payload, and delete events remove a row and adjust a header count. Adapter callbacks go to
 * TransmissionHelper, with a confirmation dialog before clearing completed rows or deleting one
 * item. Rows are told apart by TransmissionWrap.viewType, from 1 to 5.
 */
package com.drarezo.lenovo.fragment

import android.annotation.SuppressLint
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.theme.ActivityHolder
import com.drarezo.base.BaseFragment
import com.drarezo.lenovo.adapter.BaseAdapter
import com.drarezo.lenovo.adapter.TransmissionAdapter
import com.drarezo.lenovo.database.TransmissionDao
import com.drarezo.lenovo.event.TransDeleteEvent
import com.drarezo.lenovo.event.TransProgressEvent
import com.drarezo.lenovo.event.TransRefreshEvent
import com.drarezo.lenovo.model.TransmissionInfo
import com.drarezo.lenovo.model.TransmissionWrap
import com.drarezo.lenovo.utils.LenovoHelper
import com.drarezo.lenovo.utils.TransmissionHelper
import com.drarezo.log.MLog
import com.mobile.boe.R
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("CheckResult")
@NBSInstrumented
class TransmissionFragment : BaseFragment() {
    companion object {
        fun newInstance(): TransmissionFragment {
            return TransmissionFragment()
        }
    }

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    private var mRootView: View? = null
    /**
     * Created in initData, so it stays null until the view exists, and event handlers that arrive
     * earlier do nothing.
     */
    private var adapter: TransmissionAdapter? = null
    /**
     * Inflated in onCreateView without being attached to a parent; replaceData switches its
     * visibility.
     */
    private var emptyView: View? = null
    private var emptyTv: TextView? = null

    /**
     * Must run after onCreateView, because requireView() throws when the fragment has no view;
     * onViewCreated is the caller.
     */
    private fun initData() {
        adapter = TransmissionAdapter(activity!!)
        emptyTv?.setVisibility(View.GONE)
        requireView().findViewById<RecyclerView>(com.branoro.connect.R.id.sd_transmission_recycler).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(com.branoro.connect.R.id.sd_transmission_recycler).itemAnimator?.changeDuration = 0
        // With the animator removed, notifyItemChanged rebinds rows in place without a change
        // animation.
        requireView().findViewById<RecyclerView>(com.branoro.connect.R.id.sd_transmission_recycler).itemAnimator = null
        requireView().findViewById<RecyclerView>(com.branoro.connect.R.id.sd_transmission_recycler).adapter = adapter
        adapter?.setListener(listener)
        getTransmissionList()
    }

    private fun getTransmissionList() {
        // The two DAO queries run inside fromCallable on the IO scheduler. getString throws if the
        // fragment is detached, and that error goes to MLog.e instead of reaching the list.
        Observable.fromCallable {
            val completeWrap = TransmissionWrap(TransmissionInfo(), 1, "", 0)
            val doneList = TransmissionDao.doneList()
            val ongoingList = TransmissionDao.ongoingList()
            // The viewType 2 header holds the done count and the complete-title text, and the
            // viewType 3 header holds the ongoing count and the running-title text. A null DAO
            // list counts as zero.
            val runningWrap = TransmissionWrap(TransmissionInfo(), 2, getString(R.string.sd_transmission_complete, (doneList?.size
                    ?: 0).toString()), (doneList?.size
                    ?: 0))
            val failedWrap = TransmissionWrap(TransmissionInfo(), 3, getString(R.string.sd_transmission_running, (ongoingList?.size
                    ?: 0).toString()), (ongoingList?.size
                    ?: 0))
            // Row order is the viewType 1 row, the type-3 header, one type-4 row per ongoing item,
            // the type-2 header, then one type-5 row per done item. For example, 2 ongoing and 3
            // done records give 1+1+2+1+3 = 8 rows. Null entries are skipped here but are still
            // counted in the headers.
            val list = mutableListOf<TransmissionWrap>()
            list.add(completeWrap)
            list.add(failedWrap)
            ongoingList?.forEach { info ->
                if (info != null) {
                    list.add(TransmissionWrap(info, 4, "", 0))
                }
            }
            list.add(runningWrap)
            doneList?.forEach { info ->
                if (info != null) {
                    list.add(TransmissionWrap(info, 5, "", 0))
                }
            }
            list
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            replaceData(it)
        }) {
            MLog.e(it)
        }
    }

    /**
     * Swaps the adapter's whole data set and shows the empty view only for an empty list.
     */
    private fun replaceData(data: List<TransmissionWrap>) {
        adapter?.replaceData(data)
        if (data.isEmpty()) {
            emptyView?.setVisibility(View.VISIBLE)
        } else {
            emptyView?.setVisibility(View.GONE)
        }
    }

    private val listener = object : BaseAdapter.OnItemOperationClickListener {
        override fun onStart(wrap: TransmissionWrap?) {

        }

        override fun onReStart(wrap: TransmissionWrap?) {
        }

        override fun onPause(wrap: TransmissionWrap?) {
        }

        override fun onDelete(wrap: TransmissionWrap?) {
        }

        // Both bulk actions pass the list the adapter hands over straight to TransmissionHelper.
        override fun onResumeAll(list: MutableList<TransmissionWrap>?) {
            TransmissionHelper.resumeAll(list)
        }

        override fun onPauseAll(list: MutableList<TransmissionWrap>?) {
            TransmissionHelper.pauseAll(list)
        }

        override fun onClearDone(list: MutableList<TransmissionWrap>) {
            // No dialog is shown when the fragment is detached, and clearDone runs only from the
            // positive button.
            activity?.let {
                AlertDialog.Builder(it)
                        .setMessage(R.string.sd_clear_done)
                        .setPositiveButton(com.branoro.wrap.R.string.ok) { dialog, which ->
                            TransmissionHelper.clearDone(list)
                        }
                        .setNegativeButton(com.branoro.wrap.R.string.cancel, null)
                        .show()
            }
        }

        override fun onClickDoneItem(item: TransmissionWrap) {
            TransmissionHelper.clickDoneItem(item)
        }

        override fun onLongClickItem(wrap: TransmissionWrap?) {
            // The dialog is built on the activity returned by ActivityHolder, not this fragment's
            // own. The menu has a single entry, so any pick calls TransmissionHelper.clear for the
            // pressed row.
            val activity = ActivityHolder.getTopActivity()
            activity?.let {
                AlertDialog.Builder(it)
                        .setItems(arrayOf(requireContext().getString(com.branoro.wrap.R.string.delete))) { dialog, which ->
                            TransmissionHelper.clear(wrap)
                        }
                        .show()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(TransmissionFragment::class.java.name, "com.drarezo.lenovo.fragment.TransmissionFragment", container)
        mRootView = inflater.inflate(R.layout.sd_fragment_transmission, null)
        // Inflated with attachToRoot false, so container only supplies layout params.
        emptyView = inflater.inflate(R.layout.sd_view_listview_empty, container, false)
        emptyTv= emptyView?.findViewById(R.id.sd_empty_tv)
        val filter = IntentFilter()
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        NBSFragmentSession.fragmentOnCreateViewEnd(TransmissionFragment::class.java.name, "com.drarezo.lenovo.fragment.TransmissionFragment")
        return mRootView
    }

    override fun onDestroy() {
        // Unregistering here pairs with the register call in onCreate. Events that arrive after
        // the view is gone but before this point still reach the handlers, which use the old
        // adapter.
        EventBus.getDefault().unregister(this)
        LenovoHelper.release()
        super.onDestroy()
        MLog.i("TransmissionFragment onDestroy")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TransRefreshEvent) {
        // A non-null info replaces the info of every row with the same id and rebinds those rows.
        // A null info reloads the whole list from the database.
        if (event.info != null) {
            adapter?.data?.forEachIndexed { index, wrap ->
                if (wrap.info?.id == event.info!!.id) {
                    wrap.info = event.info!!
                    adapter?.notifyItemChanged(index)
                }
            }
        } else {
            getTransmissionList()
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        emptyTv?.setText(R.string.sd_transmission_empty)
        initData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TransProgressEvent) {
        adapter?.data?.forEachIndexed { index, curWrap ->
            if (curWrap.info?.id == event.info.id) {
                curWrap.info = event.info
                // A non-null payload makes RecyclerView pass it to the adapter's payload-aware
                // bind, so only this row is updated instead of fully rebound.
                adapter?.notifyItemChanged(index,0)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TransDeleteEvent) {
        val data = adapter?.data
        var delIndex = -1
        var ongoingTitleIndex = -1
        var completeTitleIndex = -1
        var runningTitleIndex = -1
        // Returns when initData has not built the adapter yet or the adapter holds no data.
        if (adapter == null || data == null) {
            return
        }
        // Find the deleted item and the header rows, decrementing the matching header's count
        data.forEachIndexed { index, curWrap ->
            if (curWrap.info?.id == event.wrap.info?.id) {
                delIndex = index
            }
            if (curWrap.viewType == 1) {
                ongoingTitleIndex = index
            }
            if (curWrap.viewType == 3) {
                // Deleting a type-4 row lowers the type-3 header's count by one and rebuilds its
                // title from the new count; for example, a count of 2 becomes 1.
                if (event.wrap.viewType == 4) {
                    val titleWrap = adapter?.data?.get(index)
                    titleWrap?.count = titleWrap?.count!! - 1
                    titleWrap?.title = getString(R.string.sd_transmission_running, titleWrap?.count.toString())
                }
                completeTitleIndex = index
            }
            if (curWrap.viewType == 2) {
                // Deleting a type-5 row lowers the type-2 header's count in the same way and
                // rebuilds its title with the complete-title text.
                if (event.wrap.viewType == 5) {
                    val titleWrap = adapter?.data?.get(index)
                    titleWrap?.count = titleWrap?.count!! - 1
                    titleWrap?.title = getString(R.string.sd_transmission_complete, titleWrap?.count.toString())
                }
                runningTitleIndex = index
            }
        }
        // Nothing is removed or notified when no row matches the deleted id. The header indices
        // recorded in the loop above are rebound after the removal.
        if (delIndex >= 0) {
            adapter?.data?.removeAt(delIndex)
            adapter?.notifyItemRemoved(delIndex)
            adapter?.notifyItemChanged(ongoingTitleIndex)
            adapter?.notifyItemChanged(completeTitleIndex)
            adapter?.notifyItemChanged(runningTitleIndex)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(TransmissionFragment::class.java.name)
        super.onCreate(savedInstanceState)
        // Registering in onCreate rather than with the view means the subscription lasts for the
        // fragment's whole lifetime.
        EventBus.getDefault().register(this)
        NBSFragmentSession.fragmentOnCreateEnd(TransmissionFragment::class.java.name)
    }

    override fun onPause() {
        // The NBSFragmentSession calls bracket each lifecycle callback, and every one of these
        // overrides still calls super.
        NBSFragmentSession.getInstance().fragmentSessionPause(TransmissionFragment::class.java.name, this)
        super.onPause()
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(TransmissionFragment::class.java.name, "com.drarezo.lenovo.fragment.TransmissionFragment")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(TransmissionFragment::class.java.name, "com.drarezo.lenovo.fragment.TransmissionFragment")
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(TransmissionFragment::class.java.name, "com.drarezo.lenovo.fragment.TransmissionFragment", this)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(TransmissionFragment::class.java.name, "com.drarezo.lenovo.fragment.TransmissionFragment")
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // The hint is forwarded to NBSFragmentSession first and then passed on to the base
        // implementation unchanged.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, TransmissionFragment::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
    }
}
