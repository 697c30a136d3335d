/*
 * Binds fragment_more_tab_module, whose CoordinatorLayout root is exposed both as root and as
 * contentLayout, along with one FrameLayout child found by id. inflate inflates the layout and
 * passes it to bind. bind throws, naming framelayout, if that child is absent.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class FragmentMoreTabModuleBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  /**
   * Same object as root: bind assigns the cast root view to both fields.
   */
  @NonNull
  public final CoordinatorLayout contentLayout;

  @NonNull
  public final FrameLayout frameLayout;

  public FragmentMoreTabModuleBinding(@NonNull CoordinatorLayout root,
      @NonNull CoordinatorLayout contentLayout, @NonNull FrameLayout frameLayout) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentMoreTabModuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreTabModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_more_tab_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreTabModuleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // This cast cannot break out of the block; a root that is not a CoordinatorLayout throws
      // ClassCastException before the FrameLayout lookup is reached.
      CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

      // The id is spelled framelayout in lowercase, and that is the entry name getResourceName
      // reports if the lookup fails.
      id = R.id.framelayout;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      return new FragmentMoreTabModuleBinding((CoordinatorLayout) rootView, contentLayout,
          frameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
