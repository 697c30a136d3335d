/*
 * Opens, migrates and upgrades the SQLite database that holds ServiceInfo, ServiceMessageInfo,
 * ServicePushInfo and ServiceMenuLocalInfo rows, through OrmLite on the WCDB cipher driver.
 * getInstance builds one shared helper on its first call and counts every caller. Before it builds
 * the helper, getInstance renames a file with the older name to the empId-based name and deletes
 * other files with the older prefix. close opens nothing; it lowers the count and closes the
 * database only when the last holder lets go, while releaseInstance closes it at once. onCreate
 * makes the tables on a new file, onUpgrade steps an older file up to databaseVersion, and the DAO
 * getters create their DAOs on first use and cache them.
 */
package serviceno.storage;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.j256.ormlite.android.apptools.OrmLiteCipherSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.drarezo.base.BaseApplication;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.branoro.serviceno.SNDBUpgradeCallBack;
import com.branoro.serviceno.info.ServiceInfo;
import com.branoro.serviceno.info.ServiceMenuLocalInfo;
import com.branoro.serviceno.info.ServiceMessageInfo;
import com.branoro.serviceno.info.ServicePushInfo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.tencent.wcdb.database.SQLiteCipherSpec;
import com.tencent.wcdb.database.SQLiteDatabase;

import app.shared.sn.SNDBManager;

import io.reactivex.Observable;

import java.io.File;
import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 服务号数据库
 *  mc_service_no_尾号.db
 */
@NBSInstrumented
public class ServiceNoDatabaseHelper extends OrmLiteCipherSqliteOpenHelper {

    /**
     * The older file name, filled with MucSdk.uid(). getInstance only uses it to find a file to
     * rename to the current name.
     */
    public static final String databaseNameFormat = "mc_service_%s.db";
    /**
     * The current file name, filled with MucSdk.empId(); for example, empId "1234" gives
     * "mc_service_no_1234.db".
     */
    public static final String noDatabaseNameFormat = "mc_service_no_%s.db";

    /**
     * The bytes of this string in the platform default charset become the cipher key whenever
     * isDebug() is false. A file written with one key cannot be opened with another.
     */
    public static final String cipherPassword = "DB_CIPHER_KEY_PLACEHOLDER";
    /**
     * Opening a file stored at a lower version runs onUpgrade with that version as oldVersion. A
     * new schema step therefore needs a block gated on oldVersion below the new number.
     */
    public static final int databaseVersion = 33;


    /**
     * Cached by getServiceInfoDao and filled on first use rather than at construction.
     */
    public Dao<ServiceInfo, String> serviceInfoDao;
    public Dao<ServiceMessageInfo, Integer> serviceMessageInfoDao;
    public Dao<ServicePushInfo, Integer> servicePushInfoDao;
    public Dao<ServiceMenuLocalInfo,String> serviceMenuLocalInfoDao;

    /**
     * In debug packages the password is null, so the file is written without a key. Otherwise the
     * file uses 1024-byte pages in SQLCipher 3 format.
     */
    public ServiceNoDatabaseHelper(Context context, String databaseName) {
        super(context, databaseName, isDebug() ? null : cipherPassword.getBytes(),
                new SQLiteCipherSpec().setPageSize(1024).setSQLCipherVersion(3), null, databaseVersion, null);
    }

    /**
     * Tests only the suffix of the package name, not a whole name segment. For example,
     * "com.x.appdev" and "com.x.uat" both return true.
     */
    public static boolean isDebug() {
        String packageName = BaseApplication.getInstance().getPackageName();
        return packageName.endsWith("test") || packageName.endsWith("uat")
                || packageName.endsWith("poc") || packageName.endsWith("dev")
                || packageName.endsWith("exdemo");
    }

    /**
     * Number of holders of the shared instance; the database is only closed when it drops to zero.
     */
    public static final AtomicInteger openCount = new AtomicInteger(0);

    public static volatile ServiceNoDatabaseHelper instance = null;

    /**
     * Synchronized on the class, so concurrent first callers build only one helper. Each call,
     * including the first, must be matched by one close().
     */
    public synchronized static ServiceNoDatabaseHelper getInstance(@NonNull Context context) {
        if (instance == null) {
            // A missing empId is reported and logged but does not stop the call. With a null empId
            // the name becomes "mc_service_no_null.db", and with an empty one it becomes
            // "mc_service_no_.db".
            if (TextUtils.isEmpty(MucSdk.empId())){
                RuntimeException e = new RuntimeException("MucSdk.empId is null !!");
                BaseApplication.getInstance().reportException(e);
                MLog.e(e);
            }
            String dbName_no = String.format(noDatabaseNameFormat, MucSdk.empId());
            //migrate old db
            try {
                // Migration runs only when no file exists yet under the current name, so it
                // happens at most once per empId on a device.
                String dbName_no_like = String.format(databaseNameFormat, MucSdk.uid());

                File newDatabase = context.getDatabasePath(dbName_no);
                if (!newDatabase.exists()) {
                    File oldDatabase = context.getDatabasePath(dbName_no_like);
                    if (oldDatabase.exists()) {
                        // The renamed file keeps its stored schema version, so the helper's
                        // onUpgrade later carries it forward from there. If renameTo returns
                        // false, nothing is moved and the helper creates a new file.
                        oldDatabase.renameTo(newDatabase);
                    }
                    //delete other old db
                    File oldDatabasePar = new File(newDatabase.getPath()).getParentFile();
                    if (oldDatabasePar.exists()) {
                        Observable.fromArray(oldDatabasePar.listFiles())
                                .filter(file -> {
                                    String name = file.getName();
                                    // For example, "mc_service_42.db" and its side files such as
                                    // "mc_service_42.db-journal" are deleted, but
                                    // "mc_service_no_42.db" is kept.
                                    return name.startsWith("mc_service_") && !name.contains("mc_service_no_");
                                })
                                .doOnNext(File::delete)
                                .subscribe();
                    }
                }
            } catch (Exception e) {
                // A failure in rename or cleanup is only logged; the helper is still created under
                // the current name.
                MLog.e(e);
            }


            instance = new ServiceNoDatabaseHelper(context, dbName_no);

        }
        // Counts holders even when the instance already existed. The count is what close() and
        // releaseInstance() act on.
        openCount.incrementAndGet();
        return instance;
    }

    /**
     * Returns false both when the column is absent and when the query fails, for example because
     * the table does not exist. A failure is logged, not thrown.
     */
    private boolean columnExists(SQLiteDatabase db, String table, String columnName) {
        boolean exists = false;
        Cursor cursor = null;
        try {
            // LIMIT 0 returns no rows, yet the cursor still reports the table's column names.
            cursor = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);
            exists = cursor != null && cursor.getColumnIndex(columnName) != -1;
        } catch (Exception e) {
            Log.e("TAG", "checkColumnExists1..." + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return exists;
    }

    /**
     * Backquoted, comma-separated names of the columns of from that also exist in to.
     */
    private String commonColumns(SQLiteDatabase db, String from, String to) {
        StringBuilder columns = new StringBuilder();
        // Unlike columnExists, this query is not guarded, so a missing from table throws to the
        // caller.
        Cursor cursor = db.rawQuery("SELECT * FROM " + from + " LIMIT 0", null);
        try {
            for (String name : cursor.getColumnNames()) {
                // Runs one query on the to table for each column of from. A column found only on
                // one side is left out, so the copied rows take the to table's defaults for it.
                // For example, from (a, b, c) and to (a, c, d) give "`a`, `c`".
                if (columnExists(db, to, name)) {
                    if (columns.length() > 0) {
                        columns.append(", ");
                    }
                    columns.append('`').append(name).append('`');
                }
            }
        } finally {
            cursor.close();
        }
        return columns.toString();
    }

    /**
     * Drops the shared instance and sets the count to zero however many holders remain, then
     * closes it.
     */
    public static void releaseInstance() {
        // The instance and count are swapped out under the lock, and the database is closed after
        // the lock is released.
        ServiceNoDatabaseHelper helper;
        synchronized (ServiceNoDatabaseHelper.class) {
            helper = instance;
            instance = null;
            // Any holder that calls close() later finds instance no longer pointing at its helper
            // and returns without touching the count.
            openCount.set(0);
        }
        if (helper != null) {
            helper.closeHelper();
        }
    }

    @Override
    public void close() {
        synchronized (ServiceNoDatabaseHelper.class) {
            // The decrement happens only when this is still the shared instance. For example,
            // after two getInstance calls, the first close() brings the count to 1 and returns;
            // the second brings it to 0 and closes.
            if (instance != this || openCount.decrementAndGet() != 0) {
                return;
            }
            // Clearing the reference under the lock makes the next getInstance build and count a
            // new helper.
            instance = null;
        }
        closeHelper();
    }

    /**
     * Run outside the class lock: an upgrade holds the helper's lock while its callback calls
     * getInstance.
     */
    private void closeHelper() {
        super.close();
        // Clearing the cached DAOs makes their getters ask getDao again. serviceInfoDao is not
        // reset here.
        serviceMessageInfoDao = null;
        servicePushInfoDao = null;
        serviceMenuLocalInfoDao = null;
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            MLog.d("onCreate");
            TableUtils.createTableIfNotExists(connectionSource, ServiceInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, ServiceMessageInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, ServicePushInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, ServiceMenuLocalInfo.class);
        } catch (Exception e) {
            MLog.e("Can't create database:" + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            MLog.i("onUpgrade");

            if (oldVersion < 11) {
                String alterSql = "alter table ServiceMessageTable ADD `msgType` INTEGER;";
                // Cumulative steps: a database at any older version runs the blocks above its
                // version, in ascending order, except those for tables already rebuilt from the
                // current entities, before the column checks below. SQLite rejects ADD
                // for a column that already exists, and any throw here escapes through the outer
                // catch as a RuntimeException. Versions 16, 29, 31 and 32 have no block. The cast
                // through Object lets the WCDB database be tested against the framework class;
                // framework databases go through NBSSQLiteInstrumentation and all others run
                // execSQL directly.
                if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                    db.execSQL(alterSql);
                } else {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, alterSql);
                }
            }
            // Adds two ServiceInfo columns for files older than version 12.
            if (oldVersion < 12) {
                String alterSql;
                alterSql = "alter table ServiceInfo ADD `isBlock` INTEGER;";
                if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                    db.execSQL(alterSql);
                } else {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, alterSql);
                }

                alterSql = "alter table ServiceInfo ADD `isDeleted` INTEGER;";
                if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                    db.execSQL(alterSql);
                } else {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, alterSql);
                }
            }
            // Drops both tables and recreates them from the current entity classes, discarding
            // their rows. This is why the later message and push ADD steps start at oldVersion 13.
            if (oldVersion < 13) {
                //重建全部
                TableUtils.dropTable(connectionSource, ServiceMessageInfo.class, true);
                TableUtils.createTable(connectionSource, ServiceMessageInfo.class);
                TableUtils.dropTable(connectionSource, ServicePushInfo.class, true);
                TableUtils.createTable(connectionSource, ServicePushInfo.class);
            }

            // For example, a file at version 16 skips this block and the <15 block, then runs
            // every later block from <17 onward.
            if (oldVersion >= 13 && oldVersion < 14) {
                String alterSql;
                alterSql = "alter table ServicePushInfo ADD `pushId` INTEGER;";
                if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                    db.execSQL(alterSql);
                } else {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, alterSql);
                }
            }

            if (oldVersion >= 13 && oldVersion < 15) {
                String alterSql;
                alterSql = "alter table ServiceMessageTable ADD `pushId` INTEGER;";
                if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                    db.execSQL(alterSql);
                } else {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, alterSql);
                }
                alterSql = "alter table ServiceMessageTable ADD `sid` INTEGER;";
                if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                    db.execSQL(alterSql);
                } else {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, alterSql);
                }
            }

            // Adds sourceType to ServicePushInfo for files from version 13 up to 16.
            if (oldVersion >= 13 && oldVersion < 17) {
                String alterSql;
                alterSql = "alter table ServicePushInfo ADD `sourceType` VARCHAR;";
                if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                    db.execSQL(alterSql);
                } else {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, alterSql);
                }
            }

            //补坑
            if (oldVersion >= 13 && oldVersion < 18) {
                String alterSql;
                alterSql = "alter table ServiceMessageTable ADD `mc_widget_identifier` VARCHAR;";
                if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                    db.execSQL(alterSql);
                } else {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, alterSql);
                }
                alterSql = "alter table ServiceMessageTable ADD `extras` VARCHAR;";
                if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                    db.execSQL(alterSql);
                } else {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, alterSql);
                }
            }

            if (oldVersion >= 13 && oldVersion < 19) {
                String alterSql = "alter table ServiceMessageTable ADD `openType` INTEGER;";
                if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                    db.execSQL(alterSql);
                } else {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, alterSql);
                }
            }

            //重复 pushId 修复
            if (oldVersion < 20) {
                // Keeps only the highest rowid for each pushId and deletes only rows whose pushId
                // is above 0. For example, rows with rowid 3 and 7 sharing pushId 5 lose rowid 3,
                // while rows with a null or zero pushId all stay.
                String sql = "DELETE FROM ServiceMessageTable where rowid not in " +
                        "(select max(rowid) from ServiceMessageTable group by pushId) " +
                        "and pushId > 0;";
                if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                    db.execSQL(sql);
                } else {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, sql);
                }
            }

            //新增
            if (oldVersion >= 13 && oldVersion < 21) {
                String alterSql;
                // Adds the two content columns for files from version 13 up to 20.
                alterSql = "alter table ServicePushInfo ADD `contentEn` VARCHAR;";
                if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                    db.execSQL(alterSql);
                } else {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, alterSql);
                }
                alterSql = "alter table ServicePushInfo ADD `contentJp` VARCHAR;";
                if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                    db.execSQL(alterSql);
                } else {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, alterSql);
                }
            }

            //补坑
            if (oldVersion >= 13 && oldVersion < 22) {
                String alterSql = "alter table ServiceMessageTable ADD `languageType` INTEGER;";
                if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                    db.execSQL(alterSql);
                } else {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, alterSql);
                }
            }

            if (oldVersion < 23) {
                try{
                    // Unlike the other steps, this one catches its own failure, so an ALTER on a
                    // column that already exists does not abort the upgrade.
                    String alterSql = "alter table ServiceInfo ADD `businessType` INTEGER DEFAULT 0;";
                    if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                        db.execSQL(alterSql);
                    } else {
                        NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, alterSql);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            if (oldVersion >= 13 && oldVersion < 24) {
                String alterSql = "alter table ServicePushInfo ADD `msgMika` VARCHAR;";
                if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                    db.execSQL(alterSql);
                } else {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, alterSql);
                }
            }


            if (oldVersion < 25) {
                // Adds titleAll and summaryAll to ServiceInfo, which no earlier step rebuilds, so
                // every file below 25 runs it.
                String alterSql = "ALTER TABLE ServiceInfo ADD `titleAll` TEXT;";
                if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                    db.execSQL(alterSql);
                } else {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, alterSql);
                }
                alterSql = "ALTER TABLE ServiceInfo ADD `summaryAll` TEXT;";
                if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                    db.execSQL(alterSql);
                } else {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, alterSql);
                }
            }

            if (oldVersion < 26) {
//                关键改动1  ： ServicePushInfo 的 pushId 唯一
                long st = System.currentTimeMillis();
//                改动1 ： 1 处理历史脏数据
                String sql1 = "DELETE FROM ServicePushInfo WHERE ( pid NOT IN ( SELECT max( pid ) FROM ServicePushInfo GROUP BY pushId ) ) AND ( pushId is NOT NULL )";
                if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                    db.execSQL(sql1);
                } else {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, sql1);
                }
                //改动1 ： 2 重建表
                String temp_tableName = "ServicePushInfo_old_" + System.currentTimeMillis();
                //        a.  改旧表名
                String sql2 = "ALTER TABLE ServicePushInfo RENAME TO " + temp_tableName + ";";
                if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                    db.execSQL(sql2);
                } else {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, sql2);
                }
                //        b.  重建表
                TableUtils.createTableIfNotExists(connectionSource, ServicePushInfo.class);
                //        c. 旧表到新表
                String columns = commonColumns(db, temp_tableName, "ServicePushInfo");
                String sql3 = "INSERT INTO ServicePushInfo (" + columns + ") SELECT " + columns + " FROM " + temp_tableName + ";";
                if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                    db.execSQL(sql3);
                } else {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, sql3);
                }
                //        d. 删除旧表
                String sql4 = "DROP TABLE " + temp_tableName + ";";
                if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                    db.execSQL(sql4);
                } else {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, sql4);
                }

                // Elapsed time covers the dedupe, the rebuild and the copy together.
                long ex = System.currentTimeMillis() - st;
                MLog.i("建立唯一字段 pushId , 重建表+数据迁移耗时 : " + ex + " ms");
            }

            //补坑
            if (oldVersion < 27) {
                // For files below 27. The existence check after the version steps can also add
                // this column later, independent of version.
                String alterSql1 = "ALTER TABLE ServiceInfo ADD `clientFlag` INTEGER DEFAULT 0;";
                if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                    db.execSQL(alterSql1);
                } else {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, alterSql1);
                }
            }

            if (oldVersion < 28) {
                String alterSql = "ALTER TABLE ServiceInfo ADD `hasSubed` INTEGER DEFAULT 0;";
                if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                    db.execSQL(alterSql);
                } else {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, alterSql);
                }
            }

            // Adds two ServiceMessageTable columns for files from version 13 up to 29.
            if (oldVersion >= 13 && oldVersion < 30) {
                String alterSql;

                alterSql = "ALTER TABLE ServiceMessageTable ADD `shareOptions` INTEGER;";
                if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                    db.execSQL(alterSql);
                } else {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, alterSql);
                }

                alterSql = "ALTER TABLE ServiceMessageTable ADD `mcJumpType` INTEGER;";
                if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                    db.execSQL(alterSql);
                } else {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, alterSql);
                }
            }

            // Starting at 26 leaves out files whose ServicePushInfo was just rebuilt from the
            // entity by the <26 block.
            if (oldVersion >= 26 && oldVersion < 33) {
                String alterSql;

                alterSql = "ALTER TABLE ServicePushInfo ADD `isRecall` BOOLEAN;";
                if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                    db.execSQL(alterSql);
                } else {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, alterSql);
                }

                alterSql = "ALTER TABLE ServicePushInfo ADD `isShowRecall` BOOLEAN;";
                if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                    db.execSQL(alterSql);
                } else {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, alterSql);
                }
            }

            // Checked after all version steps and independent of oldVersion. For example, a file
            // stored at 30 that lacks clientFlag gets the column here, though the <27 block never
            // ran for it.
            boolean clientFlagExists = columnExists(db, "ServiceInfo", "clientFlag");
            boolean hasSubedExists = columnExists(db, "ServiceInfo", "hasSubed");

            if (!clientFlagExists) {
                String alterSql1 = "ALTER TABLE ServiceInfo ADD `clientFlag` INTEGER DEFAULT 0;";
                if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                    db.execSQL(alterSql1);
                } else {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, alterSql1);
                }
            }

            if (!hasSubedExists) {
                String alterSql1 = "ALTER TABLE ServiceInfo ADD `hasSubed` INTEGER DEFAULT 0;";
                if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                    db.execSQL(alterSql1);
                } else {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, alterSql1);
                }
            }

            // Runs only after every schema step has succeeded and receives the current empId. A
            // null callback means none is registered, and a throw from it is rethrown like any
            // other failure.
            SNDBUpgradeCallBack cb =  SNDBManager.getDBUpgradeCallBack();
            if(cb!=null){
                cb.afterDBUpgrade(oldVersion,newVersion,MucSdk.empId());
            }

        } catch (Exception e) {
            // Every failure in the upgrade, including one from the callback, is logged and
            // rethrown, so opening the database fails.
            MLog.e("Can't drop databases:" + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    /**
     * On SQLException this logs and returns null. The field stays null, so the next call tries
     * getDao again.
     */
    public Dao<ServiceInfo, String> getServiceInfoDao() {
        if (serviceInfoDao == null) {
            try {
                serviceInfoDao = getDao(ServiceInfo.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return serviceInfoDao;
    }

    /**
     * Same lazy pattern as getServiceInfoDao: returns null after a failure and retries on the next
     * call.
     */
    public Dao<ServiceMenuLocalInfo,String> getServiceMenuLocalInfoDao(){
        if(serviceMenuLocalInfoDao == null ){
            try {
                serviceMenuLocalInfoDao = getDao(ServiceMenuLocalInfo.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return serviceMenuLocalInfoDao;
    }


    /**
     * Same lazy pattern. closeHelper clears this field, so a helper used after closing builds a
     * new DAO.
     */
    public Dao<ServiceMessageInfo, Integer> getServiceMessageInfoDao() {
        if (serviceMessageInfoDao == null) {
            try {
                serviceMessageInfoDao = getDao(ServiceMessageInfo.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return serviceMessageInfoDao;
    }

    /**
     * Same lazy pattern as the other getters. closeHelper clears this field too.
     */
    public Dao<ServicePushInfo, Integer> getServicePushInfoDao() {
        if (servicePushInfoDao == null) {
            try {
                servicePushInfoDao = getDao(ServicePushInfo.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return servicePushInfoDao;
    }
}
