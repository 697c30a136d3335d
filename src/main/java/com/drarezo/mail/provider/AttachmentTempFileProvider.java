package com.drarezo.mail.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shares temporary copies of mail attachments with other apps (authority
 * "<package>.tempfileprovider", files under the cache's "temp" folder), and writes attachment
 * content into such files.
 */
public class AttachmentTempFileProvider extends FileProvider {

    private static final String AUTHORITY_SUFFIX = ".tempfileprovider";
    private static final String CACHE_DIRECTORY = "temp";

    public static String getAuthority(Context context) {
        return context.getPackageName() + AUTHORITY_SUFFIX;
    }

    /** The folder of the shared temporary copies, created when missing. */
    public static File getTempFileDirectory(Context context) {
        File directory = new File(context.getCacheDir(), CACHE_DIRECTORY);
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IllegalStateException("Error creating directory: " + directory.getAbsolutePath());
        }
        return directory;
    }

    /**
     * Copies the content behind the URI into the file unless the file exists already (a name that
     * was written once is not written again). Creates the file's folder when missing.
     */
    public static File writeUriContentToTempFileIfNotExists(Context context, Uri uri, File tempFile)
            throws IOException {
        if (tempFile.exists()) {
            return tempFile;
        }
        File parent = tempFile.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("Error creating directory: " + parent.getAbsolutePath());
        }
        ContentResolver resolver = context.getContentResolver();
        InputStream in = resolver.openInputStream(uri);
        if (in == null) {
            throw new IOException("No content for " + uri);
        }
        try {
            OutputStream out = new FileOutputStream(tempFile);
            try {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            } finally {
                out.close();
            }
        } catch (IOException e) {
            tempFile.delete();
            throw e;
        } finally {
            in.close();
        }
        return tempFile;
    }

    /** A content URI other apps can read for a file in the temporary folder. */
    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, getAuthority(context), file);
    }
}
