/*
 * Room data-access implementation for the reply_sticker table. One insertion adapter, built in the
 * constructor from a fixed INSERT statement, serves both insert methods. Deletes build their SQL
 * on each call, and the list query returns LiveData that reruns whenever the table changes. Every
 * write first calls assertNotSuspendingTransaction, then brackets its statement in
 * beginTransaction, setTransactionSuccessful and endTransaction, so a thrown exception ends the
 * transaction without the success mark and nothing is kept.
 */
package app.sticker.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.drarezo.sticker.model.ReplySticker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class ReplyStickerDao2 implements ReplyStickerDao {
    public final RoomDatabase __db;
    /**
     * Built once here and shared by saveStickers and insert.
     */
    public final EntityInsertionAdapter<ReplySticker> __insertionAdapterOfReplySticker;
    
    public ReplyStickerDao2(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfReplySticker = new EntityInsertionAdapter<ReplySticker>(__db) {

            @Override
            public String createQuery() {
                // nullif(?, 0) stores an id of 0 as NULL, so a sticker left at id 0 gets a
                // database-assigned id if id is the integer primary key; OR IGNORE skips any row
                // that would violate a constraint, such as a duplicate key, instead of throwing.
                return "INSERT OR IGNORE INTO `reply_sticker` (`id`,`mid`,`sticker_id`,`sender_name`,`sender_id`,`sender_appkey`,`timestamp`,`emoticon_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ReplySticker value) {
                // Placeholder numbers 1 to 8 follow the column order in createQuery, so adding or
                // reordering a column means changing both.
                stmt.bindLong(1, value.getId());
                // Each nullable String is bound as NULL rather than passed to bindString.
                if (value.getMid() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getMid());
                }
                if (value.getStickerId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getStickerId());
                }
                if (value.getSenderName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getSenderName());
                }
                if (value.getSenderId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getSenderId());
                }
                if (value.getSenderAppKey() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getSenderAppKey());
                }
                // timestamp is a primitive long and is always bound as a number; emoticonId is a
                // boxed Long and may be bound as NULL.
                stmt.bindLong(7, value.getTimestamp());
                if (value.getEmoticonId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.getEmoticonId());
                }
            }
        };
    }
    @Override
    public void saveStickers(List<? extends ReplySticker> stickerList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfReplySticker.insert(stickerList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
    @Override
    public void insert(ReplySticker sticker) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfReplySticker.insert(sticker);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
    @Override
    public int deleteByEmoticonIds(final long... emoticonIds) {
        __db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM `reply_sticker` WHERE `emoticon_id` IN (");
        final int _inputSize = emoticonIds.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled before the transaction begins; only the execution runs inside it.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (long _item : emoticonIds) {
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }
    @Override
    public LiveData<List<ReplySticker>> getReplyStickerList(String mid) {
        final String _sql = "SELECT * FROM `reply_sticker` WHERE mid = ? ORDER BY timestamp DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (mid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, mid);
        }
        // Room reruns the callable whenever reply_sticker is invalidated; false means the query
        // does not run in a transaction.
        return __db.getInvalidationTracker().<List<ReplySticker>>createLiveData(new String[] {"reply_sticker"}, false, new Callable<List<ReplySticker>>() {
            @Override
            public List<ReplySticker> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up by name on each run and throw if the table
                    // lacks one, so SELECT * keeps working if columns move.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
                    final int _cursorIndexOfStickerId = CursorUtil.getColumnIndexOrThrow(_cursor, "sticker_id");
                    final int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_name");
                    final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id");
                    final int _cursorIndexOfSenderAppKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_appkey");
                    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    final int _cursorIndexOfEmoticonId = CursorUtil.getColumnIndexOrThrow(_cursor, "emoticon_id");
                    // Sized from the row count so the list need not grow while filling.
                    final List<ReplySticker> _result = new ArrayList<ReplySticker>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final ReplySticker _item;
                        _item = new ReplySticker();
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final String _tmpMid;
                        // Each String column and the Long emoticon_id go through isNull so a NULL
                        // maps to null; id and timestamp are read straight as long.
                        if (_cursor.isNull(_cursorIndexOfMid)) {
                            _tmpMid = null;
                        } else {
                            _tmpMid = _cursor.getString(_cursorIndexOfMid);
                        }
                        _item.setMid(_tmpMid);
                        final String _tmpStickerId;
                        if (_cursor.isNull(_cursorIndexOfStickerId)) {
                            _tmpStickerId = null;
                        } else {
                            _tmpStickerId = _cursor.getString(_cursorIndexOfStickerId);
                        }
                        _item.setStickerId(_tmpStickerId);
                        final String _tmpSenderName;
                        if (_cursor.isNull(_cursorIndexOfSenderName)) {
                            _tmpSenderName = null;
                        } else {
                            _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
                        }
                        _item.setSenderName(_tmpSenderName);
                        final String _tmpSenderId;
                        if (_cursor.isNull(_cursorIndexOfSenderId)) {
                            _tmpSenderId = null;
                        } else {
                            _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
                        }
                        _item.setSenderId(_tmpSenderId);
                        final String _tmpSenderAppKey;
                        if (_cursor.isNull(_cursorIndexOfSenderAppKey)) {
                            _tmpSenderAppKey = null;
                        } else {
                            _tmpSenderAppKey = _cursor.getString(_cursorIndexOfSenderAppKey);
                        }
                        _item.setSenderAppKey(_tmpSenderAppKey);
                        final long _tmpTimestamp;
                        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                        _item.setTimestamp(_tmpTimestamp);
                        final Long _tmpEmoticonId;
                        if (_cursor.isNull(_cursorIndexOfEmoticonId)) {
                            _tmpEmoticonId = null;
                        } else {
                            _tmpEmoticonId = _cursor.getLong(_cursorIndexOfEmoticonId);
                        }
                        _item.setEmoticonId(_tmpEmoticonId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The same RoomSQLiteQuery is bound once and reused for every rerun, so it goes back
            // to Room's pool only when this callable is finalized, not after each call.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }
    /**
     * No type converters are needed, so the list is empty.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
