/*
 * Binds the bottom action bar layout, a LinearLayout root holding four buttons and a checkbox, to
 * typed fields. Both inflate methods create the view and end in bind, and bind can also wrap a
 * view inflated elsewhere. bind looks each child up by id in a fixed order and throws on the first
 * one it cannot find, so a constructed binding has every field set.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

public final class PSessionSessionActionBottomBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final Button addSnSilentButton;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final Button remarkButton;

  @NonNull
  public final Button removeSnSilentButton;

  @NonNull
  public final CheckBox selectCheckBox;

  /**
   * Holds the same object as rootLayout, because bind passes the root view for both arguments.
   */
  @NonNull
  public final LinearLayout contentLayout;

  public PSessionSessionActionBottomBarBinding(@NonNull LinearLayout rootLayout,
      @NonNull Button addSnSilentButton, @NonNull Button deleteButton,
      @NonNull Button remarkButton, @NonNull Button removeSnSilentButton,
      @NonNull CheckBox selectCheckBox, @NonNull LinearLayout contentLayout) {
    this.rootLayout = rootLayout;
    this.addSnSilentButton = addSnSilentButton;
    this.deleteButton = deleteButton;
    this.remarkButton = remarkButton;
    this.removeSnSilentButton = removeSnSilentButton;
    this.selectCheckBox = selectCheckBox;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PSessionSessionActionBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent and false leaves the root detached and without layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PSessionSessionActionBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a non-null parent only supplies layout params; attaching is done
    // below, and that needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.p_session_session_action_bottom_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PSessionSessionActionBottomBarBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first missing
    // view; a missing remark button, for example, leaves R.id.action_remark for the message below.
    missingId: {
      id = R.id.action_add_sn_silent;
      Button addSnSilentButton = (Button) rootView.findViewById(id);
      if (addSnSilentButton == null) {
        break missingId;
      }

      // This id and the select id come from other modules' R classes; findViewById matches only
      // the integer value.
      id = com.mobile.boe.R.id.action_delete;
      Button deleteButton = (Button) rootView.findViewById(id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.action_remark;
      Button remarkButton = (Button) rootView.findViewById(id);
      if (remarkButton == null) {
        break missingId;
      }

      id = R.id.action_remove_sn_silent;
      Button removeSnSilentButton = (Button) rootView.findViewById(id);
      if (removeSnSilentButton == null) {
        break missingId;
      }

      id = com.branoro.wrap.R.id.action_select;
      CheckBox selectCheckBox = (CheckBox) rootView.findViewById(id);
      if (selectCheckBox == null) {
        break missingId;
      }

      LinearLayout contentLayout = (LinearLayout) rootView;

      return new PSessionSessionActionBottomBarBinding((LinearLayout) rootView, addSnSilentButton,
          deleteButton, remarkButton, removeSnSilentButton, selectCheckBox, contentLayout);
    }
    // getResourceName gives the full package:type/entry name, which ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
