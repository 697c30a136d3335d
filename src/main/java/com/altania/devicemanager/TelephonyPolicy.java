/*
 * Client-side facade for call, SMS and contact controls. The constructor wraps the binder as
 * ITelephonyPolicy through asInterface. The methods answer with constants: false for every enable,
 * query, insert and delete call, and an empty string from getAllContactInfo.
 */
package com.altania.devicemanager;

import android.content.Context;
import android.os.IBinder;

public class TelephonyPolicy {
	public static final String TAG = "TelephonyPolicy";
	public Context context;
	public ITelephonyPolicy iTelephonyPolicy;
	public static final String TELEPHONY_POLICY_SERVICE = "telephony_policy_service";

	public TelephonyPolicy(Context context, IBinder iBinder) {
		this.context = context;
		iTelephonyPolicy = ITelephonyPolicy.Stub.asInterface(iBinder);
	}

	public boolean enableTelephone(boolean enableTelephone) {
		return false;
	}

	public boolean isTelephoneEnabled() {
		return false;
	}
	
	public boolean enableSms(boolean enableSms){
		return false;
	}

	public boolean isSmsEnabled() {
		return false;
	}
	
	public boolean enableSmsSending(boolean enableSmsSending){
		return false;
	}

	public boolean isSmsSendingEnabled() {
		return false;
	}

	public boolean deleteContactByName(String name) {
		return false;
	}

	public boolean insertContact(String name, String phone) {
		return false;
	}

	public String getAllContactInfo() {
		// Returns an empty string rather than null, so callers can concatenate or test its length
		// without a null check.
		return "";
	}
}
