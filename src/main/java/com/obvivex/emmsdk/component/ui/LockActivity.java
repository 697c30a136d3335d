package com.obvivex.emmsdk.component.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obvivex.emmsdk.R;

/**
 * The lock screen that AppLockService brings to the front while the device is held on the
 * default launcher. Back does nothing; it closes when AppLockService ends and sends
 * com.nq.mdm.intent.action.LOCK_VIEW_EXIT.
 */
public class LockActivity extends Activity {

    public static final String ACTION_LOCK_VIEW_EXIT = "com.nq.mdm.intent.action.LOCK_VIEW_EXIT";

    private final BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tip = new TextView(this);
        tip.setGravity(Gravity.CENTER);
        tip.setText(getString(R.string.app_lock_view_tip) + "\n" + getString(R.string.app_lock_view_tip2));
        setContentView(tip);
        LocalBroadcastManager.getInstance(getApplicationContext())
                .registerReceiver(exitReceiver, new IntentFilter(ACTION_LOCK_VIEW_EXIT));
    }

    @Override
    public void onBackPressed() {
        // the lock stays until the service lets it go
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(exitReceiver);
        super.onDestroy();
    }
}
