/*
 * Detects a SIM change by comparing the current IMSI with a recorded violation IMSI, after first
 * saving the current IMSI to EmmPrefs. When the EmmPrefs update flag is false, it picks the
 * recorded IMSI; a stored single-card backup replaces it when the device now reports a dual-slot
 * value, and a SIM change notice may be sent. It also reports a missing recorded IMSI, and every
 * result goes to ComplianceHelper.
 */
package app.policy.violation2;

import android.content.Context;
import android.text.TextUtils;

import com.obvivex.emmsdk.base.model.ProcessStrategyModel;
import com.obvivex.emmsdk.base.model.ViolationModel;
import com.obvivex.emmsdk.component.violation.AbstractViolationHandler;

import app.device.monitor.DeviceInfo2;
import app.logging2.Logger;
import app.policy.violation.AlarmSettings;
import app.prefs2.EmmPrefs;
import app.util.ComplianceHelper;

import java.util.List;

public final class SimCardViolation extends AbstractViolationHandler {

	public SimCardViolation(Context context, ViolationModel violation, List<ProcessStrategyModel> processStrategyModels) {
		super(context, violation, processStrategyModels);
	}
	
	@Override
    public final void initDescription() {
		description = "The  Sim  Card   violation  :";
    }
      
    @Override
    public final boolean isViolation() {
		String currentImsi = DeviceInfo2.getCurrentImsi(context);
		Logger.logDebug("SimViolation","curImsi:"+currentImsi);
		EmmPrefs.setImsi(currentImsi);
		String backupImsiKey = EmmPrefs.getBackupViolationImsiKey();
		// When the update flag is true this stays empty, and that empty value is what isChanged
		// receives.
		String newViolationImsi ="";
		boolean imsiRecordStatus = EmmPrefs.getUpdateViolationImsi();
    	// 根据imsi记录状态更新 imsi记录
		if(!imsiRecordStatus){ 

			// A backup without "/" paired with a current IMSI containing "/" (backup "A", current
			// "A/B") means the slot layout changed, so the backup becomes the recorded violation
			// IMSI.
			if(!TextUtils.isEmpty(backupImsiKey) && !backupImsiKey.contains("/") && !TextUtils.isEmpty(currentImsi) && currentImsi.contains("/")){
				// 当sim卡为单 双卡槽切换时，备份有效 使用备份（备份中存放的是 没切换前 的单卡信息）
				EmmPrefs.setViolationImsi(backupImsiKey);
				newViolationImsi = backupImsiKey;
			} else {
				newViolationImsi = EmmPrefs.getViolationImsi();
			}
			// The change notice goes out whenever both backup and current IMSI are present, no
			// matter which branch chose the recorded value.
			if(!TextUtils.isEmpty(backupImsiKey) && !TextUtils.isEmpty(currentImsi)){
				ComplianceHelper.notifySimChange();
			}

		}
		// EmmPrefs is read again here, so a backup written just above already counts as a recorded
		// IMSI.
		if(TextUtils.isEmpty(EmmPrefs.getViolationImsi()) && !TextUtils.isEmpty(currentImsi)){
			ComplianceHelper.notifyImsiMissing(context);
		}
		
    	AlarmSettings.getInstance(context);
    	Logger.logDebug("SimViolation","violationImsi:"+newViolationImsi);
		boolean isChanged = AlarmSettings.isChanged(newViolationImsi, currentImsi);	
		// ComplianceHelper receives the outcome on every call, whether or not it is a violation.
		ComplianceHelper.notifySimViolation(isChanged);
		return isChanged;
	}
    
}
