/*
 * Room access to the STICKER table, read either synchronously or as LiveData ordered by seq.
 * Inserts replace rows with the same key, and replaceAll swaps a whole package's stickers in one
 * transaction.
 */
package app.sticker.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.drarezo.sticker.model.Sticker

@Dao
interface StickerDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(stickers: List<Sticker>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(sticker: Sticker)

    @Delete
    fun delete(stickers: List<Sticker>): Int

    @Query("SELECT * FROM STICKER WHERE id = :id")
    fun queryForId(id: String): Sticker?

    @Query("SELECT id FROM STICKER WHERE packageId = '-1' ORDER BY seq DESC")
    fun observeCustomIds(): LiveData<List<String>>

    /**
     * Delete and insert run in one transaction, so observers never see the package empty between
     * the steps, and a failed insert rolls back the delete.
     */
    @Transaction
    fun replaceAll(packageId: String, stickerList: List<Sticker>) {
        deleteByPackageId(packageId)
        insertAll(stickerList)
    }

    @Query("SELECT * FROM STICKER WHERE packageId = :packageId ORDER BY seq ASC")
    fun queryByPackageIdAsc(packageId: String): List<Sticker>

    @Query("SELECT * FROM STICKER WHERE packageId = :packageId ORDER BY seq DESC")
    fun observeByPackageId(packageId: String): LiveData<List<Sticker>>

    @Query("SELECT max(seq) FROM STICKER WHERE packageId = :packageId")
    fun maxSeq(packageId: String): Int

    @Query("DELETE FROM STICKER WHERE packageId = :packageId")
    fun deleteByPackageId(packageId: String)

    /**
     * Matches an exact name or any names value containing the text, but only in packages that are
     * user-added and not deprecated; GROUP BY keeps one row per sticker id.
     */
    @Query("SELECT STICKER.* FROM STICKER " +
            "JOIN StickerPackage ON STICKER.packageId = StickerPackage.id " +
            "AND StickerPackage.deprecated = 0 AND StickerPackage.userAdd = 1 " +
            "WHERE STICKER.name = :name OR STICKER.names LIKE '%' || :name || '%' " +
            "GROUP BY STICKER.id")
    fun searchByName(name: String): List<Sticker>

}
