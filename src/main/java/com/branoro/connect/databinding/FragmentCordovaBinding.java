/*
 * Binds the views of the fragment_cordova layout to typed fields, so callers can reach them
 * without their own findViewById calls. Either inflate overload builds the view tree and hands it
 * to bind. bind looks up nine child views by id, casts the root and passes everything to the
 * constructor. Code that already has an inflated tree can call bind directly. The ids come from
 * three resource classes: com.branoro.connect.R, com.mobile.boe.R and com.branoro.wrap.R. The
 * first lookup that returns null ends in a NullPointerException naming that id.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class FragmentCordovaBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * When built by bind, this is the same object as rootView, because bind fills it by casting the
   * root rather than by an id lookup.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView actionClose;

  @NonNull
  public final ImageView actionOverflow;

  @NonNull
  public final RelativeLayout errorLayout;

  @NonNull
  public final ImageView floatBack;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final RelativeLayout moduleLayout;

  @NonNull
  public final LinearLayout navigateButtonGroup;

  @NonNull
  public final TextView processTv;

  @NonNull
  public final RelativeLayout updateModulePanel;

  /**
   * The parameters are in a different order from the fields: actionClose and actionOverflow come
   * before rootLayout. Callers must follow this signature, as bind does, not the field list.
   */
  public FragmentCordovaBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView actionClose, @NonNull ImageView actionOverflow,
      @NonNull RelativeLayout rootLayout, @NonNull RelativeLayout errorLayout,
      @NonNull ImageView floatBack, @NonNull ImageView iconIv,
      @NonNull RelativeLayout moduleLayout, @NonNull LinearLayout navigateButtonGroup,
      @NonNull TextView processTv, @NonNull RelativeLayout updateModulePanel) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.actionClose = actionClose;
    this.actionOverflow = actionOverflow;
    this.errorLayout = errorLayout;
    this.floatBack = floatBack;
    this.iconIv = iconIv;
    this.moduleLayout = moduleLayout;
    this.navigateButtonGroup = navigateButtonGroup;
    this.processTv = processTv;
    this.updateModulePanel = updateModulePanel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCordovaBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCordovaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params here; the addView below does
    // the attaching when asked.
    View root = inflater.inflate(R.layout.fragment_cordova, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCordovaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break jumps past the return to the throw below. A full pass returns from inside the block,
    // so only a missing view reaches the error code.
    missingId: {
      // Here id is set before each lookup. The order of lookups decides which id is named when
      // several are missing; for example, if both action_close and error are absent, action_close
      // is reported.
      id = R.id.action_close;
      ImageView actionClose = rootView.findViewById(id);
      if (actionClose == null) {
        break missingId;
      }

      id = com.mobile.boe.R.id.action_overflow;
      ImageView actionOverflow = rootView.findViewById(id);
      if (actionOverflow == null) {
        break missingId;
      }

      // The root is cast, not looked up. A layout whose root is not a RelativeLayout throws
      // ClassCastException here instead of the missing-view error.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.error;
      RelativeLayout errorLayout = rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }

      id = com.mobile.boe.R.id.float_back;
      ImageView floatBack = rootView.findViewById(id);
      if (floatBack == null) {
        break missingId;
      }

      // icon_iv is the only id in this method taken from com.branoro.wrap.R.
      id = com.branoro.wrap.R.id.icon_iv;
      ImageView iconIv = rootView.findViewById(id);
      if (iconIv == null) {
        break missingId;
      }

      id = com.mobile.boe.R.id.module_layout;
      RelativeLayout moduleLayout = rootView.findViewById(id);
      if (moduleLayout == null) {
        break missingId;
      }

      id = R.id.navigate_button_group;
      LinearLayout navigateButtonGroup = rootView.findViewById(id);
      if (navigateButtonGroup == null) {
        break missingId;
      }

      id = com.mobile.boe.R.id.process_tv;
      TextView processTv = rootView.findViewById(id);
      if (processTv == null) {
        break missingId;
      }

      id = com.mobile.boe.R.id.update_module_panel;
      RelativeLayout updateModulePanel = rootView.findViewById(id);
      if (updateModulePanel == null) {
        break missingId;
      }

      // The cast of rootView for the first argument cannot fail at this point, because the same
      // cast already succeeded for rootLayout.
      return new FragmentCordovaBinding((RelativeLayout) rootView, actionClose, actionOverflow,
          rootLayout, errorLayout, floatBack, iconIv, moduleLayout, navigateButtonGroup,
          processTv, updateModulePanel);
    }
    // getResourceName turns the numeric id into its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
