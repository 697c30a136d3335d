/*
 * Copies the app's default SharedPreferences into the file PrefsManager uses, and does so only
 * while that XML file is not yet present under shared_prefs. Keys containing "pref." are skipped,
 * and only Boolean, Integer, String, Long and Float values are copied; other types such as string
 * sets are dropped.
 */
package app.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.logging2.Logger;

import java.io.File;
import java.util.Map;

public class PreferenceSyncHelper {

	public static final String TAG = "b";

	/**
	 * Returns false for a null or empty path and when File.exists throws, for example a
	 * SecurityException.
	 */
	public static boolean isFileExists(String path) {
		boolean bool = false;
		if (TextUtils.isEmpty(path)) {
			return bool;
		}
		try {
			File nFile = new File(path);
			return nFile.exists();
		}catch (Exception e){
			return bool;
		}
	}
	
	public static void syncSharedPreferences(Context context) {

		try {
			String mPackageName = context.getPackageName();
	 		// Built from the same suffix as PrefsManager, so the file checked here and the target
	 		// written below are the same preferences file.
	 		String mPrefsName= mPackageName+ PrefsManager.prefsSuffix;
			String mFilePath = context.getFilesDir().getParentFile().getPath()+"/shared_prefs/"+mPrefsName+".xml";

			boolean isFileExist = isFileExists(mFilePath);
			if (!isFileExist) {

				// 源存储内容
				SharedPreferences mDefaultPreferences = PreferenceManager.getDefaultSharedPreferences(context);
				SharedPreferences.Editor mProEditor = null;
				Map<String, ?> prefs = mDefaultPreferences.getAll();
				if (prefs.size() > 0) {
					// The editor exists only when there is something to copy. With an empty source
					// nothing is written, the file stays absent, and the check repeats on the next
					// call.
					mProEditor = context.getSharedPreferences(mPackageName+"_sf_mPreferences", 0).edit();
				}

				for (Map.Entry<String, ?> entry : prefs.entrySet()) {
					String key = entry.getKey();
					if (!key.contains("pref.")) {
						Object obj = entry.getValue();
						if (obj instanceof Boolean) {
							mProEditor.putBoolean(key, (Boolean) obj);
						}
						if (obj instanceof Integer) {
							mProEditor.putInt(key, (Integer) obj);
						}
						if (obj instanceof String) {
							mProEditor.putString(key, (String) obj);
						}
						if (obj instanceof Long) {
							mProEditor.putLong(key, (Long) obj);
						}
						if (obj instanceof Float) {
							mProEditor.putFloat(key, (Float) obj);
						}
					}
				}
				if (prefs.size() > 0) {
					if (mProEditor != null) {
						mProEditor.commit();

					}
				}
			}
		} catch (Exception e) {
			Logger.logDebug(TAG,"syncSharedPreference exception:"+ e.toString());
		}
	}

}
