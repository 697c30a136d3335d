package us.zoom.androidlib.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Base activity of the conferencing screens. It keeps the stack of its live instances in this
 * process, so that a screen can be found by its class, and knows whether it is in the foreground.
 */
public class ZMActivity extends AppCompatActivity {

    private static final List<ZMActivity> sActivityStack = new ArrayList<>();

    private boolean mActive;

    /**
     * The newest live activity of the named class, or null.
     */
    public static synchronized ZMActivity getActivity(String className) {
        for (int i = sActivityStack.size() - 1; i >= 0; i--) {
            ZMActivity activity = sActivityStack.get(i);
            if (activity.getClass().getName().equals(className)) {
                return activity;
            }
        }
        return null;
    }

    public static synchronized int getInProcessActivityCountInStack() {
        return sActivityStack.size();
    }

    /**
     * The activity at a position of the stack, 0 being the oldest; null out of range.
     */
    public static synchronized ZMActivity getInProcessActivityInStackAt(int index) {
        return index >= 0 && index < sActivityStack.size() ? sActivityStack.get(index) : null;
    }

    /**
     * Whether the activity is resumed (in the foreground).
     */
    public boolean isActive() {
        return mActive;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        synchronized (ZMActivity.class) {
            sActivityStack.add(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mActive = true;
        ForegroundTaskManager.getInstance().onActivityResumed(this);
    }

    @Override
    protected void onPause() {
        mActive = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        synchronized (ZMActivity.class) {
            sActivityStack.remove(this);
        }
        super.onDestroy();
    }
}
