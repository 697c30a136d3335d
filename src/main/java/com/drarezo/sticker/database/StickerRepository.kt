/*
 * Keeps the sticker data in the local database in step with the sticker server and exposes it as
 * LiveData, StateFlow or RxJava streams. One process-wide instance comes from getInstance and
 * lazily opens its DAOs on first use. Remote results are written to the DAOs first, and callers
 * then read them back from the database. loadStickerList chooses between local rows and a remote
 * fetch by comparing a stored query timestamp with the package's lastUpdateTime. It publishes the
 * result into a caller-supplied flow.
 */
package com.drarezo.sticker.database

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import app.sticker.db.ReplyStickerDao
import app.sticker.db.StickerDao
import app.sticker.db.StickerDaoProvider
import app.sticker.listener.HttpResultTransformer
import app.sticker.sort.Normal
import com.drarezo.http.result.Result
import com.drarezo.http.rx.McObserver
import com.drarezo.http.rx.OnHttpErrorNoReport
import com.drarezo.log.MLog
import com.drarezo.sticker.core.StickerCore
import com.drarezo.sticker.emojicon.Emoticon
import com.drarezo.sticker.model.PackageConfig
import com.drarezo.sticker.model.ReplySticker
import com.drarezo.sticker.model.Sticker
import com.drarezo.sticker.model.StickerChange
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class StickerRepository private constructor(private val application: Application) {

    /**
     * Created on the first access and then reused; every sticker read and write in this class goes
     * through it.
     */
    private val _stickerDao: StickerDao by lazy {
        StickerDaoProvider.getStickerDao(application)
    }

    private val _replyStickerDao: ReplyStickerDao by lazy {
        StickerDatabase.getInstance(application).replyStickerDao
    }

    /**
     * Starts with a default StickerChange, so collectors always receive a value right away.
     */
    val stickerChange: MutableStateFlow<StickerChange> by lazy {
        MutableStateFlow(StickerChange())
    }

    /** the sticker changes to react to (favourite packages changed, stickers to reload) */
    val stickerChangeFlow: StateFlow<StickerChange>
        get() = stickerChange

    /**
     * Removes stored reply stickers by their emoticon ids only; the sticker table is left as it
     * is.
     */
    fun deleteByIds(vararg id: Long) {
        _replyStickerDao.deleteByEmoticonIds(*id)
    }


    /**
     * 同步自定义表情
     */
    fun syncCustomStickers() {
        // Runs on an io thread because of subscribeOn, so the doOnNext database write stays off
        // the caller's thread. Errors are handed to OnHttpErrorNoReport before they reach the
        // observer.
        StickerCore.getInstance().stickerClient.listCustomEmoticon()
            .compose(HttpResultTransformer())
            .onErrorResumeNext(OnHttpErrorNoReport(application))
            .doOnNext(Consumer {
                if (it.isSuccess) {
                    // Custom stickers are stored under package id "-1", and getCustomStickers
                    // reads that same id. replaceAll swaps the package's rows for the server list.
                    val packageId = "-1"
                    val stickers = ArrayList<Sticker>(it.data.size)
                    for (sticker in it.data) {
                        sticker.packageId = packageId
                        stickers.add(sticker)
                    }
                    _stickerDao.replaceAll(packageId, stickers)
                }
            })
            .subscribeOn(Schedulers.io())
            .subscribe(object : McObserver<Result<List<Sticker>>>(application) {
                // Left empty because the database write in doOnNext already did the work;
                // observers of getCustomStickers see the change.
                override fun onSuccess(result: Result<List<Sticker>>) {

                }

                override fun onFailed(e: Throwable) {
                    MLog.e(Sticker.TAG, "getCustomStickerList error:${e.message}")
                }

                override fun report(context: Context, e: Throwable) {

                }
            })
    }

    /**
     * 查询自定义表情
     */
    fun getCustomStickers(): LiveData<List<Sticker>> {
        // Returns LiveData, so callers get fresh rows after each syncCustomStickers.
        return _stickerDao.observeByPackageId("-1")
    }

    /**
     * 默认表情
     */
    val normalEmoticons: List<Emoticon>
        get() = Normal.DATA

    fun getReplyStickers(mid: String): LiveData<List<ReplySticker>> {
        return _replyStickerDao.getReplyStickerList(mid)
    }

    /**
     * Uses the local stickers when the package is unchanged since the last query, otherwise fetches them remotely.
     */
    @SuppressLint("CheckResult")
    fun loadStickerList(packageId: String, flow: MutableStateFlow<List<Sticker>>) {
        // Sends exactly one list into the flow, either the sticker rows or a one-element
        // placeholder, from an io thread.
        Observable.just(packageId)
            .subscribeOn(Schedulers.io())
            .map(object : Function<String, Pair<PackageConfig?, List<Sticker>>> {
                override fun apply(it: String): Pair<PackageConfig?, List<Sticker>> {
                    val packageConfig = StickerDaoProvider.getStickerPackageDao(application).queryPackageConfig(packageId)
                    val stickerPackage = StickerDaoProvider.getStickerPackageDao(application).queryById(packageId)
                    // A missing config turns into the string "null". The local path is taken only
                    // when the stored timestamp, as text, equals lastUpdateTime. For example, a
                    // stored 1700 matches "1700".
                    if (stickerPackage != null && packageConfig?.lastQueryTimestamp.toString() == stickerPackage.lastUpdateTime) {
                        MLog.i(Sticker.TAG, "getStickerList lastQueryTimestamp:${stickerPackage.lastUpdateTime}")
                        val stickers = _stickerDao.queryByPackageIdAsc(packageId)
                        return Pair(packageConfig, stickers)
                    } else {
                        // Reuses the stored config, or creates one for this id. It is updated in
                        // memory now but is saved only if the remote fetch succeeds.
                        val config = (packageConfig ?: PackageConfig().apply {
                            id = packageId
                        }).apply {
                            // An unparsable or missing lastUpdateTime is stored as 0.
                            lastQueryTimestamp = stickerPackage?.lastUpdateTime?.toLongOrNull() ?: 0
                        }
                        MLog.i(Sticker.TAG, "getStickerList lastQueryTimestamp:${config.lastQueryTimestamp}")
                        val empty = emptyList<Sticker>()
                        return Pair(config, empty)
                    }
                }
            })
            .concatMap(object : Function<Pair<PackageConfig?, List<Sticker>>, ObservableSource<List<Sticker>>> {
                override fun apply(it: Pair<PackageConfig?, List<Sticker>>): ObservableSource<List<Sticker>> {
                    // An empty list always leads to a remote fetch, even when the timestamps
                    // matched but no rows are stored locally.
                    if (it.second.isEmpty()) {
                        MLog.i(Sticker.TAG, "showEmoticonList from remote")
                        return StickerCore.getInstance().stickerClient.showEmoticonList(packageId)
                            .compose(HttpResultTransformer())
                            .onErrorResumeNext(OnHttpErrorNoReport(application))
                            .map(object : Function<Result<List<Sticker>>, List<Sticker>> {
                                override fun apply(result: Result<List<Sticker>>): List<Sticker> {
                                    if (result.isSuccess) {
                                        MLog.i(Sticker.TAG, "showEmoticonList success")
                                        _stickerDao.replaceAll(packageId, result.data)
                                        // Saved only after a successful replaceAll, so a failed
                                        // fetch keeps the old timestamp and the next call retries.
                                        StickerDaoProvider.getStickerPackageDao(application).insertConfig(it.first!!)
                                    }
                                    // Always reads back from the database, so if the fetch fails
                                    // the caller gets whatever rows were already stored, possibly
                                    // none.
                                    return _stickerDao.queryByPackageIdAsc(packageId)
                                }
                            })
                    } else {
                        MLog.i(Sticker.TAG, "showEmoticonList from local")
                        return Observable.just(it.second)
                    }
                }
            })
            .subscribe(
                StickerListConsumer(flow),
                ErrorConsumer(flow, packageId)
            )
    }

    /**
     * New stickers get sequence numbers above the package's current maximum. The first sticker in
     * the list gets the highest number.
     */
    fun saveStickers(stickerList: List<Sticker>) {
        if (stickerList.isNotEmpty()) {
            val packageId = stickerList[0].packageId
            val maxSeq = _stickerDao.maxSeq(packageId)

            if (maxSeq + stickerList.size > Int.MAX_VALUE) {//超过最大值，重新排序
                val sequenceStickers = _stickerDao.queryByPackageIdAsc(packageId)

                // Builds the order as existing rows from last to first, followed by the new
                // stickers. The linked set keeps that order and drops any sticker equal to one
                // already added.
                var n = 0
                val insertStickers = linkedSetOf<Sticker>()
                for (i in sequenceStickers.size - 1 downTo 0) {
                    insertStickers.add(sequenceStickers[i])
                }
                insertStickers.addAll(stickerList)

                // Numbers the new stickers from 0 upward; the existing rows keep their stored seq.
                stickerList.forEach {
                    it.seq = n++
                }
                _stickerDao.insertAll(insertStickers.toList())

            } else {
                // Example: maxSeq 10 with three stickers gives seq values 13, 12 and 11, in list
                // order.
                var seq = maxSeq
                seq += stickerList.size
                stickerList.forEach {
                    it.seq = seq--
                }
                _stickerDao.insertAll(stickerList)
            }
        }
    }

    fun saveReplyStickers(list: List<ReplySticker>) {
        _replyStickerDao.saveStickers(list)
    }

    /**
     * Sets no scheduler and does nothing until the caller subscribes. Each successful result is
     * saved before it reaches the subscriber.
     */
    fun fetchReplyStickers(mid: String): Observable<Result<List<ReplySticker>>> {
        return StickerCore
            .getInstance()
            .stickerClient
            .getReplyStickerList(mid)
            .doOnNext(Consumer {
                if (it.isSuccess) {
                    _replyStickerDao.saveStickers(it.data)
                }
            })
    }

    /**
     * The DAO search is narrowed to exact matches. A sticker is kept when its content equals the
     * keyword or any of its names values does.
     */
    suspend fun searchStickers(keyword: String): List<Sticker> {
        return withContext(Dispatchers.Default) {
            return@withContext _stickerDao.searchByName(keyword)
                .filter { keyword == it.content || it.names?.containsValue(keyword) == true }
        }
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var INSTANCE: StickerRepository? = null

        @JvmStatic
        fun getInstance(context: Context): StickerRepository {
            // Double-checked locking on the volatile field means that concurrent first calls build
            // only one repository. It holds the application context, not the context that was
            // passed in.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: StickerRepository(context.applicationContext as Application).also { INSTANCE = it }
            }
        }

        @JvmStatic
        fun resetInstance() {
            // The next getInstance builds a fresh repository with new lazy DAOs. Any existing
            // references still point to the old one.
            INSTANCE = null
        }
    }

    class StickerListConsumer(private val flow: MutableStateFlow<List<Sticker>>) : Consumer<List<Sticker>> {
        override fun accept(list: List<Sticker>) {
            // An empty result becomes a single default Sticker, so this consumer never publishes
            // an empty list.
            if (list.isEmpty()) {
                flow.value = listOf(Sticker())
            } else {
                flow.value = list
            }
        }
    }

    class ErrorConsumer(private val flow: MutableStateFlow<List<Sticker>>, private val packageId: String) : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            // Errors also publish the single default Sticker, so a failed load looks the same to
            // the flow's collectors as an empty package.
            flow.value = listOf(Sticker())
            MLog.e(Sticker.TAG, "sticker package(${packageId}) get list error:${e.message}")
        }
    }
}
