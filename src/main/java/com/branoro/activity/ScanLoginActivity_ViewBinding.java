/*
 * Wires the two buttons of ScanLoginActivity to its clickLogin and clickLoginCancel methods
 * through debouncing listeners, and unbind detaches them again.
 */
package com.branoro.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mobile.boe.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class ScanLoginActivity_ViewBinding implements Unbinder {
    public ScanLoginActivity target;

    public View loginView;

    public View loginCancelView;

    @UiThread
    public ScanLoginActivity_ViewBinding(ScanLoginActivity target) {
        // With no explicit root the activity's decor view is searched, so setContentView must
        // already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanLoginActivity_ViewBinding(final ScanLoginActivity target, View source) {
        this.target = target;

        View view;
        // Fails if the id is missing from the layout; the description string only names the method
        // in that error.
        view = Utils.findRequiredView(source, R.id.btn_mas_scan_login, "method 'clickLogin'");
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Enter and exit calls bracket the handler so its work is traced as one click
                // action.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.clickLogin();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_mas_scan_login_cancel, "method 'clickLoginCancel'");
        loginCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.clickLoginCancel();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanLoginActivity target = this.target;
        // A second unbind throws; target is nulled first so any later call hits this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Listeners are removed before dropping the view references, so the views stop holding the
        // activity through the anonymous listeners.
        loginView.setOnClickListener(null);
        loginView = null;
        loginCancelView.setOnClickListener(null);
        loginCancelView = null;
    }
}
