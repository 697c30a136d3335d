/*
 * Creates and upgrades the app's local SQLite schema through the SQLiteOpenHelper callbacks.
 * onCreate builds every table with CREATE TABLE IF NOT EXISTS. onUpgrade reruns two of those
 * creators, then adds tables and columns step by step depending on the stored schema version.
 * Every statement is built in a StringBuffer, logged, and sent down one of two paths: the
 * NBSSQLiteInstrumentation path when the database object is also an
 * android.database.sqlite.SQLiteDatabase, otherwise straight to the helper's own execSQL or
 * rawQuery. columnExists is a static probe that onUpgrade calls before altering POLICY_HISTORY.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import app.logging2.Logger;
import com.obvivex.emmsdk.api.EmmInternal;
import com.obvivex.seccom.database.sqlite.SQLiteDatabase;
import com.obvivex.seccom.database.sqlite.SQLiteOpenHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

/**
 * 数据库Helper类
 */
@NBSInstrumented
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Log tag shared by the Log.d and Log.e calls in this class; columnExists logs through Logger
     * under its own label instead.
     */
    public static final String TAG = "DBHelper";

    /**
     * Passes every argument unchanged to the superclass and adds no setup of its own, so the
     * schema comes only from onCreate and onUpgrade.
     */
    public DatabaseHelper(Context context, String name,
                          SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Builds MEDIA_DATA with an autoincrement key, a text path and the integer column
     * CREATE_DOMAI. IF NOT EXISTS lets both onCreate and every onUpgrade call run this without
     * failing on an existing table. It also means that a change to the column list here never
     * reaches a database that already has the table.
     */
    private void createMediaTable(SQLiteDatabase sqLiteDB) {
        StringBuffer mediaBuId = new StringBuffer();
        mediaBuId.append("CREATE TABLE IF NOT EXISTS MEDIA_DATA");
        mediaBuId.append("(");
        mediaBuId.append("_id INTEGER PRIMARY KEY AUTOINCREMENT");
        mediaBuId.append(",MEDIA_PATH TEXT ");
        mediaBuId.append(",CREATE_DOMAI INTEGER ");
        mediaBuId.append(")");
        Log.d(TAG, "exec sql:" + mediaBuId.toString());
        String createMediaBuId = mediaBuId.toString();
        // The cast through Object lets the instanceof test compile between the two unrelated
        // SQLiteDatabase types. Only when the object is the platform class does the statement go
        // through NBSSQLiteInstrumentation; otherwise it runs on the helper's own execSQL. Every
        // statement in this class uses this same two-way dispatch, so a new statement should
        // follow it.
        if (!((Object) sqLiteDB instanceof android.database.sqlite.SQLiteDatabase)) {
            sqLiteDB.execSQL(createMediaBuId);
        } else {
            NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) sqLiteDB, createMediaBuId);
        }
    }

    /**
     * Creates chat_audit, whose data columns are all TEXT, chatTime included, so times are stored
     * and compared as strings. onCreate calls this directly, and onUpgrade calls it only when the
     * version chain reaches 17.
     */
    private void createChatAuditTable(SQLiteDatabase sqLiteDB){
        StringBuffer chatAuditBuffer = new StringBuffer();
        chatAuditBuffer.append("CREATE TABLE IF NOT EXISTS chat_audit");
        chatAuditBuffer.append("(");
        chatAuditBuffer.append("_id INTEGER PRIMARY KEY AUTOINCREMENT");
        chatAuditBuffer.append(",account TEXT");
        chatAuditBuffer.append(",groupName TEXT");
        chatAuditBuffer.append(",nickName TEXT");
        chatAuditBuffer.append(",chatContent TEXT");
        chatAuditBuffer.append(",chatTime TEXT");
        chatAuditBuffer.append(",contentType TEXT");
        chatAuditBuffer.append(",pkgName TEXT");
        chatAuditBuffer.append(")");
        Log.d(TAG, "exec sql request chat audit :" + chatAuditBuffer.toString());
        String chatAuditSql = chatAuditBuffer.toString();

        // The test is written the other way round from its siblings, but the outcome is the same:
        // the platform class takes the instrumented path and anything else calls execSQL directly.
        if((Object) sqLiteDB instanceof android.database.sqlite.SQLiteDatabase){
            NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) sqLiteDB, chatAuditSql);
        }else{
            sqLiteDB.execSQL(chatAuditSql);
        }

    }

    /**
     * Creates sp_keys as a key/value table with no UNIQUE constraint on sp_key, so the schema
     * allows duplicate keys, and any one-value-per-key rule must be kept by the code that writes
     * to it. onUpgrade creates it for any version up to 15.
     */
    private void createSpKeysTable(SQLiteDatabase sqLiteDB){
        StringBuffer spkeysBuffer = new StringBuffer();
        spkeysBuffer.append("CREATE TABLE IF NOT EXISTS sp_keys");
        spkeysBuffer.append("(");
        spkeysBuffer.append("_id INTEGER PRIMARY KEY AUTOINCREMENT");
        spkeysBuffer.append(",sp_key TEXT");
        spkeysBuffer.append(",sp_value TEXT");
        spkeysBuffer.append(")");
        Log.d(TAG, "exec sql request sp keys:" + spkeysBuffer.toString());
        String spKeysTable = spkeysBuffer.toString();
        if(!((Object) sqLiteDB instanceof android.database.sqlite.SQLiteDatabase)){
            sqLiteDB.execSQL(spKeysTable);
        }else{
            NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) sqLiteDB, spKeysTable);
        }



    }

    /**
     * Creates WebApp, with enableSso and status as INTEGER and the other fields as TEXT. It is
     * called at the end of onCreate and unconditionally at the start of onUpgrade, which relies on
     * IF NOT EXISTS to make it a no-op once the table exists.
     */
    private void createWebAppTable(SQLiteDatabase sqLiteDB) {
        StringBuffer webAppTable = new StringBuffer();
        webAppTable.append("CREATE TABLE IF NOT EXISTS WebApp");
        webAppTable.append("(");
        webAppTable.append("_id INTEGER PRIMARY KEY AUTOINCREMENT");
        webAppTable.append(",appId TEXT");
        webAppTable.append(",appName TEXT ");
        webAppTable.append(",appUrl TEXT");
        webAppTable.append(",appIcon TEXT");
        webAppTable.append(",enableSso INTEGER");
        webAppTable.append(",loginType TEXT");
        webAppTable.append(",status INTEGER");
        webAppTable.append(",flownum TEXT");
        webAppTable.append(")");
        Log.d(TAG, "exec createWebAppTable sql:" + webAppTable.toString());
        String sqlWebAppTable = webAppTable.toString();
        if(!((Object) sqLiteDB instanceof android.database.sqlite.SQLiteDatabase)){
            sqLiteDB.execSQL(sqlWebAppTable);
        }else{
            NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) sqLiteDB, sqlWebAppTable);
        }

    }

    /**
     * Reports whether tableName has a column named columnName. It runs SELECT * with LIMIT 0,
     * which returns no rows but still carries the column names, then checks getColumnIndex. For
     * example, probing POLICY_HISTORY for ISALLOWAPP gives true under the onCreate schema. Any
     * exception, such as a missing table, is logged and yields false, so a false result cannot
     * tell a missing column from a missing table. tableName is concatenated into the SQL, so it
     * must be a plain table name.
     */
    public static boolean columnExists(SQLiteDatabase sqLiteDB, String tableName, String columnName) {

        Cursor cursor = null;
        boolean result = false;
        try {
            String sql = "SELECT * FROM "+tableName+" LIMIT 0";
            if(!((Object) sqLiteDB instanceof android.database.sqlite.SQLiteDatabase)){
                cursor = sqLiteDB.rawQuery(sql, null);
            }else{
                cursor = NBSSQLiteInstrumentation.rawQuery((android.database.sqlite.SQLiteDatabase) (Object) sqLiteDB, sql, null);
            }

            // getColumnIndex returns -1 for an unknown name; the null check covers a query path
            // that hands back no cursor.
            if (cursor != null && cursor.getColumnIndex(columnName) != -1) {
                result = true;
            }
        } catch (Exception e) {
            Logger.logError("checkColumnExist","exception:"+e );
        } finally {
            // Closing in finally releases the cursor whether the probe matched, found nothing or
            // threw.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Adds MIX_RULE to a POLICY_RULE table that lacks it. SQLite's ADD COLUMN fails if the column
     * already exists, and this runs without a check. onUpgrade reaches it only from the version-18
     * step.
     */
    private void addMixRuleColumn(SQLiteDatabase db){
        StringBuffer policyRule = new StringBuffer();
        policyRule.append("ALTER TABLE POLICY_RULE ");
        policyRule.append(" ADD COLUMN MIX_RULE TEXT");

        String tableInfo = policyRule.toString();
        if(!((Object) db instanceof android.database.sqlite.SQLiteDatabase)){
            db.execSQL(tableInfo);
        }else{
            NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, tableInfo);
        }
    }

    /**
     * Adds AUDIT_TYPE to uu_keyword_record with default -1, so rows already present at upgrade
     * read -1. The onCreate column declares no default, so on a freshly created database an insert
     * that omits it stores NULL. Like addMixRuleColumn, this fails if the column is already there.
     */
    private void addAuditTypeColumn(SQLiteDatabase db){
        StringBuffer chatAudit = new StringBuffer();
        chatAudit.append("ALTER TABLE uu_keyword_record ");
        chatAudit.append(" ADD COLUMN AUDIT_TYPE INTEGER ");
        chatAudit.append(" default -1");

        String tableInfo = chatAudit.toString();
        if(!((Object) db instanceof android.database.sqlite.SQLiteDatabase)){
            db.execSQL(tableInfo);
        }else{
            NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, tableInfo);
        }
    }

    /**
     * Builds the full schema in one pass. The policy, VPN, certificate, launcher, config, rule,
     * traffic, replay and request-failure tables are created inline, then the helper-built tables
     * follow, with APP_POLICY added only under one condition. No table declares a foreign key, so
     * the order between tables carries no constraint.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDB) {
        // POLICY_HISTORY already carries ISALLOWAPP, the column that onUpgrade probes with
        // columnExists and adds for tables that lack it.
        StringBuffer policyHistory = new StringBuffer();
        policyHistory.append("CREATE TABLE IF NOT EXISTS POLICY_HISTORY");
        policyHistory.append("(");
        policyHistory.append("_id INTEGER PRIMARY KEY AUTOINCREMENT");
        policyHistory.append(",FLOW_NUM TEXT");
        policyHistory.append(",PRIORITY INTEGER");
        policyHistory.append(",ORGIN_ID TEXT");
        policyHistory.append(",NAME TEXT");
        policyHistory.append(",DATA TEXT");
        policyHistory.append(",TYPE INTEGER");
        policyHistory.append(",ISALLOWAPP INTEGER");
        policyHistory.append(")");
        Log.d(TAG, "exec sql:" + policyHistory.toString());
        String tablePolicyHistory = policyHistory.toString();
        if(!((Object) sqLiteDB instanceof android.database.sqlite.SQLiteDatabase)){
            sqLiteDB.execSQL(tablePolicyHistory);
        }else{
            NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) sqLiteDB, tablePolicyHistory);
        }


        StringBuffer policyInfo = new StringBuffer();
        policyInfo.append("CREATE TABLE IF NOT EXISTS POLICY_INFO");
        policyInfo.append("(");
        policyInfo.append("_id INTEGER PRIMARY KEY AUTOINCREMENT");
        policyInfo.append(",FLOW_NUM TEXT");
        policyInfo.append(",DESC TEXT");
        policyInfo.append(",NAME TEXT");
        policyInfo.append(",IS_REMOVABLE TEXT");
        policyInfo.append(",REMOVAL_PWD TEXT");
        policyInfo.append(")");
        Log.d(TAG, "exec sql:" + policyInfo.toString());
        String tablePolicyInfo = policyInfo.toString();
        if(!((Object) sqLiteDB instanceof android.database.sqlite.SQLiteDatabase)){
            sqLiteDB.execSQL(tablePolicyInfo);
        }else{
            NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) sqLiteDB, tablePolicyInfo);
        }



        // Every VPN field is declared TEXT, including STATUS, REMEMBER_PWD and the enable flags,
        // so flag values are stored and compared as strings rather than integers.
        StringBuffer vpnInfo = new StringBuffer();
        vpnInfo.append("CREATE TABLE IF NOT EXISTS VPN_LIST");
        vpnInfo.append("(");
        vpnInfo.append("_id INTEGER PRIMARY KEY AUTOINCREMENT");
        vpnInfo.append(",NAME TEXT");
        vpnInfo.append(",TYPE TEXT");
        vpnInfo.append(",SERVER TEXT");
        vpnInfo.append(",USER_NAME TEXT");
        vpnInfo.append(",PWD TEXT");
        vpnInfo.append(",STATUS TEXT");
        vpnInfo.append(",REMEMBER_PWD TEXT");
        vpnInfo.append(",ENCRYPTION_LEVEL TEXT");
        vpnInfo.append(",L2TP_SECRET_ENABLE TEXT");
        vpnInfo.append(",IPSEC_PRESHARED_KEY TEXT");
        vpnInfo.append(")");
        Log.d(TAG, "exec sql:" + vpnInfo.toString());
        String tableVpnInfo = vpnInfo.toString();
        if(!((Object) sqLiteDB instanceof android.database.sqlite.SQLiteDatabase)){
            sqLiteDB.execSQL(tableVpnInfo);
        }else{
            NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) sqLiteDB, tableVpnInfo);
        }


        StringBuffer certHistory = new StringBuffer();
        certHistory.append("CREATE TABLE IF NOT EXISTS CERT_HISTORY");
        certHistory.append("(");
        certHistory.append("_id INTEGER PRIMARY KEY AUTOINCREMENT");
        certHistory.append(",CERT_ID TEXT");
        certHistory.append(",CERT_NAME TEXT");
        certHistory.append(",CERT_TYPE TEXT");
        certHistory.append(")");
        Log.d(TAG, "exec sql:" + certHistory.toString());
        String tableCertHistory = certHistory.toString();
        if(!((Object) sqLiteDB instanceof android.database.sqlite.SQLiteDatabase)){
            sqLiteDB.execSQL(tableCertHistory);
        }else{
            NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) sqLiteDB, tableCertHistory);
        }

        // Launcher settings keyed by UUID. SAFE_LAUNCHER_APP below has the same UUID column, which
        // is the only link between the two tables because no foreign key is declared.
        StringBuffer safeLauncher = new StringBuffer();
        safeLauncher.append("CREATE TABLE IF NOT EXISTS SAFE_LAUNCHER_SET");
        safeLauncher.append("(");
        safeLauncher.append("_id INTEGER PRIMARY KEY AUTOINCREMENT");
        safeLauncher.append(",UUID TEXT");
        safeLauncher.append(",ALLOW_LAUNCHER TEXT");
        safeLauncher.append(",REQ_AUTH_WHEN_ACCESS_OTHER_APPS TEXT");
        safeLauncher.append(",REQ_AUTH_WHEN_ACCESS_MDM TEXT");
        safeLauncher.append(",PASSWORD TEXT");
        safeLauncher.append(",APP_URL TEXT");
        safeLauncher.append(",ALLOW_NOTIFICATION_BAR TEXT");
        safeLauncher.append(",ALLOW_UNINSTALL_APP_FROM_MDM TEXT");
        safeLauncher.append(",VERSION TEXT");
        safeLauncher.append(")");
        Log.d(TAG, "exec sql:" + safeLauncher.toString());
        String tableSafeLauncherInfo = safeLauncher.toString();
        if(!((Object) sqLiteDB instanceof android.database.sqlite.SQLiteDatabase)){
            sqLiteDB.execSQL(tableSafeLauncherInfo);
        }else{
            NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) sqLiteDB, tableSafeLauncherInfo);
        }


        StringBuffer safeLauncherApp = new StringBuffer();
        safeLauncherApp.append("CREATE TABLE IF NOT EXISTS SAFE_LAUNCHER_APP");
        safeLauncherApp.append("(");
        safeLauncherApp.append("_id INTEGER PRIMARY KEY AUTOINCREMENT");
        safeLauncherApp.append(",UUID TEXT");
        safeLauncherApp.append(",APP_NAME TEXT");
        safeLauncherApp.append(",APP_PACKAGE_NAME TEXT");
        safeLauncherApp.append(")");
        Log.d(TAG, "exec sql:" + safeLauncherApp.toString());
        String tableSafeLauncherAppInfo = safeLauncherApp.toString();
        if(!((Object) sqLiteDB instanceof android.database.sqlite.SQLiteDatabase)){
            sqLiteDB.execSQL(tableSafeLauncherAppInfo);
        }else{
            NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) sqLiteDB, tableSafeLauncherAppInfo);
        }

        StringBuffer appConfig = new StringBuffer();
        appConfig.append("CREATE TABLE IF NOT EXISTS APP_CONFIG");
        appConfig.append("(");
        appConfig.append("_id INTEGER PRIMARY KEY AUTOINCREMENT");
        appConfig.append(",APP_ID TEXT");
        appConfig.append(",PKG_NAME TEXT");
        appConfig.append(",CONFIG TEXT");
        appConfig.append(")");
        Log.d(TAG, "exec sql:" + appConfig.toString());
        String tableAppConfig = appConfig.toString();
        if(!((Object) sqLiteDB instanceof android.database.sqlite.SQLiteDatabase)){
            sqLiteDB.execSQL(tableAppConfig);
        }else{
            NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) sqLiteDB, tableAppConfig);
        }


        // MIX_RULE is part of the fresh schema, so addMixRuleColumn is needed only for POLICY_RULE
        // tables that lack it.
        StringBuffer policyRule = new StringBuffer();
        policyRule.append("CREATE TABLE IF NOT EXISTS POLICY_RULE");
        policyRule.append("(");
        policyRule.append("_id INTEGER PRIMARY KEY AUTOINCREMENT");
        policyRule.append(",FLOW_NUM TEXT");
        policyRule.append(",DATA TEXT");
        policyRule.append(",TIME_RULE TEXT");
        policyRule.append(",LOC_RULE TEXT");
        policyRule.append(",MIX_RULE TEXT");
        policyRule.append(",ACTIVED INTEGER");
        policyRule.append(")");
        Log.d(TAG, "exec sql:" + policyRule.toString());
        String tablePolicyRule = policyRule.toString();
        if(!((Object) sqLiteDB instanceof android.database.sqlite.SQLiteDatabase)){
            sqLiteDB.execSQL(tablePolicyRule);
        }else{
            NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) sqLiteDB, tablePolicyRule);
        }


        // The LONG type name contains none of SQLite's affinity keywords, so these counters get
        // NUMERIC affinity, and a value such as 1048576 is still stored as an integer. DATE and
        // TIME are kept as text.
        StringBuffer trafficDaily = new StringBuffer();
        trafficDaily.append("CREATE TABLE IF NOT EXISTS TRAFFIC_DAILY");
        trafficDaily.append("(");
        trafficDaily.append("_id INTEGER PRIMARY KEY AUTOINCREMENT");
        trafficDaily.append(",DATE TEXT");
        trafficDaily.append(",TIME TEXT");
        trafficDaily.append(",MOBILE_TRAFFIC LONG");
        trafficDaily.append(",WIFI_TRAFFIC LONG");
        trafficDaily.append(",UPLOADED INTEGER");
        trafficDaily.append(")");
        Log.d(TAG, "exec sql:" + trafficDaily.toString());
        String createTidTable = trafficDaily.toString();
        if(!((Object) sqLiteDB instanceof android.database.sqlite.SQLiteDatabase)){
            sqLiteDB.execSQL(createTidTable);
        }else{
            NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) sqLiteDB, createTidTable);
        }


        // Same layout as TRAFFIC_DAILY, with EVENT in place of UPLOADED.
        StringBuffer trafficEvent = new StringBuffer();
        trafficEvent.append("CREATE TABLE IF NOT EXISTS TRAFFIC_EVENT");
        trafficEvent.append("(");
        trafficEvent.append("_id INTEGER PRIMARY KEY AUTOINCREMENT");
        trafficEvent.append(",DATE TEXT");
        trafficEvent.append(",TIME TEXT");
        trafficEvent.append(",MOBILE_TRAFFIC LONG");
        trafficEvent.append(",WIFI_TRAFFIC LONG");
        trafficEvent.append(",EVENT INTEGER");
        trafficEvent.append(")");
        Log.d(TAG, "exec sql:" + trafficEvent.toString());
        String tEventTable = trafficEvent.toString();
        if(!((Object) sqLiteDB instanceof android.database.sqlite.SQLiteDatabase)){
            sqLiteDB.execSQL(tEventTable);
        }else{
            NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) sqLiteDB, tEventTable);
        }



        // CMD and RESULT are stored as integers against a text FLOW_NUM, the same key type the
        // policy tables use.
        StringBuffer replayInfo = new StringBuffer();
        replayInfo.append("CREATE TABLE IF NOT EXISTS REPLAY_INFO");
        replayInfo.append("(");
        replayInfo.append("_id INTEGER PRIMARY KEY AUTOINCREMENT");
        replayInfo.append(",FLOW_NUM TEXT");
        replayInfo.append(",CMD INTEGER");
        replayInfo.append(",RESULT INTEGER");
        replayInfo.append(")");
        Log.d(TAG, "exec sql:" + replayInfo.toString());
        String createReplayInfo = replayInfo.toString();
        if(!((Object) sqLiteDB instanceof android.database.sqlite.SQLiteDatabase)){
            sqLiteDB.execSQL(createReplayInfo);
        }else{
            NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) sqLiteDB, createReplayInfo);
        }

        // The table name is lower-case, but SQLite table names are case-insensitive, so queries
        // may use either case.
        StringBuffer requestFailHistory = new StringBuffer();
        requestFailHistory.append("CREATE TABLE IF NOT EXISTS request_fail_history");
        requestFailHistory.append("(");
        requestFailHistory.append("_id INTEGER PRIMARY KEY AUTOINCREMENT");
        requestFailHistory.append(",REQUEST_COMMAND INTEGER");
        requestFailHistory.append(",REQUEST_URL TEXT");
        requestFailHistory.append(",REQUEST_CONTENT TEXT");
        requestFailHistory.append(")");
        Log.d(TAG, "exec sql request fail history:" + requestFailHistory.toString());
        String httpRequestTable = requestFailHistory.toString();
        if(!((Object) sqLiteDB instanceof android.database.sqlite.SQLiteDatabase)){
            sqLiteDB.execSQL(httpRequestTable);
        }else{
            NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) sqLiteDB, httpRequestTable);
        }

        // Both helpers are shared with onUpgrade, which calls createSpKeysTable for versions up to
        // 15 and createChatAuditTable at 17.
        createSpKeysTable(sqLiteDB);
        createChatAuditTable(sqLiteDB);

        // The fresh schema already has AUDIT_TYPE, so the ALTER path in onUpgrade applies only to
        // tables without it.
        StringBuffer keywordRecord = new StringBuffer();
        keywordRecord.append("CREATE TABLE IF NOT EXISTS uu_keyword_record");
        keywordRecord.append("(");
        keywordRecord.append("_id INTEGER PRIMARY KEY AUTOINCREMENT");
        keywordRecord.append(",APP_ID INTEGER");
        keywordRecord.append(",PACKAGE_NAME TEXT");
        keywordRecord.append(",APP_NAME TEXT");
        keywordRecord.append(",KEYWORD TEXT");
        keywordRecord.append(",CHAT_CONTENT TEXT");
        keywordRecord.append(",COLLECT_TIME TEXT");
        keywordRecord.append(",AUDIT_TYPE INTEGER");
        keywordRecord.append(")");
        Log.d(TAG, "exec sql:" + keywordRecord.toString());
        String tableKeywordRecordTable = keywordRecord.toString();
        if(!((Object) sqLiteDB instanceof android.database.sqlite.SQLiteDatabase)){
            sqLiteDB.execSQL(tableKeywordRecordTable);
        }else{
            NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) sqLiteDB, tableKeywordRecordTable);
        }

        // Per-package counters with START_TIME and END_TIME as text; LAST_TRAFFIC uses the same
        // NUMERIC-affinity LONG type as the other counters.
        StringBuffer traffic = new StringBuffer();
        traffic.append("CREATE TABLE IF NOT EXISTS TRAFFIC");
        traffic.append("(");
        traffic.append("_id INTEGER PRIMARY KEY AUTOINCREMENT");
        traffic.append(",PACKAGE_NAME TEXT ");
        traffic.append(",START_TIME TEXT");
        traffic.append(",END_TIME TEXT");
        traffic.append(",MOBILE_TRAFFIC LONG");
        traffic.append(",WIFI_TRAFFIC LONG");
        traffic.append(",LAST_TRAFFIC LONG");
        traffic.append(")");
        Log.d(TAG, "exec sql:" + traffic.toString());
        String tableUlinkTrafficTable = traffic.toString();
        if(!((Object) sqLiteDB instanceof android.database.sqlite.SQLiteDatabase)){
            sqLiteDB.execSQL(tableUlinkTrafficTable);
        }else{
            NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) sqLiteDB, tableUlinkTrafficTable);
        }

        // APP_POLICY exists only when EmmInternal.isPoliceIndustry() returns true at creation
        // time. onUpgrade never creates it, so code that reads this table must cope with its
        // absence. Its package column is spelled PACKAGE_NAEM, and queries must use that exact
        // name.
        if(EmmInternal.isPoliceIndustry()){
            StringBuffer appPolicyRule = new StringBuffer();
            appPolicyRule.append("CREATE TABLE IF NOT EXISTS APP_POLICY");
            appPolicyRule.append("(");
            appPolicyRule.append("_id INTEGER PRIMARY KEY AUTOINCREMENT");
            appPolicyRule.append(",PACKAGE_NAEM TEXT ");
            appPolicyRule.append(",THUMBPRINT TEXT");
            appPolicyRule.append(",APP_POLICY_TYPE INTEGER");
            appPolicyRule.append(",MODE INTEGER");
            appPolicyRule.append(",FLOW_NUM TEXT");
            appPolicyRule.append(")");
            Log.e(TAG, "exec sql:" + appPolicyRule.toString());
            String appPolicyTable = appPolicyRule.toString();
            if(!((Object) sqLiteDB instanceof android.database.sqlite.SQLiteDatabase)){
                sqLiteDB.execSQL(appPolicyTable);
            }else{
                NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) sqLiteDB, appPolicyTable);
            }

        }

        // WebApp, container_app_startup and MEDIA_DATA come last. WebApp and MEDIA_DATA are also
        // created again on upgrade, but container_app_startup is not.
        createWebAppTable(sqLiteDB);

        // The start and end timestamps are INTEGER columns, unlike the TEXT times in the traffic
        // tables.
        String startupTableSql = "CREATE TABLE IF NOT EXISTS container_app_startup" +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "_type INTEGER, " +
                "_p_name TEXT, " +
                "_s_timestamp INTEGER, " +
                "_e_timestamp INTEGER);";
        Log.d(TAG, "exec sql:" + startupTableSql);
        if(!((Object) sqLiteDB instanceof android.database.sqlite.SQLiteDatabase)){
            sqLiteDB.execSQL(startupTableSql);
        }else{
            NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) sqLiteDB, startupTableSql);
        }

        createMediaTable(sqLiteDB);

    }

    /**
     * On every call this first reruns the WebApp and MEDIA_DATA creators. When the versions
     * differ, it then patches POLICY_HISTORY and walks a chain of version steps, each raising
     * oldversion so the next one fires. Traced from 15: sp_keys is created and the value becomes
     * 16, the 16 step moves it to 17, chat_audit is created and it becomes 18, and the 18 step
     * adds MIX_RULE and AUDIT_TYPE. Starting at 18 runs only the column additions; 19 or higher
     * runs no step. newversion is used only in the inequality check.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDB, int oldversion, int newversion) {
        createWebAppTable(sqLiteDB);
        createMediaTable(sqLiteDB);

        // Equal versions skip the column patch and the version steps, leaving only the two table
        // creations above.
        if(oldversion != newversion){
            // The check comes first because ADD COLUMN fails on an existing column. If the probe
            // hits an exception it returns false, and the ALTER is attempted anyway.
            if (!columnExists(sqLiteDB, "POLICY_HISTORY", "ISALLOWAPP")) {

                if(!((Object) sqLiteDB instanceof android.database.sqlite.SQLiteDatabase)){
                    sqLiteDB.execSQL("ALTER TABLE POLICY_HISTORY ADD COLUMN ISALLOWAPP integer;");
                }else{
                    NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) sqLiteDB, "ALTER TABLE POLICY_HISTORY ADD COLUMN ISALLOWAPP integer;");
                }
            }

            // Covers every version up to 15 at once and jumps straight to 16, so versions below 15
            // have no separate step.
            if(oldversion <= 15 ){
                createSpKeysTable(sqLiteDB);
                oldversion = 16;
            }

            // Version 16 has no schema change of its own; it only advances the counter so that the
            // 17 step runs.
            if(oldversion == 16){
                oldversion ++;
            }

            // Reached both from a stored 17 and by falling through from the earlier steps, since
            // each step raises oldversion in place.
            if(oldversion == 17){
                createChatAuditTable(sqLiteDB);
                oldversion ++;
            }

            // This last step does not increment oldversion because nothing follows it, and its two
            // ALTERs run without the columnExists guard used for ISALLOWAPP.
            if( oldversion == 18){
                addMixRuleColumn(sqLiteDB);
                addAuditTypeColumn(sqLiteDB);
            }
        }
    }

}
