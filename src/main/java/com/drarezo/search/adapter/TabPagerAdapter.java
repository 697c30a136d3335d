package com.drarezo.search.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import com.drarezo.search.fragment.AppResultFragment;
import com.drarezo.search.fragment.ContactResultFragment;
import com.drarezo.search.fragment.DeptResultFragment;
import com.drarezo.search.fragment.GroupResultFragment;
import com.drarezo.search.fragment.RecordResultFragment;
import com.drarezo.search.fragment.RemoteGroupResultFragment;
import com.drarezo.search.fragment.SearchResultFragment;
import com.drarezo.search.fragment.SubscriptionResultFragment;
import com.mobile.boe.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The tabs of the search screen, one per visible item of its tab menu (p_search_menu_*): the
 * item's title is the tab title and its id picks the result fragment. Items whose id has no
 * fragment are left out.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private static final Map<Integer, Class<? extends SearchResultFragment<?>>> FRAGMENTS = new HashMap<>();

    static {
        register(R.id.p_search_tab_contacts, ContactResultFragment.class);
        register(R.id.p_search_tab_dept, DeptResultFragment.class);
        register(R.id.p_search_tab_app, AppResultFragment.class);
        register(R.id.p_search_tab_group, GroupResultFragment.class);
        register(R.id.p_search_tab_record, RecordResultFragment.class);
        register(R.id.p_search_tab_remote_group, RemoteGroupResultFragment.class);
        register(R.id.p_search_tab_subscription, SubscriptionResultFragment.class);
    }

    /** lets menu item id show fragments of type (other modules add their tabs this way) */
    public static void register(int menuItemId, Class<? extends SearchResultFragment<?>> type) {
        FRAGMENTS.put(menuItemId, type);
    }

    private final List<MenuItem> items = new ArrayList<>();
    private final SparseArray<SearchResultFragment> fragments = new SparseArray<>();

    public TabPagerAdapter(Activity activity, Menu menu) {
        super(((FragmentActivity) activity).getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible() && FRAGMENTS.containsKey(item.getItemId())) {
                items.add(item);
            }
        }
    }

    @NonNull
    @Override
    public SearchResultFragment getItem(int position) {
        SearchResultFragment existing = fragments.get(position);
        if (existing != null) {
            return existing;
        }
        try {
            SearchResultFragment fragment = FRAGMENTS.get(items.get(position).getItemId()).newInstance();
            fragment.setPosition(position);
            return fragment;
        } catch (IllegalAccessException | InstantiationException e) {
            throw new IllegalStateException("cannot create the search tab " + items.get(position).getTitle(), e);
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        if (fragment instanceof SearchResultFragment) {
            fragments.put(position, (SearchResultFragment) fragment);
        }
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
        fragments.remove(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getTitle();
    }

    /** the tab fragments created so far, by position */
    public SparseArray<SearchResultFragment> getFragmentArrayMap() {
        return fragments;
    }
}
