/*
 * Inflates the mute alerts layout and keeps typed references to its ConstraintLayout root, an
 * icon, a setting option view and a text view. The inflate overloads build the view tree and hand
 * it to bind. bind looks up the three children by id in a fixed order and constructs the binding
 * only when all of them are present. The first missing child stops bind with a
 * NullPointerException that carries its resource name.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.drarezo.widget.SettingOptionView;
import com.branoro.connect.R;

public final class PSessionActivityMuteAlertsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView alertIcon;

  @NonNull
  public final SettingOptionView muteAlertsOption;

  @NonNull
  public final AppCompatTextView pcLoginText;

  public PSessionActivityMuteAlertsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView alertIcon, @NonNull SettingOptionView muteAlertsOption,
      @NonNull AppCompatTextView pcLoginText) {
    this.rootView = rootView;
    this.alertIcon = alertIcon;
    this.muteAlertsOption = muteAlertsOption;
    this.pcLoginText = pcLoginText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionActivityMuteAlertsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionActivityMuteAlertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root is returned and any attaching is left to addView.
    View root = inflater.inflate(R.layout.p_session_activity_mute_alerts, parent, false);
    if (attachToParent) {
      // A non-null parent is required when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionActivityMuteAlertsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.alert_icon;
      AppCompatImageView alertIcon = rootView.findViewById(R.id.alert_icon);
      if (alertIcon == null) {
        break missingId;
      }

      // option_mute_alerts and pc_login come from com.mobile.boe.R, while alert_icon uses
      // com.branoro.connect.R; each id must match the one the inflated layout declares.
      id = com.mobile.boe.R.id.option_mute_alerts;
      SettingOptionView muteAlertsOption = rootView.findViewById(com.mobile.boe.R.id.option_mute_alerts);
      if (muteAlertsOption == null) {
        break missingId;
      }

      id = com.mobile.boe.R.id.pc_login;
      AppCompatTextView pcLoginText = rootView.findViewById(com.mobile.boe.R.id.pc_login);
      if (pcLoginText == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast requires the root to be a
      // ConstraintLayout.
      return new PSessionActivityMuteAlertsBinding((ConstraintLayout) rootView, alertIcon,
          muteAlertsOption, pcLoginText);
    }
    // For example, if pc_login is absent, id still holds com.mobile.boe.R.id.pc_login, so that
    // resource name ends up in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
