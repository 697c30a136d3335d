/*
 * Shows one alert text, taken from the launching intent's "alertMsg" extra, with a single button
 * that closes the screen. Each new intent replaces the shown text, and the stored last-alert
 * content is set to an empty string when the activity is destroyed.
 */
package com.obvivex.emmsdk.component.ui.alert;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obvivex.emmsdk.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import app.prefs2.EmmPrefs;

/**
 * Description: 展示警告内容
 */

public class AlertActivity extends Activity {

    public TextView titleView;
    public TextView okView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.obvivex_alert_activity);

        titleView = findViewById(R.id.alert_activity_title_txt);
        okView = findViewById(R.id.alert_activity_ok_txt);

        // 显示警告内容
        showAlertMessage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This runs on every destroy, whether the user tapped the button or the system ended the
        // activity.
        EmmPrefs.setLastAlertContent("");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first because showAlertMessage reads getIntent(). Without it, the
        // text from the first intent would be shown again.
        setIntent(intent);
        // 显示警告内容
        showAlertMessage();
    }

    private void showAlertMessage() {
        // A missing extra gives null, which TextView shows as empty text.
        String title = getIntent().getStringExtra("alertMsg");
        titleView.setText(title);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
