package com.obvivex.emmsdk.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.activation.EmmCore;
import app.logging2.Logger;

import java.io.File;

/**
 * Keeps the screenshots this app takes in its own "screenshot" folder, and clears the ones older
 * than a day when the main process starts (EmmCore.startProcessServices) or the service runs.
 */
public class ScreenShotService extends Service {
    private static final String TAG = "ScreenShotService";
    private static final long MAX_AGE_MILLIS = 24L * 60 * 60 * 1000;

    public static File getScreenshotDir(Context context) {
        return new File(context.getFilesDir(), "screenshot");
    }

    public static void deleteOldScreenshots() {
        Context context = EmmCore.getAppContext();
        if (context == null) {
            return;
        }
        File[] files = getScreenshotDir(context).listFiles();
        if (files == null) {
            return;
        }
        long now = System.currentTimeMillis();
        for (File file : files) {
            if (file.isFile() && now - file.lastModified() > MAX_AGE_MILLIS && !file.delete()) {
                Logger.logError(TAG, "delete failed: " + file.getName());
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        deleteOldScreenshots();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
