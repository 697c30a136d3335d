package com.belrozo.videobox.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;

import java.io.File;
import java.util.Locale;

/**
 * The files of the conferencing layer on the device.
 */
public final class AppFileUtils {

    private AppFileUtils() {
    }

    public static boolean isFileExist(@Nullable String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    /**
     * The folder pictures are saved to (the application's own pictures folder), made when
     * missing; null when there is none.
     */
    @Nullable
    public static File getSaveImageDir() {
        Context context = VideoBoxApplication.getGlobalContext();
        if (context == null) {
            return null;
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        return dir.isDirectory() || dir.mkdirs() ? dir : null;
    }

    /** The MIME type of a file by its extension; null when unknown. */
    @Nullable
    public static String getMimeType(String path) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(path);
        if (TextUtils.isEmpty(ext)) {
            int dot = path == null ? -1 : path.lastIndexOf('.');
            ext = dot < 0 ? null : path.substring(dot + 1);
        }
        return ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.US));
    }
}
