/*
 * Flags a violation when the device's Android release is below the minimum version given in the
 * condition value. The release string is first normalised and trimmed to its leading digits and
 * dots. DeviceInfo2.compareVersion then compares it with the requirement.
 */
package app.policy.violation2;

import android.content.Context;
import android.os.Build;

import com.obvivex.emmsdk.base.model.ProcessStrategyModel;
import com.obvivex.emmsdk.base.model.ViolationModel;
import com.obvivex.emmsdk.component.violation.AbstractViolationHandler;

import app.device.monitor.DeviceInfo2;
import app.logging2.Logger;

import java.util.List;

public final class OsVersionViolation extends AbstractViolationHandler {

	public OsVersionViolation(Context context, ViolationModel violation, List<ProcessStrategyModel> processStrategyModels) {
		super(context, violation, processStrategyModels);
	}
	
	@Override
    public final void initDescription() {
		description = "The  System  Version  violation  :";
    }
      
	@Override
	public final boolean isViolation() {
		String seruserVersion = violation.getCondition_value();
		String versionDevice = Build.VERSION.RELEASE;
		// A release reported as the letter "o" is mapped to "8.0" so it can be compared as a
		// number.
		if("o".equalsIgnoreCase(versionDevice)){
			versionDevice = "8.0";
		}
		Logger.logDebug("OsVersionViolation","要求最低版本："+seruserVersion+",本机版本："+versionDevice);
		StringBuffer versionDeviceBuffer = new StringBuffer();
		int index = 0;
		// Keeps the longest prefix made of digits and dots, e.g. "7.1.2-beta" becomes "7.1.2"; a
		// release that starts with a letter becomes empty.
		while (true) {
			if (index < versionDevice.length()) {
					char ch = versionDevice.charAt(index);
					if (Character.isDigit(ch) || ch=='.') {
							versionDeviceBuffer.append(ch);
							index++;
					} else {
							break;
					}
			} else {
					break;
			}
		}
		versionDevice =  versionDeviceBuffer.toString();
		// Only a compareVersion result of -1 is a violation; any other result, such as 0 or 1,
		// passes.
		boolean result = DeviceInfo2.compareVersion(versionDevice, seruserVersion) == -1;
		Logger.logDebug("OsVersionViolation","版本判断结果："+result);
		return result;
	}

}
