package com.garvira.sportal.sdk.gesture;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Biometrics验证(生物验证: 人脸ID, 声纹ID)
 * <br/>使用前须使用 SPBiometrics.registMetric(SPBiometricsInf, SPBiometrics.TYPE_FACE_ID) 注册
 */
public class SPBiometrics
{
	/** 人脸ID */
	public final static int REQ_CODE_FACE_ID = 0x8CBF;
	/** 声纹ID */
	public final static int REQ_CODE_VOICE_FINGERPRINT = 0x8CC0;

	/** 类型 of 人脸ID */
	public final static String TYPE_FACE_ID = "FaceID";
	/** 类型 of 声纹ID */
	public final static String TYPE_VOICE_FINGERPRINT = "VoiceFingerprint";

	public static boolean hasFaceID;
	public static Map<String, SPBiometricsInf> metrics;

	/** 是否 生物验证 人脸ID 已安装 */
	public static boolean isFaceIDValidated() {
		return null != metrics && null != metrics.get(TYPE_FACE_ID);
	}

	/** 是否 生物验证 声纹ID 已安装 */
	public static boolean isVoiceFingerprintValidated() {
		return null != metrics && null != metrics.get(TYPE_VOICE_FINGERPRINT);
	}

	/**
	 * 注册生物验证接口
	 * @param startInf 生物验证接口
	 * @param metricType 类型 {@link #TYPE_FACE_ID} {@link #TYPE_VOICE_FINGERPRINT}
	 */
	public synchronized static void registMetric(SPBiometricsInf startInf, String metricType) {
		if (null == metrics) {
			metrics = new HashMap<>();
		}
		metrics.put(metricType, startInf);
	}

	public static boolean startFaceID(Activity activity, long ms) {
		if (isFaceIDValidated()) {
			return metrics.get(TYPE_FACE_ID).startMetric(activity, TYPE_FACE_ID, REQ_CODE_FACE_ID, ms);
		}
		return false;
	}

	public static boolean startVoiceFingerprint(Activity activity, long ms) {
		if (isVoiceFingerprintValidated()) {
			return metrics.get(TYPE_VOICE_FINGERPRINT).startMetric(activity, TYPE_VOICE_FINGERPRINT, REQ_CODE_VOICE_FINGERPRINT, ms);
		}
		return false;
	}
}
