package app.screenshot;

import android.content.Context;
import android.os.Environment;
import android.os.FileObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.logging2.Logger;
import app.prefs2.EmmPrefs;

/**
 * Where the system cannot forbid screen capture itself, watches the screenshot folders and deletes
 * each new screenshot while the policy forbids capture (screen capture state "0"). A screenshot
 * that cannot be deleted at once is left to ScreenshotCleaner.
 */
public final class ScreenshotObserver {
    public static final String TAG = "ScreenshotObserver";
    public static final List<FileObserver> observers = new ArrayList<>();

    private ScreenshotObserver() {
    }

    public static void start(Context context) {
        startWatching(context);
    }

    public static synchronized void startWatching(Context context) {
        if (!observers.isEmpty()) {
            return;
        }
        for (final File dir : screenshotDirs()) {
            FileObserver observer = new FileObserver(dir.getPath(), FileObserver.CLOSE_WRITE | FileObserver.MOVED_TO) {
                @Override
                public void onEvent(int event, String path) {
                    if (path == null || !"0".equals(EmmPrefs.getScreenshotObserveState())) {
                        return;
                    }
                    File file = new File(dir, path);
                    if (!file.delete()) {
                        ScreenshotCleaner.remember(file);
                    }
                    Logger.logInfo(TAG, "screenshot removed under policy: " + path);
                }
            };
            observer.startWatching();
            observers.add(observer);
        }
    }

    public static synchronized void stopWatching() {
        for (FileObserver observer : observers) {
            observer.stopWatching();
        }
        observers.clear();
    }

    public static List<File> screenshotDirs() {
        List<File> dirs = new ArrayList<>();
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        for (File dir : new File[]{new File(pictures, "Screenshots"), new File(dcim, "Screenshots")}) {
            if (dir.isDirectory()) {
                dirs.add(dir);
            }
        }
        return dirs;
    }
}
