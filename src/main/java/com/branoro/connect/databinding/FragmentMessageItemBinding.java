/*
 * Wraps fragment_message_item, whose root is itself a SwipeLayout; both fields refer to that one
 * root view, and bind does no id lookups.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daimajia.swipe.SwipeLayout;
import com.branoro.connect.R;

public final class FragmentMessageItemBinding implements ViewBinding {
  @NonNull
  public final SwipeLayout rootView;

  @NonNull
  public final SwipeLayout swipeLayout;

  public FragmentMessageItemBinding(@NonNull SwipeLayout rootView,
      @NonNull SwipeLayout swipeLayout) {
    this.rootView = (SwipeLayout) rootView;
    this.swipeLayout = (SwipeLayout) swipeLayout;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return (SwipeLayout) rootView;
  }

  @NonNull
  public static FragmentMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is called on it after
    // inflating.
    View root = inflater.inflate(R.layout.fragment_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // swipeLayout is the root cast again, not a child found by id, so swipeLayout and rootView are
    // one object; a root of another type throws ClassCastException here.
    SwipeLayout swipeLayout = (SwipeLayout) rootView;

    return new FragmentMessageItemBinding((SwipeLayout) rootView, swipeLayout);
  }
}
