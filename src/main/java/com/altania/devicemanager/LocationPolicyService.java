/*
 * Binder-side implementation of the location policy interface, built on its generated Stub so that
 * a registered instance can answer calls from other processes. Each method returns a constant
 * without reading mContext or keeping state. The location-service enable and query methods return
 * false, while the force, GPS-enable and GPS-open methods return true. The background-silent GPS
 * pair returns false.
 */
package com.altania.devicemanager;

import android.content.Context;
import android.util.Log;

public class LocationPolicyService extends ILocationPolicy.Stub {
	public static final String TAG = "LocationPolicyService";
	public static final String LOCATION_POLICY_SERVICE = "location_policy_service";

	public LocationPolicyService(Context context) {
		this.mContext = context;
	}
	
	public Context mContext;

	@Override
	public boolean enableLocationService(boolean isLocationEnable) {
		Log.d(TAG, "enableLocationService. enable: " + isLocationEnable);
		return false;
	}

	@Override
	public boolean isLocationServiceEnabled() {
		Log.d(TAG, "isLocationServiceEnabled. ");
		return false;
	}

	@Override
	public boolean forceLocationService(boolean force) {
		// Returns true without logging, unlike most neighbouring methods, so force requests leave
		// no trace in the log.
		return true;
	}

	@Override
	public boolean isLocationServiceForced() {
		return true;
	}

	@Override
	public boolean enableGps(boolean isGpsEnable) {
		Log.d(TAG, "enableGps. enable: " + isGpsEnable);
		return true;
	}

	@Override
	public boolean isGpsEnabled() {
		Log.d(TAG, "isGpsEnabled.");
		return true;
	}

	@Override
	public boolean openGps(boolean isOpenGps) {
		Log.d(TAG, "openGps. ");
		return true;
	}

	@Override
	public boolean isGpsOpend() {
		Log.d(TAG, "isGpsOpend.");
		return true;
	}

	@Override
	public boolean openGpsOnBGSlient() {
		Log.d(TAG, "openGpsOnBGSlient.");
		return false;
	}

	@Override
	public boolean isGpsOpenedOnBGSlient() {
		Log.d(TAG, "isGpsOpenedOnBGSlient.");
		return false;
	}
}
