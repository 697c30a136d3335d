/*
 * Binds the views of LoginActivityBak's layout to its fields and clears them again. The
 * constructor looks up each view by resource id under a root view and casts it to the field's
 * type. unbind() nulls the same fields so the activity no longer holds the views. The object keeps
 * its target between the two calls, and unbind() can run only once.
 */
package com.drarezo.start.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.boe.R;

/**
 * Must be created on the UI thread after the layout has been inflated, because every lookup
 * requires its view to exist.
 */
public class LoginActivityBak_ViewBinding implements Unbinder {
    public LoginActivityBak target;

    @UiThread
    public LoginActivityBak_ViewBinding(LoginActivityBak target) {
        // Uses the window's decor view as the root, so any view in the activity's content can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup fails with an exception that names the field when the id is absent from the root
     * or the view is of a different type. A layout change that drops or retypes a view therefore
     * breaks binding at once rather than leaving a null field.
     */
    @UiThread
    public LoginActivityBak_ViewBinding(LoginActivityBak target, View source) {
        this.target = target;
        target.login_username_et = Utils.findRequiredViewAsType(source, R.id.login_username_et, "field 'login_username_et'", EditText.class);
        target.login_password_et = Utils.findRequiredViewAsType(source, R.id.login_password_et, "field 'login_password_et'", EditText.class);
        target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", Button.class);
        target.login_can_not = Utils.findRequiredViewAsType(source, R.id.login_can_not, "field 'login_can_not'", TextView.class);
        target.login_forget_password = Utils.findRequiredViewAsType(source, R.id.login_forget_password, "field 'login_forget_password'", TextView.class);
        target.tv_gesture_tips = Utils.findRequiredViewAsType(source, R.id.tv_gesture_tips, "field 'tv_gesture_tips'", TextView.class);
        target.login_user_clear = Utils.findRequiredViewAsType(source, R.id.login_user_clear, "field 'login_user_clear'", ImageButton.class);
        target.login_pwd_clear = Utils.findRequiredViewAsType(source, R.id.login_pwd_clear, "field 'login_pwd_clear'", ImageButton.class);
        target.login_pwd_show = Utils.findRequiredViewAsType(source, R.id.login_pwd_show, "field 'login_pwd_show'", ImageButton.class);
        target.login_scrollview = Utils.findRequiredViewAsType(source, R.id.login_scrollview, "field 'login_scrollview'", ScrollView.class);
        target.code_layout = Utils.findRequiredViewAsType(source, R.id.code_layout, "field 'code_layout'", LinearLayout.class);
        target.login_img_code = Utils.findRequiredViewAsType(source, R.id.login_img_code, "field 'login_img_code'", ImageView.class);
        target.login_code_et = Utils.findRequiredViewAsType(source, R.id.login_code_et, "field 'login_code_et'", EditText.class);
        target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
        target.login_logo = Utils.findRequiredViewAsType(source, R.id.login_logo, "field 'login_logo'", ImageView.class);
        // Bound without a type cast, so this field takes any View subclass the layout puts under
        // that id.
        target.layout_safe_first_recognize = Utils.findRequiredView(source, R.id.layout_safe_first_recognize, "field 'layout_safe_first_recognize'");
        target.login_href_left = Utils.findRequiredViewAsType(source, R.id.login_href_left, "field 'login_href_left'", LinearLayout.class);
        target.login_href_center = Utils.findRequiredViewAsType(source, R.id.login_href_center, "field 'login_href_center'", LinearLayout.class);
        target.login_href_right = Utils.findRequiredViewAsType(source, R.id.login_href_right, "field 'login_href_right'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivityBak target = this.target;
        // A second unbind() is refused here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so a later call fails fast even if nulling
        // the fields is interrupted.
        this.target = null;

        // Each field set in the constructor is nulled here, so a field added there must also be
        // cleared in this list.
        target.login_username_et = null;
        target.login_password_et = null;
        target.login = null;
        target.login_can_not = null;
        target.login_forget_password = null;
        target.tv_gesture_tips = null;
        target.login_user_clear = null;
        target.login_pwd_clear = null;
        target.login_pwd_show = null;
        target.login_scrollview = null;
        target.code_layout = null;
        target.login_img_code = null;
        target.login_code_et = null;
        target.version = null;
        target.login_logo = null;
        target.layout_safe_first_recognize = null;
        target.login_href_left = null;
        target.login_href_center = null;
        target.login_href_right = null;
    }
}
