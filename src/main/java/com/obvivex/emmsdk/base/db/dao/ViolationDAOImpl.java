/*
 * Stores violation condition rows in an SQLite table named violation and maps them to
 * ViolationModel objects. create and upgrade build and migrate the schema. add sends a model
 * either to an insert (through update) or to an id-keyed rewrite (through save). The query methods
 * filter by one or two columns and turn cursors into models through parseCursor, for one row, or
 * through toList for several. Every database call checks whether the handle from getDatabase is
 * the Android SQLiteDatabase: if it is, the call goes through NBSSQLiteInstrumentation, otherwise
 * straight to the handle, with the same SQL either way. Most public methods are synchronized on
 * this instance, so calls to them on one object do not interleave.
 */
package com.obvivex.emmsdk.base.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.obvivex.emmsdk.base.model.ViolationModel;
import com.obvivex.seccom.database.sqlite.SQLiteDatabase;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import app.database.DatabaseHelper;
import app.db.schema.dao.ViolationDao;
import app.logging2.Logger;

import java.util.List;

/**
 * 表名 :violation 描述条件限制表
 */
@NBSInstrumented
public class ViolationDAOImpl extends BaseDAO<ViolationModel> implements
        ViolationDao {
    /**
     * The schema SQL in create and upgrade, every query projection and the ContentValues keys all
     * use these names. Renaming one without a migration would leave existing databases with the
     * old column.
     */
    public final static String TABLE_NAME = "violation";
    public final static String COLUMN_ID = "id";
    // 限制id
    public final static String COLUMN_VIOLATION_ID = "violation_id";// ：Integer
    // 违规id
    public final static String COLUMN_CONDITION_TYPE = "condition_type";// ：Integer
    // 条件类型
    public final static String COLUMN_CONDITION_ID = "condition_id";// ：Integer
    // 条件id
    public final static String COLUMN_CONDITION_VALUE = "condition_value";// ：String
    // 条件值
    public final static String COLUMN_PROCESS_STRATEGY_ID = "process_strategy_id";// ：Integer
    // 处理策略id
    public final static String COLUMN_STATUS = "status";
    /**
     * Holds the text that parseCursor puts into the model's blackAndWhiteList; update writes it on
     * insert, but save does not.
     */
    public final static String COLUMN_APP_STRA_VALUE = "app_stra_value";
    /**
     * Log tag for the errors this class catches and logs.
     */
    public final static String TAG6 = ViolationDAOImpl.class.getSimpleName();

    /**
     * 构造函数
     */
    public ViolationDAOImpl(Context context) {
        super(context);
    }

    /**
     * Looks up one row by primary key id. With no match, the cursor count is 0, parseCursor
     * returns null, and so does this method. The finally block closes the cursor even if the query
     * or parsing throws.
     */
    @Override
    public synchronized ViolationModel getById(int id) {
        Cursor cursor = null;
        ViolationModel colume = null;
        try {
            SQLiteDatabase db = getDatabase();
            // The instanceof test picks the route: an Android SQLiteDatabase handle goes through
            // NBSSQLiteInstrumentation.query, and any other handle is queried directly. Both get
            // the same table, projection, selection and arguments.
            cursor = !((Object) db instanceof android.database.sqlite.SQLiteDatabase) ? db.query(TABLE_NAME, new String[]{COLUMN_ID, COLUMN_VIOLATION_ID, COLUMN_CONDITION_TYPE, COLUMN_CONDITION_VALUE, COLUMN_CONDITION_ID, COLUMN_PROCESS_STRATEGY_ID, COLUMN_STATUS, COLUMN_APP_STRA_VALUE}, COLUMN_ID + "=?", new String[]{String.valueOf(id)}, null, null, null) : NBSSQLiteInstrumentation.query((android.database.sqlite.SQLiteDatabase) (Object) db, TABLE_NAME, new String[]{COLUMN_ID, COLUMN_VIOLATION_ID, COLUMN_CONDITION_TYPE, COLUMN_CONDITION_VALUE, COLUMN_CONDITION_ID, COLUMN_PROCESS_STRATEGY_ID, COLUMN_STATUS, COLUMN_APP_STRA_VALUE}, COLUMN_ID + "=?", new String[]{String.valueOf(id)}, null, null, null);
            // moveToFirst is needed because parseCursor reads the current row, and a fresh cursor
            // sits before the first row.
            if (cursor != null)
                cursor.moveToFirst();
            colume = parseCursor(cursor);
            if (cursor != null)
                cursor.close();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return colume;
    }

    /**
     * Returns all rows through BaseDAO.queryList with the full eight-column projection, passing
     * "id DESC" as the ordering.
     */
    @Override
    public synchronized List<ViolationModel> getAll() {

        return queryList(TABLE_NAME, COLUMN_ID + " DESC",
                COLUMN_ID, COLUMN_VIOLATION_ID, COLUMN_CONDITION_TYPE, COLUMN_CONDITION_VALUE, COLUMN_CONDITION_ID, COLUMN_PROCESS_STRATEGY_ID, COLUMN_STATUS, COLUMN_APP_STRA_VALUE);
    }

    /**
     * Builds one model from the cursor's current row, so the caller must position the cursor
     * first. Returns null for a null cursor or one with no rows.
     */
    @Override
    public synchronized ViolationModel parseCursor(Cursor cursor) {
        ViolationModel colume = null;
        if (cursor != null && cursor.getCount() > 0) {
            colume = new ViolationModel();
            int idIndex = cursor.getColumnIndex(COLUMN_ID);
            // getColumnIndex returns -1 for a column missing from the projection, so each guarded
            // field is skipped and keeps the model's default.
            if (0 <= idIndex) {
                colume.setId(cursor.getInt(idIndex));
            }

            int vidIndex = cursor.getColumnIndex(COLUMN_VIOLATION_ID);
            if (0 <= vidIndex) {
                colume.setViolation_id(cursor.getInt(vidIndex));
            }

            int ctIndex = cursor.getColumnIndex(COLUMN_CONDITION_TYPE);
            if (0 <= ctIndex) {
                colume.setCondition_type(cursor.getInt(ctIndex));
            }

            int cvIndex = cursor.getColumnIndex(COLUMN_CONDITION_VALUE);
            if (0 <= cvIndex) {
                colume.setCondition_value(cursor.getString(cvIndex));
            }

            int ciIndex = cursor.getColumnIndex(COLUMN_CONDITION_ID);
            if (0 <= ciIndex) {
                colume.setCondition_id(cursor.getInt(ciIndex));
            }

            int psIndex = cursor.getColumnIndex(COLUMN_PROCESS_STRATEGY_ID);
            if (0 <= psIndex) {
                colume.setProcessstrategy_id(cursor.getInt(psIndex));
            }

            // status and app_stra_value have no index check, so the cursor must include both
            // columns; every query in this class projects all eight.
            colume.setViolation_status(cursor.getInt(cursor.getColumnIndex(COLUMN_STATUS)));
            colume.setBlackAndWhiteList(cursor.getString(cursor.getColumnIndex(COLUMN_APP_STRA_VALUE)));

        }
        return colume;
    }

    /**
     * Builds and runs the schema. Because id is INTEGER PRIMARY KEY, an insert without id gets a
     * rowid chosen by SQLite. Because condition_value is TEXT NOT NULL, a model with a null
     * condition value cannot be inserted. status gets no default here, unlike the column added in
     * upgrade.
     */
    @Override
    public void create(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ");
        sb.append(TABLE_NAME);
        sb.append("(");
        sb.append(COLUMN_ID);
        sb.append(" INTEGER PRIMARY KEY,");
        sb.append(COLUMN_VIOLATION_ID);
        sb.append(" INTEGER,");
        sb.append(COLUMN_CONDITION_TYPE);
        sb.append(" INTEGER,");
        sb.append(COLUMN_CONDITION_ID);
        sb.append(" INTEGER,");
        sb.append(COLUMN_CONDITION_VALUE);
        sb.append(" TEXT NOT NULL,");
        sb.append(COLUMN_PROCESS_STRATEGY_ID);
        sb.append(" INTEGER,");
        sb.append(COLUMN_STATUS);
        sb.append(" INTEGER,");
        sb.append(COLUMN_APP_STRA_VALUE);
        sb.append(" TEXT");
        sb.append(")");
        // Any failure is logged and swallowed, leaving the table as it was; for example, the
        // statement has no IF NOT EXISTS, so it fails when the table is already there.
        try {
            String createViolationTable = sb.toString();
            if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                db.execSQL(createViolationTable);
            } else {
                NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, createViolationTable);
            }
        } catch (Exception e) {
            Logger.logError(TAG6, "exception:" + e);
        }
    }

    /**
     * Migrates the table. Any oldVersion below 100 drops and recreates it, losing every row;
     * clearAll relies on this by passing 0. After that, status (default 0) and app_stra_value are
     * added only when DatabaseHelper.columnExists reports them missing, so a freshly created table
     * skips both ALTERs. Unlike the drop, the ALTER statements are outside any try block, so their
     * exceptions reach the caller.
     */
    @Override
    public void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 100) {

            try {
                if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                    db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
                } else {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, "DROP TABLE IF EXISTS " + TABLE_NAME);
                }
            } catch (Exception e) {
                Logger.logError(TAG6, "exception:" + e);
            }
            // Recreating right after the drop restores an empty table; create logs rather than
            // throws if this fails.
            create(db);
        }
        if (!DatabaseHelper.columnExists(db, TABLE_NAME, COLUMN_STATUS)) {
            if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                db.execSQL(
                        "ALTER TABLE " + TABLE_NAME
                                + " ADD COLUMN " + COLUMN_STATUS
                                + " integer default 0");
            } else {
                NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "ALTER TABLE " + TABLE_NAME
                                + " ADD COLUMN " + COLUMN_STATUS
                                + " integer default 0");
            }
        }
        if (!DatabaseHelper.columnExists(db, TABLE_NAME, COLUMN_APP_STRA_VALUE)) {
            if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                db.execSQL(
                        "ALTER TABLE " + TABLE_NAME
                                + " ADD COLUMN " + COLUMN_APP_STRA_VALUE
                                + " TEXT");
            } else {
                NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "ALTER TABLE " + TABLE_NAME
                                + " ADD COLUMN " + COLUMN_APP_STRA_VALUE
                                + " TEXT");
            }
        }

    }

    /**
     * Despite its name this inserts a new row and returns the new row id cast to int. It returns
     * -1 for null input, or when getByIds already finds a row with the same condition_id and
     * violation_id. Example: with a row (condition_id 3, violation_id 9) stored, a second model
     * with 3 and 9 returns -1. getByIds returns null for violation_id <= 0 or condition_id < 0, so
     * such models skip the duplicate check and are inserted.
     */
    @Override
    public synchronized int update(ViolationModel entity) {
        if (entity == null)
            return -1;
        ViolationModel local = getByIds(entity.getCondition_id(), entity.getViolation_id());
        if (local != null)
            return -1;

        // id is left out so SQLite assigns it, and status is not written, so a new row holds
        // whatever default the status column has.
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_VIOLATION_ID, Integer.valueOf(entity.getViolation_id()));
        cv.put(COLUMN_CONDITION_TYPE,
                Integer.valueOf(entity.getCondition_type()));
        cv.put(COLUMN_CONDITION_ID, Integer.valueOf(entity.getCondition_id()));
        cv.put(COLUMN_CONDITION_VALUE, entity.getCondition_value());
        cv.put(COLUMN_PROCESS_STRATEGY_ID,
                Integer.valueOf(entity.getProcessstrategy_id()));
        cv.put(COLUMN_APP_STRA_VALUE, entity.getBlackAndWhiteList());
        SQLiteDatabase db = getDatabase();
        // The long rowid is narrowed to int; the Android insert returns -1 when the row is
        // rejected, for example for a null condition_value.
        int ret = (int) (!((Object) db instanceof android.database.sqlite.SQLiteDatabase) ? db.insert(TABLE_NAME, null, cv) : NBSSQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, TABLE_NAME, null, cv));
        return ret;
    }

    /**
     * Rewrites the row whose id matches the model's id and returns the number of rows changed, 0
     * when no such id exists. Models with id <= 0 are refused with -1. status is written here but
     * app_stra_value is not, so the stored list text keeps its previous value.
     */
    @Override
    public synchronized int save(ViolationModel entity) {
        if (entity == null || entity.getId() <= 0)
            return -1;
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_VIOLATION_ID, Integer.valueOf(entity.getViolation_id()));
        cv.put(COLUMN_CONDITION_TYPE,
                Integer.valueOf(entity.getCondition_type()));
        cv.put(COLUMN_CONDITION_ID, Integer.valueOf(entity.getCondition_id()));
        cv.put(COLUMN_CONDITION_VALUE, entity.getCondition_value());
        cv.put(COLUMN_PROCESS_STRATEGY_ID,
                Integer.valueOf(entity.getProcessstrategy_id()));
        cv.put(COLUMN_STATUS, Integer.valueOf(entity.getViolation_status()));
        SQLiteDatabase db = getDatabase();
        return !((Object) db instanceof android.database.sqlite.SQLiteDatabase) ? db.update(TABLE_NAME, cv, COLUMN_ID + "=?", new String[]{entity.getId() + ""}) : NBSSQLiteInstrumentation.update((android.database.sqlite.SQLiteDatabase) (Object) db, TABLE_NAME, cv, COLUMN_ID + "=?", new String[]{entity.getId() + ""});
    }

    /**
     * Picks a writer by id: a model with id 7 goes to save and rewrites row 7, while one with id 0
     * goes to update and is inserted. Exceptions from either are logged and the result stays -1.
     */
    @Override
    public synchronized int add(ViolationModel entity) {
        int rt = -1;
        if (entity == null)
            return rt;
        try {
            if (entity.getId() > 0) {
                rt = save(entity);
            } else {
                rt = update(entity);
            }
        } catch (Exception e) {
            Logger.logError(TAG6, "exception:" + e);
        }
        return rt;
    }

    /**
     * Empties the table by running upgrade with oldVersion 0. Since 0 is below 100, the table is
     * dropped and recreated, and the column checks then find both columns present.
     */
    @Override
    public synchronized void clearAll() {
        upgrade(getDatabase(), 0, 0);
    }

    /**
     * Returns the first row matching both condition_id and violation_id. condition_id 0 is
     * accepted, but a negative condition_id, or a violation_id of 0 or less, returns null without
     * a query. update uses this as its duplicate check.
     */
    @Override
    public synchronized ViolationModel getByIds(int condition_id, int violation_id) {
        Cursor cursor = null;
        ViolationModel colume = null;
        if (condition_id < 0 || violation_id <= 0)
            return null;
        try {
            SQLiteDatabase db = getDatabase();
            cursor = !((Object) db instanceof android.database.sqlite.SQLiteDatabase) ? db.query(TABLE_NAME, new String[]{COLUMN_ID, COLUMN_VIOLATION_ID, COLUMN_CONDITION_TYPE, COLUMN_CONDITION_VALUE, COLUMN_CONDITION_ID, COLUMN_PROCESS_STRATEGY_ID, COLUMN_STATUS, COLUMN_APP_STRA_VALUE}, COLUMN_CONDITION_ID + "=? and " + COLUMN_VIOLATION_ID + "=?", new String[]{String.valueOf(condition_id), String.valueOf(violation_id)}, null, null, null) : NBSSQLiteInstrumentation.query((android.database.sqlite.SQLiteDatabase) (Object) db, TABLE_NAME, new String[]{COLUMN_ID, COLUMN_VIOLATION_ID, COLUMN_CONDITION_TYPE, COLUMN_CONDITION_VALUE, COLUMN_CONDITION_ID, COLUMN_PROCESS_STRATEGY_ID, COLUMN_STATUS, COLUMN_APP_STRA_VALUE}, COLUMN_CONDITION_ID + "=? and " + COLUMN_VIOLATION_ID + "=?", new String[]{String.valueOf(condition_id), String.valueOf(violation_id)}, null, null, null);
            if (cursor != null)
                cursor.moveToFirst();
            colume = parseCursor(cursor);
            if (cursor != null)
                cursor.close();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return colume;
    }

    /**
     * Returns rows whose condition_value equals the given number and whose condition_id matches.
     * Since condition_value is TEXT, the number is compared as its decimal string: 5 matches "5"
     * but not "05". condition_value <= 0 returns null without a query. toList runs before the
     * finally block closes the cursor, so the list is built while the cursor is still open.
     */
    @Override
    public synchronized List<ViolationModel> queryByRange(int condition_value, int condition_id) {
        Cursor cursor = null;
        if (condition_value <= 0)
            return null;
        try {
            SQLiteDatabase db = getDatabase();
            cursor = !((Object) db instanceof android.database.sqlite.SQLiteDatabase) ? db.query(TABLE_NAME, new String[]{COLUMN_ID, COLUMN_VIOLATION_ID, COLUMN_CONDITION_TYPE, COLUMN_CONDITION_VALUE, COLUMN_CONDITION_ID, COLUMN_PROCESS_STRATEGY_ID, COLUMN_STATUS, COLUMN_APP_STRA_VALUE}, COLUMN_CONDITION_VALUE + "=? and " + COLUMN_CONDITION_ID + " =? ", new String[]{String.valueOf(condition_value), String.valueOf(condition_id)}, null, null, null) : NBSSQLiteInstrumentation.query((android.database.sqlite.SQLiteDatabase) (Object) db, TABLE_NAME, new String[]{COLUMN_ID, COLUMN_VIOLATION_ID, COLUMN_CONDITION_TYPE, COLUMN_CONDITION_VALUE, COLUMN_CONDITION_ID, COLUMN_PROCESS_STRATEGY_ID, COLUMN_STATUS, COLUMN_APP_STRA_VALUE}, COLUMN_CONDITION_VALUE + "=? and " + COLUMN_CONDITION_ID + " =? ", new String[]{String.valueOf(condition_value), String.valueOf(condition_id)}, null, null, null);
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
     * Returns every row with the given condition_id; the filter is on condition_id only, not
     * status. Any exception, from the query or from toList, gives null instead of a list.
     */
    @Override
    public synchronized List<ViolationModel> queryByStatus(int condition_id) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getDatabase();
            cursor = !((Object) db instanceof android.database.sqlite.SQLiteDatabase) ? db.query(TABLE_NAME, new String[]{COLUMN_ID, COLUMN_VIOLATION_ID, COLUMN_CONDITION_TYPE, COLUMN_CONDITION_VALUE, COLUMN_CONDITION_ID, COLUMN_PROCESS_STRATEGY_ID, COLUMN_STATUS, COLUMN_APP_STRA_VALUE}, COLUMN_CONDITION_ID + " =? ", new String[]{String.valueOf(condition_id)}, null, null, null) : NBSSQLiteInstrumentation.query((android.database.sqlite.SQLiteDatabase) (Object) db, TABLE_NAME, new String[]{COLUMN_ID, COLUMN_VIOLATION_ID, COLUMN_CONDITION_TYPE, COLUMN_CONDITION_VALUE, COLUMN_CONDITION_ID, COLUMN_PROCESS_STRATEGY_ID, COLUMN_STATUS, COLUMN_APP_STRA_VALUE}, COLUMN_CONDITION_ID + " =? ", new String[]{String.valueOf(condition_id)}, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
            }
            return toList(cursor);
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Returns all rows for one violation_id. A value of 0 or less returns null without a query,
     * and exceptions propagate to the caller.
     */
    @Override
    public synchronized List<ViolationModel> queryByApp(int violation_id) {
        Cursor cursor = null;
        if (violation_id <= 0)
            return null;
        try {
            SQLiteDatabase db = getDatabase();
            cursor = !((Object) db instanceof android.database.sqlite.SQLiteDatabase) ? db.query(TABLE_NAME, new String[]{COLUMN_ID, COLUMN_VIOLATION_ID, COLUMN_CONDITION_TYPE, COLUMN_CONDITION_VALUE, COLUMN_CONDITION_ID, COLUMN_PROCESS_STRATEGY_ID, COLUMN_STATUS, COLUMN_APP_STRA_VALUE}, COLUMN_VIOLATION_ID + "=?", new String[]{String.valueOf(violation_id)}, null, null, null) : NBSSQLiteInstrumentation.query((android.database.sqlite.SQLiteDatabase) (Object) db, TABLE_NAME, new String[]{COLUMN_ID, COLUMN_VIOLATION_ID, COLUMN_CONDITION_TYPE, COLUMN_CONDITION_VALUE, COLUMN_CONDITION_ID, COLUMN_PROCESS_STRATEGY_ID, COLUMN_STATUS, COLUMN_APP_STRA_VALUE}, COLUMN_VIOLATION_ID + "=?", new String[]{String.valueOf(violation_id)}, null, null, null);
            if (cursor != null)
                cursor.moveToFirst();
            return toList(cursor);
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }


    /**
     * Returns rows with the given condition_type, highest id first. Only SQLiteException is
     * caught, logged at debug level and turned into null; other exceptions propagate.
     */
    @Override
    public synchronized List<ViolationModel> queryByType(int type) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getDatabase();
            cursor = !((Object) db instanceof android.database.sqlite.SQLiteDatabase) ? db.query(TABLE_NAME, new String[]{COLUMN_ID, COLUMN_VIOLATION_ID, COLUMN_CONDITION_TYPE, COLUMN_CONDITION_VALUE, COLUMN_CONDITION_ID, COLUMN_PROCESS_STRATEGY_ID, COLUMN_STATUS, COLUMN_APP_STRA_VALUE}, COLUMN_CONDITION_TYPE + "=?", new String[]{String.valueOf(type)}, null, null, COLUMN_ID + " desc ") : NBSSQLiteInstrumentation.query((android.database.sqlite.SQLiteDatabase) (Object) db, TABLE_NAME, new String[]{COLUMN_ID, COLUMN_VIOLATION_ID, COLUMN_CONDITION_TYPE, COLUMN_CONDITION_VALUE, COLUMN_CONDITION_ID, COLUMN_PROCESS_STRATEGY_ID, COLUMN_STATUS, COLUMN_APP_STRA_VALUE}, COLUMN_CONDITION_TYPE + "=?", new String[]{String.valueOf(type)}, null, null, COLUMN_ID + " desc ");
            if (cursor != null) {
                cursor.moveToFirst();
            }
            return toList(cursor);
        } catch (SQLiteException e) {
            Logger.logDebug(TAG6, "findByConditionType exception:" + e);
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Sets the status column of the row with the given primary key id and returns true if a row
     * changed; false means no row had that id. The current status is not read first.
     */
    @Override
    public boolean hasViolation(int id, int status) {
        boolean ret = false;

        ContentValues cv = new ContentValues();
        cv.put(COLUMN_STATUS, Integer.valueOf(status));

        SQLiteDatabase db = getDatabase();
        int u_rows = !((Object) db instanceof android.database.sqlite.SQLiteDatabase) ? db.update(TABLE_NAME, cv, "id=?", new String[]{String.valueOf(id)}) : NBSSQLiteInstrumentation.update((android.database.sqlite.SQLiteDatabase) (Object) db, TABLE_NAME, cv, "id=?", new String[]{String.valueOf(id)});
        ret = (u_rows > 0) ? true : false;

        return ret;
    }

    /**
     * Does nothing; the database handle from getDatabase stays open.
     */
    @Override
    public synchronized void close() {
    }

    /**
     * Deletes every row with the given violation_id, not the primary key, and returns true if at
     * least one was removed. Input of 0 or less returns false without a query, and database errors
     * are logged and also give false.
     */
    @Override
    public synchronized boolean deleteById(int violation_id) {
        boolean ret = false;
        try {
            if (violation_id <= 0) {
                return ret;
            }

            SQLiteDatabase db = getDatabase();
            int n = !((Object) db instanceof android.database.sqlite.SQLiteDatabase) ? db.delete(TABLE_NAME,
                    COLUMN_VIOLATION_ID + "=?",
                    new String[]{String.valueOf(violation_id)}) :
                    NBSSQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db, TABLE_NAME,
                            COLUMN_VIOLATION_ID + "=?",
                            new String[]{String.valueOf(violation_id)});

            ret = n > 0 ? true : false;

        } catch (Exception e) {
            Logger.logError(TAG6, "exception:" + e);
        }

        return ret;
    }

    /**
     * 根据ID删除记录
     */
    @Override
    public synchronized boolean removeByIds(int condition_id, int violation_id) {
        // The first argument is matched against process_strategy_id, not condition_id, together
        // with violation_id. Both must be positive, or false is returned without a query. Example:
        // removeByIds(4, 9) deletes the rows with process_strategy_id 4 and violation_id 9.
        boolean ret = false;
        try {
            if (condition_id <= 0 || violation_id <= 0) {
                return ret;
            }

            SQLiteDatabase db = getDatabase();
            int n = !((Object) db instanceof android.database.sqlite.SQLiteDatabase) ? db.delete(TABLE_NAME,
                    COLUMN_PROCESS_STRATEGY_ID + "=? and "
                            + COLUMN_VIOLATION_ID + "=?",
                    new String[]{String.valueOf(condition_id),
                            String.valueOf(violation_id)}) :
                    NBSSQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db, TABLE_NAME,
                            COLUMN_PROCESS_STRATEGY_ID + "=? and "
                                    + COLUMN_VIOLATION_ID + "=?",
                            new String[]{String.valueOf(condition_id),
                                    String.valueOf(violation_id)});

            ret = n > 0 ? true : false;

        } catch (Exception e) {
            Logger.logError(TAG6, "exception:" + e);
        }

        return ret;
    }
}
