/*
 * Stores sticker packages and per-id query-timestamp records in SQLite through Room, turning
 * StickerPackage and PackageConfig objects into table rows and back. Writes go through insertion,
 * update and reusable statement objects that the constructor builds once against one RoomDatabase.
 * Each write method wraps its statement in a transaction that commits only if the statement
 * returns without throwing. Reads either run at once on the calling thread and return a list or a
 * single object, or come wrapped in LiveData that Room's invalidation tracker re-runs after writes
 * to the StickerPackage table. One locale converter instance serves every path, turning the names
 * and summarys maps into JSON text on write and back into maps on read.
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

import com.drarezo.sticker.model.PackageConfig;
import com.drarezo.sticker.model.StickerPackage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements StickerPackageDao with fixed SQL against two tables, StickerPackage and
 * package_config, holding only the database handle, the converter and the reusable statements as
 * fields.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StickerPackageDao_Impl implements StickerPackageDao {
    // Database that every adapter, shared statement and query in this class is tied to; the write
    // and observe methods call its transaction and invalidation-tracker methods.
    public final RoomDatabase __db;

    // Single converter used in both directions: toJson when binding names and summarys,
    // toLocaleMap when reading them, so the JSON it writes must be what it can read back, and a
    // change to its format affects rows already stored.
    public final StickerLocaleConverter __stickerLocaleConverter = new StickerLocaleConverter();

    // Inserts StickerPackage rows with INSERT OR REPLACE; in SQLite a uniqueness conflict deletes
    // the old row before inserting, so the whole row is overwritten and no stored column survives,
    // e.g. a row saved with userAdd 1 becomes userAdd 0 if the new object has false.
    public final EntityInsertionAdapter<StickerPackage> __insertionAdapterOfStickerPackage;

    // Inserts PackageConfig rows; with INSERT OR REPLACE a second save that conflicts on a key
    // replaces the earlier lastQueryTimestamp rather than failing.
    public final EntityInsertionAdapter<PackageConfig> __insertionAdapterOfPackageConfig;

    // Updates an existing StickerPackage row matched by id; unlike the insertion adapter it never
    // creates a row, so a package not yet stored is left unchanged and adds 0 to the count that
    // update returns.
    public final EntityDeletionOrUpdateAdapter<StickerPackage> __updateAdapterOfStickerPackage;

    // Reusable statement behind deprecateAll; it has no placeholders, so nothing is bound between
    // acquire and release.
    public final SharedSQLiteStatement __preparedStmtOfDeprecateAll;

    // Reusable statement behind setUserAdded, with two placeholders: userAdd at position 1 and id
    // at position 2.
    public final SharedSQLiteStatement __preparedStmtOfUpdateAdded;

    // Builds the adapters and shared statements once from the given database; they hold only SQL
    // text and bind logic, and every later call on this instance reuses them.
    public StickerPackageDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfStickerPackage = new EntityInsertionAdapter<StickerPackage>(__db) {
            @Override
            public String createQuery() {
                // The column order here fixes the placeholder positions 1 to 14 that bind fills
                // below; adding or reordering a column means changing both this list and the
                // matching bind indices, or values land in the wrong columns.
                return "INSERT OR REPLACE INTO `StickerPackage` (`id`,`lastUpdateTime`,`name`,`packUrl`,`bigPicUrl`,`smallPicUrl`,`size`,`summary`,`deprecated`,`userAdd`,`seq`,`names`,`summarys`,`recommend`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills the fourteen placeholders of the query above from one StickerPackage, strictly
            // by position.
            @Override
            public void bind(SupportSQLiteStatement stmt, StickerPackage value) {
                // A null id is bound as SQL NULL through bindNull rather than handed to
                // bindString; the same null branch repeats for each nullable text field up to
                // summary at position 8.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getLastUpdateTime() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getLastUpdateTime());
                }
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                if (value.getPackUrl() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPackUrl());
                }
                if (value.getBigPicUrl() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getBigPicUrl());
                }
                if (value.getSmallPicUrl() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getSmallPicUrl());
                }
                if (value.getSize() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getSize());
                }
                if (value.getSummary() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getSummary());
                }
                // SQLite has no boolean type, so flags are stored as integers: true becomes 1 and
                // false 0, matching the deprecated = 0 and userAdd = 1 tests in the queries below.
                final int _tmp = value.isDeprecated() ? 1 : 0;
                stmt.bindLong(9, _tmp);
                final int _tmp_1 = value.isUserAdd() ? 1 : 0;
                stmt.bindLong(10, _tmp_1);
                // seq is bound as a number with no null branch; the stored value drives the seq
                // DESC orderings and the max(seq) + 1 step in setUserAdded.
                stmt.bindLong(11, value.getSeq());
                // The names map is serialised to a JSON string; if the converter returns null the
                // column is set to NULL, which toLocaleMap later receives as null on read.
                final String _tmp_2 = __stickerLocaleConverter.toJson(value.getNames());
                if (_tmp_2 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp_2);
                }
                // summarys takes the same JSON path as names, into column 13.
                final String _tmp_3 = __stickerLocaleConverter.toJson(value.getSummarys());
                if (_tmp_3 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, _tmp_3);
                }
                // recommend at position 14 is the last column and is stored as 1 or 0.
                final int _tmp_4 = value.getRecommend() ? 1 : 0;
                stmt.bindLong(14, _tmp_4);
            }
        };
        this.__insertionAdapterOfPackageConfig = new EntityInsertionAdapter<PackageConfig>(__db) {
            @Override
            public String createQuery() {
                // Only two columns, and bind writes both, so a replacement keeps no part of the
                // old row.
                return "INSERT OR REPLACE INTO `package_config` (`id`,`lastQueryTimestamp`) VALUES (?,?)";
            }

            // Binds id at position 1 and lastQueryTimestamp at position 2, following the column
            // order of the query.
            @Override
            public void bind(SupportSQLiteStatement stmt, PackageConfig value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                // The timestamp is bound as a long without a null branch, and queryPackageConfig
                // reads it back with getLong.
                stmt.bindLong(2, value.getLastQueryTimestamp());
            }
        };
        this.__updateAdapterOfStickerPackage = new EntityDeletionOrUpdateAdapter<StickerPackage>(__db) {
            @Override
            public String createQuery() {
                // SET rewrites every column, including id, from the object, and WHERE matches the
                // stored row by the same id bound again at position 15. OR ABORT makes a
                // constraint failure raise an exception, which leaves update() without
                // setTransactionSuccessful, so its transaction rolls back.
                return "UPDATE OR ABORT `StickerPackage` SET `id` = ?,`lastUpdateTime` = ?,`name` = ?,`packUrl` = ?,`bigPicUrl` = ?,`smallPicUrl` = ?,`size` = ?,`summary` = ?,`deprecated` = ?,`userAdd` = ?,`seq` = ?,`names` = ?,`summarys` = ?,`recommend` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, StickerPackage value) {
                // Positions 1 to 14 are bound exactly as in the insertion adapter, so the two bind
                // bodies have to stay in step with each other and with both column lists.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getLastUpdateTime() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getLastUpdateTime());
                }
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                if (value.getPackUrl() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPackUrl());
                }
                if (value.getBigPicUrl() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getBigPicUrl());
                }
                if (value.getSmallPicUrl() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getSmallPicUrl());
                }
                if (value.getSize() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getSize());
                }
                if (value.getSummary() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getSummary());
                }
                // Flags again become 1 or 0, so queries comparing against 1 and 0 still match
                // after an update.
                final int _tmp = value.isDeprecated() ? 1 : 0;
                stmt.bindLong(9, _tmp);
                final int _tmp_1 = value.isUserAdd() ? 1 : 0;
                stmt.bindLong(10, _tmp_1);
                stmt.bindLong(11, value.getSeq());
                // names and summarys are serialised exactly as on insert, with NULL stored when
                // the converter returns null.
                final String _tmp_2 = __stickerLocaleConverter.toJson(value.getNames());
                if (_tmp_2 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp_2);
                }
                final String _tmp_3 = __stickerLocaleConverter.toJson(value.getSummarys());
                if (_tmp_3 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, _tmp_3);
                }
                final int _tmp_4 = value.getRecommend() ? 1 : 0;
                stmt.bindLong(14, _tmp_4);
                // WHERE clause key
                if (value.getId() == null) {
                    // With a null id the WHERE clause compares id = NULL, which is never true in
                    // SQL, so such an object changes no row and adds 0 to the result.
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getId());
                }
            }
        };
        this.__preparedStmtOfDeprecateAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause: every row is marked, including rows already deprecated, so the
                // count deprecateAll returns equals the table's row count. Afterwards
                // observeActive, observeVisible, observeUserAdded and queryForAll return nothing
                // until rows are written again with deprecated false.
                final String _query = "UPDATE StickerPackage SET deprecated = 1";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateAdded = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Marks one package and moves it to the top of the seq order: the subquery reads
                // the largest seq in the whole table, this row included, and adds 1. Example: seq
                // values 3 and 7 elsewhere and 5 on the target give the target 8. recommend is
                // cleared at the same time, so afterwards the row stays in observeVisible only if
                // userAdd was set to 1.
                final String _query = "UPDATE StickerPackage SET userAdd = ?, seq = (SELECT max(seq) + 1 FROM StickerPackage), recommend = 0 WHERE id = ?";
                return _query;
            }
        };
    }

    // No extra type converters are required by this DAO.
    public static List<Class<?>> getRequiredConverters() {
        // Collections.emptyList returns an immutable list, so callers can read it but adding to it
        // throws.
        return Collections.emptyList();
    }

    @Override
    public void insert(StickerPackage stickerPackage) {
        // Room check made before opening a blocking transaction; it throws instead of letting this
        // call run inside a suspending Room transaction.
        __db.assertNotSuspendingTransaction();
        // The write sits inside a transaction so it commits only once setTransactionSuccessful is
        // reached; if insert throws, that line is skipped and endTransaction in finally rolls
        // back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfStickerPackage.insert(stickerPackage);
            __db.setTransactionSuccessful();
        } finally {
            // endTransaction runs in finally so the transaction is closed on both success and
            // failure; without it a thrown exception would leave the transaction open.
            __db.endTransaction();
        }
    }

    @Override
    public void insertAll(List<? extends StickerPackage> stickerPackages) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The whole list goes in inside one transaction: if any element fails, the ones
            // already inserted are rolled back too. An empty list writes nothing and still
            // commits.
            __insertionAdapterOfStickerPackage.insert(stickerPackages);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertConfig(PackageConfig config) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Same commit-or-roll-back pattern as insert, for a single package_config row.
            __insertionAdapterOfPackageConfig.insert(config);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(List<? extends StickerPackage> stickerPackage) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple runs the update for each element and returns the total of rows
            // changed. Example: three packages of which two are stored gives 2; an empty list
            // gives 0.
            int _result = __updateAdapterOfStickerPackage.handleMultiple(stickerPackage);
            __db.setTransactionSuccessful();
            // The count is returned from inside try, but finally still runs endTransaction first,
            // which commits because setTransactionSuccessful was already called.
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deprecateAll() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in finally after it, so
        // the shared statement is handed back for reuse even when the update throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeprecateAll.acquire();
        __db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows changed; with five rows in the table
            // this returns 5.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            // Release comes after endTransaction, mirroring the order the statement was taken:
            // acquire, begin, end, release.
            __preparedStmtOfDeprecateAll.release(_stmt);
        }
    }

    @Override
    public int setUserAdded(String id, boolean userAdd) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAdded.acquire();
        // Arguments are bound in the order of the placeholders in the SQL: userAdd first, then id.
        int _argIndex = 1;
        // true binds 1 and false binds 0; passing false unmarks the package but the statement
        // still bumps its seq and clears recommend.
        final int _tmp = userAdd ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        // A null id binds NULL, and WHERE id = NULL matches nothing, so the call changes no row
        // and returns 0.
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        __db.beginTransaction();
        try {
            // Returns how many rows matched the id: 0 when no package has it.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateAdded.release(_stmt);
        }
    }

    @Override
    public LiveData<List<StickerPackage>> observeUserAdded() {
        // Only user-added, non-deprecated packages, highest seq first; because setUserAdded gives
        // the marked row max(seq) + 1, the package marked last appears at the head of the list.
        final String _sql = "SELECT * FROM StickerPackage WHERE userAdd = 1 AND deprecated = 0 ORDER BY seq DESC";
        // The query has no placeholders, so it is acquired with zero arguments and kept for the
        // lifetime of the LiveData rather than released after one run.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The LiveData is tied to the StickerPackage table: Room re-runs the callable after writes
        // to that table, such as insert, update, deprecateAll or setUserAdded. The false flag
        // means the query is not wrapped in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"StickerPackage"}, false, new Callable<List<StickerPackage>>() {
            @Override
            public List<StickerPackage> call() throws Exception {
                // Each run opens a fresh cursor on the same statement; false asks for no copied
                // cursor and null passes no cancellation signal.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up by name once per run, so the mapping below
                    // does not depend on the order SELECT * returns; a missing column throws
                    // before any row is read.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfPackUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "packUrl");
                    final int _cursorIndexOfBigPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bigPicUrl");
                    final int _cursorIndexOfSmallPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "smallPicUrl");
                    final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
                    final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
                    final int _cursorIndexOfDeprecated = CursorUtil.getColumnIndexOrThrow(_cursor, "deprecated");
                    final int _cursorIndexOfUserAdd = CursorUtil.getColumnIndexOrThrow(_cursor, "userAdd");
                    final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
                    final int _cursorIndexOfNames = CursorUtil.getColumnIndexOrThrow(_cursor, "names");
                    final int _cursorIndexOfSummarys = CursorUtil.getColumnIndexOrThrow(_cursor, "summarys");
                    final int _cursorIndexOfRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend");
                    // The list is sized to the row count up front and filled in cursor order, one
                    // StickerPackage per row.
                    final List<StickerPackage> _result = new ArrayList<StickerPackage>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final StickerPackage _item;
                        _item = new StickerPackage();
                        final String _tmpId;
                        // Text columns are checked with isNull first so that SQL NULL maps to a
                        // null field on the object.
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        _item.setId(_tmpId);
                        final String _tmpLastUpdateTime;
                        if (_cursor.isNull(_cursorIndexOfLastUpdateTime)) {
                            _tmpLastUpdateTime = null;
                        } else {
                            _tmpLastUpdateTime = _cursor.getString(_cursorIndexOfLastUpdateTime);
                        }
                        _item.setLastUpdateTime(_tmpLastUpdateTime);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        _item.setName(_tmpName);
                        final String _tmpPackUrl;
                        if (_cursor.isNull(_cursorIndexOfPackUrl)) {
                            _tmpPackUrl = null;
                        } else {
                            _tmpPackUrl = _cursor.getString(_cursorIndexOfPackUrl);
                        }
                        _item.setPackUrl(_tmpPackUrl);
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
                        final String _tmpSize;
                        if (_cursor.isNull(_cursorIndexOfSize)) {
                            _tmpSize = null;
                        } else {
                            _tmpSize = _cursor.getString(_cursorIndexOfSize);
                        }
                        _item.setSize(_tmpSize);
                        final String _tmpSummary;
                        if (_cursor.isNull(_cursorIndexOfSummary)) {
                            _tmpSummary = null;
                        } else {
                            _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
                        }
                        _item.setSummary(_tmpSummary);
                        final boolean _tmpDeprecated;
                        final int _tmp;
                        // Integers are turned back into flags by testing != 0, so any non-zero
                        // value reads as true, not just 1.
                        _tmp = _cursor.getInt(_cursorIndexOfDeprecated);
                        _tmpDeprecated = _tmp != 0;
                        _item.setDeprecated(_tmpDeprecated);
                        final boolean _tmpUserAdd;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfUserAdd);
                        _tmpUserAdd = _tmp_1 != 0;
                        _item.setUserAdd(_tmpUserAdd);
                        final int _tmpSeq;
                        _tmpSeq = _cursor.getInt(_cursorIndexOfSeq);
                        _item.setSeq(_tmpSeq);
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfNames)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfNames);
                        }
                        // The stored JSON, or null for a NULL column, is passed to toLocaleMap,
                        // and whatever it returns becomes names.
                        _item.setNames(__stickerLocaleConverter.toLocaleMap(_tmp_2));
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfSummarys)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfSummarys);
                        }
                        _item.setSummarys(__stickerLocaleConverter.toLocaleMap(_tmp_3));
                        final boolean _tmpRecommend;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfRecommend);
                        _tmpRecommend = _tmp_4 != 0;
                        _item.setRecommend(_tmpRecommend);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed in finally so a mapping failure does not leave it open;
                    // the statement itself stays acquired for the next run.
                    _cursor.close();
                }
            }

            // The statement is released only when this callable is finalized, because the LiveData
            // reuses it on every re-run; releasing it inside call would break later runs.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<StickerPackage>> observeActive() {
        // Same mapping as observeUserAdded but filtered only on deprecated = 0 and with no ORDER
        // BY, so the list comes in whatever order SQLite returns and callers should not rely on
        // it.
        final String _sql = "SELECT * FROM StickerPackage WHERE deprecated = 0 ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Re-runs after any write to StickerPackage, so a deprecateAll call empties this list for
        // its observers.
        return __db.getInvalidationTracker().createLiveData(new String[]{"StickerPackage"}, false, new Callable<List<StickerPackage>>() {
            @Override
            public List<StickerPackage> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Index lookups are repeated on each run and throw if the table lacks one of
                    // the fourteen columns.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfPackUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "packUrl");
                    final int _cursorIndexOfBigPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bigPicUrl");
                    final int _cursorIndexOfSmallPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "smallPicUrl");
                    final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
                    final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
                    final int _cursorIndexOfDeprecated = CursorUtil.getColumnIndexOrThrow(_cursor, "deprecated");
                    final int _cursorIndexOfUserAdd = CursorUtil.getColumnIndexOrThrow(_cursor, "userAdd");
                    final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
                    final int _cursorIndexOfNames = CursorUtil.getColumnIndexOrThrow(_cursor, "names");
                    final int _cursorIndexOfSummarys = CursorUtil.getColumnIndexOrThrow(_cursor, "summarys");
                    final int _cursorIndexOfRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend");
                    final List<StickerPackage> _result = new ArrayList<StickerPackage>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final StickerPackage _item;
                        _item = new StickerPackage();
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        _item.setId(_tmpId);
                        final String _tmpLastUpdateTime;
                        if (_cursor.isNull(_cursorIndexOfLastUpdateTime)) {
                            _tmpLastUpdateTime = null;
                        } else {
                            _tmpLastUpdateTime = _cursor.getString(_cursorIndexOfLastUpdateTime);
                        }
                        _item.setLastUpdateTime(_tmpLastUpdateTime);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        _item.setName(_tmpName);
                        final String _tmpPackUrl;
                        if (_cursor.isNull(_cursorIndexOfPackUrl)) {
                            _tmpPackUrl = null;
                        } else {
                            _tmpPackUrl = _cursor.getString(_cursorIndexOfPackUrl);
                        }
                        _item.setPackUrl(_tmpPackUrl);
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
                        final String _tmpSize;
                        if (_cursor.isNull(_cursorIndexOfSize)) {
                            _tmpSize = null;
                        } else {
                            _tmpSize = _cursor.getString(_cursorIndexOfSize);
                        }
                        _item.setSize(_tmpSize);
                        final String _tmpSummary;
                        if (_cursor.isNull(_cursorIndexOfSummary)) {
                            _tmpSummary = null;
                        } else {
                            _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
                        }
                        _item.setSummary(_tmpSummary);
                        final boolean _tmpDeprecated;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfDeprecated);
                        // Given the WHERE clause this is false for every row here, but it is still
                        // read into the object like the other columns.
                        _tmpDeprecated = _tmp != 0;
                        _item.setDeprecated(_tmpDeprecated);
                        final boolean _tmpUserAdd;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfUserAdd);
                        _tmpUserAdd = _tmp_1 != 0;
                        _item.setUserAdd(_tmpUserAdd);
                        final int _tmpSeq;
                        _tmpSeq = _cursor.getInt(_cursorIndexOfSeq);
                        _item.setSeq(_tmpSeq);
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfNames)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfNames);
                        }
                        // names and summarys go back through the shared converter, the inverse of
                        // the toJson calls in the adapters.
                        _item.setNames(__stickerLocaleConverter.toLocaleMap(_tmp_2));
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfSummarys)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfSummarys);
                        }
                        _item.setSummarys(__stickerLocaleConverter.toLocaleMap(_tmp_3));
                        final boolean _tmpRecommend;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfRecommend);
                        _tmpRecommend = _tmp_4 != 0;
                        _item.setRecommend(_tmpRecommend);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing in finally keeps cursors from piling up across the many re-runs a
                    // LiveData can trigger.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // Released when the callable is finalized, for the same reason as in
                // observeUserAdded.
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<StickerPackage>> observeVisible() {
        // Rows shown are user-added or recommended and not deprecated. The CASE key is 0 for a
        // user-added row and otherwise recommend, which the WHERE forces to 1, so sorting DESC
        // puts recommended-only rows first, then user-added rows; ties fall to seq DESC, then
        // lastUpdateTime DESC. Example: A (userAdd 1, seq 9), B (userAdd 0, recommend 1, seq 2), C
        // (userAdd 1, seq 5) get keys 0, 1, 0 and come out as B, A, C.
        final String _sql = "SELECT * FROM StickerPackage WHERE (userAdd = 1 OR recommend = 1) AND deprecated = 0 ORDER BY CASE WHEN userAdd = 1 THEN 0 ELSE recommend END DESC, seq DESC, lastUpdateTime DESC ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Invalidated by writes to StickerPackage like the other observers, so setUserAdded, which
        // changes userAdd, seq and recommend, reorders or filters this list on its next run.
        return __db.getInvalidationTracker().createLiveData(new String[]{"StickerPackage"}, false, new Callable<List<StickerPackage>>() {
            @Override
            public List<StickerPackage> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfPackUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "packUrl");
                    final int _cursorIndexOfBigPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bigPicUrl");
                    final int _cursorIndexOfSmallPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "smallPicUrl");
                    final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
                    final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
                    final int _cursorIndexOfDeprecated = CursorUtil.getColumnIndexOrThrow(_cursor, "deprecated");
                    final int _cursorIndexOfUserAdd = CursorUtil.getColumnIndexOrThrow(_cursor, "userAdd");
                    final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
                    final int _cursorIndexOfNames = CursorUtil.getColumnIndexOrThrow(_cursor, "names");
                    final int _cursorIndexOfSummarys = CursorUtil.getColumnIndexOrThrow(_cursor, "summarys");
                    final int _cursorIndexOfRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend");
                    final List<StickerPackage> _result = new ArrayList<StickerPackage>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final StickerPackage _item;
                        _item = new StickerPackage();
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        _item.setId(_tmpId);
                        final String _tmpLastUpdateTime;
                        if (_cursor.isNull(_cursorIndexOfLastUpdateTime)) {
                            _tmpLastUpdateTime = null;
                        } else {
                            _tmpLastUpdateTime = _cursor.getString(_cursorIndexOfLastUpdateTime);
                        }
                        // lastUpdateTime is written with bindString and read with getString, and
                        // serves only as the last tie-breaker in the ordering above.
                        _item.setLastUpdateTime(_tmpLastUpdateTime);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        _item.setName(_tmpName);
                        final String _tmpPackUrl;
                        if (_cursor.isNull(_cursorIndexOfPackUrl)) {
                            _tmpPackUrl = null;
                        } else {
                            _tmpPackUrl = _cursor.getString(_cursorIndexOfPackUrl);
                        }
                        _item.setPackUrl(_tmpPackUrl);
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
                        final String _tmpSize;
                        if (_cursor.isNull(_cursorIndexOfSize)) {
                            _tmpSize = null;
                        } else {
                            _tmpSize = _cursor.getString(_cursorIndexOfSize);
                        }
                        _item.setSize(_tmpSize);
                        final String _tmpSummary;
                        if (_cursor.isNull(_cursorIndexOfSummary)) {
                            _tmpSummary = null;
                        } else {
                            _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
                        }
                        _item.setSummary(_tmpSummary);
                        final boolean _tmpDeprecated;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfDeprecated);
                        _tmpDeprecated = _tmp != 0;
                        _item.setDeprecated(_tmpDeprecated);
                        final boolean _tmpUserAdd;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfUserAdd);
                        // userAdd true here means the row got sort key 0 above; false means it is
                        // in the list only through recommend.
                        _tmpUserAdd = _tmp_1 != 0;
                        _item.setUserAdd(_tmpUserAdd);
                        final int _tmpSeq;
                        _tmpSeq = _cursor.getInt(_cursorIndexOfSeq);
                        _item.setSeq(_tmpSeq);
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfNames)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfNames);
                        }
                        _item.setNames(__stickerLocaleConverter.toLocaleMap(_tmp_2));
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfSummarys)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfSummarys);
                        }
                        _item.setSummarys(__stickerLocaleConverter.toLocaleMap(_tmp_3));
                        final boolean _tmpRecommend;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfRecommend);
                        _tmpRecommend = _tmp_4 != 0;
                        _item.setRecommend(_tmpRecommend);
                        _result.add(_item);
                    }
                    // The list keeps the cursor order, so observers receive the ORDER BY result
                    // unchanged.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // Held for the life of the LiveData and released only at finalization.
                _statement.release();
            }
        });
    }

    @Override
    public StickerPackage queryById(String id) {
        // Looks up one package by id with no deprecated filter, so deprecated packages are found
        // too; runs on the calling thread.
        final String _sql = "SELECT * FROM StickerPackage WHERE id = ? ";
        // Acquired with one argument slot for the id and released in finally once the single read
        // is done.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds NULL; id = NULL matches no row, so the method then returns null.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        // The check runs after binding but before the query touches the database.
        __db.assertNotSuspendingTransaction();
        // Synchronous query: the cursor is read here and the result returned directly, with no
        // LiveData and no later re-run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPackUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "packUrl");
            final int _cursorIndexOfBigPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bigPicUrl");
            final int _cursorIndexOfSmallPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "smallPicUrl");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
            final int _cursorIndexOfDeprecated = CursorUtil.getColumnIndexOrThrow(_cursor, "deprecated");
            final int _cursorIndexOfUserAdd = CursorUtil.getColumnIndexOrThrow(_cursor, "userAdd");
            final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
            final int _cursorIndexOfNames = CursorUtil.getColumnIndexOrThrow(_cursor, "names");
            final int _cursorIndexOfSummarys = CursorUtil.getColumnIndexOrThrow(_cursor, "summarys");
            final int _cursorIndexOfRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend");
            final StickerPackage _result;
            // Only the first row is read; an empty result skips mapping and returns null, so
            // callers must handle a missing package.
            if (_cursor.moveToFirst()) {
                _result = new StickerPackage();
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                _result.setId(_tmpId);
                final String _tmpLastUpdateTime;
                if (_cursor.isNull(_cursorIndexOfLastUpdateTime)) {
                    _tmpLastUpdateTime = null;
                } else {
                    _tmpLastUpdateTime = _cursor.getString(_cursorIndexOfLastUpdateTime);
                }
                _result.setLastUpdateTime(_tmpLastUpdateTime);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _result.setName(_tmpName);
                final String _tmpPackUrl;
                if (_cursor.isNull(_cursorIndexOfPackUrl)) {
                    _tmpPackUrl = null;
                } else {
                    _tmpPackUrl = _cursor.getString(_cursorIndexOfPackUrl);
                }
                _result.setPackUrl(_tmpPackUrl);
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
                final String _tmpSize;
                if (_cursor.isNull(_cursorIndexOfSize)) {
                    _tmpSize = null;
                } else {
                    _tmpSize = _cursor.getString(_cursorIndexOfSize);
                }
                _result.setSize(_tmpSize);
                final String _tmpSummary;
                if (_cursor.isNull(_cursorIndexOfSummary)) {
                    _tmpSummary = null;
                } else {
                    _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
                }
                _result.setSummary(_tmpSummary);
                final boolean _tmpDeprecated;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfDeprecated);
                // Flags are read back from integers, non-zero meaning true.
                _tmpDeprecated = _tmp != 0;
                _result.setDeprecated(_tmpDeprecated);
                final boolean _tmpUserAdd;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfUserAdd);
                _tmpUserAdd = _tmp_1 != 0;
                _result.setUserAdd(_tmpUserAdd);
                final int _tmpSeq;
                _tmpSeq = _cursor.getInt(_cursorIndexOfSeq);
                _result.setSeq(_tmpSeq);
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfNames)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfNames);
                }
                // The converter turns the stored JSON back into the locale map.
                _result.setNames(__stickerLocaleConverter.toLocaleMap(_tmp_2));
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfSummarys)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfSummarys);
                }
                _result.setSummarys(__stickerLocaleConverter.toLocaleMap(_tmp_3));
                final boolean _tmpRecommend;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfRecommend);
                _tmpRecommend = _tmp_4 != 0;
                _result.setRecommend(_tmpRecommend);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Both the cursor and the statement are closed in finally, whether mapping succeeds or
            // throws; unlike the observers, nothing holds the statement after return.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public PackageConfig queryPackageConfig(String id) {
        // SQLite treats table names case-insensitively, so PACKAGE_CONFIG here names the same
        // package_config table that insertConfig writes.
        final String _sql = "SELECT * FROM PACKAGE_CONFIG WHERE id = ? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            // A null id binds NULL and finds no row.
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLastQueryTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastQueryTimestamp");
            final PackageConfig _result;
            // First row only; the result carries id and lastQueryTimestamp.
            if (_cursor.moveToFirst()) {
                _result = new PackageConfig();
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                _result.setId(_tmpId);
                final long _tmpLastQueryTimestamp;
                // getLong reads back the timestamp that insertConfig wrote with bindLong.
                _tmpLastQueryTimestamp = _cursor.getLong(_cursorIndexOfLastQueryTimestamp);
                _result.setLastQueryTimestamp(_tmpLastQueryTimestamp);
            } else {
                // null means no config has been saved for this id yet, which callers must check
                // before reading the timestamp.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // Released at once, since nothing reuses this statement after the single read.
            _statement.release();
        }
    }

    @Override
    public List<StickerPackage> queryForAll() {
        // One-shot, synchronous form of observeActive: same filter, no ORDER BY and no tracking,
        // so later writes do not show in the returned list.
        final String _sql = "SELECT * FROM StickerPackage WHERE deprecated = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // Runs on the calling thread and blocks it until every row is mapped.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPackUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "packUrl");
            final int _cursorIndexOfBigPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bigPicUrl");
            final int _cursorIndexOfSmallPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "smallPicUrl");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
            final int _cursorIndexOfDeprecated = CursorUtil.getColumnIndexOrThrow(_cursor, "deprecated");
            final int _cursorIndexOfUserAdd = CursorUtil.getColumnIndexOrThrow(_cursor, "userAdd");
            final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
            final int _cursorIndexOfNames = CursorUtil.getColumnIndexOrThrow(_cursor, "names");
            final int _cursorIndexOfSummarys = CursorUtil.getColumnIndexOrThrow(_cursor, "summarys");
            final int _cursorIndexOfRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "recommend");
            // An empty table, or one holding only deprecated rows, gives an empty list rather than
            // null.
            final List<StickerPackage> _result = new ArrayList<StickerPackage>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final StickerPackage _item;
                _item = new StickerPackage();
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                final String _tmpLastUpdateTime;
                if (_cursor.isNull(_cursorIndexOfLastUpdateTime)) {
                    _tmpLastUpdateTime = null;
                } else {
                    _tmpLastUpdateTime = _cursor.getString(_cursorIndexOfLastUpdateTime);
                }
                _item.setLastUpdateTime(_tmpLastUpdateTime);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _item.setName(_tmpName);
                final String _tmpPackUrl;
                if (_cursor.isNull(_cursorIndexOfPackUrl)) {
                    _tmpPackUrl = null;
                } else {
                    _tmpPackUrl = _cursor.getString(_cursorIndexOfPackUrl);
                }
                _item.setPackUrl(_tmpPackUrl);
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
                final String _tmpSize;
                if (_cursor.isNull(_cursorIndexOfSize)) {
                    _tmpSize = null;
                } else {
                    _tmpSize = _cursor.getString(_cursorIndexOfSize);
                }
                _item.setSize(_tmpSize);
                final String _tmpSummary;
                if (_cursor.isNull(_cursorIndexOfSummary)) {
                    _tmpSummary = null;
                } else {
                    _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
                }
                _item.setSummary(_tmpSummary);
                final boolean _tmpDeprecated;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfDeprecated);
                // deprecated always reads false here because of the WHERE clause, yet is still
                // copied onto the object.
                _tmpDeprecated = _tmp != 0;
                _item.setDeprecated(_tmpDeprecated);
                final boolean _tmpUserAdd;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfUserAdd);
                _tmpUserAdd = _tmp_1 != 0;
                _item.setUserAdd(_tmpUserAdd);
                final int _tmpSeq;
                _tmpSeq = _cursor.getInt(_cursorIndexOfSeq);
                _item.setSeq(_tmpSeq);
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfNames)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfNames);
                }
                _item.setNames(__stickerLocaleConverter.toLocaleMap(_tmp_2));
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfSummarys)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfSummarys);
                }
                _item.setSummarys(__stickerLocaleConverter.toLocaleMap(_tmp_3));
                final boolean _tmpRecommend;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfRecommend);
                _tmpRecommend = _tmp_4 != 0;
                _item.setRecommend(_tmpRecommend);
                _result.add(_item);
            }
            // The list is returned after the loop; the finally block then closes the cursor and
            // releases the statement.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
