/*
 * Stores and reads Sticker rows through Room. Writes go through an insertion adapter, a deletion
 * adapter or a pooled delete statement, and each runs inside a transaction. Reads bind their
 * arguments into pooled RoomSQLiteQuery objects, run them with DBUtil.query and copy each cursor
 * row into a new Sticker. One StickerLocaleConverter is shared by the insert binding and every
 * read, so the names map is turned into a string column and back in one format. Two methods return
 * LiveData that re-run their query whenever the STICKER table changes, and the blocking methods
 * other than replaceAll first assert that no suspending transaction is active.
 */
package app.sticker.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.drarezo.sticker.model.Sticker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Four read paths repeat the same column-to-setter mapping, so a change to a Sticker column must
 * be mirrored in the insert binding and in all four row-copy blocks.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StickerDaoImpl implements StickerDao {
  // Every statement, query and transaction in this class runs against this database, and the
  // adapters and the shared statement are bound to it in the constructor.
  public final RoomDatabase __db;

  // Used by both insert and insertAll, so inserting a Sticker that conflicts with an existing row
  // on a uniqueness constraint replaces that row instead of failing.
  public final EntityInsertionAdapter<Sticker> __insertionAdapterOfSticker;

  // Shared by the write binding and every read so the names column is always written and parsed by
  // the same instance.
  public final StickerLocaleConverter __stickerLocaleConverter = new StickerLocaleConverter();

  // Matches on both id and packageId, so a Sticker whose packageId differs from the stored row's
  // deletes nothing.
  public final EntityDeletionOrUpdateAdapter<Sticker> __deletionAdapterOfSticker;

  // Pooled statement for deleteByPackageId; acquire hands one out and release returns it so later
  // calls can reuse it.
  public final SharedSQLiteStatement __preparedStmtOfDeleteByPackage;

  // The three writers are built once here against the same database, so they share its connection
  // and transaction state.
  public StickerDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSticker = new EntityInsertionAdapter<Sticker>(__db) {
      @Override
      public String createQuery() {
        // Ten placeholders in column order; bind must fill indices 1 to 10 in exactly this order,
        // and index 2 is the `name` column even though it receives getContent().
        return "INSERT OR REPLACE INTO `Sticker` (`id`,`name`,`bigPicUrl`,`smallPicUrl`,`packageId`,`bigPicWidth`,`bigPicHeight`,`seq`,`names`,`updateTime`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Sticker value) {
        // Each String getter may return null, so it is checked and bound as SQL NULL rather than
        // passed to bindString.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getContent() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContent());
        }
        if (value.getBigPicUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBigPicUrl());
        }
        if (value.getSmallPicUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSmallPicUrl());
        }
        if (value.getPackageId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPackageId());
        }
        // Width, height and seq are bound directly with no null check, into the bigPicWidth,
        // bigPicHeight and seq columns.
        stmt.bindLong(6, value.getWidth());
        stmt.bindLong(7, value.getHeight());
        stmt.bindLong(8, value.getSeq());
        final String _tmp;
        // The names map becomes one string; a null result is stored as NULL, and the readers later
        // pass that NULL back to toLocaleMap.
        _tmp = __stickerLocaleConverter.toJson(value.getNames());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
        stmt.bindLong(10, value.getUpdateTime());
      }
    };
    this.__deletionAdapterOfSticker = new EntityDeletionOrUpdateAdapter<Sticker>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Sticker` WHERE `id` = ? AND `packageId` = ?";
      }

      // Only id and packageId are bound, so any other field of the passed Sticker has no effect
      // and an object holding just these two keys is enough to delete a row.
      @Override
      public void bind(SupportSQLiteStatement stmt, Sticker value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getPackageId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPackageId());
        }
      }
    };
    this.__preparedStmtOfDeleteByPackage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite treats table names without regard to case, so STICKER here is the same table as
        // `Sticker` in the adapters.
        final String _query = "DELETE FROM STICKER WHERE packageId = ?";
        return _query;
      }
    };
  }

  // Returns an empty list because the only converter this class uses is created in its own field,
  // so none has to be supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }

  @Override
  public void insert(final Sticker sticker) {
    // The write and the success mark sit inside try, so if insert throws, the mark is skipped and
    // endTransaction in finally rolls the insert back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSticker.insert(sticker);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<? extends Sticker> stickers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in under one transaction, so a failure on any element rolls back every
      // earlier element as well.
      __insertionAdapterOfSticker.insert(stickers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final List<? extends Sticker> sticker) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per element and sums the affected rows; for example
      // three stickers of which two are still stored give a total of 2.
      _total +=__deletionAdapterOfSticker.handleMultiple(sticker);
      __db.setTransactionSuccessful();
      // Returning from inside try still runs endTransaction in finally before the caller receives
      // the count.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByPackageId(final String packageId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPackage.acquire();
    int _argIndex = 1;
    // A null packageId binds NULL, and `packageId = NULL` is never true in SQL, so that call
    // deletes nothing.
    if (packageId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, packageId);
    }
    __db.beginTransaction();
    try {
      // The number of deleted rows is read here but discarded, since this method returns void.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByPackage.release(_stmt);
    }
  }

  @Override
  public void replaceAll(final String packageId, final List<? extends Sticker> list) {
    // Runs the interface's default replace logic inside a single transaction.
    __db.beginTransaction();
    try {
      // If the default method throws, setTransactionSuccessful is skipped and endTransaction rolls
      // back the transaction opened here, discarding writes made within it.
      StickerDao.super.replaceAll(packageId, list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int maxSeq(final String packageId) {
    // max over zero rows still yields one row holding NULL, which Android's SQLite cursor reads as
    // 0; seq values 3, 7 and 5 give 7, and a package with no stickers gives 0.
    final String _sql = "SELECT max(seq) FROM STICKER WHERE packageId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (packageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate query returns a row even with no matches, so the else branch only covers a
      // cursor that has no rows at all.
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp;
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Sticker> queryByPackageIdAsc(final String packageId) {
    // Returns the package's stickers from lowest to highest seq, so the first element has the
    // smallest seq.
    final String _sql = "SELECT * FROM STICKER WHERE packageId = ? ORDER BY seq ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (packageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow fails
      // at once if the table lacks any of these ten columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBigPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bigPicUrl");
      final int _cursorIndexOfSmallPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "smallPicUrl");
      final int _cursorIndexOfPackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "packageId");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "bigPicWidth");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "bigPicHeight");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfNames = CursorUtil.getColumnIndexOrThrow(_cursor, "names");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      // Sized from the row count so the list does not grow while rows are copied.
      final List<Sticker> _result = new ArrayList<Sticker>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Sticker _item;
        _item = new Sticker();
        final String _tmpId;
        // Nullable text columns are checked with isNull first so a stored NULL becomes a Java null
        // rather than whatever getString would make of it.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        _item.setContent(_tmpContent);
        final String _tmpBigPicUrl;
        if (_cursor.isNull(_cursorIndexOfBigPicUrl)) {
          _tmpBigPicUrl = null;
        } else {
          _tmpBigPicUrl = _cursor.getString(_cursorIndexOfBigPicUrl);
        }
        _item.setBigPicUrl(_tmpBigPicUrl);
        final String _tmpSmallPicUrl;
        if (_cursor.isNull(_cursorIndexOfSmallPicUrl)) {
          _tmpSmallPicUrl = null;
        } else {
          _tmpSmallPicUrl = _cursor.getString(_cursorIndexOfSmallPicUrl);
        }
        _item.setSmallPicUrl(_tmpSmallPicUrl);
        final String _tmpPackageId;
        if (_cursor.isNull(_cursorIndexOfPackageId)) {
          _tmpPackageId = null;
        } else {
          _tmpPackageId = _cursor.getString(_cursorIndexOfPackageId);
        }
        _item.setPackageId(_tmpPackageId);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        _item.setWidth(_tmpWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        _item.setHeight(_tmpHeight);
        final int _tmpSeq;
        _tmpSeq = _cursor.getInt(_cursorIndexOfSeq);
        _item.setSeq(_tmpSeq);
        final String _tmpNames;
        if (_cursor.isNull(_cursorIndexOfNames)) {
          _tmpNames = null;
        } else {
          _tmpNames = _cursor.getString(_cursorIndexOfNames);
        }
        // The names text is parsed back into a map by the shared converter; a NULL column passes
        // null to toLocaleMap.
        _item.setNames(__stickerLocaleConverter.toLocaleMap(_tmpNames));
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmpUpdateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Sticker>> observeByPackageId(final String packageId) {
    // Same row mapping as queryByPackageIdAsc, but ordered by seq descending so the highest seq
    // comes first.
    final String _sql = "SELECT * FROM STICKER WHERE packageId = ? ORDER BY seq DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (packageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageId);
    }
    // Room re-runs call() on its query executor whenever STICKER is written while the LiveData has
    // active observers, so each observer receives a fresh list; the false flag means the query is
    // not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"STICKER"}, false, new Callable<List<Sticker>>() {
      @Override
      public List<Sticker> call() throws Exception {
        // A new cursor is opened and closed on every re-run, while the bound statement is reused
        // by all of them.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfBigPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bigPicUrl");
          final int _cursorIndexOfSmallPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "smallPicUrl");
          final int _cursorIndexOfPackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "packageId");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "bigPicWidth");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "bigPicHeight");
          final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
          final int _cursorIndexOfNames = CursorUtil.getColumnIndexOrThrow(_cursor, "names");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final List<Sticker> _result = new ArrayList<Sticker>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Sticker _item;
            _item = new Sticker();
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            _item.setContent(_tmpContent);
            final String _tmpBigPicUrl;
            if (_cursor.isNull(_cursorIndexOfBigPicUrl)) {
              _tmpBigPicUrl = null;
            } else {
              _tmpBigPicUrl = _cursor.getString(_cursorIndexOfBigPicUrl);
            }
            _item.setBigPicUrl(_tmpBigPicUrl);
            final String _tmpSmallPicUrl;
            if (_cursor.isNull(_cursorIndexOfSmallPicUrl)) {
              _tmpSmallPicUrl = null;
            } else {
              _tmpSmallPicUrl = _cursor.getString(_cursorIndexOfSmallPicUrl);
            }
            _item.setSmallPicUrl(_tmpSmallPicUrl);
            final String _tmpPackageId;
            if (_cursor.isNull(_cursorIndexOfPackageId)) {
              _tmpPackageId = null;
            } else {
              _tmpPackageId = _cursor.getString(_cursorIndexOfPackageId);
            }
            _item.setPackageId(_tmpPackageId);
            final int _tmpWidth;
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
            _item.setWidth(_tmpWidth);
            final int _tmpHeight;
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
            _item.setHeight(_tmpHeight);
            final int _tmpSeq;
            _tmpSeq = _cursor.getInt(_cursorIndexOfSeq);
            _item.setSeq(_tmpSeq);
            final String _tmpNames;
            if (_cursor.isNull(_cursorIndexOfNames)) {
              _tmpNames = null;
            } else {
              _tmpNames = _cursor.getString(_cursorIndexOfNames);
            }
            _item.setNames(__stickerLocaleConverter.toLocaleMap(_tmpNames));
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            _item.setUpdateTime(_tmpUpdateTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<String>> observeCustomIds() {
    // Takes no arguments, so the statement is acquired with zero bind slots and the package filter
    // is the literal '-1' in the SQL.
    final String _sql = "SELECT id FROM STICKER WHERE packageId = '-1' ORDER BY seq DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"STICKER"}, false, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The query selects only id, so column 0 is read directly without a name lookup.
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<Sticker> searchByName(final String name) {
    // Joins each sticker to its package, keeping only packages with deprecated = 0 and userAdd =
    // 1, then matches the exact name or any names text containing the argument; GROUP BY id
    // collapses duplicate rows for one sticker.
    final String _sql = "SELECT STICKER.* FROM STICKER JOIN StickerPackage ON STICKER.packageId = StickerPackage.id AND StickerPackage.deprecated = 0 AND StickerPackage.userAdd = 1 WHERE STICKER.name = ? OR STICKER.names LIKE '%' || ? || '%' GROUP BY STICKER.id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // The same value fills both placeholders; for "cat" the second becomes the pattern '%cat%',
    // which SQLite LIKE matches against names text without regard to ASCII case, and any % or _ in
    // the argument acts as a wildcard.
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 2;
    // With a null name both comparisons evaluate to NULL rather than true, so no row is returned.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // STICKER.* limits the result to sticker columns, so these names resolve to sticker data and
      // not to any column of StickerPackage.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBigPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bigPicUrl");
      final int _cursorIndexOfSmallPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "smallPicUrl");
      final int _cursorIndexOfPackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "packageId");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "bigPicWidth");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "bigPicHeight");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfNames = CursorUtil.getColumnIndexOrThrow(_cursor, "names");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final List<Sticker> _result = new ArrayList<Sticker>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Sticker _item;
        _item = new Sticker();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        _item.setContent(_tmpContent);
        final String _tmpBigPicUrl;
        if (_cursor.isNull(_cursorIndexOfBigPicUrl)) {
          _tmpBigPicUrl = null;
        } else {
          _tmpBigPicUrl = _cursor.getString(_cursorIndexOfBigPicUrl);
        }
        _item.setBigPicUrl(_tmpBigPicUrl);
        final String _tmpSmallPicUrl;
        if (_cursor.isNull(_cursorIndexOfSmallPicUrl)) {
          _tmpSmallPicUrl = null;
        } else {
          _tmpSmallPicUrl = _cursor.getString(_cursorIndexOfSmallPicUrl);
        }
        _item.setSmallPicUrl(_tmpSmallPicUrl);
        final String _tmpPackageId;
        if (_cursor.isNull(_cursorIndexOfPackageId)) {
          _tmpPackageId = null;
        } else {
          _tmpPackageId = _cursor.getString(_cursorIndexOfPackageId);
        }
        _item.setPackageId(_tmpPackageId);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        _item.setWidth(_tmpWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        _item.setHeight(_tmpHeight);
        final int _tmpSeq;
        _tmpSeq = _cursor.getInt(_cursorIndexOfSeq);
        _item.setSeq(_tmpSeq);
        final String _tmpNames;
        if (_cursor.isNull(_cursorIndexOfNames)) {
          _tmpNames = null;
        } else {
          _tmpNames = _cursor.getString(_cursorIndexOfNames);
        }
        _item.setNames(__stickerLocaleConverter.toLocaleMap(_tmpNames));
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmpUpdateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Sticker queryForId(final String id) {
    // Looks up a single sticker by id and copies at most one row into the result.
    final String _sql = "SELECT * FROM STICKER WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBigPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bigPicUrl");
      final int _cursorIndexOfSmallPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "smallPicUrl");
      final int _cursorIndexOfPackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "packageId");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "bigPicWidth");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "bigPicHeight");
      final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
      final int _cursorIndexOfNames = CursorUtil.getColumnIndexOrThrow(_cursor, "names");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final Sticker _result;
      // Only the first row is read; when no row matches, the method returns null instead of an
      // empty Sticker.
      if(_cursor.moveToFirst()) {
        _result = new Sticker();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        _result.setContent(_tmpContent);
        final String _tmpBigPicUrl;
        if (_cursor.isNull(_cursorIndexOfBigPicUrl)) {
          _tmpBigPicUrl = null;
        } else {
          _tmpBigPicUrl = _cursor.getString(_cursorIndexOfBigPicUrl);
        }
        _result.setBigPicUrl(_tmpBigPicUrl);
        final String _tmpSmallPicUrl;
        if (_cursor.isNull(_cursorIndexOfSmallPicUrl)) {
          _tmpSmallPicUrl = null;
        } else {
          _tmpSmallPicUrl = _cursor.getString(_cursorIndexOfSmallPicUrl);
        }
        _result.setSmallPicUrl(_tmpSmallPicUrl);
        final String _tmpPackageId;
        if (_cursor.isNull(_cursorIndexOfPackageId)) {
          _tmpPackageId = null;
        } else {
          _tmpPackageId = _cursor.getString(_cursorIndexOfPackageId);
        }
        _result.setPackageId(_tmpPackageId);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        _result.setWidth(_tmpWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        _result.setHeight(_tmpHeight);
        final int _tmpSeq;
        _tmpSeq = _cursor.getInt(_cursorIndexOfSeq);
        _result.setSeq(_tmpSeq);
        final String _tmpNames;
        if (_cursor.isNull(_cursorIndexOfNames)) {
          _tmpNames = null;
        } else {
          _tmpNames = _cursor.getString(_cursorIndexOfNames);
        }
        // Same names parsing as the list queries, using the shared converter on the stored text.
        _result.setNames(__stickerLocaleConverter.toLocaleMap(_tmpNames));
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _result.setUpdateTime(_tmpUpdateTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released in finally, so both happen whether the copy
      // succeeds or throws.
      _cursor.close();
      _statement.release();
    }
  }
}
