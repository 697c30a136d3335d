/*
 * Persists Knox app records and reads them back as KnoxEntry objects. create builds the schema and
 * upgrade rebuilds it. Each database call checks whether the handle is a framework SQLiteDatabase;
 * if so, it routes through the instrumentation wrapper, and otherwise it calls the handle
 * directly. Writes first look up the package name: addKnoxEntry inserts a new package through
 * removePolicy or updates its status through addPolicy, and removeKnoxEntry only updates the
 * status. parseCursor maps the columns onto KnoxEntry fields.
 */
package com.obvivex.emmsdk.component.knox.appinfo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.obvivex.emmsdk.base.db.dao.BaseDAO;
import com.obvivex.emmsdk.component.knox.model.KnoxEntry;
import com.obvivex.seccom.database.sqlite.SQLiteDatabase;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import h.b0.f.d.p.policy.PolicyStore;
import app.logging2.Logger;

import java.util.List;

/**
 * Keeps the package name, version, name and status of Knox apps in the knox_app_info table.
 */
@NBSInstrumented
public class AppInfoDao extends BaseDAO implements PolicyStore {
    public static final String TAG = "a";

    public AppInfoDao(Context context) {
        super(context);
    }

    @Override
    public void upgrade(SQLiteDatabase db, int from, int to) {
        // Versions below 100 drop the table and lose its rows. For example, an upgrade from 99
        // recreates the table empty, while one from 120 keeps it because create uses IF NOT
        // EXISTS.
        if (from < 100) {
            try {
                // The Object cast lets instanceof compile across the two database types; a
                // framework database goes through the instrumentation wrapper, any other through
                // its own execSQL.
                if ((Object) db instanceof android.database.sqlite.SQLiteDatabase) {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, "DROP TABLE IF EXISTS knox_app_info");
                } else {
                    db.execSQL("DROP TABLE IF EXISTS knox_app_info");
                }
            } catch (Exception e) {
                // A failed drop is only logged, and create still runs below.
                Logger.logError(TAG, "exception:" + e);
            }
        }

        create(db);
    }

    @Override
    public void create(SQLiteDatabase db) {
        // No primary key or unique constraint is declared, so one row per package is kept only by
        // the lookups in removePolicy and addPolicy.
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ");
        sb.append("knox_app_info");
        sb.append("(");
        sb.append("pak_name" + " TEXT NOT NULL");
        sb.append(",");
        sb.append("app_version" + " TEXT");
        sb.append(",");
        sb.append("app_name" + " TEXT");
        sb.append(",");
        sb.append("app_status" + " TEXT");
        sb.append(")");
        try {
            String sql = sb.toString();
            if ((Object) db instanceof android.database.sqlite.SQLiteDatabase) {
                NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, sql);
            } else {
                db.execSQL(sql);
            }
        } catch (Exception e) {
            Logger.logError(TAG, "exception:" + e);
        }
    }

    @Override
    public final List<KnoxEntry> getPolicies() {
        // Reads all rows sorted by pak_name descending, with parseCursor turning each row into a
        // KnoxEntry.
        return queryList("knox_app_info", "pak_name" + " desc", "pak_name", "app_version", "app_name", "app_status");
    }

    @Override
    public Object parseCursor(Cursor c) {
        // A null or empty cursor yields null rather than an entry.
        if (c == null || c.getCount() <= 0) {
            return null;
        }

        KnoxEntry entry = new KnoxEntry();
        // Columns map onto differently named fields: pak_name to label, app_version to extra,
        // app_name to appId and app_status to path. A column absent from the cursor leaves its
        // field unset.
        int cindex = c.getColumnIndex("pak_name");
        if (cindex >= 0) {
            entry.setLabel(c.getString(cindex));
        }
        cindex = c.getColumnIndex("app_version");
        if (cindex >= 0) {
            entry.setExtra(c.getString(cindex));
        }
        cindex = c.getColumnIndex("app_name");
        if (cindex >= 0) {
            entry.setAppId(c.getString(cindex));
        }
        cindex = c.getColumnIndex("app_status");
        if (cindex >= 0) {
            entry.setPath(c.getString(cindex));
        }
        return entry;
    }

    /**
     * Inserts the entry only when no row with its package name exists yet.
     */
    @Override
    public final boolean removePolicy(KnoxEntry policy) {
        // A non-empty result means the package is already stored, so no second row is added.
        List<KnoxEntry> knoxEntryList = queryAppInfo(policy.getLabel());
        if (knoxEntryList != null && !knoxEntryList.isEmpty()) {
            return false;
        }
        try {
            ContentValues context = new ContentValues();
            context.put("pak_name", policy.getLabel());
            context.put("app_version", policy.getExtra());
            context.put("app_name", policy.getAppId());
            context.put("app_status", policy.getPath());
            SQLiteDatabase db = getDatabase();
            boolean inserted;
            if ((Object) db instanceof android.database.sqlite.SQLiteDatabase) {
                // insert returns the new row id, or -1 on failure, so any id of 0 or more counts
                // as inserted.
                inserted = NBSSQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, "knox_app_info", (String) null, context) > -1L;
            } else {
                inserted = db.insert("knox_app_info", (String) null, context) > -1L;
            }

            return inserted;
        } catch (Exception e) {
            // Failures are logged and reported as false, which makes addKnoxEntry try the update
            // next.
            Logger.logError(TAG, "exception:" + e);
            return false;
        }
    }

    /**
     * Updates the status of an entry whose package name is already stored.
     */
    @Override
    public final boolean addPolicy(KnoxEntry entry) {
        List<KnoxEntry> knoxEntryList = queryAppInfo(entry.getLabel());
        // Only packages already stored are updated; an unknown, null or empty package name returns
        // false.
        if (knoxEntryList == null || knoxEntryList.isEmpty()) {
            return false;
        }
        try {
            // Only pak_name and app_status are written, so the stored version and name stay as
            // they were.
            ContentValues cv = new ContentValues();
            cv.put("pak_name", entry.getLabel());
            cv.put("app_status", entry.getPath());
            SQLiteDatabase db = getDatabase();
            boolean r = false;
            if ((Object) db instanceof android.database.sqlite.SQLiteDatabase) {
                // update returns the affected row count, so r is true for any count of zero or
                // more.
                r = NBSSQLiteInstrumentation.update((android.database.sqlite.SQLiteDatabase) (Object) db, "knox_app_info", cv, "pak_name" + "=?", new String[]{entry.getLabel()}) >= 0;
            } else {
                r = db.update("knox_app_info", cv, "pak_name" + "=?", new String[]{entry.getLabel()}) >= 0;
            }

            return r;
        } catch (Exception e) {
            Logger.logError(TAG, "exception:" + e);
            return false;
        }
    }

    private List<KnoxEntry> queryAppInfo(String pkgName) {
        // A null or empty name returns null, which callers treat like no match.
        if (TextUtils.isEmpty(pkgName)) {
            return null;
        }
        Cursor c = null;
        try {
            SQLiteDatabase db = getDatabase();
            if ((Object) db instanceof android.database.sqlite.SQLiteDatabase) {
                c = NBSSQLiteInstrumentation.query((android.database.sqlite.SQLiteDatabase) (Object) db, "knox_app_info", new String[]{"pak_name", "app_version", "app_name", "app_status"}, "pak_name" + "=?", new String[]{
                        pkgName}, (String) null, (String) null, (String) null);
            } else {
                c = db.query("knox_app_info", new String[]{"pak_name", "app_version", "app_name", "app_status"}, "pak_name" + "=?", new String[]{
                        pkgName}, (String) null, (String) null, (String) null);
            }
            if (c != null) {
                c.moveToFirst();
            }

            return this.toList(c);
        } finally {
            if (c != null) {
                // Closing in finally releases the cursor after toList returns, and also when the
                // query throws.
                c.close();
            }
        }
    }

    /** The Knox apps stored here (see getPolicies). */
    public final List<KnoxEntry> getKnoxEntries() {
        return getPolicies();
    }

    /**
     * Stores a Knox app: inserted when its package is new (removePolicy's insert), else its status
     * is updated (addPolicy's update).
     */
    public final boolean addKnoxEntry(KnoxEntry entry) {
        // With short-circuit order, a new package is inserted and the update is skipped. For a
        // stored package, removePolicy returns false and addPolicy updates its status. Example:
        // the first call for a package inserts a row, and a second call with a new status updates
        // that row.
        return removePolicy(entry) || addPolicy(entry);
    }

    /** Marks a stored Knox app with the entry's status (addPolicy's update). */
    public final boolean removeKnoxEntry(KnoxEntry entry) {
        // No row is deleted; only the stored status changes, and an unknown package returns false.
        return addPolicy(entry);
    }
}
