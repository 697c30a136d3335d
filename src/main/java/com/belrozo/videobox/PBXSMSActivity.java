package com.belrozo.videobox;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMSendMessageFragment;

/**
 * Text messages to phone numbers from the cloud phone account: hands the numbers to the
 * messaging app and closes.
 */
public class PBXSMSActivity extends ZMActivity {

    public static final String EXTRA_TO_NUMBERS = "toNumbers";

    public static void show(ZMActivity activity, ArrayList<String> numbers) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, PBXSMSActivity.class);
        intent.putStringArrayListExtra(EXTRA_TO_NUMBERS, numbers);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> numbers = getIntent().getStringArrayListExtra(EXTRA_TO_NUMBERS);
        if (numbers != null && !numbers.isEmpty()) {
            ZMSendMessageFragment.show(this, getSupportFragmentManager(), null, numbers.toArray(new String[0]),
                    null, null, null, null, null, ZMSendMessageFragment.SEND_TYPE_SMS);
        }
        finish();
    }
}
