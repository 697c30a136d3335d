/*
 * Wraps the activity_login_select layout, a ScrollView holding a logo image and several text
 * views. inflate builds the tree and hands its root to bind. bind looks up each child by id and
 * either returns a complete binding or throws, naming the first id it could not find. rootView and
 * scrollView are the same root object.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class ActivityLoginSelectBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView faceLoginText;

  @NonNull
  public final TextView languageText;

  @NonNull
  public final TextView otherLoginText;

  @NonNull
  public final TextView pwdLoginText;

  @NonNull
  public final TextView usernameText;

  @NonNull
  public final TextView versionText;

  public ActivityLoginSelectBinding(@NonNull ScrollView rootView, @NonNull ImageView logoImage,
      @NonNull ScrollView scrollView, @NonNull TextView faceLoginText,
      @NonNull TextView languageText, @NonNull TextView otherLoginText,
      @NonNull TextView pwdLoginText, @NonNull TextView usernameText,
      @NonNull TextView versionText) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.scrollView = scrollView;
    this.faceLoginText = faceLoginText;
    this.languageText = languageText;
    this.otherLoginText = otherLoginText;
    this.pwdLoginText = pwdLoginText;
    this.usernameText = usernameText;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and adds the root to parent only on request, so bind always
   * receives the layout's own root; parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static ActivityLoginSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The id is assigned before each lookup, so when a view is absent the break leaves that id in
    // place. For example, with tv_language absent, the lookups of iv_logo and tv_faceLogin
    // succeed, the break happens at tv_language, and tv_other_login onward are never searched.
    missingId: {
      id = R.id.iv_logo;
      ImageView logoImage = rootView.findViewById(id);
      if (logoImage == null) {
        break missingId;
      }

      // This is the root itself, not a child, so there is no null check; a root of another type
      // throws ClassCastException here, before the remaining lookups run.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.tv_faceLogin;
      TextView faceLoginText = rootView.findViewById(id);
      if (faceLoginText == null) {
        break missingId;
      }

      id = R.id.tv_language;
      TextView languageText = rootView.findViewById(id);
      if (languageText == null) {
        break missingId;
      }

      id = R.id.tv_other_login;
      TextView otherLoginText = rootView.findViewById(id);
      if (otherLoginText == null) {
        break missingId;
      }

      id = R.id.tv_pwdLogin;
      TextView pwdLoginText = rootView.findViewById(id);
      if (pwdLoginText == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView usernameText = rootView.findViewById(id);
      if (usernameText == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView versionText = rootView.findViewById(id);
      if (versionText == null) {
        break missingId;
      }

      return new ActivityLoginSelectBinding((ScrollView) rootView, logoImage, scrollView,
          faceLoginText, languageText, otherLoginText, pwdLoginText, usernameText, versionText);
    }
    // Resolves the failing int id to its "package:type/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
