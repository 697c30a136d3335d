package com.belrozo.videobox.util;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.belrozo.videobox.fragment.VersionUpdateDialogFragment;
import com.belrozo.videobox.update.AppUpdateManager;

import us.zoom.androidlib.app.ZMActivity;

/**
 * Gets a new version of the application onto the device: downloads its package, with the download
 * dialog showing the progress, and hands a downloaded package to the system's installer.
 */
public final class UpdateInstaller {

    private UpdateInstaller() {
    }

    /** Starts the download and shows its progress. */
    public static void downloadUpdate(ZMActivity activity) {
        if (activity == null) {
            return;
        }
        AppUpdateManager.getInstance(activity).startDownload();
        VersionUpdateDialogFragment.showDownloadDialog(activity);
    }

    /** Installs the new version: the downloaded package, or else downloads it first. */
    public static void installUpdate(ZMActivity activity) {
        if (activity == null) {
            return;
        }
        AppUpdateManager manager = AppUpdateManager.getInstance(activity);
        if (!manager.isDownloaded()) {
            downloadUpdate(activity);
            return;
        }
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider",
                manager.getPackageFile());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            manager.resetDownload(activity);
        }
    }
}
