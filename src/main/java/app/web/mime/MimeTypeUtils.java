package app.web.mime;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

/**
 * The MIME type of the file a URL names, from its extension; null when unknown.
 */
public final class MimeTypeUtils {
    private MimeTypeUtils() {
    }

    public static String getMimeType(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (TextUtils.isEmpty(extension)) {
            int dot = url.lastIndexOf('.');
            extension = dot >= 0 ? url.substring(dot + 1) : "";
        }
        return TextUtils.isEmpty(extension) ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(java.util.Locale.US));
    }
}
