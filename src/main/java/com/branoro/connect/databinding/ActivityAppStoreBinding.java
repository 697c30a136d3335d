/*
 * Wraps the inflated activity_app_store layout in typed references to its root LinearLayout, its
 * tab strip and its pager. Either inflate method builds the view tree and hands the root to bind.
 * bind looks up each required child by id and constructs the instance. If a child is missing,
 * construction stops with a NullPointerException that names that id.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.branoro.wrap.R;

public final class ActivityAppStoreBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    /**
     * Holds the same object as rootView, since bind passes the root, cast to LinearLayout, for
     * both arguments.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager viewPager;

    public ActivityAppStoreBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout, @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityAppStoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAppStoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout parameters, and attaching is
        // done as a separate step. So when attachToParent is true the parent must be non-null, or
        // addView throws.
        View root = inflater.inflate(com.branoro.connect.R.layout.activity_app_store, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAppStoreBinding bind(@NonNull View rootView) {
        String missingId;
        // Casting the root throws ClassCastException if the layout's top element is not a
        // LinearLayout. This same reference also becomes contentLayout.
        LinearLayout linearLayout = (LinearLayout) rootView;
        // The tab id comes from com.branoro.wrap.R, not from com.branoro.connect.R, so the lookup
        // matches only if the layout uses that same id value.
        int i = R.id.tab_layout;
        TabLayout tabLayout = (TabLayout) rootView.findViewById(i);
        if (tabLayout != null) {
            int i2 = com.branoro.connect.R.id.view_pager;
            ViewPager viewPager = (ViewPager) rootView.findViewById(i2);
            if (viewPager != null) {
                return new ActivityAppStoreBinding((LinearLayout) rootView, linearLayout, tabLayout, viewPager);
            }
            // Only the pager lookup has failed at this point, so the message names view_pager
            // rather than the tab id.
            missingId = rootView.getResources().getResourceName(i2);
        } else {
            missingId = rootView.getResources().getResourceName(i);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
