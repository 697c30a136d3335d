/*
 * Shows and edits the settings of one group chat, identified by the "sid" extra that onCreate
 * reads first. onCreate starts several loaders: team info (getGroup), members (initMembers,
 * refreshMembers, refreshWithCurrentMember), assistants, and the star, sticky and mute switches.
 * Each loader reads on a background scheduler and writes views on the main thread. The current
 * user's role, found in the loaded member list, decides which controls appear and whether the
 * bottom button dismisses or quits. Team listeners and event-bus events re-run the loaders. Fields
 * such as members, currentMember, groupName, appKey and groupLevel are filled by those loaders and
 * read later by click handlers, so they are null or zero until the first load finishes.
 */
package com.drarezo.session.setting;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.biz.McRemarksEditGroupActivity;
import com.drarezo.coco.CocoHelperKt;
import com.drarezo.contacts.choose.ChooseActivity;
import com.drarezo.contacts.choose.SelectedViewModel;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.contacts.choose.item.UserSelectedItem;
import com.drarezo.custom.activity.BOERoamingIndexActivity;
import com.drarezo.http.result.Result;
import com.drarezo.http.rx.McObserver;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.exception.ImExceptionConsumer;
import com.drarezo.im.api.listener.TeamListener;
import com.drarezo.im.api.listener.TeamManagerListener;
import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.im.api.manager.IMTime;
import com.drarezo.im.api.manager.MessageManager;
import com.drarezo.im.api.manager.SessionManager;
import com.drarezo.im.api.model.IMSession;
import com.drarezo.im.api.model.Member;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.type.DataFetchType;
import com.drarezo.log.MLog;
import com.drarezo.me.bean.PhotoPickerHelper;
import com.drarezo.mrm.api.MrmSdk;
import com.drarezo.mrm.api.model.GroupAssistantInfo;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.session.activity.GroupAssistantActivity;
import com.drarezo.session.activity.GroupMemberActivity;
import com.drarezo.session.adapter.GroupSettingAssistantAdapter;
import com.drarezo.session.adapter.GroupSettingMemberAdapter;
import com.drarezo.session.bean.GroupAppBean;
import com.drarezo.session.bean.GroupFollowBean;
import com.drarezo.session.bean.GroupMarkHelper;
import com.drarezo.session.bean.MemberUserLiveDataKt;
import com.drarezo.session.chat.V5ChatActivity;
import com.drarezo.session.events.GroupAssistantFinishEvent;
import com.drarezo.session.events.GroupAssistantRefreshEvent;
import com.drarezo.session.roaming.RoamingFileActivity;
import com.drarezo.session.roaming.RoamingIndexActivity;
import com.drarezo.session.roaming.RoamingMediaActivity;
import com.drarezo.session.widget.AppbarZoomBehavior;
import com.drarezo.session.widget.pagermanager.PagerConfig;
import com.drarezo.session.widget.pagermanager.PagerGridLayoutManager;
import com.drarezo.session.widget.pagermanager.PagerGridSnapHelper;
import com.drarezo.start.widget.McActionSheet;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.PhoneUtils;
import com.drarezo.util.ToastUtils;
import com.branoro.activity.McBaseActivity;
import com.branoro.bean.SettingBean;
import com.branoro.connect.databinding.ActivityGroupSettingBinding;
import com.branoro.events.RecModeChangeEvent;
import com.branoro.fragment.McDialogFragment;
import com.branoro.fragment.McShareDialogFragment;
import com.branoro.glide.GlideApp;
import com.branoro.glide.GlideUtil;
import com.branoro.glide.McUri;
import com.branoro.glide.signature.GroupAvatarSignature;
import com.branoro.utils.AppUtil;
import com.branoro.utils.BitmapUtil;
import com.branoro.utils.GalleryUtil;
import com.branoro.utils.VCardUtil;
import com.mobile.boe.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import app.core.session.helper.GroupBulletinHelper;
import app.im.convert.GroupFileHelper;
import com.drarezo.http.rx.ResultTransformer;
import app.common.stat.Analytics;
import app.theme.StatusBarUtils;
import com.branoro.common.sdk.premission.BoePermissions;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 群设置
 */
@NBSInstrumented
public class GroupSettingActivity extends McBaseActivity {
    /**
     * Extra keys used by IntentBuilder. onCreate reads only EXTRA_SID. infoChange rewrites
     * EXTRA_NAME on this activity's own intent, and handlers pass EXTRA_SID on to child screens.
     */
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_SID = "sid";
    public static final String EXTRA_UID = "uid";

    /**
     * Fluent entry point: chain name, sid and uid, then call start() or take the Intent with
     * get().
     */
    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    /**
     * Every setter writes one extra into the same Intent and returns the builder, so calls can
     * chain in any order. start() launches through the context that was given to intent().
     */
    public static class IntentBuilder {
        public final Context context;
        public final Intent intent;

        public Intent get() {
            return this.intent;
        }

        private IntentBuilder(Context context) {
            this.context = context;
            this.intent = new Intent(context, GroupSettingActivity.class);
        }

        public IntentBuilder name(String name) {
            intent.putExtra(EXTRA_NAME, name);
            return this;
        }

        public IntentBuilder sid(String sid) {
            this.intent.putExtra(EXTRA_SID, sid);
            return this;
        }

        public void start() {
            this.context.startActivity(this.intent);
        }

        public IntentBuilder uid(String uid) {
            this.intent.putExtra(EXTRA_UID, uid);
            return this;
        }
    }

    public NBSTraceUnit _nbs_trace;

    /**
     * Inflated in onCreate before any loader runs. Every view access in this class goes through
     * this binding, so nothing may touch it before setContentView.
     */
    public ActivityGroupSettingBinding mBinding;
    /**
     * Created near the end of onCreate. It is safe for the avatar click and onActivityResult
     * because both run only after onCreate returns.
     */
    public PhotoPickerHelper mPickerHelper;


    /**
     * Created after the member load is started in onCreate. That still works because
     * refreshWithCurrentMember receives its members through a main-thread post, which runs only
     * after onCreate has returned and this field is set.
     */
    public GroupAppBean groupAppBean;

    /**
     * Group id taken from the intent. It is used both as the session id and as the team id for
     * every manager call in this class.
     */
    public String sid;
    public String groupName;

    /**
     * Copied from the team info in getGroup. The files and chat-history handlers pass it on, so it
     * is null if they are clicked before the first load completes.
     */
    public String appKey;
    /**
     * Set to true by getGroup for department groups, after which onCreateOptionsMenu leaves out
     * the QR-code menu. Once set, nothing in this class sets it back to false.
     */
    public boolean mIsDeptGroup = false;


    /**
     * Last member list from refreshMembers, with group assistants removed. It is null before the
     * first load, so addMember and the member-list click both depend on it being loaded.
     */
    public List<Member> members;

    /**
     * Filled only by a successful fetchGroupAssistant. When it is null, the assistant screen is
     * started with just the group id.
     */
    public List<GroupAssistantInfo> assistantInfoList;
    public GroupSettingAssistantAdapter groupSettingAssistantAdapter;
    public GroupSettingMemberAdapter groupSettingMemberAdapter;
    public boolean isCoco;//是否coco群

    /**
     * Copied from the team level in getGroup and passed to the chooser as its maximum selection
     * count. It stays 0 until team info has loaded.
     */
    public int groupLevel; // 添加选人时可选择人数

    /**
     * Turns the current members into selection items on the io scheduler, so the chooser opens
     * with every existing member preselected. It then starts the chooser in forced multi-select
     * with action type 3, capped at groupLevel. If members is still null, the callable throws, the
     * error goes to onFailed, and only a log entry results.
     */
    private void addMember() {
        Observable.fromCallable(() -> {
            ArrayList<SelectedItem> list = new ArrayList<>(members.size());
            for (Member member : members) {
                SelectedItem item = UserSelectedItem.compact(member.getAccount(), member.getAccountApp());
                list.add(item);
            }

            return list;

        }).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    // Loading is shown when the work subscribes and hidden again by hideTipsDialog
                    // in onFinal.
                    showLoading();
                })
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new McObserver<ArrayList<SelectedItem>>(getContext()) {
                    @Override
                    public void onFailed(Throwable e) {
                        MLog.e(e);
                    }

                    @Override
                    public void onFinal() {
                        hideTipsDialog();
                    }

                    @Override
                    public void onSuccess(ArrayList<SelectedItem> list) {
                        // Seeds the shared selection view model with the existing members before
                        // the chooser is started.
                        SelectedViewModel.attachViewModelProvider(getActivity()).setSelectedItems(list, false);
                        ChooseActivity.intent(getActivity()).actionType(3)
                                .forceMulti(true).maxSelectedCount(groupLevel).supportCustomerTitle(true).sid(sid).start();
                    }

                    @Override
                    public void report(Context context, Throwable e) {

                    }
                });

    }

    /**
     * Wires the mute switch. It is attached by refreshMuteSwitch only after the switch has been
     * set from storage, so that initial setChecked never reaches this listener and writes nothing.
     * A user toggle updates storage on the io scheduler, then shows or hides the mode and
     * attention rows on the main thread.
     */
    private void addMuteSwitchListener() {
        mBinding.settings.muteSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Observable.just(isChecked)
                    .subscribeOn(Schedulers.io())
                    .compose(bindToLifecycle())
                    .doOnNext(isCheck -> {
                        // Writes only when the stored state differs from the switch. For example,
                        // if stored mute is true and the switch is turned on, true ^ true is false
                        // and nothing is written. If stored mute is false and the switch is turned
                        // on, the mode becomes 1. Turning it off writes mode 0.
                        if (SettingBean.getInstance().inMuteOrAid(sid) ^ isCheck) {
                            SettingBean.getInstance().setTeamRecMode(sid, isCheck ? 1 : 0);
                            if (!isCheck) {
                                // Leaving mute also clears the followed-user list for this group.
                                GroupFollowBean.getInstance().emptyGroupFollow(sid);
                            }
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(isCheck -> {
                        mBinding.settings.muteMode.setVisibility(isCheck ? View.VISIBLE : View.GONE);
                        mBinding.settings.attentionUser.setVisibility(isCheck ? View.VISIBLE : View.GONE);
                    });
        });
    }

    /**
     * Opens the photo picker. A picked image comes back through onActivityResult. The callback
     * given here, when the picker invokes it, asks for storage permission, then downloads the
     * current group avatar and saves it to the gallery. The outcome is shown as a success or
     * failure toast, and a denied permission is reported as a failure.
     */
    @SuppressLint("MissingPermission")
    private void updateGroupIcon() {
        mPickerHelper.showPicker(this, null, () -> new BoePermissions(getActivity())
                .request(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .observeOn(Schedulers.io())
                .concatMap(isGranted -> {
                    if (isGranted) {
                        TeamInfo teamInfo = GroupManager.get().getTeam(sid, DataFetchType.LOCAL);
                        Uri uri = McUri.toGroupUri(teamInfo).build();
                        // Glide's submit().get() blocks until the file is ready, which is why this
                        // step runs after observeOn(Schedulers.io()) and not on the main thread.
                        File file = GlideApp.with(getContext()).download(uri).signature(new GroupAvatarSignature(getActivity(), sid, McUri.getTopAccountString(teamInfo), MucSdk.uid())).submit().get();
                        String str = GalleryUtil.saveImageToGallery(getContext(), file.getAbsolutePath());
                        // An empty path from the gallery save counts as a failed download and is
                        // routed to the error toast.
                        if (!TextUtils.isEmpty(str)) {
                            return Observable.just(str);
                        }
                        return Observable.error(new Exception("Download image failed"));
                    } else {
                        return Observable.error(new Exception("WRITE_EXTERNAL_STORAGE permisssion denied"));
                    }
                })
                .compose(bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(path -> ToastUtils.showShort(getContext(), R.string.p_session_group_setting_save_success), throwable -> {
                    MLog.e(throwable);
                    ToastUtils.showShort(getContext(), R.string.p_session_save_to_gallery_failed);
                }));

    }


    private void deleteNetDiskFolder(String groupId, String groupName) {
    }


    /**
     * 获取群组基础信息
     */
    private void getGroup(DataFetchType dataFetchType) {
        // Reads team info on the io scheduler with the caller's fetch type: LOCAL on create,
        // LOCAL_REMOTE or REMOTE from listeners. On the main thread it fills the header, stores
        // groupName, appKey and groupLevel, sets up the collapsing-toolbar fade, and then
        // refreshes the assistant list.
        Observable.just(sid)
                .map(s -> {
                    return GroupManager.get().getTeam(sid, dataFetchType);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(teamInfo -> {
                    //群头像
                    GlideUtil.loadGroupHead(mBinding.groupHead, teamInfo, true);
                    //群名字
                    groupName = teamInfo.getName();

                    appKey = teamInfo.getApp_key();

                    int level = teamInfo.getLevel();

                    groupLevel = level;


                    mBinding.groupNameText.setText(teamInfo.getName());
                    // 群ID
                    mBinding.groupIdText.setText(getString(R.string.p_session_group_setting_id, teamInfo.getTeam_id()));
                    GroupMarkHelper.mark(getContext(), teamInfo.getTeam_id(), mBinding.groupNameText);

                    // 群id添加复制监听
                    RxView.clicks(mBinding.groupIdText).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(unit -> copyGroupId(teamInfo.getTeam_id()));

                    // Department groups switch mIsDeptGroup on, and invalidateOptionsMenu makes
                    // onCreateOptionsMenu run again, this time without the QR-code item.
                    if (teamInfo.isDepartGroup()) {
                        mIsDeptGroup = true;
                        invalidateOptionsMenu();
                    }
                    mBinding.toolbarTitle.setText(teamInfo.getName());
                    // The toolbar title starts fully transparent and becomes visible only once the
                    // app bar is almost collapsed.
                    mBinding.toolbarTitle.setAlpha(0);
                    mBinding.appBar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
                        // The ratio is how far the bar has collapsed. With a total range of 300,
                        // an offset of -270 gives 0.9, which is not above 0.9, so the toolbar
                        // stays transparent and the header keeps alpha 0.1. An offset of -285
                        // gives 0.95, which paints the toolbar and status bar, sets the title
                        // alpha to 0.95 and hides the header.
                        float ratio = Math.abs(((float) verticalOffset / (float) appBarLayout.getTotalScrollRange()));
                        mBinding.header.setAlpha(1 - ratio);
                        if (ratio > 0.9) {
                            getToolbar().setBackgroundColor(getResources().getColor(com.galmelix.base.R.color.mc_common_bg2));
                            setStatusBarColor(getResources().getColor(com.galmelix.base.R.color.mc_common_bg2));
                            mBinding.toolbarTitle.setAlpha(ratio);
                            mBinding.header.setAlpha(0);
                        } else {
                            mBinding.toolbarTitle.setAlpha(0);
                            getToolbar().setBackgroundColor(getResources().getColor(com.branoro.wrap.R.color.transparent));
                            setStatusBarColor(getResources().getColor(com.branoro.wrap.R.color.transparent));
                            mBinding.header.setAlpha(1 - ratio);
                        }
                    });

                    // Reloading the assistants here ties their refresh to every team-info reload,
                    // including those triggered by listeners.
                    fetchGroupAssistant();

                    if (teamInfo != null && TextUtils.equals("200", teamInfo.getServer_custom())) {

                        mBinding.settings.companyRoaming.setVisibility(View.GONE);

                    } else {
                        mBinding.settings.companyRoaming.setVisibility(View.GONE);

                    }
                    // Opens the roaming index with a copy of this screen's intent, adding sid and
                    // an extra_type of 15.
                    RxView.clicks(mBinding.settings.companyRoaming).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                        Intent intent = new Intent(getIntent());
                        intent.setComponent(new ComponentName(GroupSettingActivity.this, BOERoamingIndexActivity.class));
                        intent.putExtra(EXTRA_SID, sid);
                        intent.putExtra("extra_type", 15);
                        startActivity(intent);
                    });

                });
    }


    /**
     * 获取群助手列表
     */

    private void fetchGroupAssistant() {
        // Asks the assistant service for this group's assistants on the io scheduler and updates
        // the UI on the main thread. An empty list hides the strip and divider and clears the
        // subtitle. A list of 3 shows both and formats the subtitle with 3. The same list is
        // stored in assistantInfoList and handed to the adapter.
        MrmSdk.Companion.getInstanceLazy().getRestClient(getApplication()).getByGroupId(sid, "your-app-id")
                .subscribeOn(Schedulers.io())
                .compose(new ResultTransformer<>())
                .compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new McObserver<Result<List<GroupAssistantInfo>>>(getApplication()) {
                    @Override
                    public void report(Context context, Throwable e) {

                    }

                    @Override
                    public void onSuccess(Result<List<GroupAssistantInfo>> listResult) throws Exception {
                        assistantInfoList = listResult.getData();
                        mBinding.settings.assistantList.setVisibility(assistantInfoList.isEmpty() ? View.GONE : View.VISIBLE);
                        mBinding.settings.assistantDivider.setVisibility(assistantInfoList.isEmpty() ? View.GONE : View.VISIBLE);
                        mBinding.settings.assistant.setSubtitle(assistantInfoList.isEmpty() ? null : getString(R.string.p_session_group_setting_assistant_num, assistantInfoList.size()));
                        groupSettingAssistantAdapter.setData(assistantInfoList);
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        mBinding.settings.assistantList.setVisibility(View.GONE);
                        mBinding.settings.assistantDivider.setVisibility(View.GONE);
                        // On failure, initAssistant builds a new adapter and layout manager, so
                        // the strip holds an empty adapter while it is hidden.
                        initAssistant();
                    }
                });
    }

    /**
     * Shows a one-entry action sheet. Choosing its only item copies the given group id to the
     * clipboard and shows a toast.
     */
    private void copyGroupId(String text) {
        McActionSheet.ListAdapter<Integer> adapter = new McActionSheet.ListAdapter<Integer>(new Integer[]{R.string.p_contacts_vcard_sheet_copy}) {
            @Override
            public String getTitle(Context context, Integer title) {
                return context.getString(title);
            }
        };

        adapter.setOnItemClickListener(new McActionSheet.OnItemClickListener<Integer>() {
            @Override
            public void onItemClick(McActionSheet sheet, McActionSheet.ItemHolder holder, Integer data) {
                PhoneUtils.copy(GroupSettingActivity.this.getContext(), text);
                ToastUtils.showShort(GroupSettingActivity.this.getContext(), R.string.vcard_copy_success);
            }
        });

        McActionSheet.Builder builder = new McActionSheet.Builder().setAdapter(adapter);
        builder.build().show(getSupportFragmentManager());
    }

    /**
     * Linear scan of the loaded members for the entry whose account equals MucSdk.uid(). It
     * returns null when the list is null, empty, or has no match. refreshWithCurrentMember matches
     * against MIMClient.getUsername() instead.
     */
    private Member getCurUserMember() {
        if (members == null || members.isEmpty()) {
            return null;
        }
        for (Member member : members) {
            if (TextUtils.equals(member.getAccount(), MucSdk.uid())) {
                return member;
            }
        }
        return null;
    }

    /**
     * Set when refreshWithCurrentMember finds the current user, or lazily by the bulletin and
     * files handlers. The coco-create handler does nothing while it is null, and the group-info
     * screen receives null if it is still unset.
     */
    public Member currentMember;

    /**
     * Builds the assistant strip as a paging grid with a snap helper, and sets its adapter empty
     * until fetchGroupAssistant supplies data. This runs synchronously in onCreate, whereas the
     * fetch result arrives through a main-thread post, so the adapter always exists before setData
     * is called on it.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initAssistant() {
        groupSettingAssistantAdapter = new GroupSettingAssistantAdapter();
        PagerGridLayoutManager mLayoutManager = new PagerGridLayoutManager(1, 7, 1);
        mBinding.settings.assistantList.setLayoutManager(mLayoutManager);
        PagerGridSnapHelper pageSnapHelper = new PagerGridSnapHelper();
        pageSnapHelper.attachToRecyclerView(mBinding.settings.assistantList);
        PagerConfig.setMillisecondsPreInch(100f);
        mBinding.settings.assistantList.setAdapter(groupSettingAssistantAdapter);
        RxView.clicks(mBinding.settings.assistant).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(
                aVoid -> {
                    Intent intent = new Intent(getContext(), GroupAssistantActivity.class);
                    if (assistantInfoList != null) {
                        // Only a loaded list is sent. Before a successful fetch, the assistant
                        // screen gets the group id alone.
                        intent.putExtra("assistant", (Serializable) assistantInfoList);
                    }
                    intent.putExtra("groupId", sid);
                    startActivity(intent);
                }
        );
        // A finger lift anywhere on the strip triggers the assistant row's click. Returning false
        // keeps the RecyclerView's own touch handling, so paging swipes still work.
        mBinding.settings.assistantList.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mBinding.settings.assistant.performClick();
            }
            return false;
        });

    }


    /**
     * Creates the member strip, then starts the first member load. A tapped avatar reuses the
     * member-list row handler, and the "more" slot opens addMember. The coco branch in
     * refreshWithCurrentMember may later replace both callbacks.
     */
    private void initMembers() {
        groupSettingMemberAdapter = new GroupSettingMemberAdapter(GroupSettingActivity.this);

        PagerGridLayoutManager mLayoutManager = new PagerGridLayoutManager(1, 7, 1);
        mBinding.settings.memberList.setLayoutManager(mLayoutManager);
        PagerGridSnapHelper pageSnapHelper = new PagerGridSnapHelper();
        pageSnapHelper.attachToRecyclerView(mBinding.settings.memberList);
        PagerConfig.setMillisecondsPreInch(100f);
        mBinding.settings.memberList.setAdapter(groupSettingMemberAdapter);
        groupSettingMemberAdapter.setOnItemClick(new GroupSettingMemberAdapter.OnItemClick() {
            @Override
            public void onItemClick(Member member, int position) {

                // performClick sends this tap through the memberOption handler registered in
                // onCreate, so it gets the same members-loaded check and opens the same screen.
                mBinding.settings.memberOption.performClick();

            }

            @Override
            public void onMoreClick() {
                addMember();
            }
        });


        refreshMembers();
    }


    /**
     * Throttled at 500 ms, a click opens the remark editor for this group.
     */
    private void initRemark() {
        // 编辑群备注
        RxView.clicks(mBinding.settings.remark).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(unit ->
                McRemarksEditGroupActivity.start(GroupSettingActivity.this, "xxx", sid)
        );
    }

    /**
     * The caller passes true for the owner, who gets the dismiss label and dismiss warning.
     * Everyone else gets quit. Confirming the dialog calls dismissOrQuitGroup with the same flag.
     */
    private void refreshButton(boolean current) {
        mBinding.settings.quitButton.setVisibility(View.VISIBLE);
        mBinding.settings.quitButton.setText(current ? R.string.p_session_group_setting_dismiss : R.string.p_session_group_setting_quit);
        RxView.clicks(mBinding.settings.quitButton).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid ->
                new AlertDialog.Builder(this)
                        .setMessage(current ? R.string.p_session_group_setting_dismiss_tip : R.string.p_session_group_setting_quit_msg)
                        .setPositiveButton(com.branoro.wrap.R.string.ok, (dialog, which) -> dismissOrQuitGroup(current))
                        .setNegativeButton(com.branoro.wrap.R.string.cancel, null)
                        .show());
        // The avatar click is bound only when the edit badge is visible. Callers set that badge
        // before calling this method: VISIBLE for owners and managers, GONE for ordinary members.
        // That ordering decides who can change the avatar.
        if (mBinding.groupHeadEdit.getVisibility() == View.VISIBLE) {
            RxView.clicks(mBinding.groupHead).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> updateGroupIcon());
        }
    }

    /**
     * Runs after refreshButton for department groups and overrides it. The owner keeps a dismiss
     * action with the department label, and everyone else loses the button.
     */
    private void refreshDepartGroupButton(boolean current) {
        if (current) {
            mBinding.settings.quitButton.setText(R.string.p_session_depart_group_dismiss);
            RxView.clicks(mBinding.settings.quitButton).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid ->
                    new AlertDialog.Builder(this)
                            .setMessage(current ? R.string.p_session_group_setting_dismiss_tip : R.string.p_session_group_setting_quit_msg)
                            .setPositiveButton(com.branoro.wrap.R.string.ok, (dialog, which) -> dismissOrQuitGroup(current))
                            .setNegativeButton(com.branoro.wrap.R.string.cancel, null)
                            .show());

        } else {
            mBinding.settings.quitButton.setVisibility(View.GONE);
        }
    }

    private void dismissOrQuitGroup(boolean current) {
        // Runs on the chat pool. True dismisses the group, false leaves it, both using the IM
        // username. The screen then closes when the team listener reports a dismissal for this
        // group or a quit by the current user.
        Observable.just(current).subscribeOn(AppUtil.chatPool()).compose(bindToLifecycle()).subscribe(needDismiss -> {
            if (needDismiss) {
                GroupManager.get().dismiss(sid, MIMClient.getUsername());
                deleteNetDiskFolder(sid, mBinding.groupNameText.getText().toString());
            } else {
                GroupManager.get().leave(sid, MIMClient.getUsername());
            }
        });
    }

    /**
     * Department groups are always shown without manager privileges. A manager view shows up to 6
     * avatars and any other view up to 7. For example, 10 members and a manager view give
     * subList(0, 6), while 5 members are passed whole. The same flag is handed to the adapter
     * together with the data.
     */
    private void refreshMemberIcon(List<Member> members, boolean isManager, TeamInfo teamInfo) {
        if (teamInfo != null && teamInfo.isDepartGroup()) {
            isManager = false;
        }
        int num = isManager ? 6 : 7;
        groupSettingMemberAdapter.setData(members.size() > num ? members.subList(0, num) : members, isManager);
        groupSettingMemberAdapter.notifyDataSetChanged();
    }

    private void refreshMembers() {
        // Fetches members from the server on every call and drops group assistants. On the main
        // thread it shows the count and applies role-based UI. Errors are only logged, so the
        // views keep their previous state.
        Observable.fromCallable(() -> MemberUserLiveDataKt.excludeGroupAssistant(GroupManager.get().getMembers(sid, DataFetchType.REMOTE)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(list -> {
                    mBinding.settings.memberOption.setSubtitle(getString(R.string.p_session_group_setting_member_num, list.size()));
                    refreshWithCurrentMember(list);
                }, new ImExceptionConsumer() {
                    @Override
                    public void onError(String code, String message) {
                        MLog.e("errorCode:" + code + " errorMsg:" + message);

                    }
                });

    }

    /**
     * Stores the list, then streams each member from the chat pool to the main thread. Only the
     * member whose account equals the IM username changes anything. That member sets currentMember
     * and chooses one of three layouts: owner, manager, or ordinary member. Any error in the
     * stream falls back to the strip without manager privileges.
     */
    private void refreshWithCurrentMember(List<Member> members) {
        this.members = members;
        Observable.fromIterable(members).compose(bindToLifecycle()).subscribeOn(AppUtil.chatPool()).observeOn(AndroidSchedulers.mainThread()).subscribe(member -> {

            if (TextUtils.equals(member.getAccount(), MIMClient.getUsername())) {
                currentMember = member;
                groupAppBean.refreshMemberInSetting(this, member);

                // Team info is read from local storage so that the department-group and
                // member-invite flags can be checked for this member.
                TeamInfo teamInfo = GroupManager.get().getTeam(sid, DataFetchType.LOCAL);

                if (member.isOwner()) {
                    refreshMemberIcon(members, true, teamInfo);
                    mBinding.settings.groupManage.setVisibility(View.VISIBLE);
                    mBinding.settings.groupInfo.setVisibility(View.VISIBLE);
                    mBinding.groupHead.setVisibility(View.VISIBLE);
                    mBinding.groupHeadEdit.setVisibility(View.VISIBLE);
                    refreshButton(true);

                    if (teamInfo != null && teamInfo.isDepartGroup()) {
                        refreshDepartGroupButton(true);
                    }

                } else if (member.isManager()) {
                    refreshMemberIcon(members, true, teamInfo);
                    mBinding.settings.groupManage.setVisibility(View.VISIBLE);
                    mBinding.settings.groupInfo.setVisibility(View.VISIBLE);
                    mBinding.groupHeadEdit.setVisibility(View.VISIBLE);
                    refreshButton(false);

                    if (teamInfo != null && teamInfo.isDepartGroup()) {
                        mBinding.settings.groupManage.setVisibility(View.GONE);
                        refreshDepartGroupButton(false);
                    }
                } else {
                    mBinding.settings.groupManage.setVisibility(View.GONE);
                    mBinding.settings.groupInfo.setVisibility(View.GONE);
                    mBinding.groupHeadEdit.setVisibility(View.GONE);

                    // An ordinary member gets the manager-style strip only when the team has
                    // member invites enabled.
                    refreshMemberIcon(members, teamInfo != null && teamInfo.isEnable_member_invite(), teamInfo);
                    refreshButton(false);

                    if (teamInfo != null && teamInfo.isDepartGroup()) {
                        refreshDepartGroupButton(false);
                    }
                }

                // Applies only when coco is switched on in the build and in the helper and team
                // info exists. The team's clientCustom JSON must contain a "coco" object. For
                // example, {"coco":{"open":true}} sets isCoco to true. Without a "coco" key,
                // isCoco and the layout stay untouched. A parse failure, or a "coco" that is not
                // an object, lands in the catch block and resets isCoco to false.
                if (CocoHelperKt.isCocoEnabled() && !BuildConfigHelper.fDisableCocoGroup() && teamInfo != null) {
                    try {
                        if (!TextUtils.isEmpty(teamInfo.getClientCustom())) {
                            JSONObject clientCustom = new JSONObject(teamInfo.getClientCustom());
                            if (clientCustom.has("coco")) {
                                isCoco = clientCustom.optJSONObject("coco").optBoolean("open");
                                if (isCoco) {
                                    mBinding.settings.cocoLayout.setVisibility(View.VISIBLE);
                                    mBinding.settings.cocoEdit.setOnClickListener(v -> CocoHelperKt.openCoco(GroupSettingActivity.this, sid, getCurUserMember(), "edit"));
                                    // This block runs after the role branch above, so hiding the
                                    // quit button here wins over the visibility that refreshButton
                                    // set.
                                    mBinding.settings.quitButton.setVisibility(View.GONE);
                                    RxView.clicks(mBinding.settings.groupManage).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> showCoCoDialog());
                                    RxView.clicks(mBinding.settings.groupInfo).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> showCoCoDialog());
                                    // The coco member-list click also sends isCoCoGroup, and it
                                    // opens only once members has been loaded.
                                    RxView.clicks(mBinding.settings.cocoMembers).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
                                        if (this.members != null) {
                                            Intent intent = new Intent(getContext(), GroupMemberActivity.class);
                                            intent.putExtra("sid", sid);
                                            intent.putExtra("mode", 2);
                                            intent.putExtra("isDepartGroup", teamInfo.isDepartGroup());
                                            intent.putExtra("isCoCoGroup", true);
                                            startActivity(intent);
                                        }
                                    });
                                    // Replaces the callbacks set in initMembers. Member taps now
                                    // go to the coco member list, and "more" shows the coco dialog
                                    // in place of addMember.
                                    groupSettingMemberAdapter.setOnItemClick(new GroupSettingMemberAdapter.OnItemClick() {
                                        @Override
                                        public void onItemClick(Member member, int position) {
                                            mBinding.settings.cocoMembers.performClick();
                                        }

                                        @Override
                                        public void onMoreClick() {
                                            showCoCoDialog();
                                        }
                                    });

                                } else {
                                    mBinding.settings.cocoLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                    } catch (Exception e) {
                        MLog.e(e);
                        isCoco = false;
                    }
                }
            }
        }, throwable -> refreshMemberIcon(members, false, null));
    }

    private void refreshMuteText() {
        // Mode 1 shows the mute subtitle and mode 2 the aid subtitle. Any other value, such as 0,
        // leaves the subtitle as it was. The RecModeChangeEvent handler calls this again to keep
        // the text current.
        int recMode = SettingBean.getInstance().getRecMode(sid);
        switch (recMode) {
            case 1:
                mBinding.settings.muteMode.setSubtitle(R.string.mc_rec_mode_mute);
                break;
            case 2:
                mBinding.settings.muteMode.setSubtitle(R.string.mc_rec_mode_aid);
                break;
        }
    }

    private void refreshMuteSwitch() {
        // Reads the stored mute or aid state on the io scheduler. On the main thread it sets the
        // switch and the visibility of both dependent rows, and only then attaches the change
        // listener.
        Observable.just(sid).map(s -> {
            return SettingBean.getInstance().inMuteOrAid(sid);
        }).subscribeOn(Schedulers.io()).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(isMute -> {
                    mBinding.settings.muteSwitch.setChecked(isMute);
                    mBinding.settings.muteMode.setVisibility(isMute ? View.VISIBLE : View.GONE);
                    mBinding.settings.attentionUser.setVisibility(isMute ? View.VISIBLE : View.GONE);
                    addMuteSwitchListener();
                });
    }

    /**
     * The local category list is read synchronously, and the switch is on when that list contains
     * this group's id. On a click, the switch's checked state chooses between adding the group to
     * the category and removing it. Either kind of error shows a tip and toggles the switch back,
     * so it matches what was stored.
     */
    private void refreshStarSwitch() {
        List<TeamInfo> categoryGroups;
        try {
            categoryGroups = GroupManager.get().getLocalCategoryGroupList();
        } catch (Exception e) {
            // the local list could not be read: shown as not starred
            MLog.e(e);
            categoryGroups = Collections.emptyList();
        }
        boolean isStar = false;
        for (TeamInfo teamInfo : categoryGroups) {
            if (TextUtils.equals(teamInfo.getTeam_id(), sid)) {
                isStar = true;
                break;
            }
        }
        mBinding.settings.starSwitch.setChecked(isStar);
        mBinding.settings.starSwitch.setSwitchOnClickListener(v -> {
                // Both branches load the team first and then concatMap into the category call. The
                // team passed on is therefore the one fetched at click time.
                Observable<?> teamInfoObservable = mBinding.settings.starSwitch.isChecked() ? Observable.fromCallable(() -> {
                    return GroupManager.get().getTeam(sid);
                }).concatMap(teamInfo -> {
                    return GroupManager.get().addCategory(teamInfo);
                }) : Observable.fromCallable(() -> {
                    return GroupManager.get().getTeam(sid);
                }).concatMap(teamInfo -> {
                    return GroupManager.get().removeCategory(teamInfo);
                });
                teamInfoObservable.subscribeOn(Schedulers.io()).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).doOnError(new ImExceptionConsumer() {
                    @Override
                    public void onError(String code, String message) {
                        showTips(3, message);
                        mBinding.settings.starSwitch.toggle();
                    }

                    @Override
                    public void onOtherError(Throwable throwable) {
                        super.onOtherError(throwable);
                        showTips(3, getString(R.string.p_session_star_group_failed));
                        mBinding.settings.starSwitch.toggle();
                    }
                }).subscribe();
            }
        );
    }

    private void refreshStickySwitch() {
        // The switch starts on only when a session exists for this group and is pinned. A missing
        // session reads as off.
        Observable.just(sid).map(s -> {
            IMSession imSession = SessionManager.get().query(s);
            return imSession != null && imSession.isTop();
        }).subscribeOn(Schedulers.io()).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(isTop -> {
            mBinding.settings.stickySwitch.setChecked(isTop);
        });

        mBinding.settings.stickySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // A toggle on the io scheduler pins or unpins the existing session. If there is no
            // session yet, one is created from the team info. The resulting session is then told
            // it has changed.
            Observable.just(isChecked).subscribeOn(Schedulers.io()).map(isCheck -> {
                IMSession imSession = SessionManager.get().query(sid);
                if (imSession == null) {
                    TeamInfo teamInfo = GroupManager.get().getTeam(sid);
                    if (teamInfo != null) {
                        // The new session uses the team id as its sid, group id and uid, the
                        // current IM time as its last time, and zero unread. This lets a group be
                        // pinned before any local session exists.
                        imSession = SessionManager.get().createWithLatestMessage(IMSession.builder()
                                .sid(teamInfo.getTeam_id()).last(IMTime.currentTimeMillis())
                                .serviceNo("").groupId(teamInfo.getTeam_id())
                                .isShown(true).isTop(isCheck).uid(teamInfo.getTeam_id())
                                .name(teamInfo.getName()).extra("clear").unread(0)
                        );
                    }
                } else {
                    SessionManager.get().toggleTopSession(imSession.getSid(), isCheck);
                }
                return imSession;
            }).compose(bindToLifecycle()).doOnNext(IMSession::notifyChanged).doOnError(MLog::e).subscribe();
        });

    }

    private void registerListener() {
        // Both listeners are tied to this activity's lifecycle, and each callback acts only for
        // this group. A created team opens its chat with CLEAR_TOP. Dismissal, or a quit by the
        // current user, finishes the screen. Other member changes reload the team info and
        // members.
        MIMClient.listener(new TeamListener() {

            @Override
            public void created(TeamInfo teamInfo) {
                if (teamInfo != null) {
                    V5ChatActivity.intent(GroupSettingActivity.this).uid(teamInfo.getTeam_id()).name(teamInfo.getName()).sid(teamInfo.getTeam_id()).appkey(teamInfo.getApp_key()).flags(Intent.FLAG_ACTIVITY_CLEAR_TOP).start();
                }
            }

            @Override
            public void creatorChange(String team_id, String owner, String uid) {
                // Owner transfer is matched by comparing the callback's uid argument with sid, not
                // team_id. It then reloads both the team header and the role-dependent member UI.
                if (TextUtils.equals(uid, sid)) {
                    // 转让群主
                    getGroup(DataFetchType.LOCAL);
                    // 角色切换
                    refreshMembers();
                }
            }

            @Override
            public void dismissed(String appKey, String uid, String team_id, String owner) {
                if (TextUtils.equals(team_id, sid)) {
                    finish();
                }
            }

            @Override
            public void infoChange(TeamInfo teamInfo) {
                if (teamInfo != null && TextUtils.equals(teamInfo.getTeam_id(), sid)) {
                    getGroup(DataFetchType.LOCAL_REMOTE);
                    // Updating this activity's own intent means later screens launched with copies
                    // of getIntent(), such as files, images and chat history, carry the new name.
                    getIntent().putExtra(EXTRA_NAME, teamInfo.getName());
                }
            }

            @Override
            public void membersAdded(List<String> list, String team_id, String manager, List<String> beInviteds, List<String> members) {
                if (TextUtils.equals(sid, team_id)) {
                    // While the screen is resumed, membership changes refetch straight from the
                    // server (REMOTE). Otherwise they use LOCAL_REMOTE.
                    getGroup(isResumedState() ? DataFetchType.REMOTE : DataFetchType.LOCAL_REMOTE);
                    refreshMembers();
                }
            }

            @Override
            public void quit(String team_id, String quiter, String username, String appKey) {
                if (TextUtils.equals(sid, team_id)) {
                    if (TextUtils.equals(quiter, MIMClient.getUsername())) {
                        finish();
                    } else {
                        getGroup(isResumedState() ? DataFetchType.REMOTE : DataFetchType.LOCAL_REMOTE);
                        refreshMembers();
                    }

                }
            }
        }).lifecycle(getLifecycle()).register();

        // Manager add and remove notifications for this group only refresh the members, because
        // roles decide most of the visible controls.
        MIMClient.listener(new TeamManagerListener() {
            @Override
            public void add(String team_id, String team_name, String[] usernames, String[] sids, String[] names) {
                if (TextUtils.equals(team_id, sid)) {
                    refreshMembers();
                }
            }

            @Override
            public void remove(String team_id, String team_name, String[] usernames, String[] sids, String[] names) {
                if (TextUtils.equals(team_id, sid)) {
                    refreshMembers();
                }

            }
        }).lifecycle(getLifecycle()).register();
        // When the zooming app-bar behavior is present, the header follows the stretched bar. With
        // an app-bar height of 600 and a reported top of 650, the header moves down by 50. The
        // shift applies only once top reaches the offset target's height.
        AppbarZoomBehavior behavior = (AppbarZoomBehavior) ((CoordinatorLayout.LayoutParams) mBinding.appBar.getLayoutParams()).getBehavior();
        if (behavior != null)
            behavior.setBottomChangeListener((offsetTarget, top) -> {
                if (top >= offsetTarget.getHeight()) {
                    mBinding.header.setTranslationY(top - behavior.getAppbarHeight());
                }
            });


    }

    /**
     * Holds the most recently built mute-mode sheet, so that MuteAdapter rows can dismiss it.
     */
    public McActionSheet muteSheet;

    /**
     * Lists two rows in the mute-mode sheet. Row 0 stores mode 1 (mute) and row 1 stores mode 2
     * (aid).
     */
    public class MuteAdapter extends RecyclerView.Adapter<McActionSheet.ItemHolder> {
        public final Integer[] data = new Integer[2];

        private MuteAdapter() {
            data[0] = R.string.mc_rec_mode_mute;
            data[1] = R.string.mc_rec_mode_aid;
        }

        @Override
        public int getItemCount() {
            return data.length;
        }

        @Override
        public void onBindViewHolder(@NonNull McActionSheet.ItemHolder holder, int position) {
            holder.option.setText(data[position]);
            holder.option.setTextColor(getResources().getColor(com.branoro.wrap.R.color.mc_common_t2));
            holder.itemView.setBackgroundColor(getResources().getColor(com.galmelix.base.R.color.mc_common_bg2));
            // The stream runs synchronously on the click, and doFinally then dismisses the sheet
            // on the UI thread, whichever index was chosen.
            holder.option.setOnClickListener(v -> Observable.just(position).doFinally(() -> {
                if (muteSheet != null) {
                    runOnUiThread(() -> {
                        muteSheet.dismiss();
                    });
                }
            }).subscribe(index -> {

                switch (index) {
                    case 0:
                        SettingBean.getInstance().setTeamRecMode(sid, 1);
                        break;
                    case 1:
                        SettingBean.getInstance().setTeamRecMode(sid, 2);
                        break;
                }
            }));
        }

        @NonNull
        @Override
        public McActionSheet.ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new McActionSheet.ItemHolder(LayoutInflater.from(parent.getContext()).inflate(com.branoro.wrap.R.layout.mc_ui_recycler_item_action_sheet_option, parent, false));
        }
    }

    private void share() {
        McShareDialogFragment shareDialogFragment = McShareDialogFragment.newInstance();
        shareDialogFragment.setOnShareListener(type -> {
            // Builds a QR image on the io scheduler. The payload is the package name plus
            // "#groupchat#" plus sid, the width comes from completeWidth(300), and the file is
            // named after sid's hash code. An empty image path is filtered out, so nothing is
            // shared. Otherwise the chosen target receives the image file, or the chooser opens
            // with action type 7 and the QR path.
            Observable.just(String.valueOf(sid.hashCode()))
                    .subscribeOn(Schedulers.io())
                    .map(code -> {
                        showLoading(false);
                        int width = VCardUtil.completeWidth(300, getResources());
                        // The six leading nulls leave those vCard fields empty. Only the
                        // group-chat payload is encoded.
                        Intent intent = VCardUtil.createVcardData(null, null, null, null, null, null, getPackageName() + "#groupchat#" + sid);
                        Bitmap qrBitmap = VCardUtil.createVcard2DCode(getContext(), intent, width);
                        String imagePath = BitmapUtil.bitmapToImage(getContext(), code, qrBitmap);
                        return imagePath;
                    })
                    .filter(imagePath -> {
                        hideTipsDialog();
                        return !TextUtils.isEmpty(imagePath);
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(imagePath -> {
                        switch (type) {
                            case WECHAT:
                                ShareAction shareAction = new ShareAction(GroupSettingActivity.this);
                                UMImage image = new UMImage(GroupSettingActivity.this, new File(imagePath));
                                shareAction.withMedia(image);
                                shareAction.setPlatform(SHARE_MEDIA.WEIXIN).share();
                                break;
                            case MOMENTS:
                                ShareAction circleShareAction = new ShareAction(GroupSettingActivity.this);
                                UMImage circleImage = new UMImage(GroupSettingActivity.this, new File(imagePath));
                                circleShareAction.withMedia(circleImage);
                                circleShareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
                                break;
                            case QQ:
                                ShareAction qqAction = new ShareAction(GroupSettingActivity.this);
                                UMImage qqImage = new UMImage(GroupSettingActivity.this, new File(imagePath));
                                qqAction.withMedia(qqImage);
                                qqAction.setPlatform(SHARE_MEDIA.QQ).share();
                                break;
                            case QZONE:
                                ShareAction qzoneAction = new ShareAction(GroupSettingActivity.this);
                                UMImage qzoneImage = new UMImage(GroupSettingActivity.this, new File(imagePath));
                                qzoneAction.withMedia(qzoneImage);
                                qzoneAction.setPlatform(SHARE_MEDIA.QZONE).share();
                                break;
                            case MISSION:
                                ChooseActivity.intent(GroupSettingActivity.this).actionType(7)
                                        .supportCustomerTitle(true).qrCodePath(imagePath).start();

                                break;

                        }

                    });

        });

        shareDialogFragment.show(getSupportFragmentManager());
    }

    /**
     * Confirmation dialog. The positive button opens the coco editor in "edit" mode for the member
     * matched by getCurUserMember, which may be null.
     */
    final void showCoCoDialog() {
        new AlertDialog.Builder(GroupSettingActivity.this).setMessage(R.string.p_session_group_setting_coco_dialog).setPositiveButton(R.string.p_session_group_setting_coco, (dialog, which) -> CocoHelperKt.openCoco(GroupSettingActivity.this, sid, getCurUserMember(), "edit")).setNegativeButton(R.string.back, null).show();
    }

    public void clickBrcode() {
        // Reads team info from local storage. If the read fails or returns null, the tap is only
        // logged and counted, and no screen opens. Otherwise the QR-code screen receives sid, the
        // name, the head info and the whole team object.
        Analytics.track("message_enter_group_Setting_groupQRcode", null);
        TeamInfo teamInfo = null;
        try {
            teamInfo = GroupManager.get().getTeam(sid, DataFetchType.LOCAL);
        } catch (Exception e) {
            MLog.e(e);
        }
        if (teamInfo != null) {
            Intent intent = new Intent(getContext(), GroupQrCodeActivity.class);
            intent.putExtra(EXTRA_SID, sid);
            intent.putExtra("nameStr", teamInfo.getName());
            intent.putExtra("headInfo", teamInfo.getHeadinfo());
            intent.putExtra("teamInfo", (Serializable) teamInfo);
            startActivity(intent);
        }
    }

    @Override
    public void initStatusBar() {
        // The status bar takes the screen's status-bar color with dark icons (light mode).
        StatusBarUtils.setColor(this, getStatusBarColor());
        StatusBarUtils.setLightMode(this);


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the photo picker. When a crop finishes, the image is uploaded and
        // the returned head info is applied to the team as the current IM user. Upload errors are
        // only logged.
        mPickerHelper.onActivityResult(GroupSettingActivity.this, requestCode, resultCode, data, (PhotoPickerHelper.CropImageCallback) imagePath ->
                GroupManager.get().uploadHead(sid, imagePath).compose(bindToLifecycle()).subscribe(headInfo -> {
                    GroupManager.get().updateTeamHead(sid, headInfo, MIMClient.getUsername());
                }, MLog::e));

    }


    @Override
    public void onCreate(Bundle bundle) {
        // Tracing and analytics start before super.onCreate, and the matching end call is the last
        // step of this method.
        NBSTraceEngine.startTracing(GroupSettingActivity.class.getName());
        Analytics.track("message_enter_group_Setting", null);
        super.onCreate(bundle);
        mBinding = ActivityGroupSettingBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // sid must be read before any loader or listener below, since all of them filter or fetch
        // by it.
        sid = getIntent().getStringExtra(EXTRA_SID);

        // The loaders below deliver their results through main-thread posts that run after this
        // method returns. By then mPickerHelper, groupAppBean and every click handler registered
        // below already exist.
        getGroup(DataFetchType.LOCAL);
        initMembers();
        initRemark();
        initAssistant();
        refreshStarSwitch();
        refreshStickySwitch();
        refreshMuteSwitch();
        refreshMuteText();
        registerListener();
        setWindowLightStatusBar(true);
        mPickerHelper = PhotoPickerHelper.newInstance(getContext(), true);

        groupAppBean = GroupAppBean.create(GroupAppBean.From.SETTING_PAGE).sid(sid).bind(this);

        // Opens the coco creator only after the current member has been found, so a tap made
        // before the member load does nothing.
        RxView.clicks(mBinding.modules.cocoCreate).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(unit -> {
            if (currentMember != null) {
                CocoHelperKt.openCoco(GroupSettingActivity.this, sid, getCurUserMember(), "create");
            }
        });

        // Resolves the user's role on the io scheduler. If currentMember is still unset, it is
        // fetched with LOCAL_REMOTE first. When no member can be found, the literal role "3" is
        // passed to the bulletin screen.
        RxView.clicks(mBinding.modules.bulletin)
                .throttleFirst(500, TimeUnit.MILLISECONDS).observeOn(Schedulers.io())
                .map(new Function<Object, String>() {
                    @Override
                    public String apply(@NonNull Object o) throws Exception {
                        if (currentMember == null) {
                            try {
                                currentMember = GroupManager.get().getMember(sid, MIMClient.getUsername(), MIMClient.getAppKey(), DataFetchType.LOCAL_REMOTE);
                            } catch (Exception e) {
                                MLog.e("getMember error:" + e.getMessage());
                            }
                        }
                        return currentMember != null ? currentMember.getRole() : "3";
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String role) throws Exception {

                        Analytics.track("message_enter_group_Setting_groupBulletin", null);
                        GroupBulletinHelper.show(GroupSettingActivity.this.getContext(), sid, role);
                    }
                });

        // Uses the same role lookup as the bulletin handler. When the group-file helper is
        // supported, it opens files with sid as both ids together with groupName and appKey, which
        // are null until getGroup finishes. Otherwise the roaming file list opens with a copy of
        // this screen's intent.
        RxView.clicks(mBinding.modules.files)
                .throttleFirst(500, TimeUnit.MILLISECONDS).observeOn(Schedulers.io())
                .map(new Function<Object, String>() {
                    @Override
                    public String apply(@NonNull Object o) throws Exception {
                        if (currentMember == null) {
                            try {
                                currentMember = GroupManager.get().getMember(sid, MIMClient.getUsername(), MIMClient.getAppKey(), DataFetchType.LOCAL_REMOTE);
                            } catch (Exception e) {
                                MLog.e("getMember error:" + e.getMessage());
                            }
                        }
                        return currentMember != null ? currentMember.getRole() : "3";
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {

                    @Override
                    public void accept(Object o) throws Exception {
                        Analytics.track("message_enter_group_Setting_groupFiles", null);
                        if (GroupFileHelper.isSupported()) {
                            GroupFileHelper.openGroupFilesAsync(getActivity(), sid, sid, groupName, appKey, "group-file");
                        } else {
                            Intent intent = new Intent(getIntent());
                            intent.setClass(getContext(), RoamingFileActivity.class);
                            startActivity(intent);
                        }
                    }
                });

        // The image and document entries both open the roaming media screen with this screen's
        // extras. Documents add a mediaType of 2.
        RxView.clicks(mBinding.modules.images).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Analytics.track("message_enter_group_Setting_groupImages", null);
                Intent intent = new Intent(getIntent());
                intent.setClass(getContext(), RoamingMediaActivity.class);
                startActivity(intent);
            }
        });

        RxView.clicks(mBinding.modules.documents).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            Intent intent = new Intent(getContext(), RoamingMediaActivity.class);
            intent.putExtras(getIntent());
            intent.putExtra("mediaType", 2);
            startActivity(intent);
        });

        //聊天记录
        RxView.clicks(mBinding.settings.chatHistory).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {

                Analytics.track("message_enter_group_Setting_chatHistory", null);
                Intent intent = new Intent(getIntent());
                intent.putExtra("extra_to_name", groupName);
                intent.putExtra("extra_app_keys", appKey);
                intent.setComponent(new ComponentName(getContext(), RoamingIndexActivity.class));
                startActivity(intent);
            }
        });

        // Each tap builds a new sheet and keeps it in muteSheet, so the adapter dismisses the
        // sheet that is actually shown.
        RxView.clicks(mBinding.settings.muteMode).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            muteSheet = new McActionSheet.Builder().setAdapter(new MuteAdapter()).build();
            muteSheet.show(getSupportFragmentManager());
        });

        // A confirmation dialog, wrapped in a dialog fragment, clears this group's local messages
        // on the io scheduler and then shows a toast.
        RxView.clicks(mBinding.settings.clearHistory).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid ->
                McDialogFragment.newInstance(new AlertDialog.Builder(this)
                        .setMessage(R.string.p_session_group_setting_clear_history)
                        .setPositiveButton(R.string.p_session_group_setting_delete_comfirm, (dialog, which) ->
                                Observable.just(sid)
                                        .subscribeOn(Schedulers.io())
                                        .compose(bindToLifecycle())
                                        .doOnNext(sid -> MessageManager.get().clear(sid))
                                        .subscribe(sid -> ToastUtils.showShort(getContext(), R.string.chat_setting_finish_delete))
                        )
                        .setNegativeButton(com.branoro.wrap.R.string.cancel, null)
                        .create())
                        .show(getSupportFragmentManager()));
        // 群管理
        RxView.clicks(mBinding.settings.groupManage).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(unit -> {
            // Group management is given only the sid.
            Intent intent = new Intent(getContext(), GroupManageActivity.class);
            intent.putExtra(EXTRA_SID, sid);
            startActivity(intent);
        });

        // 群信息
        RxView.clicks(mBinding.settings.groupInfo).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(unit -> {
            // Passes on all of this screen's extras plus currentMember, which is still null if the
            // member load has not finished.
            Intent intent = new Intent(getContext(), GroupInfoActivity.class);
            intent.putExtras(getIntent());
            intent.putExtra("member", currentMember);
            startActivity(intent);
        });

        // 群成员
        RxView.clicks(mBinding.settings.memberOption).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(unit -> {
            // Opens only after the first member load. If the local team lookup fails, it opens
            // without the isDepartGroup extra.
            if (members != null) {
                Intent intent = new Intent(getContext(), GroupMemberActivity.class);
                intent.putExtra(EXTRA_SID, sid);
                intent.putExtra("mode", 2);
                TeamInfo teamInfo = null;
                try {
                    teamInfo = GroupManager.get().getTeam(sid, DataFetchType.LOCAL);
                } catch (Exception e) {
                    MLog.e(e);
                }
                if (teamInfo != null) {
                    intent.putExtra("isDepartGroup", teamInfo.isDepartGroup());
                }
                startActivity(intent);
            }
        });

        RxView.clicks(mBinding.settings.attentionUser).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Opens the followed-users screen for this group through the screen's navigator.
                GroupAttentionUserActivity.Navigator.INSTANCE.navigateToGroupAttentionUserActivity(getContext(), sid);
            }
        });

        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first lets invalidateOptionsMenu rebuild the menu from scratch, so a department
        // group ends up with no QR-code item.
        menu.clear();
        if (!mIsDeptGroup) {
            getMenuInflater().inflate(R.menu.group_setting_qrcode, menu);
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecModeChangeEvent event) {
        refreshMuteText();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The instrumentation enter call is matched by an exit call on both return paths. The QR
        // item is consumed here, and every other item goes to the superclass.
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        if (item.getItemId() == R.id.action_group_setting_qrcode) {

            clickBrcode();
            NBSActionInstrumentation.onOptionsItemSelectedExit();
            return true;
        }
        boolean nBSChanged = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return nBSChanged;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupAssistantRefreshEvent event) {
        fetchGroupAssistant();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupAssistantFinishEvent event) {
        finish();
    }

    @Override
    public int getToolbarId() {
        return com.branoro.wrap.R.id.toolbar;
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void onRestart() {
        // The lifecycle overrides below only wrap the superclass calls with tracing begin and end
        // hooks.
        NBSAppInstrumentation.activityRestartBeginIns(GroupSettingActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(GroupSettingActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(GroupSettingActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(GroupSettingActivity.class.getName());
        super.onStop();
    }
}
