package com.drarezo.sticker.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.sticker.db.ReplyStickerDao;
import app.sticker.db.ReplyStickerDao2;
import app.sticker.db.StickerDao;
import app.sticker.db.StickerDaoImpl;
import app.sticker.db.StickerPackageDao;
import app.sticker.db.StickerPackageDao_Impl;

/**
 * The implementation of {@link StickerDatabase} that Room's compiler generates (version 5), which
 * Room.databaseBuilder looks up by name. The reply_sticker table takes the form its migrations
 * (2 to 3, 3 to 4) give it, so that a migrated file and a new one pass the same schema check.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StickerDatabase_Impl extends StickerDatabase {

  static final String CREATE_STICKER = "CREATE TABLE IF NOT EXISTS `Sticker` (`id` TEXT NOT NULL, `name` TEXT, `bigPicUrl` TEXT, `smallPicUrl` TEXT, `packageId` TEXT NOT NULL, `bigPicWidth` INTEGER NOT NULL, `bigPicHeight` INTEGER NOT NULL, `seq` INTEGER NOT NULL, `names` TEXT, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`id`, `packageId`))";

  static final String CREATE_STICKER_PACKAGE = "CREATE TABLE IF NOT EXISTS `StickerPackage` (`id` TEXT NOT NULL, `lastUpdateTime` TEXT, `name` TEXT, `packUrl` TEXT, `bigPicUrl` TEXT, `smallPicUrl` TEXT, `size` TEXT, `summary` TEXT, `deprecated` INTEGER NOT NULL, `userAdd` INTEGER NOT NULL, `seq` INTEGER NOT NULL, `names` TEXT, `summarys` TEXT, `recommend` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))";

  static final String CREATE_PACKAGE_CONFIG = "CREATE TABLE IF NOT EXISTS `package_config` (`id` TEXT NOT NULL, `lastQueryTimestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))";

  static final String CREATE_REPLY_STICKER = "CREATE TABLE IF NOT EXISTS `reply_sticker` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mid` TEXT NOT NULL, `sticker_id` TEXT NOT NULL, `sender_name` TEXT NOT NULL, `sender_id` TEXT NOT NULL, `sender_appkey` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `emoticon_id` INTEGER)";

  static final String CREATE_REPLY_STICKER_INDEX = "CREATE UNIQUE INDEX IF NOT EXISTS `index_unique` ON `reply_sticker` (`mid`, `sender_id`, `sender_appkey`, `timestamp`)";

  /** The md5 of the five statements above, joined by newlines. */
  static final String IDENTITY_HASH = "6cdaf1e8c47f97add23b94cf617c213d";

  private volatile StickerPackageDao _stickerPackageDao;

  private volatile ReplyStickerDao _replyStickerDao;

  private volatile StickerDao _stickerDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL(CREATE_STICKER);
        _db.execSQL(CREATE_STICKER_PACKAGE);
        _db.execSQL(CREATE_PACKAGE_CONFIG);
        _db.execSQL(CREATE_REPLY_STICKER);
        _db.execSQL(CREATE_REPLY_STICKER_INDEX);
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Sticker`");
        _db.execSQL("DROP TABLE IF EXISTS `StickerPackage`");
        _db.execSQL("DROP TABLE IF EXISTS `package_config`");
        _db.execSQL("DROP TABLE IF EXISTS `reply_sticker`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsSticker = new HashMap<String, TableInfo.Column>(10);
        _columnsSticker.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSticker.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSticker.put("bigPicUrl", new TableInfo.Column("bigPicUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSticker.put("smallPicUrl", new TableInfo.Column("smallPicUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSticker.put("packageId", new TableInfo.Column("packageId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSticker.put("bigPicWidth", new TableInfo.Column("bigPicWidth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSticker.put("bigPicHeight", new TableInfo.Column("bigPicHeight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSticker.put("seq", new TableInfo.Column("seq", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSticker.put("names", new TableInfo.Column("names", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSticker.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final RoomOpenHelper.ValidationResult _sticker = check(_db, new TableInfo("Sticker", _columnsSticker,
            new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0)), "Sticker(com.drarezo.sticker.model.Sticker)");
        if (!_sticker.isValid) {
          return _sticker;
        }
        final HashMap<String, TableInfo.Column> _columnsStickerPackage = new HashMap<String, TableInfo.Column>(14);
        _columnsStickerPackage.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerPackage.put("lastUpdateTime", new TableInfo.Column("lastUpdateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerPackage.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerPackage.put("packUrl", new TableInfo.Column("packUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerPackage.put("bigPicUrl", new TableInfo.Column("bigPicUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerPackage.put("smallPicUrl", new TableInfo.Column("smallPicUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerPackage.put("size", new TableInfo.Column("size", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerPackage.put("summary", new TableInfo.Column("summary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerPackage.put("deprecated", new TableInfo.Column("deprecated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerPackage.put("userAdd", new TableInfo.Column("userAdd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerPackage.put("seq", new TableInfo.Column("seq", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerPackage.put("names", new TableInfo.Column("names", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerPackage.put("summarys", new TableInfo.Column("summarys", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerPackage.put("recommend", new TableInfo.Column("recommend", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final RoomOpenHelper.ValidationResult _stickerPackage = check(_db, new TableInfo("StickerPackage", _columnsStickerPackage,
            new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0)), "StickerPackage(com.drarezo.sticker.model.StickerPackage)");
        if (!_stickerPackage.isValid) {
          return _stickerPackage;
        }
        final HashMap<String, TableInfo.Column> _columnsPackageConfig = new HashMap<String, TableInfo.Column>(2);
        _columnsPackageConfig.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackageConfig.put("lastQueryTimestamp", new TableInfo.Column("lastQueryTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final RoomOpenHelper.ValidationResult _packageConfig = check(_db, new TableInfo("package_config", _columnsPackageConfig,
            new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0)), "package_config(com.drarezo.sticker.model.PackageConfig)");
        if (!_packageConfig.isValid) {
          return _packageConfig;
        }
        final HashMap<String, TableInfo.Column> _columnsReplySticker = new HashMap<String, TableInfo.Column>(8);
        _columnsReplySticker.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReplySticker.put("mid", new TableInfo.Column("mid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReplySticker.put("sticker_id", new TableInfo.Column("sticker_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReplySticker.put("sender_name", new TableInfo.Column("sender_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReplySticker.put("sender_id", new TableInfo.Column("sender_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReplySticker.put("sender_appkey", new TableInfo.Column("sender_appkey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReplySticker.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReplySticker.put("emoticon_id", new TableInfo.Column("emoticon_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.Index> _indicesReplySticker = new HashSet<TableInfo.Index>(1);
        _indicesReplySticker.add(new TableInfo.Index("index_unique", true, Arrays.asList("mid", "sender_id", "sender_appkey", "timestamp")));
        final RoomOpenHelper.ValidationResult _replySticker = check(_db, new TableInfo("reply_sticker", _columnsReplySticker,
            new HashSet<TableInfo.ForeignKey>(0), _indicesReplySticker), "reply_sticker(com.drarezo.sticker.model.ReplySticker)");
        if (!_replySticker.isValid) {
          return _replySticker;
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  /** Compares the table as the file has it with what the entity expects. */
  static RoomOpenHelper.ValidationResult check(SupportSQLiteDatabase _db, TableInfo expected, String what) {
    final TableInfo _existing = TableInfo.read(_db, expected.name);
    if (!expected.equals(_existing)) {
      return new RoomOpenHelper.ValidationResult(false, what + ".\n"
          + " Expected:\n" + expected + "\n"
          + " Found:\n" + _existing);
    }
    return new RoomOpenHelper.ValidationResult(true, null);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Sticker", "StickerPackage", "package_config", "reply_sticker");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Sticker`");
      _db.execSQL("DELETE FROM `StickerPackage`");
      _db.execSQL("DELETE FROM `package_config`");
      _db.execSQL("DELETE FROM `reply_sticker`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(StickerPackageDao.class, StickerPackageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ReplyStickerDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(StickerDao.class, StickerDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public StickerPackageDao getPackageDao() {
    if (_stickerPackageDao != null) {
      return _stickerPackageDao;
    } else {
      synchronized (this) {
        if (_stickerPackageDao == null) {
          _stickerPackageDao = new StickerPackageDao_Impl(this);
        }
        return _stickerPackageDao;
      }
    }
  }

  @Override
  public ReplyStickerDao getReplyStickerDao() {
    if (_replyStickerDao != null) {
      return _replyStickerDao;
    } else {
      synchronized (this) {
        if (_replyStickerDao == null) {
          _replyStickerDao = new ReplyStickerDao2(this);
        }
        return _replyStickerDao;
      }
    }
  }

  @Override
  public StickerDao getPackageConfigDao() {
    if (_stickerDao != null) {
      return _stickerDao;
    } else {
      synchronized (this) {
        if (_stickerDao == null) {
          _stickerDao = new StickerDaoImpl(this);
        }
        return _stickerDao;
      }
    }
  }
}
