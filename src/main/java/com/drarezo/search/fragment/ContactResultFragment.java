package com.drarezo.search.fragment;

import android.content.Context;
import android.content.Intent;

import com.branoro.database.dao.OrganizationUserDao;
import com.branoro.model.OrganizationUser;
import com.drarezo.contacts.activity.V5VCardActivity;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.http.rx.McObserver;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.search.adapter.BaseSearchAdapter;
import com.drarezo.search.adapter.ContactSearchAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Contacts search tab: the people of the synced organisation whose name, uid, pinyin, mobile or
 * mail matches the keyword, by pages from the local contacts database; a row opens the person's
 * card.
 */
public class ContactResultFragment extends SearchResultFragment<OrganizationUser> {

    @Override
    public BaseSearchAdapter<OrganizationUser> createAdapter(List<OrganizationUser> data) {
        BaseSearchAdapter<OrganizationUser> adapter = new ContactSearchAdapter(data, env());
        adapter.setOnItemClickListener(new BaseSearchAdapter.OnItemClickListener<OrganizationUser>() {
            @Override
            public void onItemClick(BaseSearchAdapter.ItemHolder holder, OrganizationUser user) {
                Intent intent = new Intent(getContext(), V5VCardActivity.class);
                intent.putExtra("uid", user.getUid());
                intent.putExtra("appkey", user.getAppkey());
                intent.putExtra("deptId", user.getDeptId());
                startActivity(intent);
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
    public McObserver<List<OrganizationUser>> createSearchJob() {
        return new McObserver<List<OrganizationUser>>(requireContext()) {
            @Override
            public void onSuccess(List<OrganizationUser> users) throws Exception {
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
    public Observable<List<OrganizationUser>> getSearchObservable(long pageSize, long start) {
        String keyword = env().getKeyword();
        return Observable.fromCallable(() -> OrganizationUserDao.getInstance()
                        .queryListByKeyword(keyword, MucSdk.appKey(), start, pageSize))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(users -> {
                    setNoMoreData(users.size() < mLimit);
                    mAdapter.addData(users);
                    hideListLoading();
                    return users;
                })
                .compose(bindToLifecycle());
    }
}
