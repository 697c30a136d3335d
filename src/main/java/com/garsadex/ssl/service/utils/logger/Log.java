/*
 * Sends each message both to logcat and to a size-rotated file in the app's private storage. Each
 * level method drops the call if the level is below LEVEL, tags the text with the caller's file
 * and line and the thread id, then passes it to writeLog. writeLog appends a timestamped line to a
 * shared buffer, and every FLUSH_LOG_INTERVAL lines flush writes it out and rotates the file once
 * it reaches LOG_SIZE_LIMIT. init must run before anything reaches the file, and all file and
 * buffer state is static and guarded by the Log.class lock. packLogs closes the file, zips the
 * logs, logcat output and device details, then reopens it.
 */
package com.garsadex.ssl.service.utils.logger;

import android.content.Context;
import android.os.Build;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Simple logger writing to both logcat and a log file.
 * 
 */
public class Log
{
    public static final String TAG = Log.class.getSimpleName();

    public static final String LOG_FILE_NAME = "AndroidClient.log";

    public static final String OLD_LOG_FILE_NAME = "AndroidClient.old.log";

    /**
     * Threshold for rotation, compared against mLogFileSize; 1024 * 128 is 131072.
     */
    public static final long LOG_SIZE_LIMIT = 1024 * 128; // 128K

    /**
     * Number of buffered lines after which writeLog forces a flush.
     */
    public static final int FLUSH_LOG_INTERVAL = 20;

    public static final boolean PRINT_TID = true;

    public static final boolean PRINT_FILE_LINE = true;

    /**
     * Levels are ordered so that a call is logged only when its level is at least LEVEL; with
     * LEVEL at INFO (2), debug calls (1) are dropped.
     */
    public static final int DEBUG = 1;

    public static final int INFO = 2;

    public static final int WARN = 3;

    public static final int ERROR = 4;

    public static int LEVEL = INFO;

    /**
     * Non-null once init has run; init uses it to make later calls no-ops.
     */
    public static Context mContext;

    /**
     * Only used inside writeLog's synchronized block, so its shared instance is never formatted by
     * two threads at once.
     */
    public static SimpleDateFormat mDateFormat;

    /**
     * Null when the file is closed; writeLog discards file output while it is null.
     */
    public static FileOutputStream mLogFile;

    /**
     * Holds formatted lines not yet written to mLogFile.
     */
    public static StringBuilder mLogBuffer;

    /**
     * Lines appended to mLogBuffer since the last write to disk.
     */
    public static int mBufferCount = 0;

    /**
     * Starts at the file's existing length and grows by the buffer's length in characters on each
     * write, not by the encoded byte count.
     */
    public static long mLogFileSize = 0;

    /**
     * Labels are padded to five characters so the level column lines up in the file.
     */
    public static final CharSequence LV_ERROR = "ERROR";

    public static final CharSequence LV_WARN = " WARN";

    public static final CharSequence LV_INFO = " INFO";

    public static final CharSequence LV_DEBUG = "DEBUG";

    /**
     * Initialize the logger.
     * 
     * @param context
     *            Context.
     */
    public static void init(Context context) throws FileNotFoundException
    {
        // Because shutdown leaves mContext set, calling init again after shutdown returns here and
        // does not reopen the file.
        if (mContext != null)
            return;

        mContext = context;
        mDateFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
        mLogBuffer = new StringBuilder(512);
        mBufferCount = 0;
        openLogFile(LOG_FILE_NAME);
        // Written after openLogFile, so this is the first line that can reach the file in this
        // run.
        Log.info(TAG, "Log module initialized.");
    }

    /**
     * Flush & a close the log file.
     */
    public static void closeLogFile()
    {
        // Not synchronized itself; packLogs and shutdown call it while holding the Log.class lock.
        if (mLogFile == null)
        {
            android.util.Log.w(TAG, "Trying to close file pointer null, not initialized?!");
            return;
        }

        try
        {
            // Drains pending lines first so nothing buffered is lost when the stream closes.
            if (mLogBuffer.length() > 0)
            {
                mLogFile.write(mLogBuffer.toString().getBytes());
                mLogFileSize += mLogBuffer.length();
                mLogBuffer.setLength(0);
                mBufferCount = 0;
            }

            mLogFile.flush();
            mLogFile.close();
            // Cleared so writeLog stops buffering until openLogFile runs again.
            mLogFile = null;
        }
        catch (IOException e)
        {
            android.util.Log.w(TAG, "Unable to close log file!", e);
        }

        // Rotation happens with the file closed: any old backup is deleted and the current file
        // renamed to it, so the next openLogFile starts a new empty file.
        if (mLogFileSize >= LOG_SIZE_LIMIT)
        {
            // Backup old log and create a new one next time.
            mContext.deleteFile(OLD_LOG_FILE_NAME);
            File oldFile = mContext.getFileStreamPath(LOG_FILE_NAME);
            File newFile = mContext.getFileStreamPath(OLD_LOG_FILE_NAME);
            oldFile.renameTo(newFile);
        }
    }

    /**
     * Write a trace log.
     * 
     * @param tag
     *            Log tag.
     * @param msg
     *            Log message.
     * @return void.
     */
    public static void debug(String tag, String msg)
    {
        if (DEBUG < LEVEL)
            return;

        Throwable t = new Throwable();
        String loc = String.format("%s {%s:%d}", msg, t.getStackTrace()[1]
                .getFileName(), t.getStackTrace()[1].getLineNumber());

        if (PRINT_TID)
            loc = String.format("[tid=%d] %s", Thread.currentThread().getId(), loc);

        android.util.Log.d(tag, loc);
        writeLog(LV_DEBUG, tag, loc);
    }

    /**
     * Write a trace log with exception.
     * 
     * @param tag
     *            Log tag.
     * @param msg
     *            Log message.
     * @param e
     *            Exception.
     * @return void.
     */
    public static void debug(String tag, String msg, Throwable e)
    {
        if (DEBUG < LEVEL)
            return;

        Throwable t = new Throwable();
        String loc = String.format("%s {%s:%d}", msg, t.getStackTrace()[1]
                .getFileName(), t.getStackTrace()[1].getLineNumber());

        if (PRINT_TID)
            loc = String.format("[tid=%d] %s", Thread.currentThread().getId(), loc);

        android.util.Log.d(tag, loc, e);
        // Only the exception's message goes to the file; the full stack trace reaches logcat
        // alone.
        String exceptionMsg = loc + ':' + e.getMessage();
        writeLog(LV_DEBUG, tag, exceptionMsg);
    }

    /**
     * Write an exception log.
     * 
     * @param tag
     *            Log Tag.
     * @param msg
     *            Log message.
     * @param e
     *            Exception.
     */
    public static void error(String tag, String msg, Throwable e)
    {
        if (ERROR < LEVEL)
            return;

        Throwable t = new Throwable();
        String loc = String.format("%s {%s:%d}", msg, t.getStackTrace()[1]
                .getFileName(), t.getStackTrace()[1].getLineNumber());

        if (PRINT_TID)
            loc = String.format("[tid=%d] %s", Thread.currentThread().getId(), loc);

        android.util.Log.e(tag, loc, e);
        String log = loc + ':' + e.getMessage();
        writeLog(LV_ERROR, tag, log);
    }

    /**
     * Write an error log.
     * 
     * @param tag
     *            Log Tag.
     * @param msg
     *            Log message.
     */
    public static void error(String tag, String msg)
    {
        if (ERROR < LEVEL)
            return;

        Throwable t = new Throwable();
        String loc = String.format("%s {%s:%d}", msg, t.getStackTrace()[1]
                .getFileName(), t.getStackTrace()[1].getLineNumber());

        if (PRINT_TID)
            loc = String.format("[tid=%d] %s", Thread.currentThread().getId(), loc);

        android.util.Log.e(tag, loc);
        writeLog(LV_ERROR, tag, loc);
    }

    public static void flush()
    {
        try
        {
            // The lock is reentrant, so writeLog can call this while already holding it.
            synchronized (Log.class)
            {
                if (mLogBuffer.length() > 0)
                {
                    mLogFile.write(mLogBuffer.toString().getBytes());
                    mLogFileSize += mLogBuffer.length();
                    mLogBuffer.setLength(0);
                    mBufferCount = 0;
                }

                mLogFile.flush();

                /*
                 * Backup old log and create a new one next time.
                 */
                if (mLogFileSize >= LOG_SIZE_LIMIT)
                {
                    mLogFile.close();
                    mContext.deleteFile(OLD_LOG_FILE_NAME);
                    File oldFile = new File(mContext.getFilesDir(), OLD_LOG_FILE_NAME);
                    File newFile = mContext.getFileStreamPath(LOG_FILE_NAME);
                    newFile.renameTo(oldFile);
                    // Can throw FileNotFoundException, which is caught below as an IOException;
                    // mLogFile then still refers to the closed stream.
                    openLogFile(LOG_FILE_NAME);
                }
            }
        }
        catch (IOException e)
        {
            android.util.Log.w(TAG, "Unable to flush log file!", e);
        }
    }

    /**
     * Fetch system logcat.
     * 
     * @return logcat output, or null on failure.
     */
    public static String getLogcat()
    {
        // Initial capacity only; the builder grows if logcat returns more.
        StringBuilder sb = new StringBuilder(1024 * 65);
        String line;
        Process proc = null;
        BufferedReader br = null;

        try
        {
            // -d dumps the current logcat buffer and exits, so readLine reaches end of stream; -v
            // threadtime adds date, time, pid and tid to each line.
            proc = Runtime.getRuntime().exec("logcat -d -v threadtime");
            br = new BufferedReader(new InputStreamReader(proc
                    .getInputStream()));

            while ((line = br.readLine()) != null)
            {
                sb.append(line).append('\n');
            }
        }
        catch (IOException e)
        {
            android.util.Log.e(TAG, "Unable to fetch system logcat!", e);
            // The finally block still runs, closing the reader and destroying the process before
            // null is returned.
            return null;
        }
        finally
        {
            if (br != null)
            {
                try
                {
                    br.close();
                }
                catch (IOException e)
                {
                    android.util.Log.w(TAG, "Unable to close logcat reader!", e);
                }
            }

            if (proc != null)
                proc.destroy();
        }

        return sb.toString();
    }

    /**
     * Get device header for running environment.
     * 
     * @return String.
     */
    public static String getDeviceInfo()
    {
        // Builds a fixed multi-line header from android.os.Build fields, one labelled value per
        // line.
        return String.format("Android version: %s(%s), API: %d\n" + "Manufacturer:    %s\n" + "Model:           %s\n" + "Product:         %s\n" + "ID:              %s\n" + "Board/CPU:       %s/%s\n", Build.VERSION.RELEASE, Build.VERSION.INCREMENTAL, Build.VERSION.SDK_INT, Build.MANUFACTURER, Build.MODEL, Build.PRODUCT, Build.ID, Build.BOARD, Build.CPU_ABI);
    }

    /**
     * Write an information log.
     * 
     * @param tag
     *            Log tag.
     * @param msg
     *            Log message.
     * @return void.
     */
    public static void info(String tag, String msg)
    {
        if (INFO < LEVEL)
            return;

        Throwable t = new Throwable();
        String loc = String.format("%s {%s:%d}", msg, t.getStackTrace()[1]
                .getFileName(), t.getStackTrace()[1].getLineNumber());

        if (PRINT_TID)
            loc = String.format("[tid=%d] %s", Thread.currentThread().getId(), loc);

        android.util.Log.i(tag, loc);
        writeLog(LV_INFO, tag, loc);
    }

    /**
     * Write an information log.
     * 
     * @param tag
     *            Log tag.
     * @param msg
     *            Log message.
     * @param e
     *            Exception.
     * @return void.
     */
    public static void info(String tag, String msg, Throwable e)
    {
        if (INFO < LEVEL)
            return;

        Throwable t = new Throwable();
        String loc = String.format("%s {%s:%d}", msg, t.getStackTrace()[1]
                .getFileName(), t.getStackTrace()[1].getLineNumber());

        if (PRINT_TID)
            loc = String.format("[tid=%d] %s", Thread.currentThread().getId(), loc);

        android.util.Log.i(tag, loc, e);
        String exceptionMsg = loc + ':' + e.getMessage();
        writeLog(LV_INFO, tag, exceptionMsg);
    }

    /**
     * Open the log file for logging, create the file if it's not there.
     * 
     * @param logFileName
     *            Log file name.
     */
    public static void openLogFile(String logFileName) throws FileNotFoundException
    {
        // The size is always read from LOG_FILE_NAME whatever name is passed; every shown caller
        // passes LOG_FILE_NAME.
        mLogFileSize = mContext.getFileStreamPath(LOG_FILE_NAME).length();
        // MODE_APPEND keeps earlier content, which is why the size above starts at the existing
        // length.
        mLogFile = mContext.openFileOutput(logFileName, Context.MODE_APPEND);
    }

    /**
     * Pack log file and logcat into zip. This is a synchronized operation,
     * blocking all other access to log file put operations.
     * 
     * @param dstFile
     *            Destination file name.
     * @throws IOException
     */
    public static void packLogs(File dstFile) throws IOException
    {
        ZipOutputStream zipOs = null;
        InputStream logcatIs = null;
        Process logcatProc = null;
        FileInputStream fis = null;
        byte[] buf = new byte[8192];
        int len;

        try
        {
            // While this lock is held, writeLog calls block; because mLogFile is null during the
            // pack, lines logged then can reach logcat yet miss the file.
            synchronized (Log.class)
            {
                // Writes out buffered lines and may rotate, so the current file can be absent
                // afterwards; hence the exists checks below.
                closeLogFile();
                // false truncates any existing dstFile rather than appending to it.
                FileOutputStream fos = new FileOutputStream(dstFile, false);
                zipOs = new ZipOutputStream(new BufferedOutputStream(fos));

                /*
                 * Log file
                 */
                if (mContext.getFileStreamPath(LOG_FILE_NAME).exists())
                {
                    zipOs.putNextEntry(new ZipEntry(LOG_FILE_NAME));
                    fis = mContext.openFileInput(LOG_FILE_NAME);

                    // read returns -1 at end of stream, which ends the loop.
                    while ((len = fis.read(buf)) > 0)
                    {
                        zipOs.write(buf, 0, len);
                    }

                    zipOs.flush();
                    zipOs.closeEntry();
                    fis.close();
                    fis = null;
                }

                /*
                 * Old Log file
                 */
                if (mContext.getFileStreamPath(OLD_LOG_FILE_NAME).exists())
                {
                    zipOs.putNextEntry(new ZipEntry(OLD_LOG_FILE_NAME));
                    fis = mContext.openFileInput(OLD_LOG_FILE_NAME);

                    while ((len = fis.read(buf)) > 0)
                    {
                        zipOs.write(buf, 0, len);
                    }

                    zipOs.flush();
                    zipOs.closeEntry();
                    fis.close();
                    fis = null;
                }

                /*
                 * System logcat
                 */
                try
                {
                    logcatProc = Runtime.getRuntime().exec("logcat -d -v threadtime");
                    logcatIs = logcatProc.getInputStream();
                    zipOs.putNextEntry(new ZipEntry("logcat.log"));

                    while ((len = logcatIs.read(buf)) > 0)
                    {
                        zipOs.write(buf, 0, len);
                    }

                    zipOs.flush();
                    zipOs.closeEntry();
                }
                catch (IOException e)
                {
                    android.util.Log.e(TAG, "Unable to get system logcat.", e);
                }

                /*
                 * Device info.
                 */
                String deviceInfo = getDeviceInfo();

                if (deviceInfo != null)
                {
                    zipOs.putNextEntry(new ZipEntry("DeviceInfo.log"));
                    zipOs.write(deviceInfo.getBytes());
                    zipOs.flush();
                    zipOs.closeEntry();
                }

                // zipOs is set to null after closing so the finally block does not close it again.
                zipOs.finish();
                zipOs.close();
                zipOs = null;
                // Only reached on success; if anything above throws, mLogFile stays null and file
                // logging stays off until something reopens it.
                openLogFile(LOG_FILE_NAME);
            }
        }
        catch (IOException e)
        {
            android.util.Log.e(TAG, "Unable to pack log files!", e);
            throw e;
        }
        finally
        {
            // Releases whatever an exception left open; a failure here replaces any exception
            // already propagating.
            if (logcatIs != null)
                logcatIs.close();

            if (logcatProc != null)
                logcatProc.destroy();

            if (zipOs != null)
                zipOs.close();

            if (fis != null)
                fis.close();
        }
    }

    public static void shutdown()
    {
        // Taking the lock keeps the close from interleaving with a writeLog or flush on another
        // thread.
        synchronized (Log.class)
        {
            closeLogFile();
        }
    }

    /**
     * Write a warning log.
     * 
     * @param tag
     *            Log tag.
     * @param msg
     *            Log message.
     * @return void.
     */
    public static void warn(String tag, String msg)
    {
        if (WARN < LEVEL)
            return;

        Throwable t = new Throwable();
        String loc = String.format("%s {%s:%d}", msg, t.getStackTrace()[1]
                .getFileName(), t.getStackTrace()[1].getLineNumber());

        if (PRINT_TID)
            loc = String.format("[tid=%d] %s", Thread.currentThread().getId(), loc);

        android.util.Log.w(tag, loc);
        writeLog(LV_WARN, tag, loc);
    }

    /**
     * Write a warning log with exception.
     * 
     * @param tag
     *            Log tag.
     * @param msg
     *            Log message.
     * @param e
     *            Exception.
     * @return void.
     */
    public static void warn(String tag, String msg, Throwable e)
    {
        if (WARN < LEVEL)
            return;

        Throwable t = new Throwable();
        String loc = String.format("%s {%s:%d}", msg, t.getStackTrace()[1]
                .getFileName(), t.getStackTrace()[1].getLineNumber());

        if (PRINT_TID)
            loc = String.format("[tid=%d] %s", Thread.currentThread().getId(), loc);

        android.util.Log.w(tag, loc, e);
        String log = loc + ':' + e.getMessage();
        writeLog(LV_WARN, tag, log);
    }

    /**
     * Write the log into buffer or file.
     * 
     * @param level
     *            Log level label.
     * @param tag
     *            Log tag.
     * @param msg
     *            Log message.
     */
    public static void writeLog(CharSequence level, String tag, String msg)
    {
        // Unlocked check is a cheap early exit; it is repeated under the lock because another
        // thread may close the file between the two checks.
        if (mLogFile == null)
            return;

        synchronized (Log.class)
        {
            if (mLogFile == null)
                return;

            String date = mDateFormat.format(new Date());
            // Produces lines shaped like "<MM-dd HH:mm:ss> [ INFO] [Net] [tid=7] start
            // {Foo.java:42}".
            mLogBuffer.append(date).append(" [").append(level).append("] ").append('[').append(tag).append("] ").append(msg).append('\n');
            mBufferCount++;

            // With an interval of 20, the twentieth buffered line triggers a write of all twenty
            // lines.
            if (mBufferCount >= FLUSH_LOG_INTERVAL)
                flush();
        }
    }

    /**
     * No-op.
     */
    public static void SCOV()
    {
    }
}
