/*
 * Shows the grid of extra chat actions under the input box and carries out whichever action is
 * tapped. getExtList builds the action list from the chat type, the stored user access and the
 * group apps, then sorts it and sizes the page indicator. show wraps that list in an adapter whose
 * click handler picks the action by the item's icon resource and logs an analytics event. Actions
 * that open another screen return through onActivityResult by request code, and the result is sent
 * into the chat. Every chat value comes from getChatEnv, so the host activity has to implement
 * ChatEnv.
 */
package com.drarezo.session.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonParser;
import com.drarezo.aop.MeetingAspect;
import com.drarezo.base.BaseActivity;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.coco.CocoHelperKt;
import com.drarezo.coco.TaskType;
import com.drarezo.favorites.FavoritesActivity;
import com.drarezo.http.rx.McObserver;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.exception.ImExceptionConsumer;
import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.im.api.manager.SettingManager;
import com.drarezo.im.api.manager.SidManager;
import com.drarezo.im.api.model.Member;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.type.DataFetchType;
import com.drarezo.im.api.type.SidType;
import com.drarezo.log.MLog;
import com.drarezo.main.event.MucZeroEvent;
import com.drarezo.meeting.ui.McMeetingActivity;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.session.activity.MapActivity;
import com.drarezo.session.bean.GroupAppBean;
import com.drarezo.session.bean.MemberUserLiveDataKt;
import com.drarezo.session.widget.pagermanager.PagerGridLayoutManager;
import com.drarezo.session.widget.pagermanager.PagerGridSnapHelper;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.ToastUtils;
import com.drarezo.widget.indicator.PageIndicatorView;
import com.branoro.ConnectApplication;
import com.branoro.bean.ChatBean;
import com.branoro.bean.UserAppAccess;
import com.branoro.common.sdk.premission.BoePermissions;
import com.branoro.fragment.McDialogFragment;
import com.branoro.commonui.type.From;
import com.branoro.commonui.type.UserAgentType;
import com.branoro.commonui.util.ClassUtil;
import com.branoro.commonui.util.WebHelper;
import com.branoro.core.impl.Organization;
import com.branoro.filepicker.activity.FilePickerActivity;
import com.branoro.fragment.McBaseFragment;
import com.branoro.fragment.PermissionSettingDialog;
import com.branoro.luckymoney.activity.CreateActivity;
import com.branoro.luckymoney.type.LMType;
import com.branoro.map.sdk.bean.PluginBean;
import com.branoro.map.sdk.model.GroupAppInfo;
import com.branoro.model.BaseOrganizationUser;
import com.branoro.model.OrganizationUser;
import com.branoro.rest.OrgRequestHeaderBuilder;
import com.branoro.utils.MailUtil;
import com.branoro.videorecord.record.CameraActivity;
import com.branoro.wrap.R;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import app.theme.ActivityHolder;
import app.core.analytics.Analytics2;
import app.im.convert.GroupFileHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class ChatAddFragment extends McBaseFragment implements IChatFragment {

    public NBSTraceUnit _nbs_trace;

    @BindView(com.mobile.boe.R.id.pageIndicatorView)
    public PageIndicatorView indicatorView;
    @BindView(com.mobile.boe.R.id.chat_add_recycler)
    public RecyclerView chatAddList;

    /**
     * One page holds ROWS * COLUMN = 8 cells. The same product sets the page grid in onViewCreated
     * and the page count in getExtList, so both must change together.
     */
    public static final int ROWS = 2, COLUMN = 4;

    /**
     * The chat actions are shared static instances. getExtList adds and removes them by reference,
     * and the click handler tells them apart by icon resource, so every entry needs a distinct
     * drawable.
     */
    public static ChatExt LOCATION = new ChatExt(R.string.chat_activity_position, com.mobile.boe.R.drawable.p_session_chat_ext_location_icon, 3);
    public static ChatExt FILE = new ChatExt(com.mobile.boe.R.string.chat_activity_file, com.mobile.boe.R.drawable.p_session_chat_ext_file_icon, 0);
    public static ChatExt TENCENT_MEETING = new ChatExt(com.mobile.boe.R.string.chat_activity_tencent_meeting, com.mobile.boe.R.drawable.p_session_chat_ext_tencent_meeting_icon, 5);
    public static ChatExt FAVORITE = new ChatExt(com.mobile.boe.R.string.p_favorites_title, com.mobile.boe.R.drawable.p_session_chat_ext_fav_icon, 2);
    public static ChatExt RED_PACKET = new ChatExt(com.mobile.boe.R.string.chat_activity_red_packets, com.mobile.boe.R.drawable.p_session_chat_ext_red_packet_icon, 20);
    public static ChatExt SMALL_VIDEO = new ChatExt(R.string.chat_activity_small_video, com.mobile.boe.R.drawable.p_session_chat_ext_video_icon, 1);
    public static ChatExt AUDIO_VIDEO = new ChatExt(com.mobile.boe.R.string.meeting_video_conferences, com.mobile.boe.R.drawable.p_session_chat_ext_avchat_icon, 4);
    public static ChatExt COCO_TASK = new ChatExt(R.string.chat_activity_coco_task, com.mobile.boe.R.drawable.p_session_chat_ext_coco_task_icon, 7);
    public static ChatExt COCO_SCHEDULE = new ChatExt(R.string.chat_activity_coco_schedule, com.mobile.boe.R.drawable.p_session_chat_ext_coco_schedule_icon, 6);
    public static ChatExt COCO_MEETING = new ChatExt(R.string.chat_activity_coco_metting, com.mobile.boe.R.drawable.p_session_chat_ext_coco_meeting_icon, 8);
    public static ChatExt COCO_TODO = new ChatExt(R.string.chat_activity_coco_todo, com.mobile.boe.R.drawable.p_session_chat_ext_wait_do_icon, 9);
    public static ChatExt NON_TRACE = new ChatExt(R.string.chat_activity_non_trace, com.mobile.boe.R.drawable.p_session_chat_ext_non_trace, 11);
    public static ChatExt GROUP_MAIL = new ChatExt(R.string.umeng_socialize_mail, com.mobile.boe.R.drawable.p_session_chat_ext_group_mail, 12);
    public static ChatExt GROUP_APP_VOTE = new ChatExt(com.mobile.boe.R.string.mc_group_app_vote, com.mobile.boe.R.drawable.p_session_chat_ext_group_vote, 13);
    public static ChatExt GROUP_APP_SOLITAIRE = new ChatExt(com.mobile.boe.R.string.mc_group_app_solitaire, com.mobile.boe.R.drawable.p_session_chat_ext_group_solitaire, 14);

    public static ChatAddFragment newInstance() {
        return new ChatAddFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(ChatAddFragment.class.getName(), "com.drarezo.session.chat.ChatAddFragment", container);
        View view = inflater.inflate(com.mobile.boe.R.layout.fragment_chat_add, container, false);
        ButterKnife.bind(this, view);
        NBSFragmentSession.fragmentOnCreateViewEnd(ChatAddFragment.class.getName(), "com.drarezo.session.chat.ChatAddFragment");
        return view;
    }

    @Override
    public void onViewCreated(@androidx.annotation.NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PagerGridLayoutManager gridLayoutManager = new PagerGridLayoutManager(ROWS, COLUMN, 1);
        chatAddList.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setPageListener(new PagerGridLayoutManager.PageListener() {
            @Override
            public void onPageSizeChanged(int pageSize) {

            }

            @Override
            public void onPageSelect(int pageIndex) {
                indicatorView.setSelection(pageIndex);
            }
        });
        PagerGridSnapHelper pagerGridSnapHelper = new PagerGridSnapHelper();
        pagerGridSnapHelper.attachToRecyclerView(chatAddList);
        // getExtList also sets the indicator count as a side effect, so it has to run after the
        // layout manager and indicator are set up.
        show(getExtList());
    }

    /**
     * Makes a new adapter each time, so calling it again, as onEvent does, replaces the grid
     * contents and does not add to them.
     */
    private void show(ArrayList<ChatExt> dataList) {
        ChatExtAdapter adapter = new ChatExtAdapter(dataList.toArray(new ChatExt[0]));
        // The switch is keyed on the icon drawable, not on list position. Sorting and filtering
        // can change positions, but each action keeps its own icon.
        adapter.setOnItemClickListener(item -> {
            GroupAppInfo appInfo = null;
            switch (item.getIconRes()) {
                case com.mobile.boe.R.drawable.p_session_chat_ext_avchat_icon:
                    startMeeting();
                    break;
                case com.mobile.boe.R.drawable.p_session_chat_ext_location_icon:
                    clickLocation();
                    break;
                case com.mobile.boe.R.drawable.p_session_chat_ext_file_icon:
                    clickFile();
                    break;
                case com.mobile.boe.R.drawable.p_session_chat_ext_fav_icon:
                    FavoritesActivity.Companion.startForChat(requireActivity(), requireActivity().getIntent());
                    break;
                case com.mobile.boe.R.drawable.p_session_chat_ext_red_packet_icon:
                    clickLuckyMoney();
                    break;
                case com.mobile.boe.R.drawable.p_session_chat_ext_video_icon:
                    clickSmallVideo();
                    break;
                case com.mobile.boe.R.drawable.p_session_chat_ext_non_trace:
                    clickNonTrace();
                    break;
                case com.mobile.boe.R.drawable.p_session_chat_ext_coco_task_icon:
                    clickCoco(TaskType.Mission);
                    break;
                case com.mobile.boe.R.drawable.p_session_chat_ext_coco_schedule_icon:
                    clickCoco(TaskType.Schedule);
                    break;
                case com.mobile.boe.R.drawable.p_session_chat_ext_coco_meeting_icon:
                    clickCoco(TaskType.Meeting);
                    break;
                case com.mobile.boe.R.drawable.p_session_chat_ext_tencent_meeting_icon:
                    // Passes the current chat and this fragment to startTencentMeeting, whose body
                    // here is empty.
                    startTencentMeeting(getChatEnv(), this);
                    break;
                case com.mobile.boe.R.drawable.p_session_chat_ext_group_solitaire:
                    // Finds the group app with the note identifier among the apps shown for this
                    // session. If none matches, appInfo stays null when openModule is called.
                    List<GroupAppInfo> groupApps = GroupAppBean.Companion.getShownData().get(getChatEnv().getSid());
                    if (groupApps != null) {
                        for (GroupAppInfo appInfo1 : groupApps) {
                            if (TextUtils.equals(appInfo1.getIdentifier(), "com.galmelix.group.note")) {
                                appInfo = appInfo1;
                                break;
                            }
                        }
                    }
                    openModule(appInfo);
                    break;
                case com.mobile.boe.R.drawable.p_session_chat_ext_group_vote:
                    // Reuses groupApps and appInfo from the solitaire branch. Only one case runs
                    // per click, so appInfo is still null when this search starts.
                    groupApps = GroupAppBean.Companion.getShownData().get(getChatEnv().getSid());
                    if (groupApps != null) {
                        for (GroupAppInfo appInfo1 : groupApps) {
                            if (TextUtils.equals(appInfo1.getIdentifier(), "com.galmelix.group.voting")) {
                                appInfo = appInfo1;
                                break;
                            }
                        }
                    }
                    openModule(appInfo);
                    break;
                case com.mobile.boe.R.drawable.p_session_chat_ext_group_mail:
                    clickGroupMail();
                    break;
                default:
                    break;
            }

            // Runs after every click, including the default case. It records a button_click event
            // with fixed module and page labels and the tapped item's display name as
            // element_content.
            Bundle params = new Bundle();
            params.putString("module", "消息频道");
            params.putString("sub_module", "会话窗口");
            params.putString("page_name", "消息频道_会话窗口");
            params.putString("element_content", getString(item.getNameRes()));
            Analytics2.trackEvent("button_click", params);
        });
        chatAddList.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupAppBean.Companion.RefreshEvent event) {
        show(getExtList());
    }

    /**
     * Opens a group app as a web module after checking the user's right to it. The role is 2 for a
     * manager, 1 for an owner and 0 otherwise. Manager is tested first, so a member who is both
     * gets 2. Without the right, a dialog that cannot be cancelled is shown on the top activity.
     */
    private void openModule(GroupAppInfo appInfo) {
        JSONObject jsonObject = new JSONObject();
        int memberRole = 0;
        if (GroupAppBean.Companion.getMember() != null && GroupAppBean.Companion.getMember().isManager()) {
            memberRole = 2;
        } else if (GroupAppBean.Companion.getMember() != null && GroupAppBean.Companion.getMember().isOwner()) {
            memberRole = 1;
        }

        try {
            // Builds the extras handed to the web module: the session id and the role found above.
            // A JSONException only prints a stack trace, and the flow goes on with whatever was
            // put.
            jsonObject.put("sId", getChatEnv().getSid());
            jsonObject.put("teamRole", memberRole);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (GroupAppBean.Companion.hasRight(appInfo.getWidgetId())) {
            // Stores the extras under the app identifier before starting the page, so the module
            // can read them once it opens.
            PluginBean.getInstance(requireContext()).setExtras(appInfo.getIdentifier(), jsonObject);
            WebHelper.intent(requireContext())
                    .identifier(appInfo.getIdentifier())
                    .from(From.MAIN)
                    .userAgent(UserAgentType.AppStore)
                    .start();
        } else {
            Activity topActivity = ActivityHolder.getTopActivity();

            // The dialog needs a FragmentManager. If the top activity is not a FragmentActivity,
            // nothing is shown and the click has no visible effect.
            if (topActivity instanceof FragmentActivity) {
                FragmentActivity activity = (FragmentActivity) topActivity;
                AlertDialog alertDialog = new AlertDialog.Builder(activity)
                        .setMessage(com.mobile.boe.R.string.module_no_right)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, null)
                        .create();
                McDialogFragment dialogFragment = McDialogFragment.newInstance(alertDialog);
                dialogFragment.setCancelable(false);
                dialogFragment.show(activity.getSupportFragmentManager());
            }
        }
    }

    @McAspect
    private void startTencentMeeting(ChatEnv env, McBaseFragment activity) {
    }

    @McAspect
    public void startMeeting() {
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this);
        startMeeting_aroundBody3$advice(this, point, MeetingAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Opens a mail draft to the other chat members. A MucZeroEvent is posted first in both
     * branches. A group chat fetches its members off the main thread and goes on to sendMail. A
     * single chat looks up the peer's organization profile and mails that one address.
     */
    public void clickGroupMail() {
        EventBus.getDefault().post(new MucZeroEvent());

        if (getChatEnv().isGroupChat()) {
            Observable.fromCallable(() -> {
                // Members are read with LOCAL_REMOTE, and the group assistant is taken out before
                // the list comes back. That call runs on the io scheduler because of subscribeOn.
                return MemberUserLiveDataKt.excludeGroupAssistant(GroupManager.get().getMembers(getChatEnv().getSid(), DataFetchType.LOCAL_REMOTE));
            }).subscribeOn(Schedulers.io())
                    .doOnSubscribe(d -> {
                        showLoading();
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(members -> {
                        // If the member list is empty, only the loading dialog is hidden and no
                        // mail is started. In the non-empty case, sendMail hides it later.
                        if (members != null && members.size() > 0) {
                            sendMail(members);
                        } else {
                            hideTipsDialog();
                        }
                    }, new ImExceptionConsumer() {
                        @Override
                        public void onError(String code, String errorMsg) {
                            hideTipsDialog();
                            MLog.e("errorCode:" + code + " errorMsg:" + errorMsg);
                        }
                    });
        } else {
            // The profile lookup needs the current user's info. Without it, the user sees a toast
            // and no request is made.
            if (MucSdk.curUserInfo() != null) {
                McObserver<OrganizationUser> observer = new McObserver<OrganizationUser>(getContext()) {
                    @Override
                    public void onFailed(Throwable e) {
                        MLog.e(e);
                    }

                    @Override
                    public void onFinal() {
                        // onFinal hides the loading dialog for both success and failure, so
                        // onSuccess and onFailed do not hide it themselves.
                        hideTipsDialog();
                    }

                    @Override
                    public void onSuccess(OrganizationUser user) throws Exception {
                        // Uses the peer's cn as the display name. A missing user or an empty mail
                        // field gives the no-email toast, and no draft is opened.
                        if (user != null && !TextUtils.isEmpty(user.getMail())) {
                            MailUtil.sendMail(requireActivity(), user.getCn(), user.getMail());
                        } else {
                            ToastUtils.showShort(requireActivity(), com.mobile.boe.R.string.mc_user_no_email);
                        }
                    }

                    @Override
                    public void report(Context context, Throwable e) {
                    }
                };

                // Looks up the peer by the chat's uid under the SDK app key. bindToLifecycle ties
                // the request to the fragment's lifecycle.
                Organization.getInstance(getContext())
                        .getUser(OrgRequestHeaderBuilder.max(), getChatEnv().getUid(), MucSdk.appKey())
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(d -> {
                            showLoading();
                        })
                        .compose(bindToLifecycle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer);
            } else {
                ToastUtils.showShort(requireActivity(), com.mobile.boe.R.string.mc_get_user_info_error);
            }
        }
    }

    /**
     * Turns members into a JSON array of mail recipients and hands it to MailUtil. For example,
     * with three members where one is the current user, two uids are looked up. If one of those
     * two has no mail, the array holds a single {mAddress, mPersonal} entry.
     */
    public void sendMail(List<Member> list) {
        List<String> uidList = new ArrayList<>();
        for (Member member : list) {
            // The current user is matched by account against the application's last uid and left
            // out, so the sender does not mail themselves.
            if (!TextUtils.equals(ConnectApplication.getInstance().getLastUid(), member.getAccount())) {
                uidList.add(member.getAccount());
            }
        }

        Observable.fromCallable(() -> Organization.getInstance(getActivity()).getUsersByIds(uidList.toArray(new String[0])))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> {
                    showLoading();
                }).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(users -> {
                    hideTipsDialog();
                    // When no users come back, only the loading dialog is hidden, with no toast or
                    // draft.
                    if (users != null && users.size() > 0) {
                        JSONArray jsonArray = new JSONArray();
                        for (BaseOrganizationUser user : users) {
                            if (!TextUtils.isEmpty(user.getMail())) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("mAddress", user.getMail());
                                jsonObject.put("mPersonal", user.getName());
                                jsonArray.put(jsonObject);
                            }
                        }

                        // Every user returned lacked a mail address, so no draft can be built and
                        // a toast is shown.
                        if (jsonArray.length() > 0) {
                            MailUtil.sendMail(requireContext(), NBSJSONArrayInstrumentation.toString(jsonArray));
                        } else {
                            ToastUtils.showShort(requireContext(), "群成员邮箱信息有误");
                        }
                    }
                }, e -> {
                    hideTipsDialog();
                    MLog.e(e);
                });
    }

    /**
     * Asks for fine and coarse location together and opens the map picker with request code 15,
     * which onActivityResult handles.
     */
    public void clickLocation() {
        Analytics2.trackEvent("message_enter_messageMenu_location", null);
        BoePermissions boePermissions = new BoePermissions(requireActivity());
        boePermissions.requestEachCombined2(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(permission -> {
                    // Denied case: the combined result names its permissions joined by ", ". The
                    // first one that is still denied and whose rationale may no longer be shown
                    // leads to the settings dialog. Any other denial just returns, so the user can
                    // be asked again next time.
                    if (!permission.granted) {
                        String[] names = permission.name.split(", ");
                        for (String s : names) {
                            // -1 is PackageManager.PERMISSION_DENIED.
                            if (ContextCompat.checkSelfPermission(requireActivity(), s) == -1) {
                                if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), s)) {
                                    new PermissionSettingDialog().showDialog(requireFragmentManager(), s);
                                    return;
                                }
                            }
                        }
                        return;
                    }

                    startActivityForResult(new Intent(getContext(), MapActivity.class), 15);
                });
    }

    /**
     * Opens the file flow in one of two ways. If GroupFileHelper supports it, its async file
     * browser is opened for this chat. Otherwise storage permission is requested, then the local
     * file picker opens with request code 1, and the chosen paths come back to onActivityResult.
     */
    public void clickFile() {
        Analytics2.trackEvent("message_enter_messageMenu_files", null);

        if (GroupFileHelper.isSupported()) {
            GroupFileHelper.openGroupFilesAsync((BaseActivity) requireActivity(),
                    getChatEnv().getSid(),
                    getChatEnv().getUid(),
                    getChatEnv().getName(),
                    getChatEnv().getToAppkey(),
                    "send-file");
        } else {
            BoePermissions boePermissions = new BoePermissions(requireActivity());
            boePermissions.requestEachCombined2(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(permission -> {
                        // Same denial handling as clickLocation: the settings dialog appears only
                        // for a permission that is denied and has no rationale left to show.
                        if (!permission.granted) {
                            String[] names = permission.name.split(", ");
                            for (String s : names) {
                                if (ContextCompat.checkSelfPermission(requireActivity(), s) == -1) {
                                    if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), s)) {
                                        new PermissionSettingDialog().showDialog(requireFragmentManager(), s);
                                        return;
                                    }
                                }
                            }
                            return;
                        }

                        // Uses mActivity from the base fragment as the intent context, and not
                        // requireActivity().
                        Intent intent = new Intent(mActivity, FilePickerActivity.class);
                        startActivityForResult(intent, 1);
                    });
        }
    }

    /**
     * Opens the red-packet creator. A CONTACT session gets a Common packet marked isSingle. Any
     * other session type gets a Lucky packet with the group's member count, read from the local
     * team data.
     */
    public void clickLuckyMoney() {
        Analytics2.trackEvent("message_enter_messageMenu_redPacket", null);

        if (MIMClient.getManager(SidManager.class).getType(getChatEnv().getSid()) == SidType.CONTACT) {
            Intent intent = new Intent(getActivity(), CreateActivity.class);
            intent.putExtra("type", LMType.Common);
            intent.putExtra("isSingle", true);
            intent.putExtra("uid", getChatEnv().getUid());
            intent.putExtra("sid", getChatEnv().getSid());
            requireActivity().startActivity(intent);
        } else {
            try {
                // Uses only the local team cache. If that lookup or anything else in this branch
                // throws, the error is logged and shown as a tip, and no activity is started.
                TeamInfo teamInfo = GroupManager.get().getTeam(getChatEnv().getSid(), DataFetchType.LOCAL);
                Intent intent = new Intent(getActivity(), CreateActivity.class);
                intent.putExtra("members", teamInfo.getMember_num());
                intent.putExtra("type", LMType.Lucky);
                intent.putExtra("change", true);
                intent.putExtra("uid", getChatEnv().getUid());
                intent.putExtra("sid", getChatEnv().getSid());
                requireActivity().startActivity(intent);
            } catch (Exception e) {
                MLog.e(e);
                showTips(3, e.getMessage());
            }
        }
    }

    /**
     * Only flips the chat's non-trace mode. The grid itself is not rebuilt.
     */
    public void clickNonTrace() {
        getChatEnv().toggleNonTraceMode();
    }

    @McAspect
    public boolean showVideo() {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
        return showVideo_aroundBody1$advice(this, point, MeetingAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Asks for camera, microphone and storage together, then opens the recorder with request code
     * 0x4738. The recording time limit comes from the user's access settings.
     */
    private void clickSmallVideo() {
        Analytics2.trackEvent("message_enter_messageMenu_video", null);

        BoePermissions boePermissions = new BoePermissions(requireActivity());
        boePermissions.requestEachCombined2(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(permission -> {
                    // Same denial handling as the other permission flows: the settings dialog
                    // shows only for a permission with no rationale left, and otherwise the click
                    // does nothing.
                    if (!permission.granted) {
                        String[] permissions = permission.name.split(", ");
                        for (String s : permissions) {
                            if (ContextCompat.checkSelfPermission(requireActivity(), s) == -1) {
                                if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), s)) {
                                    new PermissionSettingDialog().showDialog(requireFragmentManager(), s);
                                    return;
                                }
                            }
                        }
                        return;
                    }

                    Intent intent = new Intent(requireActivity(), CameraActivity.class);
                    intent.putExtra("record_time_limit", UserAppAccess.getVideoMaxLength());
                    startActivityForResult(intent, 0x4738);
                });
    }

    /**
     * Only Schedule and Mission record an analytics event. Meeting goes straight to task creation,
     * which gets the session id and a null third argument.
     */
    private void clickCoco(TaskType type) {
        if (type == TaskType.Schedule) {
            Analytics2.trackEvent("message_enter_messageMenu_schedule", null);
        } else if (type == TaskType.Mission) {
            Analytics2.trackEvent("message_enter_messageMenu_task", null);
        }
        CocoHelperKt.createCocoTask((BaseActivity) requireActivity(), getChatEnv().getSid(), null, type);
    }

    /**
     * Builds the visible action list. It starts from a base set, where group chats add vote and
     * solitaire. It then removes what access, flags and group apps rule out, may add non-trace,
     * sorts, and sets the indicator page count.
     */
    private ArrayList<ChatExt> getExtList() {
        String accessInfo = SettingManager.get().getLocal("userAccessInfo");
        ArrayList<ChatExt> dataList = new ArrayList<>();
        if (getChatEnv().isGroupChat()) {
            dataList.add(SMALL_VIDEO);
            dataList.add(AUDIO_VIDEO);
            dataList.add(FAVORITE);
            dataList.add(FILE);
            dataList.add(TENCENT_MEETING);
            dataList.add(COCO_TASK);
            dataList.add(COCO_SCHEDULE);
            dataList.add(COCO_MEETING);
            dataList.add(GROUP_MAIL);
            dataList.add(LOCATION);
            dataList.add(RED_PACKET);
            dataList.add(GROUP_APP_VOTE);
            dataList.add(GROUP_APP_SOLITAIRE);
        } else {
            dataList.add(SMALL_VIDEO);
            dataList.add(AUDIO_VIDEO);
            dataList.add(FAVORITE);
            dataList.add(FILE);
            dataList.add(TENCENT_MEETING);
            dataList.add(COCO_TASK);
            dataList.add(COCO_SCHEDULE);
            dataList.add(COCO_MEETING);
            dataList.add(GROUP_MAIL);
            dataList.add(LOCATION);
            dataList.add(RED_PACKET);
        }

        // The stored access JSON is loaded before any of the access checks below, so those checks
        // see the latest saved rights. An empty value leaves the current rights unchanged.
        if (!TextUtils.isEmpty(accessInfo)) {
            UserAppAccess.refreshAccess(new JsonParser().parse(accessInfo));
        }

        // ArrayList.remove(Object) is a no-op for an absent item, so it is fine to remove entries
        // a branch never added, such as the vote action in a single chat.
        if (!UserAppAccess.hasIM_TENCENT_VIDEO() || getChatEnv().isFileTransfer()) {
            dataList.remove(TENCENT_MEETING);
        }

        if (!UserAppAccess.hasFileAccess()) {
            dataList.remove(FILE);
        }

        if (!UserAppAccess.hasRedPackageAccess() || getChatEnv().isFileTransfer()) {
            dataList.remove(RED_PACKET);
        }

        if (!UserAppAccess.hasSmallVideoAccess()) {
            dataList.remove(SMALL_VIDEO);
        }

        if (!UserAppAccess.hasSEND_LOCATION_IN_MAP()) {
            dataList.remove(LOCATION);
        }

        if (!UserAppAccess.hasVMM() || getChatEnv().isFileTransfer()) {
            dataList.remove(AUDIO_VIDEO);
        }

        // With the feature turned off, all three actions are dropped. When it is on, each one is
        // kept only if its own send right is granted.
        if (!CocoHelperKt.isCocoEnabled()) {
            dataList.remove(COCO_TASK);
            dataList.remove(COCO_SCHEDULE);
            dataList.remove(COCO_MEETING);
        } else {
            if (!UserAppAccess.hasCOCO_SEND_TASK()) {
                dataList.remove(COCO_TASK);
            }
            if (!UserAppAccess.hasCOCO_SEND_SCHEDULE()) {
                dataList.remove(COCO_SCHEDULE);
            }
            if (!UserAppAccess.hasCOCO_SEND_MEETING()) {
                dataList.remove(COCO_MEETING);
            }
        }

        boolean hasVoteApp = false;
        boolean hasPointApp = false;
        // Checks this session's user apps for the note and voting identifiers. Each match keeps
        // its action. With no app data for the session, both are removed.
        List<GroupAppInfo> groupAppInfoList = GroupAppBean.Companion.getUserAppsData().get(getChatEnv().getSid());
        if (groupAppInfoList != null) {
            for (GroupAppInfo appInfo : groupAppInfoList) {
                if (TextUtils.equals(appInfo.getIdentifier(), "com.galmelix.group.note")) {
                    hasPointApp = true;
                }

                if (TextUtils.equals(appInfo.getIdentifier(), "com.galmelix.group.voting")) {
                    hasVoteApp = true;
                }
            }
        }

        if (!hasVoteApp) {
            dataList.remove(GROUP_APP_VOTE);
        }

        if (!hasPointApp) {
            dataList.remove(GROUP_APP_SOLITAIRE);
        }

        // Group mail needs the email right, the build flag and the mail module to be present.
        // Missing any one of them removes it.
        if (!UserAppAccess.hasEmailAccess() || !BuildConfigHelper.fGroupMail() || !ClassUtil.isMailPresent()) {
            dataList.remove(GROUP_MAIL);
        }

        // Non-trace is added after all removals, so no access check applies to it. It only needs
        // the build flag and a chat that is not a file transfer.
        if (BuildConfigHelper.fShowNonTrace() && !getChatEnv().isFileTransfer()) {
            dataList.add(NON_TRACE);
        }

        // Sorting uses ChatExt's own ordering, so the grid order can differ from the order the
        // items were added.
        Collections.sort(dataList);

        // Page count is the ceiling of size / 8. For example, 13 actions give 13 / 8 = 1 with
        // remainder 5, so there are 2 pages. 16 actions give exactly 2, and 0 actions give 0.
        int size = dataList.size();
        int remainder = size % (ROWS * COLUMN);
        int count = size / (ROWS * COLUMN);
        if (remainder != 0) {
            count++;
        }
        indicatorView.setCount(count);
        return dataList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        ArrayList<String> resultList = data.getStringArrayListExtra("data");
                        if (resultList != null) {
                            // Each non-empty path is sent as its own file message, in the order
                            // the picker returned them.
                            for (String path : resultList) {
                                if (!TextUtils.isEmpty(path)) {
                                    ChatBean.getInstance().chatFile(requireContext(), getChatEnv().getSid(), getChatEnv().getUid(), path,
                                            SidManager.get().getCrossDomainAppkey(getChatEnv().getSid()));
                                }
                            }
                        }
                    }
                }
                break;
            case 0x4738:
                // Result code 0x66 is handled as a photo and sent as an image that respects
                // non-trace mode. 0x65 is handled as a video with its cover picture, url and
                // duration, where duration defaults to 0. The video message gets no non-trace
                // flag.
                if (resultCode == 0x66) {
                    if (data != null) {
                        String path = data.getStringExtra("data_picture");
                        String appKey = SidManager.get().getCrossDomainAppkey(getChatEnv().getSid());
                        ChatBean.getInstance().chatImage(requireContext(), getChatEnv().getSid(), getChatEnv().getUid(), path, appKey, getChatEnv().isNonTraceMode());
                    }
                } else if (resultCode == 0x65) {
                    if (data != null) {
                        String path = data.getStringExtra("data_picture");
                        String url = data.getStringExtra("data_video");
                        int duration = data.getIntExtra("data_duration", 0);
                        String appKey = SidManager.get().getCrossDomainAppkey(getChatEnv().getSid());
                        ChatBean.getInstance().chatVideo(requireContext(), getChatEnv().getSid(), getChatEnv().getUid(), path, url, duration, appKey);
                    }
                }
                break;
            case 15:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        double latitude = data.getDoubleExtra("latitude", 0);
                        double longitude = data.getDoubleExtra("longitude", 0);
                        String address = data.getStringExtra("address");
                        // A place was found when the map gave both coordinates and an address;
                        // otherwise the user gets the error toast.
                        if (data.hasExtra("latitude") && data.hasExtra("longitude") && !TextUtils.isEmpty(address)) {
                            MLog.d("latitude=" + latitude + " longitude=" + longitude + " address=" + address);
                            ChatBean.getInstance().chatLocationMessage(requireContext(), getChatEnv().getName(), getChatEnv().getSid(), getChatEnv().getUid(), latitude, longitude, address,
                                    SidManager.get().getCrossDomainAppkey(getChatEnv().getSid()));
                        } else {
                            ToastUtils.showShort(requireContext(), com.mobile.boe.R.string.tips_send_location_error);
                        }
                    }
                }
                break;
        }
        // The base class still gets every result after this switch, whether or not a case here
        // handled it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public ChatEnv getChatEnv() {
        return (ChatEnv) getContext();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reports the visibility change to the NBS session before the framework handles it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, ChatAddFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
    public static JoinPoint.StaticPart ajc$tjp_0;
    public static JoinPoint.StaticPart ajc$tjp_1;

    static {
        ajc$preClinit();
    }

    /**
     * Called from the static initializer. It builds the static join-point parts that showVideo and
     * startMeeting pass to Factory.makeJP, one for each method signature.
     */
    public static void ajc$preClinit() {
        Factory factory = new Factory("ChatAddFragment.java", ChatAddFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("0", "showVideo", "com.drarezo.session.chat.ChatAddFragment", "", "", "", "boolean"), 682);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("0", "startMeeting", "com.drarezo.session.chat.ChatAddFragment", "", "", "", "void"), 687);
    }

    /**
     * Reports whether the in-app call is available: the user needs the WY_AVCHAT right and the
     * call module must be present. The showVideo path shown here goes through
     * showVideo_aroundBody1$advice instead.
     */
    public static final boolean showVideo_aroundBody0(ChatAddFragment chatAddFragment, JoinPoint joinPoint) {
        if (!UserAppAccess.hasWY_AVCHAT() || !ClassUtil.isAvChatPresent()) {
            return false;
        }
        return true;
    }

    /**
     * Only records the video-meeting analytics event. The advice that startMeeting calls does not
     * invoke this method.
     */
    public static final void startMeeting_aroundBody2(ChatAddFragment chatAddFragment, JoinPoint joinPoint) {
        Analytics2.trackEvent("message_enter_messageMenu_videoMeeting", null);
    }

    /**
     * This advice gives showVideo its result. It returns true only when the user has the
     * IM_ZOOM_VIDEO right and the chat, read from the join point's target, exists and is not a
     * file transfer.
     */
    public static final boolean showVideo_aroundBody1$advice(ChatAddFragment chatAddFragment, JoinPoint point, MeetingAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        ChatAddFragment target = (ChatAddFragment) proceedingJoinPoint.getTarget();
        if (UserAppAccess.hasIM_ZOOM_VIDEO() && target.getChatEnv() != null && !target.getChatEnv().isFileTransfer()) {
            return true;
        }
        return false;
    }

    /**
     * Starts a meeting from the current chat. It does nothing if the fragment is detached or the
     * session id is empty. A group session opens the group meeting. Otherwise the peer id is taken
     * from the session id with "|" as the separator, and a single-chat meeting is opened.
     */
    public static final void startMeeting_aroundBody3$advice(ChatAddFragment chatAddFragment, JoinPoint point, MeetingAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        ChatAddFragment target = (ChatAddFragment) proceedingJoinPoint.getTarget();
        if (target != null && target.getContext() != null) {
            ChatEnv chatEnv = target.getChatEnv();
            if (chatEnv != null && !TextUtils.isEmpty(chatEnv.getSid())) {
                if (SidManager.get().isGroupChat(chatEnv.getSid())) {
                    McMeetingActivity.createInGroupChat(target.getActivity(), chatEnv.getSid());
                } else {
                    McMeetingActivity.createInSingleChat(target.getActivity(), chatEnv.getSid(), SidManager.get().getToId(chatEnv.getSid(), "|"));
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after it, so the time spent in the base
        // class is measured.
        NBSTraceEngine.startTracingInFragment(ChatAddFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(ChatAddFragment.class.getName());
    }

    @Override
    public void onStart() {
        // Same pattern as onCreate: the session hooks wrap super.onStart, and the start is
        // reported with this fragment.
        NBSFragmentSession.getInstance().fragmentSessionStarted(ChatAddFragment.class.getName(), "com.drarezo.session.chat.ChatAddFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(ChatAddFragment.class.getName(), "com.drarezo.session.chat.ChatAddFragment");
    }

    @Override
    public void onResume() {
        // Marks the start and end of onResume around the base call.
        NBSFragmentSession.fragmentSessionResumeBegin(ChatAddFragment.class.getName(), "com.drarezo.session.chat.ChatAddFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(ChatAddFragment.class.getName(), "com.drarezo.session.chat.ChatAddFragment");
    }

    @Override
    public void onPause() {
        // Reports the pause before the base class handles it. There is no end hook here.
        NBSFragmentSession.getInstance().fragmentSessionPause(ChatAddFragment.class.getName(), this);
        super.onPause();
    }
}
