/*
 * Shows one chat session's messages in a RecyclerView and keeps them in step with the IM client
 * while the fragment lives. onViewCreated builds the adapter, the click handlers, a scroll
 * listener that pages and marks visible messages read, and lifecycle-bound message, team and user
 * listeners, then starts the first load through syncRemoteMsg or getIMMessageList. The loading
 * state is kept in two bit masks, loadingMsgData and noMoreData, which getIMMessageList,
 * getDataSource, refreshMessageListUI and fetchAtMsg set and clear. locationMsg names a message to
 * scroll to and flash, and the scroll listener consumes it. Roaming and quote-preview modes, read
 * from ChatEnv, skip the live listeners, read receipts and the automatic scroll to the bottom.
 */
package com.drarezo.session.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.SharedElementCallback;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.JsonObject;
import com.drarezo.base.BaseActivity;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.coco.CocoHelperKt;
import com.drarezo.contacts.activity.V5VCardActivity;
import com.drarezo.favorites.Favorites;
import com.drarezo.favorites.MergeMsgListActivity;
import com.drarezo.http.result.Result;
import com.drarezo.http.rx.McObserver;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.listener.MessageListener;
import com.drarezo.im.api.listener.NonTraceMessageListener;
import com.drarezo.im.api.listener.TeamListener;
import com.drarezo.im.api.listener.UserListener;
import com.drarezo.im.api.manager.AudioManager;
import com.drarezo.im.api.manager.ChatManager;
import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.im.api.manager.LogManager;
import com.drarezo.im.api.manager.MessageManager;
import com.drarezo.im.api.manager.NonTraceManagerKt;
import com.drarezo.im.api.manager.SessionManager;
import com.drarezo.im.api.model.ElementGroupBulletin;
import com.drarezo.im.api.model.ElementLocation;
import com.drarezo.im.api.model.ElementShareInfo;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.IMSession;
import com.drarezo.im.api.model.Member;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.model.TopicInfo;
import com.drarezo.im.api.model.card.ElementCardItemButton;
import com.drarezo.im.api.model.card.ElementChatCardV2;
import com.drarezo.im.api.type.DataFetchType;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.type.SessionInitExtraType;
import com.drarezo.im.api.utils.ImMessageFileHelper;
import com.drarezo.im.api.utils.TopicAnalysisUtil;
import com.drarezo.im.biz.model.ElementMsgCard;
import com.drarezo.imfile.api.IMFileEvent;
import com.drarezo.log.MLog;
import com.drarezo.mrm.api.MrmSdk;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.session.activity.GroupAssistantDetailActivity;
import com.drarezo.session.activity.ImageViewerActivity;
import com.drarezo.session.activity.MapActivity;
import com.drarezo.session.activity.MessageReadStateActivityV5;
import com.drarezo.session.bean.EffectsBean;
import com.drarezo.session.roaming.Roaming;
import com.drarezo.session.roaming.RoamingSyncTipFragment;
import com.drarezo.session.setting.GroupSettingActivity;
import com.drarezo.session.topic.TopicHelper;
import com.drarezo.session.topic.TopicUpdateEvent;
import com.drarezo.session.topic.xutils.EntryTopicAbilityActivity;
import com.drarezo.session.topping.QueryTopMessageBean;
import com.drarezo.session.topping.TopMessageHelper;
import com.drarezo.session.utils.ChatHelper;
import com.drarezo.session.utils.ChatPopupMenuHelper;
import com.drarezo.session.widget.QuoteTextKt;
import com.drarezo.session.widget.RichQuoteTextLayout;
import com.drarezo.start.bean.LanguageItemBean;
import com.drarezo.start.fragment.MultiLanguageFragment;
import com.drarezo.start.widget.McActionSheet;
import com.drarezo.tanslate.TranslateHelper;
import com.drarezo.util.StringUtils;
import com.drarezo.util.ToastUtils;
import com.drarezo.util.URLParser;
import com.branoro.ConnectApplication;
import com.branoro.bean.ChatBean;
import com.branoro.bean.ConfigBean;
import com.branoro.bean.MessageBuilder;
import com.branoro.bean.MucServerListBean;
import com.branoro.bean.UserAppAccess;
import com.branoro.commonui.type.From;
import com.branoro.commonui.util.WebHelper;
import com.branoro.fragment.McBaseFragment;
import com.branoro.glide.GlideApp;
import com.branoro.glide.McUri;
import com.branoro.glide.listener.ImUriRequestListener;
import com.branoro.glide.model.IMUriLoader;
import com.branoro.glide.target.FileTarget;
import com.branoro.luckymoney.dialog.LMMessageDialog;
import com.branoro.map.sdk.bean.PluginBean;
import com.branoro.utils.AppUtil;
import com.branoro.utils.NetDiskUtil;
import com.branoro.utils.NetWorkUtil;
import com.branoro.widget.watermark.WaterContainer;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import app.core.analytics.Analytics2;
import com.drarezo.util.RxBus;
import com.drarezo.http.rx.ResultTransformer;
import app.core.session.helper.GroupBulletinHelper;
import app.im.convert.GroupFileHelper;
import app.im.convert.OnlineDocLauncher;
import common.watermark.util.WatermarkFactory;
import com.jakewharton.rxbinding2.view.RxView;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;

import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Expects its host context to implement ChatEnv, because getChatEnv casts getContext() to it;
 * nearly every method reads the session id, name and mode flags from that object, and a host that
 * is not a ChatEnv fails with a ClassCastException the first time it is asked.
 */
@NBSInstrumented
public class V5ChatFragment extends McBaseFragment implements IChatFragment, UserAppAccess.Observer {
    /**
     * Page size for message queries; it is also the unread count above which showUnreadTip shows a
     * tip, and twice this (30) is the distance past which scrollUpTo and scrollDownTo jump before
     * smoothing.
     */
    public static final int PAGE_SIZE = 15;
    /**
     * onActivityResult acts only on this request code with RESULT_OK, storing the returned extras
     * as mReenterState.
     */
    public static final int IMAGE_VIEWER_REQUEST_CODE = 1;

    public NBSTraceUnit _nbs_trace;

    @BindView(com.mobile.boe.R.id.chat_list_view)
    public RecyclerView chatListView;

    @BindView(com.mobile.boe.R.id.chat_bottom_msg_layout)
    public View chatBottomMsgLayout;
    @BindView(com.mobile.boe.R.id.chat_new_msg_layout)
    public View chatNewMsgLayout;
    @BindView(com.mobile.boe.R.id.chat_new_msg_tv)
    public TextView chatNewMsgTv;
    @BindView(com.mobile.boe.R.id.chat_tips_layout)
    public View chatTipsLayout;
    @BindView(com.mobile.boe.R.id.chat_unread_layout)
    public View chatUnreadLayout;
    @BindView(com.mobile.boe.R.id.chat_unread_tv)
    public TextView chatUnreadTv;
    @BindView(com.mobile.boe.R.id.chat_layout)
    public FrameLayout chatLayout;

    /**
     * When non-null, onDestroyView removes it from the grandparent of chatLayout.
     */
    public TextView mAVChatTip;
    /**
     * Message to scroll to and flash. getDataSource sets it from the "msg" argument on the first
     * load and moveTopMessageWithAdapter sets it; the scroll listener clears it once a holder for
     * it is found and flashed. While it is set, refreshMessageListUI does not scroll to the bottom
     * and onScrolled does not call fetchAtMsg.
     */
    public IMMessage locationMsg;
    /**
     * Set by showUnreadTip to the oldest unread message in the list; the scroll listener hides the
     * unread tip once the first visible row is at or before this message's timestamp.
     */
    public IMMessage firstUnReadMsg;
    /**
     * Kept in a field so onResume can call onScrollStateChanged(IDLE) by hand and repeat the read
     * marking that setMsgHasRead skipped while the fragment was not resumed.
     */
    public RecyclerView.OnScrollListener mOnScrollListener;
    public LinearLayoutManager linearLayoutManager;
    public V5ChatAdapter mChatAdapter;
    /**
     * Set by onAvatarLongClick so that the ACTION_UP which ends the long press does not hide the
     * panel and keyboard just opened for an @ reminder; the touch listener resets it on every
     * ACTION_UP.
     */
    public boolean skipTouch = false;
    /**
     * Extras returned by the image viewer; the SharedElementCallback in previewImage reads them
     * once and then sets this back to null.
     */
    public Bundle mReenterState;
    /**
     * Created only in normal mode (not roaming, not quote preview), so it stays null in the other
     * modes and every use checks for null.
     */
    @Nullable
    public RoamingSyncTipFragment mSyncTipFragment;

    /**
     * Load types, each one bit: IDLE is the first load, UP_LOAD_MORE pages older messages and
     * DOWN_LOAD_MORE pages newer ones in roaming. They are OR-ed into loadingMsgData and
     * noMoreData.
     */
    public static final int IDLE = 1;
    public static final int UP_LOAD_MORE = 1 << 1;
    public static final int DOWN_LOAD_MORE = 1 << 2;
    public static final int LAST_UNREAD_RECORD = 15;

    // bit flags of IDLE / UP_LOAD_MORE / DOWN_LOAD_MORE
    public int loadingMsgData = 0;
    /**
     * Bits of the load types whose last query returned fewer than PAGE_SIZE rows. getIMMessageList
     * refuses a type whose bit is set, and refuses every type once the IDLE bit is set;
     * roamingSyncDone resets it to 0.
     */
    public int noMoreData = 0;
    /**
     * Adapter position of the image opened in the viewer; refreshPreImage sets it and onResume
     * scrolls back to it.
     */
    public int locationPosition;
    /**
     * First visible position when the image viewer opened; onResume scrolls back to
     * locationPosition only when the list's first visible position no longer matches this.
     */
    public int previewPosition;
    /**
     * Read from the "ifContinueFetchAtMeAfterLocationMsg" argument on the first load; when true,
     * the end of flashMsg's animation calls fetchAtMsg unless hasFetchedUnreadAtMe is already set.
     */
    public boolean ifContinueFetchAtMeAfterLocationMsg;
    /**
     * Set by fetchAtMsg on its first group-chat run, so the flash animation does not start a
     * second @-me query.
     */
    public boolean hasFetchedUnreadAtMe;

    /**
     * One-shot flag set by scrollUpTo: the next upward onScrolled near the top clears it instead
     * of paging in older messages, so a programmatic jump does not also start a load.
     */
    public boolean skipUpLoadMore = false;

    /**
     * Unread messages that mention the current user. fetchAtMsg fills it on a worker thread;
     * removeAtMsgTip, fetchAtMsg's onFinal and the tip's click handler remove entries, and the tip
     * is hidden once it is empty.
     */
    public List<IMMessage> atMeMsgList;

    public static V5ChatFragment newInstance() {
        return new V5ChatFragment();
    }

    /**
     * Returns null once the fragment is detached, since getContext() is then null and casting null
     * succeeds.
     */
    @Override
    @Nullable
    public ChatEnv getChatEnv() {
        return (ChatEnv) getContext();
    }

    /**
     * Called as a UserAppAccess observer (registered in onViewCreated) when access rights change;
     * it redraws the watermark for the current session.
     */
    @Override
    public void refreshAccess() {
        addWaterMarkDrawable(chatLayout, getChatEnv().getSid(), getChatEnv().getName());
    }

    /**
     * Puts the watermark drawable on the layout's foreground when the background watermark right
     * is granted and clears the foreground when it is not. If the generated text is empty, the
     * foreground is left as it was rather than cleared.
     */
    @McAspect
    private void addWaterMarkDrawable(FrameLayout layout, String sid, String name) {
        if (UserAppAccess.hasBGWaterMark()) {
            String watermark = WatermarkFactory.createWatermarkText(requireContext(), sid, MucSdk.uid(), MucSdk.curUserInfo().getName(), name);
            if (!TextUtils.isEmpty(watermark)) {
                layout.setForeground(WaterContainer.getDefaultDrawable(requireContext(), watermark));
            }
        } else {
            layout.setForeground(null);
        }
    }

    /**
     * Wraps the normal onCreate in the tracing engine's start and end calls; no other work is done
     * here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(V5ChatFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(V5ChatFragment.class.getName());
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(V5ChatFragment.class.getName(), "com.drarezo.session.chat.V5ChatFragment", container);
        View view = inflater.inflate(com.mobile.boe.R.layout.p_session_fragment_chat, container, false);
        ButterKnife.bind(this, view);
        NBSFragmentSession.fragmentOnCreateViewEnd(V5ChatFragment.class.getName(), "com.drarezo.session.chat.V5ChatFragment");
        return view;
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(V5ChatFragment.class.getName(), "com.drarezo.session.chat.V5ChatFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(V5ChatFragment.class.getName(), "com.drarezo.session.chat.V5ChatFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(V5ChatFragment.class.getName(), this);
        super.onPause();
    }

    /**
     * mAVChatTip sits two levels above chatLayout, outside this fragment's own view, so it has to
     * be removed by hand or it would outlive the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mAVChatTip != null) {
            ((ViewGroup) chatLayout.getParent().getParent()).removeView(mAVChatTip);
        }
    }

    /**
     * Applies first the updates that listeners buffered with batchUpdate while the fragment was
     * not resumed.
     */
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(V5ChatFragment.class.getName(), "com.drarezo.session.chat.V5ChatFragment");
        super.onResume();
        mChatAdapter.doBatchUpdate();
        // Replays an idle scroll state so rows that became visible while paused are marked read
        // now; setMsgHasRead returns early when not resumed.
        if (null != mOnScrollListener) {
            mOnScrollListener.onScrollStateChanged(chatListView, RecyclerView.SCROLL_STATE_IDLE);
        }
        // Coming back from the image viewer: if the list moved while the viewer was open, it
        // smooth-scrolls back to the previewed image after 200 ms, giving the list time to lay out
        // first.
        if (getActivity() instanceof V5ChatActivity && ((V5ChatActivity) getActivity()).isPreviewImage) {
            if (linearLayoutManager.findFirstVisibleItemPosition() != previewPosition) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        chatListView.smoothScrollToPosition(locationPosition);
                    }
                }, 200);
            }
        }
        NBSFragmentSession.fragmentSessionResumeEnd(V5ChatFragment.class.getName(), "com.drarezo.session.chat.V5ChatFragment");
    }

    /**
     * Sets up the list, the adapter and every handler, registers the live listeners in normal mode
     * and the recall listener in all modes, then starts the first load and the 500 ms timer. The
     * order matters: the adapter and scroll listener must exist before getIMMessageList delivers
     * rows.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        linearLayoutManager = new LinearLayoutManager(getContext());
        // A normal chat stacks from the bottom so the newest message sits at the foot of the
        // screen; roaming opens at a date and pages in both directions, so it stacks from the top.
        linearLayoutManager.setStackFromEnd(!getChatEnv().isRoaming());
        chatListView.setLayoutManager(linearLayoutManager);
        chatListView.setHasFixedSize(false);
        // No item or layout animation, so rows inserted by paging and live updates appear at once
        // and do not shift while positions are being measured.
        chatListView.setItemAnimator(null);
        chatListView.setLayoutAnimation(null);
        // Extends the adapter so each chat cell can carry a reply-sticker layout, in both full and
        // partial binds.
        mChatAdapter = new V5ChatAdapter(this, getChatEnv()) {
            // The ViewModel is taken from the activity, so every row shares one instance for the
            // life of the activity.
            public final ReplyStickerViewModel replyStickerViewModel = new ViewModelProvider(requireActivity()).get(ReplyStickerViewModel.class);

            private void onBindReplyStickerLayout(@NonNull RecyclerView.ViewHolder holder, int position) {
                if (holder instanceof V5ChatCellHolder) {
                    ReplyStickerLayout.bind(V5ChatFragment.this, requireFragmentManager(), replyStickerViewModel, (V5ChatCellHolder) holder, getItem(position));
                }
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
                super.onBindViewHolder(holder, position, payloads);
                // Payload 1024 is the reply-sticker-only refresh sent by
                // onReceiveReplyStickerNotice through update(msg, 1024); such a partial bind
                // redraws the sticker layout too.
                if (payloads.contains(1024)) {
                    onBindReplyStickerLayout(holder, position);
                }
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent, viewType);
                // Reply stickers are attached only in a normal chat; file transfer, quote preview
                // and roaming keep the plain holder.
                if (holder instanceof V5ChatCellHolder && (!V5ChatFragment.this.getChatEnv().isFileTransfer()
                        && !V5ChatFragment.this.getChatEnv().isQuotePreview()
                        && !V5ChatFragment.this.getChatEnv().isRoaming())) {
                    return ReplyStickerLayout.attach((V5ChatCellHolder) holder);
                }
                return holder;
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                onBindReplyStickerLayout(holder, position);
            }
        };

        // Follows new messages in a normal chat. If the insert starts right after the last visible
        // row, the user is at the bottom and the list scrolls down; if it is appended at the end
        // while the user is scrolled up, the new-message tip shows. Example: 20 rows with the last
        // visible at 19, one row inserted at 20 → scroll. Last visible at 10, one row inserted at
        // 20: 20 == 21 − 1 → tip. Rows prepended by paging trigger neither.
        if (!getChatEnv().isRoaming()) {
            mChatAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    int position = linearLayoutManager.findLastVisibleItemPosition();
                    if ((position == positionStart - 1) && position != RecyclerView.NO_POSITION) {
                        scrollToBottom();
                    } else if (positionStart == mChatAdapter.getItemCount() - itemCount) {
                        showNewMsgTip();
                    }
                }
            });
        }

        UserAppAccess.addObserver(getLifecycle(), this);
        // Returns false so the list still scrolls and rows still get their clicks; it only hides
        // the input panel and keyboard when a touch ends.
        View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (!skipTouch) {
                        getChatEnv().hidePanelAndKeyboard();
                    }
                    skipTouch = false;
                }
                return false;
            }
        };
        chatListView.setOnTouchListener(touchListener);
        ((View) chatListView.getParent()).setOnTouchListener(touchListener);

        // One helper serves the long-click menus and the recall listener, which uses it to dismiss
        // a menu open on a recalled message.
        final ChatPopupMenuHelper chatPopupMenuHelper = new ChatPopupMenuHelper(getChatEnv());
        chatPopupMenuHelper.setChatAdapter(mChatAdapter);

        mChatAdapter.setOnChatItemClickListener(new V5ChatAdapter.OnChatItemClickListener() {
            // Re-edit of a recalled message. A recalled group-bulletin notice opens the bulletin
            // editor with the member's role, using the role string "3" when no member data is
            // loaded; any other message goes back to the input box through ChatEnv.reEdit.
            private void onRecallReEditClick(IMMessage iMMessage) {
                if (iMMessage.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_BULLETIN_ADDED) {
                    Member member = null;
                    if (getChatEnv().getMemberLiveData() != null) {
                        member = getChatEnv().getMemberLiveData().getValue();
                    }
                    ElementGroupBulletin bulletin = (ElementGroupBulletin) iMMessage.getBodyElement();
                    String bulletinId = bulletin != null ? bulletin.getBulletin_id() : null;
                    String role = (member == null ? "3" : member.getRole());
                    GroupBulletinHelper.reEditBulletin(requireContext(), getChatEnv().getSid(), bulletinId, role);
                } else {
                    getChatEnv().reEdit(iMMessage);
                }
            }

            @Override
            public void onNetDiskLeftClick(String url, String fileServerType, int isExpired, com.alibaba.fastjson.JSONObject itemFile) {
                NetDiskUtil.clickAdapterLeft((BaseActivity) getActivity(), isExpired, url, itemFile, fileServerType);
            }

            @Override
            public void onNetDiskRightClick(IMMessage iMMessage, String bucketId, String objectName) {
                NetDiskUtil.clickAdapterRight((BaseActivity) getActivity(), iMMessage, bucketId, objectName);
            }

            private void toGroupSetting() {
                GroupSettingActivity.intent(getContext())
                        .sid(getChatEnv().getSid())
                        .uid(getChatEnv().getUid())
                        .name(getChatEnv().getName())
                        .start();
            }

            // Syncs the last 30 days around the message and shows the sync tip while it runs. Both
            // callbacks hop to the UI thread; a failure shows a warning whose retry action calls
            // syncMsg again with the same message.
            private void syncMsg(IMMessage iMMessage) {
                if (mSyncTipFragment != null) {
                    mSyncTipFragment.setUserVisible(true);
                }
                Roaming.syncRecent30(getChatEnv().getLifecycleProvider(), iMMessage, aBoolean ->
                                runOnUiThread(() -> {
                                    if (mSyncTipFragment != null) {
                                        mSyncTipFragment.setSuccess();
                                    }
                                }),
                        throwable ->
                                runOnUiThread(() -> {
                                    if (mSyncTipFragment != null) {
                                        mSyncTipFragment.setWarning(() -> syncMsg(iMMessage));
                                    }
                                }));
            }

            @Override
            public void onNoticeClick(View v, final IMMessage iMMessage) {
                // Recalled notices take the re-edit path whatever their subtype.
                if (iMMessage.isRecalled()) {
                    onRecallReEditClick(iMMessage);
                    return;
                }
                switch (iMMessage.getMessageSubType()) {
                    case MESSAGE_NOTIFICATION_GROUP_TOPIC_MOD_MESSAGE:
                    case MESSAGE_NOTIFICATION_GROUP_TOPIC_REPLY:
                    case MESSAGE_NOTIFICATION_GROUP_TOPIC_FILE_REPLY:
                    case MESSAGE_NOTIFICATION_GROUP_TOPIC_IMAGE_REPLY:
                    case MESSAGE_NOTIFICATION_GROUP_TOPIC_OLINE_REPLY:
                        // For topic notices, routerTopicInfo reports whether the topic still
                        // exists. If it does, replies are synced and the topic screen opens with
                        // the activity's extras, or an empty Bundle when there are none; if not, a
                        // short toast is shown.
                        String topicId = TopicAnalysisUtil.messageHandleTopic(iMMessage);
                        TopicHelper.getInstance().routerTopicInfo(topicId, iMMessage.getSId()).subscribe((aBoolean) -> {
                            if (aBoolean) {
                                MessageManager.get().syncWithTopicReply(topicId);
                                Bundle bundle = requireActivity().getIntent().getExtras();
                                EntryTopicAbilityActivity
                                        .start(getActivity(),
                                                iMMessage.getSId(),
                                                topicId,
                                                getChatEnv().getName(),
                                                iMMessage,
                                                getChatEnv(),
                                                bundle == null ? new Bundle() : bundle);
                            } else {
                                ToastUtils.showShort(Objects.requireNonNull(getContext()), "话题已被删除");
                            }
                        });
                        break;
                    case MESSAGE_NOTIFICATION_GROUP_P2P_JOINED:
                        toGroupSetting();
                        break;
                    // Logs an analytics click event, then starts a sync only when the sync tip
                    // exists and is not already showing, so repeated taps during a sync do not
                    // start another.
                    case MESSAGE_NOTIFICATION_NORMAL_SYNC_MSG:
                        Bundle bundle = new Bundle();
                        bundle.putString("module", "消息频道");
                        bundle.putString("sub_module", "会话列表");
                        bundle.putString("page_name", "消息频道_会话窗口");
                        bundle.putString("element_content", "30天同步");
                        Analytics2.onEvent("button_click", bundle);
                        if (mSyncTipFragment != null && !mSyncTipFragment.isUserVisible()) {
                            syncMsg(iMMessage);
                        }
                        break;
                    default:
                        break;
                }
            }

            // Dispatches a bubble tap by message subtype; unknown subtypes do nothing.
            @Override
            public void onBubbleClick(final V5ChatCellHolder holder, final IMMessage iMMessage, int position) {
                switch (iMMessage.getMessageSubType()) {
                    case MESSAGE_CHAT_NON_TRACE_TEXT:
                    case MESSAGE_CHAT_NON_TRACE_STICKER:
                        // A non-trace text or sticker that is still hidden reports itself read to
                        // the other side when tapped.
                        if (NonTraceManagerKt.needHide(iMMessage)) {
                            requestReadNonTrace(iMMessage);
                        }
                        break;
                    case MESSAGE_CHAT_LOCATION:
                        ElementLocation location = (ElementLocation) iMMessage.getBodyElement();
                        if (null != location) {
                            // Latitude and longitude are stored as strings and parsed here, so a
                            // non-numeric value throws NumberFormatException.
                            MapActivity.navigate(requireContext(), Double.parseDouble(location.getLatitude()), Double.parseDouble(location.getLongitude()));
                        }
                        break;
                    case MESSAGE_CHAT_IMAGE:
                        // Checks in order: the message's file server is valid, the image view is
                        // not tagged as expired, and it is not tagged with a bucket error while
                        // the app has file permission. Each failure shows its toast and returns
                        // before any viewer opens.
                        if (!MucServerListBean.isVaild(iMMessage)) {
                            ToastUtils.showShort(requireContext(), com.mobile.boe.R.string.file_err_server);
                            return;
                        }
                        if (Boolean.TRUE == holder.asImageHolder().image.getTag(com.mobile.boe.R.id.file_expire)) {
                            ToastUtils.showShort(requireContext(), com.mobile.boe.R.string.p_session_file_expire_tips);
                            return;
                        }
                        if (Boolean.TRUE == holder.asImageHolder().image.getTag(com.mobile.boe.R.id.file_bucket_error) || !ConnectApplication.getInstance().hasFilePermission()) {
                            ToastUtils.showShort(requireContext(), com.mobile.boe.R.string.file_err_server);
                            return;
                        }
                        // Records positions and the preview flag before opening the viewer, so
                        // onResume can scroll back to this image.
                        refreshPreImage(iMMessage);
                        previewImage(holder.asImageHolder().image,
                                McUri.toImUri(iMMessage).appendQueryParameter("thum", "1").build().toString());
                        break;
                    case MESSAGE_CHAT_NON_TRACE_IMAGE:
                        if (!MucServerListBean.isVaild(iMMessage)) {
                            ToastUtils.showShort(requireContext(), com.mobile.boe.R.string.file_err_server);
                            return;
                        }
                        if (Boolean.TRUE == holder.asImageHolder().image.getTag(com.mobile.boe.R.id.file_expire)) {
                            ToastUtils.showShort(requireContext(), com.mobile.boe.R.string.p_session_file_expire_tips);
                            return;
                        }
                        if (Boolean.TRUE == holder.asImageHolder().image.getTag(com.mobile.boe.R.id.file_bucket_error) || !ConnectApplication.getInstance().hasFilePermission()) {
                            ToastUtils.showShort(requireContext(), com.mobile.boe.R.string.file_err_server);
                            return;
                        }
                        // A hidden non-trace image is downloaded as a file through Glide with the
                        // message passed in the request options. When the file arrives,
                        // requestReadNonTrace reports it read, and the NonTraceMessageListener
                        // registered below opens the viewer once the read is reported. A loading
                        // dialog covers the download and both the success and failure paths
                        // dismiss it.
                        if (NonTraceManagerKt.needHide(iMMessage)) {
                            GlideApp.with(holder.bubbleLayout)
                                    .asFile()
                                    .load(McUri.toImUri(iMMessage).appendQueryParameter("thum", "1").build())
                                    .apply(new RequestOptions().set(IMUriLoader.MSG, iMMessage))
                                    .listener(new ImUriRequestListener<File>() {
                                        // The three IM error callbacks return true so Glide treats
                                        // the failure as handled; each shows its own toast.
                                        @Override
                                        public boolean onBucketIdError(Object o, Target<File> target, boolean isFirstResource) {
                                            ToastUtils.showShort(requireContext(), com.mobile.boe.R.string.p_session_file_bucket_error_tips);
                                            return true;
                                        }

                                        @Override
                                        public boolean onExpire(Object o, Target<File> target, boolean isFirstResource) {
                                            ToastUtils.showShort(requireContext(), com.mobile.boe.R.string.file_expire);
                                            return true;
                                        }

                                        @Override
                                        public boolean onFileError(int e, Object o, Target<File> target, boolean isFirstResource) {
                                            ToastUtils.showShort(requireContext(), com.mobile.boe.R.string.mc_file_download_error);
                                            return true;
                                        }

                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                                            hideTipsDialog();
                                            // Hides the loading dialog, then leaves the outcome to
                                            // the base listener.
                                            return super.onLoadFailed(e, model, target, isFirstResource);
                                        }

                                        @Override
                                        public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                                            hideTipsDialog();
                                            // Returns false so Glide still hands the file to the
                                            // FileTarget below.
                                            return false;
                                        }
                                    })
                                    .into(new FileTarget<View>(holder.bubbleLayout) {
                                        @Override
                                        public void onResourceReady(@NonNull final File resource, @Nullable Transition<? super File> transition) {
                                            super.onResourceReady(resource, transition);
                                            requestReadNonTrace(iMMessage);
                                        }
                                    });
                            // The loading dialog is shown after the request starts; the listener
                            // callbacks above hide it.
                            showLoading();
                        } else {
                            refreshPreImage(iMMessage);
                            ImageViewerActivity.previewImage(V5ChatFragment.this,
                                    holder.itemView.findViewById(com.galmelix.base.R.id.image),
                                    iMMessage,
                                    true);
                        }
                        break;
                    case MESSAGE_CHAT_AUDIO:
                        // Plays the clip, hides the unread marker on a received clip, and marks it
                        // read with scroll=false so the audio filter in setMsgHasRead does not
                        // drop it.
                        holder.asAudioHolder().audioView.play(iMMessage);
                        if (!iMMessage.isSender()) {
                            holder.tipsIcon.setVisibility(View.GONE);
                        }
                        setMsgHasRead(Collections.singletonList(iMMessage), false);
                        break;
                    case MESSAGE_CHAT_VIDEO:
                        // Same three checks as for images, but the expiry and bucket-error states
                        // come from the video view instead of view tags.
                        if (!MucServerListBean.isVaild(iMMessage)) {
                            ToastUtils.showShort(requireContext(), com.mobile.boe.R.string.file_err_server);
                            return;
                        }
                        if (holder.asVideoHolder().videoView.isFileExpire()) {
                            ToastUtils.showShort(requireContext(), com.mobile.boe.R.string.p_session_file_expire_tips);
                            return;
                        }
                        if (holder.asVideoHolder().videoView.isFileBucketError() || !ConnectApplication.getInstance().hasFilePermission()) {
                            ToastUtils.showShort(requireContext(), com.mobile.boe.R.string.file_err_server);
                            return;
                        }
                        // Gets the local state of the video bound to this fragment's lifecycle: a
                        // file on disk opens the player, a missing one starts the download, a
                        // running download is paused, and an out-of-date or forbidden file shows a
                        // toast.
                        ChatBean.getInstance().getVideoState(iMMessage)
                                .compose(V5ChatFragment.this.bindToLifecycle())
                                .subscribe(videoState -> {
                                    switch (videoState.getStateType()) {
                                        case FILE_NO_PERMISSION:
                                            ToastUtils.showShort(requireContext(), com.mobile.boe.R.string.p_session_file_bucket_error_tips);
                                            break;
                                        case EXIST:
                                            // The player is started by an implicit action built
                                            // from the package name plus ".player", with the path,
                                            // the message and the chat name as extras.
                                            Intent intent = new Intent(requireContext().getPackageName() + ".player");
                                            intent.putExtra("video_path", videoState.getVideoPath());
                                            intent.putExtra("msg", (Serializable) iMMessage);
                                            // "Find in chat" is offered only from a normal chat,
                                            // never from roaming or quote preview.
                                            intent.putExtra("findInChat", !getChatEnv().isRoaming() && !getChatEnv().isQuotePreview());
                                            intent.putExtra("name", getChatEnv().getName());
                                            startActivity(intent);
                                            break;
                                        case NO_EXIST:
                                            holder.asVideoHolder().videoView.download();
                                            break;
                                        case DOWNLOAD:
                                            holder.asVideoHolder().videoView.pause();
                                            break;
                                        case OUT_OF_DATE:
                                            ToastUtils.showShort(requireContext(), com.mobile.boe.R.string.p_session_file_expire_tips);
                                            break;
                                        default:
                                            break;
                                    }
                                });
                        break;
                    case MESSAGE_CHAT_ONLINE_DOCUMENT:
                        // Reuses the activity's launch extras, adds whether find-in-chat is
                        // enabled, and hands the document to ChatMessageHelper.
                        Bundle bundle = requireActivity().getIntent().getExtras();
                        bundle.putBoolean("findInChat", getChatEnv().enableFindInChat());
                        ChatMessageHelper.dealWithFile(requireActivity(), iMMessage, bundle);
                        break;
                    case MESSAGE_CHAT_SHARE:
                        ChatMessageHelper.dealWithShare(requireContext(), (ElementShareInfo) iMMessage.getBodyElement());
                        break;
                    case MESSAGE_CHAT_MERGE:
                        MergeMsgListActivity.start(requireContext(), getChatEnv().getName(), iMMessage);
                        break;
                    case MESSAGE_CHAT_COCO_TASK:
                        CocoHelperKt.openCocoTask(requireActivity(), iMMessage);
                        break;
                    case MESSAGE_CHAT_RED_PACKET:
                        // The cover logo is the "name" argument when present; without a network
                        // connection only an information dialog with no cancel button is shown.
                        String coverLogo = null;
                        Bundle arguments = getArguments();
                        if (arguments != null && arguments.containsKey("name")) {
                            coverLogo = arguments.getString("name");
                        }
                        if (NetWorkUtil.isNetworkAvailable(getContext())) {
                            ChatMessageHelper.dealWithLuckMoney(requireContext(), iMMessage, coverLogo,
                                    getChatEnv().getSid(), getChatEnv().getUid(), getChatEnv().getToAppkey());
                        } else {
                            LMMessageDialog dialog = new LMMessageDialog(getActivity(), getString(com.branoro.wrap.R.string.lm_tip), getString(com.branoro.wrap.R.string.lm_network_disabled));
                            dialog.setCancelBtnText(null);
                            dialog.show();
                        }
                        break;
                    case MESSAGE_CHAT_ZOOM_CONFERENCE:
                        clickZoomVideoItem(getActivity(), holder, iMMessage);
                        break;
                    // Opens a bulletin only when the notice carries a non-empty bulletin id; the
                    // role falls back to "3" when member data is missing.
                    case MESSAGE_NOTIFICATION_GROUP_BULLETIN_ADDED:
                        ElementGroupBulletin elementGroupBulletin = (ElementGroupBulletin) iMMessage.getBodyElement();
                        if (elementGroupBulletin != null && !TextUtils.isEmpty(elementGroupBulletin.getBulletin_id())) {
                            Member member = getChatEnv().getMemberLiveData() != null ? getChatEnv().getMemberLiveData().getValue() : null;
                            GroupBulletinHelper.openBulletin(requireContext(), getChatEnv().getSid(), elementGroupBulletin.getBulletin_id(), (member == null ? "3" : member.getRole()));
                        }
                        break;
                    case MESSAGE_CHAT_VIBRATE:
                        holder.asVibrateHolder().play();
                        break;
                    // Card bubbles forward the tap to the card view's own click handling.
                    case MESSAGE_CHAT_CARD:
                    case MESSAGE_CHAT_GROUP_CARD:
                        holder.asCardHolder().msgCardView.performCardClick();
                        break;
                    case MESSAGE_CHAT_CARD_V2:
                        holder.asChatCardV2Holder().msgCardView.performCardClick();
                        break;
                    default:
                        break;
                }
            }

            // Opens the message menu except in quote preview; it returns true in every mode so the
            // long press never becomes a click.
            @Override
            public boolean onBubbleLongClick(V5ChatCellHolder holder, IMMessage iMMessage, int position) {
                if (!getChatEnv().isQuotePreview()) {
                    chatPopupMenuHelper.showMenu((BaseActivity) requireActivity(), holder, iMMessage, position);
                }
                return true;
            }

            // Tap on the extra bubble under a message. For audio it retries speech-to-text only
            // after a failure. Other messages, when TranslateHelper says they suit translation,
            // retry a failed translation, or else open a language picker that stores the chosen
            // language under "sys_translate_language" and then translates.
            @Override
            public void onExtBubbleClick(@NonNull V5ChatCellHolder holder, IMMessage iMMessage, int position) {
                if (iMMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_AUDIO) {
                    if (getChatEnv().getExtBubbleStateHelper().isFailed(iMMessage)) {
                        ChatPopupMenuHelper.SpeechToTextAction.convert((BaseActivity) requireActivity(),
                                iMMessage,
                                getChatEnv());
                    }
                } else {
                    if (mActivity != null && TranslateHelper.Companion.suit(mActivity, iMMessage)) {
                        if (getChatEnv().getExtBubbleStateHelper().isFailed(iMMessage)) {
                            ChatPopupMenuHelper.TranslateAction.translate((BaseActivity) getActivity(),
                                    iMMessage,
                                    getChatEnv());
                        } else {
                            MultiLanguageFragment.Companion.get()
                                    .setMultiType(1)
                                    .setOnItemClickListener(new MultiLanguageFragment.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(int position, @NotNull LanguageItemBean item) {
                                            ConfigBean.getInstance().config("sys_translate_language", item.getType());
                                            ChatPopupMenuHelper.TranslateAction.translate((BaseActivity) getActivity(),
                                                    iMMessage,
                                                    getChatEnv());
                                        }
                                    })
                                    .show(getFragmentManager());
                        }
                    }
                }
            }

            @Override
            public boolean onExtBubbleLongClick(V5ChatCellHolder holder, IMMessage iMMessage, int position) {
                chatPopupMenuHelper.showExtMenu((BaseActivity) getActivity(),
                        holder,
                        iMMessage,
                        position);
                return true;
            }

            // The three action buttons of the multi-select bar are all enabled exactly when at
            // least one message is selected.
            @Override
            public void onCheckChange(Set<IMMessage> selected, boolean isFirst) {
                if (getActivity() instanceof V5ChatActivity) {
                    boolean selectedEmpty = selected.isEmpty();
                    ((V5ChatActivity) getActivity()).setMessageMoreLayoutEnable(
                            !selectedEmpty,
                            !selectedEmpty,
                            !selectedEmpty);
                }
            }

            @Override
            public void onFileLeftClick(@NonNull IMMessage message) {
                ChatHelper.clickOnlineDoc((BaseActivity) requireActivity(), message);
            }

            @Override
            public void onHasRead(IMMessage iMMessage, int count) {
            }

            // Opens a file preview with the activity's extras plus find-in-chat, the chat name,
            // the group flag and the peer uid.
            @Override
            public void onFileRightClick(@NonNull IMMessage message) {
                Bundle bundle = requireActivity().getIntent().getExtras();
                bundle.putBoolean("findInChat", getChatEnv().enableFindInChat());
                bundle.putString("chatName", getChatEnv().getName());
                bundle.putBoolean("isGroupChat", getChatEnv().isGroupChat());
                bundle.putString("toUid", getChatEnv().getUid());
                ChatHelper.previewFile(message, (BaseActivity) requireActivity(), bundle);
            }

            // Left and right taps on an online file both open it; they differ only in the boolean
            // passed to openOnlineWps.
            @Override
            public void onOnLineWpsLeftClick(@NonNull IMMessage message, String module) {
                GroupFileHelper.openOnlineWps((BaseActivity) requireActivity(), message, true, "online-file");
            }

            @Override
            public void onOnLineWpsRightClick(@NonNull IMMessage message, String module) {
                GroupFileHelper.openOnlineWps((BaseActivity) requireActivity(), message, false, "online-file");
            }

            // An image inside rich text opens the viewer for that image, keyed by the view's tag
            // as taskId, and only when the app has file permission. A quote block opens a new chat
            // activity in quote-preview mode for this message, with find-in-chat disabled.
            @Override
            public void onRichTextClick(View view, IMMessage iMMessage, int position) {
                if (view instanceof ImageView) {
                    if (ConnectApplication.getInstance().hasFilePermission()) {
                        refreshPreImage(iMMessage);
                        previewImage(view, McUri.toImUri(iMMessage).appendQueryParameter("thum", "1")
                                .appendQueryParameter("taskId", view.getTag().toString()).build().toString());
                    }
                } else {
                    if (view instanceof RichQuoteTextLayout) {
                        // The peer is the recipient when this user sent the message and the sender
                        // otherwise; the app key is chosen the same way.
                        Intent intent = V5ChatActivity.intent(getContext())
                                .sid(getChatEnv().getSid())
                                .name(view.getContext().getString(com.mobile.boe.R.string.p_favorites_merge_msg_list_title))
                                .uid(iMMessage.isSender() ? iMMessage.getToId() : iMMessage.getFId())
                                .appkey(iMMessage.isSender() ? iMMessage.getApp_key() : iMMessage.getfApp())
                                .msg(iMMessage)
                                .disableFindInChat(true)
                                .rollback(2)
                                .get();
                        intent.putExtra("previewQuote", true);
                        startActivity(intent);
                    }
                }
            }

            // Tap on a row's status button. While an audio clip is playing with a changed play
            // mode, the tap only switches the play mode. A failed send or upload is retried;
            // otherwise, on a received image the tap reloads it.
            @Override
            public void onTipsBtnClick(V5ChatCellHolder holder, IMMessage iMMessage, int position) {
                if (holder.innerHolder instanceof V5ChatCellHolder.AudioHolder && ((V5ChatCellHolder.AudioHolder) holder.innerHolder).audioView.isShowModeChanged()) {
                    boolean isPlaying = ((V5ChatCellHolder.AudioHolder) holder.innerHolder).audioView.isPlaying();
                    if (isPlaying) {
                        ((V5ChatCellHolder.AudioHolder) holder.innerHolder).audioView.switchPlayMode();
                        return;
                    }
                }
                IMMessage.DeliveryState deliveryState = iMMessage.getDeliveryStateType();
                if (deliveryState == IMMessage.DeliveryState.MSG_SEND_FAILED || deliveryState == IMMessage.DeliveryState.FILE_UPLOAD_FAILED) {
                    // The in-progress state is set only long enough for refreshSendStatus to draw
                    // it; the message object is put back to its failed state before the resend or
                    // the online-document call.
                    if (deliveryState == IMMessage.DeliveryState.MSG_SEND_FAILED) {
                        iMMessage.setMsgDeliveryState(IMMessage.DeliveryState.MSG_SENDING.getState());
                    }
                    if (deliveryState == IMMessage.DeliveryState.FILE_UPLOAD_FAILED) {
                        iMMessage.setMsgDeliveryState(IMMessage.DeliveryState.FILE_UPLOADING.getState());
                    }
                    mChatAdapter.refreshSendStatus(holder, iMMessage);
                    iMMessage.setMsgDeliveryState(deliveryState.getState());
                    if (iMMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_ONLINE_DOCUMENT) {
                        OnlineDocLauncher.INSTANCE.openOnlineDoc(requireContext(),
                                getChatEnv().getSid(),
                                getChatEnv().getUid(),
                                getChatEnv().getToAppkey(),
                                getChatEnv().isGroupChat(),
                                getChatEnv().getName(),
                                iMMessage);
                    } else {
                        // Resend runs on the io scheduler; if it errors, the row is marked failed
                        // again and redrawn on the main thread.
                        ChatBean.getInstance().reSend(requireContext(), iMMessage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnError(throwable -> {
                            iMMessage.setMsgDeliveryState(IMMessage.DeliveryState.MSG_SEND_FAILED.getState());
                            mChatAdapter.refreshSendStatus(holder, iMMessage);
                        }).subscribe();
                    }
                } else if (!iMMessage.isSender()) {
                    if (holder.innerHolder instanceof V5ChatCellHolder.ImageHolder) {
                        ((V5ChatCellHolder.ImageHolder) holder.innerHolder).reload();
                    }
                }
            }

            @Override
            public void onReadStateClick(int readNumber, int unReadNumber, IMMessage message) {
                Intent intent = new Intent(V5ChatFragment.this.getContext(), MessageReadStateActivityV5.class);
                intent.putExtra("msgId", message.getMid());
                startActivity(intent);
            }

            // An avatar whose app key matches the configured group-assistant key first asks the
            // server whether the assistant is still active: a successful "false" shows a
            // removed-assistant dialog, and any other result, including an error, opens the
            // assistant detail page. Other avatars open the contact card.
            @Override
            public void onAvatarClick(View v, IMMessage iMMessage, int position) {
                if (StringUtils.getStringByName(v.getContext(), "group_assistant_app_key").equals(iMMessage.getfApp())) {
                    MrmSdk.Companion.getInstanceLazy().getRestClient(v.getContext())
                            .checkAssistantStatus(iMMessage.getSId(), iMMessage.getFId(), "YOUR_ASSISTANT_APP_ID")
                            .subscribeOn(Schedulers.io())
                            .compose(new ResultTransformer<>())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Result<Boolean>>() {
                                @Override
                                public void accept(Result<Boolean> result) throws Exception {
                                    if (result.isSuccess() && !result.getData()) {
                                        View view = LayoutInflater.from(getContext()).inflate(com.mobile.boe.R.layout.group_assistant_remove_role_dialog, null);
                                        TextView btn = view.findViewById(com.mobile.boe.R.id.dialog_confirm);
                                        TextView tv = view.findViewById(com.mobile.boe.R.id.dialog_tv);
                                        tv.setText(getResources().getString(com.mobile.boe.R.string.p_session_group_assistant_removed));
                                        final AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), com.mobile.boe.R.style.InputDialog);
                                        builder.setView(view);
                                        final AlertDialog dialog = builder.create();
                                        dialog.setCanceledOnTouchOutside(false);
                                        dialog.show();
                                        btn.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                                dialog.dismiss();
                                                NBSActionInstrumentation.onClickEventExit();
                                            }
                                        });
                                    } else {
                                        GroupAssistantDetailActivity.Companion.startGroupAssistantDetailActivity(requireContext(), iMMessage.getFId(), iMMessage.getSId(), iMMessage.getFName(), false);
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    GroupAssistantDetailActivity.Companion.startGroupAssistantDetailActivity(requireContext(), iMMessage.getFId(), iMMessage.getSId(), iMMessage.getFName(), false);
                                }
                            });
                    return;
                }
                Intent intent = new Intent(getContext(), V5VCardActivity.class);
                intent.putExtra("uid", iMMessage.getFId());
                intent.putExtra("appkey", iMMessage.getfApp());
                startActivity(intent);
            }

            // Long-pressing a group member's avatar inserts an @ reminder for them. It skips
            // roaming, quote preview, one's own avatar and senders from other apps, except empty
            // app keys, this app's key or the assistant key. When it acts it returns true and sets
            // skipTouch so the keyboard stays open.
            @Override
            public boolean onAvatarLongClick(View v, IMMessage iMMessage, int position) {
                if (getChatEnv().isRoaming() || getChatEnv().isQuotePreview()) {
                    return false;
                }

                String assistantAppKey = StringUtils.getStringByName(v.getContext(), "group_assistant_app_key");

                if (getChatEnv().isGroupChat()
                        && !TextUtils.equals(MucSdk.uid(), iMMessage.getFId())
                        && (TextUtils.isEmpty(iMMessage.getfApp())
                        || TextUtils.equals(MucSdk.appKey(), iMMessage.getfApp())
                        || assistantAppKey.equals(iMMessage.getfApp()))) {
                    skipTouch = true;
                    getChatEnv().addRemind(iMMessage.getFId(), iMMessage.getfApp(), iMMessage.getFName());
                    return true;
                }
                return false;
            }

            // A card URL carrying mc_widget_identifier opens the matching plugin page with extras
            // for session id, id and team role; any other URL opens as a web page. Cards without a
            // URL do nothing.
            @Override
            public void onMsgCardClick(View v, IMMessage message, ElementMsgCard data) {
                if (TextUtils.isEmpty(data.getUrl())) {
                    return;
                }

                URLParser parser = new URLParser(data.getUrl());
                String identifier = parser.getParam("mc_widget_identifier");
                String id = parser.getParam("id");
                if (!TextUtils.isEmpty(identifier)) {
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("sId", getChatEnv().getSid());
                        obj.put("id", id);
                        obj.put("mc_widget_identifier", identifier);
                        Member member = getChatEnv().getMemberLiveData() == null ? null : getChatEnv().getMemberLiveData().getValue();
                        // Team role 2 for a group member, 1 for the owner, 0 otherwise; the member
                        // check comes first, so a member that reports both gets 2.
                        if (member != null && member.isGroupMember()) {
                            obj.put("teamRole", 2);
                        } else if (member != null && member.isOwner()) {
                            obj.put("teamRole", 1);
                        } else {
                            obj.put("teamRole", 0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    PluginBean.getInstance(getChatEnv().getContext()).setExtras(identifier, obj);
                    WebHelper.intent(v.getContext()).identifier(identifier).from(From.MAIN).title(data.getTitle()).start();
                } else {
                    WebHelper.intent(v.getContext()).url(data.getUrl()).from(From.WEB).title(data.getTitle()).start();
                }
            }

            // Both card-v2 handlers pass the session id and the current member (null if not
            // loaded) to MsgCardClickManager; one handles a button, the other the whole card.
            @Override
            public void onMsgCardV2ButtonClick(View v, IMMessage message, ElementChatCardV2 data, ElementCardItemButton btnItem) {
                MsgCardClickManager.ClickDataModel mClickDataModel = new MsgCardClickManager.ClickDataModel();
                mClickDataModel.setSid(getChatEnv().getSid());
                mClickDataModel.setMember(getChatEnv().getMemberLiveData() == null ? null : getChatEnv().getMemberLiveData().getValue());
                MsgCardClickManager.INSTANCE.dealButtonElementClick(getChatEnv().getContext(), mClickDataModel, data, btnItem);
            }

            @Override
            public void onMsgCardV2Click(View v, IMMessage message, ElementChatCardV2 data) {
                MsgCardClickManager.ClickDataModel mClickDataModel = new MsgCardClickManager.ClickDataModel();
                mClickDataModel.setSid(getChatEnv().getSid());
                mClickDataModel.setMember(getChatEnv().getMemberLiveData() == null ? null : getChatEnv().getMemberLiveData().getValue());
                MsgCardClickManager.INSTANCE.dealWholeCardClick(getChatEnv().getContext(), mClickDataModel, data);
            }

            // Layout 0 toggles the topic subscription in the background and layout 2 opens the
            // topic screen; any other layout value is ignored.
            @Override
            public void onMsgTopicClick(View v, IMMessage message, TopicInfo data, int layout) {
                if (layout == 0) {
                    TopicHelper.getInstance().subscribeGroupTopic(message.getSId(), data.getTopicId(), !data.isSubscribed())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe();
                } else if (2 == layout) {
                    MessageManager.get().syncWithTopicReply(data.getTopicId());
                    Bundle bundle = requireActivity().getIntent().getExtras();
                    EntryTopicAbilityActivity
                            .start(getActivity(),
                                    message.getSId(),
                                    data.getTopicId(),
                                    getChatEnv().getName(),
                                    message,
                                    getChatEnv(),
                                    bundle == null ? new Bundle() : bundle);

                }
            }
        });
        chatListView.setAdapter(mChatAdapter);
        mOnScrollListener = new RecyclerView.OnScrollListener() {
            // Marks adapter rows start..end read, with end clamped to the list size. Example: 10
            // messages, start 7, end 12 → s = min(10, 13) = 10 → subList(7, 10). Negative
            // positions, such as NO_POSITION on an empty layout, are ignored.
            private void setHasRead(int start, int end) {
                if (start >= 0 && end >= 0 && end >= start) {
                    int size = mChatAdapter.getMsgList().size();
                    int s = Math.min(mChatAdapter.getMsgList().size(), end + 1);
                    if (size >= start && start <= s) {
                        setMsgHasRead(mChatAdapter.getMsgList().subList(start, s), true);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Once scrolling stops on a non-empty list, it marks the visible rows read and
                // then updates the three tips.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mChatAdapter.getItemCount() > 0) {
                    int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
                    setHasRead(firstVisible, lastVisible);

                    // The new-message tip goes away once the last row has been bound, meaning the
                    // user has reached the bottom.
                    if (chatNewMsgLayout.getVisibility() == View.VISIBLE && mChatAdapter.getItemCount() - 1 == mChatAdapter.getLastBindPosition()) {
                        hideNewMsgTip();
                    }

                    // The unread tip goes away once the first visible row is at or before the
                    // oldest unread message by timestamp.
                    if (chatUnreadLayout.getVisibility() == View.VISIBLE && null != firstUnReadMsg
                            && firstVisible > -1 && mChatAdapter.getItem(firstVisible).getTimestamp() <= firstUnReadMsg.getTimestamp()) {
                        hideUnreadTip();
                    }
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int itemCount = layoutManager.getItemCount();
                    // The jump-to-bottom button shows when more than 10 rows lie below the view.
                    // Example: 100 rows, last visible 89 → 89 ≥ 90 is false → show; at 90 → hide.
                    // It also stays hidden while the new-message tip is showing, so the two are
                    // never visible together.
                    boolean lastVis = layoutManager.findLastVisibleItemPosition() >= (itemCount - 10);
                    if (lastVis || chatNewMsgLayout.getVisibility() == View.VISIBLE) {
                        hideNewMsgNewTip();
                    } else {
                        showNewMsgNewTip();
                    }
                }

                // After any scroll settles, flashes the located message if its row is now laid out
                // and then clears locationMsg; otherwise it stays set for a later pass.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (locationMsg != null) {
                        RecyclerView.ViewHolder holder = chatListView.findViewHolderForLayoutPosition(mChatAdapter.findItemPosition(locationMsg));
                        if (holder != null) {
                            flashMsg(holder);
                            locationMsg = null;
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // No paging or read marking while the image viewer is marked open, so the list
                // does not shift under the viewer's return transition.
                if (getActivity() instanceof V5ChatActivity && ((V5ChatActivity) getActivity()).isPreviewImage) {
                    return;
                }
                // Scrolling up with one of the first 5 rows visible loads an older page, unless
                // scrollUpTo has just set the one-shot skip flag.
                if (dy < 0) {
                    if (linearLayoutManager.findFirstVisibleItemPosition() < 5) {
                        if (skipUpLoadMore) {
                            skipUpLoadMore = false;
                        } else {
                            getIMMessageList(UP_LOAD_MORE);
                        }
                    }
                }

                int itemCount = mChatAdapter.getItemCount();
                // Roaming also pages forward when fewer than 5 rows remain below the last visible
                // one.
                if (getChatEnv().isRoaming()) {
                    if (dy > 0) {
                        if (itemCount - linearLayoutManager.findLastVisibleItemPosition() < 5) {
                            getIMMessageList(DOWN_LOAD_MORE);
                        }
                    }
                }

                if (itemCount <= 0) {
                    return;
                }

                // if not scrolling
                if (dy == 0 && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
                    setHasRead(firstVisible, lastVisible);

                    if (locationMsg != null) {
                        int pos = mChatAdapter.findItemPosition(locationMsg);
                        // If the target lies above the view, or is a card-v2 message, scrolling is
                        // deferred to an idle handler so it runs after this layout pass; otherwise
                        // the row is on screen and is flashed now.
                        if (pos < firstVisible || locationMsg.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_CARD_V2) {
                            Looper.myQueue().addIdleHandler(() -> {
                                scrollUpTo(pos);
                                return false;
                            });
                        } else {
                            RecyclerView.ViewHolder holder = chatListView.findViewHolderForLayoutPosition(pos);
                            if (holder != null) {
                                flashMsg(holder);
                                locationMsg = null;
                            }
                        }
                    } else {
                        fetchAtMsg();
                    }

                }
                if (chatNewMsgLayout.getVisibility() == View.VISIBLE) {
                    // Rows below the last bound one count as unread. Example: 50 rows with the
                    // last bound at 44 → 50 − 1 − 44 = 5 → "5". Above 99 it shows "99+", and at 0
                    // the tip hides.
                    int unReadCount = mChatAdapter.getItemCount() - 1 - mChatAdapter.getLastBindPosition();
                    if (unReadCount > 0) {
                        chatNewMsgTv.setText(unReadCount > 99 ? "99+" : String.valueOf(unReadCount));
                    } else {
                        hideNewMsgTip();
                    }
                }
            }
        };

        chatListView.addOnScrollListener(mOnScrollListener);
        // Each tap on the @-me tip jumps to the next remaining mention and removes it from the
        // list. The first jump scrolls up from the bottom and later ones scroll down, so the code
        // expects each later entry to lie below the one before. The tip slides out when the list
        // is empty.
        chatTipsLayout.setOnClickListener(new View.OnClickListener() {
            // Per-listener state: true until the first tap, so only the first jump uses
            // scrollUpTo.
            public boolean first = true;

            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (null != atMeMsgList && !atMeMsgList.isEmpty()) {
                    IMMessage message = atMeMsgList.remove(0);
                    if (first) {
                        first = false;
                        scrollUpTo(mChatAdapter.findItemPosition(message));
                    } else {
                        scrollDownTo(mChatAdapter.findItemPosition(message));
                    }
                }

                if (null != atMeMsgList && atMeMsgList.isEmpty()) {
                    view.startAnimation(AnimationUtils.loadAnimation(getContext(), com.galmelix.base.R.anim.slide_out_right));
                    view.setVisibility(View.GONE);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        chatUnreadLayout.setOnClickListener((v) -> {
            // Jumps to the first unread row: item count minus unread count, floored at 0. Example:
            // 40 rows, 25 unread → row 15.
            scrollUpTo(Math.max(0, mChatAdapter.getItemCount() - getChatEnv().getUnReadCount()));
            hideUnreadTip();
        });
        chatNewMsgLayout.setOnClickListener((v) -> {
            scrollToBottom();
            hideNewMsgTip();
        });
        chatBottomMsgLayout.setOnClickListener((v) -> {
            scrollToBottom();
            hideNewMsgNewTip();
        });
        // Live updates are wired only in a normal chat; roaming and quote preview show a fixed
        // list. Each listener is registered with the fragment's lifecycle.
        if (!getChatEnv().isRoaming() && !getChatEnv().isQuotePreview()) {
            MIMClient.registerListener(getLifecycle(), new NonTraceMessageListener() {
                // When a non-trace message is reported read, its row is redrawn; for a non-trace
                // image the viewer opens as well, using the row's image view when the row is on
                // screen and null when it is not.
                @Override
                public void read(@NotNull IMMessage iMMessage) {
                    int n = mChatAdapter.findItemPositionFromEnd(iMMessage);
                    mChatAdapter.notifyItemChanged(n);
                    RecyclerView.ViewHolder holder = chatListView.findViewHolderForAdapterPosition(n);
                    ImageView image = holder != null ? (ImageView) holder.itemView.findViewById(com.galmelix.base.R.id.image) : null;
                    if (iMMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_NON_TRACE_IMAGE) {
                        refreshPreImage(iMMessage);
                        ImageViewerActivity.previewImage(V5ChatFragment.this,
                                image,
                                iMMessage,
                                true);
                    }
                }
            });

            MIMClient.registerListener(getLifecycle(), new MessageListener() {
                @Override
                public void roamingSyncDone() {
                    V5ChatFragment.this.roamingSyncDone();
                }

                @Override
                public void hasRead(String... sids) {

                }

                @Override
                public void clear(String sid) {
                    // A clear for this session empties the adapter's list in place and redraws
                    // everything.
                    if (TextUtils.equals(sid, getChatEnv().getSid())) {
                        mChatAdapter.getMsgList().clear();
                        mChatAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void readStatusChange(IMMessage iMMessage) {
                    // Read-receipt change. Invisible messages (visible == 0) are ignored. The row
                    // is updated at once when resumed, or buffered with batchUpdate for onResume
                    // to apply.
                    if (iMMessage != null && iMMessage.getVisible() != 0) {
                        ImMessageFileHelper.serial(iMMessage);
                        runOnUiThread(() -> {
                            if (TextUtils.equals(iMMessage.getSId(), getChatEnv().getSid())) {
                                if (isResumed()) {
                                    mChatAdapter.updateReadStatus(iMMessage);
                                } else {
                                    mChatAdapter.batchUpdate(iMMessage);
                                }
                            }
                        });
                    }
                }

                @Override
                public void sending(IMMessage iMMessage) {
                    // Handles a message being sent, and also serves notify and beforeSend. A
                    // visible message for this session updates its row when already listed or is
                    // appended otherwise. For an invisible message, only a deleted-topic-reply
                    // notice matters: it refreshes that topic's row.
                    if (iMMessage != null && iMMessage.getVisible() != 0) {
                        ImMessageFileHelper.serial(iMMessage);
                        runOnUiThread(() -> {
                            if (TextUtils.equals(iMMessage.getSId(), getChatEnv().getSid())) {
                                if (mChatAdapter.contains(iMMessage)) {
                                    mChatAdapter.update(iMMessage);
                                    if (iMMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_ZOOM_MEETING_START || iMMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_ZOOM_MEETING_END) {
                                        refreshZoomStatus();
                                    }
                                    MLog.d(iMMessage);
                                } else {
                                    mChatAdapter.add(iMMessage);
                                    MLog.d(iMMessage);
                                }
                            }
                        });
                    } else {
                        if (iMMessage.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_DEL_TOPIC_REPLY) {
                            String topicId = TopicAnalysisUtil.messageHandleTopic(iMMessage);
                            if (!TextUtils.isEmpty(topicId)) {
                                runOnUiThread(() -> mChatAdapter.topicUpdate(topicId));
                            }
                        }
                    }
                }

                @Override
                public void notify(IMMessage iMMessage) {
                    sending(iMMessage);
                }

                // A reply-sticker notice only updates a row that is already listed, with payload
                // 1024 so the adapter redraws the sticker layout.
                @Override
                public void onReceiveReplyStickerNotice(@NonNull IMMessage msg) {
                    if (msg.getVisible() == 0) {
                        return;
                    }
                    ImMessageFileHelper.serial(msg);
                    runOnUiThread(() -> {
                        if (TextUtils.equals(msg.getSId(), getChatEnv().getSid())
                                && mChatAdapter.contains(msg)) {
                            mChatAdapter.update(msg, 1024);
                            if (msg.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_ZOOM_MEETING_START
                                    || msg.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_ZOOM_MEETING_END) {
                                refreshZoomStatus();
                            }
                            MLog.d(msg);
                        }
                    });
                }

                // Only sets the local read flag and redraws nothing. With message ids and no
                // session ids, only those messages are marked; when the session ids include this
                // session, every listed message is marked.
                @Override
                public void mineRead(String[] mids, String[] sids) {
                    if ((sids == null || sids.length == 0) && mids != null && mids.length > 0) {
                        for (IMMessage iMMessage : mChatAdapter.getMsgList()) {
                            if (Arrays.asList(mids).contains(iMMessage.getMid())) {
                                iMMessage.setIsLocalRead(1);
                            }
                        }
                        return;
                    }
                    if (sids != null && Arrays.asList(sids).contains(getChatEnv().getSid())) {
                        for (IMMessage iMMessage : mChatAdapter.getMsgList()) {
                            iMMessage.setIsLocalRead(1);
                        }
                    }
                }

                // Handles a batch of incoming messages for this session. New ones are queued with
                // batchAdd and known ones with batchUpdate; a single doBatchAdd and doBatchUpdate
                // on the UI thread then applies the whole batch.
                @Override
                public void received(List<IMMessage> iMMessages) {
                    for (IMMessage iMMessage : iMMessages) {
                        if (null != iMMessage && !TextUtils.isEmpty(iMMessage.getSId()) && TextUtils.equals(iMMessage.getSId(), getChatEnv().getSid())) {
                            ImMessageFileHelper.serial(iMMessage);
                            if (!mChatAdapter.contains(iMMessage)) {
                                // A member-info change reloads that member in the background and
                                // updates their nickname on every row.
                                if (iMMessage.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_MEMBER_INFO_CHANGED) {
                                    Observable.fromCallable(() -> GroupManager.get().getMember(getChatEnv().getSid(), iMMessage.getFId(), iMMessage.getfApp(), DataFetchType.LOCAL_REMOTE))
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .compose(bindToLifecycle())
                                            .doOnError(MLog::e)
                                            .subscribe(member -> mChatAdapter.updateNickName(member.getAccount(), member.getNick_in_team()));
                                }
                                // Topic notices are handled by type. A cancelled topic removes its
                                // rows, and a deleted reply is passed to TopicAnalysisUtil. A
                                // reply to a topic is shown only if the user subscribes to the
                                // topic, and is otherwise marked invisible in storage. Subscribe
                                // and unsubscribe notices are never added as rows.
                                if (iMMessage.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_TOPIC_MSG_CANCEL) {
                                    String topicId = TopicAnalysisUtil.messageHandleTopic(iMMessage);
                                    if (!TextUtils.isEmpty(topicId)) {
                                        runOnUiThread(() -> mChatAdapter.topicDelete(topicId));
                                    }
                                } else if (iMMessage.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_DEL_TOPIC_REPLY) {
                                    TopicAnalysisUtil.deleteTopicHandleMsg(iMMessage);
                                } else if (TopicAnalysisUtil.isReplyTopicWithMessage(iMMessage)) {
                                    TopicHelper.getInstance().updateGroupTopic(TopicAnalysisUtil.messageHandleTopic(iMMessage), iMMessage)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(topicInfo -> {
                                                if (topicInfo != null) {
                                                    if (!topicInfo.isSubscribed()) {
                                                        try {
                                                            MessageManager.get().updateVisible(iMMessage.getMid(), 0);
                                                        } catch (Exception e) {
                                                            LogManager.get().e(e);
                                                        }
                                                    } else {
                                                        mChatAdapter.batchAdd(iMMessage);
                                                    }
                                                }
                                            });
                                } else if (iMMessage.getMessageSubType() != MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_TOPIC_SUBSCRIBE
                                        && iMMessage.getMessageSubType() != MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_TOPIC_SUBSCRIBE_CANCEL) {
                                    mChatAdapter.batchAdd(iMMessage);
                                }
                                // Messages that change a topic's display refresh that topic's rows
                                // in addition to being added.
                                if (TopicAnalysisUtil.isChangeUIWithMessage(iMMessage)) {
                                    String topicId = TopicAnalysisUtil.messageHandleTopic(iMMessage);
                                    if (!TextUtils.isEmpty(topicId)) {
                                        runOnUiThread(() -> mChatAdapter.topicUpdate(topicId));
                                    }
                                }
                                if (getContext() != null) {
                                    EffectsBean.INSTANCE.makeEffectFilter(getContext(), iMMessage);
                                }
                            } else {
                                mChatAdapter.batchUpdate(iMMessage);
                            }
                            if (iMMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_ZOOM_MEETING_START
                                    || iMMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_ZOOM_MEETING_END) {
                                refreshZoomStatus();
                            }
                            // Pinned-message notices keep TopMessageHelper's record in step,
                            // whether or not the message was already listed.
                            if (iMMessage.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOP_MESSAGE) {
                                TopMessageHelper.addTopMsg(iMMessage, true);
                            }
                            if (iMMessage.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOP_MESSAGE_REMOVED) {
                                TopMessageHelper.delTopMsg(iMMessage);
                            }
                        }
                    }
                    // Runs once per batch, after the loop, so the adapter applies all queued adds
                    // and updates together.
                    runOnUiThread(() -> {
                        mChatAdapter.doBatchAdd();
                        mChatAdapter.doBatchUpdate();
                    });
                }

                @Override
                public void sendFailed(IMMessage iMMessage, String code, String desc) {
                    // A failed send updates only the send status of a visible message in this
                    // session.
                    if (iMMessage != null && iMMessage.getVisible() != 0 && TextUtils.equals(iMMessage.getSId(), getChatEnv().getSid())) {
                        ImMessageFileHelper.serial(iMMessage);
                        runOnUiThread(() -> mChatAdapter.updateSendStatus(iMMessage));
                    }
                }

                @Override
                public void beforeSend(IMMessage iMMessage, Throwable throwable) {
                    sending(iMMessage);
                }

                // Handles a completed send. For a message already listed: topic rows refresh, an
                // unsubscribed topic reply is hidden both on the object and in storage, and the
                // row is updated at once or buffered, depending on whether the fragment is
                // resumed. A message not yet listed goes through the same topic rules as received
                // messages before being added. Pinned-message and deleted-reply bookkeeping then
                // runs for any visible message.
                @Override
                public void sendSuccess(IMMessage iMMessage) {
                    if (null != iMMessage && iMMessage.getVisible() != 0) {
                        ImMessageFileHelper.serial(iMMessage);
                        runOnUiThread(() -> {
                            if (getChatEnv() != null && TextUtils.equals(iMMessage.getSId(), getChatEnv().getSid())) {
                                if (mChatAdapter.contains(iMMessage)) {
                                    if (TopicAnalysisUtil.isChangeUIWithMessage(iMMessage)) {
                                        String topicId = TopicAnalysisUtil.messageHandleTopic(iMMessage);
                                        if (!TextUtils.isEmpty(topicId)) {
                                            mChatAdapter.topicUpdate(topicId);
                                        }
                                    }
                                    if (TopicAnalysisUtil.isReplyTopicWithMessage(iMMessage)) {
                                        TopicHelper.getInstance().updateGroupTopic(TopicAnalysisUtil.messageHandleTopic(iMMessage), iMMessage).subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(topicInfo -> {
                                                    if (topicInfo != null) {
                                                        if (!topicInfo.isSubscribed()) {
                                                            try {
                                                                iMMessage.setVisible(0);
                                                                MessageManager.get().updateVisible(iMMessage.getMid(), 0);
                                                            } catch (Exception e) {
                                                                LogManager.get().e(e);
                                                            }
                                                        }
                                                    }
                                                });
                                    }
                                    if (isResumed()) {
                                        mChatAdapter.updateBySuccess(iMMessage);
                                    } else {
                                        mChatAdapter.batchUpdate(iMMessage);
                                    }
                                } else {
                                    if (iMMessage.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_TOPIC_MSG_CANCEL) {
                                        String topicId = TopicAnalysisUtil.messageHandleTopic(iMMessage);
                                        if (!TextUtils.isEmpty(topicId)) {
                                            runOnUiThread(() -> mChatAdapter.topicDelete(topicId));
                                        }
                                    } else if (TopicAnalysisUtil.isReplyTopicWithMessage(iMMessage)) {
                                        TopicHelper.getInstance().updateGroupTopic(TopicAnalysisUtil.messageHandleTopic(iMMessage), iMMessage).subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(topicInfo -> {
                                                    if (topicInfo != null) {
                                                        if (!topicInfo.isSubscribed()) {
                                                            try {
                                                                MessageManager.get().updateVisible(iMMessage.getMid(), 0);
                                                            } catch (Exception e) {
                                                                LogManager.get().e(e);
                                                            }
                                                        } else {
                                                            mChatAdapter.batchAdd(iMMessage);
                                                        }
                                                    }
                                                });
                                    } else {
                                        if (iMMessage.getMessageSubType() != MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_TOPIC_SUBSCRIBE
                                                && iMMessage.getMessageSubType() != MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_TOPIC_SUBSCRIBE_CANCEL) {
                                            mChatAdapter.add(iMMessage);
                                        }
                                    }
                                }
                                if (getContext() != null) {
                                    EffectsBean.INSTANCE.makeEffectFilter(getContext(), iMMessage);
                                }
                            }
                        });
                        if (iMMessage.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOP_MESSAGE) {
                            TopMessageHelper.addTopMsg(iMMessage, true);
                        }
                        if (iMMessage.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOP_MESSAGE_REMOVED) {
                            TopMessageHelper.delTopMsg(iMMessage);
                        }
                        if (iMMessage.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_DEL_TOPIC_REPLY) {
                            TopicAnalysisUtil.deleteTopicHandleMsg(iMMessage);
                        }
                        mChatAdapter.doBatchUpdate();
                    } else {
                        if (iMMessage.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_DEL_TOPIC_REPLY) {
                            String topicId = TopicAnalysisUtil.messageHandleTopic(iMMessage);
                            if (!TextUtils.isEmpty(topicId)) {
                                runOnUiThread(() -> mChatAdapter.topicUpdate(topicId));
                            }
                        }
                    }
                }
            });

            // The join notice is shown only when the current user owns the team, and updates or
            // adds the row for this session.
            MIMClient.registerListener(getLifecycle(), new TeamListener() {
                @Override
                public void p2pJoined(TeamInfo team, IMMessage msg) {
                    if (TextUtils.equals(team.getOwner(), MucSdk.uid()) && null != msg && msg.getVisible() != 0) {
                        ImMessageFileHelper.serial(msg);
                        runOnUiThread(() -> {
                            if (TextUtils.equals(msg.getSId(), getChatEnv().getSid())) {
                                if (mChatAdapter.contains(msg)) {
                                    mChatAdapter.update(msg);
                                } else {
                                    mChatAdapter.add(msg);
                                }
                            }
                        });
                    }
                }
            });

            // Any avatar change redraws every row with payload 128 rather than searching for that
            // account's rows.
            MIMClient.listener(new UserListener() {
                @Override
                public void avatarChange(String account) {
                    mChatAdapter.notifyItemRangeChanged(0, mChatAdapter.getItemCount(), 128);
                }
            }).lifecycle(getLifecycle()).register();

            // The sync-tip fragment is added in the tooltips container but capped at STARTED, so
            // it never reaches RESUMED.
            mSyncTipFragment = RoamingSyncTipFragment.newInstance(getChatEnv().getSid());
            requireFragmentManager()
                    .beginTransaction()
                    .add(com.mobile.boe.R.id.chat_tooltips_layout, mSyncTipFragment)
                    .setMaxLifecycle(mSyncTipFragment, Lifecycle.State.STARTED)
                    .commit();
        }

        // Recall handling is registered in every mode, so recalled messages update even in roaming
        // and quote preview.
        MIMClient.registerListener(getLifecycle(), new MessageListener() {
            // Rebinds every visible row, not only the recalled ones, so other visible rows that
            // show a recalled message are redrawn too.
            private void checkQuoteRecall() {
                int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
                int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
                if (firstVisible > -1) {
                    mChatAdapter.notifyItemRangeChanged(firstVisible, lastVisible - firstVisible + 1);
                }
            }

            @Override
            public void recall(List<IMMessage> iMMessages) {
                // For each recalled message: queue a row update and, if it was pinned, drop the
                // local pin record; when the current user sent it, the server is also asked to
                // remove the pin. Any open menu for that message is dismissed.
                for (IMMessage iMMessage : iMMessages) {
                    mChatAdapter.batchUpdate(iMMessage);
                    QueryTopMessageBean messageBean = TopMessageHelper.containsTopMessage(iMMessage);
                    if (messageBean != null) {
                        if (iMMessage.isSender()) {
                            TopMessageHelper.getInstance()
                                    .removedGroupTopMessage(messageBean.getPid())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe();
                        }
                        TopMessageHelper.delTopMessage(iMMessage.getSId(), iMMessage.getMid());
                    }
                    chatPopupMenuHelper.dismissMenu((BaseActivity) requireActivity(), iMMessage);
                }
                checkQuoteRecall();
                mChatAdapter.doBatchUpdate();
            }
        });
        // The "syncRemote" extra is cleared before syncing, so a recreated fragment in the same
        // activity loads locally instead of syncing again.
        if (getActivity().getIntent().getBooleanExtra("syncRemote", false)) {
            getActivity().getIntent().putExtra("syncRemote", false);
            syncRemoteMsg();
        } else {
            getIMMessageList(IDLE);
        }
        // Download and upload progress events update the progress of a listed message. Images and
        // non-trace images are skipped unless the file is a local chat file. ERROR resets progress
        // to 0, PROCESS copies the task's progress, and DONE sets it to 1.
        RxBus.getDefault().toObservable(IMFileEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(imFileEvent -> {
                    if (imFileEvent.getRequest().getTag() instanceof IMMessage) {
                        IMMessage msg = (IMMessage) imFileEvent.getRequest().getTag();
                        if (ImMessageFileHelper.isLocalChatFile(msg) || (msg.getMessageSubType() != MessageType.SubType.MESSAGE_CHAT_IMAGE && msg.getMessageSubType() != MessageType.SubType.MESSAGE_CHAT_NON_TRACE_IMAGE)) {
                            if (mChatAdapter.contains(msg)) {
                                switch (imFileEvent.getState()) {
                                    case ERROR:
                                        msg.setProcess(0);
                                        mChatAdapter.updateProgress(msg);
                                        break;
                                    case PROCESS:
                                        msg.setProcess(imFileEvent.getImFileTask().getProcess());
                                        mChatAdapter.updateProgress(msg);
                                        break;
                                    case DONE:
                                        msg.setProcess(1);
                                        mChatAdapter.updateProgress(msg);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                }, MLog::e);
        // Starts the 500 ms timer that checks whether re-edit has expired on visible recalled
        // messages.
        startTimer();
    }

    @McAspect
    public void clickZoomVideoItem(Activity mActivity, V5ChatCellHolder holder, IMMessage iMMessage) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, V5ChatFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Safe to call before onViewCreated: it does nothing while the adapter is null.
     */
    public void setEditMode(boolean editMode) {
        if (null != mChatAdapter) {
            mChatAdapter.setEditMode(editMode);
        }
    }

    public boolean isEditMode() {
        return mChatAdapter != null && mChatAdapter.isEditMode();
    }

    public @Nullable
    V5ChatAdapter getChatAdapter() {
        return mChatAdapter;
    }

    public @Nullable
    Set<IMMessage> getSelectedMessage() {
        return mChatAdapter != null ? mChatAdapter.getSelectedSet() : null;
    }

    public void setShowRightPlaceholder(boolean show) {
        if (null != mChatAdapter) {
            mChatAdapter.setShowRightPlaceholder(show);
        }
    }

    public void setShowLeftPlaceholder(boolean show) {
        if (null != mChatAdapter) {
            mChatAdapter.setShowLeftPlaceholder(show);
        }
    }

    private void hideNewMsgTip() {
        chatNewMsgLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), com.galmelix.base.R.anim.slide_out_right));
        chatNewMsgLayout.setVisibility(View.GONE);
    }

    /**
     * Animates only when the button is not already GONE, so repeated calls from the scroll
     * listener do not replay the slide-out.
     */
    private void hideNewMsgNewTip() {
        if (chatBottomMsgLayout.getVisibility() != View.GONE) {
            chatBottomMsgLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), com.galmelix.base.R.anim.slide_out_right));
            chatBottomMsgLayout.setVisibility(View.GONE);
        }
    }

    private void hideUnreadTip() {
        chatUnreadLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), com.galmelix.base.R.anim.slide_out_right));
        chatUnreadLayout.setVisibility(View.GONE);
    }

    private void hideAtMsgTip() {
        chatTipsLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), com.galmelix.base.R.anim.slide_out_right));
        chatTipsLayout.setVisibility(View.GONE);
    }

    /**
     * After a roaming sync the list is rebuilt from scratch: both bit masks are reset so paging is
     * allowed again, the adapter is cleared, and the first page is reloaded.
     */
    private void roamingSyncDone() {
        runOnUiThread(() -> {
            loadingMsgData = 0;
            noMoreData = 0;
            mChatAdapter.clear();
            getIMMessageList(IDLE);
        });
    }

    /**
     * Pulls up to 100 roaming messages for this session, then always finishes with a local IDLE
     * load. The first error handler turns a failed fetch into an empty list, so doOnNext still
     * runs: it adds a sync notice with 1, clears session flag 4, and restores the previous
     * messages when the newest fetched timestamp is not before the session's last, or the session
     * extra is local. Example: an empty list gives lastTimestamp 0, so the restore happens only if
     * getLast() ≤ 0 or the extra matches.
     */
    private void syncRemoteMsg() {
        MessageManager.get().syncRoamingMessage(getChatEnv().getSid(), null, 100, Roaming.getFilterSubType())
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(throwable -> {
                    MLog.e(throwable);
                    return Observable.just(Collections.emptyList());
                })
                .doOnNext(list -> {
                    long lastTimestamp = !list.isEmpty() ? list.get(list.size() - 1).getMillisTimestamp() : 0L;
                    Roaming.addLocalSyncNotification(getChatEnv().getSid(), 1);
                    IMSession session = SessionManager.get().query(getChatEnv().getSid());
                    session.removeFlag(4);
                    session.update();
                    if (lastTimestamp >= session.getLast() || SessionInitExtraType.inLocalExtra(session.getExtra())) {
                        SessionManager.get().restorePreMessage(getChatEnv().getSid());
                    }
                })
                .compose(bindToLifecycle())
                .onErrorResumeNext(throwable -> {
                    MLog.e(throwable);
                    IMSession session = SessionManager.get().query(getChatEnv().getSid());
                    if ((session.getFlags() & 4) == 4) {
                        Roaming.addLocalSyncNotification(getChatEnv().getSid(), 0);
                        session.removeFlag(4);
                        session.update();
                    }
                    return Observable.just(Collections.emptyList());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> getIMMessageList(IDLE));
    }

    /**
     * Marks messages read only in a normal chat while resumed. It first drops any @-me entries
     * among them. If at least one message is locally unread, one session-level read report is sent
     * for the whole batch. Each message then goes through on io.
     */
    private void setMsgHasRead(List<IMMessage> msgList, boolean scroll) {
        if (getChatEnv().isRoaming() || getChatEnv().isQuotePreview() || !isResumed()) {
            return;
        }
        removeAtMsgTip(msgList);
        for (IMMessage iMMessage : msgList) {
            if (iMMessage.getIsLocalRead() == 0) {
                Observable.fromCallable(ChatManager.get().hasMineRead(Collections.singleton(getChatEnv().getSid()),
                        MucSdk.curUserInfo().getName()))
                        .subscribeOn(AppUtil.chatPool())
                        .subscribe();
                break;
            }
        }
        Observable.fromIterable(msgList)
                .subscribeOn(Schedulers.io())
                .filter(iMMessage -> !scroll || iMMessage.getMessageSubType() != MessageType.SubType.MESSAGE_CHAT_AUDIO)
                .filter(iMMessage -> {
                    IMMessage.DeliveryState deliveryState = iMMessage.getDeliveryStateType();
                    return deliveryState == IMMessage.DeliveryState.MSG_SEND_SUCCESS || deliveryState == IMMessage.DeliveryState.FILE_DOWNLOADING;
                })
                .compose(bindToLifecycle())
                .subscribe(new McObserver<IMMessage>(requireContext()) {
                    @Override
                    public void onSuccess(IMMessage iMMessage) {
                        // Reports the read, clears the @-me flag, and for audio stores
                        // "extra_audio_played" = "1" and saves the message; a failure while saving
                        // is only logged.
                        ChatManager.get().hasRead(iMMessage, MucSdk.curUserInfo().getName(), iMMessage.getfApp());
                        iMMessage.setIsAtMe(0);
                        try {
                            if (iMMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_AUDIO) {
                                iMMessage.setLocalExtValue("extra_audio_played", "1");
                                iMMessage.update();
                            }
                        } catch (Exception e) {
                            MLog.e(e);
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        MLog.e(e);
                    }

                    @Override
                    public void report(Context context, Throwable e) {
                    }
                });
    }

    /**
     * Starts a load of the given type unless that type is already loading, or its noMoreData bit
     * is set, or the IDLE bit is set (a short first page ends all paging). Example: noMoreData = 2
     * blocks UP_LOAD_MORE but still allows DOWN_LOAD_MORE; noMoreData = 1 blocks every type.
     * getDataSource sets the loading bit on the worker thread, and onFinal toggles it back with
     * XOR.
     */
    private void getIMMessageList(final int type) {
        if ((loadingMsgData & type) == type) {
            return;
        }
        if ((noMoreData & type) == type || (noMoreData & IDLE) == IDLE) {
            return;
        }
        getDataSource(type)
                .doOnNext(list -> {
                    for (IMMessage msg : list) {
                        ImMessageFileHelper.serial(msg);
                    }
                })
                .subscribeOn(AppUtil.chatPool())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new McObserver<List<IMMessage>>(getContext()) {
                    @Override
                    public void onSuccess(List<IMMessage> list) {
                        refreshMessageListUI(list, type);
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        MLog.e(e);
                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                        loadingMsgData = loadingMsgData ^ type;
                    }

                    @Override
                    public void report(Context context, Throwable e) {
                    }
                });
    }

    /**
     * Chooses the query by mode. Roaming reads the "date" argument: UP pages before the first
     * row's id, DOWN pages after the last row's id, and IDLE loads 2 × PAGE_SIZE rows around the
     * date, converted to seconds. Quote preview rebuilds the quoted messages from the "msg"
     * argument and sets no loading bit. Without arguments, roaming and quote preview emit nothing.
     */
    private Observable<List<IMMessage>> getDataSource(final int type) {
        if (getChatEnv().isRoaming()) {
            if (getArguments() == null) {
                return Observable.empty();
            }
            return Observable.just(((Date) getArguments().getSerializable("date")))
                    .map(date -> {
                        loadingMsgData |= type;
                        if (type == UP_LOAD_MORE) {
                            return MessageManager.get().getRoamingMessageByEndId(getChatEnv().getSid(),
                                    mChatAdapter.getItem(0).getMid(),
                                    PAGE_SIZE,
                                    Roaming.getFilterSubType());
                        } else if (type == DOWN_LOAD_MORE) {
                            return MessageManager.get().getRoamingMessageByBeginId(getChatEnv().getSid(),
                                    mChatAdapter.getItem(mChatAdapter.getItemCount() - 1).getMid(),
                                    PAGE_SIZE,
                                    Roaming.getFilterSubType());
                        } else {
                            return MessageManager.get().getRoamingMessage(getChatEnv().getSid(),
                                    date.getTime() / 1000,
                                    PAGE_SIZE * 2,
                                    Roaming.getFilterSubType());
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .map(ArrayList::new);
        } else if (getChatEnv().isQuotePreview()) {
            if (getArguments() == null) {
                return Observable.empty();
            }
            return Observable.fromCallable(new Callable<List<IMMessage>>() {
                @Override
                public List<IMMessage> call() throws Exception {
                    return QuoteTextKt.toQuoteMsgList((IMMessage) requireArguments().getSerializable("msg"), getContext());
                }
            });
        } else {
            // Normal mode queries the session by offset, skipping the rows already in the adapter.
            // Paging asks for PAGE_SIZE. The first load asks for enough to cover every unread
            // message and the located message, plus one page. Example: 40 unread → max(15, 40) =
            // 40; a located message at offset 60 → 60; plus 15 → 75.
            return Observable.fromCallable(() -> {
                loadingMsgData |= type;
                long offset = PAGE_SIZE;
                if (type == IDLE) {
                    offset = Math.max(PAGE_SIZE, getChatEnv().getUnReadCount());
                    if (getArguments() != null) {
                        locationMsg = (IMMessage) getArguments().getSerializable("msg");
                        ifContinueFetchAtMeAfterLocationMsg = getArguments().getBoolean("ifContinueFetchAtMeAfterLocationMsg");
                        if (null != locationMsg) {
                            offset = Math.max(offset, getChatEnv().getMessageManager().getMsgOffset(getChatEnv().getSid(), locationMsg.getTimestamp()));
                        }
                    }
                    offset += PAGE_SIZE;
                }
                return getChatEnv().getMessageManager().queryChatList(getChatEnv().getSid(),
                        offset,
                        mChatAdapter.getMsgList().size(),
                        true);
            });
        }
    }

    /**
     * In roaming and quote preview the viewer gets the image list straight from the adapter:
     * non-recalled image and rich-text messages. In a normal chat it gets the session id and a
     * shared-element callback for the return transition.
     */
    private void previewImage(@NonNull final View view, @NonNull final String url) {
        if (getChatEnv().isQuotePreview() || getChatEnv().isRoaming()) {
            ImageViewerActivity.previewImage(V5ChatFragment.this,
                    view,
                    url,
                    CollectionsKt.filter(mChatAdapter.getMsgList(), iMMessage ->
                            !iMMessage.isRecalled() && (iMMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_IMAGE || iMMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_RICHTEXT)));
        } else {
            ImageViewerActivity.previewImage(V5ChatFragment.this,
                    view,
                    getChatEnv().getSid(),
                    url,
                    new SharedElementCallback() {
                        @Override
                        public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                            // On return, if the viewer ended on a different image than it started
                            // on, the transition is remapped to the list view tagged with the end
                            // id, so the image animates back to the right row. The state is
                            // consumed once either way.
                            if (mReenterState != null) {
                                String startShareElement = mReenterState.getString("start_share_element_id");
                                String endShareElement = mReenterState.getString("end_share_element_id");
                                if (!TextUtils.equals(startShareElement, endShareElement)) {
                                    View sharedView = chatListView.findViewWithTag(endShareElement);
                                    if (sharedView != null) {
                                        names.clear();
                                        sharedElements.clear();
                                        names.add(ViewCompat.getTransitionName(sharedView));
                                        sharedElements.put(ViewCompat.getTransitionName(sharedView), sharedView);
                                    }
                                }
                                mReenterState = null;
                            }
                        }
                    });
        }
    }

    /**
     * Must run before opening the viewer: it marks the activity as previewing, which pauses paging
     * in onScrolled, and records the positions onResume uses to scroll back.
     */
    private void refreshPreImage(IMMessage iMMessage) {
        if (getActivity() instanceof V5ChatActivity) {
            ((V5ChatActivity) getActivity()).isPreviewImage = true;
        }
        locationPosition = mChatAdapter.findItemPosition(iMMessage);
        previewPosition = linearLayoutManager.findFirstVisibleItemPosition();
    }

    /**
     * Removes from atMeMsgList each message in msgList flagged as @-me, the first equal entry
     * only, and hides the tip once the list is empty. Messages not flagged are skipped without
     * searching.
     */
    private void removeAtMsgTip(List<IMMessage> msgList) {
        if (null != atMeMsgList && !atMeMsgList.isEmpty()) {
            for (IMMessage iMMessage : msgList) {
                if (iMMessage.getIsAtMe() == 0) {
                    continue;
                }
                Iterator<IMMessage> iterator = atMeMsgList.iterator();
                while (iterator.hasNext()) {
                    if (iMMessage.equals(iterator.next())) {
                        iterator.remove();
                        break;
                    }
                }
            }
            if (atMeMsgList.isEmpty()) {
                hideAtMsgTip();
            }
        }
    }

    /**
     * A page shorter than PAGE_SIZE marks its type as exhausted. Example: a first load returning
     * 10 rows sets the IDLE bit, which stops all further paging. Older pages are prepended; first
     * loads and newer pages are appended.
     */
    private void refreshMessageListUI(List<IMMessage> data, int type) {
        if (data != null) {
            if (data.size() < PAGE_SIZE) {
                noMoreData |= type;
            }
            if (type == UP_LOAD_MORE) {
                mChatAdapter.addAll(0, data);
            } else {
                mChatAdapter.addAll(data);
                // A normal chat load scrolls to the bottom and shows the unread tip, unless it
                // is locating a message.
                if (getChatEnv() != null && !getChatEnv().isRoaming() && !getChatEnv().isQuotePreview() && locationMsg == null) {
                    scrollToBottom();
                    showUnreadTip();
                }
            }
        }
    }

    /**
     * Switches the audio route to speaker when the play mode is 3, and to the receiver otherwise.
     * It then reads the mode back and fills both labels: the current route in the mode text and
     * the other route in the switch text.
     */
    public static void toggleAudioPlayMode(final AudioManager audioManager, final TextView tip, final String modeFormat,
                                           final String receiver, final String speaker, final TextView switchTip,
                                           final String switchFormat, Object event) throws Exception {
        if (audioManager.getPlayMode() == 3) {
            audioManager.changeToSpeaker();
        } else {
            audioManager.changeToReceiver();
        }
        int playMode = audioManager.getPlayMode();
        tip.setText(String.format(modeFormat, playMode == 3 ? receiver : speaker));
        switchTip.setText(String.format(switchFormat, playMode == 3 ? speaker : receiver));
    }

    /**
     * Builds an audio-route tip, adds it to chatLayout hidden, and shows it while a clip plays;
     * its close and switch buttons are throttled to one tap per second. The listener is added to
     * the fragment lifecycle and to the ChatEnv audio manager, and removes itself from that
     * manager in onDestroy.
     */
    private void handleAudioPlay() {
        final String modeFormat = getString(com.mobile.boe.R.string.p_session_chat_audio_tips_mode);
        final String switchFormat = getString(com.mobile.boe.R.string.p_session_chat_audio_tips_switch);
        final String speaker = getString(com.mobile.boe.R.string.p_session_chat_audio_tips_speaker);
        final String receive = getString(com.mobile.boe.R.string.p_session_chat_audio_tips_receiver);

        final AudioManager audioManager = AudioManager.get();

        int resIdString = audioManager.getPlayMode();


        View tips = LayoutInflater.from(getActivity()).inflate(com.mobile.boe.R.layout.p_session_chat_audio_tips, null, false);
        tips.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .WRAP_CONTENT));

        final TextView modeText = tips.findViewById(com.mobile.boe.R.id.p_session_audio_tip_mode);
        final TextView switchText = tips.findViewById(com.mobile.boe.R.id.p_session_audio_tip_switch);
        ImageView closeIcon = tips.findViewById(com.mobile.boe.R.id.p_session_audio_tip_close);
        modeText.setText(String.format(modeFormat, resIdString == 3 ? receive : speaker));
        switchText.setText(String.format(switchFormat, resIdString == 3 ? speaker : receive));

        RxView.clicks(closeIcon).throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> tips.setVisibility(View.GONE));

        RxView.clicks(switchText).throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> toggleAudioPlayMode(audioManager, modeText, modeFormat, receive, speaker, switchText, switchFormat, event));
        chatLayout.addView(tips);

        tips.setVisibility(View.GONE);
        AudioManager.OnAudioListener onAudioListener = new AudioManager.OnAudioListener() {
            @Override
            public void onChangeMode() {
                int resIdString = audioManager.getPlayMode();
                modeText.setText(String.format(modeFormat, resIdString == 3 ? receive :
                        speaker));
                switchText.setText(String.format(switchFormat,
                        resIdString == 3 ?
                                speaker : receive));
            }

            @Override
            public void onDestroy() {
                getChatEnv().getAudioManager().removeOnAudioModeChangeListener(this);
            }

            @Override
            public void onPlay() {
                tips.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                tips.setVisibility(View.GONE);
            }
        };
        getLifecycle().addObserver(onAudioListener);
        getChatEnv().getAudioManager().addOnAudioModeChangeListener(onAudioListener);
    }

    /**
     * Emits at once and then every 500 ms on the main thread for as long as the fragment lifecycle
     * binding allows, checking re-edit expiry on each tick.
     */
    private void startTimer() {
        Observable.interval(0, 500, TimeUnit.MILLISECONDS).compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(time -> {
            checkReEditExpire();
        }, MLog::e);
    }

    /**
     * Flashes a chat cell's bubble or a notice's text: alpha 0.1 to 1.0 in 300 ms, repeated 3
     * times in reverse, so four passes take about 1.2 s. When it ends, the animation is removed
     * and, if the location came with ifContinueFetchAtMeAfterLocationMsg, the @-me query runs
     * once.
     */
    private void flashMsg(RecyclerView.ViewHolder holder) {
        if (holder instanceof V5ChatCellHolder) {
            final View flashView = ((V5ChatCellHolder) holder).bubbleLayout;
            AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);
            animation.setDuration(300);
            animation.setRepeatCount(3);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (flashView != null) {
                        flashView.setAnimation(null);
                    }
                    if (ifContinueFetchAtMeAfterLocationMsg) {
                        if (!hasFetchedUnreadAtMe) {
                            fetchAtMsg();
                        }
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            flashView.startAnimation(animation);
        } else if (holder instanceof V5ChatNoticeHolder) {
            final View flashView = ((V5ChatNoticeHolder) holder).text;
            AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);
            animation.setDuration(300);
            animation.setRepeatCount(3);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (flashView != null) {
                        flashView.setAnimation(null);
                    }
                    if (ifContinueFetchAtMeAfterLocationMsg) {
                        if (!hasFetchedUnreadAtMe) {
                            fetchAtMsg();
                        }
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            flashView.startAnimation(animation);
        }
    }

    /**
     * Runs in an idle handler so it reads the adapter after the insert has been laid out and
     * bound; returning false removes the handler after one run. It hides the bottom button first,
     * then shows the count of rows below the last bound one, capped at "99+".
     */
    private void showNewMsgTip() {
        Looper.myQueue().addIdleHandler(() -> {
            int bottomTipVisible = chatBottomMsgLayout.getVisibility();
            if (bottomTipVisible == View.VISIBLE) {
                hideNewMsgNewTip();
            }
            int unReadCount = mChatAdapter.getItemCount() - 1 - mChatAdapter.getLastBindPosition();
            if (unReadCount > 0) {
                chatNewMsgTv.setText(unReadCount > 99 ? "99+" : String.valueOf(unReadCount));
                if (chatNewMsgLayout.getVisibility() != View.VISIBLE) {
                    chatNewMsgLayout.setVisibility(View.VISIBLE);
                    chatNewMsgLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), com.galmelix.base.R.anim.slide_in_right));
                }
            }
            return false;
        });
    }

    private void showNewMsgNewTip() {
        Looper.myQueue().addIdleHandler(() -> {
            if (chatBottomMsgLayout.getVisibility() != View.VISIBLE) {
                chatBottomMsgLayout.setVisibility(View.VISIBLE);
                chatBottomMsgLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), com.galmelix.base.R.anim.slide_in_right));
            }
            return false;
        });
    }

    /**
     * Checks the list again inside the idle handler, because it may have been emptied before the
     * queue went idle.
     */
    private void showAtMsgTip() {
        if (null != atMeMsgList && !atMeMsgList.isEmpty()) {
            Looper.myQueue().addIdleHandler(() -> {
                if (null != atMeMsgList && !atMeMsgList.isEmpty()) {
                    chatTipsLayout.setVisibility(View.VISIBLE);
                    atMeMsgList.get(0);
                    chatTipsLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), com.galmelix.base.R.anim.slide_in_right));
                }
                return false;
            });
        }
    }

    /**
     * Shows the unread tip only when more unread messages exist than one page holds, and records
     * the oldest unread row. Example: 60 rows, 20 unread → item 40 becomes firstUnReadMsg.
     */
    private void showUnreadTip() {
        Looper.myQueue().addIdleHandler(() -> {
            if (getChatEnv().getUnReadCount() > PAGE_SIZE) {
                firstUnReadMsg = mChatAdapter.getItem(Math.max(0, mChatAdapter.getItemCount() - getChatEnv().getUnReadCount()));
                chatUnreadLayout.setVisibility(View.VISIBLE);
                chatUnreadTv.setText((getChatEnv().getUnReadCount() > 99) ? "99+" : String.valueOf(getChatEnv().getUnReadCount()));
                chatUnreadLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), com.galmelix.base.R.anim.slide_in_right));
            }
            return false;
        });
    }

    /**
     * Loads @-me messages for a normal group chat. It holds the UP_LOAD_MORE loading bit for the
     * whole query so scroll paging cannot prepend at the same time. If the first mention lies
     * beyond the loaded rows, the missing older rows are loaded, and anything already shown is
     * trimmed off.
     */
    private void fetchAtMsg() {
        if (getChatEnv().isGroupChat()) {
            if (getChatEnv().isRoaming() || getChatEnv().isQuotePreview()) {
                return;
            }
            hasFetchedUnreadAtMe = true;
            Observable.fromCallable(() -> {
                        loadingMsgData |= UP_LOAD_MORE;
                        atMeMsgList = getChatEnv().getMessageManager().queryAtMsgList(getChatEnv().getSid(), true);
                        if (!atMeMsgList.isEmpty()) {
                            IMMessage lastFirstMsg = atMeMsgList.get(0);
                            long locationOffset = getChatEnv().getMessageManager().queryMsgOffset(lastFirstMsg);
                            final List<IMMessage> listData = mChatAdapter.getMsgList();
                            // load the older messages up to the first @me message, minus those already shown
                            if (locationOffset > listData.size() && !listData.isEmpty()) {
                                List<IMMessage> data = getChatEnv().getMessageManager().queryChatList(getChatEnv().getSid(),
                                        locationOffset - listData.size() + PAGE_SIZE,
                                        listData.size(), true);
                                int index = data.size() - 1;
                                IMMessage firstMsg = listData.get(0);
                                while (index >= 0) {
                                    if (data.get(index).equals(firstMsg)) {
                                        break;
                                    }
                                    index--;
                                }
                                return index > -1 ? data.subList(0, index) : data;
                            }
                        }

                        return Collections.<IMMessage>emptyList();
                    }
            ).doOnNext(list -> {
                for (IMMessage msg : list) {
                    ImMessageFileHelper.serial(msg);
                }
            }).subscribeOn(AppUtil.chatPool())
                    .compose(bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new McObserver<List<IMMessage>>(requireContext()) {
                        @Override
                        public void onSuccess(List<IMMessage> list) {
                            if (!list.isEmpty()) {
                                // Prepends through refreshMessageListUI, so a result shorter than
                                // PAGE_SIZE also marks older paging as exhausted.
                                refreshMessageListUI(list, UP_LOAD_MORE);
                            }
                        }

                        @Override
                        public void onFailed(Throwable e) {
                            MLog.e(e);
                        }

                        @Override
                        public void onFinal() {
                            super.onFinal();
                            // Mentions already on screen are dropped before the tip shows; then
                            // the UP_LOAD_MORE bit is toggled back off.
                            if (null != atMeMsgList && !atMeMsgList.isEmpty()) {
                                int start = linearLayoutManager.findFirstVisibleItemPosition();
                                int end = linearLayoutManager.findLastVisibleItemPosition();
                                List<IMMessage> data = mChatAdapter.getMsgList().subList(start, Math.min(mChatAdapter.getMsgList().size(), end + 1));
                                for (IMMessage msg : data) {
                                    Iterator<IMMessage> iterator = atMeMsgList.iterator();
                                    while (iterator.hasNext()) {
                                        if (msg.equals(iterator.next())) {
                                            iterator.remove();
                                            break;
                                        }
                                    }
                                }
                                showAtMsgTip();
                            }
                            loadingMsgData = loadingMsgData ^ UP_LOAD_MORE;
                        }

                        @Override
                        public void report(Context context, Throwable e) {
                        }
                    });
        }
    }

    /**
     * When more than 10 rows are below the view, it jumps to 10 rows from the end and
     * smooth-scrolls from there, so the animation stays short. Example: 200 rows, last visible 50
     * → 150 > 10 → jump to 190, then smooth to the end.
     */
    public void scrollToBottom() {
        if (null != chatListView && null != mChatAdapter) {
            runOnUiThread(() -> {
                int unReadCount = mChatAdapter.getItemCount() - linearLayoutManager.findLastVisibleItemPosition();
                if (unReadCount > 10) {
                    int jump = mChatAdapter.getItemCount() - 10;
                    chatListView.scrollToPosition(jump);
                    chatListView.smoothScrollToPosition(mChatAdapter.getItemCount());
                } else {
                    chatListView.smoothScrollToPosition(mChatAdapter.getItemCount());
                }
            });
        }
    }

    /**
     * Scrolls up to a position; negative positions are ignored. If the target is more than 30 rows
     * above the first visible row, it jumps to 30 rows below the target and posts the smooth
     * scroll for after that layout. Example: first visible 100, target 10 → 90 > 30 → jump to 40,
     * then smooth to 10. It sets skipUpLoadMore so the scroll does not trigger paging.
     */
    public void scrollUpTo(int position) {
        if (null != chatListView && null != mChatAdapter && position > -1) {
            runOnUiThread(() -> {
                skipUpLoadMore = true;
                int start = linearLayoutManager.findFirstVisibleItemPosition();
                int unReadCount = start - position;
                if (unReadCount > PAGE_SIZE * 2) {
                    int jump = position + PAGE_SIZE * 2;
                    chatListView.scrollToPosition(jump);
                    chatListView.post(() -> chatListView.smoothScrollToPosition(position));
                } else {
                    chatListView.smoothScrollToPosition(position);
                }
            });
        }
    }

    /**
     * Downward counterpart of scrollUpTo, measured from the last visible row: a target more than
     * 30 rows below causes a jump to 30 rows above it first. It does not touch skipUpLoadMore.
     */
    public void scrollDownTo(int position) {
        if (null != chatListView && null != mChatAdapter && position > -1) {
            runOnUiThread(() -> {
                int end = linearLayoutManager.findLastVisibleItemPosition();
                int unReadCount = position - end;
                if (unReadCount > PAGE_SIZE * 2) {
                    int jump = position - PAGE_SIZE * 2;
                    chatListView.scrollToPosition(jump);
                    chatListView.post(() -> chatListView.smoothScrollToPosition(position));
                } else {
                    chatListView.smoothScrollToPosition(position);
                }
            });
        }
    }

    /**
     * Sends an invisible notification of the non-trace subtype naming this message, on the app
     * pool; its result is not observed.
     */
    private void requestReadNonTrace(final IMMessage iMMessage) {
        Observable.fromCallable(new Callable<JsonObject>() {
            @Override
            public JsonObject call() throws Exception {
                MessageBuilder.notifyMsgBuilder()
                        .mids(iMMessage)
                        .visible(false)
                        .subType(MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_NON_TRACE)
                        .buildAndSend();
                return new JsonObject();
            }
        }).subscribeOn(AppUtil.appPool()).subscribe();
    }

    /**
     * Each timer tick rebinds visible recalled text messages that are past ChatMessageHelper's
     * recall time limit, so their rows redraw. It does nothing when not resumed, in roaming or in
     * quote preview; a row keeps being rebound on every tick while it stays visible.
     */
    private void checkReEditExpire() {
        if (!isResumed() || getChatEnv().isRoaming() || getChatEnv().isQuotePreview()) {
            return;
        }
        int start = linearLayoutManager.findFirstVisibleItemPosition();
        int end = linearLayoutManager.findLastVisibleItemPosition();
        if (start >= 0) {
            while (start <= end) {
                IMMessage msg = mChatAdapter.getItem(start);
                if (msg != null && msg.isRecalled() && MessageType.isTextType(msg.getMessageSubType())
                        && !ChatMessageHelper.isInRecallTimeLimit(msg)) {
                    chatListView.post(() -> mChatAdapter.notifyItemChanged(mChatAdapter.findItemPosition(msg)));
                }
                start++;
            }
        }
    }

    /**
     * Rebinds every visible non-trace message row, posting each change to the list, while resumed.
     */
    private void updateNonTrackMessage() {
        if (!isResumed()) {
            return;
        }
        int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
        if (firstVisible >= 0) {
            while (firstVisible <= lastVisible) {
                IMMessage msg = mChatAdapter.getItem(firstVisible);
                if (msg != null && NonTraceManagerKt.isNonTrackMsg(msg)) {
                    final int itemPos = firstVisible;
                    chatListView.post(() -> mChatAdapter.notifyItemChanged(itemPos));
                }
                firstVisible++;
            }
        }
    }

    /**
     * Removes messages that cannot be favourited from the adapter's selection set in place, then
     * compares its size with the earlier count. If nothing was removed, they are favourited at
     * once. Otherwise a non-cancelable dialog either offers only OK when none remain, or offers to
     * favourite the rest. When the dialog closes, the check marks are redrawn to match the reduced
     * selection.
     */
    public void favMsg() {
        if (getSelectedMessage() == null) {
            return;
        }
        final int size = getSelectedMessage().size();
        Iterator<IMMessage> iterator = getSelectedMessage().iterator();
        while (iterator.hasNext()) {
            IMMessage message = iterator.next();
            if (!Favorites.Companion.canFav(message)) {
                iterator.remove();
            }
        }
        DialogInterface.OnClickListener listener = (dialog, which) ->
                ChatMessageHelper.favMessages((BaseActivity) getActivity(), getSelectedMessage());
        int newSize = getSelectedMessage() == null ? 0 : getSelectedMessage().size();
        if (size == newSize) {
            listener.onClick(null, 0);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            if (newSize == 0) {
                builder.setMessage(com.mobile.boe.R.string.p_session_cannot_fav_unsupported_msg).setPositiveButton(android.R.string.ok, null);
            } else {
                builder.setMessage(com.mobile.boe.R.string.p_session_fav_contain_unsupported_msg_tip).setPositiveButton(com.mobile.boe.R.string.p_session_fav_remaining_msg, listener).setNegativeButton(android.R.string.cancel, null);
            }
            builder.setOnDismissListener(dialog -> mChatAdapter.notifyAllCheckState());
            builder.setCancelable(false);
            builder.show();
        }
    }

    /**
     * Same filtering as favMsg, using canForward. With one message left it forwards directly; with
     * several, an action sheet chooses how, where the first option (position 0) forwards one by
     * one and any other option merges.
     */
    public void showTransferMsgPopup() {
        if (getSelectedMessage() == null) {
            return;
        }
        final int size = getSelectedMessage().size();
        Iterator<IMMessage> iterator = getSelectedMessage().iterator();
        while (iterator.hasNext()) {
            IMMessage message = iterator.next();
            if (!ChatMessageHelper.canForward(message)) {
                iterator.remove();
            }
        }
        DialogInterface.OnClickListener listener = (dialog, which) -> {
            if (getSelectedMessage().size() == 1) {
                //单个消息转发直接弹出列表窗口
                ChatMessageHelper.forwardMessages((BaseActivity) requireActivity(), getSelectedMessage(), false, getChatEnv().getName());
            } else {
                //多个消息转发列表弹出提示选择是逐条转发或合并转发
                String[] options = getResources().getStringArray(com.mobile.boe.R.array.p_session_forward_option);
                McActionSheet.ListAdapter adapter = new McActionSheet.ListAdapter<>(options);
                adapter.setOnItemClickListener((McActionSheet.OnItemClickListener<String>) (actionSheet, helper, item) -> {
                    if (getActivity() != null && getSelectedMessage() != null) {
                        boolean isMerge = helper.getAdapterPosition() != 0;
                        ChatMessageHelper.forwardMessages((BaseActivity) requireActivity(), getSelectedMessage(), isMerge, getChatEnv().getName());
                    }
                });
                new McActionSheet.Builder().setAdapter(adapter).build().show(getFragmentManager());
            }
        };
        int newSize = getSelectedMessage() == null ? 0 : getSelectedMessage().size();
        if (size == newSize) {
            listener.onClick(null, 0);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
            if (newSize == 0) {
                builder.setMessage(com.mobile.boe.R.string.p_session_cannot_forward_unsupported_msg).setPositiveButton(android.R.string.ok, null);
            } else {
                builder.setMessage(com.mobile.boe.R.string.p_session_forward_contain_unsupported_msg_tip).setPositiveButton(com.mobile.boe.R.string.p_session_forward_remaining_msg, listener).setNegativeButton(android.R.string.cancel, null);
            }
            builder.setOnDismissListener(dialog -> mChatAdapter.notifyAllCheckState());
            builder.setCancelable(false);
            builder.show();
        }
    }

    /**
     * Pinned messages not yet in the adapter are loaded first. The message's offset is looked up,
     * rows back to it are fetched as in fetchAtMsg (offset − shown + PAGE_SIZE, starting after the
     * shown rows) and prepended, and then the list moves to it. An empty result or a failed lookup
     * shows the "position" toast.
     */
    public void moveTopMessage(final IMMessage iMMessage) {
        if (mChatAdapter.contains(iMMessage)) {
            moveTopMessageWithAdapter(iMMessage);
        } else {
            Observable.fromCallable(() -> {
                try {
                    IMMessage locationMessage = MessageManager.get().queryByMid(iMMessage.getMid());
                    long locationOffset = getChatEnv().getMessageManager().queryMsgOffset(locationMessage);
                    final List<IMMessage> listData = mChatAdapter.getMsgList();
                    return getChatEnv().getMessageManager().queryChatList(getChatEnv().getSid(), locationOffset - listData.size() + PAGE_SIZE, listData.size(), true);
                } catch (Exception e) {
                    e.printStackTrace();
                    return Collections.<IMMessage>emptyList();
                }
            }).doOnNext(list -> {
                for (IMMessage msg : list) {
                    ImMessageFileHelper.serial(msg);
                }
            }).subscribeOn(AppUtil.chatPool())
                    .compose(bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new McObserver<List<IMMessage>>(requireContext()) {
                        @Override
                        public void onSuccess(List<IMMessage> list) {
                            if (!list.isEmpty()) {
                                mChatAdapter.addAll(0, list);
                                moveTopMessageWithAdapter(iMMessage);
                            } else {
                                ToastUtils.showShort(Objects.requireNonNull(getContext()), getContext().getString(com.branoro.wrap.R.string.p_session_group_top_message_position));
                            }
                        }

                        @Override
                        public void onFailed(Throwable e) {
                            MLog.e(e);
                        }

                        @Override
                        public void onFinal() {
                            super.onFinal();
                        }

                        @Override
                        public void report(Context context, Throwable e) {
                        }
                    });
        }
    }

    /**
     * Sets locationMsg so the scroll listener flashes the row once scrolling settles. It scrolls
     * one row past the target in the direction of travel. If the row is already laid out, it is
     * flashed at once as well.
     */
    public void moveTopMessageWithAdapter(final IMMessage iMMessage) {
        if (mChatAdapter.contains(iMMessage)) {
            int positionTop = mChatAdapter.findItemPosition(iMMessage);
            int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
            locationMsg = iMMessage;
            if (positionTop > lastVisible) {
                scrollDownTo(positionTop + 1);
            } else {
                scrollUpTo(positionTop - 1);
            }
            RecyclerView.ViewHolder holder = chatListView.findViewHolderForLayoutPosition(positionTop);
            if (holder != null) {
                flashMsg(holder);
            }
        } else {
            ToastUtils.showShort(Objects.requireNonNull(getContext()), getContext().getString(com.branoro.wrap.R.string.p_session_group_top_message_position));
        }
    }

    /**
     * EventBus subscriber: refreshes the rows of the topic named in the event's message.
     */
    @Subscribe
    public void updateTopic(TopicUpdateEvent event) {
        String topicId = TopicAnalysisUtil.messageHandleTopic(event.message);
        mChatAdapter.topicUpdate(topicId);
    }

    public void refreshZoomStatus() {

    }

    /**
     * Posts the update to the list's message queue, so it runs on the UI thread after any pending
     * layout.
     */
    public void notifyMsg(IMMessage message) {
        chatListView.post(() -> {
            mChatAdapter.update(message);
        });
    }

    /**
     * Keeps the viewer's extras only for a successful image-viewer result; previewImage's callback
     * reads them on the return transition.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == IMAGE_VIEWER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            mReenterState = data.getExtras();
        }
    }
}
