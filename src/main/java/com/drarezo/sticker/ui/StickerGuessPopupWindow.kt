/*
 * A headless fragment that watches a text view in its host activity, feeds each edit into the
 * shared activity view model as a search keyword, and pops up a horizontal strip of matching
 * stickers above an anchor view. bind adds it once under TAG with view ids and offsets as
 * arguments. onActivityCreated reads them, starts the view model's matching, and launches two
 * collectors: loadingState attaches or detaches the text watcher, and matchStickers shows,
 * refreshes or dismisses the popup. The popup closes itself after SHOW_DURATION, and that timer is
 * paused while a finger is down on it. onDestroy cancels both collectors and detaches everything.
 */
package com.drarezo.sticker.ui

import android.annotation.SuppressLint
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.Px
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drarezo.sticker.R
import com.drarezo.sticker.core.StickerCore
import com.drarezo.sticker.databinding.StickerItemGuessStickerListBinding
import com.drarezo.sticker.databinding.StickerLayoutGuessPopupBinding
import com.drarezo.sticker.model.Sticker
import com.drarezo.sticker.viewmodels.StickerActivityViewModel
import com.drarezo.util.MainThreadUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * 聊天页面弹出表情输入猜测，输入框文本改变或输入中
 */
@SuppressLint("ClickableViewAccessibility")
class StickerGuessPopupWindow : Fragment() {

    internal val popupWindow by lazy {
        PopupWindow().apply {
            // A transparent background with isOutsideTouchable lets a touch outside the popup
            // dismiss it, and the popup does not take keyboard focus.
            setBackgroundDrawable(ColorDrawable())
            isOutsideTouchable = true
            inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
            softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
            animationStyle = R.style.StickerGuessPopupAnim
            //当用户正在滑动表情面板的时候，屏蔽气泡面板的自动隐藏事件，等滑动手指抬起之后，再恢复启动自动隐藏事件
            setTouchInterceptor { _, event ->
                val motionEvent = event.action and MotionEvent.ACTION_MASK
                when (motionEvent) {
                    MotionEvent.ACTION_DOWN -> {
                        MainThreadUtils.removeCallbacks(dismissRunnable)
                    }
                    MotionEvent.ACTION_UP -> {
                        MainThreadUtils.postDelayed(dismissRunnable, SHOW_DURATION)
                    }
                }
                false
            }
        }
    }

    private val stickerActivityViewModel by activityViewModels<StickerActivityViewModel>()

    /**
     * A single lazily created instance, so removeCallbacks matches the runnable that was posted.
     */
    private val dismissRunnable: Runnable by lazy {
        Runnable {
            popupWindow.dismiss()
        }
    }

    /**
     * Stays null until the first non-empty match list arrives, and show() binds whatever is stored
     * here.
     */
    private var mAdapter: GuessStickerAdapter? = null

    private var loadingJob: Job? = null

    private var matchJob: Job? = null

    /** The activity's text view that textWatcher is added to; it is removed at destroy. */
    private var watchedText: TextView? = null

    /**
     * Each edit is written to searchKeyword. A null Editable writes null.
     */
    internal val textWatcher by lazy {
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val keyword = s?.toString()
                stickerActivityViewModel.searchKeyword.value = keyword
            }

        }
    }

    internal fun show(author: View, @Px offsetX: Int, @Px offsetY: Int) {
        val pos = IntArray(2)
        // The popup is placed from the window bottom, so the anchor's top is converted into a
        // distance from the bottom.
        val rootHeight = author.rootView.height
        author.getLocationInWindow(pos)
        val binding: StickerLayoutGuessPopupBinding = StickerLayoutGuessPopupBinding.inflate(layoutInflater)
        binding.list.adapter = mAdapter
        binding.list.layoutManager = LinearLayoutManager(author.context, LinearLayoutManager.HORIZONTAL, false)
        val px12 = author.context.resources.getDimensionPixelSize(R.dimen.mc_px_12)
        binding.list.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Only items after the first get a left gap, so the spacing appears between
                // stickers and never before the first one.
                if (parent.getChildAdapterPosition(view) > 0) {
                    outRect.left = px12
                }
            }
        })
        popupWindow.contentView = binding.root
        popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.elevation = author.context.resources.getDimensionPixelSize(R.dimen.mc_px_8).toFloat()
        // The y offset is measured from the bottom edge. With rootHeight 2000, anchor top 1500 and
        // offsetY 20, y = 2000 − 1480 = 520, so the popup's bottom edge sits 20px above the
        // anchor. offsetX is measured from the right edge.
        popupWindow.showAtLocation(author, Gravity.END or Gravity.BOTTOM, offsetX, rootHeight - (pos[1] - offsetY));
        // A dismissal by any path clears the pending auto-dismiss so it cannot fire later.
        popupWindow.setOnDismissListener {
            MainThreadUtils.removeCallbacks(dismissRunnable)
        }
        // Clearing before posting keeps only one timer pending, so each show restarts the
        // five-second window.
        MainThreadUtils.removeCallbacks(dismissRunnable)
        MainThreadUtils.postDelayed(dismissRunnable, SHOW_DURATION)

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Missing arguments default to 0 or false. bind never stores the watch flag, so watching
        // stays off until startWatch sets it.
        val watchTextId = requireArguments().getInt(EXTRA_WATCH_TEXT_ID)
        val authorId = requireArguments().getInt(EXTRA_AUTHOR_ID)
        val offsetX = requireArguments().getInt(EXTRA_OFFSET_X)
        val offsetY = requireArguments().getInt(EXTRA_OFFSET_Y)
        val watchTextChange = requireArguments().getBoolean(EXTRA_WATCH_TEXT_CHANGE)
        stickerActivityViewModel.loadingState.value = watchTextChange
        val textView = requireActivity().findViewById<TextView>(watchTextId)
        watchedText = textView
        // If no view with authorId is found, the popup anchors to the watched text view.
        val author = requireActivity().findViewById<View>(authorId) ?: textView
        stickerActivityViewModel.collectMatchStickers()
        //开始监听是否需要加载，设置完后就可以输入搜索词
        loadingJob = stickerActivityViewModel.viewModelScope.launch {
            stickerActivityViewModel.loadingState.collect { watchText ->
                if (watchText) {
                    // Removing the watcher before adding it keeps it registered only once when
                    // true is emitted again.
                    textView.removeTextChangedListener(textWatcher)
                    textView.addTextChangedListener(textWatcher)
                } else {
                    textView.removeTextChangedListener(textWatcher)
                }
            }
        }
        //收集匹配搜索的表情列表
        matchJob = stickerActivityViewModel.viewModelScope.launch {
            stickerActivityViewModel.matchStickers.collect { stickers ->
                if (stickers.isNotEmpty()) {
                    GuessStickerAdapter(object : StickerDiffCallback<Sticker>() {})
                    // The first non-empty list creates the adapter before show(), because show()
                    // binds mAdapter. While the popup is visible, later lists are diffed into the
                    // same adapter. An empty list closes the popup.
                    if (!popupWindow.isShowing) {
                        mAdapter = GuessStickerAdapter(object : StickerDiffCallback<Sticker>() {}).apply {
                            submitList(stickers)
                        }
                        show(author, offsetX, offsetY)
                    } else {
                        mAdapter?.submitList(stickers)
                    }
                } else {
                    popupWindow.dismiss()
                }
            }
        }
    }

    /**
     * The watcher is removed through the stored reference because the activity's text view may
     * outlive this fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        loadingJob?.cancel()
        matchJob?.cancel()
        watchedText?.removeTextChangedListener(textWatcher)
        MainThreadUtils.removeCallbacks(dismissRunnable)
        popupWindow.dismiss()
    }

    private var mOnStickClickListener: OnStickerClickListener? = null

    fun setOnStickerClickListener(listener: OnStickerClickListener) {
        mOnStickClickListener = listener
    }

    interface OnStickerClickListener {
        fun onStickerClick(sticker: Sticker)
    }

    internal inner class GuessStickerAdapter(diffCallback:
                                             DiffUtil.ItemCallback<Sticker>) :
            ListAdapter<Sticker, StickerViewHolder>(diffCallback) {

        override fun onBindViewHolder(holder: StickerViewHolder, position: Int) {
            val item = getItem(position)
            // The shared Sticker object is flagged for the large image before it is rendered.
            item.showBigPic = true
            StickerCore.render(holder.binding.image, item)
            // The popup closes before the listener is told. If no listener is set, a click only
            // dismisses the popup.
            holder.itemView.setOnClickListener {
                popupWindow.dismiss()
                mOnStickClickListener?.onStickerClick(item)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerViewHolder {
            val binding = StickerItemGuessStickerListBinding.inflate(LayoutInflater.from(parent.context),
                    parent, false)
            return StickerViewHolder(binding)
        }

    }

    internal class StickerViewHolder(val binding: StickerItemGuessStickerListBinding)
        : RecyclerView.ViewHolder(binding.root)

    /**
     * The flag is written into the arguments so that a later onActivityCreated starts with
     * watching on. Once the fragment is attached, it instead flips loadingState, and the collector
     * then attaches the watcher.
     */
    fun startWatch() {
        (arguments ?: Bundle()).putBoolean(EXTRA_WATCH_TEXT_CHANGE, true)
        if (isAdded) {
            // loadingState is written only when it changes.
            if (!stickerActivityViewModel.loadingState.value ?: false) {
                stickerActivityViewModel.loadingState.value = true
            }
        }
    }

    /**
     * This mirrors startWatch. A false value makes the loadingState collector detach the watcher,
     * so edits stop updating the keyword.
     */
    fun stopWatch() {
        (arguments ?: Bundle()).putBoolean(EXTRA_WATCH_TEXT_CHANGE, false)
        if (isAdded) {
            if (stickerActivityViewModel.loadingState.value ?: false) {
                stickerActivityViewModel.loadingState.value = false
            }
        }
    }

    companion object {

        /**
         * 5000 ms before the popup hides itself.
         */
        const val SHOW_DURATION: Long = 5 * 1000L
        const val EXTRA_OFFSET_X = "offsetX"
        const val EXTRA_OFFSET_Y = "offsetY"
        const val TAG = "StickerGuessPopupWindow"
        //一个固定的View用于监听变化（如果文本变化）
        const val EXTRA_WATCH_TEXT_ID = "watchTextId"
        const val EXTRA_AUTHOR_ID = "authorId"
        const val EXTRA_WATCH_TEXT_CHANGE = "watchTextChange"

        /**
         * This runs once when the companion is first used, for example by bind. It preloads
         * stickers only if the core is initialized and has a user id.
         */
        init {
            if (StickerCore.isInitialized() && StickerCore.getInstance().userId != null) {
                StickerCore.getInstance().preloadSticker()
            }
        }

        @JvmStatic
        fun bind(fragmentManager: FragmentManager,
                 @IdRes watchTextId: Int,
                 @IdRes authorId: Int,
                 offsetX: Int,
                 offsetY: Int): StickerGuessPopupWindow {
            // An existing fragment under TAG is returned as it is, and the new ids and offsets are
            // ignored. The add is committed asynchronously, so the returned fragment may not be
            // attached yet.
            var f = fragmentManager.findFragmentByTag(TAG)
            if (f == null) {
                f = StickerGuessPopupWindow()
                f.arguments = Bundle().also {
                    it.putInt(EXTRA_WATCH_TEXT_ID, watchTextId)
                    it.putInt(EXTRA_AUTHOR_ID, authorId)
                    it.putInt(EXTRA_OFFSET_X, offsetX)
                    it.putInt(EXTRA_OFFSET_Y, offsetY)
                }
                fragmentManager.beginTransaction().add(f, TAG)
                    .commit()
            }
            return f as StickerGuessPopupWindow
        }

    }

}
