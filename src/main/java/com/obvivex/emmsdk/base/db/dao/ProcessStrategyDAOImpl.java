/*
 * Stores process-strategy records, each keyed by a violation ID, in the process_strategy table
 * behind the ProcessStrategyDao interface. add sends new models, those with an ID of zero or less,
 * to save for an insert, and others to replace for an update by ID. The query methods pick columns
 * and a filter, then map rows through toList or parseCursor. upgrade rebuilds the table below
 * version 100, adds the plan-time column for the 102 to 103 step and adds lock_screen_pwd whenever
 * it is missing; clearAll reuses upgrade to empty the table. Most public methods lock on the
 * instance, so calls made through one DAO object run one at a time.
 */
package com.obvivex.emmsdk.base.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;

import app.database.DatabaseHelper;
import app.db.schema.dao.ProcessStrategyDao;
import app.logging2.Logger;
import com.obvivex.emmsdk.base.model.ProcessStrategyModel;
import com.obvivex.seccom.database.sqlite.SQLiteDatabase;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.List;

@NBSInstrumented
public class ProcessStrategyDAOImpl extends BaseDAO<ProcessStrategyModel> implements ProcessStrategyDao {
    /**
     * The fully qualified class name is used as the log tag.
     */
    public static final String TAG = ProcessStrategyDAOImpl.class.getName();
    public static final String TABLE_NAME = "process_strategy";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_VIOLATION_ID = "violation_id";
    public static final String COLUMN_PROCESS_STRATEGY_ID = "process_strategy_id";
    public static final String COLUMN_PROCESS_ACTION_ID = "process_action_id";
    public static final String COLUMN_PROCESS_DELAY_TIME = "process_delay_time";
    public static final String COLUMN_PROCESS_VALUE = "process_value";
    public static final String COLUMN_PROCESS_STATUS = "process_status";
    public static final String COLUMN_LOCK_SCREEN_PWD = "lock_screen_pwd";
    public static final String COLUMN_PLAN_EXE_TIME = "procress_plan_exe_time";

    public ProcessStrategyDAOImpl(Context context) {
        super(context);
    }

    @Override
    public synchronized int add(ProcessStrategyModel app) {
        if (app == null) {
            return -1;
        }

        try {
            return app.getId() <= 0 ? save(app) : replace(app);
        } catch (Exception e) {
            Logger.logError(TAG, "exception:" + e);
        }

        return -1;
    }

    @Override
    public synchronized void updateState(int id, int state) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_PROCESS_STATUS, state);
        SQLiteDatabase database = getDatabase();
        String[] args = new String[]{String.valueOf(id)};
        if (!((Object) database instanceof android.database.sqlite.SQLiteDatabase)) {
            database.update(TABLE_NAME, values, COLUMN_ID + "=?", args);
        } else {
            NBSSQLiteInstrumentation.update((android.database.sqlite.SQLiteDatabase) (Object) database,
                    TABLE_NAME, values, COLUMN_ID + "=?", args);
        }
    }

    @Override
    public synchronized boolean remove(ProcessStrategyModel app) {
        if (app == null) {
            return false;
        }

        // The && short-circuits, so delete is reached only for positive IDs; models with an ID of
        // zero or less return false.
        return app.getId() > 0 && delete(app.getId());
    }

    @Override
    public void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Below version 100 the table is dropped and recreated, and the method returns early. The
        // later ALTER steps are not needed then, because the fresh schema from create already
        // holds both added columns.
        if (oldVersion < 100) {
            try {
                if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                    db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
                } else {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db,
                            "DROP TABLE IF EXISTS " + TABLE_NAME);
                }
            } catch (Exception e) {
                Logger.logError(TAG, "exception:" + e);
                Logger.logException(TAG, e);
            }
            create(db);
            return;
        }

        // Only the exact step from 102 to 103 adds the plan-time column, as REAL. An SQLException
        // from this ALTER, such as a duplicate column, is logged and swallowed.
        if (oldVersion == 102 && newVersion == 103) {
            try {
                String sql = new StringBuilder().append("ALTER TABLE ").append
                        (TABLE_NAME).append(" add ").append(COLUMN_PLAN_EXE_TIME).append(" ").append("REAL").toString();
                if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                    db.execSQL(sql);
                } else {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, sql);
                }
            } catch (SQLException e) {
                Logger.logError(TAG, "exception:" + e);
                Logger.logException(TAG, e);
            }
        }
        // This check runs on every call that reaches it, including calls with equal versions. It
        // adds lock_screen_pwd as TEXT when absent. It has no try block, so a failure here goes to
        // the caller.
        if(!DatabaseHelper.columnExists(db,"process_strategy",COLUMN_LOCK_SCREEN_PWD)){
            String sql = new StringBuilder().append("ALTER TABLE ").append(TABLE_NAME).append(" ADD COLUMN ").append(COLUMN_LOCK_SCREEN_PWD).append(" ").append("TEXT").toString();
            if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                db.execSQL(sql);
            } else {
                NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, sql);
            }
        }
    }

    @Override
    public synchronized List<ProcessStrategyModel> queryByType(int type) {
        Cursor cursor = null;

        try {
            SQLiteDatabase database = getDatabase();
            String[] columns = new String[]{COLUMN_ID,
                    COLUMN_VIOLATION_ID, COLUMN_PROCESS_STRATEGY_ID, COLUMN_PROCESS_ACTION_ID,
                    COLUMN_PROCESS_DELAY_TIME, COLUMN_PROCESS_VALUE, COLUMN_PROCESS_STATUS,
                    COLUMN_PLAN_EXE_TIME, COLUMN_LOCK_SCREEN_PWD};
            String[] args = new String[]{String.valueOf(type)};
            cursor = !((Object) database instanceof android.database.sqlite.SQLiteDatabase)
                    ? database.query(TABLE_NAME, columns, COLUMN_PROCESS_STATUS + "=?", args, null, null,
                    COLUMN_ID + " DESC")
                    : NBSSQLiteInstrumentation.query((android.database.sqlite.SQLiteDatabase) (Object) database,
                    TABLE_NAME, columns, COLUMN_PROCESS_STATUS + "=?", args, null, null, COLUMN_ID + " DESC");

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

    @Override
    public synchronized List<ProcessStrategyModel> getAll() {
        // Rows come back ordered by descending ID, the same order queryByType uses.
        return queryList(TABLE_NAME, COLUMN_ID + " DESC", COLUMN_ID, COLUMN_VIOLATION_ID,
                COLUMN_PROCESS_STRATEGY_ID, COLUMN_PROCESS_ACTION_ID, COLUMN_PROCESS_DELAY_TIME,
                COLUMN_PROCESS_VALUE, COLUMN_PROCESS_STATUS, COLUMN_PLAN_EXE_TIME, COLUMN_LOCK_SCREEN_PWD);
    }

    @Override
    public synchronized void clearAll() {
        // Calls upgrade with versions 0 and 0, which drops and recreates the table empty and
        // returns before any ALTER step.
        upgrade(getDatabase(), 0, 0);
    }

    @Override
    public synchronized void close() {
    }

    @Override
    public synchronized ProcessStrategyModel getById(int id) {
        // IDs of zero or less return null without touching the database.
        if (id <= 0) {
            return null;
        }

        Cursor cursor = null;
        try {
            SQLiteDatabase database = getDatabase();
            String[] columns = new String[]
                    {COLUMN_ID, COLUMN_VIOLATION_ID, COLUMN_PROCESS_STRATEGY_ID,
                            COLUMN_PROCESS_ACTION_ID, COLUMN_PROCESS_DELAY_TIME,
                            COLUMN_PROCESS_VALUE, COLUMN_PROCESS_STATUS,
                            COLUMN_PLAN_EXE_TIME, COLUMN_LOCK_SCREEN_PWD};
            String[] args = new String[]{String.valueOf(id)};
            cursor = !((Object) database instanceof android.database.sqlite.SQLiteDatabase)
                    ? database.query(TABLE_NAME, columns, COLUMN_ID + "=?", args, null, null, null)
                    : NBSSQLiteInstrumentation.query((android.database.sqlite.SQLiteDatabase) (Object) database,
                    TABLE_NAME, columns, COLUMN_ID + "=?", args, null, null, null);

            if (cursor != null) {
                cursor.moveToFirst();
            }

            // parseCursor gives null when no row has this ID, so callers must handle a null
            // result.
            ProcessStrategyModel model = parseCursor(cursor);

            if (cursor != null) {
                cursor.close();
            }

            return model;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public synchronized int save(ProcessStrategyModel m) {
        if (m == null) {
            return -1;
        }

        ContentValues values = new ContentValues();
        values.put(COLUMN_VIOLATION_ID, m.getViolation_id());
        values.put(COLUMN_PROCESS_STRATEGY_ID, m.getProcess_strategy_id());
        values.put(COLUMN_PROCESS_ACTION_ID, m.getProcess_action_id());
        values.put(COLUMN_PROCESS_DELAY_TIME, m.getProcess_delay_time());
        values.put(COLUMN_PROCESS_VALUE, m.getProcess_value());
        values.put(COLUMN_PROCESS_STATUS, m.getProcess_status());

        values.put(COLUMN_PLAN_EXE_TIME, m.getProcess_plan_exe_time());

        // A null or empty password is not written. On insert the column is then stored as NULL.
        if(!TextUtils.isEmpty(m.getLockScreenPwd())){
            values.put(COLUMN_LOCK_SCREEN_PWD,m.getLockScreenPwd());
        }

        SQLiteDatabase database = getDatabase();
        return (int) (!((Object) database instanceof android.database.sqlite.SQLiteDatabase)
                ? database.insert(TABLE_NAME, null, values)
                : NBSSQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) database,
                TABLE_NAME, null, values));
    }

    @Override
    public boolean delete(int id) {
        synchronized (this) {
            SQLiteDatabase database = getDatabase();
            String[] args = new String[]{String.valueOf(id)};
            return (!((Object) database instanceof android.database.sqlite.SQLiteDatabase)
                    ? database.delete(TABLE_NAME, COLUMN_ID + "=?", args)
                    : NBSSQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) database,
                    TABLE_NAME, COLUMN_ID + "=?", args)) > 0;
        }
    }

    @Override
    public boolean exists(int violationId) {
        synchronized (this) {
            SQLiteDatabase database = getDatabase();
            String[] args = new String[]{String.valueOf(violationId)};
            return (!((Object) database instanceof android.database.sqlite.SQLiteDatabase)
                    ? database.delete(TABLE_NAME, COLUMN_VIOLATION_ID + "=?", args)
                    : NBSSQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) database,
                    TABLE_NAME, COLUMN_VIOLATION_ID + "=?", args)) > 0;
        }
    }

    @Override
    public synchronized List<ProcessStrategyModel> queryByApp(int violationId) {
        Cursor cursor = null;

        try {
            SQLiteDatabase database = getDatabase();
            String[] columns = new String[]
                    {COLUMN_ID, COLUMN_VIOLATION_ID, COLUMN_PROCESS_STRATEGY_ID,
                            COLUMN_PROCESS_ACTION_ID, COLUMN_PROCESS_DELAY_TIME,
                            COLUMN_PROCESS_VALUE, COLUMN_PROCESS_STATUS,
                            COLUMN_PLAN_EXE_TIME, COLUMN_LOCK_SCREEN_PWD};
            String[] args = new String[]{String.valueOf(violationId)};
            cursor = !((Object) database instanceof android.database.sqlite.SQLiteDatabase)
                    ? database.query(TABLE_NAME, columns, COLUMN_VIOLATION_ID + "=?", args, null, null, null)
                    : NBSSQLiteInstrumentation.query((android.database.sqlite.SQLiteDatabase) (Object) database,
                    TABLE_NAME, columns, COLUMN_VIOLATION_ID + "=?", args, null, null, null);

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

    @Override
    public synchronized ProcessStrategyModel parseCursor(Cursor cursor) {
        if (cursor != null && cursor.getCount() > 0) {
            ProcessStrategyModel model = new ProcessStrategyModel();

            int column_id = cursor.getColumnIndex(COLUMN_ID);
            if (column_id >= 0) {
                model.setId(cursor.getInt(column_id));
            }

            int column_violation_id = cursor.getColumnIndex(COLUMN_VIOLATION_ID);
            if (column_violation_id >= 0) {
                model.setViolation_id(cursor.getInt(column_violation_id));
            }

            int column_process_strategy_id = cursor.getColumnIndex(COLUMN_PROCESS_STRATEGY_ID);
            if (column_process_strategy_id >= 0) {
                model.setProcess_strategy_id(cursor.getInt(column_process_strategy_id));
            }

            int column_process_action_id = cursor.getColumnIndex(COLUMN_PROCESS_ACTION_ID);
            if (column_process_action_id >= 0) {
                model.setProcess_action_id(cursor.getInt(column_process_action_id));
            }

            int column_process_delay_time = cursor.getColumnIndex(COLUMN_PROCESS_DELAY_TIME);
            if (column_process_delay_time >= 0) {
                model.setProcess_delay_time(cursor.getInt(column_process_delay_time));
            }

            int column_process_value = cursor.getColumnIndex(COLUMN_PROCESS_VALUE);
            if (column_process_value >= 0) {
                model.setProcess_value(cursor.getString(column_process_value));
            }

            int column_process_status = cursor.getColumnIndex(COLUMN_PROCESS_STATUS);
            if (column_process_status >= 0) {
                model.setProcess_status(cursor.getInt(column_process_status));
            }


            int column_execute_time = cursor.getColumnIndex(COLUMN_PLAN_EXE_TIME);
            if (column_execute_time >= 0) {
                model.setProcess_plan_exe_time(cursor.getLong(column_execute_time));
            }

            int column_lock_screen_pwd = cursor.getColumnIndex(COLUMN_LOCK_SCREEN_PWD);
            if (column_lock_screen_pwd >= 0) {
                model.setLockScreenPwd(cursor.getString(column_lock_screen_pwd));
            }

            return model;
        }

        return null;
    }

    @Override
    public void create(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE ").append(TABLE_NAME).
                append("(");

        sql.append(COLUMN_ID).
                append(" INTEGER PRIMARY KEY").
                append(",").append(COLUMN_VIOLATION_ID).
                append(" INTEGER").
                append(",").append(COLUMN_PROCESS_STRATEGY_ID).
                append(" INTEGER").
                append(",").append(COLUMN_PROCESS_ACTION_ID).
                append(" INTEGER").
                append(",").append(COLUMN_PROCESS_DELAY_TIME).
                append(" INTEGER").
                append(",").append(COLUMN_PROCESS_VALUE).
                append(" TEXT").
                append(",").append(COLUMN_LOCK_SCREEN_PWD).
                append(" TEXT").
                append(",").append(COLUMN_PROCESS_STATUS).
                append(" INTEGER");


        // The plan-time column is appended after the others. Fresh tables therefore match the
        // layout that the 102 to 103 ALTER produces.
        sql.append(",").append(COLUMN_PLAN_EXE_TIME).append(" REAL");

        sql.append(")");

        try {
            String statement = sql.toString();
            if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                db.execSQL(statement);
            } else {
                NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, statement);
            }
        } catch (Exception e) {
            Logger.logError(TAG, "exception:" + e);
        }
    }

    @Override
    public synchronized int replace(ProcessStrategyModel model) {
        if (model == null || model.getId() <= 0) {
            return -1;
        }

        ContentValues values = new ContentValues();
        values.put(COLUMN_VIOLATION_ID, model.getViolation_id());
        values.put(COLUMN_PROCESS_ACTION_ID, model.getProcess_action_id());
        values.put(COLUMN_PROCESS_DELAY_TIME, model.getProcess_delay_time());
        values.put(COLUMN_PROCESS_VALUE, model.getProcess_value());
        values.put(COLUMN_PROCESS_STATUS, model.getProcess_status());
        values.put(COLUMN_PLAN_EXE_TIME, model.getProcess_plan_exe_time());

        // A null or empty password leaves the column out of the update, so the stored password is
        // kept.
        if(!TextUtils.isEmpty(model.getLockScreenPwd())){
            values.put(COLUMN_LOCK_SCREEN_PWD,model.getLockScreenPwd());
        }

        SQLiteDatabase database = getDatabase();
        String[] args = new String[]{model.getId() + ""};
        return !((Object) database instanceof android.database.sqlite.SQLiteDatabase)
                ? database.update(TABLE_NAME, values, COLUMN_ID + "=?", args)
                : NBSSQLiteInstrumentation.update((android.database.sqlite.SQLiteDatabase) (Object) database,
                TABLE_NAME, values, COLUMN_ID + "=?", args);
    }

    @Override
    public void updateTimestamp(int id, long timeStamp) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_PLAN_EXE_TIME, timeStamp);
        SQLiteDatabase database = getDatabase();
        String[] args = new String[]{String.valueOf(id)};
        if (!((Object) database instanceof android.database.sqlite.SQLiteDatabase)) {
            database.update(TABLE_NAME, values, COLUMN_ID + "=?", args);
        } else {
            NBSSQLiteInstrumentation.update((android.database.sqlite.SQLiteDatabase) (Object) database,
                    TABLE_NAME, values, COLUMN_ID + "=?", args);
        }
    }

    @Override
    public boolean hasState(int app, int status) {
        synchronized (this) {
            SQLiteDatabase database = getDatabase();
            String[] args = new String[]{String.valueOf(app), String.valueOf(status)};
            return (!((Object) database instanceof android.database.sqlite.SQLiteDatabase)
                    ? database.delete(TABLE_NAME, COLUMN_VIOLATION_ID + "=? and " + COLUMN_PROCESS_STRATEGY_ID + "=?", args)
                    : NBSSQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) database,
                    TABLE_NAME, COLUMN_VIOLATION_ID + "=? and " + COLUMN_PROCESS_STRATEGY_ID + "=?", args)) > 0;
        }
    }
}
