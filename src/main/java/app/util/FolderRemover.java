package app.util;

import android.os.Environment;

import app.logging2.Logger;

import java.io.File;

/**
 * Wipes storage for the remote "format SD card" command and for removed media.
 */
public final class FolderRemover {

    private static final String TAG = "FolderRemover";

    private FolderRemover() {
    }

    /** Deletes everything on the external storage (the storage itself stays). */
    public static void remove() {
        File root = Environment.getExternalStorageDirectory();
        if (root == null || !root.exists()) {
            Logger.logDebug(TAG, "no external storage");
            return;
        }
        File[] files = root.listFiles();
        if (files != null) {
            for (File file : files) {
                delete(file);
            }
        }
    }

    /** Deletes the folder at path with all it holds. */
    public static void removeFolder(String path) {
        if (path == null) {
            return;
        }
        delete(new File(path));
    }

    private static void delete(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        if (file.exists() && !file.delete()) {
            Logger.logDebug(TAG, "cannot delete " + file.getAbsolutePath());
        }
    }
}
