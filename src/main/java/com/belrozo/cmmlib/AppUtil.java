package com.belrozo.cmmlib;

import android.content.Context;

import java.io.File;

import com.belrozo.videobox.VideoBoxApplication;

/**
 * Where the conferencing layer keeps its files.
 */
public final class AppUtil {

    private static final String DATA_FOLDER = "videobox";

    private AppUtil() {
    }

    /**
     * The layer's data folder in the application's private files (null before the layer has a
     * context). With create, the folder is made when missing; with trailingSeparator, the path
     * ends with a separator.
     */
    public static String getDataPath(boolean create, boolean trailingSeparator) {
        Context context = VideoBoxApplication.getGlobalContext();
        if (context == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), DATA_FOLDER);
        if (create && !dir.exists()) {
            dir.mkdirs();
        }
        String path = dir.getAbsolutePath();
        return trailingSeparator ? path + File.separator : path;
    }
}
