package com.drarezo.util;

import com.drarezo.log.MLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes streams to files.
 */
public final class FileIOUtils {

    private FileIOUtils() {
    }

    /** Writes the stream to the file (replacing it) and closes the stream. */
    public static boolean writeFileFromIS(File file, InputStream is) {
        if (is == null) {
            return false;
        }
        if (!FileUtils.createOrExistsFile(file)) {
            try {
                is.close();
            } catch (IOException e) {
                MLog.e(e);
            }
            return false;
        }
        try (InputStream in = is; OutputStream os = new FileOutputStream(file, false)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            MLog.e(e);
            return false;
        }
    }

    public static boolean writeFileFromIS(String filePath, InputStream is) {
        return writeFileFromIS(FileUtils.getFileByPath(filePath), is);
    }
}
