/*
 * Sends each debug or error message to logcat and appends it as one line to a per-day file under a
 * fixed folder on external storage, with debug and error lines in separate subfolders. Every write
 * opens the day's file in append mode and closes it again.
 */
package download.util;

import android.os.Build;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

public final class Logger {

    public static final String storageRoot = Environment.getExternalStorageDirectory().toString();
    public static final String baseDir = storageRoot + "/NQ/Downloader/";
    public static final String debugDir = baseDir + "debug/";
    public static final String errorDir = baseDir + "error/";

    public static void logDebug(String tag, String content) {
        Log.d(tag, content);

        writeLog(debugDir, tag, content);
    }

    public static void logError(String tag, String content) {
        Log.e(tag, content);

        writeLog(errorDir, tag, content);
    }


    public static void writeLog(String path, String tag, String content) {
        Date date = new Date();
        // The file name holds only the date, so a new file starts each calendar day; kk is the 1
        // to 24 hour field.
        String timestamp = DateFormat.format("yyyy-MM-dd kk:mm:ss", date.getTime()).toString();
        String filePath = DateFormat.format("yyyy-MM-dd", date).toString();

        try {
            // On SDK levels of 4 or below nothing goes to file.
            if (Build.VERSION.SDK_INT > 4)
            {
                File file = new File(path + filePath + ".log");
                if(!file.getParentFile().exists())
                    file.getParentFile().mkdirs();

                FileWriter fw = new FileWriter(file,true);

                try {
                    fw.write("[" + timestamp  + "] [" + android.os.Process.myPid() + "-" + Thread.currentThread().getId() + "] " + tag + " : " + content + "\n");
                } finally {
                    fw.close();
                }
            }
        } catch (IOException ex) {
            // Write failures are only printed, so a logging call never throws IOException to its
            // caller.
            ex.printStackTrace();
        }
    }


}
