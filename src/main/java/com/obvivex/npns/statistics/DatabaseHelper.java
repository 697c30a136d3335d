/*
 * Opens and defines a single-table SQLite store of per-application message counts, kept in a file
 * on external storage rather than in app-private storage. The table holds an application id key
 * and a count column. onUpgrade drops and recreates the table, and DbConnector also calls it
 * directly to wipe all rows.
 */
package com.obvivex.npns.statistics;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.obvivex.npns.util.NpnsLog;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented public class DatabaseHelper extends SQLiteOpenHelper {

    public static final int dbVersion = 1;
    public static final String dbName = "statistics.db";
    public static final String tableName = "statistics";
    public static final String KEY_APP_ID = "_appId";
    public static final String KEY_COUNT = "msgCount";
    public static final String TAG = "DatabaseHelper";

    public DatabaseHelper(Context context) {
        super(context, getDbName(), null, dbVersion);
        NpnsLog.trace(TAG, "PN statistics | database helper init");
    }

    /**
     * Returns an absolute path, so SQLiteOpenHelper opens the file under the external storage root
     * instead of the app's databases directory. The callers in NpnsStatisticsInfo check that
     * storage is mounted before opening it.
     */
    public static String getDbName() {
        String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/nqhpns/";
        return dirPath + "statistics.db";
    }

    @Override public void onCreate(SQLiteDatabase db) {
        // The count column is declared text, but SQLite type affinity still lets getInt read the
        // stored numbers back.
        String creatTable = "create table " + tableName + "(" + KEY_APP_ID + " integer primary key autoincrement, " + KEY_COUNT + " text)";
        try {
            if (db instanceof SQLiteDatabase) {
                NBSSQLiteInstrumentation.execSQL(db, creatTable);
            } else {
                db.execSQL(creatTable);
            }
            NpnsLog.trace(TAG, "PN statistics | table:" + tableName + " created");
        } catch (Exception e) {
            NpnsLog.error(TAG, "PN statistics | creat table:" + tableName + " error");
        }

    }

    @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String tableDrop = "drop table if exists " + tableName;
        if (db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL(db, tableDrop);
        } else {
            db.execSQL(tableDrop);
        }
        NpnsLog.trace(TAG, "PN statistics | table:" + tableName + " dropped");
        // Recreating the table right after the drop leaves it empty, so deleteAll acts as a clear
        // rather than removing the table.
        this.onCreate(db);
    }

}
