/*
 * Binds the fragment_found_list layout, a LinearLayout root holding one RecyclerView found by the
 * id found_app_list. inflate builds the tree and hands it to bind. If that id is absent, bind
 * throws a NullPointerException naming it.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class FragmentFoundListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Only the view is bound; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView foundAppList;

  public FragmentFoundListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView foundAppList) {
    this.rootView = rootView;
    this.foundAppList = foundAppList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFoundListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFoundListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_found_list, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFoundListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      RecyclerView foundAppList = rootView.findViewById(R.id.found_app_list);
      if (foundAppList == null) {
        id = R.id.found_app_list;
        break missingId;
      }

      // The root cast expects a LinearLayout; another root type throws ClassCastException.
      return new FragmentFoundListBinding((LinearLayout) rootView, foundAppList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
