/*
 * Stores and reads app-to-strategy rows in the app_stra_info SQLite table, one row per model with
 * a generated id plus strategy id, strategy number, strategy type, app id, package name, version
 * and name. create and upgrade build or rebuild the table. Each read or write fetches the writable
 * handle from BaseDAO.getDatabase, then sends the call through NBSSQLiteInstrumentation when the
 * handle is the platform SQLiteDatabase, or calls the handle directly otherwise. add picks a path
 * from the model id: an id at or below zero goes to remove, which inserts after a duplicate check
 * through getByIds, and a positive id goes to update. Single-row reads end in parseCursor, and
 * list reads end in BaseDAO.toList, which calls parseCursor once per row.
 */
package com.obvivex.emmsdk.base.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.obvivex.emmsdk.base.model.AppStraInfoModel;
import com.obvivex.seccom.database.sqlite.SQLiteDatabase;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import app.db.schema.dao.AppStraInfoDao;
import app.logging2.Logger;

import java.util.List;

@NBSInstrumented
// AppStraInfo数据库操作类
public class AppStraInfoDAOImpl extends BaseDAO<AppStraInfoModel> implements
        AppStraInfoDao {

    public static final String TABLE_NAME = "app_stra_info";

    public static final String COLUMN_ID = "id";

    public static final String COLUMN_STRA_ID = "stra_id";

    public static final String COLUMN_STRA_NO = "stra_no";

    public static final String COLUMN_STRA_TYPE = "stra_type";

    public static final String COLUMN_APP_ID = "app_id";

    public static final String COLUMN_PAK_NAME = "pak_name";

    public static final String COLUMN_APP_VERSION = "app_version";

    public static final String COLUMN_APP_NAME = "app_name";

    /**
     * Projection used by every query here. Its order differs from the CREATE TABLE order, which
     * does not matter because parseCursor looks each column up by name.
     */
    public static final String[] COLUMNS = {COLUMN_ID, COLUMN_STRA_ID,
            COLUMN_STRA_NO, COLUMN_STRA_TYPE, COLUMN_PAK_NAME, COLUMN_APP_ID,
            COLUMN_APP_VERSION, COLUMN_APP_NAME};

    /**
     * Log tag for every error logged in this class, built from AppStraDAOImpl's simple name.
     */
    public static final String TAG3 = AppStraDAOImpl.class.getSimpleName();

    public AppStraInfoDAOImpl(Context context) {
        super(context);
    }

    /**
     * Builds and runs the CREATE TABLE statement. Any failure, such as the table already existing,
     * is logged and not rethrown, so callers get no signal of whether the table was made.
     */
    @Override
    public void create(SQLiteDatabase database) {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE ").append(TABLE_NAME).append("(");
        // id is an INTEGER PRIMARY KEY, so SQLite fills it with the row id when an insert leaves
        // it out, as remove does.
        sql.append(COLUMN_ID).append(" INTEGER PRIMARY KEY,");
        sql.append(COLUMN_STRA_ID).append(" INTEGER,");
        sql.append(COLUMN_STRA_NO).append(" INTEGER,");
        sql.append(COLUMN_STRA_TYPE).append(" INTEGER,");
        sql.append(COLUMN_APP_ID).append(" INTEGER,");
        // pak_name is NOT NULL, so SQLite rejects an insert whose package name is null.
        sql.append(COLUMN_PAK_NAME).append(" TEXT NOT NULL,");
        sql.append(COLUMN_APP_VERSION).append(" TEXT,");
        sql.append(COLUMN_APP_NAME).append(" TEXT");
        sql.append(")");
        String createSql = sql.toString();
        try {
            // Casting through Object lets the check test against the platform SQLiteDatabase type
            // even though the declared type is the seccom one. Every database call in this class
            // repeats this two-way split.
            if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database, createSql);
            } else {
                database.execSQL(createSql);
            }
        } catch (Exception e) {
            Logger.logError(TAG3, "exception:" + e);
        }
    }

    /**
     * Only versions below 100 are handled: the table is dropped and rebuilt, so all its rows are
     * lost. For an oldVersion of 100 or more nothing happens, and newVersion is never read.
     * resetTable passes 0 to force the rebuild.
     */
    @Override
    public void upgrade(SQLiteDatabase database, int oldVersion,
                        int newVersion) {
        if (oldVersion < 100) {
            try {
                if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database,
                            "DROP TABLE IF EXISTS " + TABLE_NAME);
                } else {
                    database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
                }
            } catch (Exception e) {
                Logger.logError(TAG3, "exception:" + e);
            }

            // create runs even when the drop failed and was logged. If the old table is still
            // there, create's own error is logged as well.
            create(database);
        }
    }

    /**
     * Nothing to release here. The class holds no database handle between calls, because each
     * method fetches a fresh one from getDatabase.
     */
    @Override
    @SuppressWarnings("UnusedDeclaration")
    public void close() {

    }

    /**
     * Empties the table by dropping and recreating it through resetTable, not by deleting rows.
     */
    @Override
    public void clearAll() {
        resetTable();
    }

    // Drops and recreates the table
    public void resetTable() {
        upgrade(getDatabase(), 0, 0);
    }

    /**
     * Returns false for a null model. It also returns false when the chosen path reports failure
     * or throws, because exceptions are logged here and result keeps its false value.
     */
    @Override
    public boolean add(AppStraInfoModel model) {
        if (model == null) {
            return false;
        }
        boolean result = false;
        try {
            // A model with no id yet (0 or negative) is inserted through remove, which skips it if
            // getByIds finds a row with the same app id and strategy id. A model with a positive
            // id overwrites the row with that id. Example: id 0, app_id 5, stra_id 7 is inserted
            // only when no (5, 7) row exists; id 12 updates row 12 and gives false if that row is
            // gone.
            if (model.getId() <= 0) {
                result = remove(model);
            } else {
                result = update(model) ? true : false;
            }

        } catch (Exception e) {
            Logger.logError(TAG3, "exception:" + e);
        }
        return result;
    }

    /**
     * Overwrites every column except id on the row whose id matches the model's. Returns true only
     * when at least one row changed, so a missing row gives false. Unlike add, this method does
     * not catch exceptions from the database.
     */
    @Override
    public boolean update(AppStraInfoModel model) {
        if (model == null || model.getId() <= 0) {
            return false;
        }

        ContentValues values = new ContentValues();
        values.put(COLUMN_STRA_ID, model.getStra_id());
        values.put(COLUMN_STRA_NO, model.getStra_no());
        values.put(COLUMN_STRA_TYPE, model.getStra_type());
        values.put(COLUMN_APP_ID, model.getApp_id());
        values.put(COLUMN_PAK_NAME, model.getPak_name());
        values.put(COLUMN_APP_VERSION, model.getApp_version());
        values.put(COLUMN_APP_NAME, model.getApp_name());
        SQLiteDatabase database = getDatabase();
        String[] selectionArgs = new String[1];
        // The id is sent as its decimal string to fill the single ? placeholder in the where
        // clause.
        selectionArgs[0] = "" + model.getId();

        int result;
        if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
            result = NBSSQLiteInstrumentation.update((android.database.sqlite.SQLiteDatabase) (Object) database, TABLE_NAME,
                    values, COLUMN_ID + "=?", selectionArgs);
        } else {
            result = database.update(TABLE_NAME, values, COLUMN_ID + "=?", selectionArgs);
        }

        return result > 0 ? true : false;
    }

    // Inserts the model unless a row for the same app and strategy already exists
    @Override
    public boolean remove(AppStraInfoModel model) {
        if (model == null) {
            return false;
        }
        // getByIds returns null for an app id of 0 or less. Such models skip the duplicate check
        // and are always inserted, even if an identical row already exists.
        AppStraInfoModel temp = getByIds(model.getApp_id(), model.getStra_id());
        if (temp != null) {
            return false;
        }
        // id is left out so SQLite assigns a new one; the model's own id is never written by this
        // insert.
        ContentValues values = new ContentValues();
        values.put(COLUMN_STRA_ID, model.getStra_id());
        values.put(COLUMN_STRA_NO, model.getStra_no());
        values.put(COLUMN_STRA_TYPE, model.getStra_type());
        values.put(COLUMN_APP_ID, model.getApp_id());
        values.put(COLUMN_PAK_NAME, model.getPak_name());
        values.put(COLUMN_APP_VERSION, model.getApp_version());
        values.put(COLUMN_APP_NAME, model.getApp_name());
        SQLiteDatabase database = getDatabase();
        long result;
        if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
            result = NBSSQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) database, TABLE_NAME,
                    null, values);
        } else {
            result = database.insert(TABLE_NAME, null, values);
        }
        // Any result above -1 counts as success, because -1 is the insert call's failure value and
        // row ids start above it.
        return result > -1 ? true : false;
    }

    /**
     * Looks up the row by its primary key id and returns it, or null when none matches. Database
     * exceptions propagate, but the cursor is closed in finally either way.
     */
    @Override
    public AppStraInfoModel getById(int id) {
        Cursor cursor = null;
        try {
            SQLiteDatabase database = getDatabase();
            String[] selectionArgs = new String[1];
            selectionArgs[0] = String.valueOf(id);
            if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                cursor = NBSSQLiteInstrumentation.query((android.database.sqlite.SQLiteDatabase) (Object) database, TABLE_NAME,
                        COLUMNS, COLUMN_ID + "=?", selectionArgs, null, null, null);
            } else {
                cursor = database.query(TABLE_NAME, COLUMNS, COLUMN_ID + "=?", selectionArgs, null, null, null);
            }
            if (cursor != null) {
                // parseCursor reads whatever row the cursor is on, so the cursor has to be moved
                // to the first row before that call.
                cursor.moveToFirst();
            }

            return parseCursor(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    /**
     * Returns every row, highest id first. queryList gives null, not an empty list, if the query
     * throws.
     */
    @Override
    public List<AppStraInfoModel> getAll() {
        List<AppStraInfoModel> users = queryList(TABLE_NAME, COLUMN_ID + " DESC", COLUMNS);
        return users;
    }

    /**
     * Returns all rows whose stra_id equals the argument. A value of 0 or less returns null
     * without querying, while a positive value with no matches returns an empty list, so callers
     * must handle both.
     */
    @Override
    public List<AppStraInfoModel> queryByType(int straid) {
        if (straid <= 0) {
            return null;
        }
        Cursor cursor = null;
        try {
            SQLiteDatabase database = getDatabase();
            String[] selectionArgs = new String[1];
            selectionArgs[0] = String.valueOf(straid);
            if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                cursor = NBSSQLiteInstrumentation.query((android.database.sqlite.SQLiteDatabase) (Object) database, TABLE_NAME, COLUMNS,
                        COLUMN_STRA_ID + "=?", selectionArgs, null, null, null);
            } else {
                cursor = database.query(TABLE_NAME, COLUMNS,
                        COLUMN_STRA_ID + "=?", selectionArgs, null, null, null);
            }
            if (cursor != null) {
                cursor.moveToFirst();
            }
            // toList rewinds to the first row itself and then collects one model per row.
            return toList(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    /**
     * Returns rows whose stra_type equals the argument, with the same null-versus-empty-list rule
     * as queryByType.
     */
    @Override
    public List<AppStraInfoModel> queryByGroup(int straType) {
        if (straType <= 0) {
            return null;
        }
        Cursor cursor = null;
        try {
            SQLiteDatabase database = getDatabase();
            String[] selectionArgs = new String[1];
            selectionArgs[0] = String.valueOf(straType);
            if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                cursor = NBSSQLiteInstrumentation.query((android.database.sqlite.SQLiteDatabase) (Object) database, TABLE_NAME, COLUMNS,
                        COLUMN_STRA_TYPE + "=?", selectionArgs, null, null, null);
            } else {
                cursor = database.query(TABLE_NAME, COLUMNS,
                        COLUMN_STRA_TYPE + "=?", selectionArgs, null, null, null);
            }
            if (cursor != null) {
                cursor.moveToFirst();
            }
            return toList(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns rows whose stra_no equals the argument. It gives null for 0 or less and an empty
     * list when nothing matches.
     */
    @Override
    public List<AppStraInfoModel> queryByCategory(int straNo) {
        if (straNo <= 0) {
            return null;
        }
        Cursor cursor = null;
        try {
            SQLiteDatabase database = getDatabase();
            String[] selectionArgs = new String[1];
            selectionArgs[0] = String.valueOf(straNo);
            if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                cursor = NBSSQLiteInstrumentation.query((android.database.sqlite.SQLiteDatabase) (Object) database, TABLE_NAME, COLUMNS,
                        COLUMN_STRA_NO + "=?", selectionArgs, null, null, null);
            } else {
                cursor = database.query(TABLE_NAME, COLUMNS,
                        COLUMN_STRA_NO + "=?", selectionArgs, null, null, null);
            }
            if (cursor != null) {
                cursor.moveToFirst();
            }
            return toList(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Matches by equality, binding min to stra_type and max to stra_no. Example: (2, 5) returns
     * only rows with stra_type 2 and stra_no 5.
     */
    @Override
    public List<AppStraInfoModel> queryByRange(int min, int max) {
        // Only min is checked. A max of 0 or less is still queried and matches rows whose stra_no
        // has that value.
        if (min <= 0) {
            return null;
        }
        Cursor cursor = null;
        try {
            SQLiteDatabase database = getDatabase();
            String[] selectionArgs = new String[2];
            selectionArgs[0] = String.valueOf(min);
            selectionArgs[1] = String.valueOf(max);
            if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                cursor = NBSSQLiteInstrumentation.query((android.database.sqlite.SQLiteDatabase) (Object) database, TABLE_NAME, COLUMNS,
                        COLUMN_STRA_TYPE + "=?" + " and " + COLUMN_STRA_NO + "=?",
                        selectionArgs, null, null, null);
            } else {
                cursor = database.query(TABLE_NAME, COLUMNS,
                        COLUMN_STRA_TYPE + "=?" + " and " + COLUMN_STRA_NO + "=?",
                        selectionArgs, null, null, null);
            }
            if (cursor != null) {
                cursor.moveToFirst();
            }
            return toList(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Returns rows with the given pak_name and stra_type. It gives null when the name is null or
     * empty or the type is 0 or less.
     */
    @Override
    public List<AppStraInfoModel> queryByPackageAndType(String package_name,
                                                        int stra_type) {
        if (TextUtils.isEmpty(package_name) || stra_type <= 0) {
            return null;
        }
        Cursor cursor = null;
        try {
            SQLiteDatabase database = getDatabase();
            String[] selectionArgs = new String[2];
            selectionArgs[0] = package_name;
            selectionArgs[1] = String.valueOf(stra_type);
            if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                cursor = NBSSQLiteInstrumentation.query((android.database.sqlite.SQLiteDatabase) (Object) database, TABLE_NAME, COLUMNS,
                        COLUMN_PAK_NAME + "=?" + " and " + COLUMN_STRA_TYPE + "=?",
                        selectionArgs, null, null, null);
            } else {
                cursor = database.query(TABLE_NAME, COLUMNS,
                        COLUMN_PAK_NAME + "=?" + " and " + COLUMN_STRA_TYPE + "=?",
                        selectionArgs, null, null, null);
            }
            if (cursor != null) {
                cursor.moveToFirst();
            }
            return toList(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Returns every row for the package, across all strategies, or null for a null or empty name.
     */
    @Override
    public List<AppStraInfoModel> queryByPackage(String package_name) {
        if (TextUtils.isEmpty(package_name)) {
            return null;
        }
        Cursor cursor = null;
        try {
            SQLiteDatabase database = getDatabase();
            String[] selectionArgs = new String[1];
            selectionArgs[0] = package_name;
            if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                cursor = NBSSQLiteInstrumentation.query((android.database.sqlite.SQLiteDatabase) (Object) database, TABLE_NAME, COLUMNS,
                        COLUMN_PAK_NAME + "=?", selectionArgs, null, null, null);
            } else {
                cursor = database.query(TABLE_NAME, COLUMNS,
                        COLUMN_PAK_NAME + "=?", selectionArgs, null, null, null);
            }
            if (cursor != null) {
                cursor.moveToFirst();
            }
            return toList(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Deletes every row whose stra_id equals the argument, not the row with that primary key.
     * Returns true when at least one row was removed; it returns false when none matched, when the
     * value is 0 or less, or when the delete threw.
     */
    @Override
    public boolean deleteById(int straid) {
        if (straid <= 0) {
            return false;
        }

        int result = 0;
        try {
            SQLiteDatabase database = getDatabase();
            String[] selectionArgs = new String[1];
            selectionArgs[0] = String.valueOf(straid);
            if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                result = NBSSQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) database, TABLE_NAME,
                        COLUMN_STRA_ID + "=?", selectionArgs);
            } else {
                result = database.delete(TABLE_NAME, COLUMN_STRA_ID + "=?", selectionArgs);
            }

        } catch (Exception e) {
            Logger.logError(TAG3, "exception:" + e);
        }

        return result > 0 ? true : false;
    }


    /**
     * Deletes all rows with the given stra_no and follows the same true/false rules as deleteById.
     */
    @Override
    public boolean deleteByType(int straNo) {
        if (straNo <= 0) {
            return false;
        }

        int result = 0;
        try {
            SQLiteDatabase database = getDatabase();
            String[] selectionArgs = new String[1];
            selectionArgs[0] = String.valueOf(straNo);
            if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                result = NBSSQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) database, TABLE_NAME,
                        COLUMN_STRA_NO + "=?", selectionArgs);
            } else {
                result = database.delete(TABLE_NAME, COLUMN_STRA_NO + "=?", selectionArgs);
            }

        } catch (Exception e) {
            Logger.logError(TAG3, "exception:" + e);
        }

        return result > 0 ? true : false;
    }


    // Deletes the rows matching the package name and strategy id
    @Override
    public boolean existsByPackage(String package_name, int straid) {
        // Only null is rejected. An empty package name and any straid, including 0 or a negative
        // value, still run the delete.
        if (package_name == null) {
            return false;
        }
        // result stays 0 if the delete throws, so an error is reported the same way as no matching
        // rows.
        int result = 0;
        try {
            SQLiteDatabase database = getDatabase();
            String[] selectionArgs = new String[2];
            selectionArgs[0] = package_name;
            selectionArgs[1] = String.valueOf(straid);
            if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                result = NBSSQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) database, TABLE_NAME,
                        COLUMN_PAK_NAME + "=?" + " and " + COLUMN_STRA_ID + "=?",
                        selectionArgs);
            } else {
                result = database.delete(TABLE_NAME,
                        COLUMN_PAK_NAME + "=?" + " and " + COLUMN_STRA_ID + "=?",
                        selectionArgs);
            }

        } catch (Exception e) {
            Logger.logError(TAG3, "exception:" + e);
        }

        return result > 0 ? true : false;
    }


    /**
     * Counts rows whose stra_type equals the argument by fetching them and reading the cursor's
     * row count. There is no argument check, and exceptions propagate after the cursor is closed.
     */
    @Override
    public int countByType(int straid) {
        Cursor cursor = null;
        int total = 0;
        try {
            SQLiteDatabase database = getDatabase();
            String[] selectionArgs = new String[1];
            selectionArgs[0] = String.valueOf(straid);
            if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                cursor = NBSSQLiteInstrumentation.query((android.database.sqlite.SQLiteDatabase) (Object) database, TABLE_NAME, COLUMNS,
                        COLUMN_STRA_TYPE + "=?", selectionArgs, null, null, null);
            } else {
                cursor = database.query(TABLE_NAME, COLUMNS,
                        COLUMN_STRA_TYPE + "=?", selectionArgs, null, null, null);
            }
            if (cursor != null) {
                total = cursor.getCount();
            }
            return total;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }


    /**
     * Builds one model from the cursor's current row, so the caller must position the cursor
     * first. A null or empty cursor gives null. getById, getByIds and getByPackage call it for a
     * single row, and BaseDAO.readRows calls it once per row of a list.
     */
    @Override
    public AppStraInfoModel parseCursor(Cursor cursor) {
        if (cursor != null && cursor.getCount() > 0) {
            AppStraInfoModel model = new AppStraInfoModel();

            // getColumnIndex returns -1 for a column missing from the projection, and that field
            // then keeps the model's default value instead of failing.
            int columnIndex = cursor.getColumnIndex(COLUMN_ID);
            if (columnIndex >= 0) {
                model.setId(cursor.getInt(columnIndex));
            }

            columnIndex = cursor.getColumnIndex(COLUMN_STRA_ID);
            if (columnIndex >= 0) {
                model.setStra_id(cursor.getInt(columnIndex));
            }

            columnIndex = cursor.getColumnIndex(COLUMN_STRA_NO);
            if (columnIndex >= 0) {
                model.setStra_no(cursor.getInt(columnIndex));
            }

            columnIndex = cursor.getColumnIndex(COLUMN_STRA_TYPE);
            if (columnIndex >= 0) {
                model.setStra_type(cursor.getInt(columnIndex));
            }

            columnIndex = cursor.getColumnIndex(COLUMN_PAK_NAME);
            if (columnIndex >= 0) {
                model.setPak_name(cursor.getString(columnIndex));
            }

            columnIndex = cursor.getColumnIndex(COLUMN_APP_ID);
            if (columnIndex >= 0) {
                model.setApp_id(cursor.getInt(columnIndex));
            }

            columnIndex = cursor.getColumnIndex(COLUMN_APP_VERSION);
            if (columnIndex >= 0) {
                model.setApp_version(cursor.getString(columnIndex));
            }

            columnIndex = cursor.getColumnIndex(COLUMN_APP_NAME);
            if (columnIndex >= 0) {
                model.setApp_name(cursor.getString(columnIndex));
            }
            return model;
        } else {
            return null;
        }
    }


    /**
     * Returns the row for an app id and strategy id pair, the first one if several match, and
     * remove uses it as its duplicate check. An app id of 0 or less returns null before any query,
     * and the finally block then sees a null cursor.
     */
    @Override
    public AppStraInfoModel getByIds(int appid, int straid) {
        Cursor cursor = null;
        try {
            if (appid <= 0) {
                return null;
            }
            SQLiteDatabase database = getDatabase();
            String[] selectionArgs = new String[2];
            selectionArgs[0] = String.valueOf(appid);
            selectionArgs[1] = String.valueOf(straid);
            if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                cursor = NBSSQLiteInstrumentation.query((android.database.sqlite.SQLiteDatabase) (Object) database, TABLE_NAME, COLUMNS,
                        COLUMN_APP_ID + "=?" + " and " + COLUMN_STRA_ID + "=?", selectionArgs, null, null, null);
            } else {
                cursor = database.query(TABLE_NAME, COLUMNS,
                        COLUMN_APP_ID + "=?" + " and " + COLUMN_STRA_ID + "=?", selectionArgs, null, null, null);
            }
            if (cursor != null) {
                cursor.moveToFirst();
            }

            return parseCursor(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Returns the first row matching both package name and strategy id. It gives null if no row
     * matches or the name is null or empty; straid is not range-checked.
     */
    @Override
    public AppStraInfoModel getByPackage(String pkgName, int straid) {
        if (TextUtils.isEmpty(pkgName)) {
            return null;
        }
        Cursor cursor = null;
        try {
            SQLiteDatabase database = getDatabase();
            String[] selectionArgs = new String[2];
            selectionArgs[0] = pkgName;
            selectionArgs[1] = String.valueOf(straid);
            if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                cursor = NBSSQLiteInstrumentation.query((android.database.sqlite.SQLiteDatabase) (Object) database, TABLE_NAME, COLUMNS,
                        COLUMN_PAK_NAME + "=?" + " and " + COLUMN_STRA_ID + "=?", selectionArgs, null, null, null);
            } else {
                cursor = database.query(TABLE_NAME, COLUMNS,
                        COLUMN_PAK_NAME + "=?" + " and " + COLUMN_STRA_ID + "=?", selectionArgs, null, null, null);
            }
            if (cursor != null) {
                cursor.moveToFirst();
            }
            return parseCursor(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

}
