package app.sandbox.config;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * Writes each uncaught exception of the sandbox to its own file, crash_&lt;time&gt;.log, in the app's
 * "crash" folder, keeps only the newest files, then hands the exception on to the handler that was
 * installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = "CrashHandler";
    /** How many crash files are kept; older ones are deleted when a new one is written. */
    public static final int MAX_CRASH_FILES = 10;
    public static CrashHandler instance;

    public final File crashDir;
    public final Thread.UncaughtExceptionHandler previousHandler;

    public CrashHandler(Context context) {
        this.crashDir = new File(context.getFilesDir(), "crash");
        this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /** Installs the handler once per process. */
    public static synchronized CrashHandler init(Context context) {
        if (instance == null) {
            instance = new CrashHandler(context.getApplicationContext());
            Thread.setDefaultUncaughtExceptionHandler(instance);
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            writeCrash(thread, throwable);
            trimCrashFiles();
        } catch (Exception e) {
            Log.e(TAG, "save crash failed", e);
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }

    private void writeCrash(Thread thread, Throwable throwable) throws Exception {
        if (!crashDir.exists() && !crashDir.mkdirs()) {
            return;
        }
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        PrintWriter writer = new PrintWriter(new FileWriter(new File(crashDir, "crash_" + time + ".log")));
        try {
            writer.println("MODEL=" + Build.MODEL);
            writer.println("MANUFACTURER=" + Build.MANUFACTURER);
            writer.println("VERSION=" + Build.VERSION.SDK_INT);
            writer.println("THREAD=" + thread.getName());
            throwable.printStackTrace(writer);
        } finally {
            writer.close();
        }
    }

    /** The names sort by time, so in reverse order the newest come first: the rest are deleted. */
    @SuppressWarnings("unchecked")
    private void trimCrashFiles() {
        String[] names = crashDir.list(new CrashFileFilter(this));
        if (names == null || names.length <= MAX_CRASH_FILES) {
            return;
        }
        Arrays.sort(names, new ReverseOrderComparator(this));
        for (int i = MAX_CRASH_FILES; i < names.length; i++) {
            new File(crashDir, names[i]).delete();
        }
    }
}
