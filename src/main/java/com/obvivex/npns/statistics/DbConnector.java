/*
 * Gives shared access to the statistics database: getConnection hands out one cached connector,
 * and every connector reads and writes through the single static db handle that the most recent
 * open assigned. Counts are stored per application id. insertCount adds a row, update rewrites an
 * existing row with its count plus one, and getCount reports the stored count plus one, or -1 when
 * there is no row. queryAll feeds a full listing to the report builder, and deleteAll empties the
 * table by rerunning the helper's drop-and-create. Static getCount relies on db having already
 * been opened by a connector.
 */
package com.obvivex.npns.statistics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obvivex.npns.util.NpnsLog;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.Vector;

@NBSInstrumented public class DbConnector {

    public static final String TAG = "DbConnector";
    /**
     * Shared by all connectors and by static getCount, and replaced each time the constructor or
     * getConnection opens the database.
     */
    public static SQLiteDatabase db;
    public static Vector<DbConnector> connects = new Vector<DbConnector>();
    public DatabaseHelper mDatabaseHelper;

    /**
     * Returns the first cached connector, reopening the shared handle if it was never opened or
     * has been closed, for example after close(). A new connector is built and cached only when
     * the list is empty, so repeated calls here return the same instance.
     */
    public static synchronized DbConnector getConnection(Context context) {
        for (DbConnector connect : connects) {
            if (db == null || !db.isOpen()) {
                try {
                    db = connect.mDatabaseHelper.getWritableDatabase();
                } catch (Exception e) {
                    NpnsLog.error(TAG,"PN statistics | getWritableDatabase error");
                }
            }
            return connect;
        }
        DbConnector connect = new DbConnector(context);
        connects.add(connect);
        return connect;
    }

    /**
     * Open failures are only logged. db stays as it was, and if the helper itself failed,
     * mDatabaseHelper stays null.
     */
    public DbConnector(Context context) {
        try {
            mDatabaseHelper = new DatabaseHelper(context);
            db = mDatabaseHelper.getWritableDatabase();
            NpnsLog.trace(TAG, "PN statistics | db init");
        } catch (Exception e) {
            NpnsLog.error(TAG, "PN statistics | creat database: error");
        }

    }

    public synchronized long insertCount(String id, int count) {
        ContentValues cv = new ContentValues();
        cv.put(DatabaseHelper.KEY_APP_ID, id);
        cv.put(DatabaseHelper.KEY_COUNT, count);
        // The instanceof test holds for every non-null handle, so calls normally go through the
        // instrumentation wrapper.
        if (db instanceof SQLiteDatabase) {
            return NBSSQLiteInstrumentation.insert(db, DatabaseHelper.tableName, null, cv);
        } else {
            return db.insert(DatabaseHelper.tableName, null, cv);
        }
    }

    public synchronized Cursor queryAll() {
        String[] column = new String[]{DatabaseHelper.KEY_APP_ID, DatabaseHelper.KEY_COUNT};
        if (db instanceof SQLiteDatabase) {
            return NBSSQLiteInstrumentation.query(db, DatabaseHelper.tableName, column, null, null, null, null, null);
        } else {
            return db.query(DatabaseHelper.tableName, column, null, null, null, null, null);
        }
    }

    /**
     * Reads the row's current count and writes back that value plus one, so a stored 4 becomes 5.
     * If no row matches, count stays -1 and the update touches no rows.
     */
    public synchronized void update(String id) {
        int count = -1;
        String[] column = new String[]{DatabaseHelper.KEY_APP_ID, DatabaseHelper.KEY_COUNT};
        String[] appId = new String[]{id};
        Cursor cursor;
        if (db instanceof SQLiteDatabase) {
            cursor = NBSSQLiteInstrumentation.query(db, DatabaseHelper.tableName, column, DatabaseHelper.KEY_APP_ID + " = ?", appId, null, null, null);
        } else {
            cursor = db.query(DatabaseHelper.tableName, column, DatabaseHelper.KEY_APP_ID + " = ?", appId, null, null, null);
        }
        if (cursor != null) {
            if (cursor.moveToNext()) {
                count = cursor.getInt(cursor.getColumnIndex(DatabaseHelper.KEY_COUNT)) + 1;
            }
            cursor.close();
        }
        NpnsLog.trace(TAG,"PN statistics |  update get count : " + count);
        ContentValues cv = new ContentValues();
        cv.put(DatabaseHelper.KEY_APP_ID, id);
        cv.put(DatabaseHelper.KEY_COUNT, count);
        if (db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.update(db, DatabaseHelper.tableName, cv, DatabaseHelper.KEY_APP_ID + "=?", new String[]{id});
        } else {
            db.update(DatabaseHelper.tableName, cv, DatabaseHelper.KEY_APP_ID + "=?", new String[]{id});
        }
    }

    public synchronized void close() {
        if (mDatabaseHelper != null) {
            mDatabaseHelper.close();
        }
    }

    /**
     * onUpgrade ignores the 0 passed for both versions and drops and recreates the table using the
     * shared handle.
     */
    public synchronized void deleteAll() {
        if (mDatabaseHelper != null) {
            mDatabaseHelper.onUpgrade(db, 0, 0);
        }
    }

    /**
     * The result is the stored count plus one, so a row holding 1 gives 2 and a missing row gives
     * -1. npnsAppReciveMsg only tests whether the result is above zero.
     */
    public static synchronized int getCount(String id) {
        int count = -1;
        String[] column = new String[]{DatabaseHelper.KEY_APP_ID, DatabaseHelper.KEY_COUNT};
        String[] appId = new String[]{id};
        Cursor cursor;
        if (db instanceof SQLiteDatabase) {
            cursor = NBSSQLiteInstrumentation.query(db, DatabaseHelper.tableName, column, DatabaseHelper.KEY_APP_ID + " = ?", appId, null, null, null);
        } else {
            cursor = db.query(DatabaseHelper.tableName, column, DatabaseHelper.KEY_APP_ID + " = ?", appId, null, null, null);
        }
        if (cursor != null) {
            if (cursor.moveToNext()) {
                count = cursor.getInt(cursor.getColumnIndex(DatabaseHelper.KEY_COUNT)) + 1;
            }
            cursor.close();
        }
        NpnsLog.trace(TAG,"PN statistics |  getCount get count : " + count);
        return count;
    }
}
