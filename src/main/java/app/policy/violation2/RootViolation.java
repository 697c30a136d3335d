/*
 * Reports a root violation exactly when DeviceInfo2.getRootStatus returns 1, and logs the outcome.
 */
package app.policy.violation2;

import android.content.Context;

import com.obvivex.emmsdk.base.model.ProcessStrategyModel;
import com.obvivex.emmsdk.base.model.ViolationModel;
import com.obvivex.emmsdk.component.violation.AbstractViolationHandler;

import app.device.monitor.DeviceInfo2;
import app.logging2.Logger;

import java.util.List;

public final class RootViolation extends AbstractViolationHandler {
	
	public RootViolation(Context context, ViolationModel violation, List<ProcessStrategyModel> processStrategyModels) {
		super(context, violation, processStrategyModels);
	}
	
	@Override
    public final void initDescription() {
		description = "The  System  Root  violation  :";
    }
      
    @Override
    public final boolean isViolation() {
		// Any status other than 1, including 0 or negative values, is not a violation.
		boolean ret = DeviceInfo2.getRootStatus() == 1;
		Logger.logDebug("RootViolation","ROOT违规判断结果："+ret);
		return ret;
    }

}
