/*
 * Wraps fragment_login_short_message, whose only bound view is its ConstraintLayout root; no child
 * lookups happen, so bind only checks for null and casts.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class FragmentLoginShortMessageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public FragmentLoginShortMessageBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = (ConstraintLayout) rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return (ConstraintLayout) rootView;
  }

  @NonNull
  public static FragmentLoginShortMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginShortMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters; when attachToParent is true it must be non-null
    // for the addView call below.
    View root = inflater.inflate(R.layout.fragment_login_short_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginShortMessageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type fails this cast with ClassCastException, and there is no missing-id
    // message because no ids are looked up.
    return new FragmentLoginShortMessageBinding((ConstraintLayout) rootView);
  }
}
