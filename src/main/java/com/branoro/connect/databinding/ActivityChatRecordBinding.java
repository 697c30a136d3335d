/*
 * Binds activity_chat_record: a search row with its text, a swipe-to-refresh container, a tab
 * strip and a McViewPager under a LinearLayout root. inflate hands the new root to bind, which
 * checks the five children in order. The binding is built only when all five are present;
 * otherwise bind throws a NullPointerException naming the first missing id.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.drarezo.widget.McViewPager;
import com.branoro.connect.R;

public final class ActivityChatRecordBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout searchLayout;

    @NonNull
    public final TextView searchText;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * Typed as McViewPager, so the view with id view_pager in this layout must be that class, not
     * a plain ViewPager.
     */
    @NonNull
    public final McViewPager viewPager;

    public ActivityChatRecordBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout searchLayout, @NonNull TextView searchText, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TabLayout tabLayout, @NonNull McViewPager viewPager) {
        this.rootView = rootView;
        this.searchLayout = searchLayout;
        this.searchText = searchText;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityChatRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChatRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind sees the layout root. attachToParent true then requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_chat_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChatRecordBinding bind(@NonNull View rootView) {
        // Here the search id names a LinearLayout, whereas ActivityChatRecordSearchBinding casts a
        // view with the same id name to EditText. Each cast depends on its own layout file.
        int i = R.id.search;
        LinearLayout linearLayout = (LinearLayout) rootView.findViewById(i);
        if (linearLayout != null) {
            i = R.id.search_tv;
            TextView textView = (TextView) rootView.findViewById(i);
            if (textView != null) {
                i = R.id.swipeRefreshLayout;
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(i);
                if (swipeRefreshLayout != null) {
                    // tab_layout is read from com.branoro.wrap.R, while view_pager comes from this
                    // module's R. Both ids must match the ones used in activity_chat_record.
                    i = com.branoro.wrap.R.id.tab_layout;
                    TabLayout tabLayout = (TabLayout) rootView.findViewById(i);
                    if (tabLayout != null) {
                        i = R.id.view_pager;
                        McViewPager mcViewPager = (McViewPager) rootView.findViewById(i);
                        if (mcViewPager != null) {
                            // The root is cast rather than looked up, so it must be a LinearLayout
                            // in the layout file.
                            return new ActivityChatRecordBinding((LinearLayout) rootView, linearLayout, textView, swipeRefreshLayout, tabLayout, mcViewPager);
                        }
                    }
                }
            }
        }
        // i still holds the id of the failed lookup, so the message names that view. For example,
        // it holds R.id.swipeRefreshLayout if the refresh container is absent.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
