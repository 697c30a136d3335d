/*
 * Keeps string key-value pairs in a content provider table as a second copy of preference values.
 * Reads query the provider synchronously on the caller's thread, while writes and deletes are
 * posted to one HandlerThread and run later in posting order, so a get right after a put may still
 * see the old value. Every provider access is gated by isSecInitialized: when it reports false,
 * reads return empty results and writes or deletes are skipped with a logged error. Typed values
 * are stored as their String.valueOf text and parsed back by the getters.
 */
package app.prefs;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import app.logging.LogPaths;
import app.logging.Logger;

import java.lang.reflect.Method;
import java.util.HashMap;

public class SharedPreferenceDbManager {
    public static final String TAG = "SharedPreferenceDbManager";
    /**
     * volatile lets the double-checked creation in getInstance publish a fully built object.
     */
    public static volatile SharedPreferenceDbManager instance;

    public Context context = null;
    public Handler handler;
    public HandlerThread handlerThread;

    public SharedPreferenceDbManager(Context context) {
        // The application context is kept so the singleton does not hold on to an Activity.
        this.context = context.getApplicationContext();
        handlerThread = new HandlerThread(TAG);
        // The thread is started here and never quit, so it lives as long as the process.
        handlerThread.start();

        handler = new Handler(this.handlerThread.getLooper());
    }

    /**
     * The context argument matters only on the first call; later calls return the existing
     * instance.
     */
    public static SharedPreferenceDbManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SharedPreferenceDbManager.class) {
                if (instance == null) {
                    instance = new SharedPreferenceDbManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Invokes a static no-argument isInit through reflection on a class found by name; any
     * exception, including a missing class or a null result failing to unbox, gives false.
     */
    private boolean isSecInitialized() {
        boolean retValue = false;
        try {
            @SuppressLint("PrivateApi") Class<?> lClazz = Class.forName("h.b0.f.a.l");
            Method lMethod = lClazz.getDeclaredMethod("isInit");
            lMethod.setAccessible(true);
            retValue = (Boolean) lMethod.invoke(null);
        } catch (Exception ev) {
        }
        return retValue;
    }

    /**
     * Deletion runs later on the handler thread, after any writes already queued.
     */
    public synchronized void clearAsync() {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                deleteAll();
            }
        });
    }

    public synchronized boolean containsKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        } else {
            HashMap<String, String> map = queryValue(key);
            // queryValue never returns null, so an empty map means absent or not yet queryable.
            return map.size() > 0;
        }
    }

    public synchronized Boolean getBoolean(String key, Boolean defValue) {
        HashMap<String, String> map = queryValue(key);
        if (map != null && map.size() > 0) {
            // Boolean.valueOf gives true only for "true" ignoring case; any other stored text
            // reads as false.
            return Boolean.valueOf(map.get(key));
        } else {
            return defValue;
        }
    }

    public synchronized int getInt(String key, int defValue) {
        HashMap<String, String> map = queryValue(key);
        if (map != null && map.size() > 0) {
            // Stored text that is not an integer throws NumberFormatException, which is not caught
            // here.
            return Integer.valueOf(map.get(key));
        } else {
            return defValue;
        }
    }

    public synchronized Long getLong(String key, Long defValue) {
        HashMap<String, String> map = queryValue(key);
        if (map != null && map.size() > 0) {
            return Long.valueOf(map.get(key));
        } else {
            return defValue;
        }
    }

    public synchronized String getString(String key) {
        HashMap<String, String> map = queryValue(key);
        if (map != null && map.size() > 0) {
            return map.get(key);
        } else {
            // Absent keys read as "", matching PrefsHelper's treatment of an empty string as
            // missing.
            return "";
        }
    }

    private HashMap<String, String> queryValue(String key) {
        HashMap<String, String> keyValueMap = new HashMap<>();

        if (!isSecInitialized()) {
            Logger.logError(LogPaths.debugDir, TAG, "query,sec com not init done.");
            return keyValueMap;
        }

        Cursor cursor = null;
        ContentResolver resolver = context.getContentResolver();
        try {
            String[] projection = {
                    DbContract.DbProviderLoader._ID,
                    DbContract.DbProviderLoader._KEY,
                    DbContract.DbProviderLoader._VALUE
            };
            String selection = DbContract.DbProviderLoader._KEY + "=?";
            String[] selectionArgs = {key};
            String orderBy = DbContract.DbProviderLoader._ID + " DESC";

            cursor = resolver.query(DbContract.CONTENT_URI, projection, selection, selectionArgs, orderBy);
            // The break makes this loop run at most once, so it acts as an if.
            while (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();//sorted desc, so the first row is the latest
                // Column index 2 is _VALUE, third in the projection.
                String value = cursor.getString(2);
                keyValueMap.put(key, value);
                break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return keyValueMap;
    }

    public HashMap<String, String> queryAll() {

        HashMap<String, String> keyValueMap = new HashMap<String, String>();

        if (!isSecInitialized()) {
            Logger.logError(LogPaths.debugDir, TAG, "queryAll,sec com not init done.");
            return keyValueMap;
        }

        Cursor cursor = null;
        ContentResolver resolver = context.getContentResolver();
        try {
            String[] projection = {
                    DbContract.DbProviderLoader._ID,
                    DbContract.DbProviderLoader._KEY,
                    DbContract.DbProviderLoader._VALUE
            };
            String selection = null;
            String[] selectionArgs = null;
            String orderBy = DbContract.DbProviderLoader._ID + " DESC";

            cursor = resolver.query(DbContract.CONTENT_URI, projection, selection, selectionArgs, orderBy);
            while (cursor != null && cursor.getCount() > 0) {
                // A fresh cursor already sits before the first row, so this leaves it there and
                // the inner loop visits every row from the first; a later row with the same key
                // replaces an earlier one in the map.
                cursor.moveToPrevious();//get back to previous step.
                while (cursor.moveToNext()) {
                    String k = cursor.getString(1);
                    String value = cursor.getString(2);
                    keyValueMap.put(k, value);
                }
                break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return keyValueMap;
    }

    /**
     * Deletes on the handler thread, queued behind any puts for the same key already posted.
     */
    public synchronized void remove(final String key) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                deleteByKey(key);
            }
        });
    }

    public synchronized void putInt(String key, int value) {
        this.upsert(key, String.valueOf(value));
    }

    public synchronized void putLong(String key, long value) {
        this.upsert(key, String.valueOf(value));
    }

    public synchronized void putBoolean(String key, Boolean value) {
        this.upsert(key, String.valueOf(value));
    }

    public synchronized void putString(String key, String value) {
        if (value == null) {
            return;
        } else {
            this.upsert(key, value);
        }
    }

    /**
     * The existence check and the write both run on the handler thread, so a later put for the
     * same key sees this one's row. containsKey takes the instance lock from that thread, so it
     * waits while a caller is inside a synchronized method.
     */
    private void upsert(final String key, final String value) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!isSecInitialized()) {
                        Logger.logError(LogPaths.debugDir, TAG, "addOrUpdateDb,sec com not init done.");
                        return;
                    }
                    ContentResolver resolver = context.getContentResolver();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(DbContract.DbProviderLoader._KEY, key);
                    contentValues.put(DbContract.DbProviderLoader._VALUE, value);
                    // Update-or-insert keeps one row per key as long as all writes come through
                    // here; the update matches by key and touches every row with that key.
                    if (containsKey(key)) {
                        String whereArgs = DbContract.DbProviderLoader._KEY + "=?";
                        resolver.update(DbContract.CONTENT_URI, contentValues, whereArgs, new String[]{key});
                    } else {
                        resolver.insert(DbContract.CONTENT_URI, contentValues);
                    }

                } catch (Exception e) {
                    // Failures are logged with key, value and every thread's stack trace, and
                    // otherwise dropped.
                    Logger.logError(LogPaths.debugDir, TAG, "updateDb fail,key:" + key + ",value:" + value + Thread.getAllStackTraces());
                }
            }
        });
    }

    private void deleteByKey(final String key) {
        try {
            if (!isSecInitialized()) {
                Logger.logError(LogPaths.debugDir, TAG, "deleteDb,sec com not init done.");
                return;
            }
            ContentResolver resolver = context.getContentResolver();

            String whereClause = DbContract.DbProviderLoader._KEY + " =? ";
            int count = resolver.delete(DbContract.CONTENT_URI, whereClause, new String[]{key});
            // The deleted row count is logged at error level even on success.
            Logger.logError(LogPaths.debugDir, TAG, "delete sp from db,key:" + key + ",count:" + count);
        } catch (Exception ev) {
            ev.printStackTrace();
        }
    }

    private void deleteAll() {
        try {
            if (!isSecInitialized()) {
                Logger.logError(LogPaths.debugDir, TAG, "deleteAllDb,sec com not init done.");
                return;
            }
            ContentResolver resolver = context.getContentResolver();

            // A null selection deletes every row in the table.
            int count = resolver.delete(DbContract.CONTENT_URI, null, null);
            Logger.logError(LogPaths.debugDir, TAG, "delete all sp from db,count:" + count);

        } catch (Exception ev) {
            ev.printStackTrace();
        }
    }

    public interface DbContract {

        /**
         * Every query, insert, update and delete in this class targets this URI.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://com.nq.mdm.provider.mdmprovider/spkeys");

        /**
         * Column names; the queries rely on the projection order _ID, _KEY, _VALUE for cursor
         * indexes 0, 1 and 2.
         */
        public class DbProviderLoader {

            public static final String _ID = "_id";
            public static final String _KEY = "sp_key";
            public static final String _VALUE = "sp_value";
        }
    }
}
