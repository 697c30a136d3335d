/*
 * Exposes account, device, proxy, fence and policy values to other apps through the
 * MdmServerInterface binder returned by onBind. Most calls read a stored value from a prefs or
 * store helper and return it directly. getUserPwd is gated on two checks: the calling UID's
 * signature must match this app's, and the caller must pass the Base64 digest of this package's
 * signing certificate, computed by getKeystoreSha. getInstalledInnerAppList joins the local app
 * store with installed package info, and doCheckFence runs the time, geo and mix fence checks.
 */
package com.obvivex.emmsdk.service.aidl;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Binder;
import android.os.IBinder;
import android.util.Base64;

import com.obvivex.emmsdk.base.model.LocalAppInstalledModel;
import com.obvivex.emmsdk.component.fence.FenceChecker;
import com.nq.mdm.ipc.MdmServerInterface;

import app.prefs2.DeviceInfoPrefs;
import app.prefs2.EmmPrefs;
import app.prefs2.LocationStore;
import app.prefs2.ServerConfig;
import app.prefs2.UserStore;
import app.control.EmmFacade;
import app.logging2.Logger;
import app.policy.violation.LocalAppStore;
import app.fence.FenceDao;
import app.fence.FenceHelper2;
import app.install.util.AppUtil2;
import h.b0.f.c.network.ProxyConfigImpl;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * 提供数据安全相关的信息查询
 */

public class AidlServer extends Service {

	public static final String TAG = "AidlServer";
	public MdmServerInterface.MdmServerStub mBinder = new MdmServerInterface.MdmServerStub() {

		@Override
		public String getUserName() {

			return UserStore.getUserName();
		}

		/**
		 * 获取用户邮件
		 */
		@Override
		public String getUserEmail() {
			return "";
		}

		@Override
		public String getUdid() {
			return EmmFacade.getDeviceInfoProvider().getUdid();
		}

		/**使用数字签名校验
		 */
		@Override
		public String getUserPwd(String SHA) {
			// Both checks must pass. checkSignatures compares the calling UID's signing
			// certificates with this process's, and the argument must equal the trimmed digest.
			// Any mismatch returns an empty string rather than the password.
			if(getPackageManager().checkSignatures(Binder.getCallingUid(), android.os.Process.myUid()) == PackageManager.SIGNATURE_MATCH
					&& getKeystoreSha().trim().equals(SHA)){
				return UserStore.getUserEmmPassword();
			}else{
				return "";
			}
		}

		@Override
		public boolean getLoginStatus() {
			return UserStore.isLoggedIn();

		}

		@Override
		public boolean isDeviceActived() {
            return DeviceInfoPrefs.isRegisterDeviceComplete();
		}

		@Override
		public boolean enableSag() {

			return ProxyConfigImpl.getInstance().isClientReady();
		}

		@Override
		public String getProxyIpport() {

			String proxyIpport = ServerConfig.getProxyIp();

			Logger.logDebug(TAG, "in AidlServer.getProxyIpport:" + proxyIpport);

			return proxyIpport;
		}

		@Override
		public int getFenceInterval() {
			return LocationStore.getFenceInterval();
		}

		@Override
		public List<PAppInfo> getInstalledInnerAppList() {

			LocalAppStore installedAppDao = LocalAppStore.getInstance(getApplicationContext());
			List<LocalAppInstalledModel> appList = installedAppDao.getAll();
			installedAppDao.close();
			List<PAppInfo> pinfoList = new ArrayList<PAppInfo>();
			// A null list from the store yields an empty list, so callers never receive null here.
			if (appList == null) {
				return pinfoList;
			}
			for (LocalAppInstalledModel installedApp : appList) {

				// Only records with app class 1 are reported. Entries with no PackageInfo are
				// dropped, so the result can be shorter than the stored list.
				if (installedApp.getAppClass() != 1) {
					continue;
				}
				// 获取包名和版本信息
				String mPkgName = installedApp.getPkg_name();
				PackageInfo packageInfo = AppUtil2.getInstalledPackageInfoQuiet(mPkgName);
				if (packageInfo != null) {
					PAppInfo pAppInfo = new PAppInfo();
					pAppInfo.setPkgName(mPkgName);
					pAppInfo.setVersionName(packageInfo.versionName);
					pAppInfo.setVersionCode(packageInfo.versionCode);
					pinfoList.add(pAppInfo);
				}
			}
			return pinfoList;
		}

		@Override
		public boolean isContainerEnable() {
			return new FenceDao().isContainerEnabled(getApplicationContext());
		}

		@Override
		public void doCheckFence() {

			// The time fence is checked first, then geo and mix policies are analysed under the
			// two keys shown.
			FenceChecker checker = new FenceChecker(getApplicationContext());
			checker.checkTimeFence();

			FenceHelper2.analyseGeoAndMixPolicy(getApplicationContext(), "fence_geo_all");
			FenceHelper2.analyseGeoAndMixPolicy(getApplicationContext(), "fence_mix_all");

		}

        /**
         * 获取mdm控制类型
         */
        @Override
		public int getMcmStatus() {
            return EmmPrefs.getDisableMcmType();
		}

        /**
         * 获取服务器地址
         */
        @Override
		public String getServerIp() {
			return ServerConfig.getServerIp();
		}

        /**
         * 获取mdm是否开启审计
         */
        @Override
		public boolean enableAudit() {
			return EmmPrefs.isNeedAudit();
		}

        @Override
		public String getTenantId() {
			return ServerConfig.getTenantId();
		}

		@Override
		public String getMemIP() {
			return "";
		}

		@Override
		public String getMemPort() {
			return "";
		}

		@Override
		public boolean isMemDataDelievered() {
			return false;
		}
	};

	/**
	 * Hashes each signing certificate with the JDK "SHA" digest (SHA-1) and Base64-encodes it with
	 * DEFAULT flags, which end the text with a newline; that is why the caller trims. Exceptions
	 * are swallowed and the digest computed so far is returned, null if none.
	 */
	private String getKeystoreSha() {
		String packagename = getPackageName();
		PackageInfo packageInfo;
		String sha1 = null;
		try {
			packageInfo = getPackageManager().getPackageInfo(packagename, PackageManager.GET_SIGNATURES);
			Signature[] signs = packageInfo.signatures;
			// 有多个签名时取最后一个签名的SHA值
			for (Signature sig : signs) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(sig.toByteArray());
				sha1 = new String(Base64.encode(md.digest(),Base64.DEFAULT));
			}
		} catch (Exception e) {
		}
		return sha1;
	}

	@Override
	public IBinder onBind(Intent arg0) {

		return mBinder;
	}

}
