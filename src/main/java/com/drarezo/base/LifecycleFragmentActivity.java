package com.drarezo.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

/**
 * A FragmentActivity that streams can be bound to and that shows the loading / tips dialog
 * ({@link ITipsDialog}) like {@link TipsDialogActivity} does.
 */
public class LifecycleFragmentActivity extends FragmentActivity
        implements McLifecycleProvider, app.theme.AndroidLifecycleProvider, ITipsDialog {

    private final LifecycleBinder binder = new LifecycleBinder(this);

    private TipsDialogDelegate tipsDialogDelegate;

    @Override
    public Context getContext() {
        return this;
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return binder.bindToLifecycle();
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(@NonNull Lifecycle.Event event) {
        return binder.bindUntilEvent(event);
    }

    /** Made on first use, so a subclass's delegate is the one used. */
    private TipsDialogDelegate delegate() {
        if (tipsDialogDelegate == null) {
            tipsDialogDelegate = getTipsDialogDelegate();
        }
        return tipsDialogDelegate;
    }

    @Override
    public TipsDialogDelegate getTipsDialogDelegate() {
        if (tipsDialogDelegate == null) {
            tipsDialogDelegate = new TipsDialogDelegate(this);
        }
        return tipsDialogDelegate;
    }

    // Each call is posted to the UI thread, so background threads may show and hide the dialog.

    @Override
    public void showLoading() {
        runOnUiThread(() -> delegate().showLoading(true));
    }

    @Override
    public void showLoading(boolean cancelable) {
        runOnUiThread(() -> delegate().showLoading(cancelable));
    }

    @Override
    public void showLoading(@Nullable String msg, boolean cancelable) {
        runOnUiThread(() -> delegate().showLoading(msg, cancelable));
    }

    @Override
    public void showTips(int type, @Nullable String msg) {
        runOnUiThread(() -> delegate().showTips(type, msg));
    }

    @Override
    public void showTips(int type, @Nullable String msg, boolean cancelable) {
        runOnUiThread(() -> delegate().showTips(type, msg, cancelable));
    }

    @Override
    public void showTips(int type, @Nullable String msg, long duration) {
        runOnUiThread(() -> delegate().showTips(type, msg, duration));
    }

    @Override
    public void hideTipsDialog() {
        runOnUiThread(() -> delegate().hideTipsDialog());
    }

    @Override
    public boolean isShowing() {
        return delegate().isShowing();
    }
}
