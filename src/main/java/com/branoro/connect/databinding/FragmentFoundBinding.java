/*
 * Binds the fragment_found layout: a LinearLayout root holding a TextView, a FrameLayout and an
 * androidx Toolbar, each found by id. inflate creates the tree and calls bind. bind returns a
 * binding only when all three lookups succeed; otherwise it throws a NullPointerException with the
 * resource name of the first missing id.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class FragmentFoundBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * This is androidx.appcompat.widget.Toolbar, not android.widget.Toolbar, so a framework Toolbar
   * under the toolbar id would fail the cast in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  public FragmentFoundBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyText,
      @NonNull FrameLayout fragmentContainer, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.fragmentContainer = fragmentContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater uses parent only for layout params. Attaching waits
    // for the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFoundBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in the order emptyText, fragmentContainer, toolbar, and the first null decides
      // the reported id. For example, with fl_fragment and toolbar both absent, the message names
      // fl_fragment.
      TextView emptyText = rootView.findViewById(R.id.empty_tv);
      if (emptyText == null) {
        id = R.id.empty_tv;
        break missingId;
      }

      FrameLayout fragmentContainer = rootView.findViewById(R.id.fl_fragment);
      if (fragmentContainer == null) {
        id = R.id.fl_fragment;
        break missingId;
      }

      Toolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }

      // The root cast needs a LinearLayout root; it runs only after all three lookups succeed.
      return new FragmentFoundBinding((LinearLayout) rootView, emptyText, fragmentContainer,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
