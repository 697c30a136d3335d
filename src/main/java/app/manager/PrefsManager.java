/*
 * Wraps one SharedPreferences file, named from the package name plus prefsSuffix, and holds the
 * file and its editor in static fields. Reads fall back to defaults when the file is not open, and
 * every write commits synchronously on the calling thread.
 */
package app.manager;

import android.content.Context;
import android.content.SharedPreferences;

import app.logging2.Logger;

public class PrefsManager {

	public static PrefsManager instance;
	public static SharedPreferences prefs;
	public static SharedPreferences.Editor editor;
	public static final String TAG = "d";
	public static String prefsSuffix= "_sf_mPreferences";

	/**
	 * Each construction replaces the shared static prefs and editor, which also affects any
	 * instance already handed out.
	 */
	public PrefsManager(Context context) {
		prefs = context.getSharedPreferences(context.getPackageName()+prefsSuffix, 0);
		editor = prefs.edit();
	}

	/**
	 * 单一实例
	 */
	public static PrefsManager getInstance(Context context) {
		synchronized (PrefsManager.class) {
			if (instance == null) {
				synchronized (PrefsManager.class) {
					if (instance == null) {
						instance = new PrefsManager(context);
					}
				}
			}
		}
		return instance;
	}

	public boolean contains(String key) {
		if (prefs == null) {
			return false;
		}
		return prefs.contains(key);
	}

	public Boolean getBoolean(String key, Boolean defaultValue) {
		if (prefs == null) {
			Logger.logRegister(TAG,"mSharedPreferences is null");
			
			Logger.logDebug(TAG,"mSharedPreferences is null:"+Thread.getAllStackTraces());
			return defaultValue;
		}
		return prefs.getBoolean(key, defaultValue);
	}

	/**
	 * (2 << i) / 2 equals 1 << i, so each true flag adds its power of two. For example, {true,
	 * false, true} packs to 1 + 0 + 4 = 5.
	 */
	public int packBits(boolean[] bits) {
		int result = 0;
		for (int i = 0; i < bits.length; i++) {
			result += (2 << i) / 2 * (bits[i] ? 1 : 0);
		}
		return result;
	}

	/**
	 * -1 is returned both when the file is not open and when the key is missing, so a stored -1
	 * cannot be told apart from either case.
	 */
	public int getInt(String key) {
		if (prefs == null) {
			return -1;
		}
		return prefs.getInt(key, -1);
	}

	public String getString(String key) {
		if (prefs == null) {
			return "";
		}
		return prefs.getString(key, "");
	}

	public void remove(String key) {
		if (prefs.contains(key)) {
			editor.remove(key);
			editor.commit();
		}
	}

	public void putInt(String key, int value) {
		editor.putInt(key, value);
		editor.commit();
	}

	public void putBoolean(String key, Boolean value) {
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * A null value is ignored instead of clearing the key; use remove for that.
	 */
	public void putString(String key, String value) {
		if (value == null) {
			return;
		}
		editor.putString(key, value);
		editor.commit();
	}

	public void putBits(String key, boolean[] bits) {
		putInt(key, packBits(bits));
	}

}
