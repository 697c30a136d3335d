/*
 * Flags a mobile data violation when data used exceeds a limit in megabytes taken from the
 * condition value. On API 23 and above, usage comes from NetworkStatsUtil for the span between
 * TrafficRecorder's start and current times, and a zero reading falls back to the counter in
 * TrafficStore. On older versions, TrafficRecorder.initTraffic runs first and then the stored
 * counter is read.
 */
package app.policy.violation2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.obvivex.emmsdk.base.model.ProcessStrategyModel;
import com.obvivex.emmsdk.base.model.ViolationModel;
import com.obvivex.emmsdk.component.violation.AbstractViolationHandler;

import app.logging2.Logger;
import app.netstats.NetworkStatsUtil;
import app.netstats.TrafficRecorder;
import app.prefs2.TrafficStore;

import java.util.List;

public final class MobileDataViolation extends AbstractViolationHandler {

	public MobileDataViolation(Context context, ViolationModel violation, List<ProcessStrategyModel> processStrategyModels) {
		super(context, violation, processStrategyModels);
	}
	
	@Override
    public final void initDescription() {
		description = "mobile Data violation:";
    }
      
    @Override
	public final boolean isViolation() {
		String traffic = violation.getCondition_value();
		// With no limit configured, there is no violation.
		if (TextUtils.isEmpty(traffic)) {
			return false;
		}
		
		TrafficRecorder.checkMonthReset(context);
		long trafficMb = Integer.parseInt(traffic);
		// Converts megabytes to bytes, e.g. 500 becomes 524288000; trafficMb is a long, so the
		// product cannot overflow for any int limit.
		long tarffic = trafficMb*1024*1024;
		long usedData ;
		if (Build.VERSION.SDK_INT >= 23) {
			long startMillis = TrafficRecorder.getTodayStartMillis();
			long endMillis = TrafficRecorder.currentTimeMillis();
			usedData = NetworkStatsUtil.getMobileTotalTraffic(startMillis,endMillis);
			Logger.logDebug("MobileDataViolation"," isViolation  usedData :"+usedData);
			if(usedData == 0){
				usedData = TrafficStore.getDeviceMobileData();
			}
		} else { 
			TrafficRecorder.initTraffic(context);
			usedData = TrafficStore.getDeviceMobileData();
		}

		Logger.logDebug("MobileDataViolation"," isViolation  limitData :"+tarffic+"    usedData:"+usedData);
		// The test is strictly greater, so usage equal to the limit is not a violation.
		if (usedData > tarffic) {
			return true;
		}

		return false;
	}
}
