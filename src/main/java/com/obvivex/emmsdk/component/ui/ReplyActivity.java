package com.obvivex.emmsdk.component.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.obvivex.emmsdk.R;

import app.logging2.Logger;

/**
 * Shows the roll call pushed by the server (cmd 80). The pushed message comes in the "Phone"
 * extra; the user confirms it and the screen closes.
 */
public class ReplyActivity extends Activity {
    private static final String TAG = "ReplyActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String message = getIntent() == null ? null : getIntent().getStringExtra("Phone");
        Logger.logDebug(TAG, "roll call: " + message);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.emm_reply_title);
        builder.setMessage(TextUtils.isEmpty(message) ? getString(R.string.emm_reply_message) : message);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.emm_reply_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.show();
    }
}
