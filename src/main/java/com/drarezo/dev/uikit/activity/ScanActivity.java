package com.drarezo.dev.uikit.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branoro.activity.McBaseActivity;
import com.branoro.brcode.activity.ScanFragment;
import com.branoro.brcode.result.AnalyzeCallback;
import com.google.zxing.Result;
import com.mobile.boe.R;

/**
 * A developer screen that scans a code and hands its text back to the screen that opened it
 * (the "result" extra of a RESULT_OK result); nothing is returned when the user leaves.
 */
public class ScanActivity extends McBaseActivity {

    public static final String EXTRA_RESULT = "result";

    @Override
    public int getToolbarId() {
        return R.id.toolbar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera);
        ScanFragment fragment = new ScanFragment();
        fragment.setArguments(getIntent().getExtras());
        fragment.setAnalyzeCallback(new AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(@Nullable Bitmap bitmap, @NonNull Result result) {
                setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_RESULT, result.getText()));
                finish();
            }

            @Override
            public void onAnalyzeFailed(@Nullable Bitmap bitmap) {
            }

            @Override
            public boolean onActivityResult(@NonNull ScanFragment scanFragment, int requestCode, int resultCode, @Nullable Intent intent) {
                return false;
            }
        });
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_zxing_container, fragment)
                .commit();
    }
}
