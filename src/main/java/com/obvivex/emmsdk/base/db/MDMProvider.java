/*
 * Exposes a local database through the ContentProvider interface, using each URI's match code to
 * pick a table name from TABLE_MAPPINGS. Every query, insert, update and delete holds the same
 * fair write lock for its whole run. Each opens the helper's database with the bytes of the
 * password from SdkApiImpl. After a change, the method notifies content observers unless the match
 * code is listed in sIgnoreNotify. The one code outside the table list, for local apps, forwards a
 * fixed two-column query to another provider. Failures are logged and returned as a null or zero
 * result instead of being thrown to the caller.
 */
package com.obvivex.emmsdk.base.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obvivex.seccom.database.sqlite.SQLiteDatabase;
import com.obvivex.seccom.database.sqlite.SQLiteOpenHelper;
import com.obvivex.seccom.database.sqlite.SQLiteQueryBuilder;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import app.activation.SdkApiImpl;
import app.database.DatabaseHelper;
import app.logging2.Logger;
import app.logging2.ProviderUris;

import java.util.HashSet;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/***************************************************************************
 * Description : provide the MDM and policy.
 ***************************************************************************/

/**
 * content provider of MDM
 */
@NBSInstrumented
public class MDMProvider extends ContentProvider {
    /**
     * Codes come in pairs: the odd one addresses a whole table and the next even one addresses a
     * single row. Code minus one therefore indexes TABLE_MAPPINGS, and an odd index marks a
     * single-row URI. For example, VPN_SINGLE (6) gives index 5, which is table VPN_LIST. A new
     * table needs two new codes and two array entries at the matching positions.
     */
    public static final int URI_MATCH_POLICY_HISTORY_ALL = 1;
    public static final int URI_MATCH_POLICY_HISTORY_SINGLE = 2;
    public static final int URI_MATCH_POLICY_INFO_ALL = 3;
    public static final int URI_MATCH_POLICY_INFO_SINGLE = 4;
    public static final int URI_MATCH_VPN_ALL = 5;
    public static final int URI_MATCH_VPN_SINGLE = 6;
    public static final int URI_MATCH_CER_HISTORY_ALL = 7;
    public static final int URI_MATCH_CER_HISTORY_SINGLE = 8;
    public static final int URI_MATCH_SAFE_LAUNCHER_SET_ALL = 9;
    public static final int URI_MATCH_SAFE_LAUNCHER_SET_SINGLE = 10;
    public static final int URI_MATCH_SAFE_LAUNCHER_APP_ALL = 11;
    public static final int URI_MATCH_SAFE_LAUNCHER_APP_SINGLE = 12;
    public static final int URI_MATCH_APP_CONFIG_ALL = 13;
    public static final int URI_MATCH_APP_CONFIG_SINGLE = 14;
    public static final int URI_MATCH_POLICY_RULE_ALL = 15;
    public static final int URI_MATCH_POLICY_RULE_SINGLE = 16;
    public static final int URI_MATCH_TRAFFIC_EVENT_ALL = 17;
    public static final int URI_MATCH_TRAFFIC_EVENT_SINGLE = 18;
    public static final int URI_MATCH_TRAFFIC_DAILY_ALL = 19;
    public static final int URI_MATCH_TRAFFIC_DAILY_SINGLE = 20;
    public static final int URI_MATCH_REPLAY_INFO = 21;
    public static final int URI_MATCH_REPLAY_INFO_SINGLE = 22;
    public static final int URI_MATCH_REQUEST_FAIL_ALL = 23;
    public static final int URI_MATCH_REQUEST_FAIL_SINGLE = 24;
    public static final int URI_MATCH_UU_KEYWORD_RECORD_ALL = 25;
    public static final int URI_MATCH_UU_KEYWORD_RECORD_SINGLE = 26;
    public static final int URI_MATCH_APP_TRAFFIC_ALL = 27;
    public static final int URI_MATCH_APP_TRAFFIC_SINGLE = 28;
    public static final int URI_MATCH_SP_KEYS_ALL = 29;
    public static final int URI_MATCH_SP_KEYS_SINGLE = 30;
    public static final int URI_MATCH_APP_POLICY_ALL = 31;
    public static final int URI_MATCH_APP_POLICY_SINGLE = 32;
    public static final int URI_MATCH_CHAT_AUDIT_ALL = 33;
    public static final int URI_MATCH_CHAT_AUDIT_SINGLE = 34;
    public static final int URI_MATCH_WEB_APP_ALL = 35;
    public static final int URI_MATCH_WEB_APP_SINGLE = 36;
    public static final int URI_MATCH_MEDIA_DATA_ALL = 37;
    public static final int URI_MATCH_MEDIA_DATA_SINGLE = 38;
    /**
     * Because this code sits above the table codes, it gives index 98. Query handles index 98 by
     * forwarding to another provider, insert only logs it, and update and delete reject it as an
     * unknown URI.
     */
    public static final int URI_MATCH_LOCAL_APP = 99;

    // table name for each match code, at index (match code - 1)
    public static final String[] TABLE_MAPPINGS = {
            "POLICY_HISTORY",
            "POLICY_HISTORY",
            "POLICY_INFO",
            "POLICY_INFO",
            "VPN_LIST",
            "VPN_LIST",
            "CERT_HISTORY",
            "CERT_HISTORY",
            "SAFE_LAUNCHER_SET",
            "SAFE_LAUNCHER_SET",
            "SAFE_LAUNCHER_APP",
            "SAFE_LAUNCHER_APP",
            "APP_CONFIG",
            "APP_CONFIG",
            "POLICY_RULE",
            "POLICY_RULE",
            "TRAFFIC_EVENT",
            "TRAFFIC_EVENT",
            "TRAFFIC_DAILY",
            "TRAFFIC_DAILY",
            "REPLAY_INFO",
            "REPLAY_INFO",
            "request_fail_history",
            "request_fail_history",
            "uu_keyword_record",
            "uu_keyword_record",
            "TRAFFIC",
            "TRAFFIC",
            "sp_keys",
            "sp_keys",
            "APP_POLICY",
            "APP_POLICY",
            "chat_audit",
            "chat_audit",
            "WebApp",
            "WebApp",
            "MEDIA_DATA",
            "MEDIA_DATA"
    };

    public static final String TAG = MDMProvider.class.getSimpleName();
    /**
     * Shared by every instance and filled once by the static block below; it returns NO_MATCH for
     * any path that was not registered.
     */
    public static final UriMatcher mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Set in onCreate, which the platform runs before it routes any query or change to this
     * provider.
     */
    public SQLiteOpenHelper mDBHelper = null;
    /**
     * The lock is fair, so waiting threads get it in arrival order. Only the write lock is ever
     * taken, so even queries run one at a time.
     */
    public ReentrantReadWriteLock mLock = new ReentrantReadWriteLock(true);

    // match codes whose changes are not broadcast to observers
    public static HashSet<Integer> sIgnoreNotify = new HashSet<>();

    static {
        // Both spkeys codes are listed, so neither whole-table nor single-row changes to sp_keys
        // reach observers, and cursors from sp_keys queries get no notification URI.
        sIgnoreNotify.add(URI_MATCH_SP_KEYS_ALL);
        sIgnoreNotify.add(URI_MATCH_SP_KEYS_SINGLE);
    }

    static {
        // Every path is registered under the same authority. Each table gets a bare path for the
        // whole table and a path ending in # for one row. Because # matches digits only, the row
        // id taken from the second path segment is numeric text.
        mUriMatcher.addURI("com.nq.mdm.provider.mdmprovider", "policyhistories", URI_MATCH_POLICY_HISTORY_ALL);
        mUriMatcher.addURI("com.nq.mdm.provider.mdmprovider", "policyhistories/#", URI_MATCH_POLICY_HISTORY_SINGLE);
        mUriMatcher.addURI("com.nq.mdm.provider.mdmprovider", "policyinfos", URI_MATCH_POLICY_INFO_ALL);
        mUriMatcher.addURI("com.nq.mdm.provider.mdmprovider", "policyinfos/#", URI_MATCH_POLICY_INFO_SINGLE);
        mUriMatcher.addURI("com.nq.mdm.provider.mdmprovider", "vpnlist", URI_MATCH_VPN_ALL);
        mUriMatcher.addURI("com.nq.mdm.provider.mdmprovider", "vpnlist/#", URI_MATCH_VPN_SINGLE);
        mUriMatcher.addURI("com.nq.mdm.provider.mdmprovider", "cerhistories", URI_MATCH_CER_HISTORY_ALL);
        mUriMatcher.addURI("com.nq.mdm.provider.mdmprovider", "cerhistories/#", URI_MATCH_CER_HISTORY_SINGLE);
        mUriMatcher.addURI("com.nq.mdm.provider.mdmprovider", "safelauncherset", URI_MATCH_SAFE_LAUNCHER_SET_ALL);
        mUriMatcher.addURI("com.nq.mdm.provider.mdmprovider", "safelauncherset/#", URI_MATCH_SAFE_LAUNCHER_SET_SINGLE);
        mUriMatcher.addURI("com.nq.mdm.provider.mdmprovider", "safelauncherapp", URI_MATCH_SAFE_LAUNCHER_APP_ALL);
        mUriMatcher.addURI("com.nq.mdm.provider.mdmprovider", "safelauncherapp/#", URI_MATCH_SAFE_LAUNCHER_APP_SINGLE);
        mUriMatcher.addURI("com.nq.mdm.provider.mdmprovider", "appconfig", URI_MATCH_APP_CONFIG_ALL);
        mUriMatcher.addURI("com.nq.mdm.provider.mdmprovider", "appconfig/#", URI_MATCH_APP_CONFIG_SINGLE);
        mUriMatcher.addURI("com.nq.mdm.provider.mdmprovider", "policyrule", URI_MATCH_POLICY_RULE_ALL);
        mUriMatcher.addURI("com.nq.mdm.provider.mdmprovider", "policyrule/#", URI_MATCH_POLICY_RULE_SINGLE);
        mUriMatcher.addURI("com.nq.mdm.provider.mdmprovider", "trafficEvent", URI_MATCH_TRAFFIC_EVENT_ALL);
        mUriMatcher.addURI("com.nq.mdm.provider.mdmprovider", "trafficEvent/#", URI_MATCH_TRAFFIC_EVENT_SINGLE);
        mUriMatcher.addURI("com.nq.mdm.provider.mdmprovider", "trafficDaily", URI_MATCH_TRAFFIC_DAILY_ALL);
        mUriMatcher.addURI("com.nq.mdm.provider.mdmprovider", "trafficDaily/#", URI_MATCH_TRAFFIC_DAILY_SINGLE);
        mUriMatcher.addURI("com.nq.mdm.provider.mdmprovider", "replayInfo", URI_MATCH_REPLAY_INFO);
        mUriMatcher.addURI("com.nq.mdm.provider.mdmprovider", "replayInfo/#", URI_MATCH_REPLAY_INFO_SINGLE);
        mUriMatcher.addURI("com.nq.mdm.provider.mdmprovider", "requestFail", URI_MATCH_REQUEST_FAIL_ALL);
        mUriMatcher.addURI("com.nq.mdm.provider.mdmprovider", "requestFail/#", URI_MATCH_REQUEST_FAIL_SINGLE);
        mUriMatcher.addURI("com.nq.mdm.provider.mdmprovider", "spkeys", URI_MATCH_SP_KEYS_ALL);
        mUriMatcher.addURI("com.nq.mdm.provider.mdmprovider", "spkeys/#", URI_MATCH_SP_KEYS_SINGLE);
        mUriMatcher.addURI("com.nq.mdm.provider.mdmprovider", "uuKeywordRecord", URI_MATCH_UU_KEYWORD_RECORD_ALL);
        mUriMatcher.addURI("com.nq.mdm.provider.mdmprovider", "uuKeywordRecord/#", URI_MATCH_UU_KEYWORD_RECORD_SINGLE);
        mUriMatcher.addURI("com.nq.mdm.provider.mdmprovider", "traffic", URI_MATCH_APP_TRAFFIC_ALL);
        mUriMatcher.addURI("com.nq.mdm.provider.mdmprovider", "traffic/#", URI_MATCH_APP_TRAFFIC_SINGLE);
        mUriMatcher.addURI("com.nq.mdm.provider.mdmprovider", "appPolicy", URI_MATCH_APP_POLICY_ALL);
        mUriMatcher.addURI("com.nq.mdm.provider.mdmprovider", "appPolicy/#", URI_MATCH_APP_POLICY_SINGLE);
        mUriMatcher.addURI("com.nq.mdm.provider.mdmprovider", "chatAudit", URI_MATCH_CHAT_AUDIT_ALL);
        mUriMatcher.addURI("com.nq.mdm.provider.mdmprovider", "chatAudit/#", URI_MATCH_CHAT_AUDIT_SINGLE);
        mUriMatcher.addURI("com.nq.mdm.provider.mdmprovider", "webApp", URI_MATCH_WEB_APP_ALL);
        mUriMatcher.addURI("com.nq.mdm.provider.mdmprovider", "webApp/#", URI_MATCH_WEB_APP_SINGLE);
        mUriMatcher.addURI("com.nq.mdm.provider.mdmprovider", "mediaData", URI_MATCH_MEDIA_DATA_ALL);
        mUriMatcher.addURI("com.nq.mdm.provider.mdmprovider", "mediaData/#", URI_MATCH_MEDIA_DATA_SINGLE);

        // local app
        mUriMatcher.addURI("com.nq.mdm.provider.mdmprovider", "localapp", URI_MATCH_LOCAL_APP);
    }

    @Override
    public boolean onCreate() {
        // Logging is initialized first because every data method reports its failures through
        // Logger.
        Logger.init(getContext());
        // Only constructs the helper. Each data method obtains the database itself through
        // getWritableDatabase, and 21 is the schema version given to the helper.
        mDBHelper = new DatabaseHelper(getContext(), "mdm.db",
                null, 21);
        return true;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        // Uses the write lock even for reading, so a query also excludes other queries. The
        // finally block releases the lock on every path, including a thrown exception.
        mLock.writeLock().lock();
        try {
            Cursor cr = null;
            SQLiteQueryBuilder qBuilder = new SQLiteQueryBuilder();
            // Match codes start at 1 but the array starts at 0, hence the minus one. For example,
            // "vpnlist/3" matches code 6 and gives index 5.
            int index = mUriMatcher.match(uri) - 1;
            if (index < TABLE_MAPPINGS.length) {
                // An odd index is a single-row URI, so the numeric id from the path becomes a
                // where term on _id. The caller's own selection and arguments are still passed to
                // the query below.
                if (index % 2 == 1) {
                    // single entry query
                    final String entryId = uri.getPathSegments().get(1);
                    qBuilder.appendWhere("_id=" + entryId);
                }
                qBuilder.setTables(TABLE_MAPPINGS[index]);
                String orderBy = null;
                // TextUtils.isEmpty treats null and the empty string alike, so either one falls
                // back to ascending _id.
                if (TextUtils.isEmpty(sortOrder)) {
                    orderBy = "_id ASC";
                } else {
                    orderBy = sortOrder;
                }
                // SdkApiImpl is initialized before it is asked for the database password; the same
                // pair of calls comes before every database access in this class.
                SdkApiImpl.init();
                cr = qBuilder.query(mDBHelper.getWritableDatabase(
                        SdkApiImpl.getDbPassword().getBytes()), projection, selection,
                        selectionArgs, null, null, orderBy);
                // index + 1 turns the index back into the match code that sIgnoreNotify holds.
                // Tying the cursor to the request URI lets it see later notifyChange calls on that
                // URI.
                if (getContext() != null && getContext().getContentResolver() != null && !sIgnoreNotify.contains(index + 1)) {
                    cr.setNotificationUri(getContext().getContentResolver(), uri);
                }
            } else {
                // Index 98 is match code 99, the localapp URI. The caller's projection, selection
                // and arguments are replaced with fixed values, and the rows come from
                // ProviderUris.APP_CONFIG_URI through the content resolver.
                if (index == 98) {
                    projection = new String[]{"APP_ID", "PKG_NAME"};
                    selection = null;
                    selectionArgs = null;

                    cr = getContext().getContentResolver().query(ProviderUris.APP_CONFIG_URI,
                            projection, selection, selectionArgs, null);
                    if (cr != null) {
                        cr.moveToPrevious();
                    }
                } else {
                    throw new IllegalArgumentException("Unknown URI " + uri);
                }
            }
            return cr;
        } catch (Exception e) {
            // Any failure, including the Unknown URI error above, ends up here and is returned as
            // a null cursor.
            Logger.logError(TAG, "exception while query row:" + uri + ",exception:" + e);
            return null;
        } finally {
            mLock.writeLock().unlock();
        }
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        mLock.writeLock().lock();
        try {
            Uri retUri = null;
            SdkApiImpl.init();
            SQLiteDatabase db = mDBHelper.getWritableDatabase(SdkApiImpl.getDbPassword().getBytes());
            // Insert does not single out the odd single-row indexes the way query does. The row id
            // in such a URI is ignored, and the values go into that URI's table.
            int index = mUriMatcher.match(uri) - 1;
            if (index < TABLE_MAPPINGS.length) {
                String tableName = TABLE_MAPPINGS[index];
                // platform databases go through the NBS agent, others are called directly
                long rowId = !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.insert(tableName, null, values)
                        : NBSSQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db,
                        tableName, null, values);
                // Only a positive row id counts as success; any other value is logged and the
                // method returns null.
                if (rowId > 0) {
                    // withAppendedId adds the new id to the request URI. For example, inserting
                    // through "vpnlist" and getting row 7 yields "vpnlist/7", and observers are
                    // notified with that row URI.
                    retUri = ContentUris.withAppendedId(uri, rowId);
                    if (getContext() != null && getContext().getContentResolver() != null && !sIgnoreNotify.contains(index + 1)) {
                        getContext().getContentResolver().notifyChange(retUri, null);
                    }
                } else {
                    Logger.logDebug(TAG, "insert db row error:" + uri);
                }
            } else {
                // The only code past the table list is the localapp code, so inserting there is
                // logged and returns null.
                Logger.logDebug(TAG, "insert db row error mapping:" + uri);
            }
            return retUri;
        } catch (Exception e) {
            Logger.logDebug(TAG, "insert db row error:" + uri + ",exception:" + e);
            Logger.logDebug(TAG, "insert db row error:" + uri);
            return null;
        } finally {
            mLock.writeLock().unlock();
        }
    }


    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        mLock.writeLock().lock();
        try {
            SdkApiImpl.init();
            SQLiteDatabase db = mDBHelper.getWritableDatabase(SdkApiImpl.getDbPassword().getBytes());
            int count = 0;
            int index = mUriMatcher.match(uri) - 1;
            if (index < TABLE_MAPPINGS.length) {
                // A single-row update restricts by the id from the path and wraps any caller
                // selection in parentheses, so an OR inside it cannot reach other ids. For
                // example, id 4 with "name=?" becomes "_id=4 AND (name=?)".
                if (index % 2 == 1) {
                    // single entry update
                    final String entryId = uri.getPathSegments().get(1);
                    String tableName = TABLE_MAPPINGS[index];
                    String updateWhere = selection;
                    String where = "_id=" + entryId +
                            (!TextUtils.isEmpty(updateWhere) ? " AND (" + updateWhere
                                    + ')' : "");
                    count = !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                            ? db.update(tableName, values, where, selectionArgs)
                            : NBSSQLiteInstrumentation.update((android.database.sqlite.SQLiteDatabase) (Object) db,
                            tableName, values, where, selectionArgs);
                } else {
                    // multiple entry update
                    String tableName = TABLE_MAPPINGS[index];
                    // A whole-table URI passes the caller's selection unchanged, so a null
                    // selection updates every row in the table.
                    count = !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                            ? db.update(tableName, values, selection, selectionArgs)
                            : NBSSQLiteInstrumentation.update((android.database.sqlite.SQLiteDatabase) (Object) db,
                            tableName, values, selection, selectionArgs);
                }
                // Observers are notified with the request URI even when count is zero.
                if (getContext() != null && getContext().getContentResolver() != null && !sIgnoreNotify.contains(index + 1)) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
            } else {
                // This is reached by the localapp code. The catch below logs it and returns zero.
                throw new IllegalArgumentException("Unknown URI " + uri);
            }
            return count;
        } catch (Exception e) {
            Logger.logError(TAG, "exception while update uri:" + e + ",uri:" + uri);
            return 0;
        } finally {
            mLock.writeLock().unlock();
        }
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        mLock.writeLock().lock();
        try {
            SdkApiImpl.init();
            SQLiteDatabase db = mDBHelper.getWritableDatabase(SdkApiImpl.getDbPassword().getBytes());
            int count = 0;
            int index = mUriMatcher.match(uri) - 1;
            if (index < TABLE_MAPPINGS.length) {
                // Uses the same id-plus-parenthesized-selection rule as update, so a single-row
                // delete removes only rows with that _id.
                if (index % 2 == 1) {
                    final String entryId = uri.getPathSegments().get(1);
                    String tableName = TABLE_MAPPINGS[index];
                    String delWhere = selection;
                    String where = "_id=" + entryId +
                            (!TextUtils.isEmpty(delWhere) ? " AND (" + delWhere
                                    + ')' : "");
                    count = !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                            ? db.delete(tableName, where, selectionArgs)
                            : NBSSQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                            tableName, where, selectionArgs);
                } else {
                    String tableName = TABLE_MAPPINGS[index];
                    // A whole-table URI with a null selection deletes every row of the table.
                    count = !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                            ? db.delete(tableName, selection, selectionArgs)
                            : NBSSQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                            tableName, selection, selectionArgs);
                }
                // As in update, observers are notified whatever the count, with the request URI
                // rather than a row URI.
                if (getContext() != null && getContext().getContentResolver() != null && !sIgnoreNotify.contains(index + 1)) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
            } else {
                throw new IllegalArgumentException("Unknown URI " + uri);
            }
            return count;
        } catch (Exception e) {
            // Errors, including the unknown-URI case, are logged and reported as zero rows
            // deleted.
            Logger.logError(TAG, "exception while delete row:" + uri + ",exception:" + e);
            return 0;
        } finally {
            mLock.writeLock().unlock();
        }
    }

    @Override
    public String getType(@NonNull Uri uri) {
        // No MIME type is reported for any URI, so anyone asking the resolver for this provider's
        // types gets null.
        return null;
    }
}
