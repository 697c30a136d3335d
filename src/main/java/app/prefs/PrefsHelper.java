/*
 * Stores flags and strings in a multi-process SharedPreferences file named from the package name
 * plus prefsSuffix, mirroring each write into SharedPreferenceDbManager, and reads back with that
 * database as fallback. init must run before getInstance, which otherwise throws
 * IllegalStateException. All reads and writes go through synchronized instance methods.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.logging.LogPaths;
import app.logging.Logger;

public class PrefsHelper {
    public static final String TAG = "h";

	public static String prefsSuffix = "_mPreferences";
	public SharedPreferences prefs;
	
	
	public static PrefsHelper instance;
	public static Context appContext;
	
	public PrefsHelper(Context context) {
		prefs = context.getSharedPreferences(
				context.getPackageName() + prefsSuffix,
				Context.MODE_MULTI_PROCESS);
		appContext = context.getApplicationContext();
	}
	
	public synchronized static PrefsHelper getInstance() {
		if (instance == null) {
			throw new IllegalStateException(TAG + " is not initialized,call init first.");
		}
		return instance;
	}
	
	public static final Object lock = new Object();
	
	public synchronized static void init(Context context) {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new PrefsHelper(context);
				}
			}
		}
	}
	
	//保存数据的方法，我们需要拿到SharedPreferences对象(prefs) 
	public final synchronized void putBoolean(String key, Boolean value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key, value);
		// commit blocks until the preferences file is written, whereas the database mirror below
		// is only queued on its own thread.
		editor.commit();
		SharedPreferenceDbManager.getInstance(appContext).putBoolean(key,value);
	}
	
	public final synchronized void putString(String key, String value) {
		// A null value is ignored in both stores rather than stored or removing the key.
		if(value == null){
			return;
		}
		
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
		SharedPreferenceDbManager.getInstance(appContext).putString(key,value);
	}

    /**
     * <p>当第一次读取时，优先从SharedPreferences，如果找不到，从数据库找，再找不到，返回指定默认值</p>
     */
	public final synchronized Boolean getBoolean(String key, Boolean value) {
		if (prefs == null) {
            Logger.logDebug(LogPaths.debugDir,TAG,"mSharedPreferences is null:"+ Thread.getAllStackTraces());
            return value;
		}

		boolean ret = prefs.getBoolean(key, value);
		// Getting back the default cannot tell an absent key from a stored value equal to it, so
		// both go to the database: default false with false stored still queries it, and the
		// database falls back to the same default.
		if (ret == value) {
			return SharedPreferenceDbManager.getInstance(appContext).getBoolean(key, value);
		} else {
			return ret;
		}
	}
	
	public final synchronized String getString(String key) {
		if (prefs == null) {
            Logger.logError(LogPaths.debugDir,TAG,"Read " + key + " failed, mSharedPreferences is null!");
            return "";
		}
		String ret = prefs.getString(key, "");
		// An empty string counts as missing; the database then returns its own value, or "" as
		// well.
		if (TextUtils.isEmpty(ret)) {
			return SharedPreferenceDbManager.getInstance(appContext).getString(key);
		} else {
			return ret;
		}
	}
}
