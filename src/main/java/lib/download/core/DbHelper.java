package lib.download.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens a downloader database, one helper per database file; its tables are created and upgraded
 * by their specs.
 */
public final class DbHelper extends SQLiteOpenHelper {

    /** How one table is created and upgraded. */
    public interface ProviderSpec {
        void createTable(SQLiteDatabase db);

        void upgradeTable(SQLiteDatabase db);
    }

    private static final Map<String, DbHelper> HELPERS = new HashMap<>();

    private final Context context;
    private final DbConfig config;

    private DbHelper(Context context, DbConfig config) {
        super(context, config.name, null, config.version);
        this.context = context;
        this.config = config;
    }

    public static synchronized DbHelper getInstance(Context context, DbConfig config) {
        DbHelper helper = HELPERS.get(config.name);
        if (helper == null) {
            helper = new DbHelper(context.getApplicationContext(), config);
            HELPERS.put(config.name, helper);
        }
        return helper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (DbConfig.SpecFactory table : config.tables) {
            table.create(context).createTable(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (DbConfig.SpecFactory table : config.tables) {
            table.create(context).upgradeTable(db);
        }
    }
}
