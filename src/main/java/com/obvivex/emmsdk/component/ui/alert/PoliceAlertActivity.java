/*
 * Shows a violation notice with a fixed title from resources and a message from the
 * "uem_alert_message" extra. It reuses the UEM alert layout with the cancel button hidden, so only
 * OK remains, and OK closes the screen. Each new intent replaces the current one and refreshes the
 * message.
 */
package com.obvivex.emmsdk.component.ui.alert;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obvivex.emmsdk.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class PoliceAlertActivity extends Activity{

    public TextView titleView;
    public TextView messageView;
    public TextView cancelView;
    public TextView okView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.obvivex_uem_alert_activity);

        titleView = findViewById(R.id.title_txt);
        messageView = findViewById(R.id.message_txt);
        // This adds 50 pixels of right padding to the message; setPadding takes raw pixels, not
        // dp.
        messageView.setPadding(0, 0, 50, 0);
        cancelView = findViewById(R.id.cancel_btn_txt);
        okView = findViewById(R.id.ok_btn_txt);
        // The cancel button is hidden before any content is shown, so the user only ever sees OK.
        cancelView.setVisibility(View.GONE);

        // 显示警告内容
        showPoliceAlert();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The intent is stored first because showPoliceAlert reads getIntent().
        setIntent(intent);
        // 显示警告内容
        showPoliceAlert();
    }

    private void showPoliceAlert() {
        String message = getIntent().getStringExtra("uem_alert_message");
        String title = getString(R.string.obvivex_violation_tip);
        titleView.setText(title);
        messageView.setText(message);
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
