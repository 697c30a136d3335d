package app.base.mail.helper;

import androidx.annotation.DrawableRes;

import com.branoro.utils.FileUtil;

/**
 * The icon of an attachment, by its file name's extension (the app's file icons).
 */
public final class FileIconHelper {

    private FileIconHelper() {
    }

    @DrawableRes
    public static int getIconRes(String fileName) {
        String ext = "";
        if (fileName != null) {
            int dot = fileName.lastIndexOf('.');
            if (dot >= 0) {
                ext = fileName.substring(dot + 1);
            }
        }
        return FileUtil.getFileIcon(ext);
    }
}
