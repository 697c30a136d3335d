package com.drarezo.search.fragment;

import android.content.Context;
import android.content.Intent;

import com.branoro.serviceno.ServiceDetailActivity;
import com.branoro.serviceno.ServiceHistoryActivity;
import com.branoro.serviceno.bean.ServiceBean;
import com.branoro.serviceno.info.ServiceInfo;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.http.rx.McObserver;
import com.drarezo.log.MLog;
import com.drarezo.search.adapter.BaseSearchAdapter;
import com.drarezo.search.adapter.SubscriptionSearchAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Service number search tab (the search screen's type 32): the service numbers whose name matches
 * the keyword, asked of the service number server by pages; a row opens the service's detail.
 */
public class SubscriptionResultFragment extends SearchResultFragment<ServiceInfo> {

    @Override
    public BaseSearchAdapter<ServiceInfo> createAdapter(List<ServiceInfo> data) {
        BaseSearchAdapter<ServiceInfo> adapter = new SubscriptionSearchAdapter(data, env());
        adapter.setOnItemClickListener(new BaseSearchAdapter.OnItemClickListener<ServiceInfo>() {
            @Override
            public void onItemClick(BaseSearchAdapter.ItemHolder holder, ServiceInfo item) {
                Intent intent = new Intent(getContext(), ServiceDetailActivity.class);
                intent.putExtra(ServiceHistoryActivity.SID_EXTRA, item.getSid());
                intent.putExtra("serviceNo", item);
                startActivity(intent);
            }

            @Override
            public void onItemSelect(BaseSearchAdapter.ItemHolder holder, SelectedItem item) {
            }

            @Override
            public void onFooterClick() {
                if (env() != null) {
                    env().setCurrentTab(getPosition());
                }
            }
        });
        return adapter;
    }

    @Override
    public McObserver<List<ServiceInfo>> createSearchJob() {
        return new McObserver<List<ServiceInfo>>(requireContext()) {
            @Override
            public void onSuccess(List<ServiceInfo> services) throws Exception {
            }

            @Override
            public void onFailed(Throwable throwable) {
                MLog.e(throwable);
            }

            @Override
            public void report(Context context, Throwable throwable) {
            }

            @Override
            public void onFinal() {
                hideListLoading();
            }
        };
    }

    @Override
    public Observable<List<ServiceInfo>> getSearchObservable(long pageSize, long start) {
        // The server counts pages from 1.
        int pageNo = (int) (start / Math.max((int) pageSize, 1)) + 1;
        return ServiceBean.getInstance().getServiceForName(env().getKeyword(), pageNo, (int) pageSize)
                .map(result -> {
                    List<ServiceInfo> services = result.isSuccess() && result.getData() != null
                            && result.getData().getList() != null ? result.getData().getList() : new ArrayList<>();
                    return services;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(services -> {
                    setNoMoreData(services.size() < mLimit);
                    mAdapter.addData(services);
                    hideListLoading();
                    return services;
                })
                .compose(bindToLifecycle());
    }
}
