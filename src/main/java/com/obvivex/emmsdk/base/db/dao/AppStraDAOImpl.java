/*
 * Reads and writes rows of the app_stra table, each holding an id, a number, a name and a type,
 * mapped to and from AppStraModel. Single-row queries pass their cursor to parseCursor, and list
 * results go through the base class's toList and queryList. update sends a model either to save,
 * which matches on the (type, number) pair and then updates or inserts, or to add, which updates
 * by id. Schema upgrades drop and recreate the table, and clearAll reuses that path to empty it.
 */
package com.obvivex.emmsdk.base.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.obvivex.emmsdk.base.model.AppStraModel;
import com.obvivex.seccom.database.sqlite.SQLiteDatabase;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.db.schema.dao.AppStraDao;
import app.logging2.Logger;

import java.util.List;

/**
 * 策略表app_stra的读写
 *
 */
@NBSInstrumented
public class AppStraDAOImpl extends BaseDAO<AppStraModel> implements AppStraDao {
    public static final String TAG2 = AppStraDAOImpl.class.getSimpleName();

    public static final String TABLE_NAME = "app_stra";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_STRA_NO = "stra_no";
    public static final String COLUMN_STRA_NAME = "stra_name";
    public static final String COLUMN_STRA_TYPE = "stra_type";

    public AppStraDAOImpl(Context context) {
        super(context);
    }

    @Override
    public void create(SQLiteDatabase db) {
        // Column names are written here as literals and must stay in step with the COLUMN_
        // constants the queries use; an error such as the table already existing is only logged.
        StringBuilder localStringBuilder = new StringBuilder()
                .append("CREATE TABLE ").append("app_stra")
                .append("(").append("id").append(" INTEGER PRIMARY KEY,")
                .append("stra_no").append(" INTEGER,")
                .append("stra_name").append(" TEXT,")
                .append("stra_type").append(" INTEGER)");
        try {
            db.execSQL(localStringBuilder.toString());
        } catch (Exception localException) {
            Logger.logError(TAG2, "exception:" + localException);
        }
    }

    @Override
    public void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An old version of 100 or higher keeps the table and its rows; any lower version drops
        // and recreates it, losing every row.
        if (oldVersion >= 100) {
            return;
        }
        try {
            String sql = "DROP TABLE IF EXISTS " + "app_stra";
            db.execSQL(sql);
        } catch (Exception localException) {
            Logger.logError(TAG2, "exception:" + localException);
        }
        create(db);
    }

    @Override
    public void clearAll() {
        // Passing 0 as the old version forces the drop-and-create branch, so the table is emptied
        // by recreating it rather than by deleting rows.
        upgrade(getDatabase(), 0, 0);
    }

    @Override
    public void close() {
    }

    @Override
    public List<AppStraModel> queryByType(int type) {
        // Zero or a negative type returns null rather than an empty list, so callers must check
        // for null.
        if (type <= 0) {
            return null;
        }
        Cursor cursor = null;

        try {
            SQLiteDatabase db = getDatabase();
            String[] columns = new String[]{COLUMN_ID, COLUMN_STRA_NO, COLUMN_STRA_NAME, COLUMN_STRA_TYPE};
            String selection = COLUMN_STRA_TYPE + "=?";
            String[] selectionArgs = new String[]{String.valueOf(type)};

            cursor = db.query(TABLE_NAME, columns, selection, selectionArgs,
                    null, null, null);
            if (cursor != null) {
                // The cursor is placed on its first row before toList runs, and the finally block
                // closes it only after the list has been built.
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
    public AppStraModel queryByIds(int strottleVerNo, int strottleType) {
        // If either value is zero or negative the method returns null, which save reads as no
        // match and so inserts a new row.
        if (strottleType <= 0 || strottleVerNo <= 0) {
            return null;
        }
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getDatabase();
            String[] columns = new String[]{COLUMN_ID, COLUMN_STRA_NO, COLUMN_STRA_NAME, COLUMN_STRA_TYPE};
            String selection = COLUMN_STRA_TYPE + "=? and " + COLUMN_STRA_NO + "=?";
            String[] selectionArgs = new String[]{String.valueOf(strottleType), String.valueOf(strottleVerNo)};

            cursor = db.query(TABLE_NAME, columns, selection, selectionArgs,
                    null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
            }

            // Only the first matching row is returned, even when several rows share the same type
            // and number.
            return parseCursor(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public List<AppStraModel> getAll() {
        return queryList(TABLE_NAME, COLUMN_ID + " DESC", COLUMN_ID,
                COLUMN_STRA_NO, COLUMN_STRA_NAME, COLUMN_STRA_TYPE);
    }

    @Override
    public AppStraModel parseCursor(Cursor cursor) {
        // Returns null for a null or empty cursor; otherwise it reads the row the cursor is on, so
        // callers must position the cursor first.
        if (cursor == null || cursor.getCount() <= 0) {
            return null;
        }

        AppStraModel bizData = new AppStraModel();

        int columnIndex = cursor.getColumnIndex(COLUMN_ID);
        // getColumnIndex gives -1 for a column missing from the projection, and that field then
        // keeps the model's default value.
        if (columnIndex >= 0) {
            bizData.setId(cursor.getInt(columnIndex));
        }

        columnIndex = cursor.getColumnIndex(COLUMN_STRA_NO);
        if (columnIndex >= 0) {
            bizData.setStra_no(cursor.getInt(columnIndex));
        }

        columnIndex = cursor.getColumnIndex(COLUMN_STRA_NAME);
        if (columnIndex >= 0) {
            bizData.setStra_name(cursor.getString(columnIndex));
        }

        columnIndex = cursor.getColumnIndex(COLUMN_STRA_TYPE);
        if (columnIndex >= 0) {
            bizData.setStra_type(cursor.getInt(columnIndex));
        }

        return bizData;
    }

    @Override
    public int save(AppStraModel data) {
        if (data == null) {
            return -1;
        }

        // Upsert keyed on (type, number). For stra_type 2 and stra_no 5, an existing row with
        // those values is updated and the changed-row count is returned. Otherwise a new row is
        // inserted and its row id is returned, cast to int. The model's own id is never written,
        // so the database assigns it on insert.
        AppStraModel item = queryByIds(data.getStra_no(), data.getStra_type());
        if (item != null) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(COLUMN_STRA_NO, data.getStra_no());
            contentValues.put(COLUMN_STRA_NAME, data.getStra_name());
            contentValues.put(COLUMN_STRA_TYPE, data.getStra_type());
            SQLiteDatabase db = getDatabase();
            String whereClause = COLUMN_STRA_TYPE + "=? and " + COLUMN_STRA_NO + "=?";
            String[] args = new String[2];
            args[0] = data.getStra_type() + "";
            args[1] = data.getStra_no() + "";
            return db.update(TABLE_NAME, contentValues,
                    whereClause, args);
        } else {
            ContentValues contentValues = new ContentValues();
            contentValues.put(COLUMN_STRA_NO, data.getStra_no());
            contentValues.put(COLUMN_STRA_NAME, data.getStra_name());
            contentValues.put(COLUMN_STRA_TYPE, data.getStra_type());
            SQLiteDatabase db = getDatabase();
            return (int) db.insert(TABLE_NAME, null, contentValues);
        }
    }

    @Override
    public int add(AppStraModel data) {
        // Despite its name, this only updates: it needs a positive id, changes the row with that
        // id and returns the number of rows updated, which is 0 if no row matches.
        if (data == null || data.getId() <= 0) {
            return -1;
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_STRA_NO, data.getStra_no());
        contentValues.put(COLUMN_STRA_NAME, data.getStra_name());
        contentValues.put(COLUMN_STRA_TYPE, data.getStra_type());
        SQLiteDatabase db = getDatabase();
        String whereClause = COLUMN_ID + "=?";
        String[] args = new String[1];
        args[0] = data.getId() + "";
        return db.update(TABLE_NAME, contentValues, whereClause, args);
    }

    @Override
    public int update(AppStraModel data) {
        int result = -1;

        try {
            if (data == null) {
                return result;
            }

            // Models without an id go to save, which looks a row up by type and number; models
            // with an id are updated by that id. Any exception is logged and -1 is returned.
            if (data.getId() <= 0) {
                result = save(data);
            } else {
                result = add(data);
            }
        } catch (Exception e) {
            Logger.logError(TAG2, "exception:" + e);
        }
        return result;
    }

    @Override
    public boolean remove(AppStraModel item) {
        if(item == null) {
            return false;
        }

        // An item without a positive id is never deleted, even when a row with its type and number
        // exists.
        if(item.getId() > 0) {
            return delete(item.getId());
        }

        return false;
    }

    @Override
    public boolean delete(int id) {
        SQLiteDatabase db = getDatabase();
        String whereClause = COLUMN_ID + "=?";
        String[] args = new String[1];
        args[0] = String.valueOf(id);
        // Returns true only when at least one row with this id was removed.
        return db.delete(TABLE_NAME, whereClause, args) > 0;
    }

    @Override
    public AppStraModel getById(int id) {
        // Zero or a negative id returns null without querying.
        if (id <= 0) {
            return null;
        }
        Cursor cursor = null;

        try {
            SQLiteDatabase db = getDatabase();
            String[] columns = new String[]{COLUMN_ID, COLUMN_STRA_NO, COLUMN_STRA_NAME, COLUMN_STRA_TYPE};
            String selection = COLUMN_ID + "=?";
            String[] selectionArgs = new String[]{String.valueOf(id)};

            cursor = db.query(TABLE_NAME, columns, selection, selectionArgs,
                    null, null, null);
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
