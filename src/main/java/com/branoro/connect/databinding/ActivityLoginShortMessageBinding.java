/*
 * Wraps the activity_login_short_message layout, whose root CoordinatorLayout is the only view it
 * exposes; inflate creates the tree, and bind wraps its root without any id lookup, so rootView
 * and coordinatorLayout refer to one object.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ActivityLoginShortMessageBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  public ActivityLoginShortMessageBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginShortMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is required when attachToParent is true, since addView is called on it directly.
   */
  @NonNull
  public static ActivityLoginShortMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login_short_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginShortMessageBinding bind(@NonNull View rootView) {
    // With no findViewById call to dereference the argument, a null root would pass the cast
    // unchanged, so this check is what makes bind reject null instead of returning empty fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

    return new ActivityLoginShortMessageBinding((CoordinatorLayout) rootView, coordinatorLayout);
  }
}
