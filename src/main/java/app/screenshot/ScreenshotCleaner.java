package app.screenshot;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.logging2.Logger;

/**
 * Screenshots taken while capture was forbidden that could not be deleted at once, kept while the
 * process lives; each clearExpired call tries again.
 */
public final class ScreenshotCleaner {
    public static final String TAG = "ScreenshotCleaner";
    public static final List<File> pending = new ArrayList<>();

    private ScreenshotCleaner() {
    }

    public static synchronized void remember(File file) {
        if (!pending.contains(file)) {
            pending.add(file);
        }
    }

    public static synchronized void clearExpired() {
        List<File> left = new ArrayList<>();
        for (File file : pending) {
            if (file.exists() && !file.delete()) {
                left.add(file);
            }
        }
        pending.clear();
        pending.addAll(left);
        if (!left.isEmpty()) {
            Logger.logInfo(TAG, left.size() + " screenshots still not deleted");
        }
    }
}
