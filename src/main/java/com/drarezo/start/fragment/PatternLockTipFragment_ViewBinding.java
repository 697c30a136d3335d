/*
 * Binds the create button and the cancel text of the pattern tip screen into the fragment's
 * fields, and nulls them again in unbind. Each lookup fails fast if the view is missing or has the
 * wrong type. A second unbind throws.
 */
package com.drarezo.start.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.boe.R;

public class PatternLockTipFragment_ViewBinding implements Unbinder {
    public PatternLockTipFragment target;

    @UiThread
    public PatternLockTipFragment_ViewBinding(PatternLockTipFragment target, View source) {
        this.target = target;

        // lock_tip_create is resolved through com.mobile.boe.R, the R class imported in this file.
        target.createBtn = Utils.findRequiredViewAsType(source, R.id.lock_tip_create, "field 'createBtn'", Button.class);
        // The cancel id comes from the com.branoro.wrap R class, unlike the create button's id.
        target.cancelTV = Utils.findRequiredViewAsType(source, com.branoro.wrap.R.id.cancel, "field 'cancelTV'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PatternLockTipFragment target = this.target;
        // The target is cleared before the fields so that a repeated call is detected here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.createBtn = null;
        target.cancelTV = null;
    }
}
