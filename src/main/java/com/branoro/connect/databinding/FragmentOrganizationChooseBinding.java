/*
 * Binds the fragment_organization_choose layout: an ImageButton and a RecyclerView inside a
 * LinearLayout root. The inflate overloads build the tree and delegate to bind, which resolves the
 * two children in order and throws if either is missing.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class FragmentOrganizationChooseBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton pulldown;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentOrganizationChooseBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton pulldown, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.pulldown = pulldown;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrganizationChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrganizationChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation. It is added to parent only when requested, so
    // parent must not be null in that case.
    View root = inflater.inflate(R.layout.fragment_organization_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrganizationChooseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pulldown;
      ImageButton pulldown = rootView.findViewById(id);
      if (pulldown == null) {
        break missingId;
      }

      // The RecyclerView's ID is taken from com.mobile.boe.R, not from the app's R class.
      id = com.mobile.boe.R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new FragmentOrganizationChooseBinding((LinearLayout) rootView, pulldown, recyclerView);
    }
    // id still holds whichever lookup failed, so the exception names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
