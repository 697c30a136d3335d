package device.admin;

import android.content.Context;

import com.obvivex.emmsdk.component.net.response.info.NextActionInfo;

import app.logging2.Logger;
import app.task2.OrderExecutor;
import app.util.ComplianceHelper;

/**
 * Tells the server that the device's restrictions changed (lifted or reapplied): the device update
 * report (3006) carries the device's current restriction state.
 */
public final class RestrictionReporter {
    public static final int ACTION_DEVICE_UPDATE = 3006;

    private RestrictionReporter() {
    }

    /** config is the restriction state the change left in force (null when all were lifted). */
    public static void report(Context context, ComplianceHelper.AppPolicyConfig config) {
        Logger.logDebug("RestrictionReporter", "restrictions changed: " + config);
        OrderExecutor.execute(context, new NextActionInfo(ACTION_DEVICE_UPDATE));
    }
}
