package com.drarezo.custom.archive.archive;

import android.app.Activity;

import com.drarezo.custom.archive.bean.FileInfo;
import com.drarezo.custom.archive.bean.FileType;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Unpacks and packs archives with the handler that fits their type: zip, or rar and 7z.
 */
public final class ArchiveManager {

    private static final ArchiveManager INSTANCE = new ArchiveManager();

    private WeakReference<Activity> activityRef = new WeakReference<>(null);

    private ArchiveManager() {
    }

    public static ArchiveManager getInstance() {
        return INSTANCE;
    }

    /** The screen the handlers show their dialogs (e.g. the password prompt) on. */
    public ArchiveManager setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        return this;
    }

    private BaseArchive archiveFor(FileInfo fileInfo) {
        Activity activity = activityRef.get();
        FileType type = fileInfo.getFileType();
        if (type == FileType.filerar || type == FileType.file7z) {
            return new RarAnd7ZipArchive(activity);
        }
        return new ZipArchive(activity);
    }

    public void doUnArchive(FileInfo fileInfo, String password, IArchiveListener listener) {
        archiveFor(fileInfo).doUnArchive(fileInfo, password, listener);
    }

    /** Packs the files into a zip archive. */
    public void doArchive(File[] files, String password) {
        new ZipArchive(activityRef.get()).doArchive(files, password);
    }
}
