/*
 * A process-wide key-value store over one SharedPreferences file, named from the package name plus
 * preferencesSuffix, with every write also mirrored into SharedPreferenceDbManager. init must run
 * first: the put, remove and disable-MCM methods use mContext and mEditor without null checks,
 * while the getters return defaults when mSharedPreferences is null. Until
 * register_divice_complete is true in the preferences, a getter that finds only its default value
 * asks the database instead. A value found there is written back through copyToSecure. Every
 * public instance method is synchronized on the singleton.
 */
package app.device.monitor;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.install.util.AppUtil2;
import app.logging2.Logger;
import app.prefs.SharedPreferenceDbManager;

import java.util.HashMap;
import java.util.Map;

public final class SharedPreferenceManager {
    public static SharedPreferenceManager instance = null;
    public Context mContext;
    public SharedPreferences mSharedPreferences;
    public SharedPreferences.Editor mEditor;
    /**
     * Used only to guard the first creation of the singleton; the instance methods lock on the
     * instance itself.
     */
    public static final Object lock = new Object();
    /**
     * PreferencesBackup reads this suffix too, to find the same XML file to back up.
     */
    public static String preferencesSuffix = "_mPreferences";
    /**
     * Names a separate preferences file for the disable-MCM integers; the main getters never read
     * it.
     */
    public static String disableMcmSuffix = "_mDisableMCM";
    /**
     * The key is stored under this exact spelling.
     */
    public static final String REGISTER_DEVICE_COMPLETE = "register_divice_complete";

    public static SharedPreferenceManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new SharedPreferenceManager();
                }
            }
        }
        return instance;
    }

    public final synchronized void init(Context ct) {
        // Only the application context is kept, so the long-lived singleton does not hold on to an
        // Activity.
        mContext = ct.getApplicationContext();
        mSharedPreferences = mContext.getSharedPreferences(mContext.getPackageName() + preferencesSuffix,
                Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        mEditor = mSharedPreferences.edit();
    }

    /**
     * The preferences file is committed only when the key exists there, but the database copy is
     * removed either way.
     */
    public final synchronized void remove(String key) {
        if (mSharedPreferences.contains(key)) {
            mEditor.remove(key);
            mEditor.commit();
        }
        SharedPreferenceDbManager.getInstance(mContext).remove(key);
    }

    public final synchronized void setDisableMcm(String key, int value) {
        Logger.logDebug("SharedPreferenceManager", "disable mcm file name :"
                + mContext.getPackageName() + disableMcmSuffix);
        SharedPreferences preferences = mContext.getSharedPreferences(mContext.getPackageName() + disableMcmSuffix,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
        // The value goes into the same database mirror as the main keys, so a main key with the
        // same name shares its database entry.
        SharedPreferenceDbManager.getInstance(mContext).putInt(key, value);
    }

    public final synchronized void putLong(String key, long value) {
        mEditor.putLong(key, value);
        mEditor.commit();
        SharedPreferenceDbManager.getInstance(mContext).putLong(key, value);
    }

    public final synchronized void putBoolean(String key, Boolean value) {
        mEditor.putBoolean(key, value);
        mEditor.commit();
        SharedPreferenceDbManager.getInstance(mContext).putBoolean(key, value);
    }

    public final synchronized void putInt(String key, int value) {
        mEditor.putInt(key, value);
        mEditor.commit();
        SharedPreferenceDbManager.getInstance(mContext).putInt(key, value);
    }

    public final synchronized void putString(String key, String value) {
        // A null value is ignored completely, in the preferences and in the database.
        if (value == null) {
            return;
        }
        mEditor.putString(key, value);
        mEditor.commit();
        // "securitykey" is kept only in the preferences file and is never mirrored to the
        // database.
        if (!"securitykey".equals(key)) {
            SharedPreferenceDbManager.getInstance(mContext).putString(key, value);
        }
    }

    public final synchronized Boolean getBoolean(String key, Boolean defaultValue) {
        if (mSharedPreferences == null) {
            Logger.logRegister("SharedPreferenceManager", "mSharedPreferences is null");
            Logger.logDebug("SharedPreferenceManager", "mSharedPreferences is null:" + Thread.getAllStackTraces());
            return defaultValue;
        }
        // defaultValue is unboxed here, so it must not be null.
        boolean ret = mSharedPreferences.getBoolean(key, defaultValue);
        // A stored value that equals the default still triggers the lookup. For example, with
        // false stored and default false, the database is asked; if it holds true, true is
        // returned and written back.
        if (!isRegisterDeviceComplete() && ret == defaultValue) {
            ret = SharedPreferenceDbManager.getInstance(mContext).getBoolean(key, defaultValue);
            if (ret != defaultValue) {
                copyToSecure(key, ret);
            }
        }
        return ret;
    }

    public final synchronized int getInt2(String key) {
        if (mSharedPreferences == null) {
            return -1;
        }
        // -1 stands for absent, so a stored -1 also triggers the database lookup.
        int ret = mSharedPreferences.getInt(key, -1);
        if (!isRegisterDeviceComplete() && ret == -1) {
            ret = SharedPreferenceDbManager.getInstance(mContext).getInt(key, -1);
            if (ret != -1) {
                copyToSecure(key, ret);
            }
        }
        return ret;
    }

    public final synchronized Long getLong(String key) {
        if (mSharedPreferences == null) {
            return 0L;
        }
        // 0 stands for absent, with the same fallback rule as getInt2.
        long ret = mSharedPreferences.getLong(key,0L);
        if (!isRegisterDeviceComplete() && ret == 0L) {
            ret = SharedPreferenceDbManager.getInstance(mContext).getLong(key, 0L);
            if (ret != 0) {
                copyToSecure(key, ret);
            }
        }
        return ret;
    }

    public final synchronized String getString(String key) {
        if (mSharedPreferences == null) {
            return "";
        }
        // An empty stored string counts as absent.
        String ret = mSharedPreferences.getString(key, "");
        if (!isRegisterDeviceComplete() && TextUtils.isEmpty(ret)) {
            ret = SharedPreferenceDbManager.getInstance(mContext).getString(key);
            if (!TextUtils.isEmpty(ret)) {
                copyToSecure(key, ret);
            }
        }
        return ret;
    }

    public final synchronized HashMap<String, String> getAll() {
        // Returns null before init. Only the main file is read, and each value is turned into a
        // string, so true becomes "true".
        if (mSharedPreferences == null) {
            return null;
        }

        HashMap<String, String> map = new HashMap<String, String>();
        for (Map.Entry<String, ?> entry : mSharedPreferences.getAll().entrySet()) {
            Object value = entry.getValue();
            map.put(entry.getKey(), value == null ? null : String.valueOf(value));
        }
        return map;
    }

    public final synchronized void clear() {
        if (mEditor == null) {
            init(mContext);
        }
        // Clears only the main file and the database; the disable-MCM file is left alone.
        mEditor.clear();
        mEditor.commit();
        SharedPreferenceDbManager.getInstance(mContext).clearAsync();
    }

    /**
     * Returns -1 for a missing key, with no database fallback.
     */
    public final synchronized int getDisableMcm(String key) {
        SharedPreferences preferences = mContext.getSharedPreferences(mContext.getPackageName() + disableMcmSuffix,
                Context.MODE_PRIVATE);
        return preferences.getInt(key, -1);
    }

    /**
     * Writes the value back through the public put methods, which also write it to the database
     * again. The registration flag is never copied, so a database copy of it cannot mark
     * registration complete. AppUtil2.resetUserSettings runs after every copy that is made.
     */
    private void copyToSecure(String key, Object ret) {
        Logger.logDebug("SharedPreferenceManager",
                "copyData2Secom key = " + key + "   value = " + ret);
        if (ret instanceof String) {
            this.putString(key, (String) ret);
        } else if (ret instanceof Boolean) {
            if (REGISTER_DEVICE_COMPLETE.equals(key)) {
                Logger.logDebug("SharedPreferenceManager", "ignore sp key " + REGISTER_DEVICE_COMPLETE);
                return;
            }
            this.putBoolean(key, (Boolean) ret);
        } else if (ret instanceof Integer) {
            this.putInt(key, (Integer) ret);
        } else if (ret instanceof Long) {
            this.putLong(key, (Long) ret);
        }
        AppUtil2.resetUserSettings();
    }

    /**
     * Returns true when there are no preferences, which turns the database fallback off.
     */
    private boolean isRegisterDeviceComplete() {
        if (mSharedPreferences != null) {
            return mSharedPreferences.getBoolean(REGISTER_DEVICE_COMPLETE, false);
        }
        return true;
    }
}
