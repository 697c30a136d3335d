/*
 * Binds the five SettingOptionView rows of the activity_permission_setting layout to typed fields.
 * The inflate overloads inflate the layout and hand the root to bind. bind looks up album,
 * bluetooth, camera, location and microphone in that order and builds the instance. The first id
 * not found ends bind with a NullPointerException naming it. The root is cast to ScrollView only
 * after every lookup succeeds.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.drarezo.widget.SettingOptionView;
import com.branoro.connect.R;

public final class ActivityPermissionSettingBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  /**
   * Each option field maps to the id setting_option_view_ followed by the field's prefix. For
   * example, albumOption is found under setting_option_view_album.
   */
  @NonNull
  public final SettingOptionView albumOption;

  @NonNull
  public final SettingOptionView bluetoothOption;

  @NonNull
  public final SettingOptionView cameraOption;

  @NonNull
  public final SettingOptionView locationOption;

  @NonNull
  public final SettingOptionView microphoneOption;

  public ActivityPermissionSettingBinding(@NonNull ScrollView rootView,
      @NonNull SettingOptionView albumOption, @NonNull SettingOptionView bluetoothOption,
      @NonNull SettingOptionView cameraOption, @NonNull SettingOptionView locationOption,
      @NonNull SettingOptionView microphoneOption) {
    this.rootView = rootView;
    this.albumOption = albumOption;
    this.bluetoothOption = bluetoothOption;
    this.cameraOption = cameraOption;
    this.locationOption = locationOption;
    this.microphoneOption = microphoneOption;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent with false gives a detached root with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_permission_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionSettingBinding bind(@NonNull View rootView) {
    // On a missing view, break out with id set to the one not found.
    int id;
    missingId: {
      // If both album and camera are missing, only setting_option_view_album is named, because
      // album is checked first.
      id = R.id.setting_option_view_album;
      // All five views must be SettingOptionView or a subclass. Any other widget under these ids
      // throws ClassCastException rather than the missing-view error.
      SettingOptionView albumOption = (SettingOptionView) rootView.findViewById(id);
      if (albumOption == null) {
        break missingId;
      }

      id = R.id.setting_option_view_bluetooth;
      SettingOptionView bluetoothOption = (SettingOptionView) rootView.findViewById(id);
      if (bluetoothOption == null) {
        break missingId;
      }

      id = R.id.setting_option_view_camera;
      SettingOptionView cameraOption = (SettingOptionView) rootView.findViewById(id);
      if (cameraOption == null) {
        break missingId;
      }

      id = R.id.setting_option_view_location;
      SettingOptionView locationOption = (SettingOptionView) rootView.findViewById(id);
      if (locationOption == null) {
        break missingId;
      }

      id = R.id.setting_option_view_microphone;
      SettingOptionView microphoneOption = (SettingOptionView) rootView.findViewById(id);
      if (microphoneOption == null) {
        break missingId;
      }

      // A root that is not a ScrollView fails with ClassCastException here, and only once all five
      // children exist.
      return new ActivityPermissionSettingBinding((ScrollView) rootView, albumOption,
          bluetoothOption, cameraOption, locationOption, microphoneOption);
    }
    // The message carries the full resource name of the absent id, for example one ending in
    // id/setting_option_view_camera.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
