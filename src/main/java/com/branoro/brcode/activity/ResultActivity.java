/*
 * Either shows a scanned result or lets the user type one, chosen by the int mode extra.
 * INPUT_MODE reveals an edit box, opens the soft keyboard once the UI is idle, and returns the
 * typed text as the activity result on OK. Any other mode shows the result string extra and offers
 * a copy menu. The mode field set in onCreate also decides in onCreateOptionsMenu whether that
 * menu appears, and the result field is what the copy action puts on the clipboard.
 */
package com.branoro.brcode.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.drarezo.base.BaseActivity;
import com.drarezo.util.LocaleHelper;
import com.drarezo.util.ToastUtils;
import com.branoro.brcode.addition.R;
import com.branoro.commonui.util.DarkModeHelper;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 扫描结果界面
 */
@NBSInstrumented
public class ResultActivity extends BaseActivity {

    /**
     * These are the values of the mode extra. Any value other than INPUT_MODE is treated as normal
     * result display.
     */
    public static final int NORMAL = 0;
    public static final int INPUT_MODE = 1;
    public static final String EXTRA_MODE = "mode";
    public static final String EXTRA_RESULT = "result";
    public NBSTraceUnit _nbs_trace;
    public int mode;
    public String result;

    @Override
    public int getNavigationIconRes() {
        return R.drawable.brcode_back;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Resources are loaded through the context that LocaleHelper.onAttach returns for the
        // incoming base.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(ResultActivity.class.getName());
        super.onCreate(savedInstanceState);
        DarkModeHelper.setActivityDarkMode(this, DarkModeHelper.isDarkModeInConfig(this));

        setContentView(R.layout.activity_result);
        // A missing extra defaults to NORMAL, which shows the result view.
        mode = getIntent().getIntExtra(EXTRA_MODE, NORMAL);

        if (mode == INPUT_MODE) {
            setToolbarTitle(R.string.scan_manual_input);
            EditText editText = findViewById(R.id.input_area);
            // Visibility is set on the field's parent container, so the layout must keep the edit
            // box as that container's direct child.
            View layout = (View) editText.getParent();
            layout.setVisibility(View.VISIBLE);
            // Focus and keyboard wait for the main looper's first idle moment, after the window is
            // laid out. Returning false removes the handler, so it runs once.
            Looper.myQueue().addIdleHandler(() -> {
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, 0);
                }

                return false;
            });

            findViewById(R.id.action_ok).setOnClickListener(v -> {
                Intent data = new Intent();
                String text = editText.getText().toString();
                // The typed text goes under both the SCAN_RESULT and result keys, so callers
                // reading either key get it. Empty input comes back as an empty string.
                data.putExtra("SCAN_RESULT", text);
                data.putExtra("result", text);
                setResult(RESULT_OK, data);
                finish();
            });
        } else {
            setToolbarTitle(R.string.scan_result);
            // This may be null when the extra is absent. setText(null) then shows empty text.
            result = getIntent().getStringExtra(EXTRA_RESULT);
            findViewById(R.id.content).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.content)).setText(result);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The copy menu is inflated only when a result is being shown.
        if (mode != INPUT_MODE) {
            getMenuInflater().inflate(R.menu.brcode_result, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Enter and exit tracing calls must pair on every return path, which is why the exit call
        // appears in both branches.
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        if (item.getItemId() == R.id.action_copy) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            if (clipboard != null) {
                // Puts the result string from the Intent on the clipboard as plain text with no
                // label.
                ClipData clip = ClipData.newPlainText(null, result);
                clipboard.setPrimaryClip(clip);
                ToastUtils.showShort(this, R.string.copy_success);
            }

            NBSActionInstrumentation.onOptionsItemSelectedExit();
            return true;
        }

        // Items other than copy, such as the navigation button, go to the base class.
        boolean handled = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return handled;
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ResultActivity.class.getName());
        super.onResume();
        //设置状态栏字体颜色
        if(DarkModeHelper.isDarkModeInConfig(this)){
            // Same status-bar icon choice as in CaptureActivity: light icons in dark mode, dark
            // icons otherwise.
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }else{
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ResultActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        // Start and stop are reported to the app-state monitor around the super calls, matching
        // CaptureActivity.
        NBSApplicationStateMonitor.getInstance().activityStarted(ResultActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ResultActivity.class.getName());
        super.onStop();
    }
}
