package com.obvivex.emmsdk.base.db;

import android.content.Context;
import android.os.Environment;

import com.obvivex.seccom.database.sqlite.SQLiteDatabase;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.logging2.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;

@NBSInstrumented
public class SecurityDbHelper {

    public static final String TAG = SecurityDbHelper.class.getSimpleName();
    public Context context;
    public SecurityDbHelper(Context context){
        this.context = context;
    }


    /**
     * 获取db文件
     */
    private File getDbFile(String name) {
        String fileSeparator = File.separator;
        // Resolves to <data dir>/data/<package>/databases/<name>; with /data and package
        // com.example.app, mdm.db becomes /data/data/com.example.app/databases/mdm.db. Callers
        // read a null result as nothing to do.
        String dbPath = Environment.getDataDirectory().getAbsolutePath() + fileSeparator
                + "data" + fileSeparator + context.getPackageName() + fileSeparator + "databases" + fileSeparator + name;
        File dbFile = new File(dbPath);
        if (dbFile.exists()) {
            return dbFile;
        }
        return null;
    }

    /**
     * 判断db文件是否加密
     *
     * @return 是返回true， 否返回false
     */
    private boolean isEncrypted(String name) throws IOException {
        FileInputStream fileInputStream = null;
        try {
            File dbFile = getDbFile(name);
            if (dbFile == null) {
                return false;
            }
            fileInputStream = new FileInputStream(dbFile);
            // A read that returns fewer than six bytes leaves the rest zero, so the comparison
            // then fails and the file counts as encrypted.
            byte[] bytes = new byte[6];
            int readResult = fileInputStream.read(bytes, 0, bytes.length);
            Logger.logDebug(TAG, "read result:" + readResult);
            if (Arrays.equals(bytes, "SQLite".getBytes())) {
                return false;
            } else {
                return true;
            }
        } catch (IOException e) {
            Logger.logError(TAG, "exception while encrypt db file" + e);
            return false;
        } finally {
            if (fileInputStream != null) {
                fileInputStream.close();
            }
        }
    }

    private synchronized void upgradeDb(String name, String key){
        try {
            // Only files that still carry the plain header are rekeyed, so a second run leaves an
            // already converted file alone.
            if (!isEncrypted(name)) {
                encryptDb(name, key);
            }
        } catch (Exception e) {
            Logger.logError(TAG, "exception while upgrade db:" + e);
        }
    }


    /**
     * 即rekey操作
     */
    private boolean encryptDb(String name, String key) {
        // 加密操作
        File dbFile = getDbFile(name);
        if (dbFile != null) {
            // 加密
            try {
                Logger.logDebug(TAG, "upgrade db file to security db start");
                Logger.logDebug(TAG, "db file path:" + dbFile.getAbsolutePath());
                SQLiteDatabase encryptDb = SQLiteDatabase.openDatabase(dbFile.getAbsolutePath(), "".getBytes(), null, 0);
                try {
                    encryptDb.execSQL("PRAGMA rekey='aes256:" + key + "';");
                } finally {
                    encryptDb.close();
                }
                Logger.logDebug(TAG, "upgrade db file to security db finish");
                return true;
            } catch (Exception e) {
                Logger.logError(TAG, "exception while upgrade db file:" + e);
            }
        }
        return false;
    }

    /**
     * Synchronized so that concurrent calls cannot rekey the same file at the same time.
     */
    public synchronized void upgradeDatabases(String password){
        upgradeDb("mdm.db", password);
        upgradeDb("nq_pineapple_app.db", password);
    }
}
