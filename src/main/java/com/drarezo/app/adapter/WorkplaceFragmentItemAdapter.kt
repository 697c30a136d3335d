package com.drarezo.app.adapter

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.branoro.map.sdk.model.UserTagInfo
import com.drarezo.app.fragment.AppFragment
import com.drarezo.app.fragment.AppFragmentCustom

/**
 * The pages of the workplace: one per user tag, titled with the tag's name: the native apps page
 * (AppFragment) for a tag of showType 1, an AppFragmentCustom for the others.
 * The pages are told when they are shown through setUserVisibleHint, which their lazy loading
 * waits for.
 */
@Suppress("DEPRECATION")
class WorkplaceFragmentItemAdapter(
    fm: FragmentManager,
    private val viewPager: ViewPager,
    tags: List<UserTagInfo>,
    private val configId: String?
) : FragmentStatePagerAdapter(fm, BEHAVIOR_SET_USER_VISIBLE_HINT) {

    private val tags: MutableList<UserTagInfo> = ArrayList(tags)
    private val pages = SparseArray<Fragment>()

    /** Shows another list of tags; every page is built anew. */
    fun setNewData(tags: List<UserTagInfo>?) {
        this.tags.clear()
        if (tags != null) {
            this.tags.addAll(tags)
        }
        notifyDataSetChanged()
    }

    /** The page the pager shows now, null while it is not built. */
    fun getCurrentFragmentItem(): Fragment? {
        return pages.get(viewPager.currentItem)
    }

    override fun getItem(position: Int): Fragment {
        // a tag of the native apps page (showType 1) shows the user's apps, with the way to the app store
        return if (tags[position].showType == SHOW_TYPE_APPS) AppFragment() else AppFragmentCustom.newInstance(tags[position], configId)
    }

    override fun getCount(): Int {
        return tags.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return tags[position].name?.trim() ?: ""
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        pages.put(position, fragment)
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        pages.remove(position)
        super.destroyItem(container, position, `object`)
    }

    override fun getItemPosition(`object`: Any): Int {
        // The tags may have moved or gone: no page keeps its place.
        return PagerAdapter.POSITION_NONE
    }

    private companion object {
        const val SHOW_TYPE_APPS = 1
    }
}
