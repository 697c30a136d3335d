/*
 * Searches groups on the server by keyword, reusing GroupResultFragment's observer, and opens the
 * join screen for a tapped group instead of its chat.
 */
package com.drarezo.search.fragment;

import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.search.adapter.BaseSearchAdapter;
import com.drarezo.search.adapter.GroupSearchAdapter;
import com.drarezo.session.activity.GroupJoinActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class RemoteGroupResultFragment extends GroupResultFragment {

    @Override
    public BaseSearchAdapter<TeamInfo> createAdapter(List<TeamInfo> data) {
        BaseSearchAdapter<TeamInfo> adapter = new GroupSearchAdapter(data, env());
        adapter.setOnItemClickListener(new BaseSearchAdapter.OnItemClickListener<TeamInfo>() {
            @Override
            public void onItemClick(BaseSearchAdapter.ItemHolder holder, TeamInfo item) {
                // Only the team id and name are passed on.
                GroupJoinActivity.start(getContext(), item.getTeam_id(), item.getName());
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

    /**
     * With pageSize 20, start 40 requests page 3 and start 30 requests page 2, since integer
     * division drops the remainder. Unlike the parent, paging is left to the server call and no
     * local lists are merged.
     */
    @Override
    public Observable<List<TeamInfo>> getSearchObservable(long pageSize, long start) {
        // The request asks for the page that holds start, with pageSize entries per page.
        return Observable.fromCallable(() -> GroupManager.get().search(env().getKeyword(),
                        (int) (start / pageSize + 1), (int) pageSize))
                .observeOn(AndroidSchedulers.mainThread())
                .map(teamInfos -> {
                    // A page shorter than the page size requested (mLimit) ends paging.
                    setNoMoreData(teamInfos.size() < mLimit);
                    // Pages are appended to mAdapter on the main thread, as in the parent class,
                    // so the observer has nothing to add.
                    mAdapter.addData(teamInfos);
                    hideListLoading();
                    return teamInfos;
                })
                .compose(bindToLifecycle());
    }

}
