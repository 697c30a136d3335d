/*
 * Keeps the stored sticker package list in step with the server and exposes it to the UI.
 * fetchPackageList asks the server until one fetch has succeeded, or whenever forced, replaces the
 * stored rows in one transaction, and reports the outcome through a state flow shared by all
 * calls. The observe methods return Room LiveData that re-emits when those rows change. The DAO is
 * created lazily from StickerDatabase, which needs the user id set first.
 */
package com.drarezo.sticker.database

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import app.sticker.db.StickerDaoProvider
import app.sticker.db.StickerPackageDao
import com.drarezo.http.rx.ResultTransformer
import com.drarezo.http.result.Result
import com.drarezo.http.rx.McObserver
import com.drarezo.http.rx.OnHttpErrorNoReport
import com.drarezo.log.MLog
import com.drarezo.sticker.core.StickerCore
import com.drarezo.sticker.model.Sticker
import com.drarezo.sticker.model.StickerPackage
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class PackageRepository private constructor(private val context: Application) {
    companion object {
        @Volatile
        private var instance: PackageRepository? = null

        /**
         * 销毁实例
         */
        @JvmStatic
        fun reset() {
            instance = null
        }

        /**
         * 获取Repository单例
         *
         * @param context Context
         * @return Repository
         */
        @JvmStatic
        fun getInstance(context: Context): PackageRepository {
            // The second check inside the lock stops two threads that both read null from building
            // two repositories.
            return instance ?: synchronized(this) {
                return instance ?: PackageRepository(context.applicationContext as Application).also { instance = it }
            }
        }
    }

    /**
     * Set only after the server returned a list. After that, calls without forceRemote skip the
     * network and just reread the database.
     */
    private var packagesFetched = false

    private val packageDao: StickerPackageDao by lazy {
        StickerDatabase.getInstance(context).packageDao
    }

    /**
     * Shared by every call: 0 until a fetch ends, then 1 or -1. As a StateFlow it drops a value
     * equal to the current one, so a repeated success emits nothing new to collectors.
     */
    private val fetchPackageListState: MutableStateFlow<Int> by lazy { MutableStateFlow<Int>(0) }

    fun fetchPackageList(forceRemote: Boolean): Flow<Int> {
        // With forceRemote true or no earlier successful fetch, the server is asked. Otherwise an
        // empty result still flows on, so the database read below runs either way.
        val netObservable = if (!packagesFetched or forceRemote) {
            StickerCore.getInstance().stickerClient.getPackageList(StickerCore.getInstance().appKey)
                .compose(ResultTransformer<MutableList<StickerPackage>>())
                .onErrorResumeNext(OnHttpErrorNoReport<Result<MutableList<StickerPackage>>>(context))
        } else {
            Observable.just(Result.empty())
        }
        netObservable.subscribeOn(Schedulers.io())
            .doOnNext { result ->
                if (result.isSuccess && result.data != null) {
                    packagesFetched = true
                    // Deprecating every stored package and inserting the new list commit together
                    // or not at all.
                    StickerDatabase.getInstance(context).runInTransaction {
                        StickerDaoProvider.getStickerPackageDao(context).deprecateAll()

                        StickerDaoProvider.getStickerPackageDao(context)
                            .insertAll(result.data)
                    }
                }
                // Runs for every result on the io thread. The data is swapped for all stored
                // packages and the code set to 0, so subscribers get the local list whether or not
                // a server list was stored.
                val packages =
                    StickerDaoProvider.getStickerPackageDao(context).queryForAll()
                result.code = 0
                result.data = packages
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : McObserver<Result<MutableList<StickerPackage>>>(context) {
                override fun onFailed(throwable: Throwable) {
                    MLog.e(Sticker.TAG, "get sticker package list error:%s", throwable.message)
                    fetchPackageListState.value = -1
                }

                override fun report(context: Context?, throwable: Throwable?) {
                    // the failure is logged in onFailed; nothing is reported further
                }

                override fun onSuccess(result: Result<MutableList<StickerPackage>>) {
                    MLog.i(Sticker.TAG, "fetchPackageList success")
                    fetchPackageListState.value = 1
                }
            })
        return fetchPackageListState
    }

    /**
     * 获取所有表情数据
     * Observable
     */
    fun getAllPackages(): LiveData<List<StickerPackage>> {
        return packageDao.observeUserAdded()
    }

    /**
     * 获取已推荐的表情包列表
     */
    fun getRecommendedPackages(): LiveData<List<StickerPackage>> {
        return packageDao.observeVisible()
    }

    /**
     * Synchronous and runs on the calling thread, unlike the LiveData methods here.
     */
    fun getPackage(id: String): StickerPackage? {
        return packageDao.queryById(id)
    }

    fun getCachedPackages(): LiveData<List<StickerPackage>> {
        return packageDao.observeActive()
    }
}
