/*
 * Binds LoginShortMessageFragment's logo, sending, area, mobile, country code, login button, input
 * and compliance views by id. Each lookup is optional, so a missing view leaves its field null,
 * and unbind releases them all and the fragment reference.
 */
package com.drarezo.start.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.mobile.boe.R;

public final class LoginShortMessageFragment_ViewBinding implements Unbinder {
  public LoginShortMessageFragment target;

  @UiThread
  public LoginShortMessageFragment_ViewBinding(LoginShortMessageFragment target, View source) {
    this.target = target;

    // Several ids here, such as the logo, login button, input and compliance ones, match those
    // bound in LoginFragment_ViewBinding.
    target.logoLayout = Utils.findOptionalViewAsType(source, R.id.p_start_login_logo_layout, "field 'logoLayout'", RelativeLayout.class);
    target.sendMessageTV = Utils.findOptionalViewAsType(source, R.id.login_short_message_send, "field 'sendMessageTV'", TextView.class);
    target.areaNameTV = Utils.findOptionalViewAsType(source, R.id.login_short_message_send_area_name, "field 'areaNameTV'", TextView.class);
    target.areaCodeTV = Utils.findOptionalViewAsType(source, R.id.login_short_message_send_area_code, "field 'areaCodeTV'", TextView.class);
    target.mobileTV = Utils.findOptionalViewAsType(source, R.id.login_short_message_send_mobile, "field 'mobileTV'", TextView.class);
    // A view found under this id that is not a TextInputEditText makes the lookup throw rather
    // than return null.
    target.loginCountryCodeEt = Utils.findOptionalViewAsType(source, R.id.login_country_code_et, "field 'loginCountryCodeEt'", TextInputEditText.class);
    target.loginBtn = Utils.findOptionalViewAsType(source, R.id.login, "field 'loginBtn'", Button.class);
    target.inputLayout = Utils.findOptionalViewAsType(source, R.id.login_input_layout, "field 'inputLayout'", LinearLayout.class);
    target.complianceTipCB = Utils.findOptionalViewAsType(source, R.id.login_privacy_compliance_tip, "field 'complianceTipCB'", CheckBox.class);
    target.complianceTipTV = Utils.findOptionalViewAsType(source, R.id.login_privacy_compliance_tip_link, "field 'complianceTipTV'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginShortMessageFragment target = this.target;
    // Clearing target before nulling the fields makes any later unbind throw
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here, so the fragment drops its views after
    // unbind.
    target.logoLayout = null;
    target.sendMessageTV = null;
    target.areaNameTV = null;
    target.areaCodeTV = null;
    target.mobileTV = null;
    target.loginCountryCodeEt = null;
    target.loginBtn = null;
    target.inputLayout = null;
    target.complianceTipCB = null;
    target.complianceTipTV = null;
  }
}
