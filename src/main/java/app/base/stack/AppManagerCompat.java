package app.base.stack;

import android.app.Activity;

import java.util.Stack;

import app.theme.ActivityHolder;

/**
 * The app's stack of open activities (oldest first), kept by ActivityHolder.
 */
public final class AppManagerCompat {
    private AppManagerCompat() {
    }

    public static Stack<Activity> getInstance() {
        return ActivityHolder.getActivityStack();
    }
}
