package com.belrozo.videobox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belrozo.videobox.fragment.EncryptionOptionFragment;

import us.zoom.androidlib.app.ZMActivity;

/**
 * Lets the user choose the meeting's encryption (end-to-end or enhanced); the choice comes back
 * as "ARG_SELECT_E2E_RESULT_TYPE" (true for end-to-end).
 */
public class E2EOptionActivity extends ZMActivity {

    public static final String EXTRA_E2E_SELECTED = "ARG_SELECT_E2E_TYPE";

    public static void show(Activity from, boolean e2eSelected, int requestCode) {
        Intent intent = new Intent(from, E2EOptionActivity.class);
        intent.putExtra(EXTRA_E2E_SELECTED, e2eSelected);
        from.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            EncryptionOptionFragment.show(this, getIntent().getBooleanExtra(EXTRA_E2E_SELECTED, false));
        }
    }
}
