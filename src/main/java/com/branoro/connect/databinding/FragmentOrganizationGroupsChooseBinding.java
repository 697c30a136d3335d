/*
 * Binds the fragment_organization_groups_choose layout, giving final references to its ImageButton
 * and RecyclerView beneath a LinearLayout root. Callers inflate the layout or bind an existing
 * root. bind checks pulldown first, then recyclerView, and throws if either lookup returns null.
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

public final class FragmentOrganizationGroupsChooseBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton pulldown;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentOrganizationGroupsChooseBinding(@NonNull LinearLayout rootView,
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
  public static FragmentOrganizationGroupsChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrganizationGroupsChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater derive layout params from it. The
    // addView call below then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_organization_groups_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrganizationGroupsChooseBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor and lands on the error path, with id set to
    // the view that was not found.
    missingId: {
      id = R.id.pulldown;
      ImageButton pulldown = rootView.findViewById(id);
      if (pulldown == null) {
        break missingId;
      }

      // This ID belongs to com.mobile.boe.R rather than to the app's own R class.
      id = com.mobile.boe.R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentOrganizationGroupsChooseBinding((LinearLayout) rootView, pulldown,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
