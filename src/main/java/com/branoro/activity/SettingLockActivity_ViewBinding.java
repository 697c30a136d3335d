/*
 * Looks up the six bound view fields of SettingLockActivity by id and assigns them.
 * Utils.findRequiredViewAsType fails when a view is missing or has the wrong type. unbind sets the
 * fields back to null.
 */
package com.branoro.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarezo.widget.SettingOptionView;
import com.mobile.boe.R;

public class SettingLockActivity_ViewBinding implements Unbinder {
  public SettingLockActivity target;

  @UiThread
  public SettingLockActivity_ViewBinding(SettingLockActivity target) {
    // With only the activity given, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingLockActivity_ViewBinding(SettingLockActivity target, View source) {
    this.target = target;

    target.settingLock = Utils.findRequiredViewAsType(source, R.id.setting_lock, "field 'settingLock'", SettingOptionView.class);
    target.settingLockReset = Utils.findRequiredViewAsType(source, R.id.setting_lock_reset, "field 'settingLockReset'", SettingOptionView.class);
    target.settingFingerprint = Utils.findRequiredViewAsType(source, R.id.setting_fingerprint, "field 'settingFingerprint'", SettingOptionView.class);
    target.settingFace = Utils.findRequiredViewAsType(source, R.id.setting_face, "field 'settingFace'", SettingOptionView.class);
    target.llSettingFace = Utils.findRequiredViewAsType(source, R.id.ll_setting_face, "field 'llSettingFace'", LinearLayout.class);
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingLockActivity target = this.target;
    // A second unbind call throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingLock = null;
    target.settingLockReset = null;
    target.settingFingerprint = null;
    target.settingFace = null;
    target.llSettingFace = null;
    target.tvProtocol = null;
  }
}
