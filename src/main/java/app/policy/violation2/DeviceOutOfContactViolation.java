/*
 * Decides whether the device has been out of contact too long by comparing the interval since the
 * last time stored in EmmPrefs with a threshold. When DebugFlag.isDebug() is true, the interval
 * comes from DateUtil2.millisUntil and is checked against a fixed limit of 540000. Otherwise it
 * comes from DateUtil2.daysUntil and is checked against the violation's condition value. Both
 * branches log the interval, the limit and the final result.
 */
package app.policy.violation2;

import android.content.Context;

import com.obvivex.emmsdk.base.model.ProcessStrategyModel;
import com.obvivex.emmsdk.base.model.ViolationModel;
import com.obvivex.emmsdk.component.violation.AbstractViolationHandler;

import app.device.monitor.DebugFlag;
import app.logging2.Logger;
import app.prefs.DateUtil2;
import app.prefs2.EmmPrefs;

import java.util.List;

public final class DeviceOutOfContactViolation extends AbstractViolationHandler {

	public DeviceOutOfContactViolation(Context context, ViolationModel violation, List<ProcessStrategyModel> processStrategyModels) {
		super(context, violation, processStrategyModels);
	}
	
	@Override
    public final void initDescription() {
		description = "The  Device  Status  violation  :";
    }
      
    @Override
    public final boolean isViolation() {
		boolean isViolation = false;
		if(DebugFlag.isDebug()){
			long intervalTime = DateUtil2.millisUntil(EmmPrefs.getLastTime());
	        String out_contact_rule ="540000";
	        // A zero or negative interval never counts, even against a zero limit; an interval of
	        // exactly 540000 meets the limit and is a violation.
	        if(intervalTime > 0 && intervalTime >= Integer.parseInt(out_contact_rule)){
	        	isViolation = true;
	        } else {
	        	isViolation = false;
	        }
	        Logger.logDebug("DeviceStatusViolation","intervalTime :"+intervalTime);
	        Logger.logDebug("DeviceStatusViolation","violation设定失联天数："+out_contact_rule);
		} else{
			long intervalTime = DateUtil2.daysUntil(EmmPrefs.getLastTime());
	        // If this value is null, empty or not a whole number, parseInt below throws
	        // NumberFormatException, and no catch here stops it.
	        String out_contact_rule = violation.getCondition_value();
	        if(intervalTime > 0 && intervalTime >= Integer.parseInt(out_contact_rule)){
	        	isViolation = true;
	        } else {
	        	isViolation = false;
	        }
	        Logger.logDebug("DeviceStatusViolation","intervalTime :"+intervalTime);
	        Logger.logDebug("DeviceStatusViolation","violation设定失联天数："+out_contact_rule);
		}
		Logger.logDebug("DeviceStatusViolation","is device out of contact:"+isViolation);
		return isViolation;
    }
}
