/*
 * Wraps the fragment_my_job_card_new layout, whose FrameLayout root holds a single FrameLayout
 * child with ID fragment_container. inflate builds the view tree and hands it to bind, which
 * resolves that child or throws.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class FragmentMyJobCardNewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  public FragmentMyJobCardNewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyJobCardNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyJobCardNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards keeps the parent's layout
    // params while bind runs on the root. The parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_my_job_card_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyJobCardNewBinding bind(@NonNull View rootView) {
    FrameLayout fragmentContainer = rootView.findViewById(R.id.fragment_container);
    // With only one required child there is no labeled block, and the missing ID's resource name
    // is put straight into the exception message.
    if (fragmentContainer == null) {
      String missingId = rootView.getResources().getResourceName(R.id.fragment_container);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must itself be a FrameLayout, or the cast throws.
    return new FragmentMyJobCardNewBinding((FrameLayout) rootView, fragmentContainer);
  }
}
