/*
 * Carries out one enterprise processing strategy for one compliance violation. run first checks
 * that the violation still holds: through ComplianceHelper.checkViolation, or, when
 * EmmInternal.isPoliceIndustry() is true, through a delayed recheck of conditions 104 and 401. If
 * it holds, the action picked by the strategy's process action id runs, the strategy state is
 * stored as 3, and the result is reported as request 3118. If it does not hold, the device is
 * restored or the state is stored as 4, and the result is reported as well. The full-wipe action
 * runs on a WipeThread, which reads this runnable's context through getContext.
 */
package app.policy.violation;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obvivex.emmsdk.R;
import com.obvivex.emmsdk.api.EmmInternal;
import com.obvivex.emmsdk.base.model.ProcessStrategyModel;
import com.obvivex.emmsdk.base.model.ViolationModel;
import com.obvivex.emmsdk.component.net.AccountProcessor;
import com.obvivex.emmsdk.component.ui.alert.AlertActivity;
import com.obvivex.emmsdk.component.ui.alert.PoliceAlertActivity;
import com.obvivex.emmsdk.consts.MCMAidlEnums;

import app.db.schema.DaoFactory;
import app.db.schema.dao.ProcessStrategyDao;
import app.device.monitor.DeviceInfo2;
import app.logging2.Logger;
import h.b0.f.d.policy.PolicyUtil;
import app.prefs.PrefsHelper;
import app.prefs.DateUtil2;
import app.prefs2.EmmPrefs;
import app.push.command.PushExeUtil;
import app.push.command.RemoteControlHelper;
import app.util.ComplianceHelper;
import app.util.DeviceWiper;
import app.util.RequestFactory;
import j.device.DeviceController;
import device.admin.DeviceAdminHelper;
import device.report.request.RequestData;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 指企业处理策略具体处理线程
 */
public final class ViolationRunnable implements Runnable {
	public Context context;

	/**
	 * 违规信息
	 */
	public ViolationModel violation;
	/**
	 * 处理方式信息
	 */
	public ProcessStrategyModel strategy;

	/**
	 * The value seen when the violation was found; it is reported as ViolationValue without
	 * change.
	 */
	public String violationValue;

	public ViolationRunnable(final Context context, final ViolationModel violation, final ProcessStrategyModel strategy,
			final String violationValue) {
		super();
		this.context = context;
		this.violation = violation;
		this.strategy = strategy;
		this.violationValue = violationValue;
	}

	/**
	 * Static accessor that WipeThread uses to reach the context of the runnable that created it.
	 */
	public static Context getContext(ViolationRunnable runnable) {
		return runnable.context;
	}

	/**
	 * 更新企业处理策略的处理状态
	 * @param state 处理状态
	 */
	private void updateStrategyState(int state) {
		// Opens a new DAO for each update, writes the state for this strategy's id, and closes it
		// right after.
		ProcessStrategyDao strategyDao = DaoFactory.getProcessStrategyDao(context);
		strategyDao.updateState(strategy.getId(), state);
		strategyDao.close();
	}

	/**
	 * 上报企业处理策略结果
	 * @param context
	 */
	private void reportViolationResult(Context context) {
		Logger.logDebug("ProcessStrategyRunnable", "上报违规处理信息");
		AccountProcessor processor = new AccountProcessor(context);
		RequestData request = RequestFactory.createActionRequest(3118);
		ContentValues values = request.values;
		// The numeric violation ids are joined with an empty string so they are stored as String
		// values, while ProcessActionId is put as an int.
		values.put("VioliationId", "" + violation.getViolation_id());
		values.put("ConditionType", "" + violation.getCondition_type());
		values.put("ConditionId", "" + violation.getCondition_id());
		values.put("ConditionValue", violation.getCondition_value());
		values.put("ProcessStrategyId", "" + violation.getProcessstrategy_id());
		values.put("ViolationValue", violationValue);
		values.put("ProcessActionId", strategy.getProcess_action_id());
		values.put("ProcessDelayTime", strategy.getProcess_delay_time());

		processor.sendRequest(3118, request);
	}

	/**
	 * 重新检查是否违规
	 * 60秒后重检，警用版排除IMSI和不联网的是否违规
	 * @return true 违规 false 合规
	 */
	private boolean recheckViolation() {
		try {
			// Blocks the calling thread for 60 seconds before checking again; if the sleep is
			// interrupted, the error is logged and the check goes ahead at once.
			Thread.sleep(60000);
		} catch (Exception e) {
			Logger.logError("ProcessStrategyRunnable", e.getMessage());
		}
		if (violation.getCondition_id() == 104) { // IMSI变更
			String violationImsi = EmmPrefs.getViolationImsi();
			String currentImsi = DeviceInfo2.getCurrentImsi(context);
			AlarmSettings.getInstance(context);
			// For condition 104 the answer is whatever AlarmSettings.isChanged reports for the
			// stored violation IMSI against the current one.
			if (AlarmSettings.isChanged(violationImsi, currentImsi)) {
				return true;
			} else {
				return false;
			}
		} else if (violation.getCondition_id() == 401) { // 长时间无联系
			String lastTime = EmmPrefs.getLastTime();
			long interval = DateUtil2.daysUntil(lastTime);
			String time = violation.getCondition_value(); // 失联时长（天）
			// The days since the last stored contact time must be above zero and at least the
			// configured count. With a condition value of "3", 4 days is a violation, while 2 days
			// or 0 days are not. A non-numeric value makes parseInt throw NumberFormatException
			// out of this method.
			if (interval > 0 && interval >= Integer.parseInt(time)) {// 排除间隔时间为0或负数的情况
				return true;
			} else {
				return false;
			}
		}
		// Any other condition id counts as still violated, with no further check.
		return true;
	}

	@Override
	public final void run() {
		// With no strategy there is no action to run, so nothing is stored or reported.
		if (strategy == null) {
			return;
		}
		Logger.logDebug("ProcessStrategyRunnable", "重新检查是否违规");

		// Conditions 104 and 401 are the ones recheckViolation can test itself. In police-industry
		// mode they skip ComplianceHelper.checkViolation and go straight to the recheck.
		boolean violationExist = (violation.getCondition_id() == 104 || violation.getCondition_id() == 401);
		if ((EmmInternal.isPoliceIndustry() && violationExist)
				|| ComplianceHelper.checkViolation(context, violation)) {
			if (EmmInternal.isPoliceIndustry()) {
				// In police-industry mode, each confirmed violation waits 60 seconds and is
				// checked again. If it cleared in the meantime, run returns with no state update
				// and no report.
				if (!recheckViolation()) {
					return;
				}
			}
			// For an out-of-contact violation, the alert text is stored and AlertActivity is shown
			// before the chosen action runs, whatever that action is.
			if (violation.getCondition_id() == 401) {
				// 长时间无联系
				EmmPrefs.setLastAlertContent(context.getString(R.string.obvivex_device_out_of_contact));
				Intent alertIntent = new Intent(context, AlertActivity.class);
				alertIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				alertIntent.putExtra("alertMsg", context.getString(R.string.obvivex_device_out_of_contact));
				context.startActivity(alertIntent);
			}
			int id = strategy.getProcess_action_id();
			DeviceAdminHelper adminHelper = DeviceAdminHelper.getInstance(context);
			RemoteControlHelper remoteControlHelper = RemoteControlHelper.getInstance(context);

			// 指定操作违规对象处理
			switch (id) {
			case -1:
				// 空操作
				Logger.logDebug("ProcessStrategyRunnable", "空操作");
				break;
			case 1:
				// 锁定设备
				Logger.logDebug("ProcessStrategyRunnable", "锁定设备");
				String password = strategy.getLockScreenPwd();
				// An empty lock password in the strategy is replaced by a generated one; case 15
				// does the same before locking on the chosen screen.
				if (TextUtils.isEmpty(password)) {
					password = ComplianceHelper.generateLockPassword();
				}

				ComplianceHelper.lockDevice(context, password);

				break;
			case 2:
				// 企业擦除
				Logger.logDebug("ProcessStrategyRunnable", "企业擦除");
				DeviceWiper.saveWipeCommand(14, null, "");
				DeviceWiper.removeDevice(context);
				break;
			case 3:
				// 全部擦除
				Logger.logDebug("ProcessStrategyRunnable", "全部擦除");
				// The full wipe runs on its own thread, so this method goes straight on to store
				// state 3 and send the report while the wipe is still running.
				Thread thread = new WipeThread(this);
				thread.start();
				break;
			case 4:
				// 删除配置
				Logger.logDebug("ProcessStrategyRunnable", "删除配置");
				PolicyUtil.deleteAllPolicyHistory(context);
				break;
			case 5:
				// 删除企业应用
				Logger.logDebug("ProcessStrategyRunnable", "删除企业应用");
				break;
			case 6:
				// 擦除邮件数据
				Logger.logDebug("ProcessStrategyRunnable", "擦除邮件数据");

				remoteControlHelper.sendMcmControl("", MCMAidlEnums.WIPE.getCode());
				RemoteControlHelper.init();
				break;
			case 7:
				// 禁止企业邮件
				Logger.logDebug("ProcessStrategyRunnable", "禁止企业邮件");

				remoteControlHelper.sendMcmControl("", MCMAidlEnums.DISABLE.getCode());
				RemoteControlHelper.init();
				break;
			case 8:
				// 禁用企业应用商店
				Logger.logDebug("ProcessStrategyRunnable", "禁用企业应用商店");

				Intent disableAppIntent = new Intent("com.nq.mdm.broadcast.disablemam");
				context.sendBroadcast(disableAppIntent);
				break;
			case 9:
				// 禁用MCM
				Logger.logDebug("ProcessStrategyRunnable", "禁用MCM");

				int command6_2 = MCMAidlEnums.DISABLE.getCode();
				remoteControlHelper.sendMcmControl("", command6_2);
				break;
			case 10:
				// 禁用SD卡
				Logger.logDebug("ProcessStrategyRunnable", "禁用SD卡");

				DeviceAdminHelper.restrictSdCard(context, true);
				break;
			case 11:
				// 禁用摄像头
				adminHelper.disableCamera(true);
				break;
			case 12:
				// 禁用MDM
				Logger.logDebug("ProcessStrategyRunnable", "禁用UEM客户端");
				// The disable broadcast, the policy flag and the stored preference are set once;
				// if EmmPrefs already reports the client disabled, this case does nothing.
				if (!EmmPrefs.isMdmDisabled()) {
					PushExeUtil.setPolicyFlag(true);
					Intent disableMdmIntent = new Intent("com.nq.mdm.broadcast.disablemdm");
					context.sendBroadcast(disableMdmIntent);

					PrefsHelper.getInstance().putBoolean("is_uem_disable", Boolean.TRUE);
				}
				break;
			case 14:
				// 禁用移动数据
				Logger.logDebug("ProcessStrategyRunnable", "禁用移动数据");
				DeviceAdminHelper.getInstance(context);
				DeviceAdminHelper.setMobileDataEnabled(false);
				break;
			case 15:
				// 锁定在指定界面
				Logger.logDebug("ProcessStrategyRunnable", "锁定在指定界面");
				String password_locked = strategy.getLockScreenPwd();
				if (TextUtils.isEmpty(password_locked)) {
					password_locked = ComplianceHelper.generateLockPassword();
				}

				ComplianceHelper.lockOnSpecifiedScreen(context, password_locked);
				break;
			case 16:
				// 公安版关闭设备
				Logger.logDebug("ProcessStrategyRunnable", "公安关闭设备");
				// Outside police-industry mode this action does nothing. Otherwise the alert is
				// shown and a new Timer shuts the device down 10 seconds later, whatever the user
				// does.
				if(EmmInternal.isPoliceIndustry()){
					Intent ashIntent = new Intent(context, PoliceAlertActivity.class);
					ashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					ashIntent.putExtra("uem_alert_message", context.getString(R.string.obvivex_violation_shutdown));
					context.startActivity(ashIntent);
					Timer timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							DeviceController.getInstance().shutdownDevice();
						}
					}, 10 * 1000);
				}
				break;
			default:
				break;
			}

			// State 3 is stored after any action, including unknown ids that reach default.
			// Out-of-contact violations are not reported to the server.
			updateStrategyState(3);
			if (401 != violation.getCondition_id()) { // 长时间无联系违规时，不上报服务器
				Logger.logDebug("ProcessStrategyRunnable", "违规处理动作执行结束,开始上传处理结果");
				reportViolationResult(context);
			}
		} else {
			Logger.logDebug("ProcessStrategyRunnable", "重新检查后发现没有违规");
			Logger.logDebug("ProcessStrategyRunnable", "上次此条合规状态" + violation.getViolation_status());

			// A previous status of -1 starts a recovery task for this one strategy; any other
			// status only stores state 4. Both paths then send the report.
			if (-1 == violation.getViolation_status()) {
				Logger.logDebug("ProcessStrategyRunnable", "开始恢复设备状态");

				List<ProcessStrategyModel> strategies = new ArrayList<ProcessStrategyModel>();
				strategies.add(strategy);

				ComplianceHelper.createRecoveryTask(context, violation, strategies).execute();
			} else {
				Logger.logDebug("ProcessStrategyRunnable", "取消违规处理惩罚");
				updateStrategyState(4);
			}
			reportViolationResult(context);
		}

	}
}
