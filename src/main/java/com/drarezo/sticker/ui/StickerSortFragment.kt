/*
 * Lists stickers from the view model in a five-column grid and lets the user switch into a select
 * mode from a toolbar item. The adapter's select flag drives the menu title and the bottom bar's
 * visibility. Its selection callbacks enable the bottom buttons and update the delete count. The
 * set-top and delete buttons send the adapter's selected list to StickerCore on the IO scheduler
 * and show loading while the call runs. Results come back on the main thread, and the selection is
 * cleared on success. A nested decoration insets each cell and draws divider lines below and to
 * the right of it.
 */
package com.drarezo.sticker.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.theme2.SkinSvgHelper
import com.drarezo.base.BaseFragment
import com.galmelix.base.TipsDialogDelegate
import com.drarezo.http.error.McHttpException
import com.drarezo.http.result.Result
import com.drarezo.http.rx.McObserver
import com.drarezo.log.MLog
import com.drarezo.sticker.R
import com.drarezo.sticker.core.StickerCore
import com.drarezo.sticker.databinding.StickerFragmentStickerSortBinding
import com.drarezo.sticker.model.Sticker
import com.drarezo.sticker.viewmodels.StickerViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 列表页
 */
class StickerSortFragment : BaseFragment() {
    /**
     * Scoped to this fragment; its getStickers LiveData is the only source of adapter contents
     * here.
     */
    private val viewModel by viewModels<StickerViewModel>()
    /**
     * Created in onCreate, which runs before onCreateOptionsMenu and onViewCreated read it; its
     * select flag is the single mode state that both the menu and bottom bar follow.
     */
    private lateinit var mAdapter: StickerSortAdapter
    /**
     * Set in onCreateView; menu code uses safe calls so it tolerates the binding not being set
     * yet.
     */
    private var binding: StickerFragmentStickerSortBinding? = null

    override fun getTipsDialogDelegate(): TipsDialogDelegate {
        return TipsDialogDelegate(requireActivity())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)
        mAdapter = StickerSortAdapter()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Reuses the item if the menu already has it, so each invalidation does not add a
        // duplicate; a new item is shown always in the toolbar.
        val mange = menu.findItem(R.id.manage) ?: menu.add(0, R.id.manage, 0, R.string.sticker_edit).apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        val text: SpannableString
        // In select mode the title reads done, tinted with the skin's main color; otherwise it
        // reads edit in the toolbar text color. Either span covers the whole string, from 0 to its
        // length.
        if (mAdapter.isSelectEnabled) {
            text = SpannableString(getString(R.string.sticker_done))
            val color = SkinSvgHelper.getCurrentMainColor(context!!)
            text.setSpan(ForegroundColorSpan(color), 0, text.length, 0)
        } else {
            text = SpannableString(getString(R.string.sticker_edit))
            val color = ContextCompat.getColor(requireContext(), R.color.sticker_toolbar_right_text)
            text.setSpan(ForegroundColorSpan(color), 0, text.length, 0)
        }
        mange.title = text
        // Tying the bar to the menu build means each mode toggle that invalidates the menu also
        // shows or hides the bar.
        binding?.bottomBar?.isVisible = mAdapter.isSelectEnabled
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = StickerFragmentStickerSortBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.manage) {
            // The mode must flip before invalidateOptionsMenu, because the rebuild reads
            // isSelectEnabled. Clearing afterwards drops checks left over from the previous mode.
            mAdapter.setEnableSelect(!mAdapter.isSelectEnabled)
            mAdapter.clearSelection()
            activity?.invalidateOptionsMenu()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.list.adapter = mAdapter
        binding!!.list.layoutManager = GridLayoutManager(view.context, 5)
        binding!!.list.addItemDecoration(
                DividerItemDecoration(ContextCompat.getDrawable(view.context, R.drawable.mc_ui_layout_line_divider)))
        binding!!.emptyLayout.bindAdapter(mAdapter)
        mAdapter.selectionListener = (object : StickerSortAdapter.SelectionListener {
            // Disabled buttons are dimmed to 40% alpha and made unclickable; enabled ones return
            // to full opacity.
            private fun enableBottomBar(enable: Boolean) {
                if (enable) {
                    binding?.setTopButton?.alpha = 1f
                    binding?.deleteButton?.alpha = 1f
                } else {
                    binding?.setTopButton?.alpha = 0.4f
                    binding?.deleteButton?.alpha = 0.4f
                }
                binding?.setTopButton?.isEnabled = enable
                binding?.deleteButton?.isEnabled = enable
            }

            override fun onSelectionChanged(holder: StickerSortAdapter.StickerSortHolder,
                                            checkSet: Set<Sticker>, isSelected: Boolean) {
                // The buttons are usable only while at least one sticker is checked. For example,
                // three checked stickers enable both buttons and format the delete label with 3.
                enableBottomBar(checkSet.isNotEmpty())
                binding!!.deleteButton.text = getString(R.string.sticker_delete_format, checkSet.size)
            }

            // Resets both buttons to disabled and the label to a count of 0.
            override fun onClear() {
                enableBottomBar(false)
                binding!!.deleteButton.text = getString(R.string.sticker_delete_format, 0)
            }

        })
        // Gives the label a count of 0 before any selection callback has fired.
        binding!!.deleteButton.text = getString(R.string.sticker_delete_format, 0)
        binding!!.setTopButton.setOnClickListener {
            setStickerTop()
        }
        binding!!.deleteButton.setOnClickListener {
            // Deletion runs only from the positive button; the negative button just dismisses the
            // dialog.
            AlertDialog.Builder(it.context)
                    .setMessage(R.string.sticker_delete_tips)
                    .setPositiveButton(android.R.string.yes) { _, _ ->
                        deleteSticker()
                    }
                    .setNegativeButton(android.R.string.no, null).show()
        }
        // Observing with viewLifecycleOwner ties the subscription to the view, not the fragment.
        // Each emission replaces the adapter's whole list.
        viewModel.getStickers().observe(viewLifecycleOwner, Observer {
            mAdapter.submitList(it)
        })
    }

    /**
     * Loading is shown in doOnSubscribe, so it appears when the subscription starts. observeOn
     * places the callbacks on the main thread, where they touch the adapter and dialogs.
     */
    private fun setStickerTop() {
        StickerCore.getInstance()
                .topCustomEmoticon(mAdapter.selectedList)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    showLoading()
                }
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : McObserver<Result<List<Int>>>(requireContext().applicationContext) {
                    override fun onSuccess(result: Result<List<Int>>) {
                        showTips(2, getString(R.string.sticker_sort_success))
                        mAdapter.clearSelection()
                    }

                    override fun onFailed(e: Throwable) {
                        // Errors other than McHttpException are logged and shown as a failure tip.
                        // For McHttpException the dialog is only hidden, and showToast below
                        // answers true for exactly that type.
                        if (e !is McHttpException) {
                            MLog.e(Sticker.TAG, "topCustomEmoticon error:" + e.message)
                            showTips(2, getString(R.string.sticker_sort_failed))
                        } else {
                            hideTipsDialog()
                        }
                    }

                    override fun report(context: Context?, e: Throwable?) {
                        TODO("Not yet implemented")
                    }

                    override fun showToast(e: Throwable): Boolean {
                        return e is McHttpException
                    }
                })
    }

    private fun deleteSticker() {
        StickerCore.getInstance()
                .removeCustomEmoticon(mAdapter.selectedList)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    showLoading()
                }
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : McObserver<Result<Any>>(requireContext().applicationContext) {
                    // clearSelection runs only after the server call succeeds, so a failed delete
                    // keeps the user's selection.
                    override fun onSuccess(result: Result<Any>) {
                        showTips(2, getString(R.string.sticker_delete_success))
                        mAdapter.clearSelection()
                    }

                    // Every failure is logged and the loading dialog hidden; showToast returns
                    // true for all errors here.
                    override fun onFailed(e: Throwable) {
                        MLog.e(Sticker.TAG, "removeCustomEmoticon error:" + e.message)
                        hideTipsDialog()
                    }

                    override fun report(context: Context?, e: Throwable?) {
                        TODO("Not yet implemented")
                    }

                    override fun showToast(e: Throwable): Boolean {
                        return true
                    }
                })
    }

    /**
     * Insets every item by the divider's intrinsic width on the left and right and by its
     * intrinsic height on the top and bottom. It then paints a horizontal line under each child
     * and a vertical line to its right, inside those gaps.
     */
    class DividerItemDecoration(private val divider: Drawable?) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // The divider must be non-null here. For a 1×1 divider each child gets 1px on every
            // side, so neighbouring cells sit 2px apart.
            val left = divider!!.intrinsicWidth
            val top = divider.intrinsicHeight
            outRect.set(left, top, left, top)
        }

        override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) { //一定要确保有LayoutManager，不然Divider是不会显示的
            // With no divider, nothing is drawn, though the offsets above still apply.
            if (parent.layoutManager == null || divider == null) {
                return
            }
            drawVertical(canvas, parent)
            drawHorizontal(canvas, parent)
        }

        private fun drawVertical(canvas: Canvas, parent: RecyclerView) {
            val divider = divider
            // The save and restore calls bracket the loop so the canvas state is left as it was
            // found.
            canvas.save()
            val childCount = parent.childCount
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                val params = child.layoutParams as RecyclerView.LayoutParams
                // The line extends one divider width past each horizontal edge and starts one
                // divider height below the child's bottom. Example: bottom 100, no margin, height
                // 2 gives a rect from 102 to 104, the lower half of the 4px gap between rows.
                val left = child.left - params.leftMargin - divider!!.intrinsicWidth
                val right = child.right + params.rightMargin + divider.intrinsicWidth
                val top = child.bottom + params.bottomMargin + divider.intrinsicHeight
                val rect = Rect(left, top, right, top + divider.intrinsicHeight)
                divider.bounds = rect
                divider.draw(canvas)
            }
            canvas.restore()
        }

        private fun drawHorizontal(canvas: Canvas, parent: RecyclerView) {
            val divider = divider
            canvas.save()
            val childCount = parent.childCount
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                val params = child.layoutParams as RecyclerView.LayoutParams
                // The vertical line starts one divider width right of the child and extends one
                // height above and below it. Example: right edge 50, width 2 gives x from 52 to
                // 54, filling the outer half of the 4px gap between columns.
                val left = child.right + params.rightMargin + divider!!.intrinsicWidth
                val top = child.top - params.topMargin - divider.intrinsicHeight
                val bottom = child.bottom + params.bottomMargin + divider.intrinsicHeight
                val rect = Rect(left, top, left + divider.intrinsicWidth, bottom)
                divider.bounds = rect
                divider.draw(canvas)
            }
            canvas.restore()
        }

    }
}
