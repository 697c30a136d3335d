package app.storage.paths;

import android.os.Environment;

/**
 * Resolved once at class load; the trailing slash lets callers append a bare file name.
 */
public final class DownloadDirectory {

    public static final String downloadPath = Environment.getExternalStorageDirectory().getPath()
            + "/NQ/MAM/DOWNLOAD/";
}
