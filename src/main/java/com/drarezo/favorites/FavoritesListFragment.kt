/*
 * Shows one tab of the user's favorites as a paged list, fetched from Favorites with the tab's
 * subtype filter and the current search keyword. A pull-to-refresh clears the adapter's page so
 * the next fetch asks for page 1. A load-more asks for the page after the one the adapter holds,
 * and load-more is only allowed while the last reply reported another page. Tapping a row opens
 * the favorite in a viewer that fits its kind. A long press opens a context menu to forward,
 * delete, or enter selection mode. In selection mode the bottom bar forwards or deletes many
 * favorites at once. Screens opened for a result report back through onActivityResult, which
 * closes selection mode or removes a deleted row.
 */
package com.drarezo.favorites

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager

import com.drarezo.base.LazyFragment
import com.drarezo.contacts.choose.ChooseActivity
import com.drarezo.http.result.Result
import com.drarezo.http.rx.McObserver
import com.drarezo.im.api.model.ElementLocation
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.log.MLog
import com.drarezo.session.activity.MapActivity
import com.drarezo.session.chat.ChatMessageHelper
import com.drarezo.session.widget.McAudioView
import com.drarezo.util.KeyboardUtils
import com.drarezo.util.ToastUtils
import com.drarezo.widget.ContextMenuRecyclerView
import com.drarezo.widget.McCheckBox
import com.drarezo.widget.McEmptyLayout
import com.drarezo.widget.pullrefresh.header.LottiePullRefreshHeader
import com.drarezo.widget.pullrefresh.header.McPullRefreshHeader
import com.branoro.connect.R.id as ConnectResourceIds
import com.branoro.wrap.R.id as OptionIds
import com.mobile.boe.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import app.eventbus.rx.transformer.ResultTransformer

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * Implements Selectable through enableSelect, which the context menu calls to enter selection mode
 * and a finished forward or the back key calls to leave it.
 */
class FavoritesListFragment : LazyFragment(), Selectable {
    private lateinit var mAdapter: FavoritesListAdapter
    /**
     * Decides only whether the context menu shows the online-forward item.
     */
    private var isSupportOnLineWps: Boolean = false                 //是否支持转发到OnLine WPS/Doc
    /**
     * Set by each forward menu choice and read when the chooser intent is built, where true
     * selects action type 16 and false selects 0.
     */
    private var isForwardOnLineWps: Boolean = false                 //是否转发的是OnLine WPS/Doc类型消息
    /**
     * Stays null for tab positions other than 1 to 4, and then no subtype filter is added to the
     * request.
     */
    private var subType: IntArray? = null
    /**
     * Holds the keyword the list is showing. Before the fragment is added, it holds the keyword
     * still waiting to be searched.
     */
    private var keyword: String? = null


    companion object {
        /**
         * Rows requested per page; the page number advances by one per load-more.
         */
        const val PAGE_SIZE: Int = 15
        /**
         * Request code for the chooser; a RESULT_OK with this code leaves selection mode.
         */
        const val REQUEST_FORWARD = 1
        /**
         * Request code shared by the photo preview and the detail screen, which return a removed
         * favorite in the "favorite" extra.
         */
        const val REQUEST_DELETE = 2
        /**
         * Arguments flag set when search runs before the fragment is added, and consumed in
         * fetchData.
         */
        const val ARG_DELAYED_SEARCH: String = "delayedSearch"

        /**
         * Maps a tab position to a subtype filter, for example 2 to images only; any other
         * position, such as 0, leaves subType null.
         */
        fun newInstance(position: Int): FavoritesListFragment {
            val fragment = FavoritesListFragment()
            when (position) {
                // The files tab groups four subtypes, so its request carries all four values.
                1 -> fragment.subType = intArrayOf(
                        MessageType.SubType.MESSAGE_CHAT_FILE.value,
                        MessageType.SubType.MESSAGE_CHAT_ONLINE_DOCUMENT.value,
                        MessageType.SubType.MESSAGE_CHAT_ONLINE_WPS_DOCUMENT.value,
                        MessageType.SubType.MESSAGE_CHAT_LENOVO_CLOUD.value
                )
                2 -> fragment.subType = intArrayOf(MessageType.SubType.MESSAGE_CHAT_IMAGE.value)
                3 -> fragment.subType = intArrayOf(MessageType.SubType.MESSAGE_CHAT_SHARE.value)
                4 -> fragment.subType = intArrayOf(MessageType.SubType.MESSAGE_CHAT_AUDIO.value)
            }
            return fragment
        }
    }

    /**
     * Returns true once the fragment is added. Otherwise it writes the delayed-search flag into
     * the arguments, creating a Bundle when there are none, so fetchData repeats the search later.
     */
    private fun checkFragmentSearchState(): Boolean {
        if (!isAdded) {
            val args = if (getArguments() == null) Bundle() else arguments!!
            args.putBoolean(ARG_DELAYED_SEARCH, true)
            arguments = args
            return false
        }
        return true
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        super.doOnViewCreated(view, savedInstanceState)
        // The watcher returns the keyword at the time of each call, so the adapter sees later
        // searches without being rebuilt.
        mAdapter = FavoritesListAdapter(this, object : FavoritesListAdapter.KeywordWatcher {
            override fun keyword(): String? {
                return keyword
            }

        })
        mAdapter.setOnItemClickListener(object : FavoritesListAdapter.OnItemClickListener {
            override fun onItemClick(v: View, holder: FavoritesHolder, favorite: Favorite) {
                activity?.let {
                    // Every favorite opens in the detail screen (which hands a deleted one back),
                    // but for the kinds that it does not show, which open as their chat message
                    // does: a kept picture (the photo preview), merged messages (their record
                    // list), a file (the chat's file screen), a position (the map) and a voice
                    // (played in its row).
                    when {
                        // The first matching branch wins. Only the image and merge cases also
                        // require favoriteType 1; the others test the subtype alone.
                        favorite.favoriteType == 1 && favorite.favoriteSubtype == MessageType.SubType.MESSAGE_CHAT_IMAGE.value ->
                            FavoritePhotoPreviewActivity.startForResult(this@FavoritesListFragment, v, favorite, REQUEST_DELETE)
                        favorite.favoriteType == 1 && favorite.favoriteSubtype == MessageType.SubType.MESSAGE_CHAT_MERGE.value ->
                            MergeMsgListActivity.start(it, favorite.sourceName, favorite.serial() as IMMessage)
                        favorite.favoriteSubtype == MessageType.SubType.MESSAGE_CHAT_FILE.value
                                || favorite.favoriteSubtype == MessageType.SubType.MESSAGE_CHAT_ONLINE_DOCUMENT.value ->
                            ChatMessageHelper.dealWithFile(it, favorite.serial() as IMMessage, null)
                        // When the message has no location element, the tap does nothing.
                        favorite.favoriteSubtype == MessageType.SubType.MESSAGE_CHAT_LOCATION.value ->
                            (favorite.serial() as IMMessage).getBodyElement<ElementLocation>()?.let { location ->
                                MapActivity.navigate(it, location.latitude!!.toDouble(), location.longitude!!.toDouble())
                            }
                        // The voice plays in the McAudioView inside the tapped row, not in a new
                        // screen.
                        favorite.favoriteSubtype == MessageType.SubType.MESSAGE_CHAT_AUDIO.value ->
                            holder.itemView.findViewById<McAudioView>(ConnectResourceIds.audio_view).play(favorite.serial() as IMMessage)
                        else -> FavoritesDetailActivity.startForResult(this@FavoritesListFragment, favorite, REQUEST_DELETE)
                    }
                }
            }

            // A long press opens the list's context menu.
            override fun onItemLongClick(v: View, holder: FavoritesHolder, favorite: Favorite): Boolean = false

            // A click on an element inside the row acts the same as a click on the row.
            override fun onItemElementClick(v: View, holder: FavoritesHolder, favorite: Favorite) {
                onItemClick(v, holder, favorite)
            }

            // The bottom bar's actions follow the selection.
            override fun onCheckChange(selectedSet: HashSet<Favorite>) {
                // Both actions are enabled only while at least one favorite is selected.
                view?.findViewById<TextView>(ConnectResourceIds.action_forward)?.isEnabled = selectedSet.isNotEmpty()
                view?.findViewById<TextView>(ConnectResourceIds.action_delete)?.isEnabled = selectedSet.isNotEmpty()
            }
        })
        view.findViewById<ContextMenuRecyclerView>(ConnectResourceIds.list).setAdapter(mAdapter)
        view.findViewById<ContextMenuRecyclerView>(ConnectResourceIds.list).layoutManager = LinearLayoutManager(context)

        view.findViewById<ContextMenuRecyclerView>(ConnectResourceIds.list).addItemDecoration(favoritesItemDecoration())
        // Any touch on the list hides the soft keyboard. Returning false lets the list still
        // scroll and take clicks.
        view.findViewById<ContextMenuRecyclerView>(ConnectResourceIds.list).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                KeyboardUtils.hideSoftInput(activity)
                return false
            }
        })
        // The context menu is registered only when the host is FavoritesActivity and not in
        // forChat mode, so in any other case a long press shows no menu.
        if (activity != null && activity is FavoritesActivity) {
            if (!(activity as FavoritesActivity).forChat) {
                registerForContextMenu(view.findViewById(ConnectResourceIds.list))
            }
        }
        McEmptyLayout.bindTarget(view.findViewById(ConnectResourceIds.list)).bindAdapter(mAdapter).setState(3)
        view.findViewById<SmartRefreshLayout>(ConnectResourceIds.refresh_layout).setRefreshHeader(LottiePullRefreshHeader(requireContext()))
        view.findViewById<SmartRefreshLayout>(ConnectResourceIds.refresh_layout).setRefreshFooter(McPullRefreshHeader(context))
        // Load-more stays off until a successful reply reports hasNextPage.
        view.findViewById<SmartRefreshLayout>(ConnectResourceIds.refresh_layout).setEnableLoadMore(false)
        view.findViewById<SmartRefreshLayout>(ConnectResourceIds.refresh_layout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A null page makes getRemoteData ask for page 1.
                mAdapter.page = null
                getRemoteData(keyword)
            }
        })

        view.findViewById<SmartRefreshLayout>(ConnectResourceIds.refresh_layout).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Loads the page after the adapter's current one, with the same keyword.
                getRemoteData(keyword)
            }
        })

        view.findViewById<TextView>(ConnectResourceIds.select_all_label)?.setOnClickListener(selectAllLabelClickListener(view))
        //全选
        view.findViewById<McCheckBox>(ConnectResourceIds.select_all).setOnClickListener {
            // Checks or clears every row to match the checkbox.
            mAdapter.setSelectAll(view.findViewById<McCheckBox>(ConnectResourceIds.select_all).isChecked)
            // Forward follows the selected set, while delete follows the checkbox state itself.
            view.findViewById<TextView>(ConnectResourceIds.action_forward).isEnabled = !mAdapter.selectedSet.isEmpty()
            view.findViewById<TextView>(ConnectResourceIds.action_delete).isEnabled = view.findViewById<McCheckBox>(ConnectResourceIds.select_all).isChecked
        }

        // Audio favorites are dropped from the selection before forwarding.
        view.findViewById<TextView>(ConnectResourceIds.action_forward).setOnClickListener { showTransferMsgPopup() }

        view.findViewById<TextView>(ConnectResourceIds.action_delete).setOnClickListener {
            // Deleting asks for confirmation first.
            delete(*mAdapter.selectedSet.toTypedArray())
        }
    }

    /**
     * Auto-refresh is skipped when the host intent has the "search" extra set to true. A pending
     * delayed search still runs below.
     */
    override fun fetchData() {
        activity?.intent?.let {
            if (!it.getBooleanExtra("search", false)) {
                view?.findViewById<SmartRefreshLayout>(ConnectResourceIds.refresh_layout)?.autoRefresh()
            }
        }
        if (arguments != null && arguments!!.getBoolean(ARG_DELAYED_SEARCH)) {
            // The flag is cleared first, so the delayed search runs only once.
            arguments!!.putBoolean(ARG_DELAYED_SEARCH, false)
            val pendingKeyword = keyword
            // The stored keyword is cleared so search sees a change. For example, "pdf" stored
            // before the fragment was added is compared against null, which starts a refresh.
            keyword = null
            search(pendingKeyword)
        }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.p_favorites_fragment_list, container, false)
    }

    /**
     * Page number example: with page 2 loaded, this asks for page 3. Work runs on the io
     * scheduler, and the result is handled on the main thread.
     */
    private fun getRemoteData(keyword: String? = null) {
        Favorites.getInstance(context!!).getFavoriteList(FavoritesParam.Builder()
                .keyword(keyword)
                .apply { subType?.let { subtype(*it) } }
                .apply {
                    // A null page means a fresh list, so page 1 is requested.
                    pageNum(if (mAdapter.page == null) 1 else mAdapter.page!!.pageNum + 1)
                    pageSize(PAGE_SIZE)
                }
                .build())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer<Result<Page>>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : McObserver<Result<Page>>(context) {
                    override fun onSuccess(t: Result<Page>?) {
                        mAdapter.addData(t?.data)
                        // With no data in the reply, load-more is turned off.
                        view?.findViewById<SmartRefreshLayout>(ConnectResourceIds.refresh_layout)?.setEnableLoadMore(t?.data?.hasNextPage ?: false)
                    }

                    override fun onFinal() {
                        // The adapter's page after the call decides which indicator stops: refresh
                        // for the first page or none, otherwise load-more.
                        if (mAdapter.page == null || mAdapter.page!!.isFirstPage)
                            view?.findViewById<SmartRefreshLayout>(ConnectResourceIds.refresh_layout)?.finishRefresh()
                        else
                            view?.findViewById<SmartRefreshLayout>(ConnectResourceIds.refresh_layout)?.finishLoadMore()
                    }

                    override fun onFailed(e: Throwable?) {
                        // On failure, the adapter is notified only when the list is empty. A
                        // partly loaded list keeps its rows.
                        if (mAdapter.itemCount == 0) {
                            mAdapter.notifyDataSetChanged()
                        }
                    }

                    // Overridden with an empty body, so failures here are not reported.
                    override fun report(context: Context?, e: Throwable?) {
                    }

                    override fun showToast(e: Throwable?): Boolean {
                        return true
                    }
                })
    }

    /**
     * Only the ids and the favorites are passed to the confirm listener, which runs just on the
     * positive button. Cancel does nothing.
     */
    fun delete(vararg favList: Favorite) {
        val ids = favList.asList().map { it.id }.toTypedArray()
        AlertDialog.Builder(context!!)
                .setMessage(R.string.p_favorites_delete_tip)
                .setPositiveButton(R.string.p_favorites_delete, deleteConfirmListener(this, ids, favList))
                .setNegativeButton(android.R.string.cancel, null)
                .show()
    }

    /**
     * Each favorite is turned into a message source, and nulls are dropped. The sources are zipped
     * into one list of messages, with the loading dialog shown on subscribe. The chain is bound to
     * the fragment's lifecycle. If every conversion gives null, RxJava's zip over an empty list
     * completes without emitting, so no chooser opens.
     */
    fun forward(vararg favList: Favorite) {
        Observable.zip(favList.asSequence()
                .map { favorite -> favorite.toMessage(context!!) }
                .filterNotNull()
                .toList(), forwardZipFunction)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(object : Consumer<Disposable> {
                    override fun accept(t: Disposable) {
                        showLoading()
                    }
                })
                .compose<ArrayList<IMMessage>>(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : McObserver<ArrayList<IMMessage>?>(context) {
                    override fun onSuccess(t: ArrayList<IMMessage>?) {
                        // Uses the flag set by the menu choice just before this forward.
                        val actionType: Int = if (isForwardOnLineWps) 16 else 0
                        val intent = ChooseActivity.IntentBuilder(context)
                                .actionType(actionType)
                                .supportCustomerTitle(true)
                                .messages(t!!)
                                .get()
                        // The chooser reports back under REQUEST_FORWARD.
                        startActivityForResult(intent, REQUEST_FORWARD)
                    }

                    override fun onFailed(e: Throwable?) {
                        // Only image download errors show a toast, but every failure is logged.
                        if (e is ImageDownloadError) {
                            ToastUtils.showShort(context, getString(R.string.p_favorites_download_failed))
                        }
                        MLog.e(e)
                    }

                    override fun onFinal() {
                        // Hides the loading dialog whether the forward succeeded or failed.
                        hideTipsDialog()
                    }

                    override fun report(context: Context?, e: Throwable?) {
                    }

                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result other than RESULT_OK is ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_FORWARD -> {
                    // Leaves selection mode only if it is on, so a single-item forward from the
                    // menu changes nothing here.
                    if (mAdapter.enableSelect) {
                        enableSelect(false)
                    }
                }
                REQUEST_DELETE -> {
                    if (data != null) {
                        // A result without the "favorite" extra removes nothing.
                        val removeItem = data.getParcelableExtra<Favorite>("favorite")
                        if (removeItem != null) {
                            mAdapter.removeItem(removeItem)
                        }
                    }
                }
            }
        }
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        activity?.let {
            // Sends a cancel event to the activity so the touch that began the long press ends
            // before the menu shows.
            it.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_CANCEL, 0f, 0f, 0))
            it.menuInflater.inflate(R.menu.p_favorites_options, menu)
            // The select entry is hidden when the host intent's "search" extra is true.
            menu.findItem(OptionIds.action_select)?.let { item -> item.isVisible = it.intent?.getBooleanExtra("search", false) != true }
            menu.findItem(R.id.action_forward_online)?.let { item -> item.isVisible = isSupportOnLineWps }
            val forward = menu.findItem(R.id.action_forward)
            // All four entries get the same title color.
            initMenuTitleColor(forward)
            val onLineWPS = menu.findItem(R.id.action_forward_online)
            initMenuTitleColor(onLineWPS)
            val delete = menu.findItem(R.id.action_delete)
            initMenuTitleColor(delete)
            val select = menu.findItem(OptionIds.action_select)
            initMenuTitleColor(select)
        }
    }

    fun initMenuTitleColor(item: MenuItem) {
        val spannableString = SpannableString(item.title)
        // The span covers the whole title, from 0 to its length.
        spannableString.setSpan(ForegroundColorSpan(resources.getColor(com.branoro.wrap.R.color.mc_common_t2)), 0, spannableString.length, 0)
        item.title = spannableString
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        // Context menu selections are offered to each fragment in turn. A tab that is not visible
        // returns false, so the visible tab handles the item.
        if (!userVisibleHint) return false
        // The position comes from the RecyclerView's menu info and picks the long-pressed
        // favorite.
        val menuInfo = item.menuInfo as ContextMenuRecyclerView.RecyclerViewContextMenuInfo
        when (item.itemId) {
            OptionIds.action_select -> {
                enableSelect(true)
                return true
            }
            R.id.action_forward -> {
                isForwardOnLineWps = false
                val favorite = mAdapter.getItem(menuInfo.position)
                // Audio cannot be forwarded, so a notice dialog is shown instead.
                if (favorite.getFavoriteSubtype() != MessageType.SubType.MESSAGE_CHAT_AUDIO.value) {
                    forward(favorite)
                } else {
                    AlertDialog.Builder(context!!)
                            .setMessage(R.string.p_favorites_unsupported_type_forward_tips)
                            .setPositiveButton(R.string.p_favorites_known, null)
                            .show()
                }
                return true
            }
            R.id.action_forward_online -> {
                val favorite = mAdapter.getItem(menuInfo.position)
                // This path skips the audio check and marks the forward as online, which selects
                // action type 16.
                isForwardOnLineWps = true
                forward(favorite)
                return true
            }
            R.id.action_delete -> {
                delete(mAdapter.getItem(menuInfo.position));
                return true
            }
            else -> {
                return super.onContextItemSelected(item)
            }
        }
    }

    /**
     * Before the fragment is added, only the keyword is stored; fetchData runs the search later. A
     * new, non-empty keyword triggers a refresh, which reloads from page 1.
     */
    fun search(keyword: String?) {
        if (!checkFragmentSearchState()) {
            this.keyword = keyword
            return
        }
        // An empty, null or repeated keyword only redraws the rows. The stored keyword keeps its
        // earlier value, so search("a") followed by search("") still filters on "a".
        if (keyword != null && !keyword.isEmpty() && !TextUtils.equals(this.keyword, keyword)) {
            this.keyword = keyword
            view?.findViewById<SmartRefreshLayout>(ConnectResourceIds.refresh_layout)?.autoRefresh()
        } else {
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun enableSelect(enable: Boolean) {
        // Assumes the host is FavoritesActivity, whose toolbar and navigation button this method
        // changes.
        val activity = (activity as FavoritesActivity)
        if (enable) {
            // Entering selection mode clears the title and turns the navigation button into a
            // text-only cancel.
            activity.setToolbarTitle(null)
            activity.navigationButton?.text = getString(android.R.string.cancel)
            activity.navigationButton?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            activity.enableSelect(true)

            // The bottom bar appears with both actions disabled until something is selected.
            view?.findViewById<RelativeLayout>(ConnectResourceIds.bottom_bar)?.visibility = View.VISIBLE
            view?.findViewById<TextView>(ConnectResourceIds.action_forward)?.isEnabled = false
            view?.findViewById<TextView>(ConnectResourceIds.action_delete)?.isEnabled = false

            // Pull-to-refresh is off while selecting, so the list cannot reload under the
            // selection.
            view?.findViewById<SmartRefreshLayout>(ConnectResourceIds.refresh_layout)?.setEnableRefresh(false)
            view?.findViewById<McCheckBox>(ConnectResourceIds.select_all)?.isChecked = false
            // The selection is cleared when entering selection mode, not when leaving it.
            mAdapter.setSelectAll(false, false)
            mAdapter.enableSelect(true)
        } else {
            // Leaving restores the title and the icon, hides the bar, and turns refresh back on.
            activity.setToolbarTitle(activity.actionBarTitle)
            activity.navigationButton?.text = null
            activity.navigationButton?.setCompoundDrawablesWithIntrinsicBounds(activity.navigationIconDrawable, null, null, null)
            activity.enableSelect(false)

            view?.findViewById<RelativeLayout>(ConnectResourceIds.bottom_bar)?.visibility = View.GONE
            view?.findViewById<SmartRefreshLayout>(ConnectResourceIds.refresh_layout)?.setEnableRefresh(true)
            mAdapter.enableSelect(false)
        }
    }

    override fun onBackPressed(): Boolean {
        // Returns true to use up the back key while selecting; otherwise the host handles it.
        if (mAdapter.enableSelect) {
            enableSelect(false)
            return true
        }
        return false
    }

    /**
     * Removes audio favorites from the adapter's own selected set, and the removal stays even if
     * the user cancels. For example, with 3 selected and 1 audio, the dialog offers to forward the
     * remaining 2. With 3 selected and all audio, only an OK notice appears.
     */
    fun showTransferMsgPopup() {
        if (mAdapter.selectedSet == null) {
            return
        }
        var originSize: Int = mAdapter.selectedSet.size
        val iterator = mAdapter.selectedSet.iterator()
        while (iterator.hasNext()) {
            val favorite = iterator.next()
            if (favorite.getFavoriteSubtype() == MessageType.SubType.MESSAGE_CHAT_AUDIO.value) {
                iterator.remove()
            }
        }
        val listener = object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface?, i: Int) {
                forward(*mAdapter.selectedSet.toTypedArray())
            }
        }
        var currentSize: Int = mAdapter.selectedSet.size
        // When no audio item was removed, the forward runs at once with no dialog.
        if (originSize == currentSize) {
            listener.onClick(null, 0)
        } else {
            val builder = AlertDialog.Builder(context!!)
            // With nothing left to forward, the dialog only informs the user.
            if (currentSize == 0) {
                builder.setMessage(R.string.p_session_cannot_forward_unsupported_msg).setPositiveButton(android.R.string.ok, null)
            } else {
                builder.setMessage(R.string.p_session_forward_contain_unsupported_msg_tip)
                        .setPositiveButton(R.string.p_session_forward_remaining_msg, listener)
                        .setNegativeButton(android.R.string.cancel, null)
            }
            builder.setOnDismissListener(object : DialogInterface.OnDismissListener {
                override fun onDismiss(dialog: DialogInterface?) {
                    // The checkboxes are refreshed on dismiss because the selected set has shrunk.
                    mAdapter.notifyAllCheckState()
                }

            })
            // Not cancelable, so the user must press a button, and the dismiss listener refreshes
            // the checkboxes.
            builder.setCancelable(false)
            builder.show()
        }
    }
}
