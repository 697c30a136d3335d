/*
 * Pages through received red envelopes for one user and year, and loads that year's received
 * statistics. refresh first requests the statistics, and when the reply or an error comes back it
 * calls the base refresh, which leads to loadData for the list. Both requests build a tree map
 * from a request object on an IO thread, call the rest client, and report on the main thread.
 * setYear should be called before either request, since both send the stored year. List results go
 * to onLoadDataFinish or onLoadDataFailed, and statistics go to loadDataSuccess only when the
 * reply is successful.
 */
package com.branoro.luckymoney.presenter

import android.annotation.SuppressLint
import android.content.Context

import com.google.gson.Gson
import com.drarezo.http.rx.McObserver
import com.drarezo.log.MLog
import com.branoro.luckymoney.RedPacketContext
import com.branoro.luckymoney.base.BaseListPresenter
import com.branoro.luckymoney.bean.LMBean
import com.branoro.luckymoney.model.CommonListInfo
import com.branoro.luckymoney.model.LMData
import com.branoro.luckymoney.model.LMGetRedEnvelopeByReceivedIdInfo
import com.branoro.luckymoney.model.LMGetStatisticalByReceivedIdInfo
import com.branoro.luckymoney.rest.request.GetRedEnvelopeByReceivedIdRequest
import com.branoro.luckymoney.rest.request.StatisticalByReceivedIdRequest

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

@SuppressLint("CheckResult")
class LMReceivedPresenter(context: Context, callback: Callback) : BaseListPresenter<LMData, LMReceivedPresenter.Callback>(context, callback) {

    /**
     * The application context must implement RedPacketContext; otherwise this cast throws
     * ClassCastException when the presenter is constructed.
     */
    var redPacketContext: RedPacketContext = applicationContext as RedPacketContext
    /**
     * 年份
     */
    private var year: String? = null

    fun setYear(currYearStr: String) {
        year = currYearStr
    }

    override fun loadData(page: Int, isRefresh: Boolean) {
        val m = GetRedEnvelopeByReceivedIdRequest()
        // The jid is read fresh on every load rather than stored.
        m.jid = redPacketContext.getLastUid()
        m.year = year
        m.pageIndex = page.toString()
        m.pageSize = getPageSize().toString()
        Observable.fromCallable { LMBean.getInstance(applicationContext).createTreeMap(m) }.subscribeOn(Schedulers.io())
                .concatMap { LMBean.getInstance(applicationContext).restClient.getRedEnvelopeByReceivedId(it) }
                .compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : McObserver<LMGetRedEnvelopeByReceivedIdInfo>(applicationContext) {
                    override fun onSuccess(info: LMGetRedEnvelopeByReceivedIdInfo?) {
                        var callback = this@LMReceivedPresenter.callback
                        if (callback == null) {
                            return
                        }
                        // A reply counts as failed when it is null or isSuccess is false, and page
                        // and isRefresh are passed back unchanged.
                        if (info==null || !info.isSuccess) {
                            callback.onLoadDataFailed(page, isRefresh)
                        } else {
                            val gson = Gson()
                            // info.data is turned into JSON and parsed again as list info of
                            // LMData.
                            callback.onLoadDataFinish(CommonListInfo.objectFromData(gson.toJson(info.data), LMData::class.java), page, isRefresh)
                        }
                    }

                    override fun onFailed(e: Throwable) {
                        MLog.e("GetRedEnvelopeInfo error:" + e.message)
                        this@LMReceivedPresenter.callback?.onLoadDataFailed(page, isRefresh)
                    }

                    override fun onFinal() {
                    }

                    override fun report(context: Context, e: Throwable) {
                    }
                })
    }

    /**
     * 加载统计信息
     */
    override fun refresh() {
        // Statistics load first. The base refresh starts only after the statistics request has
        // ended.
        val m = StatisticalByReceivedIdRequest()
        m.jid = redPacketContext.getLastUid()
        m.year = year
        // The statistics request carries no page fields, only jid and year.
        Observable.fromCallable { LMBean.getInstance(applicationContext).createTreeMap(m) }.subscribeOn(Schedulers.io())
                .doOnSubscribe {
                }
                .concatMap { LMBean.getInstance(applicationContext).restClient.getRedEnvelopeStatisticalByReceivedId(it) }
                .compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : McObserver<LMGetStatisticalByReceivedIdInfo>(applicationContext) {
                    override fun onSuccess(info: LMGetStatisticalByReceivedIdInfo?) {
                        // This runs on any response, even one that is not successful. On an error,
                        // onFailed runs it.
                        super@LMReceivedPresenter.refresh()

                        // Statistics reach the callback only after the base refresh has been
                        // started, so the list load is already under way; a reply that is not
                        // successful is dropped without any callback.
                        if (info != null && info.isSuccess) {
                            this@LMReceivedPresenter.callback.loadDataSuccess(info.data)
                        }
                    }

                    // A failure is logged and the base refresh still runs, so the list reloads.
                    override fun onFailed(e: Throwable) {
                        MLog.e("GetStatisticalByReceivedIdInfo error:" + e.message)
                        super@LMReceivedPresenter.refresh()
                    }

                    override fun report(context: Context, e: Throwable) {
                    }
                })
    }

    /**
     * 统计数据callback
     */
    interface Callback : BaseListPresenter.Callback<LMData> {
        /**
         * Receives the statistics data from refresh; it may be null if a successful reply has no
         * data.
         */
        fun loadDataSuccess(data: LMGetStatisticalByReceivedIdInfo.Data?)
    }
}
