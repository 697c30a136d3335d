/*
 * Shared base for table DAOs. getDatabase opens a writable handle from the SchemaHelper singleton
 * using a key supplied by SdkApiImpl. queryList, toList and readRows turn cursor rows into models
 * through the subclass's parseCursor, which must read only the current row.
 */
package com.obvivex.emmsdk.base.db.dao;

import android.content.Context;
import android.database.Cursor;

import com.obvivex.seccom.database.sqlite.SQLiteDatabase;
import com.obvivex.seccom.database.sqlite.SQLiteOpenHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import app.activation.SdkApiImpl;
import app.db.schema.DbSchema;
import app.db.schema.SchemaHelper;
import app.logging2.Logger;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public abstract class BaseDAO<T> implements SchemaHelper.TableSchema {

    public static final String TAG = "BaseDAO";

    public abstract T parseCursor(Cursor cursor);

    public final Context context;

    public BaseDAO(Context context) {
        this.context = context;
    }

    /**
     * Runs an unfiltered query on any table in the given order. Returns null if it throws and an
     * empty list if there are no rows.
     */
    public List<T> queryList(String tableName, String orderBy, String... columns) {
        List<T> all = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase database = getDatabase();
            if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                cursor = NBSSQLiteInstrumentation.query((android.database.sqlite.SQLiteDatabase) (Object) database, tableName, columns, null, null, null, null, orderBy);
            } else {
                cursor = database.query(tableName, columns, null, null, null, null, orderBy);
            }
            all = toList(cursor);
        } catch (Exception e) {
            Logger.logError(TAG, "exception:" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return all;
    }

    public List<T> toList(Cursor cursor) {
        // The cursor must not be null; its row count caps the loop in readRows.
        return readRows(cursor, cursor.getCount());
    }

    /**
     * Rewinds to the first row, so earlier moves by callers do not matter, then parses rows until
     * it passes the last row or reaches size rows. Example: a count of 3 yields three models, for
     * i = 0, 1 and 2.
     */
    private List<T> readRows(Cursor cursor, int size) {
        List<T> all = new ArrayList<T>();
        cursor.moveToFirst();
        int i = 0;
        while (!cursor.isAfterLast() && i < size) {
            T model = parseCursor(cursor);
            all.add(model);
            cursor.moveToNext();
            i = i + 1;
        }
        return all;
    }

    /**
     * Fetches the helper and the key on every call. The key's bytes use the platform default
     * charset, and a null key throws NullPointerException.
     */
    public SQLiteDatabase getDatabase() {
        SQLiteOpenHelper helper = SchemaHelper.getInstance(context,
                DbSchema.getInstance());
        String key = SdkApiImpl.getInstance().getDaemonKey();
        return helper.getWritableDatabase(key.getBytes());
    }
}
