/*
 * Shows group search results as one tab of a search screen and opens the chosen group's chat. The
 * adapter from createAdapter reports clicks, selection and footer taps back to env(), which holds
 * the keyword, the selection and the current tab. getSearchObservable zips three sources: an
 * online id search, a local search of the user's own teams and the local category group list. It
 * merges them into one list, cuts the requested page from it and adds that page to mAdapter on the
 * main thread. createSearchJob gives the observer that logs failures and hides the loading state
 * at the end.
 */
package com.drarezo.search.fragment;

import android.content.Context;
import android.content.Intent;

import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.http.rx.McObserver;
import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.type.DataFetchType;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.search.adapter.BaseSearchAdapter;
import com.drarezo.search.adapter.GroupSearchAdapter;
import com.drarezo.session.chat.V5ChatActivity;
import com.branoro.wrap.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import app.network2.NetworkClient;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

@NBSInstrumented
public class GroupResultFragment extends SearchResultFragment<TeamInfo> {

    @Override
    public BaseSearchAdapter<TeamInfo> createAdapter(List<TeamInfo> data) {
        BaseSearchAdapter<TeamInfo> adapter = new GroupSearchAdapter(data, env());
        adapter.setOnItemClickListener(new BaseSearchAdapter.OnItemClickListener<TeamInfo>() {
            @Override
            public void onItemClick(BaseSearchAdapter.ItemHolder holder, TeamInfo item) {
                // The team id serves as both sid and uid. CLEAR_TOP with SINGLE_TOP makes Android
                // reuse a chat activity already on the back stack, clearing what sits above it,
                // instead of stacking a second one.
                V5ChatActivity.intent(getContext())
                        .sid(item.getTeam_id())
                        .name(item.getName())
                        .uid(item.getTeam_id())
                        .appkey(item.getApp_key())
                        .rollback(1)
                        .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .start();
            }

            @Override
            public void onItemSelect(BaseSearchAdapter.ItemHolder holder, SelectedItem item) {
                env().setResult(item);
            }

            @Override
            public void onCheckChange(BaseSearchAdapter.ItemHolder holder, SelectedItem item, boolean isChecked) {
                // Checking adds the item to env()'s selection and unchecking removes it, so the
                // selection follows the checkbox state.
                if (isChecked) {
                    env().addSelected(item);
                } else {
                    env().removeSelected(item);
                }
            }

            @Override
            public void onFooterClick() {
                // This switches the host to this fragment's own tab, given by getPosition(), and
                // only when env() is present.
                if(env()!=null) {
                    env().setCurrentTab(getPosition());
                }
            }
        });
        return adapter;
    }

    @Override
    public McObserver<List<TeamInfo>> createSearchJob() {
        return new McObserver<List<TeamInfo>>(getContext()) {
            @Override
            public void onSuccess(List<TeamInfo> teamInfos) throws Exception {

            }

            @Override
            public void onFailed(Throwable throwable) {
                // Failures are only logged, and report is left empty, so nothing is reported
                // further from this observer.
                MLog.e(throwable);
            }

            @Override
            public void report(Context context, Throwable throwable) {

            }

            @Override
            public void onFinal() {
                // hideListLoading is also called in getSearchObservable's map step, but that step
                // does not run when the zip fails.
                hideListLoading();
            }
        };
    }

    @Override
    public Observable<List<TeamInfo>> getSearchObservable(long pageSize, long start) {

        //在线搜索
        JSONObject jsonObject = new JSONObject();
        // A failed put is only printed; the request is still sent with whatever fields were added
        // before the failure.
        try {
            jsonObject.put("uid", MucSdk.uid());
            jsonObject.put("appKey", MucSdk.appKey());
            jsonObject.put("keyword", env().getKeyword());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The body is the JSON object's string form, sent as UTF-8 JSON.
        RequestBody json = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), NBSJSONObjectInstrumentation.toString(jsonObject));
        // Single.zip waits for all three sources and calls the combiner once with their results.
        // If any source fails, the zip emits that error and no page reaches the adapter.
        return Single
                .zip(
                        NetworkClient.INSTANCE.getClient().searchMemoGroup(json),// 在线搜搜
                        Single.fromCallable(() -> GroupManager.get().searchOwnTeams(MucSdk.uid(), MucSdk.appKey(), env().getKeyword())),//本地搜索
                        Single.fromCallable(() -> GroupManager.get().getLocalCategoryGroupList()),// 分组
                        (result, matchList, groupList) -> {

                            List<String> groupIdList = result.getData();
                            List<TeamInfo> data = new ArrayList<>();
                            // Local matches go into data first. matchList is an array of arrays,
                            // and null inner arrays and null entries are skipped.
                            for (int i = 0; i < matchList.length; i++) {
                                TeamInfo[] infos = matchList[i];
                                for (int j = 0; infos != null && j < infos.length; j++) {
                                    TeamInfo info = infos[j];
                                    if (info == null)
                                        continue;
                                    // Membership in the category group list marks a team with
                                    // setTag(true), and this test relies on TeamInfo equality.
                                    if (groupList.contains(info)) {//分组
                                        info.setTag(true);
                                    }
                                    // Entries of any inner array after the first carry that
                                    // array's index as tag R.id.tag1. For example, entries of
                                    // matchList[2] carry 2, while matchList[0] entries get no such
                                    // tag.
                                    if (i > 0) {//本地搜索的结果显示标签
                                        info.setTag(R.id.tag1, i);

                                    }
                                    data.add(info);
                                }
                            }
                            List<String> tids = new ArrayList<>();
                            // tids makes each online id resolve at most once, even when the server
                            // returns it more than once.
                            for (int i = 0; i < groupIdList.size(); i++) {//在线搜索的结果
                                String tid = groupIdList.get(i);
                                if (!tids.contains(tid)) {
                                    // This runs on the io thread because the zip is subscribed on
                                    // Schedulers.io(). Online matches already in the category
                                    // group list or already in data are left out of data.
                                    TeamInfo team = GroupManager.get().getTeam(tid, DataFetchType.LOCAL_REMOTE);
                                    if (!groupList.contains(team) && !data.contains(team)) {
                                        data.add(team);
                                    }
                                    tids.add(tid);
                                }
                            }
                            // Both searches give every match, so the page is cut from the whole list.
                            return data.subList((int) Math.min(start, data.size()), (int) Math.min(start + pageSize, data.size()));

                        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(teamInfos -> {
                    // Paging example: with 25 merged teams, start 20 and pageSize 10, the sublist
                    // holds items 20 to 24, five entries. If mLimit is 10 that page is short, so
                    // paging stops. A start of 30 gives an empty page.
                    setNoMoreData(teamInfos.size() < mLimit);
                    // The page is added to mAdapter here, on the main thread, so the adapter
                    // already holds it by the time the observer's onSuccess runs.
                    mAdapter.addData(teamInfos);
                    hideListLoading();
                    return teamInfos;
                })
                .compose(bindToLifecycle())
                .toObservable();
    }
}
