/*
 * Shows one sticker page as a grid and picks its data source from the package id. "-1" is the
 * custom page, with a header that opens StickerSortActivity. "-2" is the system emoji page, with a
 * backspace button. Any other id is a sticker package loaded through the view model. onCreate
 * builds the adapters and sets a one-time load flag; onViewCreated attaches them to the
 * RecyclerView and subscribes to results; onResume starts the load.
 */
package com.drarezo.sticker.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drarezo.base.LifecycleFragment
import com.drarezo.sticker.R
import com.drarezo.sticker.databinding.StickerFragmentStickerPageBinding
import com.drarezo.sticker.model.StickerImageRender
import com.drarezo.sticker.viewmodels.StickerViewModel
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.take

@NBSInstrumented
class StickerPageFragment : LifecycleFragment() {
  companion object {
    const val DEFAULT_EMOJI_COLUMN = 7
    const val DEFAULT_COLUMN = 4
    const val EXTRA_COL_COUNT = "colCount"
    const val EXTRA_PACKAGE_ID = "packageId"

    /**
     * Both values go into the fragment arguments, so onCreate and onViewCreated can read them back
     * after the fragment is recreated.
     */
    fun newInstance(packageId: String, colCount: Int = DEFAULT_COLUMN) = StickerPageFragment().apply {
      val args = Bundle()
      args.putInt(EXTRA_COL_COUNT, colCount)
      args.putString(EXTRA_PACKAGE_ID, packageId)
      arguments = args
    }

    /** a page of packageId laid out in span columns (the emoji page uses 7) */
    fun newInstanceWithSpan(packageId: String, span: Int) = newInstance(packageId, span)
  }

  private var mPackageId = ""
  private var mAdapter: ConcatAdapter? = null
  private var mStickerAdapter: StickerAdapter<StickerImageRender>? = null
  private var mOnItemClickListener: StickerAdapter.OnItemClickListener? = null
  /**
   * Set in onCreate and cleared on the first onResume, so the load runs once per fragment instance
   * rather than on every resume.
   */
  private var shouldLoadData = false
  private val stickerViewModel: StickerViewModel by viewModels()
  private var binding: StickerFragmentStickerPageBinding? = null

  override fun setUserVisibleHint(isVisibleToUser: Boolean) {
    super.setUserVisibleHint(isVisibleToUser)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    mPackageId = arguments?.getString(EXTRA_PACKAGE_ID) ?: ""
    val stickerAdapter = StickerAdapter<StickerImageRender>(mPackageId)
    // Copies a listener that setOnItemClickListener stored before onCreate, when there was no
    // adapter to pass it to yet.
    stickerAdapter.clickListener = mOnItemClickListener
    mStickerAdapter = stickerAdapter
    // Only the custom page gets the header, and ConcatAdapter places it before the stickers.
    mAdapter = if ("-1" == mPackageId) {
      val customSettingHeaderAdapter = CustomSettingHeaderAdapter()
      customSettingHeaderAdapter.clickListener = {
        startActivity(Intent(context, StickerSortActivity::class.java))
      }
      ConcatAdapter(customSettingHeaderAdapter, stickerAdapter)
    } else ConcatAdapter(stickerAdapter)
    shouldLoadData = true
  }

  override fun onResume() {
    super.onResume()
    if (shouldLoadData) {
      shouldLoadData = false
      // The custom page only asks for a refresh; its list arrives through the getStickers observer
      // set up in onViewCreated. Package pages reach the adapter through the flow collector
      // started there.
      when (mPackageId) {
        "-1" -> { //自定义表情
          binding?.progress?.visibility = View.GONE
          stickerViewModel.refreshStickers()
        }

        "-2" -> { //系统emoji
          binding?.progress?.visibility = View.GONE
          mStickerAdapter?.submitList(stickerViewModel.getEmoticons())
        }

        else -> {
          stickerViewModel.loadStickers(mPackageId)
        }
      }
    }
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    binding = StickerFragmentStickerPageBinding.inflate(inflater, container, false)
    return binding?.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Falls back to 4 columns if the argument is missing; newInstanceWithSpan passes 7 for emoji.
    val colCount = arguments?.getInt(EXTRA_COL_COUNT, DEFAULT_COLUMN) ?: DEFAULT_COLUMN
    val gridLayoutManager = GridLayoutManager(view.context, colCount)
    binding?.recyclerView?.let { recyclerView ->
      recyclerView.adapter = mAdapter
      recyclerView.layoutManager = gridLayoutManager
      // The `!!` holds because onCreate always assigns mStickerAdapter before the view is created.
      val stickerItemTouch = StickerItemTouch(mStickerAdapter!!)
      stickerItemTouch.attachToRecyclerView(recyclerView)
      mStickerAdapter!!.longClickListener = (object :
          StickerAdapter.OnItemLongClickListener {
        override fun <T> onItemLongClick(
            data: T?,
            holder: RecyclerView.ViewHolder
        ): Boolean {
          // A long press hands the pressed row to the touch helper attached above.
          stickerItemTouch.setCurrentHolder(holder)
          return true
        }

      })
    }
    binding?.emptyLayout?.bindAdapter(mAdapter)

    when (mPackageId) {
      "-1" -> { //自定义表情
        binding?.progress?.visibility = View.GONE
        stickerViewModel.getStickers()
          .observe(viewLifecycleOwner) { list -> mStickerAdapter?.submitList(list) }
      }

      "-2" -> { //系统emoji
        binding?.recyclerView?.let { recyclerView ->
          recyclerView.viewTreeObserver?.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
              binding?.backspaceLayout?.let { backSpaceView ->
                hideViewUnderBackspace(binding!!.recyclerView, backSpaceView)
              }

              return true
            }
          })
          // The bottom padding, together with clipToPadding = false, lets the last rows scroll up
          // clear of the backspace area while items still draw inside the padding.
          val padding = recyclerView.resources.getDimensionPixelSize(R.dimen.mc_px_8)
          val bottomPadding = recyclerView.resources.getDimensionPixelSize(R.dimen.mc_px_50)
          recyclerView.setPadding(padding, 0, padding, bottomPadding)
          recyclerView.clipToPadding = false
        }

        binding?.progress?.visibility = View.GONE
        binding?.backspace?.visibility = View.VISIBLE
        binding?.backspace?.setOnClickListener {
          // The backspace press is reported as an item click with null data.
          mOnItemClickListener?.onItemClick<Any?>(null)
        }
      }

      else -> { //其他
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
          // Only the first loaded (non-empty) list is shown, and collection waits until resumed.
          // Stickers with a blank id are dropped.
          stickerViewModel.getSysStickerList().filter { it.isNotEmpty() }.take(1).collect { stickers ->
            val resultList = stickers
              .mapNotNull { if (!it.id.isBlank()) it else null }
            mStickerAdapter?.submitList(resultList.toMutableList<StickerImageRender>())
            binding?.progress?.visibility = View.GONE
          }
        }
      }
    }
  }

  fun setOnItemClickListener(listener: StickerAdapter.OnItemClickListener?) {
    this.mOnItemClickListener = listener
    // Also updates the adapter when it already exists; otherwise onCreate picks the listener up
    // from the field.
    mStickerAdapter?.clickListener = listener
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  /**
   * Dims each visible child whose right edge is past the target's left and whose bottom is below
   * the target's top. Alpha falls with how far the bottom reaches past the target's top, measured
   * against half the child's height.
   */
  private fun hideViewUnderBackspace(recyclerView: RecyclerView, target: View) {
    val visibleChildCount = recyclerView.childCount
    val targetViewLeft = target.left
    val targetViewTop = target.top
    for (i in 0 until visibleChildCount) {
      val adapterItemView = recyclerView.getChildAt(i)
      val adapterItemViewLeft = adapterItemView.left + adapterItemView.translationX
      val adapterItemViewTop = adapterItemView.top + adapterItemView.translationY
      val adapterItemViewRight =
          adapterItemViewLeft + adapterItemView.width - adapterItemView.paddingRight
      val adapterItemViewBottom =
          adapterItemViewTop + adapterItemView.height - adapterItemView.paddingBottom

      if (targetViewLeft < adapterItemViewRight && targetViewTop < adapterItemViewBottom) {
        // For example, with a child 100 px tall whose bottom sits 25 px below the target top,
        // alpha = 1 - 25/50 = 0.5. At 50 px or more of overlap, alpha is clamped to 0 and the
        // child is made invisible.
        val alpha = (1 - (adapterItemViewBottom - targetViewTop) / (adapterItemView.height / 2)).coerceAtLeast(0f)
        adapterItemView.alpha = alpha
        if (adapterItemView.alpha > 0) {
          adapterItemView.visibility = View.VISIBLE
        } else {
          adapterItemView.visibility = View.INVISIBLE
        }

      } else {
        // Children are recycled while scrolling, so a child that no longer overlaps must get its
        // full alpha and visibility back.
        adapterItemView.visibility = View.VISIBLE
        adapterItemView.alpha = 1f
      }
    }
  }
}
