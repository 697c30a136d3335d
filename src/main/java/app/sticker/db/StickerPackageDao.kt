/*
 * Room access to StickerPackage rows and their PACKAGE_CONFIG entries. Packages are hidden by the
 * deprecated flag rather than deleted. setUserAdded moves a package to the top of the seq ordering
 * that the observe queries use.
 */
package app.sticker.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.drarezo.sticker.model.PackageConfig
import com.drarezo.sticker.model.StickerPackage

@Dao
interface StickerPackageDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(stickerPackage: StickerPackage)

    @Query("SELECT * FROM StickerPackage WHERE id = :id ")
    fun queryById(id: String): StickerPackage?

    @Query("SELECT * FROM PACKAGE_CONFIG WHERE id = :id ")
    fun queryPackageConfig(id: String): PackageConfig?

    // Only mark all packages as deprecated
    @Query("UPDATE StickerPackage SET deprecated = 1")
    fun deprecateAll(): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(packages: List<StickerPackage>)

    @Update
    fun update(packages: List<StickerPackage>): Int

    /**
     * 调用本方法同时会自动重置 seq, 故不要直接调用update 更新 add, 不等同 replace
     */
    @Query(
        "UPDATE StickerPackage SET userAdd = :add, seq = (SELECT max(seq) + 1 FROM StickerPackage), recommend = 0 WHERE id = :id"
    )
    /**
     * The subquery takes the table's current max seq, so a max of 7 gives this package 8 and puts
     * it first under seq DESC; recommend is cleared at the same time.
     */
    fun setUserAdded(id: String, add: Boolean): Int

    @Query("SELECT * FROM StickerPackage WHERE userAdd = 1 AND deprecated = 0 ORDER BY seq DESC")
    fun observeUserAdded(): LiveData<List<StickerPackage>>

    /**
     * The CASE key is 0 for user-added packages and 1 for recommended ones not added, so
     * recommended packages list first; for example, an added package with seq 5 sorts after a
     * recommended one with seq 2.
     */
    @Query(
        "SELECT * FROM StickerPackage WHERE (userAdd = 1 OR recommend = 1) AND deprecated = 0 ORDER BY " +
                "CASE WHEN userAdd = 1 THEN 0 ELSE recommend END DESC, " +
                "seq DESC, " +
                "lastUpdateTime DESC "
    )
    fun observeVisible(): LiveData<List<StickerPackage>>

    @Query("SELECT * FROM StickerPackage WHERE deprecated = 0 ")
    fun observeActive(): LiveData<List<StickerPackage>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertConfig(config: PackageConfig)

    @Query("SELECT * FROM StickerPackage WHERE deprecated = 0")
    fun queryForAll(): MutableList<StickerPackage>
}
