/*
 * Loads one page of list data through an Observable that a subclass supplies and reports the
 * result to its Callback. refresh() and loadPage() both call loadData with a page index and a
 * refresh flag. Both values are passed back unchanged, so the callback knows which page arrived
 * and whether to clear first. pageSize is passed to createObservable on every load.
 */
package com.branoro.luckymoney.base

import android.content.Context
import com.branoro.luckymoney.model.CommonListInfo
import app.mvp.base.presenter.BasePresenter
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

abstract class BaseListPresenter<M, V : BaseListPresenter.Callback<M>> constructor(context: Context, callback: V) : BasePresenter<V>(context, callback) {

    //页面数据大小
    @JvmField
    var pageSize = 10

    fun getPageSize(): Int = pageSize

    fun setPageSize(size: Int) {
        pageSize = size
    }
    //刷新时加载的页码
    var pageIndex: Int = 1


    /**
     * 获取Observable
     * @param pageIndex 目标页
     * @param pageSize  每页多少条
     */
    open fun createObservable(pageIndex: Int, pageSize: Int): Observable<CommonListInfo<M>>? {
        return null
    }

    /**
     * 加载数据
     * @param pageIndex 目标页
     * @param isRefresh 是否为刷新
     */
    open fun loadData(pageIndex: Int, isRefresh: Boolean) {
        // If a subclass does not override createObservable, it returns null, so nothing is
        // requested and neither callback runs.
        val observable = createObservable(pageIndex, pageSize)
        if (observable != null) {
            // The request runs on the io scheduler and results arrive on the Android main thread,
            // so the callbacks can update views.
            observable!!.subscribeOn(Schedulers.io())
                    .compose(getLifecycleTransformer())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<CommonListInfo<M>> {
                        override fun onComplete() {

                        }

                        override fun onSubscribe(d: Disposable) {
                        }

                        // Runs once for each emitted page, passing the pageIndex and isRefresh of
                        // this loadData call.
                        override fun onNext(t: CommonListInfo<M>) {
                            if (getCallback() != null) {
                                getCallback().onLoadDataFinish(t, pageIndex, isRefresh)
                            }
                        }

                        override fun onError(e: Throwable) {
                            if (getCallback() != null) {
                                getCallback().onLoadDataFailed(pageIndex, isRefresh)
                            }
                        }
                    })
        }
    }

    open fun loadPage(index: Int) {
        loadData(index, false)
    }

    open fun refresh() {
        loadData(pageIndex, true)
    }

    /**
     * 回调
     */
    interface Callback<M> {

        fun onLoadDataFinish(datas: CommonListInfo<M>?, pageIndex: Int, isRefrsh: Boolean)

        /**
         * 加载失败
         */
        fun onLoadDataFailed(pageIndex: Int, isRefrsh: Boolean)
    }
}
