/*
 * Connects LoginSelectActivity's annotated view fields to the views in a layout and later clears
 * them. The constructors look up each field's view by id and cast it to the declared type. unbind
 * drops the target and sets every field back to null, and calling it a second time throws.
 */
package com.drarezo.start.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.boe.R;

public class LoginSelectActivity_ViewBinding implements Unbinder {
    public LoginSelectActivity target;

    @UiThread
    public LoginSelectActivity_ViewBinding(LoginSelectActivity target) {
        // When only the activity is given, its window decor view is the root that is searched for
        // the views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginSelectActivity_ViewBinding(LoginSelectActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is absent or the view has a
        // different type.
        target.tvPwdLogin = Utils.findRequiredViewAsType(source, R.id.tv_pwdLogin, "field 'tvPwdLogin'", TextView.class);
        target.tvFaceLogin = Utils.findRequiredViewAsType(source, R.id.tv_faceLogin, "field 'tvFaceLogin'", TextView.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tvLanguage'", TextView.class);
        target.svLoginSelect = Utils.findRequiredViewAsType(source, R.id.sv_loginSelect, "field 'svLoginSelect'", ScrollView.class);
        target.tvOtherLogin = Utils.findRequiredViewAsType(source, R.id.tv_other_login, "field 'tvOtherLogin'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LoginSelectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the activity stop holding the views after unbind.
        target.tvPwdLogin = null;
        target.tvFaceLogin = null;
        target.ivLogo = null;
        target.tvUsername = null;
        target.tvVersion = null;
        target.tvLanguage = null;
        target.svLoginSelect = null;
        target.tvOtherLogin = null;
    }
}
