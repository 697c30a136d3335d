/*
 * Binds the six splash views into a SplashFragment's fields and nulls them in unbind. Every lookup
 * uses com.mobile.boe.R ids and fails at once if a view is missing or has the wrong type, so the
 * layout must contain all six. Binding happens in the fragment's onCreateView. After unbind, code
 * in the fragment that still touches these fields would find them null. A second unbind call
 * throws.
 */
package com.drarezo.start.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.boe.R;

public class SplashFragment_ViewBinding implements Unbinder {
    public SplashFragment target;

    @UiThread
    public SplashFragment_ViewBinding(SplashFragment target, View source) {
        this.target = target;

        // The quoted field name is used only in the error that findRequiredViewAsType raises when
        // the lookup fails.
        target.adLayout = Utils.findRequiredViewAsType(source, R.id.ad_layout, "field 'adLayout'", FrameLayout.class);
        target.adIV = Utils.findRequiredViewAsType(source, R.id.ad_iv, "field 'adIV'", AppCompatImageView.class);
        target.splashInfoLayout = Utils.findRequiredViewAsType(source, R.id.splash_info_layout, "field 'splashInfoLayout'", RelativeLayout.class);
        target.copyRightTV = Utils.findRequiredViewAsType(source, R.id.splash_copy_right, "field 'copyRightTV'", TextView.class);
        target.skip_tips = Utils.findRequiredViewAsType(source, R.id.skip_tips, "field 'skip_tips'", TextView.class);
        target.skipLayout = Utils.findRequiredViewAsType(source, R.id.skip_layout, "field 'skipLayout'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SplashFragment target = this.target;
        // The check-then-clear order makes a repeated unbind throw rather than null the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.adLayout = null;
        target.adIV = null;
        target.splashInfoLayout = null;
        target.copyRightTV = null;
        target.skip_tips = null;
        target.skipLayout = null;
    }
}
