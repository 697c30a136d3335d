/*
 * Each log call writes the message to logcat and then queues an append to a per-day file in the
 * given directory. init must run first with a Context: until then, and whenever
 * write-external-storage permission is missing, only the logcat line is produced. Appends run one
 * at a time on a single background thread, so lines from concurrent callers never interleave and
 * keep the order in which they were submitted.
 */
package app.logging;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.text.format.DateFormat;
import android.util.Log;

import app.prefs.DateUtil2;
import app.util.PermissionRequester;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Logger {
    /**
     * One worker thread serializes every file append; tasks run in the order writeToFile queued
     * them.
     */
    public static final ExecutorService writeExecutor = Executors.newSingleThreadExecutor();
    public static Context appContext;

    /**
     * DEBUG日志输出
     *
     * @param LogPath 文件路径
     * @param tag 日志标签
     * @param msg 日志内容
     */
    public static void logDebug(String LogPath, String tag, String msg) {
        Log.d(tag, msg);
        writeToFile(LogPath, tag, msg);
    }

    /**
     * ERROR日志输出
     *
     * @param LogPath 文件路径
     * @param tag 日志标签
     * @param msg 日志内容
     */
    public static void logError(String LogPath, String tag, String msg) {
        Log.e(tag, msg);
        writeToFile(LogPath, tag, msg);
    }

    /**
     * INFO日志输出
     *
     * @param LogPath 文件路径
     * @param tag 日志标签
     * @param msg 日志内容
     */
    public static void logInfo(String LogPath, String tag, String msg) {
        Log.i(tag, msg);
        writeToFile(LogPath, tag, msg);
    }

    public static void init(Context context) {
        appContext = context;
    }

    /**
     * <p>File write process</p>
     * <p>Sub-thread</p>
     * @param dir   PATH of log file
     */
    public static void writeToFile(final String dir,final String tag,final String msg) {
        // Both checks run on the caller's thread; a write dropped here leaves no trace in the
        // file.
        if (appContext == null) {
            Log.d("AcmeLog", "mContent is null");
            return;
        }

        if (!PermissionRequester.hasPermission(appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Log.i("AcmeLog", "There is not write permission to write file");
            return;
        }

        writeExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Date now = new Date();
                String time = DateUtil2.formatDateTime(now.getTime());
                CharSequence dateString = DateFormat.format("yyyy-MM-dd", now);
                // An IOException from creating or writing the file is dropped silently; the
                // message then exists only in logcat.
                try {
                    if (Build.VERSION.SDK_INT > 4) { // android.os.Build.VERSION_CODES.DONUT
                        // dir is concatenated directly, so it must end with a separator;
                        // LogPaths.debugDir gives a file named debug/ plus the yyyy-MM-dd date
                        // plus .log, one file per day.
                        File file = new File(dir + dateString + ".log");
                        if (!file.getParentFile().exists()) {
                            file.getParentFile().mkdirs();
                        }
                        // Opened in append mode for each message and closed in finally, so each
                        // line is flushed before the next task starts.
                        FileWriter fileWriter = new FileWriter(file, true);
                        StringBuilder sb = new StringBuilder();
                        sb.append("["+time+"]");
                        // The thread id is the worker thread's, not the caller's, since this runs
                        // on the executor; only the pid identifies the source.
                        sb.append(" ["+android.os.Process.myPid()+"-"+Thread.currentThread().getId()+"]");
                        sb.append(" "+tag);
                        sb.append(" : ");
                        sb.append(msg);
                        sb.append("\n");
                        try {
                            fileWriter.write(sb.toString());
                        } finally {
                            fileWriter.close();
                        }
                    }
                } catch (IOException e) {
                }

            }
        });
    }
}
