/*
 * Fetches a page of message records from the BOE REST client and reports the outcome to a
 * BOERecordLoaderView. Each call runs on the app pool and delivers its result on the main thread.
 * Results and errors are dropped when the activity is finishing or destroyed, so no view is
 * updated after the screen goes away. The two request methods differ only in the endpoint they
 * call and in which view callback receives the records.
 */
package com.drarezo.custom.activity;

import android.app.Activity;

import com.drarezo.custom.rest.BOENetWork;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.log.MLog;
import com.branoro.utils.AppUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;

public class BOERecordLoaderPresenterImpl implements BOERecordLoaderPresenter {
    public BOERecordLoaderView boeRecordLoaderView;
    public Activity activity;

    public BOERecordLoaderPresenterImpl(BOERecordLoaderView boeRecordLoaderView, Activity activity) {
        this.boeRecordLoaderView = boeRecordLoaderView;
        this.activity = activity;
    }

    @Override
    public void getGroupWXMsg(String sid, String pageIndex, String keyword) {
        // The arguments go in the order pageIndex, "10", sid, "desc", keyword. The group response
        // is parsed into the same WXPersonMsg type as the personal one.
        BOENetWork.provideBoeRestClient(activity).getGroupWXMsg(pageIndex, "10", sid, "desc", keyword)
                .subscribeOn(AppUtil.appPool())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WXPersonMsg>() {
                    @Override
                    public void accept(WXPersonMsg wxPersonMsg) throws Exception {
                        if (activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                        List<IMMessage> pageList = wxPersonMsg.getPageList();
                        // An empty or null page list is not forwarded, but refreshOrLoadMoreResult
                        // still runs, so the refresh and load-more indicators stop either way.
                        if (pageList != null && pageList.size() > 0) {
                            boeRecordLoaderView.groupWXResult(pageList);
                        }
                        boeRecordLoaderView.refreshOrLoadMoreResult(wxPersonMsg.getTotalPages());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // The error is logged before the lifecycle check, so it is recorded even
                        // when the screen is gone.
                        MLog.e(e);
                        if (activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                        // The view receives a fixed failure message to show, and the view handles
                        // any paging rollback itself.
                        boeRecordLoaderView.onLoadError("加载失败");
                    }
                });
    }

    @Override
    public void getPersonWXMsg(String sid, String pageIndex, String keyword) {
        BOENetWork.provideBoeRestClient(activity).getPersonWXMsg(pageIndex, "10", sid, "desc", keyword)
                .subscribeOn(AppUtil.appPool())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WXPersonMsg>() {
                    @Override
                    public void accept(WXPersonMsg wxPersonMsg) throws Exception {
                        MLog.e("getPersonWXMsg="+wxPersonMsg);
                        if (activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                        List<IMMessage> pageList = wxPersonMsg.getPageList();
                        if (pageList != null && pageList.size() > 0) {
                            boeRecordLoaderView.personWXMsgResult(pageList);
                        }
                        // getTotalPages lets the view decide whether another page may be loaded.
                        boeRecordLoaderView.refreshOrLoadMoreResult(wxPersonMsg.getTotalPages());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        MLog.e(e);
                        if (activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                        boeRecordLoaderView.onLoadError("加载失败");
                    }
                });
    }
}
