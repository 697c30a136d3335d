package app.policy.violation;

import android.content.Context;

import com.obvivex.emmsdk.component.task.FenceDetectTask;
import com.obvivex.seccom.OperatorHandler;

/**
 * Keeps the fence policies checked: when the device is woken for the fences, one pass of fence
 * detection runs on the operator thread.
 */
public final class FenceManager {

    private static volatile FenceManager instance;

    private final Context context;

    private FenceManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static FenceManager getInstance(Context context) {
        if (instance == null) {
            synchronized (FenceManager.class) {
                if (instance == null) {
                    instance = new FenceManager(context);
                }
            }
        }
        return instance;
    }

    /** The device was woken: detect the fences again. */
    public void wakeUp() {
        OperatorHandler.post(new FenceDetectTask(context));
    }
}
