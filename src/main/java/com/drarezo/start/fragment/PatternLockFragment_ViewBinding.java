/*
 * Binds the four views of a pattern-lock screen into a fragment's fields and later releases them.
 * The constructor looks up each view by id under the given root and fails if any view is missing
 * or has the wrong type. unbind nulls the same fields and may run only once per binding.
 */
package com.drarezo.start.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andrognito.patternlockview.PatternLockView;
import com.mobile.boe.R;

public class PatternLockFragment_ViewBinding implements Unbinder {
    public PatternLockFragment target;

    @UiThread
    public PatternLockFragment_ViewBinding(PatternLockFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent or the view is not of the given
        // class, and the quoted text names the field in that error.
        target.mPatternPreView = Utils.findRequiredViewAsType(source, R.id.pattern_pre, "field 'mPatternPreView'", PatternLockView.class);
        target.mPatternLockView = Utils.findRequiredViewAsType(source, R.id.patter_lock_view, "field 'mPatternLockView'", PatternLockView.class);
        // This id comes from the com.branoro.wrap R class, not the imported one, so the layout must
        // declare cancel under that id.
        target.mCancelTV = Utils.findRequiredViewAsType(source, com.branoro.wrap.R.id.cancel, "field 'mCancelTV'", TextView.class);
        target.mMsgTV = Utils.findRequiredViewAsType(source, R.id.patter_lock_view_msg, "field 'mMsgTV'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PatternLockFragment target = this.target;
        // A second unbind call finds the target already cleared and throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the views, so code that runs after
        // unbind must not touch them.
        target.mPatternPreView = null;
        target.mPatternLockView = null;
        target.mCancelTV = null;
        target.mMsgTV = null;
    }
}
