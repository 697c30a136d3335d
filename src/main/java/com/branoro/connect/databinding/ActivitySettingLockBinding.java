/*
 * Holds the views of the activity_setting_lock layout: a LinearLayout root, a LinearLayout found
 * by ll_setting_face, four SettingOptionView rows and a TextView found by tv_protocol. inflate
 * creates the layout and hands it to bind, which finds the six views by ID in a fixed order and
 * throws at the first one that is absent. settingFace is looked up from the root like the others,
 * not through faceLayout, so bind does not require it to be nested inside that LinearLayout.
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

import com.drarezo.widget.SettingOptionView;
import com.branoro.connect.R;

public final class ActivitySettingLockBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout faceLayout;

  @NonNull
  public final SettingOptionView settingFace;

  @NonNull
  public final SettingOptionView settingFingerprint;

  @NonNull
  public final SettingOptionView settingLock;

  @NonNull
  public final SettingOptionView settingLockReset;

  @NonNull
  public final TextView protocol;

  /**
   * Stores the references as passed; bind is what ensures they are non-null.
   */
  public ActivitySettingLockBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout faceLayout, @NonNull SettingOptionView settingFace,
      @NonNull SettingOptionView settingFingerprint, @NonNull SettingOptionView settingLock,
      @NonNull SettingOptionView settingLockReset, @NonNull TextView protocol) {
    this.rootView = rootView;
    this.faceLayout = faceLayout;
    this.settingFace = settingFace;
    this.settingFingerprint = settingFingerprint;
    this.settingLock = settingLock;
    this.settingLockReset = settingLockReset;
    this.protocol = protocol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingLockBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving placement of getRoot() to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and attached below only on request, so bind runs on the same
    // root either way. attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_setting_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingLockBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup just made, which lets the code after the labelled block
    // name the failing view. For example, a layout lacking tv_protocol fails after the five
    // earlier lookups have succeeded.
    int id;
    missingId: {
      id = R.id.ll_setting_face;
      LinearLayout faceLayout = (LinearLayout) rootView.findViewById(id);
      if (faceLayout == null) {
        break missingId;
      }

      id = R.id.setting_face;
      SettingOptionView settingFace = (SettingOptionView) rootView.findViewById(id);
      if (settingFace == null) {
        break missingId;
      }

      id = R.id.setting_fingerprint;
      SettingOptionView settingFingerprint = (SettingOptionView) rootView.findViewById(id);
      if (settingFingerprint == null) {
        break missingId;
      }

      id = R.id.setting_lock;
      SettingOptionView settingLock = (SettingOptionView) rootView.findViewById(id);
      if (settingLock == null) {
        break missingId;
      }

      id = R.id.setting_lock_reset;
      SettingOptionView settingLockReset = (SettingOptionView) rootView.findViewById(id);
      if (settingLockReset == null) {
        break missingId;
      }

      id = R.id.tv_protocol;
      TextView protocol = (TextView) rootView.findViewById(id);
      if (protocol == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException for any other root type, even
      // when all six views were found.
      return new ActivitySettingLockBinding((LinearLayout) rootView, faceLayout, settingFace,
          settingFingerprint, settingLock, settingLockReset, protocol);
    }
    // This line is reached only through a break, never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
