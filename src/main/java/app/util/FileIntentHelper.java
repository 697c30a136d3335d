/*
 * Puts a file into an Intent as data with the given MIME type. On Android N and later it uses a
 * FileProvider content URI with read and write grants; before that it uses a plain file URI.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public final class FileIntentHelper {

    public static void setFileIntentData(Context context, Intent intent, String mimeType, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the app package plus ".emm.fileprovider" and must match a provider
            // declared in the manifest.
            Uri fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".emm.fileprovider", file);
            intent.setDataAndType(fileUri, mimeType);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent.setDataAndType(Uri.fromFile(file), mimeType);
        }
    }
}
