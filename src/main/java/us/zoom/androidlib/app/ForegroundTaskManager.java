package us.zoom.androidlib.app;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Runs tasks on a screen of their kind: at once when one is in the foreground, else when one
 * comes to the foreground.
 */
public class ForegroundTaskManager {

    private static final ForegroundTaskManager sInstance = new ForegroundTaskManager();

    private final List<ForegroundTask> mPending = new ArrayList<>();

    public static ForegroundTaskManager getInstance() {
        return sInstance;
    }

    public synchronized void runInForeground(ForegroundTask task) {
        if (task == null) {
            return;
        }
        int count = ZMActivity.getInProcessActivityCountInStack();
        for (int i = count - 1; i >= 0; i--) {
            ZMActivity activity = ZMActivity.getInProcessActivityInStackAt(i);
            if (activity != null && activity.isActive() && task.isValidActivity(activity.getClass().getName())) {
                task.run(activity);
                return;
            }
        }
        if (!task.isMultipleInstancesAllowed()) {
            Iterator<ForegroundTask> it = mPending.iterator();
            while (it.hasNext()) {
                if (it.next().getClass() == task.getClass()) {
                    it.remove();
                }
            }
        }
        mPending.add(task);
    }

    /** A screen came to the foreground: the tasks waiting for its kind run on it. */
    public synchronized void onActivityResumed(ZMActivity activity) {
        Iterator<ForegroundTask> it = mPending.iterator();
        List<ForegroundTask> ready = new ArrayList<>();
        while (it.hasNext()) {
            ForegroundTask task = it.next();
            if (task.isValidActivity(activity.getClass().getName())) {
                ready.add(task);
                it.remove();
            }
        }
        for (ForegroundTask task : ready) {
            task.run(activity);
        }
    }
}
