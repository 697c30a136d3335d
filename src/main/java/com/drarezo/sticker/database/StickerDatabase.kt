/*
 * Defines the Room database for stickers, packages, package configs and reply stickers, encrypted
 * through WCDB. Each user gets a separate file named after the user id and keyed by a passphrase
 * built from it, so getInstance must not run before the user id is set. The single instance lives
 * until close, which clears it, so the next getInstance builds a database from the user id current
 * at that time.
 */
package com.drarezo.sticker.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.sqlite.db.SupportSQLiteDatabase
import app.sticker.db.ReplyStickerDao
import app.sticker.db.StickerDao
import app.sticker.db.StickerLocaleConverter
import app.sticker.db.StickerPackageDao
import com.drarezo.sticker.core.StickerCore
import com.drarezo.sticker.model.PackageConfig
import com.drarezo.sticker.model.ReplySticker
import com.drarezo.sticker.model.Sticker
import com.drarezo.sticker.model.StickerPackage
import com.tencent.wcdb.database.SQLiteCipherSpec
import com.tencent.wcdb.room.db.WCDBOpenHelperFactory

@Database(
    entities = [Sticker::class, StickerPackage::class, PackageConfig::class, ReplySticker::class],
    version = 5,
    exportSchema = false
)
@TypeConverters(StickerLocaleConverter::class)
abstract class StickerDatabase : RoomDatabase() {
    companion object {
        @Volatile
        private var instance: StickerDatabase? = null

        /**
         * 获取sticker database单例
         *
         * @param context Context
         * @return StickerDatabase
         */
        @JvmStatic
        fun getInstance(context: Context): StickerDatabase {
            return instance ?: synchronized(this) {
                instance ?: buildDatabase(context.applicationContext).also { instance = it }
            }
        }

        private fun buildDatabase(context: Context): StickerDatabase {
            // Fails early because both the file name and the passphrase below depend on the user
            // id.
            if (StickerCore.getInstance().userId.isNullOrEmpty()) {
                throw IllegalStateException("Must set userId")
            }
            val cipherSpec: SQLiteCipherSpec = SQLiteCipherSpec()
                .setPageSize(4096)
                .setKDFIteration(64000)
            val factory: WCDBOpenHelperFactory = WCDBOpenHelperFactory()
                .passphrase(("acme_" + StickerCore.getInstance().userId).toByteArray())
                .cipherSpec(cipherSpec)
                .writeAheadLoggingEnabled(true)
                .asyncCheckpointEnabled(true)
            // Migrations cover each step from version 1 to 5. fallbackToDestructiveMigration
            // applies only when no path exists, such as a downgrade, and Room then recreates the
            // tables empty.
            return Room.databaseBuilder(context, StickerDatabase::class.java, "mc_sticker_" + StickerCore.getInstance().userId)
                .openHelperFactory(factory)
                .fallbackToDestructiveMigration()
                .addCallback(object : Callback() {
                    // Runs only when a user's database file is first created, and then deletes the
                    // file with the fixed name mc_sticker.db, which carries no user id.
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        context.getDatabasePath("mc_sticker.db")
                            .delete()
                    }
                })
                .addMigrations(StickerDatabaseMigrations.getMigration1To2())
                .addMigrations(StickerDatabaseMigrations.getMigration2To3())
                .addMigrations(StickerDatabaseMigrations.getMigration3To4())
                .addMigrations(StickerDatabaseMigrations.getMigration4To5())
                .build()
        }

        /**
         * 关闭instance
         */
        @JvmStatic
        fun closeInstance() {
            instance?.close()
        }
    }

    /**
     * Clearing the singleton keeps getInstance from returning a closed database. closeInstance
     * relies on this, since it only calls close.
     */
    override fun close() {
        super.close()
        instance = null
    }

    abstract val packageDao: StickerPackageDao
    abstract val replyStickerDao: ReplyStickerDao
    abstract val packageConfigDao: StickerDao
}
