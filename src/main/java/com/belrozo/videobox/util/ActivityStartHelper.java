package com.belrozo.videobox.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Starts activities without letting a missing target crash the caller.
 */
public final class ActivityStartHelper {

    private static final String TAG = "ActivityStartHelper";

    private ActivityStartHelper() {
    }

    /** Starts the activity; false when nothing could handle the intent. */
    public static boolean startActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.w(TAG, "startActivity failed", e);
            return false;
        }
    }
}
