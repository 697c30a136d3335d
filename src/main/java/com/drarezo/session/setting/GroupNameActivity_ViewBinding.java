/*
 * Binds the group-name text field of GroupNameActivity from its layout and clears it again on
 * unbind. The lookup fails if the id is missing under the given root. unbind may run only once,
 * because it throws when the target has already been released.
 */
package com.drarezo.session.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.mobile.boe.R;

public class GroupNameActivity_ViewBinding implements Unbinder {
  public GroupNameActivity target;

  @UiThread
  public GroupNameActivity_ViewBinding(GroupNameActivity target) {
    // Uses the window's decor view as the lookup root, so group_name_et must exist in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupNameActivity_ViewBinding(GroupNameActivity target, View source) {
    this.target = target;

    target.groupNameET = Utils.findRequiredViewAsType(source, R.id.group_name_et, "field 'groupNameET'", TextInputEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupNameET = null;
  }
}
