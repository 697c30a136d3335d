/*
 * Opens the app's database through OrmLite on WCDB, creates the fileInfo and transmission tables,
 * and migrates older schemas. FileDao and TransmissionDao reach the database only through
 * getHelper, which builds one helper lazily and caches it. Both DAOs are fetched once, when a
 * helper is constructed. close() clears the cache, so the next getHelper call builds a new helper
 * and reopens the database.
 */
package com.drarezo.lenovo.database

import android.content.Context
import android.text.TextUtils
import android.util.StringBuilderPrinter
import androidx.annotation.RestrictTo
import com.j256.ormlite.android.apptools.OrmLiteCipherSqliteOpenHelper
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils
import com.drarezo.lenovo.model.FileInfo
import com.drarezo.lenovo.model.TransmissionInfo
import com.drarezo.log.MLog
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.tencent.wcdb.database.SQLiteDatabase

/**
 * The constructor passes a null key when isDebug is true, and the bytes of DATABASE_KEY otherwise;
 * getHelper always passes true.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
@NBSInstrumented
class LenovoDatabaseHelper(context: Context, databaseName: String, isDebug: Boolean)
    : OrmLiteCipherSqliteOpenHelper(context, databaseName,
        if (isDebug)
            null
        else DATABASE_KEY.toByteArray(), null, null, DATABASE_VERSION, null) {

    var mContext: Context = context

    var fileDao: Dao<FileInfo, Long>
    var transmissionDao: Dao<TransmissionInfo, Long>

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this block runs
     * after mContext is set and before isDebug and mName.
     */
    init {
        fileDao = getDao(FileInfo::class.java)
        transmissionDao = getDao(TransmissionInfo::class.java)
    }

    var isDebug: Boolean = isDebug
    var mName: String = databaseName

    override fun close() {
        val database = readableDatabase
        if (database != null && database.isOpen) {
            // A pending transaction is ended first, so the handle is not closed while it is still
            // inside a transaction.
            if (database.inTransaction()) {
                database.endTransaction()
            }
            database.close()
        }
        super.close()
        // Without this reset, getHelper would keep returning this closed helper.
        helper = null
    }

    /**
     * Writes the database's verbose diagnostic dump into a string through StringBuilderPrinter.
     */
    fun dump(): String {
        val sb = StringBuilder()
        val p = StringBuilderPrinter(sb)
        val db = readableDatabase
        db.dump(p, true)
        return sb.toString()
    }

    override fun onConfigure(db: SQLiteDatabase) {
        //开启预写式日志
        db.enableWriteAheadLogging()
        db.setAsyncCheckpointEnabled(true)
    }

    @Throws(RuntimeException::class)
    override fun onCreate(db: SQLiteDatabase, connectionSource: ConnectionSource) {
        MLog.i("Creating new encrypted database.")
        // A failure is logged and rethrown as RuntimeException, so opening the database fails
        // rather than carrying on without tables.
        try {
            TableUtils.createTableIfNotExists(connectionSource, FileInfo::class.java)
            TableUtils.createTableIfNotExists(connectionSource, TransmissionInfo::class.java)
        } catch (e: Exception) {
            MLog.e("Can't create database:" + e.message)
            throw RuntimeException(e)
        }

    }

    @Throws(RuntimeException::class)
    override fun onUpgrade(db: SQLiteDatabase, connectionSource: ConnectionSource, oldVersion: Int, newVersion: Int) {
        try {
            MLog.i(TAG, "onUpgrade,oldVersion=$oldVersion,newVersion=$newVersion")
            // Each step is its own when, so steps add up: a version-2 database runs all three
            // steps, while a version-4 database runs only the last one.
            when {
                oldVersion < 3 -> {
                    db.execSQL("ALTER TABLE transmission ADD `url` TEXT;")
                    db.execSQL("ALTER TABLE transmission ADD `path` TEXT;")
                }
            }

            when {
                oldVersion < 4 -> {
                    db.execSQL("ALTER TABLE transmission ADD `identifier` TEXT;")
                }
            }

            when {
                oldVersion < 5 -> {
                    db.execSQL("ALTER TABLE transmission ADD `upload_id` TEXT;")
                    db.execSQL("ALTER TABLE transmission ADD `finishBlockIndex` INTEGER DEFAULT -1;")
                    db.execSQL("ALTER TABLE transmission ADD `totalBlockCount` INTEGER DEFAULT 1;")

                    db.execSQL("ALTER TABLE fileInfo ADD `disk_path` TEXT;")
                    db.execSQL("ALTER TABLE fileInfo ADD `fileHashList` TEXT;")
                    db.execSQL("ALTER TABLE fileInfo ADD `groupId` TEXT;")
                    db.execSQL("ALTER TABLE fileInfo ADD `fileByteSize` INTEGER DEFAULT 1;;")
                    db.execSQL("ALTER TABLE fileInfo ADD `fileName` TEXT;")
                }
            }
        } catch (e: Exception) {
            MLog.e("Can't drop databases:" + e.message)
            throw RuntimeException(e)
        }

    }

    companion object {
        val TAG = LenovoDatabaseHelper::class.java.name

        const val DATABASE_NAME = "lenovo_netdisk.db"

        /**
         * Raising this above the stored version makes onUpgrade run, and each new step there needs
         * its own oldVersion check.
         */
        private const val DATABASE_VERSION = 5

        private const val DATABASE_KEY = "<database-key>"

        @Volatile
        private var helper: LenovoDatabaseHelper? = null

        fun getHelper(context: Context): LenovoDatabaseHelper {
            // A cached helper that was opened under another name is dropped before the lookup.
            if (helper != null && !TextUtils.equals(DATABASE_NAME, helper?.mName)) {
                helper = null
            }
            var current = helper
            // Double-checked locking: the volatile read skips the lock once a helper exists, and
            // the second read inside synchronized stops two threads from each building a helper.
            if (current == null) {
                synchronized(LenovoDatabaseHelper::class.java) {
                    current = helper
                    if (current == null) {
                        current = LenovoDatabaseHelper(context, DATABASE_NAME, true)
                        helper = current
                    }
                }
            }
            return current!!
        }
    }

}
