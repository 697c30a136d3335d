/*
 * Loads one red envelope and its detail rows for a screen backed by a BaseRpActivity, and hands
 * both to a Callback. loadData builds a GetRedEnvelopeRequest and turns it into a tree map on an
 * IO thread. It then calls getRedEnvelope and delivers the result on the main thread. A non-null
 * response fires loadDataSuccess with the whole envelope, then onLoadDataFinish with the detail
 * list. A null response or an error fires onLoadDataFailed with the same page and isRefresh.
 */
package com.branoro.luckymoney.presenter

import android.content.Context

import com.google.gson.Gson
import com.drarezo.http.rx.McObserver
import com.drarezo.log.MLog
import com.branoro.luckymoney.activity.BaseRpActivity
import com.branoro.luckymoney.base.BaseListPresenter
import com.branoro.luckymoney.bean.LMBean
import com.branoro.luckymoney.model.CommonListInfo
import com.branoro.luckymoney.model.LMRedEnvelopeInfo
import com.branoro.luckymoney.model.RedEnvelopeDtlsList
import com.branoro.luckymoney.rest.request.GetRedEnvelopeRequest

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LMDetailPresenter(val rid: Int, var baseRpActivity: BaseRpActivity, context: Context, callback: Callback)
    : BaseListPresenter<RedEnvelopeDtlsList, LMDetailPresenter.Callback>(context, callback) {

    init {
        // The page size is read back through getPageSize() for dtlPageSize, so each page asks for
        // up to 500 detail rows.
        pageSize = 500
    }

    override fun loadData(page: Int, isRefresh: Boolean) {
        //获取红包信息
        val m = GetRedEnvelopeRequest()
        m.rid = rid.toString()
        m.dtlPageIndex = page.toString()
        m.dtlPageSize = getPageSize().toString()
        // The jid is read from the activity on every load rather than stored in the presenter.
        m.jid = baseRpActivity.getLastUid()
        Observable.fromCallable { LMBean.getInstance(applicationContext).createTreeMap(m) }.subscribeOn(Schedulers.io())
                .concatMap { LMBean.getInstance(applicationContext).restClient.getRedEnvelope(it) }
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : McObserver<LMRedEnvelopeInfo>(applicationContext) {
                    override fun onSuccess(info: LMRedEnvelopeInfo?) {
                        // The callback is read when the response arrives; if it is null by then,
                        // the result is dropped and nothing fires.
                        var callback = this@LMDetailPresenter.callback
                        if (callback == null) {
                            return
                        }
                        // Only a null body counts as failure here, so any non-null reply reaches
                        // both success callbacks.
                        if (info == null) {
                            callback.onLoadDataFailed(page, isRefresh)
                        } else {
                            val gson = Gson()
                            //红包基本信息回调
                            callback.loadDataSuccess(info)
                            //加载数据完成回调
                            callback.onLoadDataFinish(CommonListInfo.objectFromData(gson.toJson(info.data?.redEnvelopeDtls), RedEnvelopeDtlsList::class.java), page, isRefresh)
                        }
                    }

                    override fun onFailed(e: Throwable) {
                        MLog.e("GetRedEnvelopeInfo error:" + e.message)
                        this@LMDetailPresenter.callback?.onLoadDataFailed(page, isRefresh)
                    }

                    override fun onFinal() {
                    }

                    override fun report(context: Context, e: Throwable) {
                    }
                })

    }

    /**
     * 加载数据callback
     */
    interface Callback : BaseListPresenter.Callback<RedEnvelopeDtlsList> {
        fun loadDataSuccess(lmRedEnvelopeInfo: LMRedEnvelopeInfo?)
    }
}
