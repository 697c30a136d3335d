package com.drarezo.favorites

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter
import com.mobile.boe.R

/**
 * The category pages of the favorites screen: all, files, images, links, voice (the positions
 * FavoritesListFragment.newInstance filters by). Each page's fragment is made once and kept, so
 * getItem hands back the page on screen.
 */
open class FavoritesPagerAdapter(private val activity: FragmentActivity) :
        FragmentPagerAdapter(activity.supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val pages = arrayOfNulls<FavoritesListFragment>(TITLES.size)

    override fun getCount(): Int = TITLES.size

    override fun getItem(position: Int): Fragment {
        return pages[position] ?: FavoritesListFragment.newInstance(position).also { pages[position] = it }
    }

    override fun instantiateItem(container: android.view.ViewGroup, position: Int): Any {
        // The pager may hand back a fragment restored by the fragment manager: keep that one.
        val fragment = super.instantiateItem(container, position)
        if (fragment is FavoritesListFragment) {
            pages[position] = fragment
        }
        return fragment
    }

    override fun getPageTitle(position: Int): CharSequence = activity.getString(TITLES[position])
}

/** The page titles, by position. */
private val TITLES = intArrayOf(
        R.string.p_favorites_tab_all,
        R.string.p_favorites_tab_file,
        R.string.p_favorites_tab_image,
        R.string.p_favorites_tab_link,
        R.string.p_favorites_tab_voice
)
