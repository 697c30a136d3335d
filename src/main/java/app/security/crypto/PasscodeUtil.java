package app.security.crypto;

import android.content.Context;

import com.obvivex.emmsdk.component.net.AccountProcessor;
import com.obvivex.emmsdk.component.net.response.info.ReplyInfo;

import app.control.EmmFacade;
import app.device.monitor.DeviceInfo2;
import app.device.monitor.SharedPreferenceManager;
import app.logging2.Logger;
import app.prefs2.DeviceInfoPrefs;
import app.prefs2.UserStore;
import device.report.request.RequestData;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * sdk中快速接入相关工具类
 */
public class PasscodeUtil {
	// 日志标签
	public static String TAG = "SdkUtil";

	// 密钥名称
	public static final String CONTAINER_PASSWORD_KEY_NAME = "nq_container_password_key";
			
	// 快速接入码
	public final static String PASSCODE_KEY_NAME = "nq_sdk_security_passcode_key";

	public static String SERVICE_CODE_A = "1006";
	public static String SERVICE_CODE_B = "1007";
	public static String SERVICE_CODE_C = "1008";
	public static String SERVICE_CODE_D = "1010";
	public static String NO_USER_CODE   = "1014";// 登录密码为空

	/**
	 * 检测注册是否就绪。
	 */
	public static boolean isAccountReady(Context context) {
		return DeviceInfoPrefs.isRegisterDeviceComplete();
	}
	
	/**
	 * 生成快速接入码
	 */
	public static String generatePasscode(Context context, String userPwd, String containerPwd, SharedPreferenceManager mPreferenceManager) {
		// 容器序列号
		String wkstationId = DeviceInfo2.getWorkstationId(context);
		
		// 平台返回的设备唯一标识
		String dp = EmmFacade.getDeviceInfoProvider().getUdid();

		// 5个不重复的随机数
		String checksum = randomDigits(5, 1000);
		String passcode = checksum + wkstationId + dp;

		// 存储生成的passcode
		storePasscode(passcode, containerPwd.length() != 0 ? containerPwd : userPwd, mPreferenceManager);
		String storedPasscode = mPreferenceManager.getString(PASSCODE_KEY_NAME);
		if (!passcode.equals(decryptPasscode(storedPasscode, userPwd, containerPwd))) {
			return null;
		}
		return passcode;
	}

	/**
	 * 获取安全容器验证密钥(passcode)
	 * @param context
	 * @return
	 */
	public static String getPasscode(Context context) {
		// 获取passcode存储对象并初始化
		SharedPreferenceManager mPreferenceManager = SharedPreferenceManager.getInstance();
		mPreferenceManager.init(context);
		
		// 登录密码 & 容器密码
		String userPwd = UserStore.getUserPassword();
		if(userPwd.length()==0){
			return NO_USER_CODE;
		}
		String containerPwd = mPreferenceManager.getString(CONTAINER_PASSWORD_KEY_NAME);
		
		// 返回的passcode
		String returnPasscode = null;

		// 存储的安全容器验证密钥
		String userPasscode = mPreferenceManager.getString(PASSCODE_KEY_NAME);

		// 如果为空则生成passcode并存储后返回
		if (userPasscode.length() == 0) {
			return generatePasscode(context, userPwd, containerPwd, mPreferenceManager);
		} else { // 否则解密后返回
			returnPasscode = decryptPasscode(userPasscode, userPwd, containerPwd);
			Logger.logDebug(TAG, "PASSCODE VALUE:" + (returnPasscode == null ? null : "******"));
		}
		return returnPasscode;
	}

	/**
	 * 获取appconfigInfo信息
	 *
	 * @param context
	 * @param pkgName
	 * @return
	 */
	public static String fetchAppConfig(Context context, String pkgName) {
		Logger.logDebug(TAG, " getPlatformAppConfig, :pkgName=" + pkgName);
		AccountProcessor ap = new AccountProcessor(context);
		RequestData requestData = new RequestData();
		requestData.values.put("flow_num_key", "0");
		requestData.values.put("pkgname", pkgName);
		ReplyInfo replyInfo = ap.sendRequest(1009, requestData);
		String appConfigInfo = "";
		try {
			if (null != replyInfo && null != replyInfo.operInfo) {
				if (replyInfo.operInfo.result == 1) {
					appConfigInfo = replyInfo.appConfInfo;
				}
			}
			Logger.logDebug(TAG, "bemail config info :"+appConfigInfo);
		} catch (Exception e) {
			Logger.logInfo(TAG,"error msg " + e.getMessage());
		} catch (Throwable t) {
			// 其它异常忽略，返回已取得的值
		}
		return appConfigInfo;
	}

	/**
	 * 解码 passcode
	 * @param userPasscode 存储的安全容器验证秘钥
	 * @param userPwd
	 * @param containerPwd
	 * @return
	 */
	public static String decryptPasscode(String userPasscode, String userPwd, String containerPwd) {
		String returnPasscode = null;
		String key = containerPwd.length() != 0 ? containerPwd : userPwd;
		try {
			returnPasscode = AesCrypto.decryptString(key, userPasscode);
		} catch (Exception e) {
			Logger.logError(TAG, "exception:" + e);
		}
		return returnPasscode;
	}

	/**
	 * 生成n个不重复的随机数并拼接
	 *
	 * @param n
	 * @param max
	 * @return
	 */
	public static String randomDigits(int n, int max) {
		String r = "";
		List<Integer> list = new ArrayList<Integer>();
		Random rm = new SecureRandom();
		// 获取n个不重复的随机数
		do {
			int j = rm.nextInt(max);
			if (!list.contains(j)) {
				list.add(j);
				r += j;
				if (list.size() < n) {
					continue; // 不足n个时继续
				}
				break; // 选够n个后跳出循环
			}
		} while (true);
		Logger.logDebug(TAG, "random num generated, length:" + r.length());
		return r;
	}

	/**
	 * 存储安全后的密钥(passcode)
	 * @param passcode    安全码
	 * @param userPwd
	 */
	public static void storePasscode(String passcode, String userPwd,
			SharedPreferenceManager mPreferenceManager) {
		if (passcode == null) {
			return;
		}
		try {
			// 将passcode加密保存到手机里
			String securityPasscodeValue = AesCrypto.encryptString(userPwd, passcode);
			mPreferenceManager.putString(PASSCODE_KEY_NAME, securityPasscodeValue);
		} catch (Exception e) {
			Logger.logError(TAG, "exception:" + e);
		}
	}
}
