package com.belrozo.videobox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.belrozo.videobox.dialog.security.InMeetingSecurityDialog;

import us.zoom.androidlib.app.ZMActivity;

/**
 * The settings of the meeting in progress (its security and what participants may do), shown as
 * a screen of their own.
 */
public class InMeetingSettingsActivity extends ZMActivity {

    public static void show(Activity from) {
        from.startActivity(new Intent(from, InMeetingSettingsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(View.generateViewId());
        setContentView(content);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(content.getId(), InMeetingSecurityDialog.newInstance(), InMeetingSecurityDialog.class.getName())
                    .commit();
        }
    }
}
