/*
 * Room access to reply_sticker rows: inserts skip rows whose key already exists, deletion is by
 * emoticon id, and one message's stickers are observed newest first.
 */
package app.sticker.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.drarezo.sticker.model.ReplySticker

@Dao
interface ReplyStickerDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun saveStickers(stickers: List<ReplySticker>)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(sticker: ReplySticker)

    /**
     * Each vararg id is bound into the IN list; returns the number of deleted rows.
     */
    @Query("DELETE FROM `reply_sticker` WHERE `emoticon_id` IN (:id)")
    fun deleteByEmoticonIds(vararg id: Long): Int

    @Query("SELECT * FROM `reply_sticker` WHERE mid = :mid ORDER BY timestamp DESC")
    fun getReplyStickerList(mid: String): LiveData<List<ReplySticker>>
}
