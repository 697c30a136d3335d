/*
 * Handles an alert push in one of two modes given at construction: type 0 shows an alert message
 * and type 1 plays an alarm sound. handle parses the aps payload and raises a notification for a
 * non-empty alert unless isRecentFlow reports its key as recent. It then broadcasts that a message
 * arrived and runs the mode-specific part. The result code becomes 1 when an alert was present or
 * the alarm played.
 */
package app.push.command2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obvivex.emmsdk.base.model.PushApsModel;
import com.obvivex.emmsdk.base.model.PushModel;
import com.obvivex.emmsdk.base.model.UemAlertMessage;
import com.obvivex.emmsdk.component.push.processor.PushProcessor;
import com.obvivex.emmsdk.component.ui.alert.UemMessageAlertActivity;

import app.activation.EmmCore;
import app.install.util.NotifyUtil;
import app.logging2.Logger;
import app.manager.SandboxUtil;
import app.device.monitor.LogArchiver;
import app.policy.violation.AlarmPlayer;
import app.push.command.PushExeUtil;
import app.push.command.PushJsonUtil;

/**
 * 视同为命令来处理
 * 
 */
public final class AlertPushHandler extends PushProcessor {

	public int mType;

	/**
	 * @param type    =0:告警信息，=1:报警声
	 */
	public AlertPushHandler(Context context, int type) {
		super(context);
		mType = type;
	}

	@Override
	public final int handle(PushModel pushModel) {
		Logger.logDebug(tag, "PUSH_OPERO_ALERT");
		PushApsModel model = PushJsonUtil.parseApsModel(pushModel.getApsCnt());
		if (model != null && !TextUtils.isEmpty(model.getAlert())) {
			if (mType == 0 || mType == 1) {
				boolean isRecent = isRecentFlow(mType + model.getInfoType());
				if (!isRecent) {
					NotifyUtil.notifyNewMessage(context, model.getAlert());
				}
			}
			PushExeUtil.sendReceiveMessageBroadcast(context);
			// debug开启日志上传
			if ("cmd_mdm_debug".equals(model.getAlert())) {
				// An alert text of exactly cmd_mdm_debug also works as a command that archives the
				// logs, in addition to the notification already raised.
				LogArchiver.archiveLogs(context);
			}
			resultCode = 1;
		}
		if (mType == 1) { // 报警声
			Logger.logDebug(tag, "sound");
			// Sound mode plays the alarm even when the aps payload was missing or had no alert, so
			// this mode always returns 1.
			AlarmPlayer.getInstance(context).startAlarm();
			resultCode = 1;
			PushExeUtil.resetUi();
		} else if (mType == 0) { // 告警信息
			if (model != null && model.getInfoType() == 0) { // 0:合规告警
				PushExeUtil.showLocalViolationAlert(context, model.getAlert());
			} else if (model != null && model.getInfoType() == 1) { // 1:信息弹窗
				Intent intent = new Intent(EmmCore.getAppContext(), UemMessageAlertActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The message text reaches the activity through this shared static list rather
				// than through the intent, and each push appends another entry.
				UemAlertMessage.msgList.add(model.getAlert());
				EmmCore.getAppContext().startActivity(intent);
				// 清除应用数据
				if (TextUtils.isEmpty(model.getWipeDataPkg())) {
					// Returns 1 without clearing data when no package is named; otherwise
					// clearPolicy runs for that package and handle falls through to return
					// resultCode.
					return 1;
				}
				SandboxUtil.clearPolicy(model.getWipeDataPkg());
			}
		}
		return resultCode;
	}

}
