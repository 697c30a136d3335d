package com.belrozo.videobox.confapp.meeting.confhelper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Sends the user to the store page of this application to rate it.
 */
public final class ZoomRateHelper {

    private ZoomRateHelper() {
    }

    /**
     * Opens the application's page in the store app; without one, in the browser. False when
     * neither could be opened.
     */
    public static boolean launchGooglePlayAppDetail(Context context) {
        if (context == null) {
            return false;
        }
        String packageName = context.getPackageName();
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        market.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(market);
            return true;
        } catch (ActivityNotFoundException e) {
            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(web);
                return true;
            } catch (ActivityNotFoundException ignored) {
                return false;
            }
        }
    }
}
