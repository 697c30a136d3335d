package app.core;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.activation.EmmCore;

/**
 * What a tap on an app notification opens: the client itself, told which app (appId) the
 * notification is about and whether it is an update (isUpdate) or a new app.
 */
public final class AppIntentBuilder {
    public static final String EXTRA_APP_ID = "appId";
    public static final String EXTRA_IS_UPDATE = "isUpdate";

    private AppIntentBuilder() {
    }

    public static PendingIntent build(boolean isUpdate, int appId) {
        Context context = EmmCore.getAppContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN).setPackage(context.getPackageName());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_APP_ID, appId);
        intent.putExtra(EXTRA_IS_UPDATE, isUpdate);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= 23) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getActivity(context, (isUpdate ? 20000 : 30000) + appId, intent, flags);
    }
}
