package com.garvira.sportal.sdk.gesture;

import android.app.Activity;

/**
 * A biometric check (face ID, voice fingerprint) that an implementation registers with
 * SPBiometrics.registMetric.
 */
public interface SPBiometricsInf
{
	/**
	 * Starts the check from the activity; its result comes back to the activity's onActivityResult
	 * under requestCode.
	 * @param activity the activity that asks
	 * @param metricType {@link SPBiometrics#TYPE_FACE_ID} or {@link SPBiometrics#TYPE_VOICE_FINGERPRINT}
	 * @param requestCode the request code of the result
	 * @param ms the caller's value handed on (time limit or request id)
	 * @return whether the check was started
	 */
	boolean startMetric(Activity activity, String metricType, int requestCode, long ms);
}
