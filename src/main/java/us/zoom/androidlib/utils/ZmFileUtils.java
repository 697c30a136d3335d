package us.zoom.androidlib.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Where the conferencing layer keeps its files, and how the media library learns of new ones.
 */
public final class ZmFileUtils {

    private ZmFileUtils() {
    }

    /**
     * The application's own external files folder (the internal one when there is no external
     * storage).
     */
    public static String getPublicDataPath(Context context) {
        if (context == null) {
            return null;
        }
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Lists the file in the media library. From Android 10 on, a new entry is made in the shared
     * pictures (the file's bytes are then to be copied into it) and its address returned; before
     * that, the library scans the file where it is and the file's own address is returned. Null
     * when no entry could be made.
     */
    @SuppressWarnings("deprecation")
    public static Uri insertFileIntoMediaStore(Context context, File file) {
        if (context == null || file == null) {
            return null;
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            android.content.ContentValues values = new android.content.ContentValues();
            values.put(android.provider.MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
            String ext = android.webkit.MimeTypeMap.getFileExtensionFromUrl(file.getName());
            String mime = ext == null ? null : android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            if (mime != null) {
                values.put(android.provider.MediaStore.MediaColumns.MIME_TYPE, mime);
            }
            values.put(android.provider.MediaStore.MediaColumns.RELATIVE_PATH, android.os.Environment.DIRECTORY_PICTURES);
            return context.getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return Uri.fromFile(file);
    }
}
