package com.obvivex.emmsdk.component.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvivex.emmsdk.R;

import app.policy.violation.AlarmPlayer;

/**
 * The device-finding alert (remote "ring" command): the alarm (AlarmPlayer) sounds until the user
 * stops it here.
 */
public class SoundAlertActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setText(R.string.emm_sound_alert_message);
        Button stop = new Button(this);
        stop.setText(R.string.emm_sound_alert_stop);
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layout.addView(message);
        layout.addView(stop);
        setContentView(layout);
        startAlarm();
    }

    private void startAlarm() {
        AlarmPlayer.getInstance(getApplicationContext()).startAlarm();
    }

    @Override
    public void onDestroy() {
        AlarmPlayer.getInstance(getApplicationContext()).stopAlarm();
        super.onDestroy();
    }
}
