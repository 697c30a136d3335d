package com.belrozo.videobox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belrozo.videobox.fragment.VersionUpdateDialogFragment;

import us.zoom.androidlib.app.ZMActivity;

/**
 * Shown when this version is older than the least the service accepts: it holds nothing but the
 * update dialog, and closes with it.
 */
public class MinVersionForceUpdateActivity extends ZMActivity {

    public static void show(Context context, String version, String note) {
        Intent intent = new Intent(context, MinVersionForceUpdateActivity.class);
        intent.putExtra(VersionUpdateDialogFragment.EXTRA_VERSION, version);
        intent.putExtra(VersionUpdateDialogFragment.EXTRA_NOTE, note);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            VersionUpdateDialogFragment.newInstance(getIntent().getStringExtra(VersionUpdateDialogFragment.EXTRA_VERSION),
                    getIntent().getStringExtra(VersionUpdateDialogFragment.EXTRA_NOTE), null)
                    .show(getSupportFragmentManager(), VersionUpdateDialogFragment.class.getName());
        }
    }
}
