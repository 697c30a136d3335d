/*
 * Serves ViewPager2 pages from the given fragment list, one page per entry. An empty list makes
 * createFragment fall back to a new blank Fragment.
 */
package com.branoro.luckymoney.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class LMRecordsPageAdapter(
    var activity: FragmentActivity,
    var fragments: List<Fragment>
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        return if (fragments.size > 0) fragments[position] else Fragment()
    }
}
