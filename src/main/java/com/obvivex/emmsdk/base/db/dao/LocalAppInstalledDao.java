/*
 * Keeps a LOCAL_APP_INSTALLED table of package-name rows, each with two integer attribute columns,
 * on top of BaseDAO's getDatabase and queryList. create builds the table. upgrade drops and
 * rebuilds it for old versions below 100 and adds any missing columns on a version change, and
 * resetTable reuses upgrade to empty it. Reads map rows to LocalAppInstalledModel through
 * parseCursor, and writes build ContentValues and report success as a boolean.
 */
package com.obvivex.emmsdk.base.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.database.DatabaseHelper;
import app.logging2.Logger;
import com.obvivex.emmsdk.base.model.LocalAppInstalledModel;
import com.obvivex.seccom.database.sqlite.SQLiteDatabase;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.List;

@NBSInstrumented
public class LocalAppInstalledDao extends BaseDAO<LocalAppInstalledModel> {
    public static final String TAG = "LocalAppInstalledDao";
    public static final String TABLE_NAME = "LOCAL_APP_INSTALLED";
    public static final String COLUMN_ID = "ID";
    public static final String COLUMN_PKG_NAME = "PKG_NAME";
    public static final String COLUMN_CLASS = "CLASS";
    public static final String COLUMN_DOMAIN_TYPE = "DomainType";

    public LocalAppInstalledDao(Context context) {
        super(context);
    }

    // Adds an INTEGER column when the table does not have it yet.
    private void addColumn(SQLiteDatabase database, String column) {
        // The existence check lets upgrade call this on every version change; adding a column that
        // is already there would make SQLite reject the ALTER.
        if (!DatabaseHelper.columnExists(database, TABLE_NAME, column)) {
            String sql = "ALTER TABLE " + TABLE_NAME + " ADD " + column + " INTEGER";
            Logger.logDebug(TAG, "update table:" + sql);
            // The runtime object decides the route: a platform android SQLiteDatabase goes through
            // NBSSQLiteInstrumentation, anything else uses the seccom object's own method. The
            // cast passes through Object because the two declared types are unrelated classes.
            // Every database call in this class repeats this split.
            if (!((Object) database instanceof android.database.sqlite.SQLiteDatabase)) {
                database.execSQL(sql);
            } else {
                NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database, sql);
            }
        }
    }

    @Override
    public void create(SQLiteDatabase database) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append("(");

        buffer.append(COLUMN_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT ");
        // PKG_NAME is NOT NULL, so inserting a model with a null package name fails, and insert
        // then reports false.
        buffer.append(",").append(COLUMN_PKG_NAME).append(" TEXT").append(" NOT NULL");
        buffer.append(",").append(COLUMN_CLASS).append(" INTEGER");
        buffer.append(",").append(COLUMN_DOMAIN_TYPE).append(" INTEGER");
        buffer.append(")");
        String sql = buffer.toString();
        Logger.logDebug(TAG, "exec sql:" + sql);
        if (!((Object) database instanceof android.database.sqlite.SQLiteDatabase)) {
            database.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database, sql);
        }
    }

    @Override
    public void upgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Tables from versions below 100 are dropped and rebuilt. A failed drop is only logged,
        // and create still runs; its IF NOT EXISTS makes it a no-op if the old table survived.
        if (oldVersion < 100) {
            try {
                if (!((Object) database instanceof android.database.sqlite.SQLiteDatabase)) {
                    database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
                } else {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database,
                            "DROP TABLE IF EXISTS " + TABLE_NAME);
                }
            } catch (Exception e) {
                Logger.logError(TAG, "exception:" + e);
            }
            create(database);
        }

        // On any real version change the two attribute columns are added if missing. After a
        // rebuild they already exist, so addColumn does nothing. With equal versions, as from
        // resetTable, this step is skipped.
        if (oldVersion != newVersion) {
            addColumn(database, COLUMN_CLASS);
            addColumn(database, COLUMN_DOMAIN_TYPE);
        }
    }

    public void close() {
    }


    public List<LocalAppInstalledModel> getAll() {
        // Passes ID as the second argument to queryList, followed by the four columns that
        // parseCursor maps back onto the model.
        return queryList(TABLE_NAME, COLUMN_ID, COLUMN_ID, COLUMN_PKG_NAME, COLUMN_CLASS, COLUMN_DOMAIN_TYPE);
    }


    public void resetTable() {
        // Versions 0 and 0 take the drop-and-create branch, because 0 is below 100, and skip the
        // column step, because they are equal. The result is an empty table with the current
        // schema.
        upgrade(getDatabase(), 0, 0);
    }


    public boolean delete(int id) {
        SQLiteDatabase database = getDatabase();
        String[] args = new String[]{String.valueOf(id)};
        int result = !((Object) database instanceof android.database.sqlite.SQLiteDatabase)
                ? database.delete(TABLE_NAME, COLUMN_ID + "=?", args)
                : NBSSQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) database,
                TABLE_NAME, COLUMN_ID + "=?", args);

        // A row count of zero, for example for an ID that was never stored, returns false.
        return result > 0;
    }

    public void deleteAll() {
        SQLiteDatabase database = getDatabase();
        if (!((Object) database instanceof android.database.sqlite.SQLiteDatabase)) {
            // A null where clause and null arguments remove every row in the table.
            database.delete(TABLE_NAME, null, null);
        } else {
            NBSSQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) database,
                    TABLE_NAME, null, null);
        }
    }

    public Cursor openCursor() {
        SQLiteDatabase database = getDatabase();
        // A null projection returns all columns, ordered by ascending ID. The caller owns the
        // returned cursor and must close it.
        return !((Object) database instanceof android.database.sqlite.SQLiteDatabase)
                ? database.query(TABLE_NAME, null, null, null, null, null, COLUMN_ID)
                : NBSSQLiteInstrumentation.query((android.database.sqlite.SQLiteDatabase) (Object) database,
                TABLE_NAME, null, null, null, null, null, COLUMN_ID);
    }

    @Override
    public LocalAppInstalledModel parseCursor(Cursor cursor) {
        // Reads whatever row the cursor is positioned on, so callers must move it first, as
        // findByPkgName does. A null or empty cursor gives null. Columns missing from the
        // projection are skipped, and those model fields keep their defaults.
        if (cursor != null && cursor.getCount() > 0) {
            LocalAppInstalledModel model = new LocalAppInstalledModel();
            int column_id = cursor.getColumnIndex(COLUMN_ID);
            if (column_id >= 0) {
                model.setId(cursor.getInt(column_id));
            }

            int column_pkg_name = cursor.getColumnIndex(COLUMN_PKG_NAME);
            if (column_pkg_name >= 0) {
                model.setPkg_name(cursor.getString(column_pkg_name));
            }

            int column_class = cursor.getColumnIndex(COLUMN_CLASS);
            if (column_class >= 0) {
                model.setAppClass(cursor.getInt(column_class));
            }

            int column_domainType = cursor.getColumnIndex(COLUMN_DOMAIN_TYPE);
            if (column_domainType >= 0) {
                model.setDomainType(cursor.getInt(column_domainType));
            }

            return model;
        }
        return null;
    }


    /**
     * Returns the first row whose PKG_NAME matches. The result is null when nothing matches or
     * when the query throws; a thrown exception is logged and not passed on.
     */
    public LocalAppInstalledModel findByPkgName(String pkgName) {
        LocalAppInstalledModel laModel = null;

        try {
            SQLiteDatabase database = getDatabase();
            String[] columns = new String[]{COLUMN_ID, COLUMN_PKG_NAME,
                    COLUMN_CLASS, COLUMN_DOMAIN_TYPE};
            String[] args = new String[]{pkgName};
            Cursor cursor;
            if (!((Object) database instanceof android.database.sqlite.SQLiteDatabase)) {
                cursor = database.query(TABLE_NAME, columns, COLUMN_PKG_NAME + " =?", args, null, null, null);
            } else {
                cursor = NBSSQLiteInstrumentation.query((android.database.sqlite.SQLiteDatabase) (Object) database,
                        TABLE_NAME, columns, COLUMN_PKG_NAME + " =?", args, null, null, null);
            }

            if (cursor != null) {
                // parseCursor is reached only when moveToFirst succeeds, so an empty result leaves
                // laModel null.
                if (cursor.moveToFirst()) {
                    laModel = parseCursor(cursor);
                }

                cursor.close();
            }
        } catch (Exception e) {
            Logger.logError(TAG, "findByPkgName error:" + e);
        }

        return laModel;

    }


    public boolean insert(LocalAppInstalledModel model) {
        ContentValues values = new ContentValues();

        values.put(COLUMN_PKG_NAME, model.getPkg_name());
        values.put(COLUMN_CLASS, model.getAppClass());
        values.put(COLUMN_DOMAIN_TYPE, model.getDomainType());
        SQLiteDatabase database = getDatabase();
        long result = !((Object) database instanceof android.database.sqlite.SQLiteDatabase)
                ? database.insert(TABLE_NAME, null, values)
                : NBSSQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) database,
                TABLE_NAME, null, values);

        // Android's insert returns -1 on failure and the new row ID otherwise, so any value from 0
        // up counts as success.
        return result > -1;
    }


    public boolean update(LocalAppInstalledModel model) {
        ContentValues values = new ContentValues();

        values.put(COLUMN_PKG_NAME, model.getPkg_name());
        values.put(COLUMN_CLASS, model.getAppClass());

        // A domain type of -1 leaves the stored column untouched. For example, a model with
        // domainType -1 updates only PKG_NAME and CLASS.
        if (model.getDomainType() != -1) {
            values.put(COLUMN_DOMAIN_TYPE, model.getDomainType());
        }

        SQLiteDatabase database = getDatabase();
        // The row is matched by the model's ID. An ID that matches no row updates zero rows, and
        // the method returns false.
        String[] args = new String[]{model.getId() + ""};
        int result = !((Object) database instanceof android.database.sqlite.SQLiteDatabase)
                ? database.update(TABLE_NAME, values, COLUMN_ID + "=?", args)
                : NBSSQLiteInstrumentation.update((android.database.sqlite.SQLiteDatabase) (Object) database,
                TABLE_NAME, values, COLUMN_ID + "=?", args);

        return result > 0;
    }
}
