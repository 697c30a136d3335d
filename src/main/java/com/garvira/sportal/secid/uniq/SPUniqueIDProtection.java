/*
 * Launches the protection activity for a bitmask of FLAG_ values and routes its result back to one
 * registered ProtectionCallback, matched by request id. The static mReqID and mCallback hold the
 * single pending request, so a new start replaces the previous one. Biometric support is loaded by
 * reflection and stays absent without error when its class cannot be found; reset and
 * getConfigFlags clear or report which protections are configured.
 */
package com.garvira.sportal.secid.uniq;

import android.content.Context;
import android.content.Intent;

import com.garvira.comm.utils.SPFileUtil;
import com.garvira.sportal.sdk.gesture.SPBiometrics;
import com.garvira.sportal.sdk.gesture.SPGestureData;

import java.lang.reflect.Method;

/**
 * 认证保护状态头
 */
public class SPUniqueIDProtection {
	public  static final int FLAG_NONE  	  = 0;
	public  static final int FLAG_GESTURE 	  = 1;
	public  static final int FLAG_FACE_ID 	  = 2;
	public  static final int FLAG_VOICE_FP	  = 4;
	/**
	 * FLAG_ values are bits combined with OR; FLAG_ALL sets every bit of the low byte.
	 */
	public  static final int FLAG_ALL = 0xFF;
	/**
	 * 取消保护操作
	 */
	public  static final int RESULT_CANCEL = 4;
	/**
	 * 初始化生物认证，人脸/声音（声控密码/声纹）
	 */
	public  static final int RESULT_CREATE = 1;
	/**
	 * 验证成功
	 */
	public  static final int RESULT_SUCC   = 2;
	/**
	 * 验证失败
	 */
	public  static final int RESULT_FAIL   = 3;
	/**
	 * 切换登录方式
	 */
	public  static final int RESULT_SWITCH = 5;
	/**
	 * 验证结果回调接口
	 */
	public static interface ProtectionCallback {
		// 管理验证结果
		// @param flags 使用启用保护类型
		// @param result 执行结果
		// @return true 表示已经处理，false表示未处理，检查是否其他回调监听器
		public boolean onProtectionCallback(int flags, int result);
	}
	public static long mReqID;
	public static ProtectionCallback mCallback;
	// 执行验证请求
	// @param context 上下文
	// @param flags 验证保护类型
	// @param callback 验证结果回调对象
	public static void start(Context context, int flags, ProtectionCallback callback) {
		// 开始初始化
		initialize(context);
		// 验证结果回调
		try {
			// 重新置空
			mReqID = 0;
			// Cleared before launching so a late result for the previous request no longer
			// matches.
			mCallback = null;
			// 生成请求
			Intent intent = new Intent(context, SPUniqueIDPassActvity.class);
			intent.putExtra(SPUniqueIDPassActvity.KEY_AUTHREQ_FLAGS, flags);
			// The launch time in milliseconds serves as the request id that the activity passes
			// back.
			long reqid = System.currentTimeMillis();
			intent.putExtra(SPUniqueIDPassActvity.KEY_AUTHREQ_ID, reqid);
			// 发起验证
			context.startActivity(intent);
			// 记录回调信息
			mReqID = reqid;
			mCallback = callback;
		} catch (Exception e) {
			// 启动失败时回调失败结果
			callback.onProtectionCallback(FLAG_ALL, RESULT_FAIL);
		}
	}
	// 保护处理结果写入，认证界面需要调用该接口返回认证结果
	// @param reqid 认证请求ID
	// @param flags 认证保护类型
	// @param result 认证结果
	public static boolean onProtectResult(long reqid, int flags, int result) {
		if (reqid == mReqID && mCallback != null) {
			try {
				// Returning true consumes the request so later results are ignored; false or a
				// thrown exception keeps the callback and returns false.
				if (mCallback.onProtectionCallback(flags, result)) {
					// 本回调如果返回true表示已经被处理
					mCallback = null;
					return true;
				}
			} catch (Exception e) {
			}
		}
		// 没有处理过返回false，表示可以继续回调其他保护通知
		return false;
	}
	// 重置认证保护设置
	public static void reset(Context context, int flag) {
		if ((flag & FLAG_GESTURE) > 0) {
			SPGestureData.setPassword(context, "");
		}
		if ((flag & (FLAG_FACE_ID | FLAG_VOICE_FP)) > 0) {
			// Either FLAG_FACE_ID or FLAG_VOICE_FP empties the shared spbm.conf and triggers the
			// reflective reset.
			SPFileUtil.writeObject(context, "spbm.conf", "{}");
			// 调用人脸登录接口擦除登录信息
			try {
				Class<?> klass = Class.forName("com.garvira.biometrics.SPBiometricsImpl");
				Method method = klass.getMethod("reset", Context.class);
				method.invoke(null, context);
			} catch (Throwable e) {
			}
		}
	}
	// 激活配置
	public static int getConfigFlags(Context context) {
		int config_flags = 0;
		// 初始化生物识别接口
		initialize(context);
		// 如果已经初始化手势密码，则也增加手势保护
		if (SPGestureData.hasPassword(context))
			config_flags |= FLAG_GESTURE;
		// 人脸识别处理
		if (SPBiometrics.hasFaceID)
			config_flags |= FLAG_FACE_ID;
		// Example: a set gesture password plus SPBiometrics.hasFaceID gives 1 | 2 = 3.
		return config_flags;
	}
	/**
	 * 初始化生物识别接口
	 * @param context 上下文接口(Context或者Activity)
	 */
	public static void initialize(Context context) {
		// 通过反射初始化生物识别实现
		try {
			Class<?> klass = Class.forName("com.garvira.biometrics.SPBiometricsImpl");
			Method method = klass.getMethod("initialize", Context.class);
			method.invoke(null, context);
		} catch (Throwable e) {
		}
	}
}
