/*
 * Connects AccountDetailActivity's two view fields to views found by id, and clears them again on
 * unbind.
 */
package com.drarezo.mail.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarezo.mail.R;

public class AccountDetailActivity_ViewBinding implements Unbinder {
  public AccountDetailActivity target;

  @UiThread
  public AccountDetailActivity_ViewBinding(AccountDetailActivity target) {
    // With no source view given, the search runs over the window's decor view, so it must be
    // called after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountDetailActivity_ViewBinding(AccountDetailActivity target, View source) {
    this.target = target;

    target.delete_account = Utils.findRequiredViewAsType(source, R.id.delete_account, "field 'delete_account'", Button.class);
    target.mail_config_layout = Utils.findRequiredView(source, R.id.mail_config_layout, "field 'mail_config_layout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountDetailActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.delete_account = null;
    target.mail_config_layout = null;
  }
}
