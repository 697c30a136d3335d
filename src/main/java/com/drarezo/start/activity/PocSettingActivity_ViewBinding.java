/*
 * Binds PocSettingActivity's host, message port and file port text fields and its setting button
 * to views by id, and unbind clears them again. A second unbind call throws, because the target is
 * cleared on the first call.
 */
package com.drarezo.start.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.drarezo.widget.McButton;
import com.mobile.boe.R;

public final class PocSettingActivity_ViewBinding implements Unbinder {
  public PocSettingActivity target;

  @UiThread
  public PocSettingActivity_ViewBinding(PocSettingActivity target) {
    // When no view is given, the activity's window decor view is the root that is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PocSettingActivity_ViewBinding(PocSettingActivity target, View source) {
    this.target = target;

    // Each view must exist with the declared type, or the lookup fails with an error naming the
    // field.
    target.hostET = Utils.findRequiredViewAsType(source, R.id.login_host_et, "field 'hostET'", TextInputEditText.class);
    target.msgPortET = Utils.findRequiredViewAsType(source, R.id.login_msg_port, "field 'msgPortET'", TextInputEditText.class);
    target.filePortET = Utils.findRequiredViewAsType(source, R.id.login_file_port, "field 'filePortET'", TextInputEditText.class);
    target.setBtn = Utils.findRequiredViewAsType(source, R.id.setting, "field 'setBtn'", McButton.class);
  }

  @Override
  public void unbind() {
    PocSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity stop holding the views after unbind.
    target.hostET = null;
    target.msgPortET = null;
    target.filePortET = null;
    target.setBtn = null;
  }
}
