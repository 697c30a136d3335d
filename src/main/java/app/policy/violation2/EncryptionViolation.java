/*
 * Reports an encryption violation unless the encryption status code from DeviceInfo2 is in a fixed
 * set of accepted values, and logs the code it saw along with the result.
 */
package app.policy.violation2;

import android.content.Context;

import com.obvivex.emmsdk.base.model.ProcessStrategyModel;
import com.obvivex.emmsdk.base.model.ViolationModel;
import com.obvivex.emmsdk.component.violation.AbstractViolationHandler;

import app.device.monitor.DeviceInfo2;
import app.logging2.Logger;

import java.util.List;

public final class EncryptionViolation extends AbstractViolationHandler {

	public EncryptionViolation(Context context, ViolationModel violation, List<ProcessStrategyModel> processStrategyModels) {
		super(context, violation, processStrategyModels);
	}
	
	@Override
    public final void initDescription() {
		description = "The  Encryption  violation  :";
    }
      
    @Override
    public final boolean isViolation() {
		Logger.logDebug("UnEncryptionViolation","开始检测设备加密是否违规");
		boolean result = true;
		int current = DeviceInfo2.getEncryptStatus(context);
        // The codes 2, 3, 4, 5, 0 and -1 clear the violation; any other code, such as 1, leaves
        // result true.
        if (current == 2 || current == 3 || current == 4 || current == 5 || current == 0 || current == -1) {
            result = false;
        }		
        Logger.logDebug("UnEncryptionViolation","isEncryptionViolation result:"+ result + ",current encrypt status:" + current);
        return result;
    }

}
