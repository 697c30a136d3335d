/*
 * Binds the fragment_file_tran_clear layout, whose LinearLayout root holds two TextViews found by
 * the ids cancel and clear. inflate creates the tree and passes it to bind. bind can also take a
 * tree inflated elsewhere, and it throws a NullPointerException naming the first id it cannot
 * find.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class FragmentFileTranClearBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView clear;

  public FragmentFileTranClearBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView clear) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.clear = clear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFileTranClearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFileTranClearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params without attaching; the
    // addView below attaches only on request.
    View root = inflater.inflate(R.layout.fragment_file_tran_clear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFileTranClearBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // cancel is looked up before clear, so when both are absent the message names cancel.
      TextView cancel = rootView.findViewById(R.id.cancel);
      if (cancel == null) {
        id = R.id.cancel;
        break missingId;
      }

      TextView clear = rootView.findViewById(R.id.clear);
      if (clear == null) {
        id = R.id.clear;
        break missingId;
      }

      // The root cast throws ClassCastException if the tree's root is not a LinearLayout. It runs
      // only after both lookups succeed.
      return new FragmentFileTranClearBinding((LinearLayout) rootView, cancel, clear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
