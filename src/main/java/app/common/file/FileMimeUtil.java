package app.common.file;

import app.web.mime.MimeTypeUtils;

/**
 * The MIME type of a file from its extension, "*&#47;*" when unknown (for opening it with another app).
 */
public final class FileMimeUtil {
    private FileMimeUtil() {
    }

    public static String getMimeType(String filePath) {
        String type = MimeTypeUtils.getMimeType(filePath);
        return type == null ? "*/*" : type;
    }
}
