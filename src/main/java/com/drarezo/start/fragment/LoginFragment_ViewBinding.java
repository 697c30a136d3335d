/*
 * Fills LoginFragment's view fields from an inflated layout and clears them again on unbind. Every
 * lookup here is optional, so a layout without some of these views still binds, and code in
 * LoginFragment that uses such a field has to allow for null. The binding holds the fragment only
 * until unbind, which nulls every field it set along with its own target reference.
 */
package com.drarezo.start.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.mobile.boe.R;

public final class LoginFragment_ViewBinding implements Unbinder {
  public LoginFragment target;

  @UiThread
  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    // findOptionalViewAsType returns null when the id is absent, but still throws if a view exists
    // with an unexpected type.
    target.logoLayout = Utils.findOptionalViewAsType(source, R.id.p_start_login_logo_layout, "field 'logoLayout'", RelativeLayout.class);
    target.versionTV = Utils.findOptionalViewAsType(source, R.id.login_version, "field 'versionTV'", TextView.class);
    target.languageTV = Utils.findOptionalViewAsType(source, R.id.login_language, "field 'languageTV'", TextView.class);
    // Unlike its neighbours, this field uses a plain findViewById, so the result is cast to the
    // field's declared type and no field name appears in a failure.
    target.languageLayout = source.findViewById(R.id.layout_language);
    target.pocSettingTV = Utils.findOptionalViewAsType(source, R.id.poc_setting, "field 'pocSettingTV'", TextView.class);
    target.loginHrefLeft = Utils.findOptionalViewAsType(source, R.id.login_href_left, "field 'loginHrefLeft'", LinearLayout.class);
    target.loginHrefCenter = Utils.findOptionalViewAsType(source, R.id.login_href_center, "field 'loginHrefCenter'", LinearLayout.class);
    target.loginHrefRight = Utils.findOptionalViewAsType(source, R.id.login_href_right, "field 'loginHrefRight'", LinearLayout.class);
    target.usernameET = Utils.findOptionalViewAsType(source, R.id.login_username_et, "field 'usernameET'", TextInputEditText.class);
    target.passwordET = Utils.findOptionalViewAsType(source, R.id.login_password_et, "field 'passwordET'", TextInputEditText.class);
    target.loginBtn = Utils.findOptionalViewAsType(source, R.id.login, "field 'loginBtn'", Button.class);
    target.inputLayout = Utils.findOptionalViewAsType(source, R.id.login_input_layout, "field 'inputLayout'", LinearLayout.class);
    target.userClearBtn = Utils.findOptionalViewAsType(source, R.id.login_user_clear, "field 'userClearBtn'", ImageButton.class);
    target.pwdClearBtn = Utils.findOptionalViewAsType(source, R.id.login_pwd_clear, "field 'pwdClearBtn'", ImageButton.class);
    target.pwdShowBtn = Utils.findOptionalViewAsType(source, R.id.login_pwd_show, "field 'pwdShowBtn'", ImageButton.class);
    target.complianceTipCB = Utils.findOptionalViewAsType(source, R.id.login_privacy_compliance_tip, "field 'complianceTipCB'", CheckBox.class);
    target.complianceTipTV = Utils.findOptionalViewAsType(source, R.id.login_privacy_compliance_tip_link, "field 'complianceTipTV'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // Calling unbind twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list mirrors the constructor, and a field added there must also be nulled here or the
    // fragment keeps a view reference after unbind.
    target.logoLayout = null;
    target.versionTV = null;
    target.languageTV = null;
    target.languageLayout = null;
    target.pocSettingTV = null;
    target.loginHrefLeft = null;
    target.loginHrefCenter = null;
    target.loginHrefRight = null;
    target.usernameET = null;
    target.passwordET = null;
    target.loginBtn = null;
    target.inputLayout = null;
    target.userClearBtn = null;
    target.pwdClearBtn = null;
    target.pwdShowBtn = null;
    target.complianceTipCB = null;
    target.complianceTipTV = null;
  }
}
