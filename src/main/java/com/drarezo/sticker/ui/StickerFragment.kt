/*
 * Shows sticker packages as pages of a ViewPager2 with a TabLayout strip above them, and offers
 * static helpers that type an emoticon or a backspace into an EditText. The pager adapter starts
 * with the emoji package "-2" and, unless only emoji are shown, the favourites package "-1". Later
 * lists come from the view model's recentPackages. Any adapter change rebuilds every tab through
 * setupTabLayout, which reselects the package id saved before the change. Page selection and tab
 * selection each update the other, and each compares positions first, so the exchange stops after
 * one round.
 */
package com.drarezo.sticker.ui

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.drarezo.base.LifecycleFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.tabs.TabLayout
import com.drarezo.sticker.R
import com.drarezo.sticker.core.StickerCore
import com.drarezo.sticker.databinding.StickerFragmentStickerBinding
import com.drarezo.sticker.emojicon.Emoticon
import com.drarezo.sticker.model.StickerPackage
import com.drarezo.sticker.viewmodels.PackageListViewModel
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import java.util.Collections

@NBSInstrumented
class StickerFragment : LifecycleFragment() {

    companion object {
        /**
         * Bundle key for the emoji-only flag, which onCreate reads back into mOnlyShowEmoji.
         */
        const val EXTRA_ONLY_EMOJI = "onlyEmoji"

        @JvmStatic
        fun newInstance(): StickerFragment {
            return newInstance(false)
        }

        @JvmStatic
        fun newInstance(onlyShowEmoji: Boolean): StickerFragment {
            // The flag travels in the fragment arguments rather than a field, so it is still there
            // when the system recreates the fragment.
            return StickerFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(EXTRA_ONLY_EMOJI, onlyShowEmoji)
                }
            }
        }

        @JvmStatic
        fun input(editText: EditText, emoticon: Emoticon) {
            // A negative start means the field has no cursor, so the text is appended. Otherwise
            // the selection is replaced, or the text is inserted when start equals end. minOf and
            // maxOf order a backwards selection: start 7 and end 3 replace characters 3 to 7.
            val start = editText.selectionStart
            val end = editText.selectionEnd

            if (start < 0) {
                editText.append(emoticon.value())

            } else {
                emoticon.value()?.let {
                    editText.text.replace(minOf(start,end), maxOf(start,end), it, 0, it.length)
                }
            }
        }

        @JvmStatic
        fun backspace(editText: EditText) {
            // Sends only a key-down DEL event flagged as coming from the soft keyboard, so the
            // EditText handles it as one backspace press.
            editText.dispatchKeyEvent(
                KeyEvent(
                    0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                    KeyEvent.FLAG_SOFT_KEYBOARD or KeyEvent.FLAG_KEEP_TOUCH_MODE
                )
            )
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView. Callbacks use binding?. so they do
     * nothing once the view is gone.
     */
    private var binding: StickerFragmentStickerBinding? = null

    /**
     * Handed to the pager adapter once, when onViewCreated builds it.
     */
    private var mOnItemClickListener: StickerAdapter.OnItemClickListener? = null
    private lateinit var mPagerAdapter: StickerPagerFragmentAdapter
    private var mOnlyShowEmoji = false

    private val packageViewModel by viewModels<PackageListViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mOnlyShowEmoji = arguments?.getBoolean(EXTRA_ONLY_EMOJI) ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = StickerFragmentStickerBinding.inflate(inflater, container, false)
        return binding?.root
    }
    /**
     * Makes only the first onResume do the one-time load. It is set to false before loading, so
     * later resumes skip it.
     */
    var shouldLoadData = true
    override fun onResume() {
        super.onResume()
        // Emoji-only mode has no package list to wait for, so an empty list is submitted and the
        // loading mask is hidden at once.
        if (shouldLoadData && mOnlyShowEmoji) {
            shouldLoadData = false
            mPagerAdapter.submitPackages(Collections.emptyList())
            binding?.mask?.visibility = View.GONE
        } else if(shouldLoadData) {
            shouldLoadData = false
            // Collected in the view lifecycle scope, so collection stops when the view is
            // destroyed. Each emitted update count hides the loading mask.
            viewLifecycleOwner.lifecycleScope.launch {
                packageViewModel.observeUpdateCount(false).collect {
                    binding?.mask?.visibility = View.GONE
                }
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The built-in ids get fixed icons in setTabView: "-2" is the emoji page and "-1" the
        // favourites page.
        mPagerAdapter =
            StickerPagerFragmentAdapter(
                this,
                if (mOnlyShowEmoji) listOf(StickerPackage("-2")) else listOf(
                    StickerPackage("-2"),
                    StickerPackage("-1")
                ),
                object : DiffUtil.ItemCallback<StickerPackage>() {
                    override fun areItemsTheSame(
                        oldItem: StickerPackage,
                        newItem: StickerPackage
                    ): Boolean {
                        // Packages are matched by id alone.
                        return oldItem.id == newItem.id
                    }

                    override fun areContentsTheSame(
                        oldItem: StickerPackage,
                        newItem: StickerPackage
                    ): Boolean {
                        // Only isUserAdd and recommend are compared, the two fields that decide
                        // the tab badge. A package differing only in other fields counts as
                        // unchanged.
                        return oldItem.isUserAdd == newItem.isUserAdd && oldItem.recommend == newItem.recommend
                    }
                })
        mPagerAdapter.setOnItemClickListener(mOnItemClickListener)

        // Every kind of data change rebuilds the whole tab strip. This keeps the tab count equal
        // to the page count plus the offset, and tries to reselect mSelectedPackageId.
        mPagerAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                setupTabLayout(mSelectedPackageId)
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                setupTabLayout(mSelectedPackageId)
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                setupTabLayout(mSelectedPackageId)
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                setupTabLayout(mSelectedPackageId)
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                setupTabLayout(mSelectedPackageId)
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                setupTabLayout(mSelectedPackageId)
            }
        })

        binding?.pager?.adapter = mPagerAdapter

        // Keeps up to 8 pages on each side of the current page attached.
        binding?.pager?.offscreenPageLimit = 8
        binding?.pager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // 更新选中的tab
                binding?.tabLayout?.let {f ->
                    val i = getTabOffset() + position
                    // The tab index is the page index shifted by getTabOffset(): page 2 is tab 3
                    // when the add tab exists. Selecting only on a difference ends the loop with
                    // onTabSelected, which moves the pager.
                    if (f.selectedTabPosition != i) {
                        val tabAt = f.getTabAt(i)
                        tabAt?.select()
                    }
                }

                val sp = mPagerAdapter.getPackageAt(position)
                if (sp != null) {
                    // Viewing a recommended package the user has not added adds it through
                    // StickerCore. recommend is cleared on the object first, so later visits do
                    // not add it again.
                    if (!sp.isUserAdd && sp.recommend) {
                        sp.recommend = false
                        StickerCore.getInstance().addRecommendPackageToUser(sp.id)
                    }
                }
            }
        })

        if(!mOnlyShowEmoji) {
            packageViewModel.recentPackages.observe(viewLifecycleOwner) {
                // The id of the package now shown is saved before the new list goes in. The tab
                // rebuild triggered by submitPackages can then select the same package even if its
                // index moved.
                val selectedIndex = binding?.pager?.currentItem ?: 0
                mSelectedPackageId = mPagerAdapter.getPackageId(selectedIndex)
                mPagerAdapter.submitPackages(it)
            }
        }
    }

    fun setOnItemClickListener(listener: StickerAdapter.OnItemClickListener?) {
        mOnItemClickListener = listener
    }
    /**
     * Starts at the emoji package id "-2". Only the recentPackages observer changes it.
     */
    private var mSelectedPackageId:String = "-2"

    // Unless only emoji is shown, the first tab opens the package list instead of a page
    internal fun getTabOffset(): Int {
        return if (mOnlyShowEmoji) 0 else 1
    }

    private class TabSelectedListener(
        private val binding: StickerFragmentStickerBinding,
        private val fragment: StickerFragment,
        private val selectedPackageId : String?
    ): TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab) {
            // Tapping the add tab again while it is already selected still opens the package list.
            if (tab.position < fragment.getTabOffset()) {
                openPackageList()
            }
        }

        override fun onTabSelected(tab: TabLayout.Tab) {
            if (tab.position >= fragment.getTabOffset()) {
                val i = tab.position - fragment.getTabOffset()
                // Moves without animation, and only when the page differs, so a tab selected from
                // onPageSelected does not set the page again.
                if (i != binding.pager.currentItem) {
                    binding.pager.setCurrentItem(i, false)
                }
            } else {
                openPackageList()
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
        }

        private fun openPackageList() {
            val intent = Intent(fragment.context, PackageListActivity::class.java)
            fragment.startActivity(intent)

            // 重新选中当前页对应的tab
            val tabAt: TabLayout.Tab? = binding.tabLayout.getTabAt(binding.pager.currentItem + fragment.getTabOffset())
            tabAt?.select()

            StickerCore.getInstance().eventListener.onOpenPackageList()
        }
    }
    /**
     * Selects the tab of page position later through View.post, after setupTabLayout has rebuilt
     * the strip.
     */
    private class SelectTabRunnable(
        private val binding: StickerFragmentStickerBinding,
        private val position: Int,
        private val fragment: StickerFragment,
        private val selectedPackageId: String?
    ): Runnable {
        override fun run() {
            binding.tabLayout.getTabAt(fragment.getTabOffset() + position)?.select()
        }
    }

    /**
     * Used when the saved package id is not in the adapter. It selects the first page's tab,
     * skipping the add tab.
     */
    private class SelectFirstTabRunnable(
        private val binding: StickerFragmentStickerBinding,
        private val fragment: StickerFragment,
        private val selectedPackageId: String?
    ): Runnable {
        override fun run() {
            binding.tabLayout.getTabAt(fragment.getTabOffset())?.select()
        }
    }


    fun setUserVisible(fm: FragmentManager, visible: Boolean) {
        // A visible fragment may reach RESUMED, while a hidden one is held at STARTED. onResume,
        // and with it the one-time load, therefore waits until the fragment is first shown.
        fm.beginTransaction().setMaxLifecycle(this, if(visible) Lifecycle.State.RESUMED else Lifecycle.State.STARTED).commit()
    }

    fun setupTabLayout(selectedPackageId: String) {
        binding?.apply {
            // Listeners are cleared before tabs are re-added, so building the strip fires no tab
            // callback: the pager does not move and no package list opens.
            tabLayout.removeAllTabs()
            tabLayout.clearOnTabSelectedListeners()

            mPagerAdapter.itemCount.let {
                // Creates one tab per page plus the add tab when present: 5 packages with offset 1
                // give tabs 0 to 5.
                for (i in 0..<it + getTabOffset()) {
                    tabLayout.addTab(setTabView(tabLayout, tabLayout.newTab(), i))
                }
            }

            tabLayout.addOnTabSelectedListener(TabSelectedListener(this, this@StickerFragment, selectedPackageId))

            mPagerAdapter.indexOfPackage(selectedPackageId).let {
                // A missing id (index -1) targets the first page's tab, at position
                // getTabOffset(). A post is queued only when the target differs from the selected
                // tab: an id at index 2 with offset 1 targets tab 3.
                if (getTabOffset() + maxOf(it, 0) != tabLayout.selectedTabPosition) {
                    if (it > -1) {
                        tabLayout.post(SelectTabRunnable(this, it, this@StickerFragment, selectedPackageId))
                    } else {
                        tabLayout.post(SelectFirstTabRunnable(this, this@StickerFragment, selectedPackageId))
                    }
                }
            }
        }
    }

    private fun setTabView(container: ViewGroup, tab: TabLayout.Tab, position:Int): TabLayout.Tab {
        val view = LayoutInflater.from(container.context).inflate(R.layout.sticker_layout_sticker_tab, container, false)
        tab.customView = view
        // customView was assigned just above, so the !! cannot fail here.
        val icon = tab.customView!!.findViewById<ImageView>(R.id.icon)
        val badge = tab.customView!!.findViewById<View>(R.id.badge)
        if (position < getTabOffset()) {
            icon.setImageResource(R.drawable.sticker_ic_add)
        } else {
            val p = position - getTabOffset()
            // getOrNull gives null when p is past currentPackages. A null package takes the else
            // branch with a null URL and keeps the badge hidden.
            val sp = mPagerAdapter.currentPackages.getOrNull(p)
            when(sp?.id) {
                "-1" -> {
                    icon.setImageResource(R.drawable.sticker_ic_fav)
                }
                "-2" -> {
                    icon.setImageResource(R.drawable.sticker_ic_emoji)
                }
                else -> {
                    // Shows the placeholder while the small picture loads, and the failure
                    // drawable if it cannot be loaded.
                    Glide.with(container.context).asBitmap().load(sp?.smallPicUrl)
                        .apply(RequestOptions().placeholder(R.drawable.sticker_ic_emoji_people_light))
                        .error(R.drawable.sticker_ic_pkg_loading_failed).into(icon)
                    // Uses the same rule as onPageSelected: the badge shows only for a recommended
                    // package the user has not added.
                    badge.visibility = if (sp?.recommend == true && !sp.isUserAdd) View.VISIBLE else View.GONE
                }
            }
        }
        return tab
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view be released while the fragment itself lives
        // on.
        binding = null
    }
}
