package com.branoro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.drarezo.base.BaseActivity;
import com.branoro.ConnectApplication;
import com.branoro.events.ShowLoadingDialogEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the app's screens. It is registered on the default EventBus from its creation to
 * onDestroy, so the @Subscribe methods of every subclass receive events, and it shows or hides the
 * loading dialog on {@link ShowLoadingDialogEvent}. It registers once onCreate has run, so a
 * screen that registers itself in its own onCreate (GroupAppActivity) is not registered twice.
 */
public class McBaseActivity extends BaseActivity<ConnectApplication> {

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Results come back here for every screen; the VPN confirmation result is handled on this
     * method by the VPN aspect.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows or hides the loading dialog of the screen that is open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowLoadingDialogEvent event) {
        if (isFinishing()) {
            return;
        }
        if (event.isShow()) {
            showLoading(event.isCancelable());
        } else {
            hideTipsDialog();
        }
    }

    /**
     * Keeps the screen out of screenshots and recordings (or lets it be captured again).
     */
    public void setSecureActivity(boolean secure) {
        if (secure) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
