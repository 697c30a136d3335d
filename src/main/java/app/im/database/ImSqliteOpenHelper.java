/*
 * Opens the app's encrypted chat database through a cipher-enabled ORMLite open helper and keeps
 * one shared helper, built from the database name and key in ImSdkConfig. Table DAOs are created
 * on first request and cached in fields until close() clears them; the recall repository is built
 * anew on each call. onConfigure turns on write-ahead logging and installs a trace callback that
 * passes connection-pool stalls and corruption to registered ImOptionListener instances. onCreate
 * builds the tables for eight model classes plus two Message indexes. onUpgrade runs, in ascending
 * order, each schema step whose threshold is above the stored version, up to version 35. On
 * success, both onCreate and onUpgrade finish by saving RepairKit master info next to the database
 * file.
 */
package app.im.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.StringBuilderPrinter;

import com.j256.ormlite.android.apptools.OrmLiteCipherSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.listener.ImOptionListener;
import com.drarezo.im.api.manager.LogManager;
import com.drarezo.im.api.model.FileStateInfo;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.IMSession;
import com.drarezo.im.api.model.IMSetting;
import com.drarezo.im.api.model.Member;
import com.drarezo.im.api.model.RecallMsg;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.model.TopicInfo;
import com.drarezo.im.api.utils.ImTextUtils;
import com.drarezo.im.database.ImSqlBusyException;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.tencent.wcdb.database.SQLiteCipherSpec;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteTrace;
import com.tencent.wcdb.repair.RepairKit;

import app.chat.core.ImSdkConfig;
import app.chat.core.ListenerHub;
import app.db.team.FileStateDao;
import app.db.team.MemberDao;
import app.db.team.RecallRepository;
import app.db.team.TeamDao;
import app.db.team.TopicDao;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One object both opens the encrypted database and implements ImDatabase, so callers reach DAOs
 * through the interface while schema work runs in the open-helper callbacks.
 */
@NBSInstrumented
public class ImSqliteOpenHelper extends OrmLiteCipherSqliteOpenHelper implements ImDatabase {

    /**
     * Schema version this code targets; the highest step in onUpgrade is guarded by oldVersion <
     * 35, so raising this number needs a matching guarded step there.
     */
    public static final int databaseVersion = 35;
    /**
     * Supplies the version that getInstance passes to the constructor.
     */
    public static int getDefaultVersion(){
        return databaseVersion;
    }

    /**
     * Returns the constant 35 whatever version was passed to the constructor, so a helper built
     * with another number still reports 35 here.
     */
    @Override
    public int getVersion(){
        return databaseVersion;
    }

    /**
     * getInstance reads this field without locking on its fast path; volatile makes a fully
     * constructed helper visible to other threads once it is assigned. release() sets it back to
     * null.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile ImSqliteOpenHelper instance;

    /**
     * Each cached DAO field is filled on first request by its getter and set to null by close(),
     * so after a close the next getter call builds a new one from getDao.
     */
    public Dao<IMSetting, Integer> settingDao;
    public Dao<IMSession, Integer> sessionDao;
    public FileStateDao fileStateDao;
    public MemberDao memberDao;
    public TeamDao teamDao;
    public Dao<IMMessage, Integer> messageDao;
    /**
     * Kept so that onCreate and onUpgrade can pass the same key bytes to RepairKit when they save
     * master info.
     */
    public final String cipherKey;
    public TopicDao topicDao;

    /**
     * Inside this constructor the databaseVersion parameter hides the static constant; getInstance
     * passes getDefaultVersion(), which is 35.
     */
    public ImSqliteOpenHelper(Context context, String name, String cipherKey, int databaseVersion) {
        // The key bytes come from String.getBytes() with the platform default charset, and the
        // cipher spec fixes a 1024-byte page size with SQLCipher version 3 settings. An existing
        // file can only be opened with the same key bytes and the same spec.
        super(context, name, cipherKey.getBytes(), new SQLiteCipherSpec().setPageSize(1024).setSQLCipherVersion(3), null, databaseVersion, null);
        this.cipherKey = cipherKey;
    }

    /**
     * Locks on the class object, the same monitor getInstance holds while it creates the helper.
     */
    public static synchronized boolean isInstanceNull(){
        return instance == null;
    }

    /**
     * Double-checked locking: the first null test skips the lock once a helper exists, and the
     * second test, made under the class lock, stops two threads that both saw null from each
     * building a helper.
     */
    public static ImSqliteOpenHelper getInstance() {
        if (instance == null) {
            synchronized (ImSqliteOpenHelper.class) {
                if (instance == null) {
                    // The name and key are read from ImSdkConfig only when a helper is created;
                    // after release() they are read again, so changed config values take effect on
                    // the next call.
                    instance = new ImSqliteOpenHelper(MIMClient.getContext(), ImSdkConfig.getDatabaseName(), ImSdkConfig.getDatabaseKey(), getDefaultVersion());
                }
            }
        }
        return instance;
    }

    @Override
    public Dao<IMSetting, Integer> getSettingDao() throws SQLException {
        // getDao is asked only on the first call; later calls return the cached field until
        // close() nulls it.
        if (settingDao == null) {
            settingDao = getDao(IMSetting.class);
        }
        return settingDao;
    }

    /**
     * Delegates to the overridden getDatabaseName below, so it reports the name currently held in
     * ImSdkConfig.
     */
    @Override
    public String getDbName() {
        return getDatabaseName();
    }

    @Override
    public void close() {
        // The cached DAOs are cleared first so that any later getter builds fresh DAOs instead of
        // reusing ones made against the connection being closed here.
        memberDao = null;
        messageDao = null;
        sessionDao = null;
        settingDao = null;
        teamDao = null;
        fileStateDao = null;
        topicDao = null;
        // The handle is taken, and then closed only if it is actually open, before the parent
        // helper's close runs.
        SQLiteDatabase db = getReadableDatabase();
        if (db != null && db.isOpen()) {
            // A transaction that is still open is ended before db.close(), so the handle is not
            // closed in the middle of one; the log line records that this happened.
            if (db.inTransaction()) {
                db.endTransaction();
                LogManager.get().i("close db:endTransaction");
            }
            db.close();
        }
        // The parent helper's close runs last, after the DAO caches are cleared and the database
        // handle is closed.
        super.close();
    }

    @Override
    public Dao<IMSession, Integer> getSessionDao() throws SQLException {
        if (sessionDao == null) {
            sessionDao = getDao(IMSession.class);
        }
        return sessionDao;
    }

    /**
     * The ORMLite DAO for FileStateInfo is wrapped in a FileStateDao once, and that wrapper is
     * reused until close().
     */
    @Override
    public FileStateDao getFileStateDao() throws SQLException {
        if (fileStateDao == null) {
            fileStateDao = new FileStateDao(getDao(FileStateInfo.class));
        }
        return fileStateDao;
    }

    /**
     * Overrides the helper's name with the one in ImSdkConfig, read on every call instead of the
     * name given to the constructor. getInstance passes that same config value, so the two match
     * for the shared helper.
     */
    @Override
    public String getDatabaseName() {
        return ImSdkConfig.getDatabaseName();
    }

    @Override
    public RecallRepository getRecallRepository() throws SQLException {
        // Not cached: each call wraps getDao(RecallMsg.class) in a new RecallMsgDao, and close()
        // has no field to clear for it.
        return new RecallMsgDao(getDao(RecallMsg.class));
    }

    @Override
    public MemberDao getMemberDao() throws SQLException {
        if (memberDao == null) {
            memberDao = new MemberDao(getDao(Member.class));
        }
        return memberDao;
    }

    /** The members' table (group members), for observers of its changes. */
    public MemberDao getGroupMemberDao() throws SQLException {
        // Returns the same cached MemberDao as getMemberDao, so both callers share one wrapper.
        return getMemberDao();
    }

    @Override
    public Dao<IMMessage, Integer> getMessageDao() throws SQLException {
        if (messageDao == null) {
            messageDao = getDao(IMMessage.class);
        }
        return messageDao;
    }

    @Override
    public TopicDao getTopicDao() throws SQLException {
        // Like the other wrapped DAOs, it is built once around getDao(TopicInfo.class) and kept
        // until close() clears it.
        if (topicDao == null) {
            topicDao = new TopicDao(getDao(TopicInfo.class));
        }
        return topicDao;
    }

    @Override
    public TeamDao getTeamDao() throws SQLException {
        // Same lazy pattern for TeamInfo; the TeamDao wrapper is created once per open helper
        // lifetime between closes.
        if (teamDao == null) {
            teamDao = new TeamDao(getDao(TeamInfo.class));
        }
        return teamDao;
    }


    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
        // Write-ahead logging lets readers run while a writer is active, and the next call turns
        // on asynchronous checkpointing of the WAL file.
        db.enableWriteAheadLogging();
        db.setAsyncCheckpointEnabled(true);

        // A new callback object is installed each time onConfigure runs, so its once-only busy
        // flag starts fresh with each configuration.
        db.setTraceCallback(new SQLiteTrace() {

            // the connection pool dump is reported only once
            private final AtomicBoolean busyReported = new AtomicBoolean();

            @Override
            public void onSQLExecuted(SQLiteDatabase db, String sql, int numRows, long timeCost) {
                MIMClient.isDebug();
            }

            // Called when a statement has to wait for a pooled connection; sql and sqlThread name
            // the waiting statement and its thread.
            @Override
            public void onConnectionPoolBusy(SQLiteDatabase db, String sql,
                                             List<String> holderList, String sqlThread) {
                // Only the first stall seen by this callback object is dumped and reported. Later
                // stalls are ignored, which keeps the log from filling with repeated pool dumps.
                if (!busyReported.get()) {
                    StringBuilder sb = new StringBuilder();
                    StringBuilderPrinter p = new StringBuilderPrinter(sb);
                    // Passing true asks for a detailed dump; it is written into sb through the
                    // printer and then logged as a single info line.
                    db.dump(p, true);
                    LogManager.get().i(sb.toString());
                    // Each listener registered for ImOptionListener gets an ImSqlBusyException
                    // naming the SQL and the thread. For example, a SELECT waiting on thread main
                    // reads "SQL: SELECT ... is waiting for execution in thread: main".
                    ListenerHub.get().getListeners(ImOptionListener.class).stream().forEach(listener -> listener.report(new ImSqlBusyException("SQL: " + sql + " is waiting for execution in thread: " + sqlThread)));
                    // The flag is set only after the dump and the reports, so the once-only state
                    // begins after the first report is complete.
                    busyReported.getAndSet(true);
                }
            }

            @Override
            public void onDatabaseCorrupted(SQLiteDatabase db) {
                // Unlike the busy case, every corruption notice is reported, with no once-only
                // guard.
                ListenerHub.get().getListeners(ImOptionListener.class).stream().forEach(listener -> listener.report(new Exception("Database corrupted!")));
            }

            @Override
            public void onConnectionObtained(SQLiteDatabase db, String sql, long timeWait, boolean sqlThread) {

            }
        });
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            LogManager.get().i("ImSQLiteOpenHelper onCreate");
            // Creates the tables for eight model classes; IF NOT EXISTS keeps the call from
            // failing on a table that is already present.
            TableUtils.createTableIfNotExists(connectionSource, IMMessage.class);
            TableUtils.createTableIfNotExists(connectionSource, TeamInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, FileStateInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, Member.class);
            TableUtils.createTableIfNotExists(connectionSource, IMSetting.class);
            TableUtils.createTableIfNotExists(connectionSource, IMSession.class);
            TableUtils.createTableIfNotExists(connectionSource, RecallMsg.class);
            TableUtils.createTableIfNotExists(connectionSource, TopicInfo.class);
            // Each raw statement in this class goes through NBSSQLiteInstrumentation.execSQL when
            // the database object is an android.database.sqlite.SQLiteDatabase, and straight to
            // database.execSQL otherwise; both branches run the same SQL.
            if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                // Composite index on session id, then delivery state. Upgrade step 31 creates the
                // same index for databases made before it, so both paths end with the same schema.
                NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database, "CREATE INDEX `msg_sid_delivery_idx` ON `Message` ( `sId` ASC , `msgDeliveryState` ASC )");
            } else {
                database.execSQL("CREATE INDEX `msg_sid_delivery_idx` ON `Message` ( `sId` ASC , `msgDeliveryState` ASC )");
            }
            if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                // Index on session id plus timestamp; upgrade step 32 adds it to older databases.
                NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database, "CREATE INDEX `msg_sid_timestamp_idx` ON `Message` ( `sId` ASC , `timestamp` ASC )");
            } else {
                database.execSQL("CREATE INDEX `msg_sid_timestamp_idx` ON `Message` ( `sId` ASC , `timestamp` ASC )");
            }
            // Saves RepairKit master info to the database path with "-mbak" appended, so
            // /data/x.db becomes /data/x.db-mbak, using the same key bytes. This runs only if
            // every earlier step in onCreate succeeded.
            RepairKit.MasterInfo.save(database, database.getPath() + "-mbak", cipherKey.getBytes());
        } catch (SQLException e) {
            // Only java.sql.SQLException is caught here, and it is just printed; anything else
            // thrown above, such as an execSQL failure, leaves onCreate.
            e.printStackTrace();
        }
    }


    /**
     * This is called when your application is upgraded and it has a higher version number. This allows you to adjust the
     * various data to match the new version number.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Runs every step whose threshold N satisfies oldVersion < N, in ascending order, so one
        // call brings any older schema to version 35. For example, oldVersion 33 runs only steps
        // 34 and 35, while oldVersion 20 runs steps 21 through 35. A step without its own
        // try/catch ends the upgrade on failure: the outer catch logs and reports the error and
        // skips all later steps and the master info save. newVersion is not read.
        long start = System.currentTimeMillis();
        try {
            // Step 2 adds error_code to FileStateInfo, with no default, so existing rows get NULL.
            if (oldVersion < 2) {
                if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database, "ALTER TABLE FileStateInfo ADD `error_code` INTEGER;");
                } else {
                    database.execSQL("ALTER TABLE FileStateInfo ADD `error_code` INTEGER;");
                }
            }
            // Step 3 adds app-key columns to Message, TeamInfo and Member with no local try/catch,
            // so a failing ALTER here sends the whole upgrade to the outer catch.
            if (oldVersion < 3) {
                if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database, "ALTER TABLE Message ADD COLUMN `app_key` TEXT;");
                } else {
                    database.execSQL("ALTER TABLE Message ADD COLUMN `app_key` TEXT;");
                }

                if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database, "ALTER TABLE Message ADD COLUMN `fApp` TEXT;");
                } else {
                    database.execSQL("ALTER TABLE Message ADD COLUMN `fApp` TEXT;");
                }

                // 设置 新增的读取标识
                if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database, "ALTER TABLE Message ADD `atAppkeys` TEXT;");
                } else {
                    database.execSQL("ALTER TABLE Message ADD `atAppkeys` TEXT;");
                }
                if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database, "ALTER TABLE Message ADD `readAppkeys` TEXT;");
                } else {
                    database.execSQL("ALTER TABLE Message ADD `readAppkeys` TEXT;");
                }


                if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database, "ALTER TABLE TeamInfo ADD `ownerApp` VARCHAR;");
                } else {
                    database.execSQL("ALTER TABLE TeamInfo ADD `ownerApp` VARCHAR;");
                }
                if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database, "ALTER TABLE Member ADD `accountApp` VARCHAR;");
                } else {
                    database.execSQL("ALTER TABLE Member ADD `accountApp` VARCHAR;");
                }
            }
            // Steps 6 and 8 delete Message rows matching fixed type and subtype pairs instead of
            // changing the schema; no later step restores those rows.
            if (oldVersion < 6) {
                if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database, "DELETE FROM Message WHERE type = 3 AND subtype = 3");
                } else {
                    database.execSQL("DELETE FROM Message WHERE type = 3 AND subtype = 3");
                }
                if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database, "DELETE FROM Message WHERE type = 3 AND subtype = 1");
                } else {
                    database.execSQL("DELETE FROM Message WHERE type = 3 AND subtype = 1");
                }
            }
            if (oldVersion < 8) {
                if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database, "DELETE FROM Message WHERE type = 3 AND subtype = 2");
                } else {
                    database.execSQL("DELETE FROM Message WHERE type = 3 AND subtype = 2");
                }
            }

            if (oldVersion < 11) {
                // 删除 NickInTeam 表
                if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database, "DROP TABLE IF EXISTS NickInTeam");
                } else {
                    database.execSQL("DROP TABLE IF EXISTS NickInTeam");
                }

            }
            // Step 12 adds queryMembersTimestamp with default 0, which fills existing TeamInfo
            // rows.
            if (oldVersion < 12) {
                if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database, "ALTER TABLE TeamInfo ADD `queryMembersTimestamp` INTEGER DEFAULT 0;");
                } else {
                    database.execSQL("ALTER TABLE TeamInfo ADD `queryMembersTimestamp` INTEGER DEFAULT 0;");
                }

            }

            if (oldVersion < 13) {
                // 去掉已发送消息
                if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database, "DROP TABLE  IF EXISTS SentMessage");
                } else {
                    database.execSQL("DROP TABLE  IF EXISTS SentMessage");
                }

            }
            // Default 1 marks every existing message as visible, which matters to step 21, whose
            // isAtMe update only touches rows where visible = 1.
            if (oldVersion < 16) {
                if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database, "ALTER TABLE Message ADD `visible` SMALLINT default 1;");
                } else {
                    database.execSQL("ALTER TABLE Message ADD `visible` SMALLINT default 1;");
                }
            }
            // Existing rows get flags 0 through the column default.
            if (oldVersion < 17) {
                if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database, "ALTER TABLE Message ADD `flags` INT default 0;");
                } else {
                    database.execSQL("ALTER TABLE Message ADD `flags` INT default 0;");
                }
            }
            // Step 18 repeats the SentMessage drop from step 13; IF EXISTS lets it pass when step
            // 13 already removed the table in the same call.
            if (oldVersion < 18) {
                // 移除已发送消息
                if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database, "DROP TABLE  IF EXISTS SentMessage");
                } else {
                    database.execSQL("DROP TABLE  IF EXISTS SentMessage");
                }
            }
            // The talkerId index is dropped before the Talker table, and IF EXISTS on both lets
            // databases that lack either one pass.
            if (oldVersion < 19) {
                if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database, "DROP INDEX IF EXISTS talkerId");
                } else {
                    database.execSQL("DROP INDEX IF EXISTS talkerId");
                }
                if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database, "DROP TABLE IF EXISTS Talker");
                } else {
                    database.execSQL("DROP TABLE IF EXISTS Talker");
                }
            }
            // Existing messages get sq 0 from the default.
            if (oldVersion < 20) {
                if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database, "ALTER TABLE Message ADD `sq` INT default 0;");
                } else {
                    database.execSQL("ALTER TABLE Message ADD `sq` INT default 0;");
                }
            }
            // Step 21 adds isAtMe with default 0, fills it for the current account, and then adds
            // two Message indexes whose failures are swallowed.
            if (oldVersion < 21) {
                if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database, "ALTER TABLE Message ADD `isAtMe` SMALLINT default 0;");
                } else {
                    database.execSQL("ALTER TABLE Message ADD `isAtMe` SMALLINT default 0;");
                }
                // For username alice the pattern is "%alice%", which LIKE matches anywhere inside
                // atIds or readIds. The pattern is built before the emptiness check but is used
                // only when the name is non-empty.
                String loginAccount = "%" + MIMClient.getUsername() + "%";
                if (!ImTextUtils.isEmpty(MIMClient.getUsername())) {
                    String[] args = {loginAccount, loginAccount};
                    if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                        // Sets isAtMe to 1 on rows with msgDeliveryState 0 whose atIds contain the
                        // account and whose readIds lack it or are NULL, skipping rows with
                        // msgIsDeleted 2 and rows where visible is not 1. Both placeholders bind
                        // to the same pattern.
                        NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database, "update Message set `isAtMe` = 1 where `msgDeliveryState` = 0 and `atIds` like ? and (`readIds` not like ? or `readIds` ISNULL) and msgIsDeleted <> 2 AND visible = 1", args);
                    } else {
                        database.execSQL("update Message set `isAtMe` = 1 where `msgDeliveryState` = 0 and `atIds` like ? and (`readIds` not like ? or `readIds` ISNULL) and msgIsDeleted <> 2 AND visible = 1", args);
                    }
                }
                // A unique index on mid cannot be built if existing rows share a mid; the
                // exception is then dropped here and the upgrade goes on without the index.
                try {
                    if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                        NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database, "CREATE UNIQUE INDEX `Message_mid_idx` ON `Message` ( `mid` );");
                    } else {
                        database.execSQL("CREATE UNIQUE INDEX `Message_mid_idx` ON `Message` ( `mid` );");
                    }
                } catch (Exception e) {
                    // index creation failures are ignored
                }

                try {
                    if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                        NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database, "CREATE INDEX `Message_sid_idx` ON `Message` ( `sId` )");
                    } else {
                        database.execSQL("CREATE INDEX `Message_sid_idx` ON `Message` ( `sId` )");
                    }
                } catch (Exception e) {
                    // index creation failures are ignored
                }
            }
            // createTableIfNotExists leaves an existing table untouched, so this step does nothing
            // when the table is already present.
            if (oldVersion < 22) {
                TableUtils.createTableIfNotExists(connectionSource, IMSession.class);
            }

            // Runs the same ALTER as step 12. When step 12 already ran in this call, the column
            // exists, the ALTER throws, and the local catch prints it so that later steps still
            // run.
            if (oldVersion < 23) {
                try {
                    if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                        NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database, "ALTER TABLE TeamInfo ADD `queryMembersTimestamp` INTEGER DEFAULT 0;");
                    } else {
                        database.execSQL("ALTER TABLE TeamInfo ADD `queryMembersTimestamp` INTEGER DEFAULT 0;");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // topAccount and topAppkey share one try, so if the first ALTER throws, the second is
            // skipped.
            if (oldVersion < 24) {
                try {
                    if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                        NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database, "ALTER TABLE TeamInfo ADD `topAccount` TEXT;");
                    } else {
                        database.execSQL("ALTER TABLE TeamInfo ADD `topAccount` TEXT;");
                    }
                    if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                        NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database, "ALTER TABLE TeamInfo ADD `topAppkey` TEXT;");
                    } else {
                        database.execSQL("ALTER TABLE TeamInfo ADD `topAppkey` TEXT;");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Adds mute with default 0; a failure is printed and the upgrade continues.
            if (oldVersion < 25) {
                try {
                    if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                        NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database, "ALTER TABLE Session ADD `mute` INTEGER DEFAULT 0;");
                    } else {
                        database.execSQL("ALTER TABLE Session ADD `mute` INTEGER DEFAULT 0;");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Existing TeamInfo rows get business_type 0 from the default.
            if (oldVersion < 26) {
                try {
                    if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                        NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database, "ALTER TABLE TeamInfo ADD `business_type` INT default 0;");
                    } else {
                        database.execSQL("ALTER TABLE TeamInfo ADD `business_type` INT default 0;");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Existing Session rows get weight 0 from the default.
            if (oldVersion < 27) {
                try {
                    if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                        NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database, "ALTER TABLE Session ADD `weight` INT default 0;");
                    } else {
                        database.execSQL("ALTER TABLE Session ADD `weight` INT default 0;");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // client_custom has no default, so existing rows get NULL.
            if (oldVersion < 28) {
                try {
                    if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                        NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database, "ALTER TABLE TeamInfo ADD `client_custom` TEXT;");
                    } else {
                        database.execSQL("ALTER TABLE TeamInfo ADD `client_custom` TEXT;");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // Seven Session columns share one try. A failure at any ALTER skips the ones after it
            // and is logged through LogManager instead of printed.
            if (oldVersion < 29) {
                try {
                    if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                        NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database, "ALTER TABLE Session ADD `subTitle` TEXT;");
                    } else {
                        database.execSQL("ALTER TABLE Session ADD `subTitle` TEXT;");
                    }
                    if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                        NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database, "ALTER TABLE Session ADD `draft` TEXT;");
                    } else {
                        database.execSQL("ALTER TABLE Session ADD `draft` TEXT;");
                    }
                    if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                        NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database, "ALTER TABLE Session ADD `icon` TEXT;");
                    } else {
                        database.execSQL("ALTER TABLE Session ADD `icon` TEXT;");
                    }
                    if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                        NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database, "ALTER TABLE Session ADD `msgId` INT default 0;");
                    } else {
                        database.execSQL("ALTER TABLE Session ADD `msgId` INT default 0;");
                    }
                    if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                        NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database, "ALTER TABLE Session ADD `msgSendState` INT default 0;");
                    } else {
                        database.execSQL("ALTER TABLE Session ADD `msgSendState` INT default 0;");
                    }
                    if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                        NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database, "ALTER TABLE Session ADD `flags` INT default 0;");
                    } else {
                        database.execSQL("ALTER TABLE Session ADD `flags` INT default 0;");
                    }
                    if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                        NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database, "ALTER TABLE Session ADD `sidType` INT default 0;");
                    } else {
                        database.execSQL("ALTER TABLE Session ADD `sidType` INT default 0;");
                    }
                } catch (Exception exp) {
                    LogManager.get().e(exp);
                }
            }
            // Unlike the steps around it, step 30 has no local try/catch, so a failure here goes
            // to the outer catch and stops every later step.
            if (oldVersion < 30) {
                if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database, "ALTER TABLE Session ADD `appkey` TEXT;");
                } else {
                    database.execSQL("ALTER TABLE Session ADD `appkey` TEXT;");
                }
            }

            // Both CREATE INDEX statements lack IF NOT EXISTS and share one try, so if
            // msg_delivery_idx creation throws, msg_sid_delivery_idx is not attempted.
            if (oldVersion < 31) {
                try {
                    if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                        NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database, "CREATE INDEX `msg_delivery_idx` ON `Message` ( `msgDeliveryState` ASC )");
                        NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database, "CREATE INDEX `msg_sid_delivery_idx` ON `Message` ( `sId` ASC , `msgDeliveryState` ASC )");
                    } else {
                        database.execSQL("CREATE INDEX `msg_delivery_idx` ON `Message` ( `msgDeliveryState` ASC )");
                        database.execSQL("CREATE INDEX `msg_sid_delivery_idx` ON `Message` ( `sId` ASC , `msgDeliveryState` ASC )");
                    }
                } catch (Exception e) {
                    LogManager.get().e(e);
                }
            }

            // Adds the session id plus timestamp index that onCreate builds for new databases; a
            // failure is logged and the upgrade goes on.
            if (oldVersion < 32) {
                try {
                    if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                        NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database, "CREATE INDEX `msg_sid_timestamp_idx` ON `Message` ( `sId` ASC , `timestamp` ASC )");
                    } else {
                        database.execSQL("CREATE INDEX `msg_sid_timestamp_idx` ON `Message` ( `sId` ASC , `timestamp` ASC )");
                    }
                } catch (Exception e) {
                    LogManager.get().e(e);
                }
            }

            // recall_msg keys rows by mid, so it holds one row per message id. Without IF NOT
            // EXISTS, an already existing table makes this throw, and the error is only logged.
            if (oldVersion < 33) {
                try {
                    if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                        NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database, "CREATE TABLE `recall_msg` (`mid` TEXT NOT NULL,`timestamp` INTEGER NOT NULL,PRIMARY KEY(`mid`));");
                    } else {
                        database.execSQL("CREATE TABLE `recall_msg` (`mid` TEXT NOT NULL,`timestamp` INTEGER NOT NULL,PRIMARY KEY(`mid`));");
                    }
                } catch (Exception e) {
                    LogManager.get().e(e);
                }
            }
            // Creates the TopicInfo table only if it is missing, so a rerun leaves existing topic
            // rows alone.
            if (oldVersion < 34) {
                try {
                    TableUtils.createTableIfNotExists(connectionSource, TopicInfo.class);
                } catch (Exception e) {
                    LogManager.get().e(e);
                }
            }
            // Default 0 fills updateTime for existing topic_info rows; a failure is logged and the
            // upgrade still reaches the master info save.
            if (oldVersion < 35) {
                try {
                    if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
                        NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database, "ALTER TABLE topic_info ADD `updateTime` BIGINT default 0;");
                    } else {
                        database.execSQL("ALTER TABLE topic_info ADD `updateTime` BIGINT default 0;");
                    }
                } catch (Exception e) {
                    LogManager.get().e(e);
                }
            }
            // Saves RepairKit master info again after the schema changes, to the same "-mbak" path
            // and key as onCreate; skipped when the outer catch fires.
            RepairKit.MasterInfo.save(database, database.getPath() + "-mbak", cipherKey.getBytes());
        } catch (final Exception e) {
            LogManager.get().e(e);
            // The same exception is logged and passed to every registered ImOptionListener;
            // onUpgrade does not rethrow it.
            ListenerHub.get().getListeners(ImOptionListener.class).stream().forEach(listener -> listener.report(e));
        }
        // The elapsed time is logged after both success and failure, because it sits outside the
        // try/catch.
        LogManager.get().d("onUpgrade cost:" + (System.currentTimeMillis() - start) + "ms");
    }

    /**
     * Closes the shared instance, which need not be this object. The finally block clears the
     * reference even if close throws, so the next getInstance() creates a new helper from the
     * current config.
     */
    @Override
    public void release() {
        try {
            if (instance != null) {
                instance.close();
            }
        } catch (Exception e) {
            // Only the exception message is logged, not the stack trace.
            LogManager.get().e(e.getMessage());
        } finally {
            instance = null;
        }
    }

}
