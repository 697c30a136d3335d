/*
 * Wraps the activity_root_device layout, whose LinearLayout root must contain a TextView with ID
 * countdown. inflate builds the layout, and bind resolves and checks that single view before the
 * constructor stores it.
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

public final class ActivityRootDeviceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView countdown;

  public ActivityRootDeviceBinding(@NonNull LinearLayout rootView, @NonNull TextView countdown) {
    this.rootView = rootView;
    this.countdown = countdown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRootDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRootDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to parent only afterwards, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_root_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRootDeviceBinding bind(@NonNull View rootView) {
    // With a single lookup, the throw below can only name countdown. A root that is not a
    // LinearLayout fails instead with ClassCastException at the cast in the return.
    int id;
    missingId: {
      id = R.id.countdown;
      TextView countdown = (TextView) rootView.findViewById(id);
      if (countdown == null) {
        break missingId;
      }

      return new ActivityRootDeviceBinding((LinearLayout) rootView, countdown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
