/*
 * Holds the schema steps that take the sticker database from version 1 to 5, one step per version,
 * which Room chains in order when opening an older file. Afterwards Room checks the tables against
 * the entity classes, so each statement must match what those entities declare.
 */
package com.drarezo.sticker.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

// 迁移方法
object StickerDatabaseMigrations {
    const val VERSION_1 = 1
    const val VERSION_2 = 2
    const val VERSION_3 = 3
    const val VERSION_4 = 4
    const val VERSION_5 = 5

    fun getMigration1To2(): Migration {
        return MIGRATION_1_2
    }

    fun getMigration2To3(): Migration {
        return MIGRATION_2_3
    }

    fun getMigration3To4(): Migration {
        return MIGRATION_3_4
    }

    fun getMigration4To5(): Migration {
        return MIGRATION_4_5
    }

    @JvmField
    val MIGRATION_1_2: Migration = object : Migration(VERSION_1, VERSION_2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE `StickerPackage` ADD COLUMN `summarys` TEXT")
        }
    }

    @JvmField
    val MIGRATION_2_3: Migration = object : Migration(VERSION_2, VERSION_3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `reply_sticker` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`mid` TEXT NOT NULL, `sticker_id` TEXT NOT NULL, " +
                    "`sender_name` TEXT NOT NULL, `sender_id` TEXT NOT NULL, " +
                    "`sender_appkey` TEXT NOT NULL, " +
                    "`timestamp` INTEGER NOT NULL)")
            // Rows that repeat the same mid, sender_id, sender_appkey and timestamp are rejected
            // by this unique index.
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_unique` ON `reply_sticker` (`mid`, `sender_id`, `sender_appkey`, `timestamp`)")
        }
    }

    @JvmField
    val MIGRATION_3_4: Migration = object : Migration(VERSION_3, VERSION_4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE `reply_sticker` ADD `emoticon_id` INTEGER;")
        }
    }

    @JvmField
    val MIGRATION_4_5: Migration = object : Migration(VERSION_4, VERSION_5) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // SQLite accepts a NOT NULL column on an existing table only with a default, so
            // existing packages get recommend 0.
            database.execSQL("ALTER TABLE `StickerPackage` ADD `recommend` INTEGER NOT NULL DEFAULT 0 ;")
        }
    }
}
