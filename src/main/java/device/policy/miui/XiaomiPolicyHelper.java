package device.policy.miui;

import android.content.Context;

import app.logging2.Logger;
import app.util.RequestFactory;

import com.obvivex.emmsdk.component.net.AccountProcessor;
import com.obvivex.emmsdk.component.net.response.info.NextActionInfo;
import com.obvivex.emmsdk.component.net.response.info.ReplyInfo;

import app.device.monitor.DeviceInfo2;
import device.report.request.RequestData;

import java.util.HashMap;
import java.util.Map;

public class XiaomiPolicyHelper {
	public static final String TAG = "d";
	public static Map<String, Integer> pluginStatusMap = new HashMap<String, Integer>();
	public static Map<String, Integer> policyFlagMap = new HashMap<String, Integer>();
	public static Map<String, Integer> policyIdMap = new HashMap<String, Integer>();
	public static Map<String, Integer> policyValueMap = new HashMap<String, Integer>();
	public static Map<String, Integer> policyNameMap = new HashMap<String, Integer>();
	public static Map<String, Integer> policyTypeMap = new HashMap<String, Integer>();
	public static Map<String, Integer> policyCodeMap = new HashMap<String, Integer>();
	public static Map<String, Integer> policyResultMap = new HashMap<String, Integer>();
	public static boolean policyRecovered = false;
	public static boolean uploadEnabled = false;
	public static boolean debugEnabled = false;
	public static boolean pluginBound = false;

	/**
	 * XIAOMI policy recovery
	 */
	public static void recoverXiaomiPolicy(Context context) {
		// Each call below resolves the plugin on its own, and every result is ignored. If binding
		// fails, the first calls use up the shared retries and the remaining ones return false at
		// once.
		Logger.logDebug(TAG, "recovery xiaomi EMUI Policy");
		MiuiPluginController ctrl = MiuiPluginController.getInstance(context);
		// make plugin icon display
		ctrl.showPluginIcon();
		// configure GPS policy
		ctrl.restrictGps(false);
		// configure NFC policy
		ctrl.restrictNfc(false);
		// configure phone call-in policy
		ctrl.restrictPhoneCallIn(false);
		// configure phone call-out policy
		ctrl.restrictPhoneCallOut(false);
		// configure SMS-in policy
		ctrl.restrictSmsIn(false);
		// configure SMS-out policy
		ctrl.restrictSmsOut(false);
		// configure USB-debug policy
		ctrl.restrictUsbDebug(false);
		// configure Safe mode policy
		ctrl.restrictSafeMode(false);
		// configure OTG transport policy
		ctrl.restrictOtg(false);
		// configure MTP policy
		ctrl.restrictMtp(false);
		// configure SD card policy
		ctrl.restrictSdCard(false);
		// configure WIFI policy
		ctrl.restrictWifi(false);
		ctrl.restrictBluetooth(false);
	}




	/**
	 * device is xiaomi or not
	 * 
	 * @return true for a xiaomi device
	 */
	public static boolean isXiaomiDevice() {
		// The literal is the receiver, so a null manufacturer gives false instead of throwing;
		// case is ignored.
		if ("xiaomi".equalsIgnoreCase(DeviceInfo2.getManufacturer())) {
			return true;
		} else {
			Logger.logDebug(TAG, "current device is illegal!");
			return false;
		}
	}

	/**
	 * upload Mi plugin status
	 */
	public static void uploadPluginStatus(Context context, int flag) {
		Logger.logDebug(TAG, "上传小米插件状态:" + flag);
		AccountProcessor accountProcessor = new AccountProcessor(context);
		RequestData requestData = RequestFactory.fillActionRequest(new NextActionInfo(), new RequestData());
		requestData.data.put("HuaWeiPluginStatus", Integer.valueOf(flag));

		// The request runs on the calling thread. Its reply is only logged, and nothing is
		// returned to the caller.
		ReplyInfo replyInfo = accountProcessor.sendRequest(4602, requestData);
		// The logged value falls back to false when there is no reply or the reply has no
		// operInfo.
		Logger.logDebug(TAG, "上传小米插件状态返回  值:" + (replyInfo != null && replyInfo.operInfo != null ? replyInfo.operInfo.result : false));
	}

}
