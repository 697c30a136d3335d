package com.branoro.oss.db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.upload.db.FileInfoEntity

/**
 * The records of OSS transfers (table FileInfo, one row per task id): where the file is, how much of
 * it has been moved, its state and last error, so an interrupted transfer can be resumed or its file
 * found again.
 */
class OssRepository(context: Context) {

    private val helper = OssDbHelper(context.applicationContext ?: context)

    fun query(id: String): FileInfoEntity? {
        helper.readableDatabase.query(TABLE, null, "$COL_ID = ?", arrayOf(id), null, null, null).use { cursor ->
            if (!cursor.moveToFirst()) {
                return null
            }
            return FileInfoEntity(cursor.getString(cursor.getColumnIndexOrThrow(COL_ID)),
                    cursor.getString(cursor.getColumnIndexOrThrow(COL_PATH))).apply {
                modifyTime = cursor.getLong(cursor.getColumnIndexOrThrow(COL_MODIFY))
                bytesSoFar = cursor.getLong(cursor.getColumnIndexOrThrow(COL_SOFAR))
                totalBytes = cursor.getLong(cursor.getColumnIndexOrThrow(COL_TOTAL))
                error = cursor.getString(cursor.getColumnIndexOrThrow(COL_ERROR))
                state = cursor.getString(cursor.getColumnIndexOrThrow(COL_STATE))
                md5 = cursor.getString(cursor.getColumnIndexOrThrow(COL_MD5)) ?: ""
            }
        }
    }

    /** Adds the record, or replaces the one of the same id. */
    fun insert(entity: FileInfoEntity) {
        val values = ContentValues().apply {
            put(COL_ID, entity.id)
            put(COL_PATH, entity.path)
            put(COL_MODIFY, entity.modifyTime)
            put(COL_SOFAR, entity.bytesSoFar)
            put(COL_TOTAL, entity.totalBytes)
            put(COL_ERROR, entity.error)
            put(COL_STATE, entity.state)
            put(COL_MD5, entity.md5)
        }
        helper.writableDatabase.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun delete(id: String) {
        helper.writableDatabase.delete(TABLE, "$COL_ID = ?", arrayOf(id))
    }

    private class OssDbHelper(context: Context) : SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE IF NOT EXISTS $TABLE ($COL_ID TEXT NOT NULL PRIMARY KEY, $COL_PATH TEXT NOT NULL, " +
                    "$COL_MODIFY INTEGER NOT NULL DEFAULT 0, $COL_SOFAR INTEGER NOT NULL DEFAULT 0, " +
                    "$COL_TOTAL INTEGER NOT NULL DEFAULT 0, $COL_ERROR TEXT, $COL_STATE TEXT, $COL_MD5 TEXT NOT NULL DEFAULT '')")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            db.execSQL("DROP TABLE IF EXISTS $TABLE")
            onCreate(db)
        }
    }

    companion object {
        private const val DB_NAME = "oss_transfer.db"
        private const val DB_VERSION = 1
        private const val TABLE = "FileInfo"
        private const val COL_ID = "id"
        private const val COL_PATH = "path"
        private const val COL_MODIFY = "modify"
        private const val COL_SOFAR = "sofar"
        private const val COL_TOTAL = "total"
        private const val COL_ERROR = "error"
        private const val COL_STATE = "state"
        private const val COL_MD5 = "md5"

        @Volatile
        private var instance: OssRepository? = null

        @JvmStatic
        fun get(context: Context): OssRepository {
            return instance ?: synchronized(this) {
                instance ?: OssRepository(context).also { instance = it }
            }
        }
    }
}
