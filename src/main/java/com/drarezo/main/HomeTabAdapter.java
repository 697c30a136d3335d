/*
 * Supplies one pager page for each menu item, creating each page's fragment by reflection from the
 * item's content description, which must hold a fragment class name. customFragmentArrayMap swaps
 * a page and bumps that position's version, which getItemId folds into the id so the pager treats
 * the swap as a new fragment. getItemPosition always returns POSITION_NONE, so every data-set
 * change makes the pager instantiate its pages again. instantiateItem then brings the list in line
 * with the fragment the manager actually returns.
 */
package com.drarezo.main;

import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.drarezo.log.MLog;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;

public class HomeTabAdapter extends FragmentPagerAdapter {

    public final Menu mMenu;

    public final ArrayList<Fragment> fragmentArrayMap;

    private final int[] mVersions;

    public HomeTabAdapter(@NonNull FragmentManager fm, @NonNull Menu menu) {
        super(fm);
        mMenu = menu;
        fragmentArrayMap = new ArrayList<>();
        // Holds one replacement counter for each menu item. It is sized from the menu once, so the
        // menu size must not change afterwards.
        mVersions = new int[mMenu.size()];
        for (int i = 0, size = mMenu.size(); i < size; i++) {
            fragmentArrayMap.add(
                    MainTabHelper.getTabFragmentByClassName(
                            MenuItemCompat.getContentDescription(mMenu.getItem(i)).toString())
            );
        }
    }

    @Override
    @NonNull
    public Fragment getItem(int position) {
        MLog.d("getItem:" + position);
        return fragmentArrayMap.get(position);
    }

    /**
     * position must be within the menu size. The version is bumped before notifyDataSetChanged, so
     * the pager sees a new id when it instantiates the page again.
     */
    public void customFragmentArrayMap(int position, Fragment fragment) {
        fragmentArrayMap.set(position, fragment);
        mVersions[position]++;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(@androidx.annotation.NonNull ViewGroup container, int position, @androidx.annotation.NonNull Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return mMenu.size();
    }

    /**
     * For example, item id 5 after one replacement gives 5 + 2^32 = 4294967301.
     */
    @Override
    public long getItemId(int position) {
        // A per-position replacement count is part of the id, so a replaced fragment gets a new tag.
        // The pager then adds it instead of reattaching the old one.
        return mMenu.getItem(position).getItemId() + ((long) mVersions[position] << 32);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    @Nullable
    public CharSequence getPageTitle(int position) {
        return mMenu.getItem(position).getTitle();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // super may return a fragment it found already in the FragmentManager under this page's
        // tag, not the one in the list. The list is updated to that instance, so getItem and later
        // lookups refer to the fragment that is actually attached.
        Object fragment = super.instantiateItem(container, position);
        if (fragment instanceof Fragment) {
            MLog.d("instantiateItem:" + fragment.getClass().getSimpleName());
            if (fragmentArrayMap.get(position) != fragment) {
                fragmentArrayMap.set(position, (Fragment) fragment);
            }
            // This runs on every instantiation, including when an existing fragment is reattached,
            // so the hook can see the same fragment more than once.
            onCreateFragment(mMenu.getItem(position), (Fragment) fragment);
        }
        return fragment;
    }

    /**
     * Empty hook for subclasses to set up each fragment alongside its menu item.
     */
    public void onCreateFragment(MenuItem item, Fragment fragment) {
    }
}
