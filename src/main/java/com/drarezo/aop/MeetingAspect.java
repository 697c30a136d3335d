/*
 * An AspectJ aspect that hooks the meeting feature into app, chat, session-list and service-number
 * code by advising their methods. After MainActivity.bizOnCreate it sets up MeetingSdk with a
 * MeetingContext and calls MeetingTool.initTool. MainActivity.loginBiz starts a delayed account
 * login that retries until BizConfig reports that it is initialized. Several @Around advices never
 * call proceed, so they replace the advised method body outright. These include the online-meeting
 * row, the chat "+" panel, the service to-do button and the launch flag. State is shared through
 * MeetingTool's static onlineList, closeList and fromPush fields, and through the singleton's
 * handler and runnable.
 */
package com.drarezo.aop;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.listener.MessageListener;
import com.drarezo.im.api.manager.SidManager;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.log.MLog;
import com.drarezo.meeting.MeetingContext;
import com.drarezo.meeting.MeetingSdk;
import com.drarezo.meeting.MeetingTool;
import com.drarezo.meeting.internal.BizConfig;
import com.drarezo.meeting.model.AccountInfo;
import com.drarezo.meeting.model.MeetingDetail;
import com.drarezo.meeting.model.MeetingResult;
import com.drarezo.meeting.model.SnMeetingInfo;
import com.drarezo.meeting.rest.MeetingApi;
import com.drarezo.meeting.ui.McMeetingActivity;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.api.model.UserInfo;
import com.drarezo.session.adapter.OnlineMeetingAdapter;
import com.drarezo.session.chat.ChatAddFragment;
import com.drarezo.session.chat.ChatEnv;
import com.drarezo.session.chat.V5ChatActivity;
import com.drarezo.session.chat.V5ChatCellHolder;
import com.drarezo.session.widget.sessionshortcut.SessionShortcutType;
import com.drarezo.util.ToastUtils;
import com.branoro.ConnectApplication;
import com.branoro.bean.UserAppAccess;
import com.branoro.fragment.PermissionSettingDialog;
import com.branoro.glide.GlideUtil;
import com.branoro.glide.target.UserTarget;
import com.branoro.model.OrganizationUser;
import com.branoro.serviceno.adapter.helper.ToDoViewHolder;
import com.branoro.serviceno.info.ServiceMessageInfo;
import com.branoro.serviceno.info.ServicePushInfo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

@Aspect
@NBSInstrumented
public class MeetingAspect {

    // The singleton the AspectJ weaver (ajc) gives every aspect, and its accessors.
    private static Throwable ajc$initFailureCause;
    public static MeetingAspect ajc$perSingletonInstance;

    static {
        try {
            ajc$perSingletonInstance = new MeetingAspect();
        } catch (Throwable t) {
            ajc$initFailureCause = t;
        }
    }

    public static MeetingAspect aspectOf() {
        // When the constructor threw during static initialization, the field stays null and the
        // saved cause is passed along inside NoAspectBoundException.
        if (ajc$perSingletonInstance == null) {
            throw new org.aspectj.lang.NoAspectBoundException("com.drarezo.aop.MeetingAspect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * Proceeds with the advised method and copies its returned list into a new list. If proceed
     * throws, the error is printed and an empty list comes back, so the menu shows no entries
     * instead of the exception reaching the caller.
     */
    private List<SessionShortcutType> appendNeMeetingType(ProceedingJoinPoint joinPoint) {
        List<SessionShortcutType> types = new ArrayList<>();
        try {
            List<SessionShortcutType> actions = (List<SessionShortcutType>) joinPoint.proceed();
            types.addAll(actions);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return types;
    }

    @After("execution(* com.drarezo.im.core.ImAuth.kickedResponse(..))")
    public void onClick(JoinPoint joinPoint) {
        MeetingSdk.kickedOut();
    }

    @Before("execution(* com.branoro.ConnectApplication.logout(..))")
    public void onLogout() {
        MeetingSdk.logout();
    }

    //监听IM消息
    @After("execution(* com.branoro.ConnectApplication.initZoomSDK(..))")
    public void initZoomSDK(JoinPoint joinPoint) {
        Context context = (Context) joinPoint.getTarget();
        MIMClient.registerListener(new MessageListener() {
            @Override
            public void received(List<IMMessage> msgs) {
                for (IMMessage msg : msgs) {
                    if (msg.getMessageType() == MessageType.MESSAGE_CHAT
                            && msg.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_NE_MEETING) {
                        if (msg.isOffline() || msg.isSender() || SidManager.get().isGroupChat(msg.getSId())) {
                            break;
                        }
                    }
                }
            }

            @Override
            public void sendSuccess(IMMessage msg) {
                // Only chat messages of the meeting-end subtype that this client sent go to
                // handleReceivedEndMessage, so ending a meeting locally goes down the same path as
                // receiving the end message.
                if (msg.getMessageType() == MessageType.MESSAGE_CHAT
                        && msg.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_NE_MEETING_END) {
                    NeMeetingUtil.handleReceivedEndMessage(msg);
                }
            }

            @Override
            public void unhandled(List<IMMessage> msgs) {
                // No type check happens here: every unhandled message is passed to
                // handleReceivedEndMessage.
                for (IMMessage msg : msgs) {
                    NeMeetingUtil.handleReceivedEndMessage(msg);
                }
            }
        });
    }

    /**
     * session list 在线会议条目的 adapter count
     */
    @Around("execution(* com.drarezo.session.adapter.OnlineMeetingAdapter.getItemCount(..))")
    public int onlineMeetingAdapterCount(ProceedingJoinPoint joinPoint) {
        // The adapter's own count is never consulted. The row count is 1 when
        // MeetingTool.showOnlineStatus() is true and 0 otherwise, so the list has at most one
        // online-meeting row.
        return MeetingTool.showOnlineStatus() ? 1 : 0;
    }

    /**
     * session list 在线会议条目的绑定
     */
    @Around("execution(* com.drarezo.session.adapter.OnlineMeetingAdapter.onBindMeetingHoler(..))")
    public void onBindMeetingHoler(ProceedingJoinPoint joinPoint) {
        Log.e("foo", "onBindMeetingHoler");
        // Arguments are read by position (adapter, holder, position), matching the advised
        // method's parameter order. If that signature changes, these casts throw
        // ClassCastException.
        OnlineMeetingAdapter adapter = (OnlineMeetingAdapter) joinPoint.getArgs()[0];
        OnlineMeetingAdapter.Companion.MeetingHolder holder = (OnlineMeetingAdapter.Companion.MeetingHolder) joinPoint.getArgs()[1];
        int position = (int) joinPoint.getArgs()[2];

        Context context = holder.itemView.getContext();
        // With three online meetings the text is the multiple-conference string formatted with 3.
        // With exactly one it shows that meeting's subject. With none, the text is left as it was.
        if (!MeetingTool.onlineList.isEmpty()) {
            if (MeetingTool.onlineList.size() > 1) {
                holder.getMsg().setText(context.getString(com.mobile.boe.R.string.meeting_multiple_video_conferences, MeetingTool.onlineList.size()));
            } else {
                MeetingDetail detail = MeetingTool.onlineList.get(0);
                if (detail != null) {
                    holder.getMsg().setText(context.getString(com.mobile.boe.R.string.meeting_one_video_conferences, detail.getSubject()));
                }
            }
        }

        // throttleLatest with emitLast true passes the first click at once, then collapses further
        // clicks within 300 ms into one emitted when the window ends, so double taps do not open
        // the meeting twice.
        RxView.clicks(holder.itemView)
                .throttleLatest(300, TimeUnit.MILLISECONDS, true)
                .doOnNext((o) -> {
                    // onlineList is read again at click time rather than at bind time, so the
                    // action follows the current state. A refresh is requested after every branch,
                    // including the empty one.
                    if (!MeetingTool.onlineList.isEmpty()) {
                        if (MeetingTool.onlineList.size() > 1) {
                            MeetingTool.clickShortCutViewMeeting(holder.itemView.getContext());
                        } else {
                            MeetingDetail detail = MeetingTool.onlineList.get(0);
                            if (detail != null) {
                                McMeetingActivity.joinMeetingOnline(context, detail.getMeetingId(), "", true, true);
                            }
                        }
                    } else {
                        ToastUtils.showShort(ConnectApplication.getInstance(), "暂无会议");
                    }
                    MeetingTool.refreshOnlineMeeting();
                })
                .subscribe();

        RxView.clicks(holder.getClose())
                .throttleLatest(300, TimeUnit.MILLISECONDS, true)
                .doOnNext((o) -> {
                    // Closing copies every online meeting into closeList, replacing its old
                    // contents, and only then empties onlineList. Clearing first would leave
                    // closeList empty. The row at the bound position is then reported as removed.
                    MeetingTool.closeList.clear();
                    MeetingTool.closeList.addAll(MeetingTool.onlineList);
                    MeetingTool.onlineList.clear();
                    adapter.notifyItemRemoved(position);
                })
                .subscribe();
    }

    /**
     * A Handler built without a Looper binds to the looper of the thread that runs the static
     * initializer, and bizLoginRun is posted there.
     */
    public final Handler bizLoginHandler = new Handler();

    /**
     * loginBiz and userLoginBiz share this one Runnable instance. Because removeCallbacks matches
     * that instance, at most one login attempt is ever pending.
     */
    public final Runnable bizLoginRun = new Runnable() {
        @Override
        public void run() {
            userLoginBiz();
        }
    };

    /**
     * If BizConfig is initialized, account info is fetched on the io scheduler and handled on the
     * main thread. Otherwise the method reposts itself 500 ms later. For example, with init
     * finishing 1 s after loginBiz, attempts run at 0.2 s, 0.7 s and 1.2 s.
     */
    private void userLoginBiz() {
        Log.e("foo", "userLoginBiz");
        if (BizConfig.INSTANCE.isInit()) {
            Log.e("foo", "userLoginBiz2");
            MeetingApi.Companion.getClient()
                    .getAccountInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<MeetingResult<AccountInfo>>() {
                        @Override
                        public void accept(MeetingResult<AccountInfo> result) throws Exception {
                            if (result.success()) {
                                // refreshAccountInfo receives the data before the null check, so a
                                // null payload is still passed to it. The extra field is parsed
                                // only when data is present, and JSONObject or getString throw
                                // JSONException on invalid text or a missing key.
                                MeetingSdk.INSTANCE.refreshAccountInfo(result.getData());
                                if (result.getData() == null) return;
                                JSONObject json = new JSONObject(result.getData().getExtra());
                                json.getString("password");
                                json.getString("email");
                            }
                        }
                    });
        } else {
            bizLoginHandler.removeCallbacks(bizLoginRun);
            bizLoginHandler.postDelayed(bizLoginRun, 500);
        }
    }

    /**
     * Builds the MeetingContext that MeetingSdk uses for context, identity, keys and UI callbacks,
     * then initializes MeetingTool afterwards.
     */
    @After("execution(* com.drarezo.main.activity.MainActivity.bizOnCreate(..))")
    public void initOnCreate(JoinPoint joinPoint) {
        Log.e("foo", "bizOnCreate");
        // bizOnCreate's first argument must be a Context. This instance is captured and returned
        // by both context() and androidContext().
        final Context context = (Context) joinPoint.getArgs()[0];
        MeetingSdk.onCreate(new MeetingContext() {

            @NonNull
            @Override
            public Context context() {
                return context;
            }

            @Nullable
            @Override
            public Context androidContext() {
                return context;
            }

            @Nullable
            @Override
            public String uid() {
                // uid and accessToken are read from MucSdk on every call, so they follow the
                // current login rather than the values present when bizOnCreate ran.
                return MucSdk.uid();
            }

            @Nullable
            @Override
            public String bizChannelId() {
                return "YOUR_BIZ_CHANNEL_ID";
            }

            @Nullable
            @Override
            public String neAppkey() {
                return "YOUR_NE_APP_KEY";
            }

            @Nullable
            @Override
            public String accessToken() {
                return MucSdk.accessToken();
            }

            @Nullable
            @Override
            public String bizServiceUrl() {
                return "https://passport.bizstreaming.cn";
            }

            @Nullable
            @Override
            public String bizSdkKey() {
                return "YOUR_BIZ_SDK_KEY";
            }

            @Nullable
            @Override
            public String zhuMuSdkKey() {
                return "";
            }

            @Nullable
            @Override
            public String zhuMuSdkSecret() {
                return "";
            }

            @Nullable
            @Override
            public String displayName() {
                UserInfo info = MucSdk.curUserInfo();
                // Falls back to the uid when MucSdk has no current user info.
                return info != null ? info.getName() : MucSdk.uid();
            }

            @Override
            public void loadProfile(@NotNull ImageView imageView, @NotNull Object object) {
                // The object must be an IMMessage, or this cast throws ClassCastException.
                GlideUtil.createContactHead(imageView, (IMMessage) object);
            }

            @Override
            public void loadProfile(@NotNull TextView textView, @NotNull Object object) {

                // Looks up the contact by the message's sender fId and fApp. Once it is loaded,
                // the text becomes the name followed by the uid in parentheses, for example
                // "Ann(u123)".
                GlideUtil.loadContactInfo(new UserTarget<View>(textView) {
                    @Override
                    public void onResourceReady(@NonNull OrganizationUser resource, @Nullable Transition<? super OrganizationUser> transition) {
                        textView.setText(resource.getCn() + "(" + resource.getUid() + ")");
                    }
                }, null, ((IMMessage) object).getFId(), ((IMMessage) object).getfApp());
            }

            @Override
            public void endMeeting(@NotNull String str) {
                NeMeetingUtil.endMeeting(str);
            }

            @Override
            public void singleChat(@NotNull String fId, @NotNull String name) {
                NeMeetingUtil.singleChat(fId, name);
            }

            @Override
            public void groupChat(@NotNull String sId, @NotNull String name) {
                NeMeetingUtil.groupChat(sId, name);
            }

            @Override
            public void inviteOther(@Nullable String lastMeetingId, @Nullable String liveAppId) {
                // Both callbacks use the Context captured from bizOnCreate, not one supplied by
                // the meeting SDK.
                McMeetingActivity.inviteOther(context, lastMeetingId, liveAppId);
            }

            @Override
            public void minimizedMeeting(@Nullable String lastMeetingId) {
                McMeetingActivity.minimizedMeeting(context, lastMeetingId);
            }

            @Override
            public void showPermissionSettingDialog(@NotNull FragmentManager manger, @NotNull String tips) {
                new PermissionSettingDialog().showDialog(manger, tips, true);
            }
        });
        MeetingTool.initTool();
    }

    /**
     * The engine's meeting window minimized (the UI delegate that BizBVManage sets is told): the app shows the
     * meeting's float.
     */
    @After("execution(* us.zoom.sdk.ZoomUIDelegate+.afterMeetingMinimized(..))")
    public void afterMeetingMinimized(JoinPoint joinPoint) {
        // The "+" pattern matches every implementation of the UI delegate. The minimize request
        // goes to the MeetingContext registered in initOnCreate, along with the current meeting
        // id.
        MeetingSdk.context().minimizedMeeting(MeetingSdk.INSTANCE.currentMeetingId());
    }

    /**
     * 延时执行会议账号登录
     *
     * @param joinPoint
     */
    @After("execution(* com.drarezo.main.activity.MainActivity.loginBiz(..))")
    public void loginBiz(JoinPoint joinPoint) {
        Log.e("foo", "loginBiz");
        // Removing the pending runnable first means repeated loginBiz calls restart the 200 ms
        // delay instead of queuing several logins. Later retries from userLoginBiz use 500 ms.
        bizLoginHandler.removeCallbacks(bizLoginRun);
        bizLoginHandler.postDelayed(bizLoginRun, 200);
    }

    @Around("execution(* com.drarezo.session.widget.sessionshortcut.SessionShortCutView.clickNeMeeting(..))")
    public void clickNeMeeting(ProceedingJoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        // The advised method's body never runs. The first argument must be a Context and is handed
        // to the shortcut meeting flow.
        Context context = (Context) args[0];

        MeetingTool.clickShortCutViewMeeting(context);
    }

    /**
     * 标记从 push 启动
     *
     * @param joinPoint
     */
    @Around("execution(* com.drarezo.start.activity.McLaunchActivity.beforeOnCreate(..))")
    public void beforeOnCreate(ProceedingJoinPoint joinPoint) {
        // Without proceed, the original beforeOnCreate body is skipped entirely and only the flag
        // is set.
        MeetingTool.fromPush = true;
    }

    public void avChatUtilLogin(JoinPoint joinPoint) {
        MeetingTool.refreshOnlineMeeting();
    }

    /**
     * 会话列表联系人加号入口
     *
     * @param joinPoint
     */
    @Around("execution(* com.drarezo.session.widget.sessionshortcut.SessionShortCutView.getContactsActionList(..))")
    public List<SessionShortcutType> getContactsActionList(ProceedingJoinPoint joinPoint) {
        // Contact and session shortcut menus go through the same list-building path.
        return appendNeMeetingType(joinPoint);
    }

    /**
     * 会话列表会话加号入口
     *
     * @param joinPoint
     */
    @Around("execution(* com.drarezo.session.widget.sessionshortcut.SessionShortCutView.getSessionActionList(..))")
    public List<SessionShortcutType> getSessionActionList(ProceedingJoinPoint joinPoint) {
        return appendNeMeetingType(joinPoint);
    }

    /**
     * 聊天加号面板发起会议
     *
     * @param joinPoint
     */
    @Around("execution(* com.drarezo.session.chat.ChatAddFragment.startMeeting(..))")
    public void startMeetingInChatAddFragment(ProceedingJoinPoint joinPoint) {
        // Returns silently when the fragment has no target or is not attached to a context, or
        // when its chat has no session id. The fragment's own startMeeting body never runs.
        ChatAddFragment fragment = (ChatAddFragment) joinPoint.getTarget();
        if (fragment == null || fragment.getContext() == null) {
            return;
        }
        ChatEnv env = fragment.getChatEnv();
        if (env == null || TextUtils.isEmpty(env.getSid())) {
            return;
        }
        // Group sessions create a group meeting. Single chats also pass the peer id that
        // SidManager derives from the session id using the "|" separator.
        if (SidManager.get().isGroupChat(env.getSid())) {
            McMeetingActivity.createInGroupChat(fragment.getActivity(), env.getSid());
        } else {
            McMeetingActivity.createInSingleChat(fragment.getActivity(), env.getSid(), SidManager.get().getToId(env.getSid(), "|"));
        }
    }

    @Around("execution(* com.branoro.serviceno.bean.ServiceBean.setTodoDetailBtnText(..))")
    public void setSnBtnDetail(ProceedingJoinPoint joinPoint) {
        // Arguments are read by position (holder, message item, push info), matching
        // setTodoDetailBtnText's parameter order.
        ToDoViewHolder holder = (ToDoViewHolder) joinPoint.getArgs()[0];
        TextView btnDetail = holder.itemView.findViewById(com.branoro.wrap.R.id.btn_detail);
        ServiceMessageInfo item = (ServiceMessageInfo) joinPoint.getArgs()[1];
        ServicePushInfo pushInfo = (ServicePushInfo) joinPoint.getArgs()[2];
        if (btnDetail != null) {

            //只能在PC操作时的提示
            if (item.getOpenType() == 1) {
                btnDetail.setText(com.branoro.wrap.R.string.sn_only_pc);
            } else if (!TextUtils.isEmpty(item.getExtras()) && item.getExtras().contains("vmmOperationType")) {
                //含 vmmOperationType 的为会议消息
                SnMeetingInfo meetingInfo = new Gson().fromJson(item.getExtras(), SnMeetingInfo.class);
                if (meetingInfo.isImmediate()) {
                    btnDetail.setText(com.mobile.boe.R.string.ne_meeting_enter_meeting);
                } else {
                    btnDetail.setText(com.branoro.wrap.R.string.service_read_all);
                }
                // Click and long-click handlers go on both the row and its summary view, so either
                // view responds. Only meeting messages get them in this advice.
                MeetingTool.clickTodoItem(holder.itemView, item, pushInfo, holder);
                MeetingTool.clickTodoItem(holder.itemView.findViewById(com.branoro.wrap.R.id.summary), item, pushInfo, holder);
                MeetingTool.longClickTodoItem(holder.itemView, item);
                MeetingTool.longClickTodoItem(holder.itemView.findViewById(com.branoro.wrap.R.id.summary), item);
            } else {
                btnDetail.setText(com.branoro.wrap.R.string.service_read_all);
            }
        }
    }

    /**
     * 是否显示视频会议功能（有视频权限，并且非文件传输）
     *
     * @param joinPoint ProceedingJoinPoint
     * @return boolean
     */
    @Around("execution(* com.drarezo.session.chat.ChatAddFragment.showVideo(..))")
    public boolean showVideo(ProceedingJoinPoint joinPoint) {
        ChatAddFragment fragment = (ChatAddFragment) joinPoint.getTarget();
        // Short-circuit order checks that getChatEnv is non-null before isFileTransfer is called.
        // Users without the video permission never reach the chat checks.
        return UserAppAccess.hasIM_ZOOM_VIDEO() && fragment.getChatEnv() != null && !fragment.getChatEnv().isFileTransfer();
    }

    @Around("execution(* com.drarezo.session.chat.V5ChatActivity.startMeeting(..))")
    public void v5ChatActivityStartMeeting(ProceedingJoinPoint pjp) {
        V5ChatActivity activity = (V5ChatActivity) pjp.getTarget();
        // Leaves without starting a meeting when the activity is finishing or has no session id.
        // The activity's own startMeeting body is replaced.
        if (activity == null || activity.isFinishing() || activity == null || TextUtils.isEmpty(activity.getSid())) {
            return;
        }
        if (SidManager.get().isGroupChat(activity.getSid())) {
            McMeetingActivity.createInGroupChat(activity, activity.getSid());
        } else {
            McMeetingActivity.createInSingleChat(activity, activity.getSid(), SidManager.get().getToId(activity.getSid(), "|"));
        }
    }


    @Around("execution(* com.drarezo.session.chat.V5ChatFragment.clickNeMeetingItem(..))")
    public void clickNeMeetingItem(ProceedingJoinPoint joinPoint) {
        Context context = (Context) joinPoint.getArgs()[0];
        V5ChatCellHolder holder = (V5ChatCellHolder) joinPoint.getArgs()[1];
        IMMessage message = (IMMessage) joinPoint.getArgs()[2];
        // Flowable.just without subscribeOn runs getMeetingId synchronously on the caller's
        // thread, and only delivery moves to the main thread. Any exception it throws is logged
        // through MLog instead of reaching the caller.
        Flowable.just(message)
                .map(new Function<IMMessage, String>() {
                    @Override
                    public String apply(IMMessage message1) throws Exception {
                        return NeMeetingUtil.getMeetingId(message1);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String str) throws Exception {
                    }
                })
                .subscribe(Functions.emptyConsumer(), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MLog.e(throwable);
                    }
                });
    }
}
