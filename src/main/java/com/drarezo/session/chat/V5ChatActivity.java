/*
 * Runs one chat screen, single or group, from the session id and peer data in the launch intent.
 * It embeds the message-list fragment and builds the bottom input bar, which has text, rich-text
 * styles, voice, gallery, stickers, options and a list-format panel. In normal mode, onCreate
 * registers unread and team listeners, quotes an auto-reply message or restores the saved draft,
 * and binds group apps. Roaming and quote-preview modes hide the input and pinned-message bars and
 * skip all of that. Sending goes through an Rx chain that checks on a chat pool thread, reads the
 * editor on the main thread, and builds and posts the message back on the pool. Drafts are handed
 * to V5SessionBean in onStop and read from preferences on the next create, and group chats rebuild
 * their pinned-message bars on every resume.
 */
package com.drarezo.session.chat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.coco.CocoHelperKt;
import com.drarezo.contacts.activity.V5VCardActivity;
import com.drarezo.contacts.choose.ChooseActivity;
import com.drarezo.contacts.fragment.OrgCallFragment;
import com.drarezo.http.result.Result;
import com.drarezo.http.rx.McObserver;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.exception.ImExceptionConsumer;
import com.drarezo.im.api.exception.ImResponseException;
import com.drarezo.im.api.listener.TeamListener;
import com.drarezo.im.api.listener.UnreadListener;
import com.drarezo.im.api.manager.AudioManager;
import com.drarezo.im.api.manager.ChatManager;
import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.im.api.manager.MessageManager;
import com.drarezo.im.api.manager.SessionManager;
import com.drarezo.im.api.manager.SidManager;
import com.drarezo.im.api.manager.UserManager;
import com.drarezo.im.api.model.ElementRichText;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.Member;
import com.drarezo.im.api.model.OnlineStatusUser;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.type.DataFetchType;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.type.SidType;
import com.drarezo.im.core.ImSessionCore;
import com.drarezo.im.model.GroupMemberLiveData;
import com.drarezo.log.MLog;
import com.drarezo.main.activity.MainActivity;
import com.drarezo.meeting.ui.McMeetingActivity;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.session.activity.MyPcActivity;
import com.drarezo.session.adapter.V5ChatTopMessageAdapter;
import com.drarezo.session.bean.EffectsBean;
import com.drarezo.session.bean.GroupAppBean;
import com.drarezo.session.bean.GroupMarkHelper;
import com.drarezo.session.bean.H5EditTextToMsgBuildBean;
import com.drarezo.session.bean.MemberUserLiveData;
import com.drarezo.session.bean.NickLabelBean;
import com.drarezo.session.bean.V5NonTraceHelper;
import com.drarezo.session.bean.V5SessionBean;
import com.drarezo.session.fragment.ChatGuideViewFragment;
import com.drarezo.session.setting.GroupBulletinActivity;
import com.drarezo.session.setting.GroupSettingActivity;
import com.drarezo.session.setting.PersonAssistantSettingDetailActivity;
import com.drarezo.session.setting.V5ChatSettingActivity;
import com.drarezo.session.topping.QueryTopMessageBean;
import com.drarezo.session.topping.TopMessageHelper;
import com.drarezo.session.topping.TopMessageModel;
import com.drarezo.session.utils.voice.VoiceRecognizeUtils;
import com.drarezo.session.widget.ChatH5EditText;
import com.drarezo.session.widget.QuoteTextKt;
import com.drarezo.start.widget.McActionSheet;
import com.drarezo.sticker.emojicon.Emoticon;
import com.drarezo.sticker.model.Sticker;
import com.drarezo.sticker.ui.StickerAdapter;
import com.drarezo.sticker.ui.StickerFragment;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.FileProvider7;
import com.drarezo.util.McPreferences;
import com.drarezo.util.StringUtils;
import com.drarezo.util.ToastUtils;
import com.drarezo.widget.kpswitch.util.KPSwitchConflictUtil;
import com.drarezo.widget.kpswitch.util.KeyboardUtil;
import com.drarezo.widget.kpswitch.util.ViewUtil;
import com.branoro.ConnectApplication;
import com.branoro.activity.McBaseActivity;
import com.branoro.bean.ChatBean;
import com.branoro.bean.ConfigBean;
import com.branoro.bean.ErrorTipBean;
import com.branoro.bean.MessageBuilder;
import com.branoro.bean.UserAppAccess;
import com.branoro.common.sdk.premission.BoePermissions;
import com.branoro.common.sdk.util.URL;
import com.branoro.connect.databinding.PSessionActivityChatBinding;
import com.branoro.core.impl.Organization;
import com.branoro.database.factory.OrgDaoFactory;
import com.branoro.fragment.PermissionSettingDialog;
import com.branoro.model.BaseOrganizationUser;
import com.branoro.model.ChatDraftsInfo;
import com.branoro.model.EmpExtInfo;
import com.branoro.model.H5EditTextToMsgBean;
import com.branoro.model.OrganizationUser;
import com.branoro.model.TextStyleBean;
import com.branoro.rest.OrgRequestHeaderBuilder;
import com.branoro.rest.result.OrgObserver;
import com.branoro.utils.AppUtil;
import com.branoro.utils.AvChatUtil;
import com.branoro.utils.FragmentUtil;
import com.branoro.utils.OrgUtils;
import com.branoro.utils.RemindHandler;
import com.branoro.utils.ScreenUtils;
import com.mobile.boe.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import h.j.theme.DarkModeHelper2;
import com.jakewharton.rxbinding3.view.RxView;
import com.jakewharton.rxbinding3.widget.RxTextView;
import app.theme.AndroidLifecycleProvider;
import app.theme.StatusBarUtils;
import h.x.t.Analytics2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class V5ChatActivity extends McBaseActivity implements ChatEnv, View.OnClickListener {
    /**
     * Values for the rollback extra. onBackPressed treats ROLL_BACK and ALWAYS_ROLL_BACK alike and
     * returns to the caller with a result; any other value starts MainActivity instead. After a
     * successful send, ROLL_BACK is lowered to NOT_ROLL_BACK while ALWAYS_ROLL_BACK is kept.
     */
    public static final int NOT_ROLL_BACK = 0;
    public static final int ROLL_BACK = 1;
    public static final int ALWAYS_ROLL_BACK = 2;
    /**
     * Limit that sendTextMsg checks against the raw editor length, so a 3001-character message is
     * refused with a toast. Outside group chats the editor's own LengthFilter admits up to 5000
     * characters, so text between 3001 and 5000 characters can be typed but is refused on send.
     */
    public static final int MSG_MAX_LENGTH = 3000;

    /**
     * Pin limit used by notifyTopMessage. Once a session has five or more pins (size above 4), the
     * sheet offers to replace one and quotes the pin at index 4.
     */
    public static final int MAX_TOP_MSG_NUM = 5;
    public static final int SCALE_LINES = 2;

    /**
     * Pixel cap from resources, set in initBottomBar. zoomIn lifts it and zoomOut restores it when
     * its animation ends.
     */
    public int maxEditHeight;
    /**
     * Editor height saved at the start of zoomIn, which zoomOut animates back to. It holds 0 until
     * the first expansion.
     */
    public int originalEditHeight;

    public static final String EXTRA_SID = "sid";
    public static final String EXTRA_UID = "uid";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_LAST_UNREAD = "lastUnread";
    public static final String EXTRA_ROAMING = "roaming";
    public static final String EXTRA_ROLLBACK = "rollback";
    public static final String EXTRA_SYNC_REMOTE = "syncRemote";
    public static final String EXTRA_SHOW_SYNC_REMOTE = "showSyncRemote";
    public static final String EXTRA_APPKEY = "appkey";
    public static final String EXTRA_DATE = "date";
    public static final String EXTRA_MSG = "msg";
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_AUTO_REPLY = "autoReply";
    public static final String EXTRA_DISABLE_FIND_IN_CHAT = "disableFindInChat";
    public static final String EXTRA_IS_PERSON_ASSISTANT_CHAT = "isPersonAssistantChat";

    public static final String EXTRA_IF_CONTINUE_FETCH_AT_ME_AFTER_LOCATION_MSG = "ifContinueFetchAtMeAfterLocationMsg";

    public static final String EXTRA_PREVIEW_QUOTE = "previewQuote";

    /**
     * Static, so it is shared by every instance of this screen and outlives each one.
     * replyCopyMessage writes it on the UI thread.
     */
    public static IMMessage copyMessage = null;

    public PSessionActivityChatBinding binding;

    /**
     * Session id from EXTRA_SID. initExtras derives the group flag and the cross-domain appkey
     * from it, and most IM calls in this class key on it.
     */
    public String sid;
    public boolean isGroupChat;
    /**
     * 发送消息用到的对方的appkey
     */
    public String toAppkey;
    /**
     * Title name. It comes from the extra first; getSingleChatName fills it only while it is still
     * null, and refreshTitle4Group overwrites it with the team name.
     */
    public String name;
    public String uid;
    /**
     * One of the rollback constants above, read from EXTRA_ROLLBACK. It defaults to 0, which is
     * NOT_ROLL_BACK, when the extra is absent.
     */
    public int rollback;

    /**
     * Unread count at launch. getUnReadCount returns it, and hasMineRead reports the session as
     * read on destroy only when it is above zero.
     */
    public int lastUnread;
    /**
     * Set when a restored draft has text. The next '@' that the group AtInputFilter sees does not
     * open the member chooser; it clears this flag instead.
     */
    public boolean skipSelectAction = false;

    /**
     * Inserts and replaces mention spans in the bottom editor. It is created in initBottomBar, so
     * it is null in roaming and quote-preview modes.
     */
    public RemindHandler remindHandler;
    public AudioManager audioManager;
    public MessageManager messageManager;
    public UserManager userManager;
    public GroupManager groupManager;
    /**
     * Built on first need by showGroupAlertDialog and reused afterwards.
     */
    public AlertDialog groupAlertDialog;

    /**
     * Created only for group chats in initBottomBar. getMemberLiveData exposes it for groups and
     * returns null otherwise.
     */
    public GroupMemberLiveData mGroupMemberLiveData;
    /**
     * True when the extra says so or when the appkey extra equals the configured assistant app
     * key. It hides the more button, changes the settings target and skips the online-status
     * lookup.
     */
    public boolean isPersonAssistantChat = false;

    /**
     * Short-lived guard. While it is true, the keyboard-visibility callback in initKeyboardPanel
     * returns at once. The color popup sets it for 500 ms when it opens and when it closes, and
     * onResume clears it after 500 ms.
     */
    public boolean isPreviewImage = false;
    /**
     * Set after storage permission is granted through the image button's pre-click check, so later
     * taps open the gallery panel directly.
     */
    public boolean hasFilePermission = false;

    public V5NonTraceHelper nonTraceHelper;
    public ChatVoiceFragment chatVoiceFragment;
    public ChatPhotoFragment chatPhotoFragment;
    /**
     * Path of the temp file that showCamera creates. onActivityResult sends it as an image under
     * request code 11.
     */
    public String filePathCamera;
    public ChatOrderFragment chatOrderFragment;

    /**
     * Fluent builder for this screen's launch intent. Each setter writes one extra and returns the
     * builder, and start or get ends the chain. It is obtained only through intent(Context).
     */
    public static class IntentBuilder {
        public final Context context;
        public final Intent intent;

        private IntentBuilder(Context context) {
            this.context = context;
            this.intent = new Intent(context, V5ChatActivity.class);
        }

        public IntentBuilder sid(String sid) {
            intent.putExtra(EXTRA_SID, sid);
            return this;
        }

        public IntentBuilder name(String name) {
            intent.putExtra(EXTRA_NAME, name);
            return this;
        }

        /**
         * Fails at build time on a null or empty uid with IllegalArgumentException, so callers
         * must resolve the peer id first.
         */
        public IntentBuilder uid(String uid) {
            if (TextUtils.isEmpty(uid)) {
                throw new IllegalArgumentException("Uid can not be null");
            }
            intent.putExtra(EXTRA_UID, uid);
            return this;
        }

        public IntentBuilder lastUnread(int unread) {
            intent.putExtra(EXTRA_LAST_UNREAD, unread);
            return this;
        }

        public IntentBuilder roaming(boolean isRoaming) {
            intent.putExtra(EXTRA_ROAMING, isRoaming);
            return this;
        }

        /**
         * The cast requires IMMessage to be Serializable. onCreate reads the message back with
         * getSerializableExtra.
         */
        public IntentBuilder msg(IMMessage message) {
            intent.putExtra(EXTRA_MSG, (Serializable) message);
            return this;
        }

        /**
         * With autoReply true, onCreate quotes this message in the input bar once the main looper
         * is idle, and it skips the draft restore.
         */
        public IntentBuilder msg(IMMessage message, boolean autoReply) {
            intent.putExtra(EXTRA_MSG, (Serializable) message);
            intent.putExtra(EXTRA_AUTO_REPLY, autoReply);
            return this;
        }

        public IntentBuilder rollback(int rollback) {
            intent.putExtra(EXTRA_ROLLBACK, rollback);
            return this;
        }

        public IntentBuilder appkey(String appkey) {
            intent.putExtra(EXTRA_APPKEY, appkey);
            return this;
        }

        public IntentBuilder date(Date date) {
            intent.putExtra(EXTRA_DATE, date);
            return this;
        }

        public IntentBuilder from(String from) {
            intent.putExtra(EXTRA_FROM, from);
            return this;
        }

        public IntentBuilder disableFindInChat(boolean disableFindInChat) {
            intent.putExtra(EXTRA_DISABLE_FIND_IN_CHAT, disableFindInChat);
            return this;
        }

        /**
         * Replaces every flag on the intent rather than adding to them.
         */
        public IntentBuilder flags(int flags) {
            intent.setFlags(flags);
            return this;
        }

        /**
         * Writes any boolean extra, for example EXTRA_IS_PERSON_ASSISTANT_CHAT, which has no
         * dedicated setter.
         */
        public IntentBuilder extraMsg(String key, boolean value) {
            intent.putExtra(key, value);
            return this;
        }

        public void start() {
            context.startActivity(intent);
        }

        public Intent get() {
            return intent;
        }

        public IntentBuilder ifContinueFetchAtMeAfterLocationMsg(boolean ifContinue) {
            intent.putExtra(EXTRA_IF_CONTINUE_FETCH_AT_ME_AFTER_LOCATION_MSG, ifContinue);
            return this;
        }
    }

    /**
     * Only entry point for IntentBuilder, because its constructor is private.
     */
    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    /**
     * The begin and end calls around super feed a performance-tracing agent and only bracket the
     * superclass work. The same pattern recurs in onStart, onCreate, onResume, onStop and the
     * click handlers below.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(V5ChatActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(V5ChatActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public int showNavigationText() {
        return R.string.message;
    }

    public NBSTraceUnit _nbs_trace;

    /**
     * Order matters. The binding must be the content view before any view is touched, and
     * initExtras must run before initAppbar and initChatLayout because both read sid, name and the
     * group flag it sets.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(V5ChatActivity.class.getName());

        super.onCreate(savedInstanceState);
        binding = PSessionActivityChatBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initExtras();
        initAppbar();
        initChatLayout();

        // Roaming and quote preview are read-only views. They skip the input bar, keyboard panel,
        // draft handling and unread listener, and hide the send bar, pinned bars and group app
        // list instead.
        if (!isRoaming() && !isQuotePreview()) {
            // Records this sid as the open session in the shared session bean.
            V5SessionBean.getInstance().setOpenSessionSid(sid);
            initBottomBar();
            initKeyboardPanel();
            ChatGuideViewFragment.Companion.checkIfShowGuide(this, isGroupChat);

            // The idle handler runs reply only after the queued startup work has drained, so the
            // quote bar and keyboard act on a laid-out screen. Returning false removes the handler
            // after one run. No draft is restored in this branch, so the quote takes its place.
            if (getIntent().hasExtra(EXTRA_MSG) && getIntent().getBooleanExtra(EXTRA_AUTO_REPLY, false)) {
                Looper.myQueue().addIdleHandler(() -> {
                    IMMessage replyMessage = (IMMessage) getIntent().getSerializableExtra(EXTRA_MSG);
                    reply(replyMessage);
                    return false;
                });
            } else {
                restoreFromDrafts();
            }

            // The listener is bound to this lifecycle, so it unregisters with the screen. Each
            // unread total updates the badge on the navigation button through setLeftUnread.
            MIMClient.listener((UnreadListener) unread -> setLeftUnread(unread)).lifecycle(getLifecycle()).register();
            // Clears this session's reply-sticker flag in the shared session bean.
            V5SessionBean.getInstance().clearReplyStickerFlag(getSid());
            //这里刷新一下
            SessionManager.get().refreshUnread();
        } else {
            binding.sendMessageBar.getRoot().setVisibility(View.GONE);
            binding.topMessagesSingle.getRoot().setVisibility(View.GONE);
            binding.topMessagesList.getRoot().setVisibility(View.GONE);
            binding.groupAppList.setVisibility(View.GONE);
        }

        // Keeps the group title in step with team events. While resumed, the title is fetched
        // remotely; otherwise it uses the local-then-remote fetch type. Dismissal of this team
        // finishes the screen. When the current user quits, its pinned messages are deleted first
        // and then the screen finishes.
        MIMClient.listener(new TeamListener() {
            @Override
            public void p2pJoined(TeamInfo teamInfo, IMMessage message) {
                if (TextUtils.equals(teamInfo.getTeam_id(), sid)) {
                    refreshTitle4Group(isResumedState() ? DataFetchType.REMOTE : DataFetchType.LOCAL_REMOTE);
                }
            }

            @Override
            public void membersAdded(List<String> added, String teamId, String operator, List<String> members, List<String> tips) {
                if (TextUtils.equals(teamId, sid)) {
                    refreshTitle4Group(isResumedState() ? DataFetchType.REMOTE : DataFetchType.LOCAL_REMOTE);
                }
            }

            @Override
            public void memberLeaved(String teamId, String account, String targetAccount, String appKey, String targetAppKey) {
                if (TextUtils.equals(account, sid)) {
                    refreshTitle4Group(isResumedState() ? DataFetchType.REMOTE : DataFetchType.LOCAL_REMOTE);
                }
            }

            @Override
            public void dismissed(String operator, String operatorAppkey, String teamId, String teamAppkey) {
                if (TextUtils.equals(teamId, sid)) {
                    finish();
                }
            }

            @Override
            public void infoChange(TeamInfo teamInfo) {
                if (TextUtils.equals(teamInfo.getTeam_id(), sid)) {
                    refreshTitle4Group(DataFetchType.LOCAL_REMOTE);
                }
            }

            @Override
            public void quit(String teamId, String account, String appKey, String targetAppKey) {
                if (TextUtils.equals(teamId, sid)) {
                    if (TextUtils.equals(account, MIMClient.getUsername())) {
                        TopMessageHelper.delGroupTopMessage(teamId);
                        finish();
                    } else {
                        refreshTitle4Group(isResumedState() ? DataFetchType.REMOTE : DataFetchType.LOCAL_REMOTE);
                    }
                }
            }
        }).lifecycle(getLifecycle()).register();

        // The shared session bean observes this lifecycle, so it can react to the screen's start,
        // stop and destroy.
        getLifecycle().addObserver(V5SessionBean.getInstance());

        // Shows the camera and gallery buttons only while the user has image access, and
        // re-evaluates them on each access change.
        UserAppAccess.addObserver(getLifecycle(), () -> {
            if (UserAppAccess.hasImageAccess()) {
                binding.sendMessageBar.chatBottomCaptureBtn.setVisibility(View.VISIBLE);
                binding.sendMessageBar.chatBottomImgBtn.setVisibility(View.VISIBLE);
            } else {
                binding.sendMessageBar.chatBottomCaptureBtn.setVisibility(View.GONE);
                binding.sendMessageBar.chatBottomImgBtn.setVisibility(View.GONE);
            }
        });

        // Binds the group app list for this sid in normal mode only, matching the list being
        // hidden in roaming and preview modes.
        if (!isRoaming() && !isQuotePreview()) {
            GroupAppBean.create(GroupAppBean.From.CHAT_PAGE).sid(sid).bind(this);
        }

        NBSAppInstrumentation.activityCreateEndIns();
    }


    /**
     * Fetches team info on the chat pool and rebuilds the toolbar title as name plus member count.
     * The filter drops the work entirely for single chats, so nothing is emitted. IM error 19005
     * opens the blocking dialog, and other errors are only logged.
     */
    @SuppressLint("StringFormatMatches")
    private void refreshTitle4Group(DataFetchType dataFetchType) {
        Observable.just(isGroupChat())
                .filter(isGroupChat -> isGroupChat)
                .map(isGroupChat -> {
                    // A blocking call, made here on the chat pool thread. dataFetchType chooses
                    // cache, network or both.
                    TeamInfo teamInfo = GroupManager.get().getTeam(sid, dataFetchType);
                    return new Pair<TeamInfo, Boolean>(teamInfo, isGroupChat);
                })
                .subscribeOn(AppUtil.chatPool())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new McObserver<Pair<TeamInfo, Boolean>>(getContext()) {
                    @Override
                    public void onFailed(Throwable e) {
                        if (e instanceof ImResponseException) {
                            if ("19005".equals(((ImResponseException) e).getErrorCode())) {
                                showGroupAlertDialog();
                                return;
                            }
                        }
                        MLog.e(e);
                    }

                    @Override
                    public void onSuccess(Pair<TeamInfo, Boolean> teamInfoBooleanPair) {
                        TeamInfo teamInfo = teamInfoBooleanPair.first;
                        if (teamInfo != null) {
                            // Only a remote fetch triggers the membership check, so a local fetch
                            // costs no extra network call.
                            if (dataFetchType == DataFetchType.REMOTE) {
                                checkGroupState();
                            }
                            name = teamInfo.getName();
                            // Writing the name back into the intent means getIntent().getExtras(),
                            // which saveDrafts and toGroupAnnouncement pass on, carries the
                            // current team name.
                            getIntent().putExtra(EXTRA_NAME, teamInfo.getName());

                            ViewGroup toolbar = getToolbar();
                            if (toolbar != null) {
                                TextView toolbarTitle = toolbar.findViewById(getToolbarTitleId());
                                if (toolbarTitle != null) {
                                    String title;

                                    // Usable text width is the max width minus horizontal padding.
                                    // When the formatted title is wider, only the team name is
                                    // cut, to the width left after measuring the same format with
                                    // '...' in its place, so the member count stays visible.
                                    // Example: max 600 px and padding 20+20 give 560 px. A 700 px
                                    // title with a 120 px template leaves the name 440 px before
                                    // ellipsizing.
                                    int availableWidth = toolbarTitle.getMaxWidth() -
                                            toolbarTitle.getPaddingLeft() -
                                            toolbarTitle.getPaddingRight();
                                    float titlesTrueLength = toolbarTitle.getPaint().measureText(getString(R.string.p_session_chat_group_name, teamInfo.getName(), teamInfo.getMember_num()));
                                    float titleLength = Math.min(titlesTrueLength, availableWidth);
                                    // titleLength is the smaller of the true width and the
                                    // available width, so it is below the true width only when the
                                    // title overflows.
                                    if (titlesTrueLength > titleLength) {
                                        float assistLength = toolbarTitle.getPaint().measureText(getString(R.string.p_session_chat_group_name, "...", teamInfo.getMember_num()));
                                        CharSequence ellipsis = TextUtils.ellipsize(teamInfo.getName(), toolbarTitle.getPaint(), titleLength - assistLength, TextUtils.TruncateAt.END);
                                        title = getString(R.string.p_session_chat_group_name, ellipsis, teamInfo.getMember_num());
                                        setToolbarTitle(title);
                                    } else {
                                        title = getString(R.string.p_session_chat_group_name, teamInfo.getName(), teamInfo.getMember_num());
                                        setToolbarTitle(title);
                                    }
                                    // Applies the group mark to the title view after the text is
                                    // set.
                                    GroupMarkHelper.mark(getContext(), teamInfo.getTeam_id(), toolbarTitle);
                                }
                            }

                            if (CocoHelperKt.isCocoEnabled() && !TextUtils.isEmpty(teamInfo.getClientCustom())) {
                                try {
                                    JSONObject object = new JSONObject(teamInfo.getClientCustom());
                                    object = object.optJSONObject("coco");
                                    if (object != null) {
                                        boolean isOpenCoCo = object.optBoolean("open");
                                    }
                                } catch (Exception e) {
                                    MLog.e("coco parse error:" + e.getMessage());
                                }
                            }
                        }
                    }

                    // Overridden with an empty body, so McObserver's own report step does nothing
                    // here while onFailed still logs.
                    @Override
                    public void report(Context context, Throwable e) {

                    }
                });
    }

    /**
     * Built once and then reused. It cannot be cancelled, so the positive button is the only way
     * out: it removes the session from the session list and finishes. A later call shows it again
     * only if it is hidden.
     */
    private void showGroupAlertDialog() {
        if (groupAlertDialog == null) {
            groupAlertDialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.p_session_group_dismissed_or_permission_deny)
                    .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                        V5SessionBean.getInstance().removeSession(getSid());
                        finish();
                    }).setCancelable(false).show();
        } else if (!(groupAlertDialog.isShowing())) {
            groupAlertDialog.show();
        }
    }

    /**
     * Fetches, on an IO thread, the remote member record for this sid under the uid extra and the
     * app's base appkey. The dialog appears when the returned account is not the current user, or
     * when the IM layer fails with 19005 or 19006.
     */
    private void checkGroupState() {
        String currentUid = getUid();
        String currentAppKey = getAppkey();
        Observable.fromCallable(() -> GroupManager.get().getMember(sid, currentUid, currentAppKey, DataFetchType.REMOTE))
                .map(new Function<Member, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull Member member) throws Exception {
                        // Maps the member to true when the account belongs to someone other than
                        // the signed-in user.
                        if (TextUtils.equals(member.getAccount(), MIMClient.getUsername())) {
                            return false;
                        }
                        return true;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(isNotSelf -> {
                    if (isNotSelf) {
                        showGroupAlertDialog();
                    }
                }, new ImExceptionConsumer() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        MLog.e("errorCode:" + errorCode + " errorMsg:" + errorMsg);
                        // Other error codes are only logged.
                        if ("19005".equals(errorCode) ||
                                "19006".equals(errorCode)) {
                            showGroupAlertDialog();
                        }
                    }
                });
    }


    /**
     * Two independent subscriptions: a cached title first, then a remote one that also runs
     * checkGroupState. Single chats do nothing here.
     */
    private void checkSessionValid() {
        if (isGroupChat()) {
            refreshTitle4Group(DataFetchType.LOCAL);
            refreshTitle4Group(DataFetchType.REMOTE);
        }
    }

    /**
     * Runs for single chats other than file transfer only. It loads the peer's extended profile
     * and, when it has a non-empty signature, shows it as the subtitle. setToolbarSubtitle also
     * makes the toolbar open the peer's card.
     */
    private void getSignature() {
        if (isGroupChat || SidManager.get().isFileTransfer(sid)) {
            return;
        }

        Organization.getInstance(getContext()).getOrgClient().getPersonalExtInfoObservable(getToAppkey(), getUid()).subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OrgObserver<Result<EmpExtInfo>>(getContext()) {

                    @Override
                    public void onFailed(Throwable throwable) {
                        MLog.e(throwable);
                    }

                    @Override
                    public void onSuccess(Result<EmpExtInfo> empExtInfoResult) throws Exception {
                        if (empExtInfoResult.getData() == null || TextUtils.isEmpty(empExtInfoResult.getData().getSign())) {
                            return;
                        }
                        setToolbarSubtitle(empExtInfoResult.getData().getSign());
                    }
                });
    }

    /**
     * File transfer gets a fixed title. Otherwise the peer id is split out of the sid with the
     * configured delimiter and looked up with the sid's cross-domain appkey. The result is used
     * only while name is still null, so a name set in the meantime is kept.
     */
    private void getSingleChatName() {
        if (isGroupChat) {
            return;
        }
        if (isFileTransfer()) {
            name = getString(R.string.p_contacts_file_transfer);
            setToolbarTitle(name);
            return;
        }

        SidManager sidManager = MIMClient.getManager(SidManager.class);
        // Runs on an IO thread and is disposed with the lifecycle, so a late answer after destroy
        // is dropped.
        Organization.getInstance(getContext()).getUser(OrgRequestHeaderBuilder.min(), sidManager.getToId(sid, BuildConfigHelper.sidDelimiter()),
                sidManager.getCrossDomainAppkey(sid)).subscribeOn(Schedulers.io()).compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new OrgObserver<OrganizationUser>(getContext()) {
            @Override
            public void onFailed(Throwable throwable) {
                MLog.e(throwable);
            }

            @Override
            public void onSuccess(OrganizationUser organizationUser) throws Exception {
                // The name == null check is made on the main thread when the result arrives, not
                // when the request starts.
                if (organizationUser != null && name == null) {
                    name = organizationUser.getCn();
                    setToolbarTitle(name);
                }
            }
        });


    }

    /**
     * Called from onDestroy, and only when the session opened with unread messages. The Callable
     * returned by hasMineRead runs on the chat pool. The subscription is not bound to the
     * lifecycle, so it is not disposed with the screen.
     */
    public void hasMineRead() {
        if (getUnReadCount() > 0) {
            Observable.fromCallable(ChatManager.get().hasMineRead(Collections.singleton(getSid()), MucSdk.curUserInfo().getName()))
                    .subscribeOn(AppUtil.chatPool())
                    .subscribe();
        }
    }

    /**
     * Switches between multi-select and normal mode. In select mode the navigation button becomes
     * Cancel, which exits action mode, and the action bar replaces the send bar with every button
     * disabled until a selection enables them. Leaving restores back navigation and the icon, and
     * asks the core to re-announce the unread count, because setLeftUnread ignores updates while
     * the action bar is visible.
     */
    public void showMessageMoreLayout(boolean isShow) {
        if (isShow) {
            getNavigationButton().setOnClickListener(v -> exitActionMode());
            getNavigationButton().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            getNavigationButton().setText(android.R.string.cancel);
            binding.messageMoreBar.getRoot().setVisibility(View.VISIBLE);
            setMessageMoreLayoutEnable(false);
            binding.sendMessageBar.getRoot().setVisibility(View.GONE);
        } else {
            getNavigationButton().setOnClickListener(v -> onBackPressed());
            getNavigationButton().setCompoundDrawablesWithIntrinsicBounds(getNavigationIconDrawable(), null, null, null);
            binding.messageMoreBar.getRoot().setVisibility(View.GONE);
            binding.sendMessageBar.getRoot().setVisibility(View.VISIBLE);
            ImSessionCore.getInstance().notifyUnreadChanged();
        }
    }

    /**
     * Enables each child of the action bar from the varargs by index; children past the array
     * length take the first value. Every call also re-attaches this activity as click listener.
     * Example: (true, false) over three buttons gives true, false, true.
     */
    public void setMessageMoreLayoutEnable(final boolean... isEnableArray) {
        final int length = binding.messageMoreBar.getRoot().getChildCount();
        for (int i = 0; i < length; i++) {
            // A null array disables every child.
            boolean isEnable = isEnableArray == null ? false : (i < isEnableArray.length ? isEnableArray[i] : isEnableArray[0]);
            binding.messageMoreBar.getRoot().getChildAt(i).setEnabled(isEnable);
            binding.messageMoreBar.getRoot().getChildAt(i).setOnClickListener(this);
        }
    }

    @Override
    public int getCustomActionBarLayout() {
        return R.layout.layout_v5_toolbar;
    }

    @Override
    public int getToolbarId() {
        return com.branoro.wrap.R.id.toolbar;
    }

    /**
     * Wraps the count text in a rounded background span of the unread color with black text,
     * covering the whole string.
     */
    private SpannableString getSpannableString(String unreadNumStr) {
        SpannableString spannableString = new SpannableString(unreadNumStr);
        RoundBackgroundColorSpan span = new RoundBackgroundColorSpan(ContextCompat.getColor(getContext(), R.color.p_session_unread_count_bg), Color.BLACK);
        spannableString.setSpan(span, 0, unreadNumStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Ignored while the multi-select bar is visible, because the navigation button then holds
     * Cancel. Font padding is turned off so the badge sits tight in the button.
     */
    private void setLeftUnread(int unread) {
        if (binding.messageMoreBar.getRoot().getVisibility() == View.VISIBLE) {
            return;
        }
        getNavigationButton().setIncludeFontPadding(false);
        if (unread > 0) {
            // Counts above 99 are capped, so 150 shows '99+' and 7 shows '7'. Zero or less clears
            // the text.
            String unReadNum = unread > 99 ? "99+" : String.format(Locale.getDefault(), "%d", unread);
            SpannableString string = getSpannableString(unReadNum);
            getNavigationButton().setText(string);
        } else {
            getNavigationButton().setText(null);
        }
    }

    /**
     * Sets the title first. File transfer uses a fixed title and hides the voice button; otherwise
     * any name from the intent is used. Roaming and quote preview stop there. Otherwise a missing
     * name is fetched, the group title and state are refreshed, the peer's online icon is loaded
     * and the signature subtitle is requested.
     */
    private void initAppbar() {
        if (isFileTransfer()) {
            setToolbarTitle(R.string.p_contacts_file_transfer);
            binding.sendMessageBar.chatBottomVoiceBtn.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(name)) {
            setToolbarTitle(name);
        }

        // Read-only modes skip every network lookup below.
        if (isRoaming() || isQuotePreview()) {
            return;
        }

        if (TextUtils.isEmpty(name)) {
            getSingleChatName();
        }

        checkSessionValid();
        // The subscriber's onSuccess is empty because the icon is applied in doOnNext inside
        // getRefreshOnlineStatusObservable. Subscribing is still required to run that chain.
        getRefreshOnlineStatusObservable().subscribe(new McObserver<OnlineStatusUser>(getContext()) {
            @Override
            public void onFailed(Throwable e) {
                MLog.e(e);
            }

            @Override
            public void onSuccess(OnlineStatusUser onlineStatusUser) {

            }

            @Override
            public void report(Context context, Throwable e) {
            }
        });

        getSignature();
    }

    /**
     * The fragment receives every launch extra as its arguments and is placed in the chat list
     * container.
     */
    private void initChatLayout() {
        chatFragment = V5ChatFragment.newInstance();
        // The fragment gets the extras as they are at this point; the later team-name write-back
        // into the intent does not reach it.
        chatFragment.setArguments(getIntent().getExtras());
        FragmentUtil.replaceFragment(getSupportFragmentManager(), chatFragment, R.id.chat_list_layout);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handled on key-up, so the matching key-down has already passed through normally. Returning
     * true stops this back press from leaving the screen.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 面板展开时，返回键先收起面板
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && binding.panelRoot.getVisibility() == View.VISIBLE) {
            // panelRoot is not a child of the button row, so bottomBtnClickListener deselects
            // every bottom button before the panel and keyboard close.
            bottomBtnClickListener.onClick(binding.panelRoot);
            KPSwitchConflictUtil.hidePanelAndKeyboard(binding.panelRoot);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * The managers are cached first, so they exist even when the intent has no extras. Without
     * extras, sid, name and uid stay null and the group flag stays false.
     */
    private void initExtras() {

        messageManager = MessageManager.get();
        userManager = UserManager.get();
        groupManager = GroupManager.get();
        audioManager = AudioManager.get();

        // The group flag and the cross-domain appkey both come from the sid, not from separate
        // extras.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            sid = bundle.getString(EXTRA_SID);
            isGroupChat = (SidManager.get().getType(sid) == SidType.GROUPCHAT);
            toAppkey = SidManager.get().getCrossDomainAppkey(sid);
            name = bundle.getString(EXTRA_NAME);
            uid = bundle.getString(EXTRA_UID);
            rollback = bundle.getInt(EXTRA_ROLLBACK);
            lastUnread = bundle.getInt(EXTRA_LAST_UNREAD, 0);

            String appkey = bundle.getString(EXTRA_APPKEY);

            isPersonAssistantChat = bundle.getBoolean(EXTRA_IS_PERSON_ASSISTANT_CHAT, false);
            // Looks up a string resource by that name and compares it with the appkey extra.
            if (TextUtils.equals(StringUtils.getStringByName(getContext(), "person_assistant_app_key"), appkey)) {
                isPersonAssistantChat = true;
            }

            // For the assistant, the appkey extra replaces the sid-derived appkey, so messages go
            // to that app.
            toAppkey = isPersonAssistantChat ? appkey : toAppkey;
        }
    }

    /**
     * Wires the input bar: send, @, poke, camera and rich-style buttons, the editor's text watcher
     * and filters, the expand toggle, and the voice, photo, sticker, options and list-format
     * fragments. Most buttons use throttleFirst, so several taps within the window fire once: 500
     * ms in general, 200 ms for the style toggles.
     */
    private void initBottomBar() {
        RxView.clicks(binding.sendMessageBar.sendBtn)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    // While the voice panel intercepts input, send hands the current text, or null
                    // when empty, to the voice fragment instead of sending a text message.
                    if (chatVoiceFragment != null && chatVoiceFragment.isIntercept()) {
                        chatVoiceFragment.onClickSend(TextUtils.isEmpty(binding.sendMessageBar.chatBottomEdit.getText()) ? null : binding.sendMessageBar.chatBottomEdit.getText().toString());
                        return;
                    }

                    sendTextMsg();
                });

        binding.sendMessageBar.chatBottomAtBtn.setVisibility(isGroupChat ? View.VISIBLE : View.GONE);
        // Poke is for single chats only, so it is hidden in groups and in file transfer.
        binding.sendMessageBar.chatBottomPokeBtn.setVisibility(isGroupChat || SidManager.get().isFileTransfer(getSid()) ? View.GONE : View.VISIBLE);
        RxView.clicks(binding.sendMessageBar.chatBottomAtBtn)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    toSelectMember();
                    binding.sendMessageBar.chatBottomEditLayout.setVisibility(View.VISIBLE);
                    binding.sendMessageBar.chatBottomVoiceBtn.setSelected(false);
                    // 埋点
                    Bundle bundle = new Bundle();
                    // Analytics click event. The module, sub-module and page keys identify the
                    // chat window, and element_content names the button; the same bundle shape
                    // recurs for the other buttons.
                    bundle.putString("module", "消息频道");
                    bundle.putString("sub_module", "会话窗口");
                    bundle.putString("page_name", "消息频道_会话窗口");
                    bundle.putString("element_content", "@");
                    Analytics2.onEvent("button_click", bundle);
                });
        RxView.clicks(binding.sendMessageBar.chatBottomPokeBtn)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    //发送震动
                    ChatVibrate.sendVibrateMsg(getActivity(), getSid(), getUid(), getAppkey());
                    // 埋点
                    Bundle bundle = new Bundle();
                    bundle.putString("module", "消息频道");
                    bundle.putString("sub_module", "会话窗口");
                    bundle.putString("page_name", "消息频道_会话窗口");
                    bundle.putString("element_content", "戳一戳");
                    Analytics2.onEvent("button_click", bundle);
                });

        RxView.clicks(binding.sendMessageBar.chatBottomCaptureBtn).
                throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(o -> {
                    // Camera permission is requested on every tap. A grant opens capture, and a
                    // denial opens the settings dialog. The analytics event is sent in both cases.
                    new BoePermissions(getActivity()).requestEachCombined2(android.Manifest.permission.CAMERA)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(permission -> {
                                if (permission.granted) {
                                    showCamera();
                                } else {
                                    new PermissionSettingDialog().showDialog(getSupportFragmentManager(), android.Manifest.permission.CAMERA);
                                }
                                // 埋点
                                Bundle bundle = new Bundle();
                                bundle.putString("module", "消息频道");
                                bundle.putString("sub_module", "会话窗口");
                                bundle.putString("page_name", "消息频道_会话窗口");
                                bundle.putString("element_content", "拍摄");
                                Analytics2.onEvent("button_click", bundle);
                            });
                });
        // The editor reports the style bitmask at the cursor, and resetStyleUI mirrors it onto the
        // style buttons.
        binding.sendMessageBar.chatBottomEdit.setOnStyleChangeListener(new ChatH5EditText.OnStyleChangeListener() {
            @Override
            public void onChange(int style) {
                resetStyleUI(style);
            }
        });


        // Slides the style row into view by scrolling the button area down by the button row's
        // height. The rich back button scrolls it back to 0.
        RxView.clicks(binding.sendMessageBar.chatBottomRichBtn)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> charStyleAnimator(binding.sendMessageBar.buttonUseLayout, 0, binding.sendMessageBar.buttonLayout.getHeight()));

        // Style bits shared with the editor: 1 bold, 2 italic and 4 underline, with 8, 16 and 32
        // for red, green and blue text. Each toggle reads the current selected state, removes or
        // adds its bit, then flips the compact and expanded-bar buttons together.
        RxView.clicks(binding.sendMessageBar.chatBottomBoldBtn)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    boolean boldOn = binding.sendMessageBar.chatBottomBoldBtn.isSelected();
                    if (boldOn) {
                        binding.sendMessageBar.chatBottomEdit.removeRichStyle(1);
                    } else {
                        binding.sendMessageBar.chatBottomEdit.addRichStyle(1);
                    }
                    binding.sendMessageBar.chatBottomBoldBtn.setSelected(!boldOn);
                    binding.sendMessageBar.chatBottomFillBoldBtn.setSelected(!boldOn);
                });

        RxView.clicks(binding.sendMessageBar.chatBottomItalicBtn)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    boolean italicOn = binding.sendMessageBar.chatBottomItalicBtn.isSelected();
                    if (italicOn) {
                        binding.sendMessageBar.chatBottomEdit.removeRichStyle(2);
                    } else {
                        binding.sendMessageBar.chatBottomEdit.addRichStyle(2);
                    }
                    binding.sendMessageBar.chatBottomItalicBtn.setSelected(!italicOn);
                    binding.sendMessageBar.chatBottomFillItalicBtn.setSelected(!italicOn);
                });

        RxView.clicks(binding.sendMessageBar.chatBottomUnderlineBtn)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    boolean underlineOn = binding.sendMessageBar.chatBottomUnderlineBtn.isSelected();
                    if (underlineOn) {
                        binding.sendMessageBar.chatBottomEdit.removeRichStyle(4);
                    } else {
                        binding.sendMessageBar.chatBottomEdit.addRichStyle(4);
                    }
                    binding.sendMessageBar.chatBottomUnderlineBtn.setSelected(!underlineOn);
                    binding.sendMessageBar.chatBottomFillUnderlineBtn.setSelected(!underlineOn);
                });


        RxView.clicks(binding.sendMessageBar.chatBottomRichBackBtn)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> charStyleAnimator(binding.sendMessageBar.buttonUseLayout, binding.sendMessageBar.buttonLayout.getHeight(), 0));

        //编辑框
        RxTextView.afterTextChangeEvents(binding.sendMessageBar.chatBottomEdit)
                .skipInitialValue()
                .subscribe(text -> {
                    // Send and the placeholder beside it appear only when the text holds something
                    // besides whitespace and the invisible joiner characters U+200D and U+200C.
                    // Text made only of those counts as empty. skipInitialValue avoids acting on
                    // the value present at subscription time.
                    if (binding.sendMessageBar.chatBottomEdit.getText() == null
                            || TextUtils.isEmpty(binding.sendMessageBar.chatBottomEdit.getText())
                            || TextUtils.isEmpty(binding.sendMessageBar.chatBottomEdit.getText().toString().trim())
                            || TextUtils.isEmpty(binding.sendMessageBar.chatBottomEdit.getText().toString().replaceAll("\u200d", "").replaceAll("\u200c", "").trim())) {
                        binding.sendMessageBar.sendBtn.setVisibility(View.GONE);
                        binding.sendMessageBar.placeholder.setVisibility(View.GONE);
                    } else {
                        binding.sendMessageBar.sendBtn.setVisibility(View.VISIBLE);
                        binding.sendMessageBar.placeholder.setVisibility(View.VISIBLE);
                    }
                });

        // Normal height cap, also restored by zoomOut when the editor collapses.
        maxEditHeight = getResources().getDimensionPixelSize(R.dimen.p_session_chat_bottom_edit_max_height);

        binding.sendMessageBar.chatBottomEdit.setMaxHeight(maxEditHeight);
        remindHandler = new RemindHandler(binding.sendMessageBar.chatBottomEdit);
        // In group chats this array is replaced just below by one that holds only the
        // AtInputFilter.
        binding.sendMessageBar.chatBottomEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500 * 10)});

        if (isGroupChat()) {
            // Each '@' or full-width '@' typed opens the member chooser and marks the editor as
            // working. If a restored draft set skipSelectAction, that one '@' is let through and
            // the flag is cleared.
            binding.sendMessageBar.chatBottomEdit.setFilters(new InputFilter[]{new AtInputFilter() {
                @Override
                public void onPressAt() {
                    if (skipSelectAction) {
                        skipSelectAction = false;
                        return;
                    }
                    toSelectMember();

                    binding.sendMessageBar.chatBottomEdit.setWorkingStatus(true);
                }

            }});
            // LiveData needs an observer to be active. This one does nothing, and the value is
            // read elsewhere through getMemberLiveData.
            if (mGroupMemberLiveData == null) {
                mGroupMemberLiveData = new GroupMemberLiveData(this, getSid(), MucSdk.uid(), MucSdk.appKey());
                mGroupMemberLiveData.observe(this, photoMember -> {
                });
            }
        }

        // Expand toggle. With the keyboard up, the style row is first slid back, then the editor
        // toggles between expanded and normal height. With the keyboard down, an expanded editor
        // shrinks, while a normal one only brings up the keyboard, so expansion happens only with
        // the keyboard showing.
        RxView.clicks(binding.sendMessageBar.actionScale).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            if (binding.panelRoot.isKeyboardShowing()) {
                binding.sendMessageBar.chatBottomRichBackBtn.performClick();
                if (binding.sendMessageBar.actionScale.isSelected()) {
                    zoomOut();
                } else {
                    zoomIn();
                }
            } else {
                if (binding.sendMessageBar.actionScale.isSelected()) {
                    zoomOut();
                } else {
                    KPSwitchConflictUtil.showKeyboard(binding.panelRoot, binding.sendMessageBar.chatBottomEdit);
                }
            }
        });

        // Voice panel callbacks. They send audio with or without recognized text, check the
        // microphone permission, put recognized text into the editor, drive the timer label, and
        // show or hide parts of the bar while recording runs.
        chatVoiceFragment = ChatVoiceFragment.newInstance(1);
        chatVoiceFragment.setOnV5ChatVoiceListener(new ChatVoiceFragment.onV5ChatVoiceListener() {
            @Override
            public void onSend(String message, String filePath, long voiceTime) {
                // An empty recognized text sends audio only; otherwise the text is attached to the
                // audio message. The editor and styles are cleared after either.
                if (TextUtils.isEmpty(message)) {
                    ChatBean.getInstance().chatAudioMessage(getSid(), getUid(), SidManager.get().getCrossDomainAppkey(getSid()), filePath, voiceTime);
                } else {
                    ChatBean.getInstance().chatAudioMessage(getSid(), getUid(), SidManager.get().getCrossDomainAppkey(getSid()), filePath, voiceTime, message);
                }
                onClear();
            }

            // Returns true only if RECORD_AUDIO is already granted. Otherwise it starts a request
            // and returns false at once, so the user has to try again after granting; a denial
            // opens a dialog that links to the app's settings.
            @Override
            public boolean checkPermission() {
                if (PermissionChecker.checkSelfPermission(getActivity(), android.Manifest.permission.RECORD_AUDIO) == PermissionChecker.PERMISSION_GRANTED) {
                    return true;
                } else {
                    new BoePermissions(getActivity()).requestEachCombined2(android.Manifest.permission.RECORD_AUDIO).subscribe(permission -> {
                        if (!permission.granted) {
                            requestSetting();
                        }
                    });
                }
                return false;
            }

            @Override
            public void onSend(String message) {
                sendTextMsg();
            }

            @Override
            public void onRecognize(String content) {
                if (!TextUtils.isEmpty(content)) {
                    binding.sendMessageBar.chatBottomEdit.setText(content);
                    binding.sendMessageBar.chatBottomEdit.setSelection(binding.sendMessageBar.chatBottomEdit.getText().length());
                }
            }

            @Override
            public void onStartTimer(long time) {
                binding.sendMessageBar.tvTime.setVisibility(View.VISIBLE);
                binding.sendMessageBar.ivTime.setVisibility(View.VISIBLE);
                // Seconds are shown followed by two single quotes, for example 12 as 12''.
                binding.sendMessageBar.tvTime.setText(String.format(Locale.getDefault(), "%d''", time));
            }

            @Override
            public void onTimer(long time) {
                binding.sendMessageBar.tvTime.setText(String.format(Locale.getDefault(), "%d''", time));
            }

            @Override
            public void onStopTimer() {
                binding.sendMessageBar.ivTime.setVisibility(View.GONE);
                binding.sendMessageBar.tvTime.setVisibility(View.GONE);
            }

            @Override
            public void onShowButtonLayoutVisibility(int state) {
                binding.sendMessageBar.buttonLayout.setVisibility(state);
            }

            @Override
            public void onShowInputLayoutVisibility(int state) {
                binding.sendMessageBar.chatBottomEditLayoutWrapper.setVisibility(state);
            }

            @Override
            public void onShowLineLayoutVisibility(int state) {
                binding.bottomFunctionLine.setVisibility(state);
            }

            @Override
            public void onChangeVoiceType(int type) {
                switch (type) {
                    case 1: //仅有语音
                        binding.sendMessageBar.chatBottomVoiceBtn.setImageResource(R.drawable.mc_ic_chat_voice_only_selector);
                        break;
                    case 2: //语音实时转文字
                        binding.sendMessageBar.chatBottomVoiceBtn.setImageResource(R.drawable.mc_ic_chat_voice_to_txt_selector);
                        break;
                    default: // 语音转文字
                        binding.sendMessageBar.chatBottomVoiceBtn.setImageResource(R.drawable.mc_ic_chat_voice_with_txt_selector);
                        break;
                }
            }

            @Override
            public void onClear() {
                // Clearing the text also resets the style state, so the next message starts plain.
                binding.sendMessageBar.chatBottomEdit.setText(null);
                resetRichStyle();
            }

            @Override
            public void onShowRightPlaceholder(boolean isShow) {
                // Lets the list reserve space on the right while the voice panel needs it.
                chatFragment.setShowRightPlaceholder(isShow);
            }

            @Override
            public void onChatRecordScrollToBottom() {
                chatFragment.scrollToBottom();
            }

            // Opens this app's details page in system settings through a package uri built from
            // the package name.
            private void requestSetting() {
                new AlertDialog.Builder(getActivity()).setTitle(R.string.mc_request_permission_title)
                        .setMessage(R.string.mc_request_audio_permission)
                        .setPositiveButton(R.string.mc_request_permission_to_settings, (dialog, which) -> startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                .setData(Uri.fromParts("package", getPackageName(), null))))
                        .setNegativeButton(com.branoro.wrap.R.string.cancel, null)
                        .show();
            }

            @Override
            public void onSend(String path, long time) {
                ChatBean.getInstance().chatAudioMessage(getSid(), getUid(), SidManager.get().getCrossDomainAppkey(getSid()), path, time);
                onClear();
            }
        });
        FragmentUtil.replaceFragment(getSupportFragmentManager(), chatVoiceFragment, R.id.chat_voice_panel);

        chatPhotoFragment = ChatPhotoFragment.newInstance();
        FragmentUtil.replaceFragment(getSupportFragmentManager(), chatPhotoFragment, R.id.chat_gallery_panel);

        // A null item is the backspace key, an Emoticon is typed into the editor, and any other
        // item is sent at once as a sticker message to this session.
        stickerFragment = StickerFragment.newInstance();
        stickerFragment.setOnItemClickListener(new StickerAdapter.OnItemClickListener() {
            @Override
            public <T> void onItemClick(T data) {
                if (data == null) {
                    StickerFragment.backspace(binding.sendMessageBar.chatBottomEdit);
                } else if (data instanceof Emoticon) {
                    StickerFragment.input(binding.sendMessageBar.chatBottomEdit, (Emoticon) data);
                } else {
                    ChatBean.getInstance().chatStickerMessage(getContext(), sid, uid, (Sticker) data, toAppkey);
                }
            }
        });
        FragmentUtil.replaceFragment(getSupportFragmentManager(), stickerFragment, com.branoro.wrap.R.id.chat_sticker_panel);
        // The sticker fragment starts hidden, and its panel button toggles it.
        stickerFragment.setUserVisible(getSupportFragmentManager(), false);

        ChatAddFragment chatAddFragment = ChatAddFragment.newInstance();
        FragmentUtil.replaceFragment(getSupportFragmentManager(), chatAddFragment, R.id.chat_options_panel);

        if (isFileTransfer()) {
            binding.sendMessageBar.chatBottomVoiceBtn.setVisibility(View.GONE);
            binding.sendMessageBar.chatBottomAtBtn.setVisibility(View.GONE);
        }

        // Ties the quote bar to the editor.
        binding.sendMessageBar.quoteTextLayout.setAuthorView(binding.sendMessageBar.chatBottomEdit);
        chatOrderFragment = ChatOrderFragment.newInstance();
        FragmentUtil.replaceFragment(getSupportFragmentManager(), chatOrderFragment, R.id.chat_order_panel);
        // Position 0 removes list formatting and 1 adds an ordered list. Every later position adds
        // an unordered list with style index position minus one, so position 3 uses 2.
        chatOrderFragment.setListener(new ChatOrderFragment.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position == 0) {
                    binding.sendMessageBar.chatBottomEdit.removeOrderList();
                } else if (position == 1) {
                    binding.sendMessageBar.chatBottomEdit.addOrderList();
                } else {
                    binding.sendMessageBar.chatBottomEdit.addUnOrderList(position - 1);
                }
            }
        });
    }

    /**
     * When the text editor is hidden, for example in voice mode, clicking the voice button first
     * switches back to text. The mention is inserted and then the keyboard opens.
     */
    @Override
    public void addRemind(@androidx.annotation.NonNull String account, @androidx.annotation.NonNull String appkey, @Nullable String name) {
        if (binding.sendMessageBar.chatBottomEditLayout.getVisibility() != View.VISIBLE) {
            binding.sendMessageBar.chatBottomVoiceBtn.performClick();
        }
        appendRemind(account, appkey, name);
        KeyboardUtil.showKeyboard(binding.sendMessageBar.chatBottomEdit);
    }

    /**
     * Skips an empty uid. A missing name falls back to the cached organization user's display
     * name, then to the raw uid. The inserted text is '@', the name and a separator from
     * resources; it is colored and stored with uid and appkey as a mention span.
     */
    private void appendRemind(String uid, String appkey, @Nullable String name) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        // Mentioning oneself, meaning the app's last uid under the current IM appkey, is refused
        // with a toast.
        if (ConnectApplication.getInstance().getLastUid().equals(uid) && TextUtils.equals(MIMClient.getAppKey(), appkey)) {
            ToastUtils.showShort(getContext(), R.string.mc_hit_not_support_at_me);
            return;
        }
        if (TextUtils.isEmpty(name)) {
            BaseOrganizationUser user = OrgDaoFactory.getUserDao(getContext()).getUserFromCache(uid, appkey);
            if (user != null) {
                name = user.getCn();
            } else {
                name = uid;
            }
        }
        // The separator string closes the mention, so the span covers '@', the name and the
        // separator.
        String at = "@" + name + getContext().getString(R.string.span_str);
        remindHandler.insert(Objects.requireNonNull(StringUtils.setKeywordColor(getContext(), at, at, com.galmelix.base.R.color.A06)).toString(), uid, appkey);
    }

    /**
     * Connects the keyboard with the five sub-panels, so only one input surface is open at a time.
     * The keyboard callback keeps the bottom buttons' selection in step, scrolls the list, and
     * collapses the expanded editor and the color popup when the input fully closes.
     */
    @SuppressLint("ClickableViewAccessibility")
    @McAspect
    private void initKeyboardPanel() {
        // The assistant chat has no options panel, so its trigger is hidden.
        binding.sendMessageBar.chatBottomMoreBtn.setVisibility(isPersonAssistantChat ? View.GONE : View.VISIBLE);
        KeyboardUtil.attach(this, binding.panelRoot, isShowing -> {
            // Keyboard changes caused by the color popup are ignored during the guard window.
            if (isPreviewImage) {
                return;
            }
            // Broadcasts every keyboard change that passes the guard.
            EventBus.getDefault().post(new GroupAppBean.Companion.KeyboardEvent(isShowing));
            if (isShowing) {
                // The first keyboard show after an auto-reply launch only clears the flag, so that
                // show does not scroll the list to the bottom; later shows do.
                if (getIntent().getBooleanExtra(EXTRA_AUTO_REPLY, false)) {
                    getIntent().putExtra(EXTRA_AUTO_REPLY, false);
                } else {
                    if (!isPreviewImage) {
                        chatFragment.scrollToBottom();
                    } else {
                        return;
                    }
                }
                // The keyboard replaces any panel, so every bottom button is deselected.
                bottomBtnClickListener.onClick(this.binding.panelRoot);

                // While voice intercepts input, the button row stays visible above the keyboard.
                if (chatVoiceFragment != null && chatVoiceFragment.isIntercept()) {
                    binding.sendMessageBar.buttonLayout.setVisibility(View.VISIBLE);
                }
            } else if (!binding.panelRoot.isVisible() && !binding.sendMessageBar.chatBottomVoiceBtn.isSelected()) {
                bottomBtnClickListener.onClick(this.binding.panelRoot);

                if (chatPhotoFragment != null) {
                    chatPhotoFragment.reset();
                }

                if (binding.sendMessageBar.actionScale.isSelected()) {
                    zoomOut();
                }

                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }

            // Any keyboard hide brings the button row back if the voice panel had hidden it.
            if (!isShowing && binding.sendMessageBar.buttonLayout.getVisibility() != View.VISIBLE) {
                binding.sendMessageBar.buttonLayout.setVisibility(View.VISIBLE);
            }
        });

        // Shared tail for every sub-panel trigger. In non-trace mode the more button leaves that
        // mode instead of opening its panel. Otherwise it scrolls to the bottom, makes sure the
        // text editor is visible, hands the current text to an intercepting voice fragment and
        // updates button selection.
        final View.OnClickListener subPanelBtnOnClickListener = v -> {
            if (v.getId() == R.id.chat_bottom_more_btn && getNonTraceHelper().isNonTraceMode()) {
                getNonTraceHelper().restore();
                return;
            }
            chatFragment.scrollToBottom();
            binding.sendMessageBar.chatBottomEditLayout.setVisibility(View.VISIBLE);
            if (chatVoiceFragment != null && chatVoiceFragment.isIntercept()) {
                chatVoiceFragment.setMessage(TextUtils.isEmpty(binding.sendMessageBar.chatBottomEdit.getText()) ? null : binding.sendMessageBar.chatBottomEdit.getText().toString());
            }
            bottomBtnClickListener.onClick(v);
        };
        // Panel height is 20% of the real screen height. Multiplying before dividing keeps integer
        // math from turning 20/100 into 0, so a 2400 px screen gives 480 px.
        ViewUtil.refreshHeight(binding.panelRoot, ScreenUtils.getRealHeight() * 20 / 100);

        KPSwitchConflictUtil.attach(binding.panelRoot, binding.sendMessageBar.chatBottomEdit, (focusView, hasFocus) -> {
            if (hasFocus) {
                binding.sendMessageBar.chatBottomEdit.clearFocus();
            } else {
                binding.sendMessageBar.chatBottomEdit.requestFocus();
            }
        }, (view, checkFirst) -> {
            if (view.getId() == R.id.chat_bottom_img_btn && !hasFilePermission) {
                new BoePermissions(getActivity()).requestEachCombined2(android.Manifest.permission.WRITE_EXTERNAL_STORAGE).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(permission -> {
                            if (permission.granted) {
                                hasFilePermission = true;
                                binding.sendMessageBar.chatBottomImgBtn.performClick();
                            } else {
                                new PermissionSettingDialog().showDialog(getSupportFragmentManager(), android.Manifest.permission.READ_EXTERNAL_STORAGE);
                            }
                        }, MLog::e);
                return true;
            } else {
                return false;
            }
        }, new KPSwitchConflictUtil.SubPanelAndTrigger[]{new KPSwitchConflictUtil.SubPanelAndTrigger(binding.voicePanel, binding.sendMessageBar.chatBottomVoiceBtn, v -> {
            // The voice fragment, found by its class name as tag, is marked visible before the
            // shared handler runs.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(ChatVoiceFragment.class.getName());
            fragment.setUserVisibleHint(true);
            subPanelBtnOnClickListener.onClick(v);

            // 埋点
            Bundle bundle = new Bundle();
            bundle.putString("module", "消息频道");
            bundle.putString("sub_module", "会话窗口");
            bundle.putString("page_name", "消息频道_会话窗口");
            bundle.putString("element_content", "语音");
            Analytics2.onEvent("button_click", bundle);
        }), new KPSwitchConflictUtil.SubPanelAndTrigger(binding.galleryPanel, binding.sendMessageBar.chatBottomImgBtn, v -> {


            // Storage permission is requested again each time the gallery opens. The photo
            // fragment is marked visible only after a grant.
            new BoePermissions(getActivity()).requestEachCombined2(android.Manifest.permission.WRITE_EXTERNAL_STORAGE).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(permission -> {
                        if (permission.granted) {
                            Fragment fragment = getSupportFragmentManager().findFragmentByTag(ChatPhotoFragment.class.getName());
                            fragment.setUserVisibleHint(true);
                            subPanelBtnOnClickListener.onClick(v);

                            // 埋点
                            Bundle bundle = new Bundle();
                            bundle.putString("module", "消息频道");
                            bundle.putString("sub_module", "会话窗口");
                            bundle.putString("page_name", "消息频道_会话窗口");
                            bundle.putString("element_content", "图片");
                            Analytics2.onEvent("button_click", bundle);
                        } else {
                            new PermissionSettingDialog().showDialog(getSupportFragmentManager(), android.Manifest.permission.READ_EXTERNAL_STORAGE);
                        }
                    }, MLog::e);

        }), new KPSwitchConflictUtil.SubPanelAndTrigger(binding.stickerPanel, binding.sendMessageBar.chatBottomStickerBtn, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Toggles the sticker fragment: it is shown when not resumed and hidden when
                // resumed.
                if (!stickerFragment.isResumed()) {
                    show();
                } else {
                    hide();

                }
                subPanelBtnOnClickListener.onClick(v);
                // 埋点
                Bundle bundle = new Bundle();
                bundle.putString("module", "消息频道");
                bundle.putString("sub_module", "会话窗口");
                bundle.putString("page_name", "消息频道_会话窗口");
                bundle.putString("element_content", "表情");
                Analytics2.onEvent("button_click", bundle);
                NBSActionInstrumentation.onClickEventExit();
            }

            private void hide() {
                stickerFragment.setUserVisible(getSupportFragmentManager(), false);
            }

            private void show() {
                stickerFragment.setUserVisible(getSupportFragmentManager(), true);
            }
        }), new KPSwitchConflictUtil.SubPanelAndTrigger(binding.optionsPanel, binding.sendMessageBar.chatBottomMoreBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The analytics event is sent only when the options panel is currently shown.
                if (binding.optionsPanel.isShown()) {
                    show();
                }
                subPanelBtnOnClickListener.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }

            private void show() {
                // 埋点
                Analytics2.onEvent("message_enter_messageMenu", null);
            }
        }), new KPSwitchConflictUtil.SubPanelAndTrigger(binding.orderPanel, binding.sendMessageBar.chatBottomFillOrderBtn, new View.OnClickListener() {


            // List-format panel, opened by the format button in the expanded bar. It runs the
            // shared handler.
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (!stickerFragment.isResumed()) {
                    show();
                } else {
                    hide();

                }
                subPanelBtnOnClickListener.onClick(v);
                // 埋点
                Bundle bundle = new Bundle();
                bundle.putString("module", "消息频道");
                bundle.putString("sub_module", "会话窗口");
                bundle.putString("page_name", "消息频道_会话窗口");
                bundle.putString("element_content", "表情");
                Analytics2.onEvent("button_click", bundle);
                NBSActionInstrumentation.onClickEventExit();
            }

            private void hide() {
            }

            private void show() {
            }
        })});
    }

    /**
     * Emits nothing for groups, file transfer or assistant chats, because the filter drops the
     * single value. Otherwise the peer's online status is fetched on the chat pool. For each user
     * returned, the title's end icon shows mobile only, PC only or both. Any other combination
     * sets resource 0, which clears the icon.
     */
    public Observable<OnlineStatusUser> getRefreshOnlineStatusObservable() {
        return Observable.just(!isGroupChat && !SidManager.get().isFileTransfer(sid) && !isPersonAssistantChat).filter(valid -> valid)
                .map(valid -> userManager.refreshOnlineStatus(new String[]{uid}, new String[]{toAppkey})).subscribeOn(AppUtil.chatPool()).compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread()).doOnNext(onlineStatusUser -> {
                    for (OnlineStatusUser.UsersBean userBean : onlineStatusUser.getUsers()) {
                        int resId = 0;
                        if (userBean.getMobile_online_status() == 1 && userBean.getPc_online_status() == 0) {
                            resId = R.drawable.p_session_chat_mobile_online_icon;
                        } else if (userBean.getMobile_online_status() == 0 && userBean.getPc_online_status() == 1) {
                            resId = R.drawable.p_session_chat_pc_online_icon;
                        } else if (userBean.getMobile_online_status() == 1 && userBean.getPc_online_status() == 1) {
                            resId = R.drawable.p_session_chat_all_online_icon;
                        }
                        ViewGroup toolbar = getToolbar();
                        if (toolbar != null) {
                            TextView toolbarTitle = toolbar.findViewById(getToolbarTitleId());
                            toolbarTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
                            toolbarTitle.setCompoundDrawablePadding(16);
                        }
                    }
                });
    }

    /**
     * Runs on every resume, so it first hides all pinned bars. For groups it rebuilds the adapter,
     * observes the pin model and refreshes it after 300 ms. The single bar shows the first pin;
     * with several pins, tapping it expands the list with a scale and fade.
     */
    private void initTopMessageBar() {
        binding.topMessagesSingle.rootLayout.setVisibility(View.GONE);
        binding.seatMessageView.setVisibility(View.GONE);
        binding.topMessagesList.rootLayout.setVisibility(View.GONE);
        if (isGroupChat) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            V5ChatTopMessageAdapter topMessageAdapter = new V5ChatTopMessageAdapter();
            binding.topMessagesList.listView.setLayoutManager(linearLayoutManager);
            binding.topMessagesList.listView.setAdapter(topMessageAdapter);
            topMessageAdapter.setListener(new V5ChatTopMessageAdapter.TopMessageOnClickListener() {
                @Override
                public void onClick(QueryTopMessageBean queryTopMessageBean) {
                    // Taps during the open or close animation are ignored.
                    if (isStartAnimator) {
                        return;
                    }
                    IMMessage imMessage = MessageManager.get().queryByMid(queryTopMessageBean.getMsgId());
                    if (imMessage != null) {
                        chatFragment.moveTopMessage(imMessage);
                    } else {
                        ToastUtils.showShort(Objects.requireNonNull(getContext()), getContext().getString(com.branoro.wrap.R.string.p_session_group_top_message_position));
                    }
                    closeTopMessagesView(binding.topMessagesList.rootLayout);
                }
            });
            // The model comes from this activity's ViewModelProvider, so resumes of the same
            // instance get the same TopMessageModel.
            mTopMessageModel = new ViewModelProvider(this).get(TopMessageModel.class);
            mTopMessageModel.getLiveData().observe(this, new Observer<List<QueryTopMessageBean>>() {
                @Override
                public void onChanged(List<QueryTopMessageBean> lists) {
                    // The first pin feeds the single bar. The local message is stored as the bar's
                    // tag for jumping, and the pin is stored on the confirm control for removal.
                    if (lists.size() > 0) {
                        QueryTopMessageBean queryTopMessageBean = lists.get(0);
                        binding.topMessagesSingle.singleTitleText.setText(queryTopMessageBean.getBody());
                        IMMessage imMessage = messageManager.queryByMid(queryTopMessageBean.getMsgId());
                        binding.topMessagesSingle.rootLayout.setTag(imMessage);
                        binding.topMessagesSingle.singleDetermineText.setTag(queryTopMessageBean);
                    }
                    // Without a member record the role defaults to '3'. Role '3' hides the delete
                    // and confirm controls below.
                    Member groupMember = getMemberLiveData() == null ? null : getMemberLiveData().getValue();
                    // More than one pin: if the list is expanded the single bar hides, otherwise
                    // it shows with the stacked background and no delete or confirm control.
                    // Exactly one: single bar with delete, list closed. None: both bars hidden.
                    if (lists.size() > 1) {
                        if (binding.topMessagesList.rootLayout.getVisibility() == View.VISIBLE) {
                            binding.topMessagesSingle.moreBgView.setVisibility(View.GONE);
                            binding.topMessagesSingle.rootLayout.setVisibility(View.GONE);
                        } else {
                            binding.topMessagesSingle.rootLayout.setVisibility(View.VISIBLE);
                            binding.topMessagesSingle.moreBgView.setVisibility(View.VISIBLE);
                            binding.topMessagesSingle.singleDeleteText.setVisibility(View.GONE);
                            binding.topMessagesSingle.singleDetermineText.setVisibility(View.GONE);
                        }
                    } else if (lists.size() == 1) {
                        binding.topMessagesSingle.rootLayout.setVisibility(View.VISIBLE);
                        binding.topMessagesSingle.moreBgView.setVisibility(View.GONE);
                        binding.topMessagesSingle.singleDeleteText.setVisibility(View.VISIBLE);
                        binding.topMessagesSingle.singleDetermineText.setVisibility(View.GONE);
                        binding.topMessagesList.rootLayout.setVisibility(View.GONE);
                    } else {
                        binding.topMessagesSingle.rootLayout.setVisibility(View.GONE);
                        binding.topMessagesList.rootLayout.setVisibility(View.GONE);
                    }
                    // The spacer view follows whether any pin exists.
                    if (lists.size() > 0) {
                        binding.seatMessageView.setVisibility(View.VISIBLE);
                    } else {
                        binding.seatMessageView.setVisibility(View.GONE);
                    }
                    topMessageAdapter.setData(lists, groupMember == null ? "3" : groupMember.getRole());
                    GroupAppBean.Companion.setMember(groupMember);
                    // Applied after the size cases, so it overrides the delete control that a
                    // single pin would show.
                    if ("3".equals(groupMember == null ? "3" : groupMember.getRole())) {
                        binding.topMessagesSingle.singleDeleteText.setVisibility(View.GONE);
                        binding.topMessagesSingle.singleDetermineText.setVisibility(View.GONE);
                    }
                }
            });
            new Handler().postDelayed(new Runnable() {
                                          @Override
                                          public void run() {
                                              mTopMessageModel.refreshData(sid);
                                          }
                                      }
                    , 300);
        }
        // Two-step removal: delete swaps to confirm, and tapping the bar while confirm shows
        // switches back to delete. With delete showing, the tap jumps to the pinned message or
        // toasts when it is not stored locally. Otherwise, with several pins, the list opens.
        binding.topMessagesSingle.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (isStartAnimator) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The confirm control is visible only after delete was tapped, so this undoes that
                // step.
                if (binding.topMessagesSingle.singleDetermineText.getVisibility() == View.VISIBLE) {
                    binding.topMessagesSingle.singleDetermineText.setVisibility(View.GONE);
                    binding.topMessagesSingle.singleDeleteText.setVisibility(View.VISIBLE);
                } else {
                    if (binding.topMessagesSingle.singleDeleteText.getVisibility() == View.VISIBLE) { // 直接打开到消息对应的位置。
                        if (view.getTag() != null) {
                            IMMessage imMessage = (IMMessage) view.getTag();
                            chatFragment.moveTopMessage(imMessage);
                        } else {
                            ToastUtils.showShort(Objects.requireNonNull(getContext()), getContext().getString(com.branoro.wrap.R.string.p_session_group_top_message_position));
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // 展开置顶消息列表
                    binding.topMessagesList.rootLayout.setVisibility(View.VISIBLE);
                    // Scales from 50 px down the layout, and fades the whole list in over 300 ms.
                    binding.topMessagesList.layoutView.setPivotY(50);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(binding.topMessagesList.layoutView, "scaleY", 0, 1);
                    ObjectAnimator alpha = ObjectAnimator.ofFloat(binding.topMessagesList.rootLayout, "alpha", 0, 1);

                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setDuration(300);
                    animatorSet.setInterpolator(new AccelerateInterpolator());
                    animatorSet.playTogether(scaleY, alpha);
                    animatorSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            // Blocks the pinned-bar handlers until the animation ends.
                            isStartAnimator = true;
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            isStartAnimator = false;
                            binding.topMessagesSingle.rootLayout.setVisibility(View.GONE);
                        }
                    });
                    animatorSet.start();

                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Tapping the dimmed area around the open list closes it.
        binding.topMessagesList.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                closeTopMessagesView(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // First step of removal: reveal the confirm control.
        binding.topMessagesSingle.singleDeleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                binding.topMessagesSingle.singleDeleteText.setVisibility(View.GONE);
                binding.topMessagesSingle.singleDetermineText.setVisibility(View.VISIBLE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The pin stored as this view's tag by the model observer is removed.
        binding.topMessagesSingle.singleDetermineText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                QueryTopMessageBean queryTopMessageBean = (QueryTopMessageBean) view.getTag();
                ChatMessageHelper.removeToppingMessage(view.getContext(), queryTopMessageBean);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Closes the pinned list. It is ignored while an animation runs, and otherwise shows the
     * single bar and spacer again before scaling the list to zero from the top while fading the
     * given view.
     */
    private void closeTopMessagesView(View view) {
        if (isStartAnimator) {
            return;
        }
        binding.topMessagesSingle.rootLayout.setVisibility(View.VISIBLE);
        binding.seatMessageView.setVisibility(View.VISIBLE);
        // The stacked background appears unless the adapter holds exactly one pin.
        if (Objects.requireNonNull(binding.topMessagesList.listView.getAdapter()).getItemCount() == 1) {
            binding.topMessagesSingle.moreBgView.setVisibility(View.GONE);
        } else {
            binding.topMessagesSingle.moreBgView.setVisibility(View.VISIBLE);
        }
        binding.topMessagesList.layoutView.setPivotY(0);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(binding.topMessagesList.layoutView, "scaleY", 1, 0);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.playTogether(scaleY, alpha);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (binding.topMessagesSingle.rootLayout.getVisibility() == View.VISIBLE) {
                    // The single bar stays unclickable for 400 ms, longer than the 300 ms
                    // animation, so a tap during the close cannot reopen the list.
                    binding.topMessagesSingle.rootLayout.setClickable(false);
                    new Handler().postDelayed(() -> {
                                binding.topMessagesSingle.rootLayout.setClickable(true);
                            }
                            , 400);
                }

                isStartAnimator = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                binding.topMessagesList.rootLayout.setVisibility(View.GONE);
                isStartAnimator = false;

            }
        });
        animatorSet.start();
    }

    /**
     * Set by the pinned-list animations from start to end, and checked by their click handlers.
     */
    public boolean isStartAnimator = false;

    private void restoreFromDrafts() {
        // The key has the form userId_sid_drafts.
        Observable.just(String.format("%s_%s_drafts", MucSdk.uid(), sid)).filter(key -> McPreferences.getDefault().contains(key))
                .map(key -> (ChatDraftsInfo) McPreferences.getDefault().getParcelable(key, ChatDraftsInfo.class))
                .compose(bindToLifecycle()).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new McObserver<ChatDraftsInfo>(getContext()) {
                    @Override
                    public void onFailed(Throwable e) {
                        // A null from getParcelable becomes a NullPointerException inside map, so
                        // that case counts as having no draft and is not logged. Other failures
                        // are logged at debug level.
                        if (!(e instanceof NullPointerException)) {
                            MLog.d(e);
                        }
                    }

                    @Override
                    public void onSuccess(ChatDraftsInfo draftsInfo) {
                        if (!TextUtils.isEmpty(draftsInfo.getDrafts())) {
                            // Set before the text goes in, so the AtInputFilter sees it while the
                            // draft is inserted.
                            skipSelectAction = !TextUtils.isEmpty(draftsInfo.getDrafts());
                            binding.sendMessageBar.chatBottomEdit.setText(draftsInfo.getDrafts());
                            binding.sendMessageBar.chatBottomEdit.setSelection(draftsInfo.getDrafts().length());
                        } else {
                            skipSelectAction = !TextUtils.isEmpty(draftsInfo.getDraftsMsg().getContent());
                            binding.sendMessageBar.chatBottomEdit.renderTxt(draftsInfo.getDraftsMsg());
                            binding.sendMessageBar.chatBottomEdit.setSelection(draftsInfo.getDraftsMsg().getContent().length());
                        }
                        // Nicknames, ids and appkeys are parallel arrays. Each entry is replaced
                        // in its own try, so one bad index does not stop the rest.
                        if (draftsInfo.getAtNicknames() != null) {
                            for (int i = 0; i < draftsInfo.getAtNicknames().length; i++) {
                                try {
                                    remindHandler.replace(draftsInfo.getAtNicknames()[i], draftsInfo.getAtIds()[i], draftsInfo.getAtAppkeys()[i]);
                                } catch (Exception e) {
                                    MLog.e(e);
                                }
                            }
                        }

                        if (!TextUtils.isEmpty(draftsInfo.getAtAllUserInfoJson())) {
                            remindHandler.replaceAtAll(draftsInfo.getAtAllDisplayName(), draftsInfo.getAtAllUserInfoJson());
                        }

                        if (draftsInfo.getQuoteMsg() != null) {
                            binding.sendMessageBar.quoteTextLayout.setQuoteMsg(draftsInfo.getQuoteMsg());
                        }

                        initChatSendBarView();
                    }

                    @Override
                    public void report(Context context, Throwable e) {
                    }

                });
    }

    private void saveDrafts() {
        ChatDraftsInfo draftsInfo = null;
        H5EditTextToMsgBean msgText = binding.sendMessageBar.chatBottomEdit.getMsgText();

        // A quote alone is enough to keep a draft, even with an empty editor.
        if (!TextUtils.isEmpty(msgText.getContent()) || binding.sendMessageBar.quoteTextLayout.getQuoteMsg() != null) {
            draftsInfo = new ChatDraftsInfo(binding.sendMessageBar.quoteTextLayout.getQuoteMsg(), msgText);
            RemindHandler.RemindDynamicDrawableSpan[] spans = binding.sendMessageBar.chatBottomEdit.getText()
                    .getSpans(0, binding.sendMessageBar.chatBottomEdit.length(), RemindHandler.RemindDynamicDrawableSpan.class);
            if (spans != null && spans.length > 0) {

                // Index i holds the same span's uid, appkey and nickname across the three arrays,
                // which restoreFromDrafts depends on.
                String[] ids = new String[spans.length];
                String[] keys = new String[spans.length];
                String[] nicknames = new String[spans.length];
                for (int i = 0; i < spans.length; i++) {
                    ids[i] = spans[i].getUid();
                    keys[i] = spans[i].getAppkey();
                    nicknames[i] = spans[i].getNickname();
                }

                draftsInfo.setAtIds(ids);
                draftsInfo.setAtAppkeys(keys);
                draftsInfo.setAtNicknames(nicknames);
            }
            // Only one @all span is stored; a second one would be lost on restore.
            RemindHandler.RemindAllDynamicDrawableSpan[] atAlldrawableSpans = binding.sendMessageBar.chatBottomEdit.getText()
                    .getSpans(0, binding.sendMessageBar.chatBottomEdit.length(), RemindHandler.RemindAllDynamicDrawableSpan.class);
            if (atAlldrawableSpans != null && atAlldrawableSpans.length > 0) {
                draftsInfo.setAtAllDisplayName(atAlldrawableSpans[0].getDisplayName());
                draftsInfo.setAtAllUserInfoJson(atAlldrawableSpans[0].getUserInfoJson());
            }

        }
        // The extras, which hold the sid and the possibly updated name, go with the draft.
        if (getIntent().getExtras() != null) {
            V5SessionBean.getInstance().handleDrafts(getIntent().getExtras(), draftsInfo);
        }
    }

    /**
     * Thread hops: the two filters run on the chat pool, the editor is read and styles reset on
     * the main thread, the message is built and sent on the pool, and cleanup runs on the main
     * thread. A group with no cached team info is refused with a toast.
     */
    @SuppressLint("StringFormatInvalid")
    private void sendTextMsg() {
        Observable.just(isGroupChat())
                .subscribeOn(AppUtil.chatPool())
                .filter(isGroupChat -> {
                    if (isGroupChat) {
                        TeamInfo teamInfo = GroupManager.get().getTeam(sid, DataFetchType.LOCAL);
                        boolean teamInfoIsNull = teamInfo == null;
                        if (teamInfoIsNull) {
                            ToastUtils.showShort(getContext(), R.string.error_get_team_info);
                        }
                        return !teamInfoIsNull;
                    }
                    return true;
                })
                .filter(isGroupChat -> {
                    // Checks the raw length including spaces. Empty text ends the chain without a
                    // toast; over MSG_MAX_LENGTH ends it with one.
                    String content = binding.sendMessageBar.chatBottomEdit.getText().toString();
                    boolean isValid = !TextUtils.isEmpty(content);
                    if (isValid) {
                        if (content.length() > MSG_MAX_LENGTH) {
                            ToastUtils.showShort(getContext(), String.format(getString(R.string.mc_tip_max_lenght), MSG_MAX_LENGTH));
                            return false;
                        }
                    }
                    return isValid;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(isGroupChat -> {
                    // The build bean is captured before resetRichStyle clears the editor state.
                    H5EditTextToMsgBuildBean buildBean = binding.sendMessageBar.chatBottomEdit.getMsgBuildText();
                    resetRichStyle();
                    return buildBean;
                })
                .observeOn(AppUtil.chatPool())
                .doOnNext(bean -> {
                    // The quote bar builds the body from the text bean, its plain input and its
                    // style string, then addressing is set from sid, uid and toAppkey.
                    MessageBuilder messageBuilder = binding.sendMessageBar.quoteTextLayout.generateMsgBody(bean.getTextToMsgBean(), bean.getInputString(),
                            bean.getInputStyleString()).sid(sid).uid(uid).toAppkey(toAppkey);
                    // In non-trace mode the non-trace text subtype is set only when a quote is
                    // attached.
                    if (nonTraceHelper != null && nonTraceHelper.isNonTraceMode()) {
                        if (binding.sendMessageBar.quoteTextLayout.getQuoteMsg() != null) {
                            messageBuilder.subType(MessageType.SubType.MESSAGE_CHAT_NON_TRACE_TEXT);
                        }
                    }


                    IMMessage message = messageBuilder.build();
                    String messageContent = bean.getTextToMsgBean().getContent();
                    // Push data carries the chat name, the text, the app's last name and the group
                    // flag.
                    message.setPush(getName(), messageContent, ((ConnectApplication) getAppContext()).getLastName(), isGroupChat());

                    ChatBean.getInstance().sendChatMessage(getContext(), message);
                    ConfigBean.getInstance().config(sid, "", true);
                })
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new McObserver<H5EditTextToMsgBuildBean>(getContext()) {
                    @Override
                    public void onFailed(Throwable e) {
                        MLog.e(e);
                    }

                    @Override
                    public void onSuccess(H5EditTextToMsgBuildBean bean) throws Exception {
                        binding.sendMessageBar.quoteTextLayout.clearMsg();
                        initEditColor();
                        // After a send, a one-time ROLL_BACK drops to NOT_ROLL_BACK, so back then
                        // goes to the main screen; ALWAYS_ROLL_BACK stays.
                        if (rollback == ROLL_BACK) {
                            rollback = NOT_ROLL_BACK;
                        }

                        if (binding.sendMessageBar.actionScale.isSelected()) {
                            zoomOut();
                        }

                        // The color bits and style buttons are cleared again 300 ms later, in
                        // addition to the immediate reset.
                        new Handler().postDelayed(() -> {
                            initEditColor();
                            resetStyleUI(0);
                        }, 300);
                    }

                    @Override
                    public void report(Context context, Throwable e) {

                    }
                });

    }

    @Override
    public void notifyMsg(IMMessage imMessage) {
        if (chatFragment != null) {
            chatFragment.notifyMsg(imMessage);
        }
    }

    @Override
    public ExtBubbleStateHelper getExtBubbleStateHelper() {
        return extBubbleStateHelper;
    }

    /**
     * Team info is loaded first behind a loading dialog. An IM error shows a mapped toast and the
     * chooser does not open; the team value itself is not used. On success the chooser opens in
     * forced multi-select under request code 13, which onActivityResult turns into mentions.
     */
    private void toSelectMember() {
        Observable.fromCallable(() -> GroupManager.get().getTeam(sid, DataFetchType.LOCAL_REMOTE))
                .subscribeOn(AppUtil.chatPool())
                .doOnSubscribe(disposable -> {
                    showLoading();
                }).compose(bindToLifecycle())
                .doOnTerminate(() -> {
                    hideTipsDialog();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(teamInfo -> {
                    startActivityForResult(ChooseActivity
                            .intent(getActivity())
                            .forceMulti(true)
                            .actionType(11)
                            .sid(getSid())
                            .hasGroupAssistant(true)
                            .get(), 13);
                }, new ImExceptionConsumer() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        ToastUtils.showShort(getContext(), ErrorTipBean.getErrorMsg(getAppContext(), errorCode, errorMsg));
                    }
                });
    }

    /**
     * File transfer reuses this screen's intent, extras included, pointed at MyPcActivity. Groups
     * go to group settings, and single chats go to either assistant or normal chat settings.
     */
    private void toSettingOption() {
        if (SidManager.get().isFileTransfer(sid)) {
            // Copies the intent, so its component can change without touching this screen's own
            // intent.
            Intent intent = new Intent(getIntent());
            intent.setComponent(new ComponentName(getActivity(), MyPcActivity.class));
            startActivity(intent);
        } else if (isGroupChat()) {
            GroupSettingActivity.intent(this).sid(sid).uid(getUid()).name(name).start();
        } else {
            if (isPersonAssistantChat) {
                PersonAssistantSettingDetailActivity.Companion.intent(getContext()).sid(sid).uid(uid).name(name).appkey(toAppkey).extraMsg(EXTRA_IS_PERSON_ASSISTANT_CHAT, isPersonAssistantChat).start();
            } else {
                V5ChatSettingActivity.intent(getContext()).sid(sid).uid(uid).name(name).appkey(toAppkey).start();
            }
        }
    }

    /**
     * Loads the user's own member record from local data and passes it as 'member' alongside all
     * launch extras to the bulletin screen.
     */
    private void toGroupAnnouncement() {
        Observable.fromCallable(() -> GroupManager.get().getMember(sid, MucSdk.uid(), MucSdk.appKey(), DataFetchType.LOCAL))
                .subscribeOn(AppUtil.chatPool())
                .doOnSubscribe(disposable -> {
                    showLoading();
                }).doOnTerminate(() -> {
                    hideTipsDialog();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(member -> {
                    Intent intent = new Intent(getContext(), GroupBulletinActivity.class);
                    intent.putExtras(getIntent());
                    intent.putExtra("member", member);
                    startActivity(intent);
                }, new ImExceptionConsumer() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        ToastUtils.showShort(getContext(), ErrorTipBean.getErrorMsg(getAppContext(), errorCode, errorMsg));
                    }
                });
    }

    /**
     * Creates an empty temp JPEG in the chat temp folder, keeps its path and gives the camera a
     * FileProvider uri to write into. The result comes back under request code 11.
     */
    private void showCamera() {
        try {
            File dirFile = new File(URL.CHAT_SEND_TEMP_FILE);
            //noinspection ResultOfMethodCallIgnored
            dirFile.mkdirs();
            // The mkdirs result is ignored. createTempFile then throws IOException if the folder
            // is still missing, which is logged and reported.
            final File cameraFile = File.createTempFile("tp_", ".jpg", dirFile);
            filePathCamera = cameraFile.getPath();
            Uri uri = FileProvider7.getUriForFile(getContext(), cameraFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, 11);
        } catch (IOException e) {
            MLog.e(e);
            reportException(e);
        }
    }

    /**
     * Request codes: 11 camera capture, 13 mention chooser, 18 meeting participant choice, 20001
     * leave action mode. Other codes go to super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // The captured image is sent as non-trace when that mode is on.
            case 11:// 拍摄
                if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(filePathCamera)) {
                    ChatBean.getInstance().chatCaptureImage(this, filePathCamera, getSid(), getUid(), getToAppkey(), isNonTraceMode());
                }
                break;
            // The chooser returns a JSON array of objects with account, appKey and name. The
            // editor is marked working while mentions go in, and the keyboard reopens once the
            // window regains focus.
            case 13: // 提醒相关
                if (resultCode == Activity.RESULT_OK && data.hasExtra("uidAppkeyMapJson")) {
                    binding.sendMessageBar.chatBottomEdit.setWorkingStatus(true);
                    // Removes the trailing '@' typed to open the chooser, so the mention span
                    // takes its place.
                    deleteAt();
                    String jsonStr = data.getStringExtra("uidAppkeyMapJson");
                    // @all inserts one span that carries the whole JSON; otherwise there is one
                    // mention per array entry.
                    if (data.getBooleanExtra("all", false)) {
                        remindHandler.insertAtAll("@" + getString(R.string.all), jsonStr);
                    } else {
                        try {
                            JSONArray jsonArray = new JSONArray(jsonStr);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.optJSONObject(i);
                                String uid = jsonObject.optString("account");
                                String appKey = jsonObject.optString("appKey");
                                String name = jsonObject.optString("name");
                                appendRemind(uid, appKey, name);
                            }
                        } catch (JSONException e) {
                            MLog.e(e);
                        }

                    }
                    binding.sendMessageBar.chatBottomEdit.setWorkingStatus(false);
                    // Consumed by onWindowFocusChanged, because the keyboard needs a focused
                    // window.
                    showKeyboardOnResume = true;
                }
                break;
            // Collects the accounts from the same JSON shape, in array order, and creates a call
            // room for this sid.
            case 18://创建会议选择人返回结果处理
                if (resultCode == Activity.RESULT_OK && data.hasExtra("uidAppkeyMapJson")) {
                    String jsonStr = data.getStringExtra("uidAppkeyMapJson");
                    try {
                        JSONArray jsonArray = new JSONArray(jsonStr);
                        String[] uids = new String[jsonArray.length()];
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.optJSONObject(i);
                            uids[i] = jsonObject.optString("account");
                        }
                        AvChatUtil.createRoom(sid, uids);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // A successful result ends multi-select mode.
            case 20001:
                if (resultCode == Activity.RESULT_OK) {
                    exitActionMode();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Safe to call from any thread. The quote is set, then the keyboard opens after a short delay.
     */
    public void reply(final IMMessage message) {
        runOnUiThread(() -> {
            binding.sendMessageBar.quoteTextLayout.setQuoteMsg(message);
            showKeyboardOnIdle();
        });
    }

    /**
     * Stores the message in the static copyMessage on the UI thread.
     */
    public void replyCopyMessage(final IMMessage message) {
        runOnUiThread(() -> copyMessage = message);
    }

    /**
     * Set after the mention chooser returns. It is cleared on the next window focus gain, which
     * opens the keyboard.
     */
    public boolean showKeyboardOnResume;

    /**
     * Waits for focus instead of onResume, since the window may not be focused when resume runs.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && showKeyboardOnResume) {
            showKeyboardOnResume = false;
            showKeyboardOnIdle();
        }
    }

    /**
     * A 100 ms delay gives the editor time to be ready before the keyboard is requested.
     */
    private void showKeyboardOnIdle() {
        binding.sendMessageBar.chatBottomEdit.postDelayed(() -> KeyboardUtil.showKeyboard(binding.sendMessageBar.chatBottomEdit), 100);
    }

    /**
     * The pinned bars are rebuilt on each resume in normal mode, the popup guard is cleared after
     * 500 ms, and the editor leaves its working state.
     */
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(V5ChatActivity.class.getName());
        super.onResume();
        if (!isRoaming() && !isQuotePreview()) {
            initTopMessageBar();
        }

        // Clears any guard set by the color popup that is still pending.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isPreviewImage = false;
            }
        }, 500);
        binding.sendMessageBar.chatBottomEdit.setWorkingStatus(false);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * The draft is saved before super.onStop. The keyboard is then hidden and running effects are
     * cancelled.
     */
    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(V5ChatActivity.class.getName());
        saveDrafts();
        super.onStop();
        KeyboardUtil.hideKeyboard(binding.sendMessageBar.chatBottomEdit);
        EffectsBean.INSTANCE.cancelEffects(binding.lottieLayout);
    }

    /**
     * Read status is reported and voice recognition released before super, and the member user
     * data is destroyed after it.
     */
    @Override
    public void onDestroy() {
        hasMineRead();
        VoiceRecognizeUtils.getInstance().release();
        super.onDestroy();

        MemberUserLiveData.INSTANCE.destroy();
    }

    /**
     * Removes one trailing half-width '@', so 'hi @' becomes 'hi '. Text that does not end in '@'
     * is left as is.
     */
    private void deleteAt() {
        if (binding.sendMessageBar.chatBottomEdit.getText().toString().endsWith("@")) {
            binding.sendMessageBar.chatBottomEdit.getText().delete(binding.sendMessageBar.chatBottomEdit.getText().length() - 1,
                    binding.sendMessageBar.chatBottomEdit.getText().length());
        }
    }

    @Override
    public boolean isGroupChat() {
        return isGroupChat;
    }

    @Override
    @Nullable
    public String getName() {
        return name;
    }

    @Override
    @androidx.annotation.NonNull
    public String getUid() {
        return uid;
    }

    @Override
    public int getUnReadCount() {
        return lastUnread;
    }

    @Override
    public UserManager getUserManager() {
        return userManager;
    }

    @Override
    public MessageManager getMessageManager() {
        return messageManager;
    }

    /**
     * Read from the intent on every call, so it follows the extras as they stand.
     */
    @Override
    public boolean isRoaming() {
        return getIntent().getBooleanExtra(EXTRA_ROAMING, false);
    }

    @Override
    public boolean isQuotePreview() {
        return getIntent().getBooleanExtra(EXTRA_PREVIEW_QUOTE, false);
    }

    @Override
    public boolean isFileTransfer() {
        return SidManager.get().isFileTransfer(sid);
    }

    @Override
    public boolean enableFindInChat() {
        return !getIntent().getBooleanExtra(EXTRA_DISABLE_FIND_IN_CHAT, false);
    }

    @Override
    @Nullable
    public String getToAppkey() {
        return toAppkey;
    }

    @Override
    @androidx.annotation.NonNull
    public String getSid() {
        return sid;
    }

    /**
     * Returns the app's own base appkey, not the peer's. getToAppkey holds the peer's.
     */
    @Override
    @Nullable
    public String getAppkey() {
        return getAppContext().getBaseAppKey();
    }

    @Override
    public AudioManager getAudioManager() {
        return audioManager;
    }

    @Override
    public GroupManager getGroupChatManager() {
        return groupManager;
    }

    /**
     * Null for single chats, so callers must handle the absence of member data.
     */
    @Override
    @Nullable
    public LiveData<Member> getMemberLiveData() {
        if (isGroupChat()) {
            return mGroupMemberLiveData;
        }
        return null;
    }

    /**
     * Read-only modes get an empty menu; otherwise the chat menu is inflated.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        if (!isRoaming() && !isQuotePreview()) {
            getMenuInflater().inflate(R.menu.chat_more, menu);
        }
        return true;
    }

    /**
     * Settings opens the matching settings screen and logs a page view. Coco opens with this sid.
     * Call offers voice or video in single chats and goes straight to a meeting in groups. Cancel
     * acts as back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        if (item.getItemId() == R.id.action_setting) {
            toSettingOption();
            // 埋点
            Bundle bundle = new Bundle();
            bundle.putString("module", "消息频道");
            bundle.putString("sub_module", "会话窗口");
            bundle.putString("page_name", isGroupChat ? "群聊会话设置" : "单聊会话设置");
            Analytics2.onEvent("page_view", bundle);
            NBSActionInstrumentation.onOptionsItemSelectedExit();
            return true;
        } else if (item.getItemId() == R.id.action_coco) {
            CocoHelperKt.openCoco(this, sid, null, "create");
            NBSActionInstrumentation.onOptionsItemSelectedExit();
            return true;
        } else if (item.getItemId() == R.id.action_call) {
            // The sheet's items are matched by their localized labels.
            if (!isGroupChat) {
                List<String> actions = new ArrayList<>();
                actions.add(getString(R.string.p_custom_call));
                actions.add(getString(R.string.p_custom_video_call));
                McActionSheet.ListAdapter adapter = new McActionSheet.ListAdapter<>(actions);
                adapter.setOnItemClickListener((McActionSheet.OnItemClickListener<String>) (actionSheet, holder, item1) -> {
                    if (TextUtils.equals(item1, getString(R.string.p_custom_video_call))) {
                        startMeeting();
                    } else if (TextUtils.equals(item1, getString(R.string.p_custom_call))) {
                        OrgCallFragment.Companion.showCallActionSheet(V5ChatActivity.this, uid, MucSdk.appKey());
                    }
                });
                new McActionSheet.Builder().setAdapter(adapter).build().show(getSupportFragmentManager());
            } else {
                startMeeting();
            }
            NBSActionInstrumentation.onOptionsItemSelectedExit();
            return true;
        } else if (item.getItemId() == com.branoro.wrap.R.id.action_cancel) {
            onBackPressed();
            NBSActionInstrumentation.onOptionsItemSelectedExit();
            return true;
        }
        boolean handled = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return handled;
    }

    /**
     * Skipped while finishing or without a sid. Groups create a meeting in the group; single chats
     * pass the peer id split from the sid.
     */
    private void startMeeting() {
        if (!isFinishing() && !TextUtils.isEmpty(getSid())) {
            if (SidManager.get().isGroupChat(getSid())) {
                McMeetingActivity.createInGroupChat(this, getSid());
            } else {
                // Splits the sid on a literal '|' to get the peer id.
                McMeetingActivity.createInSingleChat(this, getSid(), SidManager.get().getToId(getSid(), "|"));
            }
        }
    }

    /**
     * A new intent for a different sid starts that chat and finishes this one. With the same sid,
     * or without a sid, nothing changes and the stored intent is not replaced.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle extras = intent.getExtras();
        if (extras != null) {
            if (extras.containsKey(EXTRA_SID)) {
                if (!TextUtils.equals(sid, extras.getString(EXTRA_SID))) {
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    /**
     * In edit mode, back only leaves multi-select.
     */
    @Override
    public void onBackPressed() {
        if (chatFragment != null && chatFragment.isEditMode()) {
            exitActionMode();
        } else {

            // Both rollback modes return to the caller with tabPosition 0 and finish.
            if (rollback == ROLL_BACK || rollback == ALWAYS_ROLL_BACK) {
                Intent intent = new Intent();
                intent.putExtra("tabPosition", 0);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // Otherwise MainActivity starts on tab 0 with the backward animation, and this
                // screen is not finished here.
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("tabPosition", 0);
                startActivity(intent);
                overridePendingTransition(com.branoro.wrap.R.anim.activity_backward_enter, com.branoro.wrap.R.anim.activity_backward_exit);
            }
        }
    }

    /**
     * Closes the panel and keyboard and leaves edit mode, then always calls super.
     */
    @Override
    public void exitActionMode() {
        if (chatFragment.isEditMode()) {
            KPSwitchConflictUtil.hidePanelAndKeyboard(binding.panelRoot);
            if (chatFragment != null) {
                chatFragment.setEditMode(false);
                showMessageMoreLayout(false);
            }
        }
        super.exitActionMode();
    }

    /**
     * Does nothing while the voice panel intercepts. Otherwise it deselects the buttons, resets
     * the photo picker and closes the panel and keyboard.
     */
    @Override
    public void hidePanelAndKeyboard() {
        if (chatVoiceFragment != null && chatVoiceFragment.isIntercept()) {
            return;
        }
        bottomBtnClickListener.onClick(binding.panelRoot);
        if (chatPhotoFragment != null) {
            chatPhotoFragment.reset();
        }
        KPSwitchConflictUtil.hidePanelAndKeyboard(binding.panelRoot);
    }

    /**
     * Enters edit mode with this message already selected, after closing any input surface.
     */
    @Override
    public void selectMessage(@androidx.annotation.NonNull IMMessage imMessage) {
        KPSwitchConflictUtil.hidePanelAndKeyboard(binding.panelRoot);
        if (chatFragment != null) {
            chatFragment.setEditMode(true);
            if (chatFragment.getChatAdapter() != null) {
                chatFragment.getChatAdapter().addSelectedMsg(imMessage);
            }
            showMessageMoreLayout(true);
        }
    }

    /**
     * Action bar buttons: transfer, favourite and delete.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.action_transfer) {
            chatFragment.showTransferMsgPopup();
        } else if (v.getId() == R.id.action_favourite) {
            chatFragment.favMsg();
        } else if (v.getId() == R.id.action_delete && !(chatFragment.getSelectedMessage() == null)) {
            ChatMessageHelper.deleteMessages(getActivity(), chatFragment.getChatAdapter(), chatFragment.getSelectedMessage());
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 输入半角或全角 @ 时回调 {@link #onPressAt()}
     */
    public abstract static class AtInputFilter implements InputFilter {

        /**
         * Private, so only code inside V5ChatActivity can subclass it.
         */
        private AtInputFilter() {
        }

        /**
         * Returns the source unchanged, so the '@' stays in the text.
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Triggers only when the inserted chunk is exactly one '@' or one full-width '@'. A
            // paste that contains '@' among other text does not trigger.
            if (source.toString().equalsIgnoreCase("@") || source.toString().equalsIgnoreCase("\uff20")) {
                onPressAt();
            }
            return source;
        }

        public abstract void onPressAt();
    }

    /**
     * Puts a sent message back into the editor. getReEditContent runs at once on the calling
     * thread, because just() takes a ready value; only the map runs on IO. The editor is marked
     * working during the rebuild, and the keyboard opens when the stream ends, on success or
     * error.
     */
    @Override
    public void reEdit(final IMMessage message) {
        // Gson yields untyped lists here; a missing field gives null, which the checks below allow
        // for.
        List<String> atIds = IMMessage.getGson().fromJson(message.getAtIds(), List.class);
        List<String> atAppkeys = IMMessage.getGson().fromJson(message.getAtAppkeys(), List.class);

        // The rebuilt text is appended after whatever the editor already holds.
        Observable.just(getReEditContent(message))
                .subscribeOn(Schedulers.io())
                .map(new Function<CharSequence, CharSequence>() {
                    @Override
                    public CharSequence apply(@NotNull CharSequence cs) throws Exception {
                        binding.sendMessageBar.chatBottomEdit.setWorkingStatus(true);

                        // Rich text arrives as a JSON list of styles and is rendered into spans;
                        // other types go in as plain text.
                        if (message.getSubType() == MessageType.SubType.MESSAGE_CHAT_RICHTEXT.getValue()) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<List<TextStyleBean>>() {
                            }.getType();
                            List<TextStyleBean> textStylesBeanList = (List<TextStyleBean>) NBSGsonInstrumentation.fromJson(gson, cs.toString(), type);
                            H5EditTextToMsgBean bean = new H5EditTextToMsgBean();
                            bean.setTextStyles(textStylesBeanList);
                            bean.setRichText(true);
                            SpannableStringBuilder renderText = binding.sendMessageBar.chatBottomEdit.render(bean);
                            cs = renderText;
                            if (atIds != null && !atIds.isEmpty()) {
                                String content = Objects.requireNonNull(renderText).toString();
                                // The @all span carries the JSON of every mentioned account, with
                                // the same shape the mention chooser returns.
                                String allAtTxt = "@" + getString(R.string.all);
                                if (content.contains(allAtTxt)) {
                                    JSONArray uidsJsonArray = new JSONArray();
                                    for (int i = 0; i < atIds.size(); i++) {
                                        String atId = atIds.get(i);
                                        // Appkeys match ids by index; a missing one falls back to
                                        // the IM appkey. With ids [a, b] and appkeys [x], b uses
                                        // the IM appkey.
                                        String appKey = (atAppkeys != null && atAppkeys.size() > i) ? atAppkeys.get(i) : MIMClient.getAppKey();
                                        JSONObject jsonObject = new JSONObject();
                                        try {
                                            jsonObject.put("account", atId);
                                            jsonObject.put("appKey", appKey);
                                        } catch (JSONException e) {
                                            MLog.e(e);
                                        }
                                        uidsJsonArray.put(jsonObject);
                                    }

                                    RemindHandler.RemindAllDynamicDrawableSpan atAllSpan = new RemindHandler.RemindAllDynamicDrawableSpan(allAtTxt,
                                            NBSJSONArrayInstrumentation.toString(uidsJsonArray), getContext());
                                    // Searches for each occurrence of the @all text, stepping past
                                    // the previous match.
                                    int lastIndexOf = content.indexOf(allAtTxt);
                                    for (; lastIndexOf != -1; ) {
                                        renderText.setSpan(atAllSpan, lastIndexOf, lastIndexOf + allAtTxt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        lastIndexOf = content.indexOf(allAtTxt, lastIndexOf + allAtTxt.length());
                                    }
                                }

                                for (int i = 0; i < atIds.size(); i++) {
                                    String atId = atIds.get(i);
                                    String appKey = (atAppkeys != null && atAppkeys.size() > i) ? atAppkeys.get(i) : MIMClient.getAppKey();

                                    // Users missing from the local organization data get no
                                    // mention span; their text stays plain.
                                    OrganizationUser user = OrgDaoFactory.getUserDao(getContext()).searchUserByUid(atId, appKey);
                                    if (user != null) {
                                        String text = "@" + OrgUtils.getShowName(user) + getContext().getString(R.string.span_str);
                                        int index = content.indexOf(text);
                                        RemindHandler.RemindDynamicDrawableSpan span = new RemindHandler.RemindDynamicDrawableSpan(getContext(), atId, appKey, text);
                                        for (; index != -1; ) {
                                            renderText.setSpan(span, index, index + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            index = content.indexOf(text, index + text.length());
                                        }
                                    }
                                }
                            }
                        }

                        return cs;
                    }
                })
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs after success or error, so the editor always leaves the working
                        // state.
                        KPSwitchConflictUtil.showKeyboard(binding.panelRoot, binding.sendMessageBar.chatBottomEdit);
                        binding.sendMessageBar.chatBottomEdit.setWorkingStatus(false);
                    }
                }).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence result) throws Exception {
                // Appends rather than replaces, so existing draft text stays before the re-edited
                // text.
                binding.sendMessageBar.chatBottomEdit.append(result);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                MLog.e(throwable);
            }
        });
    }

    /**
     * Rich text with quotes sends the quote groups to the quote bar and returns only the last
     * group as JSON. Rich text without quotes returns its raw body, and other types use the common
     * text form.
     */
    private CharSequence getReEditContent(IMMessage message) {
        if (message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_RICHTEXT) {
            List<ElementRichText> body = (List<ElementRichText>) message.getBodyElement();
            // The quote bar is set as a side effect before reEdit's stream starts.
            if (QuoteTextKt.hasQuoteText(body)) {
                List<List<ElementRichText>> originalLivedList = QuoteTextKt.groupByQuote(body);
                List<ElementRichText> reEditList = CollectionsKt.last(originalLivedList);

                List<ElementRichText> quoteList = new ArrayList<>();
                // The message is split into groups at its quotes. Every group but the last becomes
                // the quote, and the last one is the message's own text. With 3 groups, groups 0
                // and 1 go to the quote bar. A single group leaves the quote list empty. Only the
                // last group is returned for editing.
                for (int i = 0, lastIndex = originalLivedList.size() - 1; i < lastIndex; i++) {
                    quoteList.addAll(originalLivedList.get(i));
                }
                // An empty list is passed on when the message has a single group.
                binding.sendMessageBar.quoteTextLayout.setQuoteElements(quoteList);
                return IMMessage.getGson().toJson(reEditList);
            }
            return message.getBody();
        } else {
            return ChatMessageHelper.getCommonText(this, message);
        }
    }

    /**
     * Swiping the list closes the panel and keyboard, but only when the keyboard is showing.
     */
    @Override
    public void onSwipeLayoutScroll(float percent, int state) {
        if (binding.panelRoot.isKeyboardShowing()) {
            KPSwitchConflictUtil.hidePanelAndKeyboard(binding.panelRoot);
        }
    }

    /**
     * Lets the panel helper adjust to multi-window changes.
     */
    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        KPSwitchConflictUtil.onMultiWindowModeChanged(isInMultiWindowMode);
    }

    /**
     * Scrolls the view vertically from start to end over 300 ms, sliding the style row in or out.
     */
    private void charStyleAnimator(final View view, final int start, final int end) {
        ValueAnimator va = ValueAnimator.ofInt(start, end);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int curValue = (Integer) valueAnimator.getAnimatedValue();
                view.scrollTo(0, curValue);
            }
        });
        va.setDuration(300);
        va.start();
    }

    /**
     * Mirrors the editor's style bitmask onto both button rows. Bits 1, 2 and 4 each select bold,
     * italic and underline. For color, the first set bit among 8, 16 and 32 wins, in that order,
     * and no color bit means black. Example: 13 (8+4+1) selects bold and underline and shows red.
     */
    private void resetStyleUI(int style) {
        binding.sendMessageBar.chatBottomUnderlineBtn.setSelected(false);
        binding.sendMessageBar.chatBottomBoldBtn.setSelected(false);
        binding.sendMessageBar.chatBottomItalicBtn.setSelected(false);
        binding.sendMessageBar.chatBottomFillUnderlineBtn.setSelected(false);
        binding.sendMessageBar.chatBottomFillBoldBtn.setSelected(false);
        binding.sendMessageBar.chatBottomFillItalicBtn.setSelected(false);
        // Everything is cleared first, so bits not set end up deselected.
        if ((style & 1) == 1) {
            binding.sendMessageBar.chatBottomBoldBtn.setSelected(true);
            binding.sendMessageBar.chatBottomFillBoldBtn.setSelected(true);
        }
        if ((style & 2) == 2) {
            binding.sendMessageBar.chatBottomItalicBtn.setSelected(true);
            binding.sendMessageBar.chatBottomFillItalicBtn.setSelected(true);
        }
        if ((style & 4) == 4) {
            binding.sendMessageBar.chatBottomUnderlineBtn.setSelected(true);
            binding.sendMessageBar.chatBottomFillUnderlineBtn.setSelected(true);
        }

        // Red wins if bits 8 and 16 are both set.
        if ((style & 8) == 8) {
            binding.sendMessageBar.chatBottomFillBlackBtn.setImageResource(R.drawable.p_session_chat_bottom_rich_color_red_btn_normal);
            darkChangeBottomFillBackBtnColor("red");
        } else if ((style & 16) == 16) {
            binding.sendMessageBar.chatBottomFillBlackBtn.setImageResource(R.drawable.p_session_chat_bottom_rich_color_green_btn_normal);
            darkChangeBottomFillBackBtnColor("green");
        } else if ((style & 32) == 32) {
            binding.sendMessageBar.chatBottomFillBlackBtn.setImageResource(R.drawable.p_session_chat_bottom_rich_color_blue_btn_normal);
            darkChangeBottomFillBackBtnColor("blue");
        } else {
            binding.sendMessageBar.chatBottomFillBlackBtn.setImageResource(R.drawable.p_session_chat_bottom_rich_color_black_btn_normal);
            darkChangeBottomFillBackBtnColor("black");
        }
    }

    /**
     * Sets send and placeholder visibility from the current text after a draft restore. Only an
     * empty text hides them; whitespace-only text shows them.
     */
    private void initChatSendBarView() {
        if (TextUtils.isEmpty(binding.sendMessageBar.chatBottomEdit.getText())) {
            binding.sendMessageBar.sendBtn.setVisibility(View.GONE);
            binding.sendMessageBar.placeholder.setVisibility(View.GONE);
        } else {
            binding.sendMessageBar.sendBtn.setVisibility(View.VISIBLE);
            binding.sendMessageBar.placeholder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * isScale true shows the compact row, as after zoomOut; false shows the expanded fill row, as
     * after zoomIn.
     */
    private void chatButtonWithVisibility(boolean isScale) {
        binding.sendMessageBar.chatBottomFillAtBtn.setVisibility(isGroupChat ? View.VISIBLE : View.GONE);
        if (isFileTransfer()) {
            binding.sendMessageBar.chatBottomFillAtBtn.setVisibility(View.GONE);
        }
        // Exactly one of the two rows is visible after this call.
        binding.sendMessageBar.buttonFillLayout.setVisibility(isScale ? View.GONE : View.VISIBLE);
        binding.sendMessageBar.buttonExLayout.setVisibility(isScale ? View.VISIBLE : View.GONE);

        // Fill-row buttons forward to their compact counterparts, mostly through performClick, so
        // both rows share one code path. The color button opens the color popup.
        RxView.clicks(binding.sendMessageBar.chatBottomFillAtBtn)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    toSelectMember();
                    binding.sendMessageBar.chatBottomEditLayout.setVisibility(View.VISIBLE);
                    binding.sendMessageBar.chatBottomVoiceBtn.setSelected(false);
                    // 埋点
                    Bundle bundle = new Bundle();
                    bundle.putString("module", "消息频道");
                    bundle.putString("sub_module", "会话窗口");
                    bundle.putString("page_name", "消息频道_会话窗口");
                    bundle.putString("element_content", "@");
                    Analytics2.onEvent("button_click", bundle);
                });
        RxView.clicks(binding.sendMessageBar.chatBottomFillStickerBtn)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    binding.sendMessageBar.chatBottomStickerBtn.performClick();
                });
        RxView.clicks(binding.sendMessageBar.chatBottomFillRichBtn)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    binding.sendMessageBar.chatBottomRichBtn.performClick();
                });
        RxView.clicks(binding.sendMessageBar.chatBottomFillBoldBtn)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    binding.sendMessageBar.chatBottomBoldBtn.performClick();
                });
        RxView.clicks(binding.sendMessageBar.chatBottomFillItalicBtn)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    binding.sendMessageBar.chatBottomItalicBtn.performClick();
                });
        RxView.clicks(binding.sendMessageBar.chatBottomFillUnderlineBtn)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    binding.sendMessageBar.chatBottomUnderlineBtn.performClick();
                });
        // The color button is reachable only from the fill row.
        RxView.clicks(binding.sendMessageBar.chatBottomFillBlackBtn)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    popupTextColorStyle();
                });

    }

    /**
     * Animates the editor height between two pixel values over 300 ms. It is returned unstarted,
     * so callers can run it with other animators.
     */
    private ValueAnimator scaleChatBottomEdit(final int begin, final int end) {
        ValueAnimator va = ValueAnimator.ofInt(begin, end);
        va.addUpdateListener(valueAnimator -> {
            int curValue = (Integer) valueAnimator.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = binding.sendMessageBar.chatBottomEdit.getLayoutParams();
            layoutParams.height = curValue;
            binding.sendMessageBar.chatBottomEdit.setLayoutParams(layoutParams);
        });
        va.setDuration(300);
        return va;
    }

    /**
     * Animates the placeholder width in the same way, also unstarted.
     */
    private ValueAnimator scaleChatBottomPlaceholder(final int begin, final int end) {
        ValueAnimator va = ValueAnimator.ofInt(begin, end);
        va.addUpdateListener(valueAnimator -> {
            int curValue = (Integer) valueAnimator.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = binding.sendMessageBar.placeholder.getLayoutParams();
            layoutParams.width = curValue;
            binding.sendMessageBar.placeholder.setLayoutParams(layoutParams);
        });
        va.setDuration(300);
        return va;
    }

    /**
     * Grows the editor up to just below the toolbar and the single pinned bar. The extra height is
     * the wrapper's top minus the toolbar's bottom minus that bar's height. Example: wrapper top
     * 1800, toolbar top 80 with height 120, bar 100 give 1800-200-100 = 1500 px more.
     */
    private void zoomIn() {
        Bundle bundle = new Bundle();
        bundle.putString("module", "消息频道");
        bundle.putString("sub_module", "会话列表");
        bundle.putString("page_name", "消息频道_会话窗口");
        bundle.putString("element_content", "长文本输入");
        Analytics2.onEvent("button_click", bundle);

        binding.sendMessageBar.actionScale.setSelected(true);

        // -1 lifts the height cap so the editor can grow past maxEditHeight.
        binding.sendMessageBar.chatBottomEdit.setMaxHeight(-1);

        int[] location = new int[2];

        ViewGroup toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.getLocationOnScreen(location);
        }
        // Without a toolbar the location array stays zeroed, so the toolbar bottom counts as 0.
        int toolBarHeight = location[1] + (toolbar == null ? 0 : toolbar.getHeight());

        binding.sendMessageBar.chatBottomEditLayoutWrapper.getLocationOnScreen(location);
        int marginBase = binding.topMessagesSingle.getRoot().getHeight();
        binding.topMessagesList.getRoot().getHeight();

        // location now holds the wrapper's screen position, because the same array is reused.
        int maxHeight = location[1] - toolBarHeight - marginBase;

        // Saved before the animation, so zoomOut can return to it.
        originalEditHeight = binding.sendMessageBar.chatBottomEdit.getHeight();
        ValueAnimator va1 = scaleChatBottomEdit(binding.sendMessageBar.chatBottomEdit.getHeight(), binding.sendMessageBar.chatBottomEdit.getHeight() + maxHeight);
        // The placeholder shrinks to 1 px while the editor grows.
        ValueAnimator va2 = scaleChatBottomPlaceholder(binding.sendMessageBar.placeholder.getWidth(), 1);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(va1, va2);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The solid background is applied only once the editor has reached full height.
                binding.sendMessageBar.chatBottomEditLayoutWrapper.setBackground(new ColorDrawable(getResources().getColor(R.color.p_session_chat_common_bg)));
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
        darkChangeBottomFillBackBtnColor("black");
        chatButtonWithVisibility(false);
    }

    /**
     * Animates the editor back to the height saved by zoomIn and the placeholder back to its
     * dimension width.
     */
    private void zoomOut() {
        binding.sendMessageBar.actionScale.setSelected(false);

        ValueAnimator va1 = scaleChatBottomEdit(binding.sendMessageBar.chatBottomEdit.getHeight(), originalEditHeight);
        // Starts from 1, the width zoomIn shrank the placeholder to.
        ValueAnimator va2 = scaleChatBottomPlaceholder(1, getResources().getDimensionPixelOffset(com.galmelix.base.R.dimen.mc_px_55));

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                binding.sendMessageBar.chatBottomEditLayoutWrapper.setBackground(null);
                if (TextUtils.isEmpty(binding.sendMessageBar.chatBottomEdit.getText())) {
                    binding.sendMessageBar.placeholder.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // On end the height cap returns and the height goes back to wrap-content, so the
                // editor sizes by its text again.
                binding.sendMessageBar.chatBottomEdit.setMaxHeight(maxEditHeight);
                ViewGroup.LayoutParams layoutParams = binding.sendMessageBar.chatBottomEdit.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                binding.sendMessageBar.chatBottomEdit.setLayoutParams(layoutParams);
            }

            // A cancelled collapse still restores the cap and wrap-content height.
            @Override
            public void onAnimationCancel(Animator animator) {
                onAnimationEnd(animator);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorSet.playTogether(va1, va2);
        animatorSet.start();

        chatButtonWithVisibility(true);
    }

    /**
     * At most one bottom button is selected. Clicking a selected view clears it; otherwise that
     * child is selected and all others cleared. Passing a view that is not a child, such as
     * panelRoot, clears them all.
     */
    public final View.OnClickListener bottomBtnClickListener = v -> {
        if (v.isSelected()) {
            v.setSelected(false);
        } else {
            int count = binding.sendMessageBar.buttonLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                View childBtn = binding.sendMessageBar.buttonLayout.getChildAt(i);
                childBtn.setSelected(childBtn == v);
            }
        }
    };


    /**
     * The last color popup shown. The keyboard callback dismisses it when the input closes.
     */
    public PopupWindow popupWindow;

    /**
     * Shows the color picker centered above the color button. x shifts by half the button width
     * minus half the popup width, and y moves up by the popup and button heights, because
     * showAsDropDown anchors below. Example: popup 300x120 and button 60x60 give (-120, -180).
     */
    private void popupTextColorStyle() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View popupView = inflater.inflate(R.layout.activity_session_popup_color_selector, null);
        int popupWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        int popupHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Created anew on each open.
        popupWindow = new PopupWindow(popupView, popupWidth, popupHeight, true);

        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setClippingEnabled(true);

        popupWindow.setElevation(10);
        // Not focusable, so the editor keeps focus and the keyboard is not dismissed by the popup.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);

        // Measured unconstrained first, so its size is known for the offsets before it is shown.
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        int popupViewHeight = popupView.getMeasuredHeight();
        int popupViewWidth = popupView.getMeasuredWidth();
        ImageView btn = popupView.findViewById(R.id.chat_bottom_pop_black_btn);
        btn.setOnClickListener(v -> {
            binding.sendMessageBar.chatBottomFillBlackBtn.setImageResource(R.drawable.p_session_chat_bottom_rich_color_black_btn_normal);
            darkChangeBottomFillBackBtnColor("black");
            initEditColor();
            popupWindow.dismiss();
        });

        ImageView btn2 = popupView.findViewById(R.id.chat_bottom_pop_red_btn);
        btn2.setOnClickListener(v -> {
            binding.sendMessageBar.chatBottomFillBlackBtn.setImageResource(R.drawable.p_session_chat_bottom_rich_color_red_btn_normal);
            darkChangeBottomFillBackBtnColor("red");
            initEditColor();
            binding.sendMessageBar.chatBottomEdit.addRichStyle(8);
            popupWindow.dismiss();
        });
        ImageView btn3 = popupView.findViewById(R.id.chat_bottom_pop_blue_btn);
        btn3.setOnClickListener(v -> {
            binding.sendMessageBar.chatBottomFillBlackBtn.setImageResource(R.drawable.p_session_chat_bottom_rich_color_blue_btn_normal);
            darkChangeBottomFillBackBtnColor("blue");
            initEditColor();
            binding.sendMessageBar.chatBottomEdit.addRichStyle(32);
            popupWindow.dismiss();
        });

        ImageView btn4 = popupView.findViewById(R.id.chat_bottom_pop_green_btn);
        btn4.setOnClickListener(v -> {
            binding.sendMessageBar.chatBottomFillBlackBtn.setImageResource(R.drawable.p_session_chat_bottom_rich_color_green_btn_normal);
            darkChangeBottomFillBackBtnColor("green");
            initEditColor();
            binding.sendMessageBar.chatBottomEdit.addRichStyle(16);
            popupWindow.dismiss();
        });


        // Dismissing starts another 500 ms guard, so the keyboard change it causes is ignored.
        popupWindow.setOnDismissListener(() -> {
            Log.d("Popup", "PopupWindow dismissed");
            isPreviewImage = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isPreviewImage = false;
                }
            }, 500);
        });

        // Posted so the button has been laid out and has a size before the popup anchors to it.
        binding.sendMessageBar.chatBottomFillBlackBtn.post(() -> {
            // Black only clears the color bits. Red, blue and green clear them and then add 8, 32
            // or 16.
            popupWindow.showAsDropDown(binding.sendMessageBar.chatBottomFillBlackBtn,
                    -popupViewWidth / 2 + binding.sendMessageBar.chatBottomFillBlackBtn.getWidth() / 2,
                    -popupViewHeight - binding.sendMessageBar.chatBottomFillBlackBtn.getHeight());
        });

        // The same 500 ms guard is set on open.
        isPreviewImage = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isPreviewImage = false;
            }
        }, 500);
    }

    /**
     * Only in dark mode does it swap in the dark image for the named color. In light mode the
     * image already set is kept.
     */
    private void darkChangeBottomFillBackBtnColor(String color) {
        if (DarkModeHelper2.isDarkMode(getContext())) {
            if ("black".equals(color)) {
                binding.sendMessageBar.chatBottomFillBlackBtn.setImageResource(R.drawable.p_session_chat_bottom_rich_color_black_btn_dark);
            } else if ("red".equals(color)) {
                binding.sendMessageBar.chatBottomFillBlackBtn.setImageResource(R.drawable.p_session_chat_bottom_rich_color_red_btn_dark);
            } else if ("blue".equals(color)) {
                binding.sendMessageBar.chatBottomFillBlackBtn.setImageResource(R.drawable.p_session_chat_bottom_rich_color_blue_btn_dark);
            } else if ("green".equals(color)) {
                binding.sendMessageBar.chatBottomFillBlackBtn.setImageResource(R.drawable.p_session_chat_bottom_rich_color_green_btn_dark);
            }
        }
    }

    /**
     * Clears all three color bits, leaving the editor at the default color.
     */
    private void initEditColor() {
        binding.sendMessageBar.chatBottomEdit.removeRichStyle(32);
        binding.sendMessageBar.chatBottomEdit.removeRichStyle(16);
        binding.sendMessageBar.chatBottomEdit.removeRichStyle(8);
    }

    /**
     * Resets the editor's styles and every style button. The style row slides back only if it is
     * currently scrolled into view.
     */
    private void resetRichStyle() {
        binding.sendMessageBar.chatBottomEdit.resetRichStyle();
        binding.sendMessageBar.chatBottomUnderlineBtn.setSelected(false);
        binding.sendMessageBar.chatBottomBoldBtn.setSelected(false);
        binding.sendMessageBar.chatBottomItalicBtn.setSelected(false);
        binding.sendMessageBar.chatBottomFillUnderlineBtn.setSelected(false);
        binding.sendMessageBar.chatBottomFillBoldBtn.setSelected(false);
        binding.sendMessageBar.chatBottomFillItalicBtn.setSelected(false);

        // A positive scroll means the style row is showing.
        if(binding.sendMessageBar.buttonUseLayout.getScrollY() > 0){
            charStyleAnimator(binding.sendMessageBar.buttonUseLayout, binding.sendMessageBar.buttonLayout.getHeight(), 0);
        }
    }

    /**
     * The bar color is first adjusted for white backgrounds. Devices from API 21 use the direct
     * setter, and older ones a fallback.
     */
    @Override
    public void setStatusBarColor(final int barColor) {
        int statusBarColor = compactWhiteBackgroundTxtColor(barColor);

        if (Build.VERSION.SDK_INT >= 21) {
            StatusBarUtils.setStatusBarColor(this, statusBarColor);
        } else {
            StatusBarUtils.setStatusBarColorPreLollipop(this, statusBarColor);
        }
    }

    /**
     * This activity serves as its own lifecycle provider.
     */
    @Override
    public AndroidLifecycleProvider getLifecycleProvider() {
        return this;
    }


    /**
     * Created once per screen and shared through getExtBubbleStateHelper.
     */
    public final ExtBubbleStateHelper extBubbleStateHelper = new ExtBubbleStateHelper();
    public V5ChatFragment chatFragment;
    public StickerFragment stickerFragment;

    @Override
    public boolean isNonTraceMode() {
        return getNonTraceHelper().isNonTraceMode();
    }

    @Override
    public void toggleNonTraceMode() {
        getNonTraceHelper().toggle();
    }

    /**
     * Created on first use, so isNonTraceMode and toggleNonTraceMode never see a null helper.
     */
    public V5NonTraceHelper getNonTraceHelper() {
        if (nonTraceHelper == null) {
            nonTraceHelper = new V5NonTraceHelper(this);
        }
        return nonTraceHelper;
    }

    /**
     * Pin: with five or more pins, the sheet offers to replace and shows the replace tip plus the
     * text after the first colon of the pin at index 4. Unpin: the sheet offers remove or cancel.
     */
    @Override
    public void notifyTopMessage(IMMessage mMessage, boolean toppingMsg) {
        if (toppingMsg) {  //置顶
            List<String> list = new ArrayList<>();
            String info;
            String info2;
            // The list is read twice, once for the size and once for the pin at index 4.
            if (TopMessageHelper.getTopMessages(mMessage.getSId()).size() > MAX_TOP_MSG_NUM - 1) {
                list.add(getString(com.branoro.wrap.R.string.p_session_group_top_message_confirm_replace));

                info = ((QueryTopMessageBean) TopMessageHelper.getTopMessages(mMessage.getSId()).get(MAX_TOP_MSG_NUM - 1)).getBody();
                // A full-width colon is looked for first, then an ASCII one. 'Ann: hello' leaves '
                // hello'; with no colon, the whole body is used.
                int siteMao = info.indexOf("\uff1a");

                if (siteMao == -1) {
                    siteMao = info.indexOf(":");
                }
                info = getString(com.branoro.wrap.R.string.p_session_group_top_message_confirm_replace_tip) + info.substring(siteMao != -1 ? siteMao + 1 : 0);
                info2 = info;
            } else {
                list.add(getString(com.branoro.wrap.R.string.p_session_group_top_message_confirm));
                info2 = getString(com.branoro.wrap.R.string.p_session_group_top_message_confirm_tip);
            }

            McActionSheet.ListAdapter myActionSheetList = new McActionSheet.ListAdapter<>(list);
            myActionSheetList.setOnItemClickListener((McActionSheet.OnItemClickListener<String>) (actionSheet, holder, item) -> {
                //执行置顶
                if (TextUtils.equals(item, getString(com.branoro.wrap.R.string.p_session_group_top_message_confirm))
                        || TextUtils.equals(item, getString(com.branoro.wrap.R.string.p_session_group_top_message_confirm_replace))
                ) {
                    ChatMessageHelper.toppingMessage(V5ChatActivity.this, mMessage);
                }
            });

            McActionSheet mcActionSheet = new McActionSheet.Builder()
                    .setAdapter(myActionSheetList)
                    .setSubtitle(info2)
                    .build();
            mcActionSheet.show(getSupportFragmentManager());
            return;
        }

        {    // 取消置顶

            List<String> list = new ArrayList<>();
            // Cancel is a list item here, because the sheet's own cancel button is turned off.
            list.add(getString(com.branoro.wrap.R.string.p_session_group_top_message_remove_confirm));
            list.add(getString(com.branoro.wrap.R.string.p_session_group_top_message_cancel));
            McActionSheet.ListAdapter myActionSheetList = new McActionSheet.ListAdapter<>(list);
            myActionSheetList.setOnItemClickListener((McActionSheet.OnItemClickListener<String>) (actionSheet, holder, item) -> {
                if (TextUtils.equals(item, getString(com.branoro.wrap.R.string.p_session_group_top_message_remove_confirm))) {
                    //执行取消置顶
                    QueryTopMessageBean queryTopMessageBean = TopMessageHelper.containsTopMessage(mMessage);
                    if (queryTopMessageBean != null) {
                        ChatMessageHelper.removeToppingMessage(V5ChatActivity.this, queryTopMessageBean);
                    }
                } else if (TextUtils.equals(item, getString(com.branoro.wrap.R.string.p_session_group_top_message_cancel))) {
                    actionSheet.dismiss();
                }
            });

            McActionSheet mcActionSheet = new McActionSheet.Builder()
                    .setAdapter(myActionSheetList)
                    .showCancelButton(false)
                    .setSubtitle(getString(com.branoro.wrap.R.string.p_session_group_top_message_remove_confirm_tip))
                    .build();
            mcActionSheet.show(getSupportFragmentManager());
        }

    }

    /**
     * An empty subtitle hides the view. Otherwise the text is centered and recolored in light
     * mode. Toolbars without a subtitle view fall back to setSubtitle.
     */
    @Override
    public void setToolbarSubtitle(String subTitle) {
        int gravity = Gravity.CENTER;
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            TextView subtitle = toolbar.findViewById(getToolbarSubtitleId());
            if (subtitle != null) {
                if (TextUtils.isEmpty(subTitle)) {
                    subtitle.setVisibility(View.GONE);
                } else {
                    subtitle.setVisibility(View.VISIBLE);
                    subtitle.setText(subTitle);
                    subtitle.setGravity(gravity);

                    if (!DarkModeHelper2.isDarkMode(getContext())) {
                        subtitle.setTextColor(ContextCompat.getColor(getContext(), com.galmelix.base.R.color.A11));
                    }
                }
            } else {
                // Used only when the custom layout has no subtitle view.
                toolbar.setSubtitle(subTitle);
            }

            // Set whenever the toolbar exists, even for an empty subtitle. It opens the card for
            // uid with MucSdk's appkey.
            toolbar.setOnClickListener(v -> {
                Intent smartClear = new Intent(getContext(), V5VCardActivity.class);
                smartClear.putExtra("uid", uid);
                smartClear.putExtra("appkey", MucSdk.appKey());
                startActivity(smartClear);
            });
        }
    }

    /**
     * Puts the peer's visible label at the start of the title. A result of 0 means no label, and
     * the title is left as is.
     */
    public void setNickIcon() {
        ViewGroup toolbar = getToolbar();
        if (toolbar != null) {
            TextView toolbarTitle = toolbar.findViewById(getToolbarTitleId());
            int photoId = NickLabelBean.INSTANCE.getVisibleLabel(this, uid);
            if (photoId != 0) {
                toolbarTitle.setCompoundDrawablesWithIntrinsicBounds(photoId, 0, 0, 0);
                toolbarTitle.setCompoundDrawablePadding(16);
            }

        }
    }

    /**
     * An EventBus handler. It refreshes only for this sid and only after initTopMessageBar has
     * created the model.
     */
    @Subscribe
    public void topMessageOnEvent(QueryTopMessageBean model) {
        if (mTopMessageModel != null && model.getGroupId().equals(sid)) {//   刷新置顶消息条
            mTopMessageModel.refreshData(model.getGroupId());
        }
    }

    public TopMessageModel mTopMessageModel;

    /**
     * A successful re-enter result is forwarded to the list fragment as request code 1.
     */
    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (chatFragment != null) {
                chatFragment.onActivityResult(1, resultCode, data);
            }
        }
    }

    /**
     * Runs on the UI thread because the event may be posted from any thread, and the effect plays
     * in the lottie layout.
     */
    @Subscribe
    public void onEventEffects(EffectsBean event) {
        runOnUiThread(() -> {
            EffectsBean.INSTANCE.makeEffect(this, binding.lottieLayout);
        });
    }
}
