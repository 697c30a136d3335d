/*
 * Handles uncaught exceptions by appending crash reports to sp_error.txt under the SD card path,
 * then passes the crash on to the handler that was the default when this one was created. A
 * missing or oversized file is recreated with a header of build properties before each report is
 * appended with a timestamp, stack trace and cause. instance() creates one shared handler on first
 * use.
 */
package com.garvira.comm.utils;

import android.content.Context;
import android.os.Build;

import com.garvira.PLog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SPErrorHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Captured at construction, so the handler must be created before it is installed as the
     * default for the earlier handler to stay reachable.
     */
    public Thread.UncaughtExceptionHandler mPrevExpHdr = Thread.getDefaultUncaughtExceptionHandler();
    public String mErrorFile;

    /**
     * Minute precision in the default locale, shared by all reports.
     */
    static public SimpleDateFormat FMT_DATETIME = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    public SPErrorHandler() {
        mErrorFile = SPFileUtil.getSdCardPath() + "/sp_error.txt";
        PLog.i("SPErrorHandler:" + mErrorFile);
    }

    static public SPErrorHandler _instance = null;

    static public SPErrorHandler instance() {
        SPErrorHandler ret = _instance;
        if (null == ret) {
            ret = new SPErrorHandler();
            _instance = ret;
        }
        return ret;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        try {
            File file = new File(mErrorFile);
            // 2 << 20 is 2,097,152 bytes (2 MiB). Past that size, or when the file is missing, it
            // is recreated and the old reports are discarded.
            if (!file.exists() || file.length() > (2 << 20)) {
                file.delete();
                file.getParentFile().mkdirs();
                file.createNewFile();

                String display = Build.DISPLAY;
                String product = Build.PRODUCT;
                String model = Build.MODEL;
                String device = Build.DEVICE;
                String manufacturer = Build.MANUFACTURER;
                int version = Build.VERSION.SDK_INT;

                FileWriter writer = new FileWriter(file);
                writer.write(
                        "\nDISPLAY=" + display +
                                "\nPRODUCT=" + product +
                                "\nMODEL=" + model +
                                "\nDEVICE=" + device +
                                "\nMANUFACTURER=" + manufacturer +
                                "\nVERSION=" + version
                );
                writer.close();
            }

            // Opened in append mode so the header written above is kept and reports accumulate.
            PrintWriter writer = new PrintWriter(new BufferedWriter(new FileWriter(mErrorFile, true)));
            writer.println("\n\n  ----===================----- ");
            writer.println(FMT_DATETIME.format(new Date()));
            e.printStackTrace(writer);
            if (null != e.getCause()) {
                e.getCause().printStackTrace(writer);
            }
            writer.close();
        } catch (Throwable ex) {
        }
        // Skipping itself avoids endless recursion when this handler was already the default at
        // construction; write failures above are swallowed so this chaining still runs.
        if (null != mPrevExpHdr && mPrevExpHdr != this) {
            mPrevExpHdr.uncaughtException(t, e);
        }
    }

    static public void commitError(Context ctx, String title, String details) {
        String fileName = SPFileUtil.getSdCardPath() + "/sp_error.txt";
        File file = new File(fileName);
        file.exists();
    }
}
