package com.drarezo.search.fragment;

import android.content.Context;

import com.branoro.database.dao.OrganizationDepartDao;
import com.branoro.model.OrganizationDepart;
import com.drarezo.contacts.activity.OrganizationActivity;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.http.rx.McObserver;
import com.drarezo.log.MLog;
import com.drarezo.search.adapter.BaseSearchAdapter;
import com.drarezo.search.adapter.DeptSearchAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Department search tab: the departments of the synced organisation whose name matches the
 * keyword, by pages from the local contacts database; a row opens the organisation at it.
 */
public class DeptResultFragment extends SearchResultFragment<OrganizationDepart> {

    @Override
    public BaseSearchAdapter<OrganizationDepart> createAdapter(List<OrganizationDepart> data) {
        BaseSearchAdapter<OrganizationDepart> adapter = new DeptSearchAdapter(data, env());
        adapter.setOnItemClickListener(new BaseSearchAdapter.OnItemClickListener<OrganizationDepart>() {
            @Override
            public void onItemClick(BaseSearchAdapter.ItemHolder holder, OrganizationDepart dept) {
                OrganizationActivity.start(getContext(), dept.getDeptId());
            }

            @Override
            public void onItemSelect(BaseSearchAdapter.ItemHolder holder, SelectedItem item) {
                env().setResult(item);
            }

            @Override
            public void onCheckChange(BaseSearchAdapter.ItemHolder holder, SelectedItem item, boolean isChecked) {
                if (isChecked) {
                    env().addSelected(item);
                } else {
                    env().removeSelected(item);
                }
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
    public McObserver<List<OrganizationDepart>> createSearchJob() {
        return new McObserver<List<OrganizationDepart>>(requireContext()) {
            @Override
            public void onSuccess(List<OrganizationDepart> departs) throws Exception {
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
    public Observable<List<OrganizationDepart>> getSearchObservable(long pageSize, long start) {
        String like = "%" + env().getKeyword() + "%";
        return Observable.fromCallable(() -> OrganizationDepartDao.getInstance().getDao().queryBuilder()
                        .orderBy("sort", true).offset(start).limit(pageSize)
                        .where().like("name", like).or().like("nameEn", like).query())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(departs -> {
                    setNoMoreData(departs.size() < mLimit);
                    mAdapter.addData(departs);
                    hideListLoading();
                    return departs;
                })
                .compose(bindToLifecycle());
    }
}
