/*
 * Lists the user's groups in one RecyclerView as three sections under a search header, rebuilding
 * everything in getGroupData. That method fetches remote teams on an IO thread and builds the
 * three adapters and the header inside the map step. It then sets the result on the list on the
 * main thread and swaps in an empty layout when there are few rows. TeamListener callbacks either
 * rerun that load or patch the shared groupsAdapters array in place, so each patch first checks
 * the slots for null. Click and swipe actions on any row go through one shared pair of listeners
 * to dismiss, leave, un-categorize, or open a coco dialog.
 */
package com.drarezo.session.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarezo.coco.CocoHelperKt;
import com.drarezo.contacts.adapter.GroupListAdapter;
import com.drarezo.http.rx.McObserver;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.exception.ImExceptionConsumer;
import com.drarezo.im.api.listener.TeamListener;
import com.drarezo.im.api.listener.TeamLoadedListener;
import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.Member;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.type.DataFetchType;
import com.drarezo.im.api.type.StatusCode;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.search.V5SearchActivity;
import com.drarezo.util.ToastUtils;
import com.drarezo.widget.McEmptyLayout;
import com.drarezo.widget.adapter.MergeAdapter;
import com.drarezo.widget.sticky.layoutmanager.StickyHeadersLinearLayoutManager;
import com.branoro.adapter.HeaderAdapter;
import com.branoro.bean.DifferentBean;
import com.branoro.bean.ErrorTipBean;
import com.branoro.bean.UserAppAccess;
import com.branoro.fragment.McBaseFragment;
import com.branoro.widget.watermark.WaterContainer;
import com.mobile.boe.R;

import common.watermark.util.WatermarkFactory;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

/**
 * 群组
 *
 */

public class GroupFragment extends McBaseFragment implements TeamListener, UserAppAccess.Observer {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * Slot 0 holds the category list, slot 1 the teams owned by the current user, slot 2 all other
     * teams. All three stay null until the first load's map step runs, and each reload replaces
     * them.
     */
    public GroupListAdapter[] groupsAdapters = new GroupListAdapter[3];
    /**
     * Wraps all three adapters behind a search item and is the adapter set on recyclerView;
     * rebuilt on every load.
     */
    public HeaderAdapter headerAdapter;

    public static GroupFragment newInstance() {
        return new GroupFragment();
    }

    /**
     * Reruns from scratch on each call, so each reload builds new adapters and calls
     * setCollapse(true) on slots 1 and 2 again. showLoading runs at subscription, and the
     * observer's onFinal closes the dialog afterwards.
     */
    private void getGroupData() {
        Observable.fromCallable(() ->
                GroupManager.get().getTeams(DataFetchType.REMOTE)
        ).subscribeOn(Schedulers.io())
                .doOnSubscribe(s -> showLoading())
                .map(teamInfos -> {
                    // Decides both the tag on every team and the content of slot 0.
                    Collection<TeamInfo> categoryGroupList;
                    List<TeamInfo> starGroups = new ArrayList<>();
                    List<TeamInfo> groups = new ArrayList<>();
                    try {
                        // Blocks this IO thread until the remote list arrives. Any failure,
                        // including an interrupted wait, falls back to the locally stored list so
                        // the whole load still succeeds.
                        categoryGroupList = GroupManager.get().getRemoteCategoryGroupList().toFuture().get();
                    } catch (Exception e) {
                        MLog.e(e);
                        categoryGroupList = GroupManager.get().getLocalCategoryGroupList(); //load local
                    }
                    for (TeamInfo team : teamInfos) {
                        // Tags a team true when it is also in the category list; the match relies
                        // on TeamInfo's equals.
                        team.setTag(categoryGroupList.contains(team));
                        // Despite its name, starGroups collects teams whose owner equals the
                        // current uid; everything else goes to groups.
                        if (TextUtils.equals(team.getOwner(), MucSdk.uid())) {
                            starGroups.add(team);
                        } else {
                            groups.add(team);
                        }
                    }
                    // Built from a copy of the category collection, so a team can appear both here
                    // and in slot 1 or 2.
                    groupsAdapters[0] = new GroupListAdapter(2, new ArrayList<>(categoryGroupList));
                    groupsAdapters[1] = new GroupListAdapter(0, starGroups);
                    groupsAdapters[1].setCollapse(true);
                    groupsAdapters[2] = new GroupListAdapter(1, groups);
                    groupsAdapters[2].setCollapse(true);
                    // Always reports the click as handled, showing the coco dialog only when
                    // isCoco is true for that team.
                    GroupListAdapter.OnItemClickListener itemClickListener = (info, position) -> {
                        if (isCoco(info)) {
                            showCoCoDialog(info);
                        }
                        return true;
                    };
                    // One instance is shared by all three adapters, so each action behaves the
                    // same in every section.
                    GroupListAdapter.OnSwipeClickListener swipeListener = new GroupListAdapter.OnSwipeClickListener() {
                        @Override
                        public void removeStar(TeamInfo info, int position) {
                            // Runs on IO, is bound to the fragment lifecycle and reports errors on
                            // the main thread; success has no visible handling here.
                            GroupManager.get().removeCategory(info)
                                    .subscribeOn(Schedulers.io())
                                    .compose(bindToLifecycle())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnError(new ImExceptionConsumer() {
                                        @Override
                                        public void onError(String errorCode, String errorMessage) {
                                            // Shows the server's own message for coded errors.
                                            showTips(3, errorMessage);
                                        }

                                        @Override
                                        public void onOtherError(Throwable throwable) {
                                            super.onOtherError(throwable);
                                            // Other failures get the base handling and then a
                                            // fixed failure text.
                                            showTips(3, getString(R.string.p_session_star_group_failed));
                                        }
                                    })
                                    .subscribe();
                        }

                        @Override
                        public void dismiss(TeamInfo info, int position) {
                            dismissGroup(info);
                        }

                        @Override
                        public void leave(TeamInfo info, int position) {
                            leaveGroup(info);
                        }

                        @Override
                        public boolean onClick(TeamInfo info, int position) {
                            if (isCoco(info)) {
                                showCoCoDialog(info);
                                return true;
                            }
                            return false;
                        }
                    };
                    groupsAdapters[0].setOnItemClickListener(itemClickListener);
                    groupsAdapters[1].setOnItemClickListener(itemClickListener);
                    groupsAdapters[2].setOnItemClickListener(itemClickListener);
                    groupsAdapters[0].setOnSwipeClickListener(swipeListener);
                    groupsAdapters[1].setOnSwipeClickListener(swipeListener);
                    groupsAdapters[2].setOnSwipeClickListener(swipeListener);
                    // The header row uses the gray search layout; tapping it opens group search.
                    headerAdapter = new HeaderAdapter(R.layout.view_mc_gray_common_search, groupsAdapters);
                    headerAdapter.getSearchItem().setOnItemClickListener((v) -> V5SearchActivity.searchGroup(getActivity()));
                    // HeaderAdapter is returned where the observer expects a MergeAdapter, which
                    // is what onSuccess receives.
                    return headerAdapter;
                })
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new McObserver<MergeAdapter>(Objects.requireNonNull(getContext())) {
                    @Override
                    public void onSuccess(MergeAdapter mergeAdapter) {
                        recyclerView.setAdapter(mergeAdapter);
                        // The count includes the header and section rows: 6 items shows the list,
                        // 5 or fewer shows the empty layout instead.
                        if (mergeAdapter.getItemCount() > 5) {
                            show(false);
                        } else {
                            show(true);
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        // A failed load is logged and shows the empty layout; the previous
                        // adapter, if any, stays set.
                        MLog.e(e);
                        show(true);
                    }

                    @Override
                    public void onFinal() {
                        hideTipsDialog();
                    }

                    // Left empty so failures from this load are not passed on through report.
                    @Override
                    public void report(Context appContext, Throwable e) {

                    }

                    // Shows either the empty layout or the list, never both. The list becomes
                    // INVISIBLE rather than GONE, so it keeps its layout space.
                    private void show(boolean visible) {
                        McEmptyLayout emptyLayout = McEmptyLayout.bindTarget(recyclerView);
                        emptyLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
                        emptyLayout.setStateAppearance(0, getString(R.string.p_session_no_group_tip));
                        recyclerView.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
                    }
                });
    }

    /**
     * The filter stops the request and toasts when an activity is attached and the IM client is
     * not logged in. With no activity the check is skipped and the request goes ahead. The dismiss
     * call itself runs in doOnNext on the IO scheduler; its errors reach the consumer below.
     */
    final void dismissGroup(TeamInfo info) {
        Observable.just(info).filter(teamInfo -> {
            if (getActivity() != null) {
                if (MIMClient.getStatus() != StatusCode.LOGIN_SUCCESS) {
                    ToastUtils.showShort(getActivity(), R.string.p_session_dissmiss_group_failed);
                    return false;
                }
            }
            return true;
        }).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnNext(teamInfo -> GroupManager.get().dismiss(teamInfo.getTeam_id(), MIMClient.getUsername()))
                .subscribe(s -> {
                }, new ImExceptionConsumer() {
                    // Toasts only if the fragment still has a context when the error arrives.
                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        if (getContext() != null) {
                            ToastUtils.showShort(getContext(), ErrorTipBean.getErrorMsg(getContext(), errorCode, errorMessage));
                        }
                    }
                });
    }

    /**
     * Same login guard as dismissGroup, but leave runs in map, so its return value flows to an
     * empty consumer. The error text is resolved with the application context.
     */
    final void leaveGroup(TeamInfo info) {
        Observable.just(info)
                .filter(teamInfo -> {
                    if (getActivity() != null) {
                        if (MIMClient.getStatus() != StatusCode.LOGIN_SUCCESS) {
                            ToastUtils.showShort(getActivity(), R.string.p_session_leave_group_failed);
                            return false;
                        }
                    }
                    return true;
                }).map(teamInfo -> GroupManager.get().leave(teamInfo.getTeam_id(), MIMClient.getUsername()))
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .subscribe(b -> {
                }, new ImExceptionConsumer() {
                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        if (getContext() != null) {
                            ToastUtils.showShort(getContext(), ErrorTipBean.getErrorMsg(getAppContext(), errorCode, errorMessage));
                        }
                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered against the fragment lifecycle, so refreshAccess is called on access changes
        // only while that registration lasts.
        UserAppAccess.addObserver(getLifecycle(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false; ButterKnife then fills recyclerView, which
        // onViewCreated needs.
        View view = inflater.inflate(R.layout.fragment_group_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses a layout manager that keeps section headers pinned while scrolling.
        recyclerView.setLayoutManager(new StickyHeadersLinearLayoutManager<>
                (getContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Starts the first load before listeners are registered. A later TeamLoadedListener
        // failure only closes the tips dialog.
        getGroupData();
        MIMClient.registerListener(getLifecycle(), new TeamLoadedListener() {
            @Override
            public void failed() {
                hideTipsDialog();
            }
        });
        // Lifecycle-bound registration, so the TeamListener callbacks below stop with the fragment
        // lifecycle.
        MIMClient.registerListener(getLifecycle(), this);
        // Runs here because the watermark wraps getView(), which exists only after the view is
        // created.
        refreshAccess();
    }

    @Override
    public void created(TeamInfo team) {
        // Reloads only when resumed, unlike infoChange, which reloads on every call.
        if (isResumed()) getGroupData();
    }

    @Override
    public void infoChange(TeamInfo team) {
        getGroupData();
    }

    @Override
    public void p2pJoined(TeamInfo team, IMMessage message) {
        if (isResumed()) getGroupData();
    }

    @Override
    public void quit(String teamId, String accounts, String operator, String message) {
        // Removes the team by id from every slot already built; empty slots are skipped.
        for (GroupListAdapter groupsAdapter : groupsAdapters) {
            if (groupsAdapter != null) {
                groupsAdapter.remove(teamId);
            }
        }
    }

    @Override
    public void dismissed(String operator, String accounts, String teamId, String message) {
        // Same removal as quit, written out slot by slot.
        if (groupsAdapters[0] != null) {
            groupsAdapters[0].remove(teamId);
        }
        if (groupsAdapters[1] != null) {
            groupsAdapters[1].remove(teamId);
        }
        if (groupsAdapters[2] != null) {
            groupsAdapters[2].remove(teamId);
        }
    }

    @Override
    public void addStarGroup(@NonNull TeamInfo teamInfo) {
        // Defers the update until the current thread's message queue is idle, then posts it to the
        // UI thread. Returning false makes the idle handler run once. The calling thread must have
        // a Looper.
        Looper.myQueue().addIdleHandler(() -> {
            runOnUiThread(() -> refreshStarGroup(teamInfo, true));
            return false;
        });
    }

    @Override
    public void removeStarGroup(@NonNull TeamInfo teamInfo) {
        Looper.myQueue().addIdleHandler(() -> {
            runOnUiThread(() -> refreshStarGroup(teamInfo, false));
            return false;
        });
    }

    /**
     * 刷新星标群列表数据
     */
    private void refreshStarGroup(@NonNull TeamInfo teamInfo, boolean isStar) {
        // Does nothing until a load has filled all three slots, so star changes arriving earlier
        // are dropped here.
        if (groupsAdapters[0] == null || groupsAdapters[1] == null || groupsAdapters[2] == null) {
            return;
        }
        // Adds to or removes from slot 0 by team id, while slots 1 and 2 only update the star mark
        // of a matching row.
        if (isStar) {
            groupsAdapters[0].add(teamInfo);
        } else {
            groupsAdapters[0].remove(teamInfo.getTeam_id());
        }
        groupsAdapters[1].notifyItemStar(teamInfo, isStar);
        groupsAdapters[2].notifyItemStar(teamInfo, isStar);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only delegates to the superclass.
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void refreshAccess() {
        // Wraps the view with a watermark built from the current uid and user name, only when the
        // organization flag is on.
        if (DifferentBean.getInstance().showOrgWaterMark()) {
            WaterContainer.wrap(getView(), WatermarkFactory.create(getContext(), MucSdk.uid(), MucSdk.curUserInfo().getName()));
        }
    }

    /**
     * Returns false when the feature is off or clientCustom is empty. Otherwise it parses the JSON
     * and reads coco.open; for example {"coco":{"open":true}} gives true. A missing "coco" object
     * makes optJSONObject return null, and the resulting exception is logged so the method returns
     * false.
     */
    final boolean isCoco(TeamInfo teamInfo) {
        if (!CocoHelperKt.isCocoEnabled()) {
            return false;
        }
        boolean open = false;
        try {
            if (TextUtils.isEmpty(teamInfo.getClientCustom())) {
                return false;
            }
            JSONObject jsonObject = new JSONObject(teamInfo.getClientCustom());
            JSONObject coco = jsonObject.optJSONObject("coco");
            open = coco.optBoolean("open");
        } catch (Exception e) {
            MLog.e(e);
        }
        return open;
    }

    /**
     * Looks up the current user's member record from local data before building the dialog. If
     * that lookup throws, the error is logged and no dialog appears. The positive button opens
     * coco in "edit" mode for this team with that member.
     */
    final void showCoCoDialog(TeamInfo teamInfo) {
        try {
            Member member = GroupManager.get().getMember(teamInfo.getTeam_id(), MucSdk.uid(), MucSdk.appKey(), DataFetchType.LOCAL);
            new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.p_session_group_setting_coco_dialog)
                    .setPositiveButton(R.string.p_session_group_setting_coco, (dialog, which) -> {
                        CocoHelperKt.openCoco(getActivity(), teamInfo.getTeam_id(), member, "edit");
                    })
                    .setNegativeButton(R.string.back, null)
                    .show();
        } catch (Exception e) {
            MLog.e(e);
        }
    }
}
