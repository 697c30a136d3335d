package app.data.system;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;

/**
 * Facts about the device: maker, and the size and free space of internal and external storage.
 */
public final class SystemInfo {
    private SystemInfo() {
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static long getInternalTotalSize() {
        return getTotalSize(Environment.getDataDirectory().getPath());
    }

    public static long getInternalAvailableSize() {
        return getAvailableSize(Environment.getDataDirectory().getPath());
    }

    public static String getExternalStoragePath() {
        File dir = Environment.getExternalStorageDirectory();
        return dir == null ? "" : dir.getPath();
    }

    /** The external storage directory when it is mounted, else "". */
    public static String getExternalStorageDir() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? getExternalStoragePath() : "";
    }

    public static String getStorageState(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return Environment.MEDIA_UNKNOWN;
        }
        try {
            return Environment.getExternalStorageState(new File(path));
        } catch (Exception e) {
            return Environment.MEDIA_UNKNOWN;
        }
    }

    /** Bytes of the file system holding path; 0 when it cannot be read. */
    public static long getTotalSize(String path) {
        try {
            StatFs stat = new StatFs(path);
            return stat.getBlockCountLong() * stat.getBlockSizeLong();
        } catch (Exception e) {
            return 0L;
        }
    }

    public static long getAvailableSize(String path) {
        try {
            StatFs stat = new StatFs(path);
            return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        } catch (Exception e) {
            return 0L;
        }
    }
}
