/*
 * Binds the login form views of an AddMailActivity to its fields and clears them again. The
 * one-argument constructor uses the window's decor view as the root for every lookup. unbind may
 * run once: afterwards the activity's view fields are null, and a second call throws.
 */
package com.drarezo.mail.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.drarezo.mail.R;

public class AddMailActivity_ViewBinding implements Unbinder {
  public AddMailActivity target;

  @UiThread
  public AddMailActivity_ViewBinding(AddMailActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's content layout
    // can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMailActivity_ViewBinding(AddMailActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent from the layout or the view is not of the
    // given class; the quoted string names the field in that error.
    target.usernameET = Utils.findRequiredViewAsType(source, R.id.login_username_et, "field 'usernameET'", TextInputEditText.class);
    target.passwordET = Utils.findRequiredViewAsType(source, R.id.login_password_et, "field 'passwordET'", TextInputEditText.class);
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.login, "field 'loginBtn'", Button.class);
    target.userClearBtn = Utils.findRequiredViewAsType(source, R.id.login_user_clear, "field 'userClearBtn'", ImageButton.class);
    target.pwdClearBtn = Utils.findRequiredViewAsType(source, R.id.login_pwd_clear, "field 'pwdClearBtn'", ImageButton.class);
    target.pwdShowBtn = Utils.findRequiredViewAsType(source, R.id.login_pwd_show, "field 'pwdShowBtn'", ImageButton.class);
    target.configDropDown = Utils.findRequiredViewAsType(source, R.id.config_drop_down, "field 'configDropDown'", ImageView.class);
    target.curConfigName = Utils.findRequiredViewAsType(source, R.id.cur_config_name, "field 'curConfigName'", TextView.class);
    // config_selector is assigned as a plain View, with no cast to a narrower type.
    target.config_selector = Utils.findRequiredView(source, R.id.config_selector, "field 'config_selector'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMailActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields is what makes a second unbind reach the exception above.
    this.target = null;

    target.usernameET = null;
    target.passwordET = null;
    target.loginBtn = null;
    target.userClearBtn = null;
    target.pwdClearBtn = null;
    target.pwdShowBtn = null;
    target.configDropDown = null;
    target.curConfigName = null;
    target.config_selector = null;
  }
}
