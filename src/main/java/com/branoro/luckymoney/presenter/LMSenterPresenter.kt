/*
 * Pages through red envelopes sent by one user in a given year, and loads that year's sent
 * statistics. refresh asks for statistics first and, once a reply or error arrives, calls the base
 * refresh that leads to loadData for the list. Each request is turned into a tree map on an IO
 * thread, sent through the rest client, and answered on the main thread. The year from setYear
 * goes into both requests. The statistics reply uses the same LMGetStatisticalByReceivedIdInfo
 * type as the received side, and its data goes to loadDataSuccess only when isSuccess is true.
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
import com.branoro.luckymoney.model.LMGetRedEnvelopeByJidInfo
import com.branoro.luckymoney.model.LMGetStatisticalByReceivedIdInfo
import com.branoro.luckymoney.rest.request.GetRedEnvelopeByJidRequest
import com.branoro.luckymoney.rest.request.GetRedEnvelopeStatisticalRequest

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

@SuppressLint("CheckResult")
class LMSenterPresenter(context: Context, callback: Callback) : BaseListPresenter<LMData, LMSenterPresenter.Callback>(context, callback) {

    /**
     * The application context must implement RedPacketContext, or this cast throws
     * ClassCastException during construction.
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
        val m = GetRedEnvelopeByJidRequest()
        m.jid = redPacketContext.getLastUid()
        m.year = year
        m.pageIndex = page.toString()
        m.pageSize = getPageSize().toString()
        Observable.fromCallable { LMBean.getInstance(applicationContext).createTreeMap(m) }.subscribeOn(Schedulers.io())
                .concatMap { LMBean.getInstance(applicationContext).restClient.getRedEnvelopeByJid(it) }
                .compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : McObserver<LMGetRedEnvelopeByJidInfo>(applicationContext) {
                    override fun onSuccess(info: LMGetRedEnvelopeByJidInfo?) {
                        // The callback is read again on arrival, and a null one drops the result.
                        var callback = this@LMSenterPresenter.callback
                        if (callback == null) {
                            return
                        }
                        // A null body or isSuccess false reports failure for this same page and
                        // isRefresh.
                        if (info==null || !info.isSuccess) {
                            callback.onLoadDataFailed(page, isRefresh)
                        } else {
                            val gson = Gson()
                            // Sent records in info.data pass through a Gson round trip and are
                            // parsed as list info of LMData.
                            callback.onLoadDataFinish(CommonListInfo.objectFromData(gson.toJson(info.data), LMData::class.java), page, isRefresh)
                        }
                    }

                    override fun onFailed(e: Throwable) {
                        MLog.e("GetRedEnvelopeInfo error:" + e.message)
                        this@LMSenterPresenter.callback?.onLoadDataFailed(page, isRefresh)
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
        // Sent statistics load first. The base refresh starts only after a statistics response or
        // error has arrived.
        val m = GetRedEnvelopeStatisticalRequest()
        m.jid = redPacketContext.getLastUid()
        m.year = year
        // Only jid and year are sent for statistics, with no paging.
        Observable.fromCallable { LMBean.getInstance(applicationContext).createTreeMap(m) }.subscribeOn(Schedulers.io())
                .doOnSubscribe {
                }
                .concatMap { LMBean.getInstance(applicationContext).restClient.getRedEnvelopeStatisticalByJid(it) }
                .compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : McObserver<LMGetStatisticalByReceivedIdInfo>(applicationContext) {
                    override fun onSuccess(info: LMGetStatisticalByReceivedIdInfo?) {
                        // This runs on any response, even one that is not successful. On an error,
                        // onFailed runs it.
                        super@LMSenterPresenter.refresh()

                        // super.refresh has already run above, so the list may still be loading
                        // when statistics arrive; replies that are not successful reach no
                        // callback.
                        if (info != null && info.isSuccess) {
                            this@LMSenterPresenter.callback.loadDataSuccess(info.data)
                        }
                    }

                    // A failure is logged and the base refresh still runs, so the list load
                    // reports its own result to the callback.
                    override fun onFailed(e: Throwable) {
                        MLog.e("GetStatisticalBySentIdInfo error:" + e.message)
                        super@LMSenterPresenter.refresh()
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
         * Called with the sent statistics data, which can be null even on a successful reply.
         */
        fun loadDataSuccess(data: LMGetStatisticalByReceivedIdInfo.Data?)
    }
}
