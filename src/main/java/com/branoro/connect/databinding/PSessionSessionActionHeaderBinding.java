/*
 * Binds the action header layout, a RelativeLayout root holding one cancel button, to typed
 * fields. inflate creates the view and hands it to bind, which throws with the resource name of
 * the cancel id if that button is absent.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class PSessionSessionActionHeaderBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final Button cancelButton;

  /**
   * Refers to the same RelativeLayout as rootLayout; bind passes the root view twice.
   */
  @NonNull
  public final RelativeLayout headerLayout;

  public PSessionSessionActionHeaderBinding(@NonNull RelativeLayout rootLayout,
      @NonNull Button cancelButton, @NonNull RelativeLayout headerLayout) {
    this.rootLayout = rootLayout;
    this.cancelButton = cancelButton;
    this.headerLayout = headerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PSessionSessionActionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionSessionActionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent given here only lends layout params; adding to it happens below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.p_session_session_action_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionSessionActionHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_cancel;
      Button cancelButton = (Button) rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top view is not a
      // RelativeLayout.
      RelativeLayout headerLayout = (RelativeLayout) rootView;

      return new PSessionSessionActionHeaderBinding((RelativeLayout) rootView, cancelButton,
          headerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through the break above, when no view with the cancel id exists under the root.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
