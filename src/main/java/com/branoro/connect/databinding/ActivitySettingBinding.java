/*
 * Collects the views of the activity_setting layout: twelve child views under a ScrollView root,
 * eleven of them SettingOptionView rows plus a McButton for logout. The inflate overloads create
 * the layout and pass its root to bind. bind looks up each ID from com.branoro.connect.R, breaks
 * out at the first null, and otherwise calls the constructor with all references. Callers then
 * read the public final fields directly; the class adds no behaviour beyond getRoot.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.drarezo.widget.McButton;
import com.drarezo.widget.SettingOptionView;
import com.branoro.connect.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final SettingOptionView about;

  @NonNull
  public final SettingOptionView account;

  @NonNull
  public final SettingOptionView callReminder;

  @NonNull
  public final SettingOptionView clearAllMessage;

  @NonNull
  public final SettingOptionView clearCache;

  @NonNull
  public final SettingOptionView dark;

  @NonNull
  public final SettingOptionView language;

  @NonNull
  public final McButton logout;

  @NonNull
  public final SettingOptionView mainConfig;

  @NonNull
  public final SettingOptionView navFeedback;

  @NonNull
  public final SettingOptionView newMessage;

  @NonNull
  public final SettingOptionView permissionSetting;

  /**
   * The constructor assigns without checks, so code that calls it directly instead of through bind
   * must supply all thirteen non-null references itself.
   */
  public ActivitySettingBinding(@NonNull ScrollView rootView,
      @NonNull SettingOptionView about, @NonNull SettingOptionView account,
      @NonNull SettingOptionView callReminder, @NonNull SettingOptionView clearAllMessage,
      @NonNull SettingOptionView clearCache, @NonNull SettingOptionView dark,
      @NonNull SettingOptionView language, @NonNull McButton logout,
      @NonNull SettingOptionView mainConfig, @NonNull SettingOptionView navFeedback,
      @NonNull SettingOptionView newMessage, @NonNull SettingOptionView permissionSetting) {
    this.rootView = rootView;
    this.about = about;
    this.account = account;
    this.callReminder = callReminder;
    this.clearAllMessage = clearAllMessage;
    this.clearCache = clearCache;
    this.dark = dark;
    this.language = language;
    this.logout = logout;
    this.mainConfig = mainConfig;
    this.navFeedback = navFeedback;
    this.newMessage = newMessage;
    this.permissionSetting = permissionSetting;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params are applied to the ScrollView root and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the following addView so that bind always receives the inflated root.
    // parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // The checks follow field order, from about through permissionSetting. A layout missing both
    // dark and logout would report dark, since the break leaves at the first null.
    int id;
    missingId: {
      id = R.id.about;
      SettingOptionView about = (SettingOptionView) rootView.findViewById(id);
      if (about == null) {
        break missingId;
      }

      id = R.id.account;
      SettingOptionView account = (SettingOptionView) rootView.findViewById(id);
      if (account == null) {
        break missingId;
      }

      id = R.id.call_reminder;
      SettingOptionView callReminder = (SettingOptionView) rootView.findViewById(id);
      if (callReminder == null) {
        break missingId;
      }

      id = R.id.clear_all_message;
      SettingOptionView clearAllMessage = (SettingOptionView) rootView.findViewById(id);
      if (clearAllMessage == null) {
        break missingId;
      }

      id = R.id.clear_cache;
      SettingOptionView clearCache = (SettingOptionView) rootView.findViewById(id);
      if (clearCache == null) {
        break missingId;
      }

      id = R.id.dark;
      SettingOptionView dark = (SettingOptionView) rootView.findViewById(id);
      if (dark == null) {
        break missingId;
      }

      id = R.id.language;
      SettingOptionView language = (SettingOptionView) rootView.findViewById(id);
      if (language == null) {
        break missingId;
      }

      id = R.id.logout;
      // This is the only lookup cast to McButton rather than SettingOptionView. A view of another
      // type under this ID throws ClassCastException here instead of reaching the null check.
      McButton logout = (McButton) rootView.findViewById(id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.main_config;
      SettingOptionView mainConfig = (SettingOptionView) rootView.findViewById(id);
      if (mainConfig == null) {
        break missingId;
      }

      id = R.id.nav_feedback;
      SettingOptionView navFeedback = (SettingOptionView) rootView.findViewById(id);
      if (navFeedback == null) {
        break missingId;
      }

      id = R.id.new_message;
      SettingOptionView newMessage = (SettingOptionView) rootView.findViewById(id);
      if (newMessage == null) {
        break missingId;
      }

      id = R.id.permission_setting;
      SettingOptionView permissionSetting = (SettingOptionView) rootView.findViewById(id);
      if (permissionSetting == null) {
        break missingId;
      }

      // The root cast requires a ScrollView, so any other root type fails here, after all twelve
      // lookups have succeeded.
      return new ActivitySettingBinding((ScrollView) rootView, about, account, callReminder,
          clearAllMessage, clearCache, dark, language, logout, mainConfig, navFeedback, newMessage,
          permissionSetting);
    }
    // Turns the int in id into its resource name, so the exception text identifies the view rather
    // than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
