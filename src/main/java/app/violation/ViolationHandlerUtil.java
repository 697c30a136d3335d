package app.violation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obvivex.emmsdk.base.model.ProcessStrategyModel;
import com.obvivex.emmsdk.base.model.ViolationModel;
import com.obvivex.emmsdk.service.AlarmService;

import java.util.List;

/**
 * Carries out the strategies of a violation: each one goes to AlarmService ("violation"), which
 * runs the actions one after another.
 */
public final class ViolationHandlerUtil {
    private ViolationHandlerUtil() {
    }

    public static void handleViolations(Context context, ViolationModel violation, List<ProcessStrategyModel> strategies,
                                        String violationValue) {
        if (strategies == null) {
            return;
        }
        for (ProcessStrategyModel strategy : strategies) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("violation", violation);
            bundle.putParcelable("model", strategy);
            bundle.putString("violationValue", violationValue);
            Intent intent = new Intent(context, AlarmService.class);
            intent.setAction("violation");
            intent.putExtra("violation", bundle);
            context.startService(intent);
        }
    }
}
