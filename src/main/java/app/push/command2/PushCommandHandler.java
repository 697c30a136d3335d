/*
 * Executes one server command whose code is fixed at construction, switching on it inside handle.
 * The commands cover location reports, password clearing, wipes, encryption and password policy,
 * app and document notices, policy deletion and upload, roll call, default launch app, the lost
 * flag and shutdown or reboot. Most cases either act locally through device-admin or vendor
 * helpers, or queue a report to the server through OrderExecutor with a request built from the
 * push flow number. handle returns resultCode, set to 1 on success and 0 on a failed device call;
 * codes not listed leave it unchanged.
 */
package app.push.command2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obvivex.emmsdk.api.EmmInternal;
import com.obvivex.emmsdk.base.model.PushApsModel;
import com.obvivex.emmsdk.base.model.PushModel;
import com.obvivex.emmsdk.component.push.processor.PushProcessor;
import com.obvivex.emmsdk.component.net.response.info.NextActionInfo;
import com.obvivex.emmsdk.component.policy.PolicyTypeEnums;
import com.obvivex.emmsdk.component.ui.ReplyActivity;

import org.json.JSONObject;

import app.activation.EmmCore;
import app.alarm.AlarmTimerManager;
import app.core.AppIntentBuilder;
import app.device.monitor.DeviceInfo2;
import device.report.request.RequestData;
import app.install.util.NotifyUtil;
import app.location.LocationHelper;
import app.logging2.Logger;
import app.logging2.NumericConstants;
import h.b0.f.d.policy.PolicyUtil;
import app.prefs.DateUtil2;
import app.prefs2.DefaultAppPrefs;
import app.prefs2.DeviceInfoPrefs;
import app.prefs2.LocationStore;
import app.prefs2.StrategyStore;
import app.push.command.PushExeUtil;
import app.push.command.PushJsonUtil;
import app.push.samsung.PushPolicyManager;
import app.task2.OrderExecutor;
import app.util.DeviceWiper;
import app.util.TimerTaskUtil;
import device.admin.DeviceAdminHelper;
import device.policy.miui.MiuiPluginController;
import device.policy.safe.SafeUtil;
import j.device.DeviceController;

/**
 * 消息推送，命令相关的处理
 * 
 */
public final class PushCommandHandler extends PushProcessor {

	public int mCmd = -1;
	public PushPolicyManager mPolicyManager;

	public PushCommandHandler(Context context, int cmd) {
		super(context);
		mCmd = cmd;
		mPolicyManager = PushPolicyManager.getInstance(context);
	}

	@Override
	public final int handle(PushModel pushModel) {
		DeviceAdminHelper adminHelper = DeviceAdminHelper.getInstance(context);
		switch (mCmd) {
		case 2: // 位置上报,2
			Logger.logDebug(tag, "设备定位cmd=2");
			String locationTime = LocationStore.getLocationTime();
			boolean hasCache = false;
			if (!TextUtils.isEmpty(locationTime)) {
				long now = System.currentTimeMillis();
				long tempTime = DateUtil2.parseDateTime(locationTime);
				// A value of -1 from parseDateTime is treated as no usable cache.
				if (tempTime != -1) {
					// Age of the last fix in whole minutes, rounded down by integer division. For
					// example, a fix 179 s old gives 179000/1000/60 = 2, and it is reused when 2
					// is within LIMIT_LOCATION_REUSE_TIME.
					long timeInMin = (now - tempTime) / 1000 / 60;
					Logger.logDebug(tag, "与上次定位时间间隔：" + timeInMin + "分钟");
					if (timeInMin <= NumericConstants.LIMIT_LOCATION_REUSE_TIME) {
						// 上次定位时间在限定时间内的，有缓存数据
						hasCache = true;
					}
				}
			}
			if (hasCache) {
				// 有缓存，直接上报
				OrderExecutor.execute(context, new NextActionInfo(3005),
						createActionRequest(pushModel.getFlownum()));
			} else {
				Logger.logDebug(tag, "没有缓存数据，重新定位");
				// In this branch hasCache is false, so the second argument is always true.
				LocationHelper.startLocationUpdate(pushModel.getFlownum(), !hasCache);
			}
			// resultCode is 1 as soon as the report or the location request is started, not when
			// the server receives the location.
			resultCode = 1;
			break;
		case 12: // 清除密码
			Logger.logDebug(tag, "  清除密码cmd=12 ");
			DeviceAdminHelper dmh = DeviceAdminHelper.getInstance(context);
			if (EmmInternal.isPoliceIndustry()) {
				Logger.logDebug(tag, "   isPoliceIndustry");
				// The police-industry path unlocks through DeviceController. Elsewhere the
				// password policy is cleared first and then the password is reset to empty, and
				// the reset's outcome is the result.
				resultCode = DeviceController.getInstance().unlockDevice() ? 1 : 0;
			} else {
				dmh.setPasswordPolicy(null); // 取消密码
				resultCode = dmh.resetPassword("") ? 1 : 0;
			}
			break;
		case 13: // 设备淘汰, 13
			Logger.logDebug(tag, "  设备擦除cmd=13");
			Logger.logRegister(tag, "收到了push 13：设备淘汰。");
			// Cases 13, 14 and 15 differ only in the code saved. The command is stored through
			// DeviceWiper before the 3119 confirmation goes out on a background thread, so handle
			// returns 1 before the server sees that confirmation.
			DeviceWiper.saveWipeCommand(13,
					pushModel.getFlownum(), pushModel.getFormatSDcard());
			sendWipeConfirm(pushModel.getFlownum());
			resultCode = 1;
			break;
		case 14: // 选择性擦除,
					// 14
			Logger.logDebug(tag, "  选择性擦除cmd=14");
			Logger.logRegister(tag, "收到了push 14：选择性擦除。");
			DeviceWiper.saveWipeCommand(14,
					pushModel.getFlownum(), pushModel.getFormatSDcard());
			sendWipeConfirm(pushModel.getFlownum());
			resultCode = 1;
			break;
		case 15: // 淘汰设备, 15
			Logger.logDebug(tag, "   淘汰设备cmd=15");
			Logger.logRegister(tag, "收到了push 15：淘汰设备。");
			DeviceWiper.saveWipeCommand(15,
					pushModel.getFlownum(), pushModel.getFormatSDcard());
			sendWipeConfirm(pushModel.getFlownum());
			resultCode = 1;
			break;
		case 20: // 下发加密策略, 20
			Logger.logDebug(tag, "  下发加密策略cmd=20");
			int isStorageEncryption = PushJsonUtil.getIntByTag(pushModel.getEncryptionCnt(), "storageEncryption");
			Logger.logDebug(tag, "isStorageEncryption=" + isStorageEncryption);
			// A negative value skips the change and leaves resultCode as it was; 1 enables storage
			// encryption and any other non-negative value disables it.
			if (isStorageEncryption >= 0) {
				resultCode = adminHelper.setStorageEncryption(isStorageEncryption == 1) ? 1 : 0;
				if (resultCode == 1) {
					// History for this flow and policy type is replaced only after the device
					// accepted the setting, so a failed attempt keeps the earlier record.
					PolicyUtil.deleteFlowHistory(context, pushModel.getFlownum(), PolicyTypeEnums.POLICY_ENCRYPTION.getCode());
					PolicyUtil.addEncryptionHistory(context, pushModel.getFlownum(), pushModel.getEncryptionCnt());
				}
			}
			break;
		case 18: // 下发密码策略, 18
			Logger.logDebug(tag, "  下发密码策略cmd=18");
			// Unlike case 20, the history is rewritten before the policy is applied.
			// getPasswordPolicy takes only the context, so the policy applied is whatever it
			// builds after this flow's entry was written.
			PolicyUtil.deleteFlowHistory(context, pushModel.getFlownum(), PolicyTypeEnums.POLICY_PWD.getCode());
			PolicyUtil.addPwdHistory(context, pushModel.getFlownum(), pushModel.getPasswordCnt());
			resultCode = adminHelper.setPasswordPolicy(PolicyUtil.getPasswordPolicy(context)) ? 1
							: 0;
			if (resultCode == 1) {
				// A Coolpad brand, matched case-insensitively, enforces the policy through
				// TimerTaskUtil; all other brands restart the setpwd alarm timer.
				if ("Coolpad".equalsIgnoreCase(DeviceInfo2.getBrand())) {
					TimerTaskUtil.enforcePasswordPolicy(context);
				} else {
					AlarmTimerManager.getInstance().restartTimer(context, "setpwd", 2);
				}
			}
			break;
		case 8: // 应用列表上传, 8
			Logger.logDebug(tag, "  应用列表上传cmd=8");
			OrderExecutor.execute(context, new NextActionInfo(3105),
					createActionRequest(pushModel.getFlownum()));
			resultCode = 1;
			break;
		case 6: // 文档新增通知, 6
			Logger.logDebug(tag, "  文档新增通知cmd=6");
			PushApsModel apsModel = PushJsonUtil.parseApsModel(pushModel.getApsCnt());
			Logger.logDebug(tag, "aps=" + apsModel);
			String flow6 = pushModel.getId();
			NotifyUtil.notifyNewDocument(context, flow6, apsModel.getAlert());
			resultCode = 1;
			break;
		case 5: // 文档更新通知, 5
			Logger.logDebug(tag, " 文档更新通知cmd=5");
			PushApsModel apsModel2 = PushJsonUtil.parseApsModel(pushModel.getApsCnt());
			Logger.logInfo(tag, "aps=" + apsModel2);
			String flow5 = pushModel.getId();
			NotifyUtil.notifyDocumentUpdate(context, flow5, apsModel2.getAlert());
			resultCode = 1;
			break;
		case 4: // 应用新增通知, 4
			Logger.logDebug(tag, " 应用新增通知cmd=4");
			PushApsModel apsModel4 = PushJsonUtil.parseApsModel(pushModel.getApsCnt());
			Logger.logInfo(tag, "aps=" + apsModel4);
			String flow4 = pushModel.getId();
			String alert4 = apsModel4.getAlert();
			if (!TextUtils.isEmpty(flow4)) {
				// The push id is used as the app id, and ids of 0 or less skip the refresh and the
				// notice but still return 1. The notice id is offset by 30000 here and by 20000
				// for updates in case 3. For example, app 7 gives 30007 here and 20007 there, so a
				// new-app notice and an update notice for one app do not replace each other.
				int appId4 = Integer.valueOf(flow4);
				if (appId4 > 0) {
					context.sendBroadcast(new Intent("com.nq.mam.broadcast.refresh"));
					NotifyUtil.showNotification(context, AppIntentBuilder.build(false, appId4), appId4 + 30000,
							alert4, alert4, "");
				}
			}
			resultCode = 1;
			// Only the new-app case also broadcasts that a message was received.
			context.sendBroadcast(new Intent("com.nq.mdm.action.receive.message"));
			break;
		case 3: // 应用更新通知, 3
			Logger.logDebug(tag, "应用更新通知");
			PushApsModel apsModel3 = PushJsonUtil.parseApsModel(pushModel.getApsCnt());
			Logger.logInfo(tag, "aps=" + apsModel3);
			String flow3 = pushModel.getId();
			String alert3 = apsModel3.getAlert();
			if (!TextUtils.isEmpty(flow3)) {
				int appId3 = Integer.valueOf(flow3);
				if (appId3 > 0) {
					context.sendBroadcast(new Intent("com.nq.mam.broadcast.refresh"));
					NotifyUtil.showNotification(context, AppIntentBuilder.build(true, appId3), appId3 + 20000,
							alert3, alert3, "");
				}
			}
			resultCode = 1;
			break;
		case 24: // 删除策略, 24
			Logger.logDebug(tag, "  删除策略cmd=24");
			if (!TextUtils.isEmpty(pushModel.getDel())) {
				// An empty del value leaves resultCode untouched; otherwise a listener is
				// registered with it and the case returns 1.
				PushExeUtil.registerPolicyListener(context, pushModel.getDel());
				resultCode = 1;
			}
			break;
		case 25: // 上传策略列表, 25
			Logger.logDebug(tag, "上传策略列表cmd=25");
			// The upload time is stored before the request is queued.
			StrategyStore.setStrategyLastUploadTime(DateUtil2.formatNow());
			OrderExecutor.execute(
					context,
					new NextActionInfo(3114),
					createActionRequest(pushModel.getFlownum()));
			resultCode = 1;
			break;
		case 80: // 下发点名, 80
			Logger.logDebug(tag, "  下发点名 cmd=80");
			Intent intent80 = new Intent(context, ReplyActivity.class);
			intent80.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The push message travels to ReplyActivity under the Phone extra.
			intent80.putExtra("Phone", pushModel.getMessage());
			context.startActivity(intent80);
			resultCode = 1;
			break;
		case 97: // 保存默认启动应用
			if (pushModel != null && !TextUtils.isEmpty(pushModel.getStartUpPackage())) {
				// Package and flow number are only saved here; nothing is launched.
				DefaultAppPrefs.saveServerDefaultApp(pushModel.getStartUpPackage(), pushModel.getFlownum());
				resultCode = 1;
			}
			break;
		case 77:
			//后台推送的设备丢失/找回等
			boolean isDeviceLost = "1".equals(pushModel.getDeviceLost());
			if (isDeviceLost != DeviceInfoPrefs.isDeviceLost()) {
				DeviceInfoPrefs.setDeviceLost(isDeviceLost);
			}
			resultCode = 1;
			break;
		case 39: // 设备管理
			Logger.logDebug(tag, "设备管理cmd=39");
			resultCode = dealKnoxSafeOper(pushModel);
			break;
		default:
			break;
		}
		return resultCode;
	}

	/**
	 * 设备管理命令的处理
	 * 
	 * @param pushModel
	 * @return
	 */
	private int dealKnoxSafeOper(PushModel pushModel) {
		if (TextUtils.isEmpty(pushModel.getManager())) {
			return 0;
		}
		// Order stays -1 when the manager JSON has no order key or a null one. The police-industry
		// path returns its own result. Samsung devices then run the Safe call without using its
		// outcome. If bindMiuiService returns true, the MIUI plugin decides orders 0 and 1; every
		// other path returns 1.
		int order = -1;
		try {
			JSONObject jsonObject = new JSONObject(pushModel.getManager());
			if (!jsonObject.isNull("order")) {
				order = jsonObject.getInt("order");
			}

			// 公安
			if (EmmInternal.isPoliceIndustry()) { 
				DeviceAdminHelper.getInstance(context);
				int result = DeviceAdminHelper.shutdownOrReboot(order) ? 1 : 0;
				return result;
			}

			// 三星Safe
			if (DeviceInfo2.isSamsungDevice(context)) {
				// The Safe calls return nothing used here, so a Samsung device goes on to the MIUI
				// check and otherwise returns 1.
				switch (order) {
				case 0:
					SafeUtil.shutdownDevice();
					break;
				case 1:
					SafeUtil.rebootDevice();
					break;
				}
			}

			if (EmmCore.bindMiuiService()) {
				if (order == 0) {
					if (MiuiPluginController.getInstance(context).shutdownDevice()) {
							return 1;
						} else {
							return 0;
						}
				} else if (order == 1) {
					if (MiuiPluginController.getInstance(context).rebootDevice()) {
							return 1;
						} else {
							return 0;
						}
				}
			}

			return 1;
		} catch (Exception e) {
			// A malformed manager string or a non-integer order ends up here, and the method
			// returns 0.
			Logger.logError(tag, "exception:" + e);
			Logger.logError(PushCommandHandler.class.getSimpleName(), "dealKnoxsafeOper method get error："	+ e.getMessage());
		}
		return 0;
	}

	private void sendWipeConfirm(String flowNum) {
		// The confirmation is built and queued on a new thread so that handle does not wait for
		// it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				RequestData log = createActionRequest(flowNum);
				Logger.logDebug(tag, "发送设备擦除确认cmd3119");
				NextActionInfo wi = new NextActionInfo(3119);
				OrderExecutor.execute(context, wi, log);
			}
		}).start();
	}

}
