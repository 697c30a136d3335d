/*
 * Builds request data for device actions and gathers package details for scanning.
 * createActionRequest and create wrap fillActionRequest, which stores the flow number and the
 * device udid in the request's ContentValues when they are present. collectScanPackages adds this
 * app to the given package list when it is a system app signed like the android package. It then
 * turns each entry into an AppTrafficInfo through PackageInfoLoader and, in the police-industry
 * case, passes the results to PublicSecurityUtil.
 */
package app.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.control.EmmFacade;
import app.logging2.Logger;
import app.policy.violation.PackageInfoLoader;
import com.obvivex.emmsdk.api.EmmInternal;
import com.obvivex.emmsdk.component.net.response.info.NextActionInfo;
import com.obvivex.emmsdk.util.PublicSecurityUtil;
import device.report.request.AppTrafficInfo;
import device.report.request.RequestData;

import java.util.ArrayList;
import java.util.List;

/** 
 * 终端通用请求工厂类
 */
public class RequestFactory {
	
	public static final String TAG = "g";

	public static RequestData createActionRequest(int actionNumber) {
		NextActionInfo pInfo = new NextActionInfo(actionNumber);

		RequestData pData = new RequestData();
		return fillActionRequest(pInfo, pData);
	}

	/** Same as createActionRequest. */
	public static RequestData create(int actionNumber) {
		return createActionRequest(actionNumber);
	}

	public static RequestData fillActionRequest(NextActionInfo pInfo, RequestData pData) {
		// A null pData is replaced by a new RequestData, so the result is never null. An existing
		// pData is filled in place.
		if (pData == null) {
			pData = new RequestData();
		}

		ContentValues values = pData.values;

		// The flow number is stored as a string and only when it is positive; for example, 7
		// becomes "7". Zero or a negative number leaves the key unset.
		if (pInfo.nextFlowNum > 0) {
			values.put("flow_num_key", pInfo.nextFlowNum + "");
		}

		// 取udid
		String udidnum = EmmFacade.getDeviceInfoProvider().getUdid();
		// user_id is set only for a non-null, non-empty udid.
		if (udidnum != null && !"".equals(udidnum)) {
			values.put("user_id", udidnum);
		}

		pData.values = values;
		return pData;
	}
	
	/**
	 * 收集APK安装信息
	 */
	public static List<AppTrafficInfo> collectScanPackages(
			Context context, List<PackageInfo> pkgList) {
		List<AppTrafficInfo> results = new ArrayList<AppTrafficInfo>();
		try {
			//本应用为系统应用且与系统签名一致时加入待扫描列表
			PackageManager pm = context.getPackageManager();
			// If any lookup here fails, this app is not added, but the packages already in the
			// list are still processed.
			PackageInfo uemInfo = pm.getPackageInfo(context.getPackageName(), 0);
			PackageInfo systemInfo = pm.getPackageInfo("android", PackageManager.GET_SIGNATURES);
			
			PackageInfo pkgInfo = pm.getPackageInfo(uemInfo.packageName, PackageManager.GET_SIGNATURES);
			// This app is appended to the caller's pkgList only when it has FLAG_SYSTEM and its
			// first signature equals that of the android package. A null pkgList throws here, the
			// catch logs it, and the loop below is skipped.
			if((uemInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM){
				if(pkgInfo != null && pkgInfo.signatures != null && systemInfo.signatures[0].equals(pkgInfo.signatures[0])){
					pkgList.add(uemInfo);
					Logger.logDebug(TAG, "getUnScanApkInfoList==add uem pkg info==" + uemInfo);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.logError(TAG, "getUnScanApkInfoList==Exception==" + e.getMessage());
		}

		if (pkgList != null) {
			for (int i = 0; i < pkgList.size(); i++) {
				final PackageInfo pkgInfo = pkgList.get(i);
				AppTrafficInfo scanPkgInfo = new PackageInfoLoader().collect(context, pkgInfo);
				// Entries for which collect returns null are dropped, so results can be shorter
				// than pkgList.
				if (null != scanPkgInfo){
					results.add(scanPkgInfo);
				}
			}
		}
		
		if(EmmInternal.isPoliceIndustry()){
			PublicSecurityUtil.fillAppInstallInfo(results);
		}
		return results;
	}
}
