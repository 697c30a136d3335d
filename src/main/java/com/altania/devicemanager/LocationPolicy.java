/*
 * Client-side wrapper for location and GPS controls: each method writes a debug line under TAG and
 * returns a fixed answer, without touching shared state. openGps alone reports true, and every
 * other method reports false. No order of calls is required.
 */
package com.altania.devicemanager;

import android.content.Context;
import android.os.IBinder;
import android.util.Log;

public class LocationPolicy {
	public static final String TAG = "LocationPolicy";
	public Context context;
	public ILocationPolicy iLocationPolicy;

	public LocationPolicy(Context context, IBinder iBinder) {
		this.context = context;
	}

	public boolean enableLocationService(boolean isLocationEnable) {
		Log.d(TAG, "enableLocationService. enable: " + isLocationEnable);
		// The answer is false for both values of isLocationEnable, so a caller cannot tell a
		// refused request from a disabled service.
		return false;
	}

	public boolean isLocationServiceEnabled() {
		Log.d(TAG, "isLocationServiceEnabled. ");
		return false;
	}

	public boolean forceLocationService(boolean force) {
		Log.d(TAG, "forceLocationService. enable: " + force);
		return false;
	}

	public boolean isLocationServiceForced() {
		Log.d(TAG, "isLocationServiceForced. ");
		return false;
	}

	public boolean enableGps(boolean isGpsEnable) {
		Log.d(TAG, "enableGps. enable: " + isGpsEnable);
		return false;
	}

	public boolean isGpsEnabled() {
		Log.d(TAG, "isGpsEnabled.");
		return false;
	}

	public boolean openGps(boolean isOpenGps) {
		Log.d(TAG, "openGps. ");
		// openGps is the only method here that reports success; isOpenGps is not read, and it is
		// not even included in the log line.
		return true;
	}

	public boolean isGpsOpend() {
		Log.d(TAG, "isGpsOpend.");
		return false;
	}

	public boolean openGpsOnBGSlient() {
		Log.d(TAG, "openGpsOnBGSlient.");
		return false;
	}

	public boolean isGpsOpenedOnBGSlient() {
		Log.d(TAG, "isGpsOpenedOnBGSlient.");
		return false;
	}
}
