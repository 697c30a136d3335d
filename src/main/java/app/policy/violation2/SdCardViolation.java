/*
 * Detects an SD card change by comparing the current card id with the id stored for violation
 * checks. On every check it writes the current id to EmmPrefs, then returns
 * AlarmSettings.isChanged for the stored violation id and the current id.
 */
package app.policy.violation2;

import android.content.Context;

import com.obvivex.emmsdk.base.model.ProcessStrategyModel;
import com.obvivex.emmsdk.base.model.ViolationModel;
import com.obvivex.emmsdk.component.violation.AbstractViolationHandler;

import app.device.monitor.DeviceInfo2;
import app.logging2.DeviceConstants;
import app.logging2.Logger;
import app.policy.violation.AlarmSettings;
import app.prefs2.EmmPrefs;

import java.util.List;

public final class SdCardViolation extends AbstractViolationHandler {

	public SdCardViolation(Context context, ViolationModel violation, List<ProcessStrategyModel> processStrategyModels) {
		super(context, violation, processStrategyModels);
	}
	
	@Override
    public final void initDescription() {
		description = "The   SD   Card   violation  :";
    }
      
    @Override
	public final boolean isViolation() {
		// The device model "vivo X9" is exempt; the check returns false before any card id is read
		// or stored.
		boolean isVivoX9 = DeviceConstants.model.equals("vivo X9") ? true : false;
		if (isVivoX9) {
			return false;
		}
		String curSdId = DeviceInfo2.getCurrentSdId();
		Logger.logDebug("SdCardViolation", "curSdId:" + curSdId);
		EmmPrefs.setSdId(curSdId);
		String violationSD = EmmPrefs.getViolationSdId();
		Logger.logDebug("SdCardViolation", "violationSD:" + violationSD);
		// The returned instance is discarded, so this call runs only for its effect before the
		// static isChanged call.
		AlarmSettings.getInstance(context);
		// isSame holds isChanged's result, so true here means a violation.
		boolean isSame = AlarmSettings.isChanged(violationSD, curSdId);
		return isSame;
	}
    
}
