/*
 * Wraps the activity_main_tab_edit layout, a ConstraintLayout root containing a nested
 * ConstraintLayout, a BottomNavigationView, two RecyclerViews, a LinearLayout and several text
 * views. Instances come from inflate, which creates the tree and passes its root to bind, or from
 * bind on an existing tree. bind looks up every child by id in a fixed order and either returns a
 * binding with every field set or throws on the first id it cannot find.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.branoro.connect.R;

public final class ActivityMainTabEditBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled by looking up app_tab_more_dialog_body_view, not by casting the root, so it is
   * whichever view under rootView carries that id.
   */
  @NonNull
  public final ConstraintLayout moreDialogBody;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView doneMoreEditText;

  /**
   * navAllRecycler and navRecyclerEdit are both RecyclerViews from different ids,
   * nav_all_recycler_edit_view and nav_recycler_edit_view; swapping them in the constructor call
   * would compile and silently swap the lists.
   */
  @NonNull
  public final RecyclerView navAllRecycler;

  @NonNull
  public final TextView navAllTitle;

  @NonNull
  public final LinearLayout navPreView;

  @NonNull
  public final RecyclerView navRecyclerEdit;

  @NonNull
  public final TextView navTipEdit;

  @NonNull
  public final TextView navTip;

  @NonNull
  public final TextView navTitleEdit;

  @NonNull
  public final TextView titleMoreEditText;

  public ActivityMainTabEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout moreDialogBody, @NonNull BottomNavigationView bottomNavigation,
      @NonNull TextView cancelText, @NonNull TextView doneMoreEditText,
      @NonNull RecyclerView navAllRecycler, @NonNull TextView navAllTitle,
      @NonNull LinearLayout navPreView, @NonNull RecyclerView navRecyclerEdit,
      @NonNull TextView navTipEdit, @NonNull TextView navTip, @NonNull TextView navTitleEdit,
      @NonNull TextView titleMoreEditText) {
    this.rootView = rootView;
    this.moreDialogBody = moreDialogBody;
    this.bottomNavigation = bottomNavigation;
    this.cancelText = cancelText;
    this.doneMoreEditText = doneMoreEditText;
    this.navAllRecycler = navAllRecycler;
    this.navAllTitle = navAllTitle;
    this.navPreView = navPreView;
    this.navRecyclerEdit = navRecyclerEdit;
    this.navTipEdit = navTipEdit;
    this.navTip = navTip;
    this.navTitleEdit = navTitleEdit;
    this.titleMoreEditText = titleMoreEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainTabEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true; inflating with attachToRoot false keeps
   * the returned view the layout root, so bind gets the ConstraintLayout rather than parent.
   */
  @NonNull
  public static ActivityMainTabEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main_tab_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainTabEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each id is stored before its lookup so the break keeps the failing one; for instance, if
    // nav_pre_view is absent, the first six lookups pass, id holds nav_pre_view, and the remaining
    // five are skipped.
    missingId: {
      id = R.id.app_tab_more_dialog_body_view;
      ConstraintLayout moreDialogBody = rootView.findViewById(id);
      if (moreDialogBody == null) {
        break missingId;
      }

      id = R.id.bottom_preview_navigation_view;
      BottomNavigationView bottomNavigation = rootView.findViewById(id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.cancel_text_view;
      TextView cancelText = rootView.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.done_more_edit_text_view;
      TextView doneMoreEditText = rootView.findViewById(id);
      if (doneMoreEditText == null) {
        break missingId;
      }

      id = R.id.nav_all_recycler_edit_view;
      RecyclerView navAllRecycler = rootView.findViewById(id);
      if (navAllRecycler == null) {
        break missingId;
      }

      id = R.id.nav_all_title_edit_view;
      TextView navAllTitle = rootView.findViewById(id);
      if (navAllTitle == null) {
        break missingId;
      }

      id = R.id.nav_pre_view;
      LinearLayout navPreView = rootView.findViewById(id);
      if (navPreView == null) {
        break missingId;
      }

      id = R.id.nav_recycler_edit_view;
      RecyclerView navRecyclerEdit = rootView.findViewById(id);
      if (navRecyclerEdit == null) {
        break missingId;
      }

      id = R.id.nav_tip_edit_view;
      TextView navTipEdit = rootView.findViewById(id);
      if (navTipEdit == null) {
        break missingId;
      }

      id = R.id.nav_tip_view;
      TextView navTip = rootView.findViewById(id);
      if (navTip == null) {
        break missingId;
      }

      id = R.id.nav_title_edit_view;
      TextView navTitleEdit = rootView.findViewById(id);
      if (navTitleEdit == null) {
        break missingId;
      }

      id = R.id.title_more_edit_text_view;
      TextView titleMoreEditText = rootView.findViewById(id);
      if (titleMoreEditText == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a root that is not a ConstraintLayout
      // fails with ClassCastException only once every child has been found.
      return new ActivityMainTabEditBinding((ConstraintLayout) rootView, moreDialogBody,
          bottomNavigation, cancelText, doneMoreEditText, navAllRecycler, navAllTitle, navPreView,
          navRecyclerEdit, navTipEdit, navTip, navTitleEdit, titleMoreEditText);
    }
    // Builds the message from the full resource name of the failing id, for example one ending in
    // ":id/nav_pre_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
