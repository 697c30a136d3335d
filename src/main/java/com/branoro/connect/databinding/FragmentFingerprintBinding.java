/*
 * Binds four child views of the fragment_fingerprint layout, two images and two texts, to fields
 * named differently from their ids (for example, fingerLogo for iv_finger_logo). The inflate
 * overloads build the tree and delegate to bind. bind checks each lookup for null in a fixed order
 * and throws a NullPointerException naming the first missing id. Otherwise it builds the binding
 * around the RelativeLayout root.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class FragmentFingerprintBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * This field is typed as AppCompatImageView, while unlockHead is a plain ImageView. The
   * assignment in bind casts to this type, so the view under iv_finger_logo must be an
   * AppCompatImageView or a subclass.
   */
  @NonNull
  public final AppCompatImageView fingerLogo;

  @NonNull
  public final ImageView unlockHead;

  @NonNull
  public final TextView fingerUnlockTips;

  @NonNull
  public final TextView otherLogin;

  public FragmentFingerprintBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView fingerLogo, @NonNull ImageView unlockHead,
      @NonNull TextView fingerUnlockTips, @NonNull TextView otherLogin) {
    this.rootView = rootView;
    this.fingerLogo = fingerLogo;
    this.unlockHead = unlockHead;
    this.fingerUnlockTips = fingerUnlockTips;
    this.otherLogin = otherLogin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFingerprintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFingerprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_fingerprint, parent, false);
    // If attachToParent is true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFingerprintBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The generic findViewById result is cast on assignment. A view of the wrong class therefore
      // fails with ClassCastException here, not with the missing-view error.
      AppCompatImageView fingerLogo = rootView.findViewById(R.id.iv_finger_logo);
      if (fingerLogo == null) {
        id = R.id.iv_finger_logo;
        break missingId;
      }

      ImageView unlockHead = rootView.findViewById(R.id.iv_unlock_head);
      if (unlockHead == null) {
        id = R.id.iv_unlock_head;
        break missingId;
      }

      TextView fingerUnlockTips = rootView.findViewById(R.id.tv_finger_unlock_tips);
      if (fingerUnlockTips == null) {
        id = R.id.tv_finger_unlock_tips;
        break missingId;
      }

      TextView otherLogin = rootView.findViewById(R.id.tv_other_login);
      if (otherLogin == null) {
        id = R.id.tv_other_login;
        break missingId;
      }

      // This is reached only when all four lookups returned views; the root must also be a
      // RelativeLayout for the cast to pass.
      return new FragmentFingerprintBinding((RelativeLayout) rootView, fingerLogo, unlockHead,
          fingerUnlockTips, otherLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
