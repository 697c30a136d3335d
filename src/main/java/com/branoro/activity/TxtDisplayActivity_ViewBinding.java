/*
 * Connects TxtDisplayActivity's content and tvReload fields to views in a view tree and clears
 * them on unbind. The one-argument constructor searches from the window's decor view. A second
 * unbind call throws IllegalStateException, because target is nulled on the first one.
 */
package com.branoro.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmelix.base.R;

public class TxtDisplayActivity_ViewBinding implements Unbinder {

    public TxtDisplayActivity target;

    @UiThread
    public TxtDisplayActivity_ViewBinding(TxtDisplayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TxtDisplayActivity_ViewBinding(TxtDisplayActivity target, View source) {
        this.target = target;

       // The content id comes from the base module's R and the reload id from another module's R;
       // both are required, and a missing or mistyped view throws.
       target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
       target.tvReload = Utils.findRequiredViewAsType(source, com.mobile.boe.R.id.tv_reload, "field 'tvReload'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TxtDisplayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing the fields is what makes a repeated unbind fail the check
        // above.
        this.target = null;

        target.content = null;
        target.tvReload = null;
    }
}
