package com.drarezo.mail.adapter;

import android.annotation.SuppressLint;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import com.drarezo.mail.fragment.NewMessageListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The result pages of the mail search: one tab per item of the menu resource (its id is the tab
 * id the host builds the search for, its title the tab's title).
 */
public class SearchViewPagerAdapter extends FragmentPagerAdapter {

    private final FragmentActivity activity;
    private final String accountUuid;
    private final List<Integer> tabIds = new ArrayList<>();
    private final List<CharSequence> titles = new ArrayList<>();
    private final List<NewMessageListFragment> fragments = new ArrayList<>();
    private NewMessageListFragment currentFragment;

    public SearchViewPagerAdapter(FragmentActivity activity, String accountUuid) {
        super(activity.getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.activity = activity;
        this.accountUuid = accountUuid;
    }

    /** Takes the tabs from the items of the menu. */
    @SuppressLint("RestrictedApi")
    public void setMenuResource(int menuRes) {
        Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
        new MenuInflater(activity).inflate(menuRes, menu);
        tabIds.clear();
        titles.clear();
        fragments.clear();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            tabIds.add(item.getItemId());
            titles.add(item.getTitle());
            fragments.add(NewMessageListFragment.newSearchInstance(accountUuid, item.getItemId()));
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (item instanceof NewMessageListFragment) {
            fragments.set(position, (NewMessageListFragment) item);
        }
        return item;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        currentFragment = (NewMessageListFragment) object;
    }

    /** The page shown now (the first one before the pager has shown any). */
    public NewMessageListFragment getCurrentFragment() {
        if (currentFragment == null && !fragments.isEmpty()) {
            return fragments.get(0);
        }
        return currentFragment;
    }

    /** Runs the host's search again in every page that has its view. */
    public void refresh() {
        for (NewMessageListFragment fragment : fragments) {
            if (fragment.isAdded() && fragment.getView() != null) {
                fragment.refresh();
            }
        }
    }
}
