/*
 * Opens the app's database through the SecCom open helper and hands table setup to the classes a
 * SchemaSource lists. getInstance builds one helper per process from the source's name and
 * version. onCreate and onUpgrade then create an instance of each listed table class by reflection
 * and call its create or upgrade on the same database.
 */
package app.db.schema;

import android.content.Context;
import android.util.Log;

import app.db.schema.dao.SchemaSource;

import com.obvivex.seccom.database.sqlite.SQLiteDatabase;
import com.obvivex.seccom.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Constructor;
import java.util.List;

public class SchemaHelper extends SQLiteOpenHelper {

    /**
     * Implemented by each table class; upgrade receives the full version range and decides its own
     * steps.
     */
    public interface TableSchema {

        void create(SQLiteDatabase db);

        void upgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    public static SchemaHelper instance;

    public Context context;
    public SchemaSource schema;

    public SchemaHelper(Context context, String databaseName, int currentVersion, SchemaSource schema) {
        super(context, databaseName, null, currentVersion);
        this.schema = schema;
        this.context = context;
    }

    /**
     * Synchronized lazy singleton: the first call's context and schema are kept, and later
     * arguments, even a different SchemaSource, are ignored.
     */
    public static synchronized SchemaHelper getInstance(Context context, SchemaSource schema) {
        if (instance == null) {
            String databaseName = schema.getDatabaseName(context);
            int currentVersion = schema.getVersion();
            instance = new SchemaHelper(context, databaseName, currentVersion, schema);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        List<Class<? extends TableSchema>> tableClasses = schema.getTableClasses();

        for (Class<? extends TableSchema> clazz : tableClasses) {
            try {
                Constructor ctor = clazz.getConstructor(Context.class);
                TableSchema table = (TableSchema) ctor.newInstance(context);
                table.create(db);
            } catch (Exception e) {
                // The error is logged and rethrown, so the database is not marked as created while
                // a table is missing.
                Log.e("SQLiteManager.onCreate", "create table  " + clazz.getName(), e);
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        List<Class<? extends TableSchema>> tableClasses = schema.getTableClasses();

        for (Class<? extends TableSchema> clazz : tableClasses) {
            try {
                Constructor ctor = clazz.getConstructor(Context.class);
                // A fresh table object is built on every callback; none is kept between create and
                // upgrade.
                TableSchema table = (TableSchema) ctor.newInstance(context);
                table.upgrade(db, oldVersion, newVersion);
            } catch (Exception e) {
                // The first failing table stops the loop, so tables later in the list are not
                // upgraded in that run.
                Log.e("SQLiteManager.onUpdate", "update table " + clazz.getName(), e);
                throw new RuntimeException(e);
            }
        }
    }

}
