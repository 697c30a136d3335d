/*
 * Reports a violation when a required app is not on the device. The condition value is either a
 * bare package name or three colon-separated parts, the third of which is a required version code.
 * checkApkExist parses this value and looks up the installed version through AppUtil2. When that
 * lookup is negative, it falls back to KnoxUtil, then compares the result with the requirement.
 * getViolationValue and getConditionValue both return the raw condition string.
 */
package app.policy.violation2;

import android.content.Context;
import android.text.TextUtils;

import com.obvivex.emmsdk.base.model.ProcessStrategyModel;
import com.obvivex.emmsdk.base.model.ViolationModel;
import com.obvivex.emmsdk.component.knox.util.KnoxUtil;
import com.obvivex.emmsdk.component.violation.AbstractViolationHandler;

import app.install.util.AppUtil2;
import app.logging2.Logger;

import java.util.List;

public final class MustInstalledAppViolation extends AbstractViolationHandler {

	public MustInstalledAppViolation(Context context, ViolationModel violation, List<ProcessStrategyModel> processStrategyModels) {
		super(context, violation, processStrategyModels);
	}

	@Override
	public final void initDescription() {
		description = "must installed app violation:";
	}

	@Override
	public final boolean isViolation() {
		// 获取mustinstallapp的条件值，判断本地安装列表有无此app
		String conditionValue = violation.getCondition_value();
		boolean isExist = checkApkExist(context, conditionValue);// 判断本地有无appid的app
		// 有此app，代表符合规则
		if (isExist) {
			return false;
		}
		return true;
	}

	// 判断本地设备有无此app  packagename:index:versioncode
	public static boolean checkApkExist(Context context, String conditionValue) {
		Logger.logDebug("MustInstalledApp","checkApkExist,conditionValue is" + conditionValue);
		if (TextUtils.isEmpty(conditionValue)) {
			return false;
		}
		String packageName = null;
		int versionCode = -1;
		// Only one or three parts are accepted. With two parts, or four or more, packageName stays
		// null and the check returns false, so "pkg:1" counts as missing.
		String[] splitValues = conditionValue.split(":");
		if(splitValues.length == 1){
			packageName = splitValues[0];
		}else if(splitValues.length == 3){
			packageName = splitValues[0];
			try {
				versionCode =  Integer.parseInt(splitValues[2]);
			} catch (NumberFormatException e) {
				Logger.logError("MustInstalledApp","exception:"+e);
			}
		}
		if (TextUtils.isEmpty(packageName)) {
			return false;
		}
		
		int localVersionCode = AppUtil2.getInstalledVersionCode(context, packageName);
		Logger.logDebug("MustInstalledApp","  localVersionCode :" + localVersionCode);
		// A negative result from AppUtil2 hands the lookup to KnoxUtil, and whatever it returns is
		// then treated as the local version code.
		if (localVersionCode < 0) {
			localVersionCode = KnoxUtil.getAppStatus(packageName);
			Logger.logDebug("MustInstalledApp","  knox localVersionCode :" + localVersionCode);
		}
		// With no required version, any local result other than -1 counts as installed. With
		// "pkg:0:12", only a local version code of exactly 12 matches.
		if (versionCode == -1) {
			return localVersionCode != -1;
		} else {
			return localVersionCode == versionCode;
		}
	}

	@Override
	public final String getViolationValue() {
		return violation.getCondition_value();
	}

	@Override
	public final String getConditionValue() {
		return violation.getCondition_value();
	}
}
