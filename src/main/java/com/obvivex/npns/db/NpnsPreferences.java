/*
 * Static store/restore pairs that keep push state in one private SharedPreferences file, covering
 * both global values and per-appId entries. Every method is synchronized on the class and opens
 * the shared mSharedPreferences handle lazily on first use. Every write goes through commit, so
 * the caller waits while holding the class lock. Exceptions go to NpnsLog.nmsAssertException and
 * never reach the caller. On error, each restore method returns the same fallback it uses for a
 * missing key.
 */
package com.obvivex.npns.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvivex.npns.config.NpnsConst;
import com.obvivex.npns.util.NpnsLog;

public class NpnsPreferences {

    public static final String TAG = "NpnsPreferences";

    /**
     * Name of the file passed to getSharedPreferences; every method in this class uses this one
     * file.
     */
    public static final String HPNS_PREFS_NAME = "hpnsPreferences";

    /**
     * Both IP keys hold strings and read back as an empty string when absent.
     */
    public static final String KEY_NEW_SAG_IP = "new_sag_ip";
    public static final String KEY_UPLOADED_SAG_IP = "uploaded_sag_ip";
    /**
     * Stored as a long; restorePostInfoTime returns 0 when it was never stored.
     */
    public static final String KEY_POST_INFO_TIME = "post_info_time";
    public static final String KEY_RICHPUSH_REGID = "rich_push_reg_id";
    public static final String KEY_RICHPUSH_INDEX = "rich_push_index";

    /**
     * restoreMasterPackageName reads this key; DaemonService's register task returns early while
     * it is absent or empty.
     */
    public static final String KEY_MASTER_NAME = "master";
    /**
     * Holds the string "true" or "false" rather than a boolean, so an empty string can mean never
     * stored.
     */
    public static final String KEY_TCP_ONLY = "tcp_only";
    /**
     * Reads back as the literal "default" when absent.
     */
    public static final String KEY_PRO_DOMAIN_REG = "proDomain";

    /**
     * Both boolean flags read back as false when absent.
     */
    public static final String KEY_PROCESS_MULTI_REG = "processMultiReg";
    public static final String KEY_PRIVATE_MODE = "privareMode";

    public static final String KEY_FIRST_REG_PN_TIME = "first_reg_pn_time";
    /**
     * These prefixes are joined with the decimal appId to form per-app keys. For example, appId 12
     * gives Info_12, PackageName_12 and ReceiverCls_12; any int, including 0 or a negative value,
     * yields a key.
     */
    public static final String KEY_APPID_INFO_PREFIX = "Info_";
    public static final String KEY_APPID_PACKAGENAME_PREFIX = "PackageName_";
    public static final String KEY_APPID_RECEICER_CLS_PREFIX = "ReceiverCls_";
    /**
     * Set by the first method that runs and reused from then on. Later calls use their Context
     * only for logging.
     */
    public static SharedPreferences mSharedPreferences = null;

    public synchronized static void storeNewSagIp(Context context, String ip) {
        try {
            // Each method repeats this lazy open, so any of them can be the first call.
            if (mSharedPreferences == null) {
                mSharedPreferences = context.getSharedPreferences(HPNS_PREFS_NAME, Context.MODE_PRIVATE);
            }
            NpnsLog.trace(TAG, context, "storeNewSagIp | sagip=" + ip);
            // commit writes to disk synchronously before returning, while the class lock is still
            // held.
            mSharedPreferences.edit().putString(KEY_NEW_SAG_IP, ip).commit();
        } catch (Exception e) {
            NpnsLog.nmsAssertException(e);
        }
    }

    /**
     * Returns an empty string both when no IP is stored and when the read fails.
     */
    public synchronized static String restoreNewSagIp(Context context) {
        try {
            if (mSharedPreferences == null) {
                mSharedPreferences = context.getSharedPreferences(HPNS_PREFS_NAME, Context.MODE_PRIVATE);
            }
            return mSharedPreferences.getString(KEY_NEW_SAG_IP, "");
        } catch (Exception e) {
            NpnsLog.nmsAssertException(e);
            return "";
        }
    }

    public synchronized static void storeUploadedSagIp(Context context, String ip) {
        try {
            if (mSharedPreferences == null) {
                mSharedPreferences = context.getSharedPreferences(HPNS_PREFS_NAME, Context.MODE_PRIVATE);
            }
            NpnsLog.trace(TAG, context, "storeUploadedSagIp | sagip=" + ip);
            mSharedPreferences.edit().putString(KEY_UPLOADED_SAG_IP, ip).commit();
        } catch (Exception e) {
            NpnsLog.nmsAssertException(e);
        }
    }

    public synchronized static String restoreUploadedSagIp(Context context) {
        try {
            if (mSharedPreferences == null) {
                mSharedPreferences = context.getSharedPreferences(HPNS_PREFS_NAME, Context.MODE_PRIVATE);
            }
            return mSharedPreferences.getString(KEY_UPLOADED_SAG_IP, "");
        } catch (Exception e) {
            NpnsLog.nmsAssertException(e);
            return "";
        }
    }

    /**
     * The value is stored unchanged; no time unit is applied here.
     */
    public synchronized static void storePostInfoTime(Context context, long time) {
        try {
            if (mSharedPreferences == null) {
                mSharedPreferences = context.getSharedPreferences(HPNS_PREFS_NAME, Context.MODE_PRIVATE);
            }
            NpnsLog.trace(TAG, context, "storePostInfoTime | time=" + time);
            mSharedPreferences.edit().putLong(KEY_POST_INFO_TIME, time).commit();
        } catch (Exception e) {
            NpnsLog.nmsAssertException(e);
        }
    }

    /**
     * Returns 0 both when never stored and on error.
     */
    public synchronized static long restorePostInfoTime(Context context) {
        try {
            if (mSharedPreferences == null) {
                mSharedPreferences = context.getSharedPreferences(HPNS_PREFS_NAME, Context.MODE_PRIVATE);
            }
            NpnsLog.trace(TAG, context, "restorePostInfoTime");
            return mSharedPreferences.getLong(KEY_POST_INFO_TIME, 0);
        } catch (Exception e) {
            NpnsLog.nmsAssertException(e);
            return 0;
        }
    }


    /**
     * Storing a name lets DaemonService's periodic registration pass its master check.
     */
    public synchronized static void storeMasterPackageName(Context context, String value) {
        try {
            if (mSharedPreferences == null) {
                mSharedPreferences = context.getSharedPreferences(HPNS_PREFS_NAME, Context.MODE_PRIVATE);
            }
            NpnsLog.trace(TAG, context, "storeMasterPackageName | name=" + value);
            mSharedPreferences.edit().putString(KEY_MASTER_NAME, value).commit();
        } catch (Exception e) {
            NpnsLog.nmsAssertException(e);
        }
    }

    /**
     * Returns null rather than an empty string when absent, so callers need a null-safe test such
     * as TextUtils.isEmpty, as DaemonService uses.
     */
    public synchronized static String restoreMasterPackageName(Context context) {
        try {
            if (mSharedPreferences == null) {
                mSharedPreferences = context.getSharedPreferences(HPNS_PREFS_NAME, Context.MODE_PRIVATE);
            }
            NpnsLog.trace(TAG, context, "restoreMasterPackageName");
            return mSharedPreferences.getString(KEY_MASTER_NAME, null);
        } catch (Exception e) {
            NpnsLog.nmsAssertException(e);
            return null;
        }
    }

    /**
     * Maps the boolean through NpnsConst before saving; for example, storeTcpOnly(ctx, true) saves
     * the string "true".
     */
    public synchronized static void storeTcpOnly(Context context, boolean value) {
        try {
            if (mSharedPreferences == null) {
                mSharedPreferences = context.getSharedPreferences(HPNS_PREFS_NAME,
                        Context.MODE_PRIVATE);
            }
            NpnsLog.trace(TAG, context, "storeMasterPackageName | tcpOnly=" + value);

            String tcpOnly = value ? NpnsConst.TRUE : NpnsConst.FALSE;
            mSharedPreferences.edit().putString(KEY_TCP_ONLY, tcpOnly).commit();
        } catch (Exception e) {
            NpnsLog.nmsAssertException(e);
        }
    }

    /**
     * Yields "true", "false", or "" when never stored; the return after the catch covers the error
     * path.
     */
    public synchronized static String restoreTcpOnly(Context context) {
        try {
            if (mSharedPreferences == null) {
                mSharedPreferences = context.getSharedPreferences(HPNS_PREFS_NAME,
                        Context.MODE_PRIVATE);
            }
            NpnsLog.trace(TAG, context, "restoreMasterPackageName");
            return mSharedPreferences.getString(KEY_TCP_ONLY, "");
        } catch (Exception e) {
            NpnsLog.nmsAssertException(e);
        }
        // Reached only when an exception was caught above.
        return "";
    }


    /**
     * Any string is saved as given; reading an absent key yields "default".
     */
    public synchronized static void storeProDomain(Context context, String value) {
        try {
            if (mSharedPreferences == null) {
                mSharedPreferences = context.getSharedPreferences(HPNS_PREFS_NAME, Context.MODE_PRIVATE);
            }
            NpnsLog.trace(TAG, context, "storeProDomain | proDomain=" + value);
            mSharedPreferences.edit().putString(KEY_PRO_DOMAIN_REG, value).commit();
        } catch (Exception e) {
            NpnsLog.nmsAssertException(e);
        }
    }

    /**
     * "default" is returned both when the key is absent and when the read fails.
     */
    public synchronized static String restoreProDomain(Context context) {
        try {
            if (mSharedPreferences == null) {
                mSharedPreferences = context.getSharedPreferences(HPNS_PREFS_NAME, Context.MODE_PRIVATE);
            }
            return mSharedPreferences.getString(KEY_PRO_DOMAIN_REG, "default");
        } catch (Exception e) {
            NpnsLog.nmsAssertException(e);
            return "default";
        }
    }

    /**
     * Stored as a real boolean, unlike the tcp-only flag.
     */
    public synchronized static void storeProcessMultiReg(Context context, boolean value) {
        try {
            if (mSharedPreferences == null) {
                mSharedPreferences = context.getSharedPreferences(HPNS_PREFS_NAME,
                        Context.MODE_PRIVATE);
            }
            NpnsLog.trace(TAG, context, "storeProcessMultiReg | multiReg=" + value);
            mSharedPreferences.edit().putBoolean(KEY_PROCESS_MULTI_REG, value).commit();
        } catch (Exception e) {
            NpnsLog.nmsAssertException(e);
        }
    }

    /**
     * False both when never stored and on error.
     */
    public synchronized static boolean restoreProcessMultiReg(Context context) {
        try {
            if (mSharedPreferences == null) {
                mSharedPreferences = context.getSharedPreferences(HPNS_PREFS_NAME,
                        Context.MODE_PRIVATE);
            }
            return mSharedPreferences.getBoolean(KEY_PROCESS_MULTI_REG, false);
        } catch (Exception e) {
            NpnsLog.nmsAssertException(e);
            return false;
        }
    }

    public synchronized static void storePrivateMode(Context context, boolean value) {
        try {
            if (mSharedPreferences == null) {
                mSharedPreferences = context.getSharedPreferences(HPNS_PREFS_NAME,
                        Context.MODE_PRIVATE);
            }
            NpnsLog.trace(TAG, context, "storeModePrivate | privateMode=" + value);
            mSharedPreferences.edit().putBoolean(KEY_PRIVATE_MODE, value).commit();
        } catch (Exception e) {
            NpnsLog.nmsAssertException(e);
        }
    }

    /**
     * False both when never stored and on error.
     */
    public synchronized static boolean restorePrivateMode(Context context) {
        try {
            if (mSharedPreferences == null) {
                mSharedPreferences = context.getSharedPreferences(HPNS_PREFS_NAME,
                        Context.MODE_PRIVATE);
            }
            return mSharedPreferences.getBoolean(KEY_PRIVATE_MODE, false);
        } catch (Exception e) {
            NpnsLog.nmsAssertException(e);
            return false;
        }
    }

    /**
     * The time is kept as a string the caller has already formatted; nothing here parses it.
     */
    public synchronized static void storeFirstRegPNTime(Context context, String time) {
        try {
            if (mSharedPreferences == null) {
                mSharedPreferences = context.getSharedPreferences(HPNS_PREFS_NAME,
                        Context.MODE_PRIVATE);
            }
            NpnsLog.trace(TAG, context, "storeFirstRegPNTime | time=" + time);
            mSharedPreferences.edit().putString(KEY_FIRST_REG_PN_TIME, time).commit();
        } catch (Exception e) {
            NpnsLog.nmsAssertException(e);
        }
    }

    /**
     * Returns null until a first registration time has been stored.
     */
    public synchronized static String restoreFirstRegPNTime(Context context) {
        try {
            if (mSharedPreferences == null) {
                mSharedPreferences = context.getSharedPreferences(HPNS_PREFS_NAME,
                        Context.MODE_PRIVATE);
            }
            NpnsLog.trace(TAG, context, "restoreFirstRegPNTime");
            return mSharedPreferences.getString(KEY_FIRST_REG_PN_TIME, null);
        } catch (Exception e) {
            NpnsLog.nmsAssertException(e);
            return null;
        }
    }

    /**
     * Writes under Info_<appId>; for example, appId 7 gives key Info_7, so each appId has its own
     * entry.
     */
    public synchronized static void storeAppInfoIndex(Context context, int appId, String value) {
        try {
            if (mSharedPreferences == null) {
                mSharedPreferences = context.getSharedPreferences(HPNS_PREFS_NAME,
                        Context.MODE_PRIVATE);
            }
            NpnsLog.trace(TAG, context, "storeAppInfoIndex | appId=" + appId + ", index=" + value);
            mSharedPreferences.edit().putString(KEY_APPID_INFO_PREFIX + appId, value).commit();
        } catch (Exception e) {
            NpnsLog.nmsAssertException(e);
        }
    }

    /**
     * Returns null when no entry exists for this appId or the read fails.
     */
    public synchronized static String restoreAppInfoIndex(Context context, int appId) {
        try {
            if (mSharedPreferences == null) {
                mSharedPreferences = context.getSharedPreferences(HPNS_PREFS_NAME,
                        Context.MODE_PRIVATE);
            }
            NpnsLog.trace(TAG, context, "restoreAppInfoIndex | appId=" + appId);
            return mSharedPreferences.getString(KEY_APPID_INFO_PREFIX + appId, null);
        } catch (Exception e) {
            NpnsLog.nmsAssertException(e);
            return null;
        }
    }

    /**
     * Writes under PackageName_<appId>, next to the Info_ and ReceiverCls_ entries for the same
     * appId.
     */
    public synchronized static void storeAppPackageName(Context context, int appId, String value) {
        try {
            if (mSharedPreferences == null) {
                mSharedPreferences = context.getSharedPreferences(HPNS_PREFS_NAME,
                        Context.MODE_PRIVATE);
            }
            NpnsLog.trace(TAG, context, "storeAppPackageName | appId=" + appId + ", packageName=" + value);
            mSharedPreferences.edit().putString(KEY_APPID_PACKAGENAME_PREFIX + appId, value).commit();
        } catch (Exception e) {
            NpnsLog.nmsAssertException(e);
        }
    }

    /**
     * Returns null for an appId that has no stored package name.
     */
    public synchronized static String restoreAppPackageName(Context context, int appId) {
        try {
            if (mSharedPreferences == null) {
                mSharedPreferences = context.getSharedPreferences(HPNS_PREFS_NAME,
                        Context.MODE_PRIVATE);
            }
            NpnsLog.trace(TAG, context, "restoreAppPackageName | appId=" + appId);
            return mSharedPreferences.getString(KEY_APPID_PACKAGENAME_PREFIX + appId, null);
        } catch (Exception e) {
            NpnsLog.nmsAssertException(e);
            return null;
        }
    }

    /**
     * Writes the class name under ReceiverCls_<appId>; for example, appId 3 gives ReceiverCls_3.
     */
    public synchronized static void storeAppIdReceiverCls(Context context, int appId, String cls) {
        try {
            if (mSharedPreferences == null) {
                mSharedPreferences = context.getSharedPreferences(HPNS_PREFS_NAME,
                        Context.MODE_PRIVATE);
            }
            NpnsLog.trace(TAG, context, "storeAppIdReceiverCls | appId=" + appId + ", receiverCls=" + cls);
            mSharedPreferences.edit().putString(KEY_APPID_RECEICER_CLS_PREFIX + appId, cls).commit();
        } catch (Exception e) {
            NpnsLog.nmsAssertException(e);
        }
    }

    /**
     * Returns null when no receiver class is stored for this appId or the read fails.
     */
    public synchronized static String restoreAppIdReceiverCls(Context context,
                                                              int appId) {
        try {
            if (mSharedPreferences == null) {
                mSharedPreferences = context.getSharedPreferences(HPNS_PREFS_NAME,
                        Context.MODE_PRIVATE);
            }
            NpnsLog.trace(TAG, context, "restoreAppIdReceiverCls | appId=" + appId);
            return mSharedPreferences.getString(KEY_APPID_RECEICER_CLS_PREFIX + appId, null);
        } catch (Exception e) {
            NpnsLog.nmsAssertException(e);
            return null;
        }
    }


}
