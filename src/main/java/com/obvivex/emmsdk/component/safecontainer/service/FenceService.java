/*
 * Exposes a Messenger through onBind so bound clients can send fence commands as Messages. Each
 * Message carries one of the *_CODE constants in what and a Bundle, keyed by the string constants,
 * in obj. The handler passes each message to init, which initializes SandboxUtil every time and
 * then has processMsg dispatch the Bundle to a SandboxUtil call or an AppInfoCache removal.
 * Results are only logged; nothing is sent back to the client. Exceptions are caught in processMsg
 * and again in the handler, so a bad message does not stop the service.
 */
package com.obvivex.emmsdk.component.safecontainer.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.obvivex.emmsdk.base.model.fence.FenceInfoModel;

import app.device.monitor.GsonUtil;
import app.manager.AppInfoCache;
import app.manager.SandboxUtil;
import app.logging2.Logger;

public class FenceService extends Service {

	public static final int ADD_FENCE_CODE = 1;
	public static final int DEL_FENCE_CODE = 2;
	public static final int SYN_TIME_CODE = 3;
	public static final int UPDATE_FENCE_INTERVAL_CODE = 4;
	public static final int UNINSTALL_APP_CODE = 5;
	public static final int LOCATION_INFO = 6;

	public static String FENCE_MSG = "fence_msg";
	public static String SYN_TIME = "syn_time";
	public static String FENCE_INTERVAL = "fence_interval";
	public static String UNINSTALL_APP = "app";
	public static String LOCATION = "location";

	public String TAG = FenceService.class.getSimpleName();

	@Override
	public void onCreate() {
		super.onCreate();
	}

	/**
	 * A null Bundle, as with an empty Message, still initializes SandboxUtil but skips dispatch.
	 */
	private void init(Context context, Bundle msg, int code) {
		SandboxUtil.initialize(context);
		if (null != msg) {
			processMsg(msg, code);
		}
	}

	private void processMsg(Bundle msg, int code) {
		Logger.logDebug(TAG, "==processMsg==");
		try {

			switch (code) {
			case ADD_FENCE_CODE:

				String fenceInfo = msg.getString(FENCE_MSG);
				double[] location = msg.getDoubleArray(LOCATION);

				// A missing location array ends the add without parsing or checking the fence.
				if (null == location){
					return;
				}

				if(location.length > 0){
					Logger.logDebug(TAG, "经纬度" + location[0] + "---" + location[1]);
				}

				Logger.logDebug(TAG, "收到的围栏策略是："+fenceInfo);

				FenceInfoModel fenceInfoModel = GsonUtil.jsonToBean(fenceInfo, FenceInfoModel.class);
				Logger.logDebug(TAG, "开始新增策略");

				boolean addFenceResult = SandboxUtil.checkFence(getApplicationContext(), fenceInfoModel);

				Logger.logDebug(TAG, "增加围栏策略是否成功"+addFenceResult);

				break;
			case DEL_FENCE_CODE:
				String delFenceInfo = msg.getString(FENCE_MSG);
				Logger.logDebug(TAG, "收到的围栏策略是："+delFenceInfo);
				FenceInfoModel delFenceInfoModel = GsonUtil.jsonToBean(delFenceInfo, FenceInfoModel.class);
				Logger.logDebug(TAG, "开始删除策略");
				boolean delFenceResult = SandboxUtil.isSupported(delFenceInfoModel.policyId);
				Logger.logDebug(TAG, "删除策略结果"+delFenceResult);
				break;
			case SYN_TIME_CODE:
				Logger.logDebug(TAG, "开始同步时间");
				// The time arrives as a string. A non-numeric or absent value makes Long.valueOf
				// throw, and the catch below logs it.
				long time = Long.valueOf(msg.getString(SYN_TIME));
				Logger.logDebug(TAG, "时间差值"+time);
				boolean synTimeResult = SandboxUtil.isValidTime(time);
				Logger.logDebug(TAG, "同步时间结果"+synTimeResult);
				break;
			case UPDATE_FENCE_INTERVAL_CODE:
				int fenceInterval = msg.getInt(FENCE_INTERVAL);
				SandboxUtil.isValidPolicyValue(fenceInterval);
				break;
			case UNINSTALL_APP_CODE:
				// The value under key app is passed to removeApp the same way AppsListenerReceiver
				// passes a package name.
				String uninstallAppID = msg.getString(UNINSTALL_APP);
				Logger.logDebug(TAG,"卸载app: " + uninstallAppID);
				AppInfoCache.getInstance().removeApp(this, uninstallAppID);
				sendBroadcast(new Intent("com.nq.app.remove"));
				break;
			case LOCATION_INFO:
				Logger.logDebug(TAG, "收到定位信息");
				double[] location1 = msg.getDoubleArray(LOCATION);

				if (null == location1){
					return;
				}

				if(location1.length > 0){
					Logger.logDebug(TAG, "经纬度" + location1[0] + "---" + location1[1]);
				}

				break;
			default:
				break;
			}
		} catch (Exception e) {
			Logger.logDebug(TAG, "processMsg:" + e.getMessage());
			Logger.logDebug(TAG, "processMsg:发生异常");
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return messenger.getBinder();
	}

	/**
	 * The Handler is built with no Looper argument during service construction, which Android
	 * performs on the main thread, so messages are handled there one at a time.
	 */
	public Messenger messenger = new Messenger(new Handler(){
		@Override
		public void handleMessage(Message msg) {

			Logger.logDebug(TAG, "-----OBJECT-------"+msg.obj+"---CODE"+msg.what);

            try {
                Logger.logDebug(TAG, "开始初始化");
                // The cast to Bundle throws if obj holds another type; that, and anything init
                // throws, is caught here.
                init(getApplicationContext(),(Bundle)msg.obj, msg.what);

            }catch (Exception e){
                Logger.logDebug(TAG, TAG+e.getMessage());
				Logger.logError(TAG, "exception:"+e);
                Logger.logDebug(TAG, "发生异常");
            }

			super.handleMessage(msg);
		}

	});

}
