package app.theme;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The app's open activities, oldest first, kept from the activity lifecycle: the top one is the
 * current screen. The holder registers itself with the application on first use.
 */
public final class ActivityHolder {

    public static final Stack<Activity> ACTIVITIES = new Stack<Activity>();

    public static Application application;

    private ActivityHolder() {
    }

    static {
        Application app = currentApplication();
        if (app != null) {
            register(app);
        }
    }

    public static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    /** Starts tracking the application's activities (once). */
    public static synchronized void register(Application app) {
        if (application != null) {
            return;
        }
        application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                synchronized (ACTIVITIES) {
                    ACTIVITIES.remove(activity);
                    ACTIVITIES.push(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                synchronized (ACTIVITIES) {
                    if (ACTIVITIES.isEmpty() || ACTIVITIES.peek() != activity) {
                        ACTIVITIES.remove(activity);
                        ACTIVITIES.push(activity);
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (ACTIVITIES) {
                    ACTIVITIES.remove(activity);
                }
            }
        });
    }

    /**
     * The open activities, oldest first: one being destroyed is left out, as the holder's own callback, registered
     * after the application's, removes it only after the application's onActivityDestroyed has read this list.
     */
    public static Stack<Activity> getActivities() {
        Stack<Activity> open = new Stack<Activity>();
        for (Activity activity : snapshot()) {
            if (!activity.isDestroyed()) {
                open.push(activity);
            }
        }
        return open;
    }

    public static Stack<Activity> getActivityStack() {
        return ACTIVITIES;
    }

    /** The activity on top, or null when none is open. */
    public static Activity getTopActivity() {
        synchronized (ACTIVITIES) {
            return ACTIVITIES.isEmpty() ? null : ACTIVITIES.peek();
        }
    }

    public static Activity topActivity() {
        return getTopActivity();
    }

    public static Activity currentActivity() {
        return getTopActivity();
    }

    public static Activity getCurrentActivity() {
        return getTopActivity();
    }

    public static Activity getCurrent() {
        return getTopActivity();
    }

    public static Activity getActivity() {
        return getTopActivity();
    }

    /** The activity on top while the given one is open; null when it is not. */
    public static Activity getTop(Activity current) {
        synchronized (ACTIVITIES) {
            return ACTIVITIES.contains(current) ? ACTIVITIES.peek() : null;
        }
    }

    /** The current activity as a context, or null when none is open. */
    public static android.content.ContextWrapper getActivityContext() {
        return getTopActivity();
    }

    /** The current activity, else the application. */
    public static Context getCurrentContext() {
        Activity top = getTopActivity();
        return top != null ? top : getContext();
    }

    public static Context getContext() {
        return application != null ? application : currentApplication();
    }

    public static void finishActivity(Class<? extends Activity> type) {
        for (Activity activity : snapshot()) {
            if (type.isInstance(activity)) {
                activity.finish();
            }
        }
    }

    public static void finishAll() {
        for (Activity activity : snapshot()) {
            activity.finish();
        }
    }

    public static ArrayList<Activity> snapshot() {
        synchronized (ACTIVITIES) {
            return new ArrayList<Activity>(ACTIVITIES);
        }
    }
}
