package im.sdk.core.db;

import app.im.database.ImSqliteOpenHelper;

/**
 * The IM database's helper, as the observers of its tables reach it.
 */
public final class ImSQLiteOpenHelper {

    private ImSQLiteOpenHelper() {
    }

    public static ImSqliteOpenHelper getHelper() {
        return ImSqliteOpenHelper.getInstance();
    }
}
