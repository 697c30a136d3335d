/*
 * Binds the fragment_pattern_lock_tip layout, giving final references to a cancel TextView, a
 * create Button, an image, and message and title TextViews under a ConstraintLayout root. The
 * inflate overloads build the tree from the layout and delegate to bind. bind checks the five
 * children in the order cancel, lock_tip_create, lock_tip_image, lock_tip_msg, lock_tip_title. The
 * first null result ends the search and raises a NullPointerException naming that ID; otherwise it
 * returns a binding holding all five.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class FragmentPatternLockTipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final Button lockTipCreate;

  @NonNull
  public final AppCompatImageView lockTipImage;

  @NonNull
  public final TextView lockTipMsg;

  @NonNull
  public final TextView lockTipTitle;

  public FragmentPatternLockTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancel, @NonNull Button lockTipCreate,
      @NonNull AppCompatImageView lockTipImage, @NonNull TextView lockTipMsg,
      @NonNull TextView lockTipTitle) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.lockTipCreate = lockTipCreate;
    this.lockTipImage = lockTipImage;
    this.lockTipMsg = lockTipMsg;
    this.lockTipTitle = lockTipTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPatternLockTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPatternLockTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below, so the inflater is always told not to attach. A
    // true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_pattern_lock_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPatternLockTipBinding bind(@NonNull View rootView) {
    int id;
    // For example, if only lock_tip_image is missing, cancel and lock_tip_create resolve, the
    // break fires with id equal to R.id.lock_tip_image, and the message names that resource.
    missingId: {
      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.lock_tip_create;
      Button lockTipCreate = rootView.findViewById(id);
      if (lockTipCreate == null) {
        break missingId;
      }

      id = R.id.lock_tip_image;
      AppCompatImageView lockTipImage = rootView.findViewById(id);
      if (lockTipImage == null) {
        break missingId;
      }

      id = R.id.lock_tip_msg;
      TextView lockTipMsg = rootView.findViewById(id);
      if (lockTipMsg == null) {
        break missingId;
      }

      id = R.id.lock_tip_title;
      TextView lockTipTitle = rootView.findViewById(id);
      if (lockTipTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentPatternLockTipBinding((ConstraintLayout) rootView, cancel, lockTipCreate,
          lockTipImage, lockTipMsg, lockTipTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
