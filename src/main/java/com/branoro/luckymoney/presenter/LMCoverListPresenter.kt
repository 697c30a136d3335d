/*
 * Loads pages of red-packet covers. For each page, the page number and size become a JSON body,
 * which is posted through the shared rest client. The reply is then cut down to its list payload
 * for BaseListPresenter.
 */
package com.branoro.luckymoney.presenter

import android.content.Context

import com.branoro.luckymoney.base.BaseListPresenter
import com.branoro.luckymoney.bean.LMCoverBean
import com.branoro.luckymoney.model.CommonListInfo
import com.branoro.luckymoney.model.LMCoverInfo
import com.branoro.luckymoney.model.LMListInfo

import io.reactivex.Observable

import okhttp3.MediaType
import okhttp3.RequestBody

class LMCoverListPresenter(context: Context, callback: Callback) : BaseListPresenter<LMCoverInfo, LMCoverListPresenter.Callback>(context, callback) {
    init {
        setPageSize(12)
    }

    /**
     * fromCallable waits until subscription to build the JSON. concatMap then flattens the single
     * request into this stream, and CoverListDataExtractor strips the response wrapper.
     */
    override fun createObservable(pageNum: Int, pageSize: Int) = Observable.fromCallable(CoverPageParamsCallable(pageNum, pageSize)).concatMap({ jsonStr ->
        LMCoverBean.getInstance(applicationContext).restClient.getRedPackCoverList(
                RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonStr))
    }).map(CoverListDataExtractor)

    interface Callback : BaseListPresenter.Callback<LMCoverInfo>
}
