package com.branoro.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.mobile.boe.R;

/**
 * Settings > account and security: the way to the screen-lock and verification settings.
 */
public class AccountAndSafeActivity extends McBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_and_safe);
        setToolbarTitle(R.string.account_and_safe);
        findViewById(R.id.account_safe_lock).setOnClickListener(v -> startActivity(new Intent(this, SettingLockActivity.class)
                .putExtra(SettingLockActivity.LOCK_TYPE, SettingLockActivity.TYPE_LOCK_ALL)));
        findViewById(R.id.account_safe_face).setOnClickListener(v -> startActivity(new Intent(this, SettingLockActivity.class)
                .putExtra(SettingLockActivity.LOCK_TYPE, SettingLockActivity.TYPE_FACE)));
    }
}
