package us.zoom.androidlib.app;

/**
 * Work to do on a screen of a given kind once one is in the foreground.
 */
public abstract class ForegroundTask {

    /** Whether the screen of the class named may run the task. */
    public abstract boolean isValidActivity(String activityClassName);

    public abstract void run(ZMActivity activity);

    /** Whether the task may stay queued besides others of its class. */
    public boolean isMultipleInstancesAllowed() {
        return true;
    }

    /** Whether the task may run in another process of the application (only this one here). */
    public boolean isOtherProcessSupported() {
        return false;
    }
}
