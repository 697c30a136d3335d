package com.drarezo.search.fragment;

import android.content.Context;

import com.branoro.bean.ModuleUIHelper;
import com.branoro.map.sdk.database.dao.ModuleDao;
import com.branoro.map.sdk.model.ModuleInfo;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.http.rx.McObserver;
import com.drarezo.log.MLog;
import com.drarezo.search.adapter.AppSearchAdapter;
import com.drarezo.search.adapter.BaseSearchAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * App search tab: the shown modules whose name matches the keyword, by pages from the local module
 * database; a row opens the module (or offers to add it).
 */
public class AppResultFragment extends SearchResultFragment<ModuleInfo> {

    @Override
    public BaseSearchAdapter<ModuleInfo> createAdapter(List<ModuleInfo> data) {
        BaseSearchAdapter<ModuleInfo> adapter = new AppSearchAdapter(data, env());
        adapter.setOnItemClickListener(new BaseSearchAdapter.OnItemClickListener<ModuleInfo>() {
            @Override
            public void onItemClick(BaseSearchAdapter.ItemHolder holder, ModuleInfo module) {
                ModuleUIHelper.handleSearchAppResultClick(requireActivity(), module);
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
    public McObserver<List<ModuleInfo>> createSearchJob() {
        return new McObserver<List<ModuleInfo>>(requireContext()) {
            @Override
            public void onSuccess(List<ModuleInfo> modules) throws Exception {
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
    public Observable<List<ModuleInfo>> getSearchObservable(long pageSize, long start) {
        String like = "%" + env().getKeyword() + "%";
        Context context = requireContext().getApplicationContext();
        return Observable.fromCallable(() -> ModuleDao.getInstance(context).getDao().queryBuilder()
                        .orderBy("seq", true).offset(start).limit(pageSize)
                        .where().eq("hidden", false).and().eq("deprecated", false).and().like("name", like).query())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(modules -> {
                    setNoMoreData(modules.size() < mLimit);
                    mAdapter.addData(modules);
                    hideListLoading();
                    return modules;
                })
                .compose(bindToLifecycle());
    }
}
