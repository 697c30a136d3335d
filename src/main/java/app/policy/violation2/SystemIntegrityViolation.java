/*
 * Reports a violation when DeviceController's system-integrity check returns false, so a passing
 * integrity check means the device complies.
 */
package app.policy.violation2;

import android.content.Context;

import com.obvivex.emmsdk.base.model.ProcessStrategyModel;
import com.obvivex.emmsdk.base.model.ViolationModel;
import com.obvivex.emmsdk.component.violation.AbstractViolationHandler;

import j.device.DeviceController;

import java.util.List;

public final class SystemIntegrityViolation extends AbstractViolationHandler {

	public SystemIntegrityViolation(Context context, ViolationModel violation, List<ProcessStrategyModel> processStrategyModels) {
		super(context, violation, processStrategyModels);
	}
	
	@Override
    public final void initDescription() {
		description = "The  SystemIntegrity   violation  :";
    }
    
    @Override
	public final boolean isViolation() {
		// 判断系统完整性时取反
		return !DeviceController.getInstance().getSystemIntegrity();
	}
}
