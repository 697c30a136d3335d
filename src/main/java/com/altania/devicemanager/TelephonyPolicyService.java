/*
 * Binder-side implementation of the telephony policy interface on its generated Stub, which lets a
 * registered instance answer calls from other processes. Every boolean method returns false and
 * getAllContactInfo returns an empty string, with mContext kept but not read.
 */
package com.altania.devicemanager;

import android.content.Context;

public class TelephonyPolicyService extends ITelephonyPolicy.Stub {
	public boolean isSmsAllowed;
	public static final String TAG = "TelephonyPolicyService";
	public TelephonyPolicyService(Context context) {
		this.mContext = context;
	}
	public final Context mContext;

	@Override
	public boolean enableSms(boolean enable) {
		return false;
	}

	@Override
	public boolean isSmsEnabled() {
		return false;
	}
	@Override
	public boolean enableSmsSending(boolean enable) {
		return false;
	}

	@Override
	public boolean isSmsSendingEnabled() {
		return false;
	}

	@Override
	public boolean enableTelephone(boolean enable) {
		return false;
	}

	@Override
	public boolean isTelephoneEnabled() {
		return false;
	}

	@Override
	public boolean deleteContactByName(String name) {
		// Returns false for any name, including null, since the argument is never read.
		return false;
	}

	@Override
	public boolean insertContact(String name, String phone) {
		return false;
	}

	@Override
	public String getAllContactInfo() {
		return "";
	}
}
