/*
 * Inflates the roaming file layout and keeps typed references to its CoordinatorLayout root and
 * five children: an AppBarLayout, an McSearchView, a TabLayout, an AppCompat Toolbar and an
 * McViewPager. The inflate overloads hand the view tree to bind, which looks up each child by id
 * in a fixed order and passes them to the constructor, which only stores them. The first child
 * that cannot be found stops bind with a NullPointerException naming that child's resource.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.drarezo.widget.McSearchView;
import com.drarezo.widget.McViewPager;
import com.branoro.wrap.R;

public final class PSessionActivityRoamingFileBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final McSearchView searchView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final McViewPager viewPager;

  public PSessionActivityRoamingFileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull McSearchView searchView,
      @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar, @NonNull McViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.searchView = searchView;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionActivityRoamingFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionActivityRoamingFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the CoordinatorLayout root is returned; a given parent still
    // supplies layout params.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_session_activity_roaming_file, parent, false);
    if (attachToParent) {
      // A non-null parent is required when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionActivityRoamingFileBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // Ids come from three R classes: com.branoro.wrap.R for appbar, tab_layout and viewpager,
      // com.mobile.boe.R for search_view, and com.branoro.connect.R for toolbar.
      id = R.id.appbar;
      AppBarLayout appBarLayout = rootView.findViewById(R.id.appbar);
      if (appBarLayout == null) {
        break missingId;
      }

      id = com.mobile.boe.R.id.search_view;
      McSearchView searchView = rootView.findViewById(com.mobile.boe.R.id.search_view);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(R.id.tab_layout);
      if (tabLayout == null) {
        break missingId;
      }

      id = com.branoro.connect.R.id.toolbar;
      // Toolbar is androidx.appcompat.widget.Toolbar, so the layout's toolbar must be that class
      // or a subclass, or the assignment throws ClassCastException.
      Toolbar toolbar = rootView.findViewById(com.branoro.connect.R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewpager;
      McViewPager viewPager = rootView.findViewById(R.id.viewpager);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast requires the root to be a
      // CoordinatorLayout.
      return new PSessionActivityRoamingFileBinding((CoordinatorLayout) rootView, appBarLayout,
          searchView, tabLayout, toolbar, viewPager);
    }
    // For example, if tab_layout is absent, id holds com.branoro.wrap.R.id.tab_layout, and the
    // toolbar and viewpager lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
