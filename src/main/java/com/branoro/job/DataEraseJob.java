package com.branoro.job;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.drarezo.base.BaseApplication;
import com.drarezo.log.MLog;

import java.io.File;
import java.util.List;

/**
 * Erases the app's local data on this device when the management server ordered it (the order's
 * id was kept under "DataErase" in the default preferences before the forced logout): databases,
 * files, caches and preferences all go, but for the default preferences that hold the order until
 * the erase has succeeded.
 */
public class DataEraseJob extends Worker {

    public static final String KEY_DATA_ERASE = "DataErase";
    private static final String WORK_NAME = "DataEraseJob";

    public DataEraseJob(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        try {
            for (String database : context.databaseList()) {
                context.deleteDatabase(database);
            }
            deleteContents(context.getFilesDir());
            deleteContents(context.getCacheDir());
            deleteContents(context.getExternalFilesDir(null));
            deleteContents(context.getExternalCacheDir());
            File prefsDir = new File(context.getApplicationInfo().dataDir, "shared_prefs");
            String defaultPrefs = context.getPackageName() + "_preferences.xml";
            File[] prefs = prefsDir.listFiles();
            if (prefs != null) {
                for (File pref : prefs) {
                    if (!defaultPrefs.equals(pref.getName())) {
                        deleteRecursively(pref);
                    }
                }
            }
            return Result.success();
        } catch (RuntimeException e) {
            MLog.e(e);
            return Result.failure();
        }
    }

    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
    }

    private static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            deleteContents(file);
        }
        file.delete();
    }

    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /**
     * Whether an erase order is waiting; if so the erase is started (once: a running or queued
     * erase is kept).
     */
    public static boolean needErase(Context context) {
        if (context == null || !preferences(context).contains(KEY_DATA_ERASE)) {
            return false;
        }
        WorkManager.getInstance(context.getApplicationContext()).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.KEEP,
                new OneTimeWorkRequest.Builder(DataEraseJob.class).build());
        return true;
    }

    /** The state of the erase (null before one was started). */
    public static LiveData<WorkInfo> getWorkInfo() {
        LiveData<List<WorkInfo>> infos = WorkManager.getInstance(BaseApplication.getInstance())
                .getWorkInfosForUniqueWorkLiveData(WORK_NAME);
        return Transformations.map(infos, list -> list == null || list.isEmpty() ? null : list.get(0));
    }

    /** The erase succeeded: the order is done with. */
    public static void onEraseSucceeded(Context context) {
        preferences(context).edit().remove(KEY_DATA_ERASE).apply();
    }
}
