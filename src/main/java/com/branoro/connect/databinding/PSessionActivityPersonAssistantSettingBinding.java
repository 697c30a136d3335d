/*
 * Inflates the personal assistant settings layout and keeps typed references to its LinearLayout
 * root and seven children: two images, three text views, a SettingOptionTextView and a Switch.
 * Both inflate overloads pass the inflated tree to bind, which finds each child by id in a fixed
 * order and then calls the constructor, which only stores them. The first child that cannot be
 * found stops bind with a NullPointerException naming that child's resource. The root must be a
 * LinearLayout, because bind casts it.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.drarezo.session.widget.SettingOptionTextView;
import com.branoro.wrap.R;

public final class PSessionActivityPersonAssistantSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView sendMessageText;

  @NonNull
  public final SettingOptionTextView assistantSettingOption;

  @NonNull
  public final Switch stickySwitch;

  public PSessionActivityPersonAssistantSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrowIcon, @NonNull ImageView avatarImage,
      @NonNull TextView descriptionText, @NonNull TextView nameText,
      @NonNull TextView sendMessageText,
      @NonNull SettingOptionTextView assistantSettingOption, @NonNull Switch stickySwitch) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.avatarImage = avatarImage;
    this.descriptionText = descriptionText;
    this.nameText = nameText;
    this.sendMessageText = sendMessageText;
    this.assistantSettingOption = assistantSettingOption;
    this.stickySwitch = stickySwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PSessionActivityPersonAssistantSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionActivityPersonAssistantSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root; a given parent still
    // supplies layout params.
    View root = inflater.inflate(com.branoro.connect.R.layout.p_session_activity_person_assistant_setting, parent,
        false);
    if (attachToParent) {
      // This dereferences parent, so attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionActivityPersonAssistantSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // arrow, avatar and name_tv use com.branoro.wrap.R; the other four ids use com.mobile.boe.R.
      id = R.id.arrow;
      ImageView arrowIcon = rootView.findViewById(R.id.arrow);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatarImage = rootView.findViewById(R.id.avatar);
      if (avatarImage == null) {
        break missingId;
      }

      // Ids here come from both com.branoro.wrap.R and com.mobile.boe.R. Each must equal the id
      // declared in the inflated layout for its lookup to succeed.
      id = com.mobile.boe.R.id.description_tv;
      TextView descriptionText = rootView.findViewById(com.mobile.boe.R.id.description_tv);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameText = rootView.findViewById(R.id.name_tv);
      if (nameText == null) {
        break missingId;
      }

      id = com.mobile.boe.R.id.person_assistant_send_msg;
      TextView sendMessageText = rootView.findViewById(com.mobile.boe.R.id.person_assistant_send_msg);
      if (sendMessageText == null) {
        break missingId;
      }

      id = com.mobile.boe.R.id.person_assistant_setting;
      SettingOptionTextView assistantSettingOption = rootView.findViewById(com.mobile.boe.R.id.person_assistant_setting);
      if (assistantSettingOption == null) {
        break missingId;
      }

      id = com.mobile.boe.R.id.sticky_switch;
      // stickySwitch is the platform android.widget.Switch, so the layout must declare that class
      // or a subclass, or the assignment throws ClassCastException.
      Switch stickySwitch = rootView.findViewById(com.mobile.boe.R.id.sticky_switch);
      if (stickySwitch == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new PSessionActivityPersonAssistantSettingBinding((LinearLayout) rootView, arrowIcon,
          avatarImage, descriptionText, nameText, sendMessageText, assistantSettingOption,
          stickySwitch);
    }
    // For example, when sticky_switch is absent, id holds com.mobile.boe.R.id.sticky_switch, and
    // that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
