/*
 * Connects the thirteen view fields of AccountValidateActivity to views by id: address, username,
 * password and its visibility toggle, incoming and outgoing server, port and security-type fields,
 * a URL field, the config scroll view and a focus view. unbind clears the same thirteen fields.
 */
package com.drarezo.mail.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarezo.mail.R;

public class AccountValidateActivity_ViewBinding implements Unbinder {
  public AccountValidateActivity target;

  @UiThread
  public AccountValidateActivity_ViewBinding(AccountValidateActivity target) {
    // Looks the views up under the window's decor view, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountValidateActivity_ViewBinding(AccountValidateActivity target, View source) {
    this.target = target;

    // Each required lookup fails at once if its id is missing or has another view type, rather
    // than leaving a null field.
    target.mailUsername = Utils.findRequiredViewAsType(source, R.id.mail_username, "field 'mailUsername'", EditText.class);
    target.mailPassword = Utils.findRequiredViewAsType(source, R.id.mail_password, "field 'mailPassword'", EditText.class);
    target.mailReceiveServer = Utils.findRequiredViewAsType(source, R.id.mail_receive_server, "field 'mailReceiveServer'", EditText.class);
    target.mailReceivePort = Utils.findRequiredViewAsType(source, R.id.mail_receive_port, "field 'mailReceivePort'", EditText.class);
    target.incomingSecurityType = Utils.findRequiredViewAsType(source, R.id.incoming_security_type, "field 'incomingSecurityType'", TextView.class);
    target.mailSendServer = Utils.findRequiredViewAsType(source, R.id.mail_send_server, "field 'mailSendServer'", EditText.class);
    target.mailSendPort = Utils.findRequiredViewAsType(source, R.id.mail_send_port, "field 'mailSendPort'", EditText.class);
    target.outgoingSecurityType = Utils.findRequiredViewAsType(source, R.id.outgoing_security_type, "field 'outgoingSecurityType'", TextView.class);
    target.configLayout = Utils.findRequiredViewAsType(source, R.id.config_layout, "field 'configLayout'", ScrollView.class);
    target.mailAddress = Utils.findRequiredViewAsType(source, R.id.mail_address, "field 'mailAddress'", EditText.class);
    target.focusView = Utils.findRequiredView(source, R.id.focusView, "field 'focusView'");
    target.pwdVisibleIV = Utils.findRequiredViewAsType(source, R.id.mail_password_visible, "field 'pwdVisibleIV'", AppCompatImageView.class);
    target.mailUrl = Utils.findRequiredViewAsType(source, R.id.mail_url, "field 'mailUrl'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountValidateActivity target = this.target;
    // Clearing target first makes any later unbind throw, and the fields are then released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mailUsername = null;
    target.mailPassword = null;
    target.mailReceiveServer = null;
    target.mailReceivePort = null;
    target.incomingSecurityType = null;
    target.mailSendServer = null;
    target.mailSendPort = null;
    target.outgoingSecurityType = null;
    target.configLayout = null;
    target.mailAddress = null;
    target.focusView = null;
    target.pwdVisibleIV = null;
    target.mailUrl = null;
  }
}
