package us.zoom.androidlib.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies files.
 */
public final class ZmFileIOUtils {

    private ZmFileIOUtils() {
    }

    /** Copies the file into the content at the address; false when nothing could be copied. */
    public static boolean copyFileToUri(Context context, File file, Uri uri) {
        if (context == null || file == null || uri == null) {
            return false;
        }
        try (InputStream in = new FileInputStream(file);
             OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            if (out == null) {
                return false;
            }
            byte[] buf = new byte[8192];
            long total = 0;
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                total += n;
            }
            return total > 0;
        } catch (Exception e) {
            return false;
        }
    }
}
