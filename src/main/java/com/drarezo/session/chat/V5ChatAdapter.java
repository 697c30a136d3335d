/*
 * Renders one chat conversation in a RecyclerView. msgList holds the message rows in adapter
 * order, and up to two placeholder rows follow it. onBindViewHolder chooses notice, bulletin or
 * cell binding by holder class, and for cells it runs one bind method per inner-holder class. The
 * payload overload applies integer bit-flag payloads, which refresh send, read, name, selection,
 * progress or quote state without a full rebind. editMode and selectedSet are shared by every
 * row's click handling. Changes can be queued with batchAdd or batchUpdate and then applied with
 * doBatchAdd or doBatchUpdate; every change to msgList takes updateLock and notifies RecyclerView
 * before releasing it.
 */
package com.drarezo.session.chat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.drarezo.base.BaseActivity;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.http.rx.BaseMObserver;
import com.drarezo.im.api.manager.MessageManager;
import com.drarezo.im.api.manager.NonTraceManager;
import com.drarezo.im.api.manager.NonTraceManagerKt;
import com.drarezo.im.api.manager.SidManager;
import com.drarezo.im.api.model.ElementGroupBulletin;
import com.drarezo.im.api.model.ElementLenovoCloud;
import com.drarezo.im.api.model.ElementLocation;
import com.drarezo.im.api.model.ElementLuckyMoney;
import com.drarezo.im.api.model.ElementMergeMsg;
import com.drarezo.im.api.model.ElementRichText;
import com.drarezo.im.api.model.ElementShareInfo;
import com.drarezo.im.api.model.ElementSplitLucyMoney;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.model.TopicInfo;
import com.drarezo.im.api.model.card.ElementCardItemButton;
import com.drarezo.im.api.model.card.ElementChatCardV2;
import com.drarezo.im.api.type.FileState;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.utils.ImMessageFileHelper;
import com.drarezo.im.api.utils.TopicAnalysisUtil;
import com.drarezo.im.biz.model.ElementMsgCard;
import com.drarezo.im.biz.model.ElementOnlineDoc;
import com.drarezo.im.biz.model.ElementOnlineWps;
import com.drarezo.im.model.IMElementFile;
import com.drarezo.lenovo.utils.LenovoHelper;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.navigation.Navigation;
import com.drarezo.onlinewps.OnLineWpsHelper;
import com.drarezo.session.bean.NickLabelBean;
import com.drarezo.session.roaming.Roaming;
import com.drarezo.session.topic.TopicHelper;
import com.drarezo.session.utils.ChatHelper;
import com.drarezo.session.widget.MsgCardViewV2;
import com.drarezo.session.widget.QuoteTextKt;
import com.drarezo.sticker.core.StickerCore;
import com.drarezo.sticker.model.Sticker;
import com.drarezo.tanslate.TranslateHelper;
import com.drarezo.util.FileUtils;
import com.drarezo.util.ResUtils;
import com.drarezo.util.SizeUtils;
import com.drarezo.util.StringUtils;
import com.drarezo.util.TimeUtil;
import com.drarezo.util.ToastUtils;
import com.branoro.ConnectApplication;
import com.branoro.bean.UserAppAccess;
import com.branoro.core.impl.Organization;
import com.branoro.glide.GlideApp;
import com.branoro.glide.GlideUtil;
import com.branoro.glide.ImImageTextDrawable;
import com.branoro.glide.McUri;
import com.branoro.glide.listener.ImImageRequestListener;
import com.branoro.glide.listener.ImUriRequestListener;
import com.branoro.glide.model.IMUriLoader;
import com.branoro.glide.target.FileTarget;
import com.branoro.luckymoney.type.LMState;
import com.branoro.luckymoney.type.LMType;
import com.branoro.model.ImageSizeInfo;
import com.branoro.model.User;
import com.branoro.rest.OrgRequestHeaderBuilder;
import com.branoro.utils.BitmapUtil;
import com.branoro.utils.BuildConfigHelper;
import com.branoro.utils.FileUtil;
import com.branoro.utils.GroupUtil;
import com.branoro.utils.NetDiskUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.theme.LifecycleProvider;
import lib.core.session.view.OnlineFileClickListener;
import app.chat.util.JsonUtils;
import lib.im.file.MessageKindResolver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONObject;

/**
 * The row count is msgList plus one row for each shown placeholder. Positions below msgList.size()
 * map straight to msgList indexes, so every insert, remove or replace must be mirrored by the
 * matching notify call.
 */
public class V5ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Payload bits for partial rebinds. Each constant is a distinct power of two, so several can
     * be OR-ed into one int, and the payload bind tests each with (type & FLAG) == FLAG. Example:
     * a payload of 3 runs both the send-status refresh and the read-status refresh.
     */
    public static final int UPDATE_SEND_STATUS = 1;
    public static final int UPDATE_READ_STATUS = 1 << 1;
    public static final int UPDATE_FNAME = 1 << 2;
    public static final int UPDATE_CHECK = 1 << 3;
    public static final int UPDATE_PROGRESS = 1 << 4;
    public static final int UPDATE_CHECK_STATE = 1 << 5;
    public static final int NOTIFY_CHECK_CHANGE = 1 << 8;
    public static final int NOTIFY_QUOTE_RECALL = 1 << 9;
    public static final int NOTIFY_REPLY_STICKER = 1 << 10;

    public static final int UPDATE_AVATAR = 1 << 7;
    /**
     * Read from a string resource by name in the constructor. In a group chat, a received message
     * whose sender app equals this value gets the group-assistant label next to the sender name.
     */
    public final String mAssistantAppkey;
    /**
     * Bit 64. In the payload bind it runs refreshNonTraceStatus only.
     */
    public static final int UPDATE_UN_TRACE = 1 << 6;

    /**
     * Message rows in adapter order. findItemPosition binary-searches this list by millisecond
     * timestamp, so it has to stay sorted in ascending time. getMsgList hands out this same list.
     */
    public final List<IMMessage> msgList;
    /**
     * Messages queued by batchAdd. doBatchAdd appends them all with one range insert and then
     * empties the queue.
     */
    public final List<IMMessage> newMsgList;
    /**
     * Messages queued by batchUpdate. doBatchUpdate writes them back over their equal entries in
     * msgList and then empties the queue.
     */
    public final List<IMMessage> existMsgList;
    /**
     * Keys that contains checks against. A local message is keyed by its numeric id as a string,
     * any other by its mid. addMid and removeMid keep it in step with msgList.
     */
    public final Set<String> midSet;
    /**
     * Messages ticked in edit mode. Membership uses IMMessage equals and hashCode.
     * setEditMode(true) clears it, and getSelectedSet returns this same set.
     */
    public final Set<IMMessage> selectedSet;
    public final LifecycleProvider provider;
    public final ChatEnv env;

    /**
     * Every method here that changes msgList holds this lock and calls the matching notify method
     * inside it. Readers such as getItem, findItemPosition and getItemCount do not take it.
     */
    public final Object updateLock = new Object();

    /**
     * While true, taps on the avatar, bubble and tips icon are turned into itemView clicks that
     * toggle selection, and the avatar and bubble long-press callbacks are not called.
     */
    public boolean editMode = false;

    /**
     * Each true flag adds one row after the last message; see getItemCount and getItemViewType for
     * how these rows are counted and typed.
     */
    public boolean showLeftPlaceholder = false;
    public boolean showRightPlaceholder = false;

    public OnChatItemClickListener mOnChatItemClickListener;

    /**
     * Set when the scroll listener pauses image requests. A resume is issued only while it is set,
     * so pause and resume stay paired.
     */
    public boolean pauseComplexRequest = false;

    /**
     * Highest adapter position seen in onViewAttachedToWindow. Inserts in front of it raise it,
     * removals lower it with a floor of 0, and clear sets it to -1.
     */
    public int lastBindPosition;

    /**
     * Topic id to the adapter position where that topic card or topic notice was last bound. It is
     * written only during binding; topicDelete, topicUpdate and the topic-notice callbacks read
     * positions from it.
     */
    public final Map<String, Integer> topicToPositionMap = new HashMap<>();

    /**
     * Receives the user actions detected in rows. Most position arguments come from
     * getAdapterPosition at click time; the extended-bubble callbacks get the position captured
     * when the row was bound.
     */
    public interface OnChatItemClickListener {

        /**
         * 点击头像
         */
        void onAvatarClick(View view, IMMessage msg, int position);

        /**
         * 长按头像
         */
        boolean onAvatarLongClick(View view, IMMessage msg, int position);

        /**
         * 单击整个聊天气泡
         */
        void onBubbleClick(V5ChatCellHolder holder, IMMessage msg, int position);

        /**
         * 长按整个聊天气泡
         */
        boolean onBubbleLongClick(V5ChatCellHolder holder, IMMessage msg, int position);

        /**
         * 点击了气泡右侧的消息气泡云朵/状态提示
         */
        void onTipsBtnClick(V5ChatCellHolder holder, IMMessage msg, int position);

        /**
         * 点击富文本消息的其中一项
         */
        void onRichTextClick(View view, IMMessage msg, int position);

        /**
         * 点击通知消息
         */
        void onNoticeClick(View view, IMMessage msg);

        /**
         * 多选
         */
        void onCheckChange(Set<IMMessage> msgs, boolean keep);


        /**
         * 点击群主题消息
         *
         * @param action : 点击动作，0：点击订阅动作，2：点击气泡动作(包含回复也在内)
         */
        void onMsgTopicClick(View view, IMMessage msg, TopicInfo topicInfo, int action);

        /**
         * 消息卡片点击
         */
        void onMsgCardClick(View view, IMMessage msg, ElementMsgCard card);

        /**
         * 消息卡片V2按钮点击
         */
        void onMsgCardV2ButtonClick(View view, IMMessage msg, ElementChatCardV2 card, ElementCardItemButton btn);

        /**
         * 消息卡片V2点击
         */
        void onMsgCardV2Click(View view, IMMessage msg, ElementChatCardV2 card);

        /**
         * 点击了文件消息右侧按钮
         */
        void onFileRightClick(@NonNull IMMessage msg);

        /**
         * 点击了文件消息左侧按钮
         */
        void onFileLeftClick(@NonNull IMMessage msg);

        /**
         * 点击网盘消息左侧按钮
         */
        void onNetDiskLeftClick(String link, @Nullable String code, int uType, com.alibaba.fastjson.JSONObject jsonObject);

        /**
         * 点击网盘消息右侧按钮
         */
        void onNetDiskRightClick(IMMessage msg, String link, String uType);

        /**
         * 点击在线文件左侧按钮
         */
        void onOnLineWpsLeftClick(@NonNull IMMessage msg, String fileWpsId);

        /**
         * 点击在线文件右侧按钮
         */
        void onOnLineWpsRightClick(@NonNull IMMessage msg, String fileWpsId);

        /**
         * 点击查看阅读状态
         */
        void onReadStateClick(int atCount, int unReadCount, IMMessage message);

        /**
         * 消息已读
         */
        void onHasRead(IMMessage message, int position);

        /**
         * 长按气泡
         */
        boolean onExtBubbleLongClick(V5ChatCellHolder holder, IMMessage msg, int position);

        /**
         * 点击气泡
         */
        void onExtBubbleClick(@NonNull V5ChatCellHolder holder, IMMessage msg, int position);


    }

    /**
     * Lists start empty; the two batch queues start with room for 8 entries. The assistant app key
     * is looked up by resource name from the provider's context.
     */
    public V5ChatAdapter(@NonNull LifecycleProvider provider, @NonNull ChatEnv env) {
        this.provider = provider;
        msgList = new ArrayList<>();
        newMsgList = new ArrayList<>(8);
        existMsgList = new ArrayList<>(8);
        this.env = env;
        midSet = new HashSet<>();
        selectedSet = new HashSet<>();
        this.mAssistantAppkey = StringUtils.getStringByName(provider.getContext(), "group_assistant_app_key");
    }

    public void setOnChatItemClickListener(OnChatItemClickListener listener) {
        mOnChatItemClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // ChatViewHolderBuilder builds the holder for the view type that getItemViewType returned
        // for this row.
        return new ChatViewHolderBuilder().parent(parent).viewType(viewType).build();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // A fling (SETTLING) pauses Glide requests for this RecyclerView. The next state
                // change of any kind, such as IDLE or a new drag, resumes them. The flag keeps a
                // resume from firing when nothing was paused.
                if (!pauseComplexRequest && newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    pauseComplexRequest = true;
                    Glide.with(recyclerView).pauseRequests();
                } else if (pauseComplexRequest) {
                    pauseComplexRequest = false;
                    Glide.with(recyclerView).resumeRequests();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Installs or removes the row-level selection toggle, depending on editMode. The avatar,
     * bubble and tips listeners in onBindViewHolder call itemView.performClick in edit mode, so
     * every tap on the row ends here.
     */
    private void bindCheckChangeListener(V5ChatCellHolder holder, IMMessage message) {
        if (editMode) {
            holder.checkBox.setChecked(selectedSet.contains(message));
            // A tap on the checkbox replays as a row tap, so the single handler below owns the
            // toggle and the checkbox is never flipped twice.
            holder.checkBox.setOnClickListener(v -> holder.itemView.performClick());
            // Flips membership in selectedSet and the checkbox together, then reports the whole
            // set and the new checked state. Example: tapping a selected row unticks it, removes
            // it and reports keep=false.
            holder.itemView.setOnClickListener(v -> {
                if (selectedSet.contains(message)) {
                    holder.checkBox.setChecked(false);
                    selectedSet.remove(message);
                } else {
                    holder.checkBox.setChecked(true);
                    selectedSet.add(message);
                }
                if (mOnChatItemClickListener != null) {
                    mOnChatItemClickListener.onCheckChange(selectedSet, holder.checkBox.isChecked());
                }
            });
        } else {
            // Outside edit mode the row handler is dropped and the row made non-clickable, so only
            // the child views' own listeners react to taps.
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // getItem returns null for positions past msgList. The placeholder branch below returns
        // before message is read.
        IMMessage message = getItem(position);

        //提示信息类
        if (holder instanceof V5ChatNoticeHolder) {
            onBindNoticeHolder((V5ChatNoticeHolder) holder, message, position);
            // 群公告单独处理
        } else if (holder instanceof V5ChatGroupBulletinHolder) {
            onBindGroupBulletinHolder((V5ChatGroupBulletinHolder) holder, message, position);
        }
        //其他消息类
        else if (holder instanceof V5ChatCellHolder) {
            final V5ChatCellHolder chatHolder = (V5ChatCellHolder) holder;

            // extLabel is hidden on every bind and shown again only for the ZoomCardHolder kind
            // further down, so a recycled row never keeps a label it does not need.
            chatHolder.extLabel.setVisibility(View.GONE);
            //占位消息
            if (chatHolder.innerHolder instanceof V5ChatCellHolder.PlaceHolder) {
                //占位消息使用自己的头像
                GlideUtil.createContactHead(chatHolder.avatar, MucSdk.uid(), MucSdk.appKey());
                chatHolder.name.setVisibility(View.GONE);
                chatHolder.readState.setVisibility(View.GONE);
                //添加透明遮罩
                chatHolder.bubbleLayout.setAlpha(0.5f);
                // The placeholder text is forced to 100dp wide. The method returns before any
                // listener is set, so placeholder rows have no click or long-click behaviour.
                ViewGroup.LayoutParams layoutParams = chatHolder.asPlaceHolder().text.getLayoutParams();
                layoutParams.width = SizeUtils.dp2px(chatHolder.itemView.getContext(), 100);
                chatHolder.asPlaceHolder().text.setLayoutParams(layoutParams);
                return;
            }

            //创建头像
            createContactHeader(chatHolder.avatar, message);

            // Checkbox visibility follows editMode. bindCheckChangeListener then installs or
            // removes the row toggle to match.
            chatHolder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
            bindCheckChangeListener(chatHolder, message);

            //设置头像点击响应
            chatHolder.avatar.setOnClickListener(v -> {
                if (editMode) {
                    chatHolder.itemView.performClick();
                } else if (mOnChatItemClickListener != null) {
                    // The position is read when the click happens rather than captured at bind
                    // time, so the callback gets the current row even after rows above it were
                    // inserted or removed.
                    final int i = holder.getAdapterPosition();
                    mOnChatItemClickListener.onAvatarClick(v, getItem(i), i);
                }
            });
            chatHolder.avatar.setOnLongClickListener(v -> {
                // Avatar long-press is reported only outside edit mode and outside roaming;
                // otherwise it returns false and the event is not consumed.
                if (!editMode && !env.isRoaming() && mOnChatItemClickListener != null) {
                    final int i = holder.getAdapterPosition();
                    return mOnChatItemClickListener.onAvatarLongClick(v, getItem(i), i);
                }
                return false;
            });

            //设置聊天气泡点击响应
            chatHolder.bubbleLayout.setOnClickListener(v -> {
                if (editMode) {
                    chatHolder.itemView.performClick();
                } else if (mOnChatItemClickListener != null) {
                    final int i = holder.getAdapterPosition();
                    mOnChatItemClickListener.onBubbleClick(chatHolder, getItem(i), i);
                }
            });
            // Bubble long-press is reported unless the row holds a ZoomVideoHolder or edit mode is
            // on; in those cases it returns false.
            chatHolder.bubbleLayout.setOnLongClickListener(v -> {
                //ZoomVideo
                if (!(chatHolder.innerHolder instanceof V5ChatCellHolder.ZoomVideoHolder)
                        && !editMode && mOnChatItemClickListener != null) {
                    final int i = holder.getAdapterPosition();
                    return mOnChatItemClickListener.onBubbleLongClick(chatHolder, getItem(i), i);
                }
                return false;
            });

            //设置气泡右侧云朵/状态提示点击响应
            chatHolder.tipsIcon.setOnClickListener(v -> {
                if (editMode) {
                    chatHolder.itemView.performClick();
                } else if (mOnChatItemClickListener != null) {
                    final int i = holder.getAdapterPosition();
                    mOnChatItemClickListener.onTipsBtnClick(chatHolder, getItem(i), i);
                }
            });

            //群聊中显示对方名字，其他情况不显示
            if (env.isGroupChat() && !message.isSender()) {
                // The sender name, the assistant label and the nickname label are shown only for
                // received messages in group chats; every other case hides all three.
                chatHolder.name.setVisibility(View.VISIBLE);
                chatHolder.name.setText(message.getFName());
                //群助手
                if (TextUtils.equals(mAssistantAppkey, message.getfApp())){
                    chatHolder.groupAssistantNickName.setVisibility(View.VISIBLE);
                }else{
                    chatHolder.groupAssistantNickName.setVisibility(View.GONE);
                }
                //昵称标签
                NickLabelBean.INSTANCE.isVisibleLabel(chatHolder.groupNickNameIcon, message.getFId());

            } else {
                chatHolder.name.setVisibility(View.GONE);
                chatHolder.groupAssistantNickName.setVisibility(View.GONE);
                //昵称标签
                chatHolder.groupNickNameIcon.setVisibility(View.GONE);
            }

            //展示日期
            showDateView(chatHolder.datetime, message, position);

            //更新发送状态
            refreshSendStatus(chatHolder, message);
            //非追踪
            refreshNonTraceStatus(chatHolder, message);
            //更新阅读状态
            if (message.isSender() && !env.isRoaming() &&
                    (!TextUtils.isEmpty(message.getAtIds()) || !env.isGroupChat())
            ) {
                // Read state is shown only for the user's own messages outside roaming. In a group
                // chat the message also needs @ ids; one-to-one chats always qualify.
                refreshReadStatus(message, chatHolder.readState);
            } else {
                chatHolder.readState.setVisibility(View.GONE);
            }

            // ext bubble
            if (chatHolder.extendBubbleLayout != null) {
                // Unlike the listeners above, these two capture the message and position from this
                // bind instead of looking the position up at click time.
                chatHolder.extendBubbleLayout.refresh(message, env);
                chatHolder.extendBubbleLayout.setOnLongClickListener(v -> {
                    if (mOnChatItemClickListener != null) {
                        return mOnChatItemClickListener.onExtBubbleLongClick(chatHolder, message, position);
                    }
                    return false;
                });

                chatHolder.extendBubbleLayout.setOnClickListener(v -> {
                    if (mOnChatItemClickListener != null) {
                        mOnChatItemClickListener.onExtBubbleClick(chatHolder, message, position);
                    }
                });
            }

            // bind item view
            if (chatHolder.innerHolder instanceof V5ChatCellHolder.TextHolder) {
                // One bind method per inner-holder class. The first matching instanceof wins, and
                // any kind not listed goes to onBindUnknownHolder.
                onBindTextHolder(chatHolder, message, position);
            } else if (chatHolder.innerHolder instanceof V5ChatCellHolder.RichTextHolder) {
                onBindRichTextHolder(chatHolder, message, position);
            } else if (chatHolder.innerHolder instanceof V5ChatCellHolder.ImageHolder) {
                onBindImageHolder(chatHolder, message, position);
            } else if (chatHolder.innerHolder instanceof V5ChatCellHolder.AudioHolder) {
                onBindAudioHolder(chatHolder, message, position);
            } else if (chatHolder.innerHolder instanceof V5ChatCellHolder.StickerHolder) {
                onBindStickerHolder(chatHolder, message, position);
            } else if (chatHolder.innerHolder instanceof V5ChatCellHolder.RedPackHolder) {
                onBindRedPackHolder(chatHolder, message, position);
            } else if (chatHolder.innerHolder instanceof V5ChatCellHolder.LocationHolder) {
                onBindLocationHolder(chatHolder, message, position);
            } else if (chatHolder.innerHolder instanceof V5ChatCellHolder.FileHolder) {
                onBindFileHolder(chatHolder, message, position);
            } else if (chatHolder.innerHolder instanceof V5ChatCellHolder.OnLineWpsHolder) {
                onBindOnLineWpsHolder(chatHolder, message, position);
            } else if (chatHolder.innerHolder instanceof V5ChatCellHolder.ShareHolder) {
                onBindShareHolder(chatHolder, message, position);
            } else if (chatHolder.innerHolder instanceof V5ChatCellHolder.AudioCallHolder) {
                onBindAudioCallHolder(chatHolder, message, position);
            } else if (chatHolder.innerHolder instanceof V5ChatCellHolder.VideoHolder) {
                onBindVideoHolder(chatHolder, message, position);
            } else if (chatHolder.innerHolder instanceof V5ChatCellHolder.MergeHolder) {
                onBindMergeHolder(chatHolder, message, position);
            } else if (chatHolder.innerHolder instanceof V5ChatCellHolder.CocoTaskHolder) {
                onBindCocoTaskHolder(chatHolder, message, position);
            } else if (chatHolder.innerHolder instanceof V5ChatCellHolder.NetDiskHolder) {
                onBindLenovoNetDiskHolder(chatHolder, message, position);
            } else if (chatHolder.innerHolder instanceof V5ChatCellHolder.ZoomVideoHolder) {
                onBindZoomVideoHolder(chatHolder, message, position);
            } else if (chatHolder.innerHolder instanceof V5ChatCellHolder.ZoomCardHolder) {
                onBindZoomCardHolder(chatHolder, message, position);
                // Only this kind shows extLabel, filled with the version-support tip string.
                chatHolder.extLabel.setVisibility(View.VISIBLE);
                chatHolder.extLabel.setText(env.getContext().getString(com.mobile.boe.R.string.meeting_support_version_tip));
            } else if (chatHolder.innerHolder instanceof V5ChatCellHolder.OnlineFileHolder) {
                onBindOnlineFileHolder(chatHolder, message, position);
            } else if (chatHolder.innerHolder instanceof V5ChatCellHolder.CardHolder) {
                onBindCardHolder(chatHolder, message, position);
            } else if (chatHolder.innerHolder instanceof V5ChatCellHolder.OnlineDocHolder) {
                onBindOnlineDocHolder(chatHolder, message, position);
            } else if (chatHolder.innerHolder instanceof V5ChatCellHolder.GroupBulletinHolder) {
                onBindNewGroupBulletinHolder(chatHolder, message, position);
            } else if (chatHolder.innerHolder instanceof V5ChatCellHolder.VibrateHolder) {
                onBindVibrateHolder(chatHolder, message, position);
            } else if (chatHolder.innerHolder instanceof V5ChatCellHolder.ChatCardV2Holder) {
                onBindChatCardV2Holder(chatHolder, message, position);
            } else if (chatHolder.innerHolder instanceof V5ChatCellHolder.GroupTopicHolder) {
                onBindNewGroupTopicHolder(chatHolder, message, position);
            } else {
                onBindUnknownHolder(chatHolder, message, position);
            }
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload this is a full bind. Otherwise only cell holders run the flag handlers,
        // bulletin holders only refresh read state, and notice holders are fully rebound.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else if (holder instanceof V5ChatCellHolder) {
            final IMMessage message = msgList.get(position);
            final V5ChatCellHolder vh = (V5ChatCellHolder) holder;

            // Hidden again here because partial rebinds skip the full bind that would otherwise
            // reset it.
            vh.extLabel.setVisibility(View.GONE);
            //视频会议消息不做局部刷新
            if (vh.innerHolder instanceof V5ChatCellHolder.ZoomVideoHolder) {
                // Rows of these two kinds return from a partial rebind without refreshing
                // anything, so their content changes only through a full bind.
                return;
            }
            //群主题消息不做局部刷新
            if (vh.innerHolder instanceof V5ChatCellHolder.GroupTopicHolder) {
                return;
            }
            // RecyclerView can merge several pending payloads for one row. The HashSet runs an
            // identical payload only once.
            final HashSet<Object> payloadSet = new HashSet<>(payloads);
            for (Object payload : payloadSet) {
                // Each payload has to be an Integer bit mask; any other object fails this cast.
                int type = (int) payload;

                //单独更新少数几种状态
                if ((type & UPDATE_SEND_STATUS) == UPDATE_SEND_STATUS) {
                    refreshSendStatus(vh, message);
                }
                // The same read-state rule as in the full bind: own message, not roaming, and
                // either a one-to-one chat or non-empty @ ids.
                if ((type & UPDATE_READ_STATUS) == UPDATE_READ_STATUS
                        && message.isSender() && !env.isRoaming() && (!env.isGroupChat() || !TextUtils.isEmpty(message.getAtIds()))) {
                    refreshReadStatus(message, vh.readState);
                }
                if ((type & UPDATE_FNAME) == UPDATE_FNAME) {
                    vh.name.setText(message.getFName());
                }

                // Entering or leaving edit mode: the checkbox is shown or hidden, a file name is
                // set and ellipsized again for the new row layout, and the row toggle is installed
                // or removed.
                if ((type & UPDATE_CHECK) == UPDATE_CHECK) {
                    vh.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
                    rebindTextForEllipsize(vh, message);
                    bindCheckChangeListener(vh, message);
                }
                if ((type & UPDATE_UN_TRACE) == UPDATE_UN_TRACE) {
                    refreshNonTraceStatus(vh, message);
                }
                // Image rows show progress only strictly between 0 and 1 and hide the loading view
                // otherwise. File rows react only once progress reaches 1; for example, 0.5 leaves
                // the state text unchanged.
                if ((type & UPDATE_PROGRESS) == UPDATE_PROGRESS) {
                    if (vh.innerHolder instanceof V5ChatCellHolder.ImageHolder) {
                        if (message.getProcess() > 0 && message.getProcess() < 1) {
                            vh.asImageHolder().showProgress(message.getProcess());
                        } else {
                            vh.asImageHolder().hideLoading();
                        }
                    } else if (vh.innerHolder instanceof V5ChatCellHolder.FileHolder) {
                        if (message.getProcess() >= 1) {
                            if (MessageKindResolver.isDownloaded(message)) {
                                vh.asFileHolder().state.setText(com.mobile.boe.R.string.p_session_action_view);
                            } else {
                                vh.asFileHolder().state.setText(com.branoro.wrap.R.string.no_download);
                            }
                        }
                    }
                }

                if ((type & UPDATE_CHECK_STATE) == UPDATE_CHECK_STATE) {
                    //恢复需要重绘时，Checkbox的选中状态
                    vh.checkBox.setChecked(selectedSet.contains(message));
                }
                // Sent by addSelectedMsg after it adds a message to selectedSet, so the listener
                // hears about the new selection.
                if ((type & NOTIFY_CHECK_CHANGE) == NOTIFY_CHECK_CHANGE) {
                    if (mOnChatItemClickListener != null) {
                        mOnChatItemClickListener.onCheckChange(selectedSet, vh.checkBox.isChecked());
                    }
                }
                // Runs only for rich-text messages whose body carries quote text, so
                // quoted-message recall is re-checked without re-rendering the whole bubble.
                if ((type & NOTIFY_QUOTE_RECALL) == NOTIFY_QUOTE_RECALL
                        && message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_RICHTEXT
                        && QuoteTextKt.hasQuoteText((List<ElementRichText>) message.getBodyElement())) {
                    vh.asRichTextHolder().richText.checkQuoteRecall(provider.getLifecycle(), false);
                }
            }
        } else if (holder instanceof V5ChatGroupBulletinHolder) {
            // Only the first payload is read, and it must equal UPDATE_READ_STATUS exactly; a
            // combined mask such as 3 does not refresh read state here.
            int type = (int) payloads.get(0);
            final IMMessage message = msgList.get(position);
            final V5ChatGroupBulletinHolder vh = (V5ChatGroupBulletinHolder) holder;
            if (type == UPDATE_READ_STATUS) {
                refreshReadStatus(message, vh.messageReadState);
            }
        } else if (holder instanceof V5ChatNoticeHolder) {
            // Notice rows have no partial path and are always fully rebound.
            onBindViewHolder(holder, position);
        }
    }

    private void onBindCardHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        V5ChatCellHolder.CardHolder cardHolder = holder.asCardHolder();
        // The card list is rendered straight from the parsed body; a card click is forwarded
        // together with the row's itemView.
        cardHolder.msgCardView.render((List<ElementMsgCard>) message.getBodyElement(), message, message.getMid());
        cardHolder.msgCardView.setOnCardClickListener(card -> mOnChatItemClickListener.onMsgCardClick(holder.itemView, message, card));
    }

    private void onBindChatCardV2Holder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        V5ChatCellHolder.ChatCardV2Holder cardHolder = holder.asChatCardV2Holder();
        cardHolder.msgCardView.render((ElementChatCardV2) message.getBodyElement(), message.getBody(), message.getMid());
        // Both card-V2 callbacks do nothing in edit mode, so taps only toggle selection there.
        cardHolder.msgCardView.setOnCardClickListener(new MsgCardViewV2.OnClickListener() {
            @Override
            public void onButtonClick(@NonNull ElementChatCardV2 card, @NonNull ElementCardItemButton btn) {
                if (editMode) {
                    return;
                }
                mOnChatItemClickListener.onMsgCardV2ButtonClick(holder.itemView, message, card, btn);
            }

            @Override
            public void onCardClick(@NonNull ElementChatCardV2 card) {
                if (editMode) {
                    return;
                }
                mOnChatItemClickListener.onMsgCardV2Click(holder.itemView, message, card);
            }
        });
    }

    private void onBindCocoTaskHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        // The body is a parsed JSON element; title and summary are read by key, and a null body
        // leaves the previous texts in place.
        JsonElement jsonElement = (JsonElement) message.getBodyElement();
        if (jsonElement != null) {
            holder.asCocoTaskHolder().title.setText(JsonUtils.getString(jsonElement.getAsJsonObject(), "title"));
            holder.asCocoTaskHolder().summary.setText(JsonUtils.getString(jsonElement.getAsJsonObject(), "summary"));
        }
    }

    private void onBindVideoHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        Context context = holder.itemView.getContext();
        // Video thumbnails use an 80dp fixed length and a 136dp maximum, unlike the 40dp default
        // for images. The result is cached on the message by getImageSizeInfo.
        ImageSizeInfo imageSizeInfo = getImageSizeInfo(holder.itemView.getContext(), message, SizeUtils.dp2px(context, 80), SizeUtils.dp2px(context, 136));
        resizeImageView(holder.asVideoHolder().videoView, imageSizeInfo);
        holder.asVideoHolder().videoView.setMessage(message);
    }

    /**
     * Default sizing for image messages: 40dp fixed length, 136dp maximum, no extra scaling.
     */
    private ImageSizeInfo getImageSizeInfo(@NonNull Context context, @NonNull IMMessage message) {
        return getImageSizeInfo(context, message, SizeUtils.dp2px(context, 40), SizeUtils.dp2px(context, 136));
    }


    private ImageSizeInfo getImageSizeInfo(@NonNull Context context, @NonNull IMMessage message, int fixedLength, int maxLength) {
        return getImageSizeInfo(context, message, fixedLength, maxLength, 1.f);
    }

    /**
     * The computed size is cached in the message's image_size_info tag. After the first call the
     * cached value is returned, and fixedLength, maxLength and ratio are ignored.
     */
    private ImageSizeInfo getImageSizeInfo(@NonNull Context context, @NonNull IMMessage message, int fixedLength, int maxLength, float ratio) {
        ImageSizeInfo imageSizeInfo = (ImageSizeInfo) message.getTag(com.mobile.boe.R.id.image_size_info);
        if (imageSizeInfo == null) {
            final IMElementFile image = ImMessageFileHelper.elementFile(message);
            if (image != null) {
                // Sizes come from the file element's stored width and height and are then
                // multiplied by ratio. Example: a sticker on a 1080 px wide screen has ratio 3, so
                // a 40×40 result becomes 120×120.
                imageSizeInfo = BitmapUtil.calculateImageSize(context, image.getWidth(), image.getHeight(), fixedLength, maxLength);
                imageSizeInfo.width *= ratio;
                imageSizeInfo.height *= ratio;
            }
            // The tag is written even when there is no file element, so a null result is cached as
            // well.
            message.setTag(com.mobile.boe.R.id.image_size_info, imageSizeInfo);
        }
        return imageSizeInfo;
    }

    private void onBindFileHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        IMElementFile element = ImMessageFileHelper.elementFile(message);
        V5ChatCellHolder.FileHolder fileHolder = holder.asFileHolder();
        // The file name is set and then ellipsized at the end by StringUtils;
        // rebindTextForEllipsize repeats these two steps after edit-mode changes.
        fileHolder.name.setText(element.fName);
        StringUtils.setTextViewSpannableEllipsizeEnd(fileHolder.name);
        String extension = FileUtils.getFileExtension(element.fName);
        fileHolder.icon.setImageResource(FileUtil.getFileIcon(extension));
        fileHolder.size.setText(FileUtils.byte2FitMemorySize(element.fSize));

        // The state text reads "view" once MessageKindResolver reports the file as downloaded, and
        // "not downloaded" otherwise.
        if (MessageKindResolver.isDownloaded(message)) {
            fileHolder.state.setText(com.mobile.boe.R.string.p_session_action_view);
        } else {
            fileHolder.state.setText(com.branoro.wrap.R.string.no_download);
        }
        fileHolder.mcRightButton.setVisibility(View.GONE);
        fileHolder.state.setVisibility(View.VISIBLE);
        // With file permission a tap on the file view opens the file through onFileRightClick;
        // without it, the tap only shows the server-error toast.
        if(ConnectApplication.getInstance().hasFilePermission()){
            fileHolder.getView().setOnClickListener(v -> mOnChatItemClickListener.onFileRightClick(message));
        }else {
            fileHolder.getView().setOnClickListener(v-> ToastUtils.showShort(holder.itemView.getContext(), com.mobile.boe.R.string.file_err_server));
        }

    }

    /**
     * 群公告
     */
    private void onBindGroupBulletinHolder(@NonNull V5ChatGroupBulletinHolder holder, IMMessage message, int position) {
        showDateView(holder.datetime, message, position);

        // 2种群公告：聊天类型的群公告和其他来源的群公告
        boolean isIMGroupBulletin = message.getMessageType() == MessageType.MESSAGE_CHAT &&
                message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_BULLETIN;

        // A chat message with the bulletin subtype is rendered from its body text with read state;
        // anything else is read as an ElementGroupBulletin.
        if (isIMGroupBulletin) {
            renderAdminBulletin(holder, message);
        } else {
            renderConsoleBulletin(holder, message);
        }
    }

    private void renderConsoleBulletin(V5ChatGroupBulletinHolder holder, IMMessage message) {
        // If the body has not been parsed yet, ImMessageFileHelper.serial is asked to fill the
        // body element, and the element is read again.
        ElementGroupBulletin element = (ElementGroupBulletin) message.getBodyElement();
        if (element == null) {
            ImMessageFileHelper.serial(message);
            element = (ElementGroupBulletin) message.getBodyElement();
        }
        holder.text.setText(element.getContent());
        // The "from" line names the console when the element's account marks the message as coming
        // from it, and the sender name otherwise.
        if (message.isFromImConsole(element.getAccount())) {
            holder.from.setText(
                    String.format(holder.itemView.getContext().getString(com.mobile.boe.R.string.mc_chat_bulletin_from),
                            holder.itemView.getContext().getString(com.mobile.boe.R.string.mc_chat_bulletin_from_console)));
        } else {
            holder.from.setText(
                    String.format(holder.itemView.getContext().getString(com.mobile.boe.R.string.mc_chat_bulletin_from), message.getFName()));
        }
    }

    private void renderAdminBulletin(V5ChatGroupBulletinHolder holder, IMMessage message) {
        holder.text.setText(message.getBody());
        holder.from.setText(String.format(holder.itemView.getContext().getString(com.mobile.boe.R.string.mc_chat_bulletin_from), message.getFName()));
        // Read state is refreshed only outside roaming. The line after it then sets visibility
        // from isSender alone, and that is the value that stays.
        if (!env.isRoaming()) {
            refreshReadStatus(message, holder.messageReadState);
        } else {
            holder.messageReadState.setVisibility(View.GONE);
        }
        holder.messageReadState.setVisibility(message.isSender() ? View.VISIBLE : View.GONE);
    }

    private void onBindNewGroupBulletinHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        ElementGroupBulletin element = (ElementGroupBulletin) message.getBodyElement();
        if (null != element) {
            String mText = element.getContent();
            // Content longer than 300 characters is cut to its first 300 and given "..."; for
            // example, 350 characters become 300 plus "...". With no element the raw body is
            // shown.
            if (mText != null && mText.length() > 300) {
                mText = element.getContent().substring(0, 300) + "...";
            }
            holder.asGroupBulletinHolder().text.setText(mText);
        } else {
            holder.asGroupBulletinHolder().text.setText(message.getBody());
        }
    }

    /**
     * 群主题消息
     */
    private void onBindNewGroupTopicHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        // Topic rows always hide the checkbox, so topic messages show no selection box even in
        // edit mode.
        holder.checkBox.setVisibility(View.GONE);
        // The body is parsed with fastjson as a list of rich-text elements; only the first element
        // of type "topic" is used.
        List<ElementRichText> richTexts = JSON.parseArray(message.getBody(), ElementRichText.class);
        // On API levels below N nothing is bound, and the row keeps whatever its views held
        // before.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 取第一个主题元素
            ElementRichText topicText = null;
            for (ElementRichText richText : richTexts) {
                if (Objects.equals(richText.getType(), "topic")) {
                    topicText = richText;
                    break;
                }
            }
            if (topicText == null) {
                return;
            }
            // The topic is loaded on the io scheduler and every view is filled on the main thread
            // once it arrives. Errors are only printed.
            TopicHelper.getInstance().queryGroupTopic(topicText.getText(), message)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(topicInfo -> {
                        // Records where this topic card sits, for topicDelete, topicUpdate and the
                        // topic notice callbacks.
                        topicToPositionMap.put(topicInfo.getTopicId(), position);
                        holder.asGroupTopicHolder().title.setText(topicInfo.getTitle());
                        // The update marker shows only when the topic's update time is later than
                        // its creation time.
                        if (topicInfo.getUpdateTime() > topicInfo.getCreateTime()) {
                            holder.asGroupTopicHolder().update.setVisibility(View.VISIBLE);
                        } else {
                            holder.asGroupTopicHolder().update.setVisibility(View.GONE);
                        }
                        // The creation time is shown as yyyy.MM.dd HH:mm:ss after a fixed prefix.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
                        holder.asGroupTopicHolder().time.setText(String.format("%s%s", "创建于", format.format(topicInfo.getCreateTime())));
                        if (topicInfo.isSubscribed()) {
                            holder.asGroupTopicHolder().subscribeIv.setImageResource(com.mobile.boe.R.drawable.p_session_topic_subscribe_state_sub);
                        } else {
                            holder.asGroupTopicHolder().subscribeIv.setImageResource(com.mobile.boe.R.drawable.p_session_topic_subscribe_state_normal);
                        }
                        // The subscribe icon reports action 0; the card button and both reply
                        // lines report action 2.
                        holder.asGroupTopicHolder().subscribeIv.setOnClickListener(v -> {
                            if (mOnChatItemClickListener != null) {
                                mOnChatItemClickListener.onMsgTopicClick(holder.itemView, message, topicInfo, 0);
                            }
                        });
                        holder.asGroupTopicHolder().router_topic_info_button.setOnClickListener(v -> {
                            if (mOnChatItemClickListener != null) {
                                mOnChatItemClickListener.onMsgTopicClick(holder.itemView, message, topicInfo, 2);
                            }
                        });
                        holder.asGroupTopicHolder().replyTitle.setText(topicInfo.getRecallMsgIds().size() + "条回复");

                        // 主题内容
                        IMMessage contentMsg = message.clone();
                        // A clone gets the topic content as its body, so the body element can be
                        // parsed without changing the real message.
                        contentMsg.setBody(topicInfo.getContent());
                        List contentElements = (List) contentMsg.getBodyElement();
                        if (contentElements != null && !contentElements.isEmpty()) {
                            String content = "";
                            // The texts of all rich-text elements are joined in order, with no
                            // separator.
                            for (ElementRichText richText : (List<ElementRichText>) contentElements) {
                                content = content + richText.getText();
                            }
                            holder.asGroupTopicHolder().text.setText(content);
                            // For more than three lines the text is cut at the end of the third
                            // line minus 3 characters and the span_str marker is appended.
                            // Example: if the third line ends at index 90, the first 87 characters
                            // are kept.
                            if (holder.asGroupTopicHolder().text.getLineCount() > 3) {
                                int lineEnd = holder.asGroupTopicHolder().text.getLayout().getLineEnd(2);
                                content = holder.asGroupTopicHolder().text.getText().subSequence(0, lineEnd - 3)
                                        + holder.bubbleLayout.getContext().getString(com.mobile.boe.R.string.span_str);
                            }
                            // Mentions are the text from "@" to the span_str marker;
                            // setRegexKeywordColor colours those matches.
                            String regex = "@(.*?)" + holder.bubbleLayout.getContext().getString(com.mobile.boe.R.string.span_str);
                            CharSequence colored = TranslateHelper.Companion.setRegexKeywordColor(holder.bubbleLayout.getContext(),
                                    content, regex, com.mobile.boe.R.color.p_app_tab_state);
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            builder.append(colored);
                            // If the text still ran past three lines, "..." is appended after the
                            // coloured text.
                            if (holder.asGroupTopicHolder().text.getLineCount() > 3) {
                                builder.append("...");
                            }
                            holder.asGroupTopicHolder().text.setText(builder);
                        }

                        // 回复
                        List recallMsgIds = topicInfo.getRecallMsgIds();
                        // Both reply lines are hidden first, so a recycled row shows only the
                        // replies this topic has.
                        holder.asGroupTopicHolder().replyFirst.setVisibility(View.GONE);
                        holder.asGroupTopicHolder().replySecond.setVisibility(View.GONE);
                        Context context = holder.itemView.getContext();
                        int replyCount = topicInfo.getRecallMsgIds().size();
                        // 0 replies shows the zero text, 1 reply shows the one-reply text plus the
                        // first reply, and 2 or more show the two-reply text plus the first two
                        // replies.
                        if (replyCount == 0) {
                            holder.asGroupTopicHolder().replyTitle.setText(context.getString(com.mobile.boe.R.string.p_topic_reply_zero));
                        } else if (replyCount == 1) {
                            holder.asGroupTopicHolder().replyTitle.setText(context.getString(com.mobile.boe.R.string.p_topic_reply_one));
                            if (recallMsgIds != null && !recallMsgIds.isEmpty()) {
                                holder.asGroupTopicHolder().replyFirst.setVisibility(View.VISIBLE);
                                // Each reply message is loaded by mid on the io scheduler. Its
                                // preview text and click handler are set on the main thread, and
                                // the click reports the reply message.
                                Observable.fromCallable(() -> MessageManager.get().queryByMid((String) recallMsgIds.get(0)))
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(replyMsg -> {
                                            holder.asGroupTopicHolder().replyFirst.setText(ChatMessageHelper.getTopicCommonText(holder.itemView.getContext(), replyMsg, true));
                                            holder.asGroupTopicHolder().replyFirst.setOnClickListener(v -> {
                                                if (mOnChatItemClickListener != null) {
                                                    mOnChatItemClickListener.onMsgTopicClick(holder.itemView, replyMsg, topicInfo, 2);
                                                }
                                            });
                                        });
                            }
                        } else {
                            holder.asGroupTopicHolder().replyTitle.setText(context.getString(com.mobile.boe.R.string.p_topic_reply_two));
                            if (recallMsgIds != null && !recallMsgIds.isEmpty()) {
                                holder.asGroupTopicHolder().replyFirst.setVisibility(View.VISIBLE);
                                Observable.fromCallable(() -> MessageManager.get().queryByMid((String) recallMsgIds.get(0)))
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(replyMsg -> {
                                            holder.asGroupTopicHolder().replyFirst.setText(ChatMessageHelper.getTopicCommonText(holder.itemView.getContext(), replyMsg, true));
                                            holder.asGroupTopicHolder().replyFirst.setOnClickListener(v -> {
                                                if (mOnChatItemClickListener != null) {
                                                    mOnChatItemClickListener.onMsgTopicClick(holder.itemView, replyMsg, topicInfo, 2);
                                                }
                                            });
                                        });
                            }
                            // The second line is filled only when at least two reply ids exist.
                            if (recallMsgIds != null && recallMsgIds.size() > 1) {
                                holder.asGroupTopicHolder().replySecond.setVisibility(View.VISIBLE);
                                Observable.fromCallable(() -> MessageManager.get().queryByMid((String) recallMsgIds.get(1)))
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(replyMsg -> {
                                            holder.asGroupTopicHolder().replySecond.setText(ChatMessageHelper.getTopicCommonText(holder.itemView.getContext(), replyMsg, true));
                                            holder.asGroupTopicHolder().replySecond.setOnClickListener(v -> {
                                                if (mOnChatItemClickListener != null) {
                                                    mOnChatItemClickListener.onMsgTopicClick(holder.itemView, replyMsg, topicInfo, 2);
                                                }
                                            });
                                        });
                            }
                        }
                    }, Throwable::printStackTrace);
        }
    }

    /**
     * 富文本消息
     */
    private void onBindRichTextHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        // Renders the rich body and re-checks quoted-message recall against the provider's
        // lifecycle.
        holder.asRichTextHolder().richText.render(message);
        holder.asRichTextHolder().richText.checkQuoteRecall(provider.getLifecycle(), false);
        holder.asRichTextHolder().richText.setLongClickable(false);
        // A tap on a rich item toggles selection in edit mode and otherwise reports the item index
        // to onRichTextClick.
        holder.asRichTextHolder().richText.setOnRichItemClickListener((it, index) -> {
            if (editMode) {
                holder.itemView.performClick();
            } else {
                if (mOnChatItemClickListener != null) {
                    mOnChatItemClickListener.onRichTextClick(it, message, index);
                }
            }
        });
        // Long press is forwarded as a bubble long-press with the position read at press time; in
        // edit mode it returns false.
        holder.asRichTextHolder().richText.setOnLongClickListener(v -> {
            if (!editMode && mOnChatItemClickListener != null) {
                final int i = holder.getAdapterPosition();
                return mOnChatItemClickListener.onBubbleLongClick(holder, getItem(i), i);
            }
            return false;
        });
    }

    /**
     * 联想云
     */
    private void onBindLenovoNetDiskHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        // Binds a shared cloud-disk link from ElementLenovoCloud. A null element leaves the row as
        // it was.
        V5ChatCellHolder.NetDiskHolder netDiskHolder = holder.asNetDiskHolder();
        ElementLenovoCloud element = (ElementLenovoCloud) message.getBodyElement();
        if (null != element) {
            Context context = holder.innerHolder.getView().getContext();
            String extension;
            // Folders get a folder icon; files get an icon chosen from their extension.
            if (element.isFolderType()) {
                netDiskHolder.shareIcon.setImageResource(com.mobile.boe.R.drawable.p_lenovo_ic_folder);
            } else {
                extension = FileUtils.getFileExtension(element.getFileName());
                netDiskHolder.shareIcon.setImageResource(FileUtil.getFileIcon(extension));
            }
            netDiskHolder.netDiskTitle.setText(element.getFileName());
            // The share title and sharer line are hidden first; the sharer line comes back only
            // when a sharer name exists.
            netDiskHolder.shareTitle.setVisibility(View.GONE);
            netDiskHolder.netDiskSharer.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(element.getShareUserName())) {
                netDiskHolder.netDiskSharer.setVisibility(View.VISIBLE);
                netDiskHolder.netDiskSharer.setText(context.getString(com.mobile.boe.R.string.netdisk_lenovo_sharer, element.getShareUserName()));
            }
            netDiskHolder.shareLeftButton.setVisibility(View.VISIBLE);
            netDiskHolder.shareRightButton.setVisibility(View.VISIBLE);

            netDiskHolder.shareLeftButton.setText(context.getString(com.mobile.boe.R.string.see));
            netDiskHolder.shareRightButton.setText(context.getString(com.mobile.boe.R.string.netdisk_share_file_link));

            View view = netDiskHolder.getView();
            // The extra detail block is looked up by id inside the holder view and made visible
            // for this kind.
            view.findViewById(com.mobile.boe.R.id.p_session_chat_net_disk_lenovo_layout).setVisibility(View.VISIBLE);
            TextView size = view.findViewById(com.mobile.boe.R.id.netdisk_lenovo_size);
            TextView allowDownload = view.findViewById(com.mobile.boe.R.id.netdisk_lenovo_allow_download);
            TextView expiryDate = view.findViewById(com.mobile.boe.R.id.netdisk_lenovo_expiry_date);
            size.setVisibility(element.isFolderType() ? View.GONE : View.VISIBLE);
            size.setText(element.getFileSize());
            // The allow-download label needs both the user's access right and the element's own
            // allow flag.
            allowDownload.setVisibility(UserAppAccess.hasMX_IM_ALLOW_DWONLOAD_NETDISC_FILE() && element.allowDownload() ? View.VISIBLE : View.GONE);
            // A null or 0 expiration hides the expiry line; any other value is formatted as a
            // year-month-day date.
            if (element.getExpiration() == null || element.getExpiration() == 0) {
                expiryDate.setVisibility(View.GONE);
            } else {
                expiryDate.setVisibility(View.VISIBLE);
                expiryDate.setText(context.getString(com.mobile.boe.R.string.netdisk_expiry_date, TimeUtil.formatDateYMD(element.getExpiration())));
            }
            // Preview uses the element's needLogin flag and defaults to true when it is null.
            netDiskHolder.shareLeftButton.setOnClickListener(v -> LenovoHelper.previewFile(context, element.getFileName(), element.getShareLink(), element.getNeedLogin() != null ? element.getNeedLogin() : true, null));
            // Copies the share link as plain text and toasts success; nothing happens if the
            // clipboard service is missing.
            netDiskHolder.shareRightButton.setOnClickListener(v -> {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (cm != null) {
                    cm.setPrimaryClip(ClipData.newPlainText(null, element.getShareLink()));
                    ToastUtils.showShort(context, com.branoro.wrap.R.string.copy_success);
                }
            });
        }
    }

    private void onBindNetDiskHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        //网盘分享消息，消息体为Json
        V5ChatCellHolder.NetDiskHolder netDiskHolder = holder.asNetDiskHolder();
        // The body is JSON with title, uType, sharelink and shareFilesInfo keys; a missing body or
        // title returns at once.
        JsonElement jsonBody = (JsonElement) message.getBodyElement();

        if (jsonBody == null || JsonUtils.getString(jsonBody.getAsJsonObject(), "title") == null) {
            return;
        }

        String title = JsonUtils.getString(jsonBody.getAsJsonObject(), "title");
        // The title is a comma-separated list of file names.
        String[] shareFile = title.split(",");
        String uType = JsonUtils.getString(jsonBody.getAsJsonObject(), "uType");
        String shareLink = JsonUtils.getString(jsonBody.getAsJsonObject(), "sharelink");
        String filesInfo = JsonUtils.getString(jsonBody.getAsJsonObject(), "shareFilesInfo");
        JSONArray jsonArray = JSON.parseArray(filesInfo);
        String netDiskTitle = null;
        // At most three names are shown, one per line. Example: "a,b,c,d" shows a, b and c, and
        // the share title carries the total count of 4; three or fewer names use the generic disk
        // title.
        if (shareFile.length > 3) {
            netDiskTitle = shareFile[0] + "\n" + shareFile[1] + "\n" + shareFile[2];
            netDiskHolder.shareTitle.setText(holder.itemView.getContext().getString(com.mobile.boe.R.string.sd_personal_share_title_end, shareFile.length));
        } else if (shareFile.length > 2) {
            netDiskTitle = shareFile[0] + "\n" + shareFile[1] + "\n" + shareFile[2];
            netDiskHolder.shareTitle.setText(com.mobile.boe.R.string.chat_activity_disk);
        } else if (shareFile.length > 1) {
            netDiskTitle = shareFile[0] + "\n" + shareFile[1];
            netDiskHolder.shareTitle.setText(com.mobile.boe.R.string.chat_activity_disk);
        } else if (shareFile.length > 0) {
            netDiskTitle = shareFile[0];
            netDiskHolder.shareTitle.setText(com.mobile.boe.R.string.chat_activity_disk);
        }
        netDiskHolder.netDiskTitle.setText(netDiskTitle);
        if (uType != null) {
            // uType "4" switches to the group-share icon and title; any other value uses the
            // share-file icon.
            if (uType.equals("4")) {
                netDiskHolder.shareIcon.setImageResource(com.mobile.boe.R.drawable.ic_net_disk_group_file);
                netDiskHolder.shareTitle.setText(com.mobile.boe.R.string.chat_activity_group_share);
            } else {
                netDiskHolder.shareIcon.setImageResource(com.mobile.boe.R.drawable.ic_net_disk_share_file);
            }

            netDiskHolder.shareRightButton.setText(com.mobile.boe.R.string.sd_action_open);

            // With more than one file the left button and centre divider are hidden. With one
            // file, the first filename's pattern matches decide the left button and the right
            // button's label.
            if (jsonArray.size() > 1) {
                netDiskHolder.shareLeftButton.setVisibility(View.GONE);
                netDiskHolder.centerView.setVisibility(View.GONE);
            } else {
                String name = jsonArray.getJSONObject(0).getString("filename");
                // Only file names matching the online-edit pattern get the online-document button,
                // which is handled by openOnlineFile.
                if (ChatHelper.INSTANCE.getSUPPORT_NET_DISK_ONLINE_PATTERN().matcher(name).find()) {
                    netDiskHolder.shareLeftButton.setVisibility(View.VISIBLE);
                    netDiskHolder.centerView.setVisibility(View.VISIBLE);
                    netDiskHolder.shareLeftButton.setText(com.mobile.boe.R.string.online_document);
                    OnlineFileClickListener onlineFileClickListener = new OnlineFileClickListener(V5ChatAdapter.this, jsonArray, jsonBody, uType, holder);
                    netDiskHolder.shareLeftButton.setOnClickListener(onlineFileClickListener);
                } else {
                    netDiskHolder.centerView.setVisibility(View.GONE);
                    netDiskHolder.shareLeftButton.setVisibility(View.GONE);
                }
                if (ChatHelper.INSTANCE.getNET_DISK_SUPPORT_PREVIEW().matcher(jsonArray.getJSONObject(0).getString("filename")).find()) {
                    netDiskHolder.shareRightButton.setText(com.mobile.boe.R.string.mc_online_preview_file);
                } else {
                    netDiskHolder.shareRightButton.setText(com.mobile.boe.R.string.sd_action_open);

                }
            }
            netDiskHolder.shareRightButton.setOnClickListener(v -> mOnChatItemClickListener.onNetDiskRightClick(message, shareLink, uType));
        } else {
            // Without uType only the right button remains, and it opens the share list for the
            // link.
            netDiskHolder.shareLeftButton.setVisibility(View.GONE);
            netDiskHolder.centerView.setVisibility(View.GONE);
            netDiskHolder.shareRightButton.setText(com.mobile.boe.R.string.sd_action_open);
            netDiskHolder.shareRightButton.setOnClickListener(v -> NetDiskUtil.toNetDiskShareList((BaseActivity) env.getContext(), shareLink));
        }
    }

    /**
     * 打开网盘在线文档，文件超过大小限制时提示
     */
    public void openOnlineFile(JSONArray jsonArray, JsonElement jsonBody, String uType, V5ChatCellHolder holder, View v) {
        // The size limit is configured in megabytes and converted to bytes. Example: a limit of 20
        // gives 20 × 1024 × 1024 = 20,971,520 bytes; smaller files open through
        // onNetDiskLeftClick, larger ones get the oversize toast.
        if (jsonArray.getJSONObject(0).getLongValue("filesize") < (com.drarezo.util.BuildConfigHelper.onLineEditFileSizeLimit() * 1024L * 1024L)) {
            mOnChatItemClickListener.onNetDiskLeftClick(JsonUtils.getString(jsonBody.getAsJsonObject(), "sharelink"), JsonUtils.getString(jsonBody.getAsJsonObject(), "code"), Integer.parseInt(uType), jsonArray.getJSONObject(0));
        } else {
            ToastUtils.showShort(holder.itemView.getContext(), env.getContext().getString(com.mobile.boe.R.string.mc_online_file_oversize, com.drarezo.util.BuildConfigHelper.onLineEditFileSizeLimit() + ""));
        }
    }

    private void onBindLocationHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        ElementLocation location = (ElementLocation) message.getBodyElement();
        if (location != null) {
            // Longitude comes first, then latitude, as the static-map URL expects; the same pair
            // is used for the centre and the marker.
            String long_lat = location.getLongitude() + "," + location.getLatitude();
            // The key is read from build config under gaode_key_web, and the given default is used
            // when none is set.
            String mapurl = String.format("http://restapi.amap.com/v3/staticmap?key=%s&location=%s&zoom=15&markers=small,0xFF0000,A:%s",
                    BuildConfigHelper.string("gaode_key_web", "YOUR_AMAP_WEB_KEY"), long_lat, long_lat);
            holder.asLocationHolder().address.setText(location.getDesc());
            // The loading tip is shown until Glide reports back: failure switches it to the failed
            // text, success hides it.
            holder.asLocationHolder().tipsGroup.setVisibility(View.VISIBLE);
            holder.asLocationHolder().tip.setText(com.mobile.boe.R.string.p_session_location_loading);
            GlideApp.with(holder.itemView)
                    .load(mapurl)
                    .centerCrop()
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            holder.asLocationHolder().tip.setText(com.mobile.boe.R.string.p_session_location_load_failed);
                            // Returning false lets Glide keep its normal handling and update the
                            // target itself.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            holder.asLocationHolder().tipsGroup.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(holder.asLocationHolder().map);
        }
    }

    private void onBindMergeHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        // The message stored in the itemView tag marks what was drawn last, so rebinding the same
        // message skips rebuilding the preview lines.
        boolean needRebind = holder.itemView.getTag() == null || !holder.itemView.getTag().equals(message);
        ElementMergeMsg mergeMsg = (ElementMergeMsg) message.getBodyElement();
        if (needRebind && mergeMsg != null) {
            int displayChildCount = 3;
            int childSize = mergeMsg.size();
            for (int i = 0; i < displayChildCount; i++) {
                if (i >= childSize) {
                    holder.asMergeHolder().getChild(i).setVisibility(View.GONE);
                } else {
                    TextView textView = holder.asMergeHolder().getChild(i);
                    textView.setVisibility(View.VISIBLE);
                    IMMessage childMsg = mergeMsg.get(i);
                    textView.setText(childMsg.getFName());
                    textView.append(":");
                    textView.append(ChatMessageHelper.getCommonText(holder.itemView.getContext(), childMsg));
                }
            }
            holder.itemView.setTag(message);
        }
    }

    private void onBindAudioCallHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        try {
            // The body is JSON; operation picks the text and chatType 1 picks the video icons, any
            // other value the audio icons. Parse errors are logged and leave the row unchanged.
            JSONObject obj = new JSONObject(message.getBody());
            String operationType = obj.optString("operation");
            int callType = obj.optInt("chatType");
            if (message.isSender()) {
                if (callType == 1) {
                    holder.asAudioCallHolder().text.setCompoundDrawablesWithIntrinsicBounds(com.mobile.boe.R.drawable.ic_av_chat_message_video_right, 0, 0, 0);
                } else {
                    holder.asAudioCallHolder().text.setCompoundDrawablesWithIntrinsicBounds(com.mobile.boe.R.drawable.ic_av_chat_message_audio_right, 0, 0, 0);
                }
                // ACCEPT sets no text, so the view keeps the text it had before. Sender and
                // receiver see different wording for REFUSE, CANCEL and NOTACCEPT.
                if (TextUtils.equals(operationType, "ACCEPT")) {
                    // 接听
                } else if (TextUtils.equals(operationType, "HANGUP")) {
                    holder.asAudioCallHolder().text.setText("通话时长" + obj.optString("callDuration"));
                } else if (TextUtils.equals(operationType, "REFUSE")) {
                    holder.asAudioCallHolder().text.setText("已拒绝");
                } else if (TextUtils.equals(operationType, "CANCEL")) {
                    holder.asAudioCallHolder().text.setText("已取消，点击重拨");
                } else if (TextUtils.equals(operationType, "NOTACCEPT")) {
                    holder.asAudioCallHolder().text.setText("对方无应答，点击重拨");
                } else if (TextUtils.equals(operationType, "START")) {
                    if (callType == 1) {
                        holder.asAudioCallHolder().text.setText("发起视频通话");
                    } else {
                        holder.asAudioCallHolder().text.setText("发起语音通话");
                    }
                }
            } else {
                if (callType == 1) {
                    holder.asAudioCallHolder().text.setCompoundDrawablesWithIntrinsicBounds(com.mobile.boe.R.drawable.ic_av_chat_message_video_left, 0, 0, 0);
                } else {
                    holder.asAudioCallHolder().text.setCompoundDrawablesWithIntrinsicBounds(com.mobile.boe.R.drawable.ic_av_chat_message_audio_left, 0, 0, 0);
                }
                if (TextUtils.equals(operationType, "ACCEPT")) {
                    // 接听
                } else if (TextUtils.equals(operationType, "HANGUP")) {
                    holder.asAudioCallHolder().text.setText("通话时长" + obj.optString("callDuration"));
                } else if (TextUtils.equals(operationType, "REFUSE")) {
                    holder.asAudioCallHolder().text.setText("已拒绝，点击重拨");
                } else if (TextUtils.equals(operationType, "CANCEL")) {
                    holder.asAudioCallHolder().text.setText("对方已取消");
                } else if (TextUtils.equals(operationType, "NOTACCEPT")) {
                    holder.asAudioCallHolder().text.setText("无应答");
                } else if (TextUtils.equals(operationType, "START")) {
                    if (callType == 1) {
                        holder.asAudioCallHolder().text.setText("发起视频通话");
                    } else {
                        holder.asAudioCallHolder().text.setText("发起语音通话");
                    }
                }
            }
            // A tap loads the peer user by the message's target id and opens the call screen with
            // that user's nickname.
            holder.asAudioCallHolder().text.setOnClickListener(v ->
                    Organization.getInstance(v.getContext()).getUser(OrgRequestHeaderBuilder.min(), message.getToId(), MucSdk.appKey()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseMObserver<User>(v.getContext()) {
                        @Override
                        protected void onSuccess(User body) {
                            Navigation.findNavigator(MucSdk.Nav.MICALL).navigation(v.getContext(), message.getToId(), body.getNickName());
                        }

                    }));

        } catch (Exception e) {
            MLog.e(e);
        }

    }

    private void onBindRedPackHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        ElementLuckyMoney element = (ElementLuckyMoney) message.getBodyElement();
        // An unparsed body is filled through ImMessageFileHelper.serial before the element is
        // read.
        if (element == null) {
            ImMessageFileHelper.serial(message);
            element = (ElementLuckyMoney) message.getBodyElement();
        }
        int state = element.getState();
        // Expired, Received and Nothing count as received: the card is dimmed to 0.6 alpha and the
        // state name is shown.
        boolean received = state == LMState.Expired.getState() || state == LMState.Received.getState() || state == LMState.Nothing.getState();
        holder.asRedPackHolder().layout.setAlpha(received ? .6f : 1.f);
        String mText = element.getMessage();
        // Greeting texts longer than 10 characters show their first 10 characters plus "..."; a
        // 12-character text is shortened this way.
        if (mText != null && mText.length() > 10) {
            mText = mText.substring(0, 10) + "...";
        }
        holder.asRedPackHolder().title.setText(mText);
        boolean isDirectType = element.getLmType() == LMType.Direct.getType();
        // The type line shows "directional", the state name, or both joined by " | ", and is
        // hidden when neither applies.
        holder.asRedPackHolder().type.setVisibility(isDirectType || received ? View.VISIBLE : View.GONE);
        Context context = holder.asRedPackHolder().type.getContext();
        if (isDirectType && !received) {
            holder.asRedPackHolder().type.setText(context.getString(com.branoro.wrap.R.string.lm_directional));
        }
        if (!isDirectType && received) {
            holder.asRedPackHolder().type.setText(LMState.getLmStateName(state));
        }
        if (isDirectType && received) {
            String directional = context.getString(com.branoro.wrap.R.string.lm_directional);
            String stateStr = context.getString(LMState.getLmStateName(state));
            holder.asRedPackHolder().type.setText(directional + " | " + stateStr);
        }
        // The bubble image is loaded from its URL, with the default red-pack background as both
        // placeholder and error image.
        Glide.with(holder.asRedPackHolder().image)
                .load(element.getBubbleUrl())
                .placeholder(com.mobile.boe.R.drawable.p_session_bg_chat_red_pack)
                .error(com.mobile.boe.R.drawable.p_session_bg_chat_red_pack)
                .into(holder.asRedPackHolder().image);
    }

    private void onBindZoomCardHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        holder.asZoomCardHolder().render(message);
    }

    private void onBindVibrateHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        holder.asVibrateHolder().bind(message.isSender());
        // 是否播放动画 (接受到有未读消息/自己发送的消息处于发送状态)
        boolean isPlayAnima = message.getIsLocalRead() == 0 || (message.isSender() && message.getDeliveryStateType() == IMMessage.DeliveryState.MSG_SENDING);
        // Animates when the message is still unread locally (isLocalRead 0) or is the user's own
        // message that is still sending.
        if (isPlayAnima) {
            holder.asVibrateHolder().play();
        }
    }

    private void onBindZoomVideoHolder(@NonNull V5ChatCellHolder holder, IMMessage item, int position) {
        JsonElement jsonElement = (JsonElement) item.getBodyElement();
        // A non-empty mid in the JSON body selects the end state; a missing body or mid selects
        // the start state.
        String mid = jsonElement == null ? null : JsonUtils.getString(jsonElement.getAsJsonObject(), "mid");
        if (TextUtils.isEmpty(mid)) {
            holder.asZoomVideoHolder().setStart();
        } else {
            holder.asZoomVideoHolder().setEnd();
        }

    }


    private void onBindUnknownHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        // Unknown kinds show a fixed text in the level-2 text colour.
        holder.asUnknownHolder().text.setText(com.mobile.boe.R.string.mc_chat_unknown_type);
        final int colorOfText = ContextCompat.getColor(holder.itemView.getContext(), com.branoro.wrap.R.color.text_color_level2);
        holder.asUnknownHolder().text.setTextColor(colorOfText);

    }

    private void onBindAudioHolder(@NonNull V5ChatCellHolder holder, IMMessage message, final int position) {
        IMElementFile file = ImMessageFileHelper.elementFile(message);
        // Duration and recognised text come from the file element before the audio file is fetched
        // through its IM URI.
        holder.asAudioHolder().audioView.setDuration(file.getDuration());
        holder.asAudioHolder().audioView.setEnabled(false);
        holder.asAudioHolder().audioView.setAudioText(file.text);
        GlideApp.with(holder.itemView)
                .asFile()
                .load(McUri.toImUri(message).build())
                .apply(new RequestOptions().set(IMUriLoader.MSG, message))
                .listener(new ImUriRequestListener<File>() {

                    // Each callback writes the result straight to the audio view: bucket and
                    // expiry errors also turn the description text black, other failures set the
                    // generic error state.
                    @Override
                    public boolean onBucketIdError(Object model, Target<File> target, boolean isFirstResource) {
                        holder.asAudioHolder().audioView.setDescriptionTextColor(Color.BLACK);
                        holder.asAudioHolder().audioView.setErrorState(FileState.ERROR_BUCKET);
                        return true;
                    }

                    @Override
                    public boolean onExpire(Object model, Target<File> target, boolean isFirstResource) {
                        holder.asAudioHolder().audioView.setDescriptionTextColor(Color.BLACK);
                        holder.asAudioHolder().audioView.setErrorState(FileState.ERROR_EXPIRE);
                        return true;
                    }

                    @Override
                    public boolean onFileError(int errorCode, Object model, Target<File> target, boolean isFirstResource) {
                        holder.asAudioHolder().audioView.setErrorState(FileState.ERROR);
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        holder.asAudioHolder().audioView.setErrorState(FileState.DONE);
                        holder.asAudioHolder().audioView.setFilePath(resource.getAbsolutePath());

                        // When this file is the one now playing, the audio listener is attached
                        // again so the rebound view follows that playback.
                        if (holder.asAudioHolder().audioView.isAudioPlaying(resource.getAbsolutePath())) {
                            holder.asAudioHolder().audioView.bindAudioListener();
                        }
                        return true;
                    }

                })
                .into(new FileTarget(holder.asAudioHolder().audioView));
    }

    private void onBindStickerHolder(@NonNull V5ChatCellHolder holder, IMMessage message, final int position) {
        // Stickers are drawn without the bubble shape.
        holder.bubbleLayout.setDisableShape(true);

        Sticker sticker = (Sticker) message.getTag(com.branoro.wrap.R.id.sticker_image);

        // The sticker is parsed from the body once, with the big-picture flag off, and cached in
        // the message's sticker_image tag.
        if (sticker == null) {
            sticker = Sticker.parseFromJson(message.getBody());
            sticker.setShowBigPic(false);
            message.setTag(com.branoro.wrap.R.id.sticker_image, sticker);
        }
        final DisplayMetrics dm = holder.asStickerHolder().image.getContext().getApplicationContext().getResources().getDisplayMetrics();
        //按屏幕宽度相对360的比例缩放
        float ratio = dm.widthPixels * 1f / 360f;
        // Here 40 and 136 are passed as raw pixel values rather than through dp2px, and the screen
        // ratio supplies the scaling.
        final ImageSizeInfo imageSizeInfo = getImageSizeInfo(holder.itemView.getContext(), message, 40, 136, ratio);

        resizeImageView(holder.asStickerHolder().image, imageSizeInfo);
        StickerCore.render(holder.asStickerHolder().image, sticker);
    }


    private void onBindShareHolder(@NonNull V5ChatCellHolder holder, IMMessage message, final int position) {
        ElementShareInfo element = (ElementShareInfo) message.getBodyElement();
        if (element != null) {
            // The share icon loads from the element's image URL with a no-image placeholder; title
            // and subtitle fill the two text lines.
            GlideApp.with(holder.itemView)
                    .load(element.getImageUrl())
                    .placeholder(com.mobile.boe.R.drawable.mc_ic_url_no_img)
                    .transform(GlideUtil.createProfileTransform(holder.itemView.getContext()))
                    .into(holder.asShareHolder().icon);
            holder.asShareHolder().title.setText(element.getTitle());
            holder.asShareHolder().description.setText(element.getSubTitle());
        }
    }

    private void onBindImageHolder(@NonNull V5ChatCellHolder holder, IMMessage message, final int position) {
        // Image and loading overlay get the same cached size, so the overlay covers the image
        // exactly.
        final ImageSizeInfo imageSizeInfo = getImageSizeInfo(holder.itemView.getContext(), message);
        resizeImageView(holder.asImageHolder().image, imageSizeInfo);
        resizeImageView(holder.asImageHolder().loading, imageSizeInfo);
        // The transition name is set before loading so shared-element transitions can find this
        // view.
        setImageTransitionName(holder, message);

        holder.asImageHolder().image.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Hidden non-trace images show a drawable of placeholder image plus text and return before
        // any loading, so the real image is never requested.
        if (NonTraceManagerKt.needHide(message)) {
            Context context = holder.itemView.getContext();
            Drawable drawable = new ImImageTextDrawable(
                    ContextCompat.getDrawable(context, com.mobile.boe.R.drawable.p_session_chat_non_trace_img_placeholder),
                    context.getString(com.mobile.boe.R.string.p_session_non_trace_img_placeholder),
                    ContextCompat.getColor(context, com.galmelix.base.R.color.M07),
                    SizeUtils.dp2px(context, 12));
            holder.asImageHolder().image.setImageDrawable(drawable);
            return;
        }

        //loading
        if (message.isSender()) {
            // For one's own images, progress shows only while strictly between 0 and 1. Any
            // other value hides the loading view.
            if (message.getProcess() > 0 && message.getProcess() < 1) {
                holder.asImageHolder().showProgress(message.getProcess());
            } else {
                holder.asImageHolder().hideLoading();
            }
        } else {
            // Received images hide the tips icon and show the indeterminate loader until the
            // listener reports back.
            holder.tipsIcon.setVisibility(View.GONE);
            holder.asImageHolder().showLoading();
        }
        // The "thum" query parameter asks the IM loader for a thumbnail; override makes the decode
        // match the cached view size.
        final RequestBuilder<Drawable> requestBuilder = GlideApp.with(holder.itemView.getContext())
                .load(McUri.toImUri(message)
                        .appendQueryParameter("thum", "5")
                        .build())
                .apply(new RequestOptions()
                        .set(IMUriLoader.MSG, message))
                .placeholder(GlideUtil.getImagePlaceholderDrawable(holder.itemView.getContext()))
                .error(GlideUtil.getImageErrorDrawable(holder.itemView.getContext()))
                .override(imageSizeInfo.width, imageSizeInfo.height)
                .centerCrop()
                .listener(new ImImageRequestListener<Drawable>(holder.asImageHolder().image,
                        com.mobile.boe.R.string.p_session_file_expire_tips, com.mobile.boe.R.string.p_session_file_bucket_error_tips) {
                    @Override
                    public boolean onFileError(int errorCode, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // A file error on a message that was sent successfully shows the failed
                        // icon in the tips slot.
                        if (message.getDeliveryStateType() == IMMessage.DeliveryState.MSG_SEND_SUCCESS) {
                            holder.tipsIcon.setImageResource(com.mobile.boe.R.drawable.p_session_ic_send_failed);
                            holder.tipsIcon.setVisibility(View.VISIBLE);
                        }
                        return super.onFileError(errorCode, model, target, isFirstResource);
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Loading stops for successfully sent messages; received messages also get
                        // the failed icon.
                        if (message.getDeliveryStateType() == IMMessage.DeliveryState.MSG_SEND_SUCCESS) {
                            holder.asImageHolder().hideLoading();
                        }
                        if (!message.isSender()) {
                            holder.tipsIcon.setImageResource(com.mobile.boe.R.drawable.p_session_ic_send_failed);
                            holder.tipsIcon.setVisibility(View.VISIBLE);
                        }
                        return super.onLoadFailed(e, model, target, isFirstResource);
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Success clears the loader and the tips icon, but only for successfully
                        // sent messages.
                        if (message.getDeliveryStateType() == IMMessage.DeliveryState.MSG_SEND_SUCCESS) {
                            holder.asImageHolder().hideLoading();
                            holder.tipsIcon.setVisibility(View.GONE);
                        }
                        return super.onResourceReady(resource, model, target, dataSource, isFirstResource);
                    }
                });
        // Without file permission the view only shows the placeholder, and submit() still runs the
        // request without a view target.
        if (ConnectApplication.getInstance().hasFilePermission()) {
            requestBuilder.into(holder.asImageHolder().image);
        } else {
            holder.asImageHolder().image.setImageDrawable(GlideUtil.getImagePlaceholderDrawable(holder.itemView.getContext()));
            requestBuilder.submit();
        }
    }

    /**
     * set transition name,
     */
    private void setImageTransitionName(@NonNull V5ChatCellHolder holder, IMMessage message) {
        // The name is built from mid and task id so it is unique per image; the same name and the
        // task id are also stored as view tags.
        final String taskId = ImMessageFileHelper.id(message);
        String mcImageTransitionName = holder.itemView.getContext().getString(com.mobile.boe.R.string.p_session_recycler_image_transition_name, message.getMid(), taskId);
        ViewCompat.setTransitionName(holder.asImageHolder().image, mcImageTransitionName);
        holder.asImageHolder().image.setTag(mcImageTransitionName);
        holder.asImageHolder().image.setTag(com.mobile.boe.R.id.task_id, taskId);
    }

    private void onBindTextHolder(@NonNull V5ChatCellHolder holder, IMMessage message, final int position) {
        // A tap on the text is forwarded to the bubble, so text and bubble share one click path.
        holder.asTextHolder().text.setClickable(true);
        holder.asTextHolder().text.setOnClickListener(v -> {
            holder.bubbleLayout.performClick();
        });
        // Hidden non-trace text shows a placeholder string and skips the long-press forwarding.
        if (NonTraceManagerKt.needHide(message)) {
            holder.asTextHolder().text.setText(com.mobile.boe.R.string.p_session_non_trace_txt_placeholder);
        } else {
            String text = ChatMessageHelper.getCommonText(holder.itemView.getContext(), message);
            // Mentions run from "@" to the span_str marker and are coloured with p_app_tab_state.
            String regex = "@(.*?)" + holder.bubbleLayout.getContext().getString(com.mobile.boe.R.string.span_str);
            holder.asTextHolder().text.setText(TranslateHelper.Companion.setRegexKeywordColor(holder.bubbleLayout.getContext(),
                    text, regex, com.mobile.boe.R.color.p_app_tab_state));
            holder.asTextHolder().text.requestLayout();
            // Long press on the text is forwarded as a long press on the bubble.
            holder.asTextHolder().text.setOnLongClickListener(v -> holder.bubbleLayout.performLongClick());
        }
    }

    private void onBindNoticeHolder(@NonNull V5ChatNoticeHolder holder, @NonNull IMMessage message, int position) {
        final Context context = holder.itemView.getContext();
        // Rows can be hidden by the default branch below, so every bind first makes the row
        // visible again.
        holder.itemView.setVisibility(View.VISIBLE);
        showDateView(holder.datetime, message, position);
        if (message.isRecalled()) {
            if (message.isSender()) {
                // Own recalls offer a clickable re-edit link only outside roaming and quote
                // preview, and only for text messages still within the recall time limit or for
                // bulletin-added notices.
                if (!env.isRoaming() && !env.isQuotePreview() &&
                        ((MessageType.isTextType(message.getMessageSubType()) && ChatMessageHelper.isInRecallTimeLimit(message)) ||
                                message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_BULLETIN_ADDED)) {
                    SpannableStringBuilder ps = new SpannableStringBuilder(context.getString(com.mobile.boe.R.string.mc_u_withdrawed_message));
                    // The span starts at the old length, so it covers the added space and the
                    // re-edit text.
                    int start = ps.length();
                    ps.append(" ").append(holder.itemView.getContext().getString(com.mobile.boe.R.string.mc_u_message_re_edit));
                    ps.setSpan(new NotificationClickableSpan(message), start, ps.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.text.setText(ps);
                } else {
                    holder.text.setText(com.mobile.boe.R.string.mc_u_withdrawed_message);
                }
            } else {
                if (env.isGroupChat()) {
                    // In groups a manager recall is shown as "you recalled" when the manager is
                    // the current user, and otherwise with the manager's name, or the manager uid
                    // when no name is stored.
                    String managerUid = message.getLocalExtValue("extra_manager_recall_uid");
                    String managerRName = message.getLocalExtValue("extra_manager_recall_name");
                    if (!TextUtils.isEmpty(managerUid)) {
                        if (TextUtils.equals(MucSdk.uid(), managerUid)) {
                            holder.text.setText(context.getString(com.mobile.boe.R.string.mc_u_withdrawed_message));
                        } else {
                            if (!TextUtils.isEmpty(managerRName)) {
                                holder.text.setText(context.getString(com.mobile.boe.R.string.msg_recall, managerRName));
                            } else {
                                holder.text.setText(context.getString(com.mobile.boe.R.string.msg_recall, managerUid));
                            }
                        }
                    } else {
                        holder.text.setText(context.getString(com.mobile.boe.R.string.msg_recall, message.getFName()));
                    }

                } else {
                    // In a file-transfer session the text uses the self-recall wording; other
                    // one-to-one chats use the other-party wording.
                    if (env.isFileTransfer()) {
                        holder.text.setText(context.getString(com.mobile.boe.R.string.mc_u_withdrawed_message));
                    } else {
                        holder.text.setText(com.mobile.boe.R.string.mc_h_withdrawed_message);
                    }

                }
            }
            return;
        } else if (message.getMsgDeliveryState() == IMMessage.DeliveryState.FILE_REMOTE_DELETE.getState()) {
            // A file deleted remotely shows the deleted-file notice and stops.
            holder.text.setText(com.mobile.boe.R.string.mc_share_file_deleted);
            return;
        }
        // Non-recalled notices are worded by subtype; the default case uses GroupUtil and hides
        // the row when that yields no text.
        switch (message.getMessageSubType()) {
            case MESSAGE_CHAT_VIBRATE:
                holder.text.setVisibility(View.VISIBLE);
                if (!message.isSender()) {
                    holder.text.setText(com.mobile.boe.R.string.mc_h_vibration);
                } else {
                    holder.text.setText(com.mobile.boe.R.string.mc_u_vibration);
                }
                break;
            case MESSAGE_CHAT_RED_PACKET_TIP:
            case MESSAGE_NOTIFICATION_NORMAL_P2P_RED_PACKET_TIP:
                // An unparsed body is filled through ImMessageFileHelper.serial first; if the
                // element is still null, the text is left unchanged.
                ElementSplitLucyMoney element = (ElementSplitLucyMoney) message.getBodyElement();
                if (element == null) {
                    ImMessageFileHelper.serial(message);
                    element = (ElementSplitLucyMoney) message.getBodyElement();
                }
                if (element != null) {
                    String splitRedPack = holder.itemView.getContext().getString(com.branoro.wrap.R.string.message_session_type_split_redpack);
                    if (message.isSender()) {
                        // The split-red-pack format takes two names: the sender and the receiver,
                        // with "you" or "yourself" substituted for the current user.
                        if (TextUtils.equals(element.getSendToId(), MucSdk.uid())) {
                            //发给自己
                            holder.text.setText(String.format(splitRedPack, context.getString(com.mobile.boe.R.string.you), context.getString(com.mobile.boe.R.string.yourself)));
                        } else {
                            //发给别人
                            holder.text.setText(String.format(splitRedPack, context.getString(com.mobile.boe.R.string.you), element.getSendToName()));
                        }
                    } else {
                        holder.text.setText(String.format(splitRedPack, element.getSplitName(), context.getString(com.mobile.boe.R.string.you)));
                    }
                }
                break;
            case MESSAGE_NOTIFICATION_NORMAL_P2P_FILE_TIP:
                String fileName = "";
                // The file name is read from the body's fName key and stays empty when the key is
                // absent.
                JsonObject jsonObject = (JsonObject) message.getBodyElement();
                if (jsonObject != null && jsonObject.has("fName")) {
                    fileName = jsonObject.get("fName").getAsString();
                }
                if (SidManager.get().isFileTransfer(message.getSId())) {
                    holder.text.setText(context.getString(com.branoro.wrap.R.string.message_session_type_downloaded_file_mine, fileName));
                } else {
                    holder.text.setText(context.getString(com.branoro.wrap.R.string.message_session_type_downloaded_file, fileName));
                }
                break;
            case MESSAGE_NOTIFICATION_GROUP_P2P_JOINED:
                try {
                    // A team whose business type equals 10 gets the department-creation text; any
                    // other team gets a text with a clickable settings link. Exceptions are only
                    // printed.
                    TeamInfo teamInfo = env.getGroupChatManager().getTeam(env.getSid());
                    if (teamInfo != null && teamInfo.getBusiness_type() == 10) {
                        holder.text.setText(context.getString(com.mobile.boe.R.string.mc_chat_to_depart_creation, teamInfo.getName()));
                    } else {
                        String tip = context.getString(com.mobile.boe.R.string.mc_chat_tip_setting);
                        String sourceText = context.getString(com.mobile.boe.R.string.mc_chat_to_setting, tip);
                        SpannableStringBuilder spannableString = new SpannableStringBuilder(sourceText);
                        // The span covers the first occurrence of the tip inside the formatted
                        // sentence.
                        int start = sourceText.indexOf(tip);
                        spannableString.setSpan(new NotificationClickableSpan(message), start, start + tip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.text.setText(spannableString);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case MESSAGE_CHAT_FILE:
                // 在线文件
                if (!TextUtils.isEmpty(message.getBody()) && message.getBody().contains("\"online\":1")) {
                    // The body is checked for the literal substring "online":1 rather than parsed.
                    holder.text.setText(context.getString(com.mobile.boe.R.string.p_session_online_file_type));
                }
                break;
            case MESSAGE_CHAT_ONLINE_FILE:
                // 在线文件
                holder.text.setText(context.getString(com.mobile.boe.R.string.p_session_online_file_type));
                break;
            case MESSAGE_NOTIFICATION_NORMAL_SYNC_MSG:
                // Roaming builds the sync notice; its click span reports through onNoticeClick.
                holder.text.setText(Roaming.getLocalSyncNotificationSpan(
                        holder.itemView.getContext(),
                        message,
                        new NotificationClickableSpan(message)));
                break;
            case MESSAGE_NOTIFICATION_GROUP_TOPIC_MOD_MESSAGE:
                // The topic id comes from the local extension value, or is parsed from the message
                // when that value is empty.
                String topicId = message.getLocalExtValue("topicId");
                if (TextUtils.isEmpty(topicId)) {
                    topicId = TopicAnalysisUtil.messageHandleTopic(message);
                }
                if (!TextUtils.isEmpty(topicId)) {
                    if (!TextUtils.isEmpty(topicId)) {
                        // The notice position is recorded before the async load so its callbacks
                        // can find the row.
                        topicToPositionMap.put(topicId, position);
                    }
                    topicInfoUpdateView(context, holder, message, topicId);

                }
                break;
            case MESSAGE_NOTIFICATION_GROUP_TOPIC_REPLY:
            case MESSAGE_NOTIFICATION_GROUP_TOPIC_FILE_REPLY:
            case MESSAGE_NOTIFICATION_GROUP_TOPIC_IMAGE_REPLY:
            case MESSAGE_NOTIFICATION_GROUP_TOPIC_OLINE_REPLY:
                String topicIdStr = message.getLocalExtValue("topicId");
                if (TextUtils.isEmpty(topicIdStr)) {
                    topicIdStr = TopicAnalysisUtil.messageHandleTopic(message);
                }
                if (!TextUtils.isEmpty(topicIdStr)) {
                    topicReplyView(context, holder, message, topicIdStr);
                }
                break;
            default:
                // GroupUtil produces the text for every other subtype; an empty result hides the
                // row.
                CharSequence groupNotice = GroupUtil.getNotice(context, message);
                if (!TextUtils.isEmpty(groupNotice)) {
                    holder.itemView.setVisibility(View.VISIBLE);
                    holder.text.setText(groupNotice);
                } else {
                    holder.itemView.setVisibility(View.GONE);
                }
        }
    }

    private void topicInfoUpdateView(@NonNull Context context, V5ChatNoticeHolder holder, IMMessage message, String topicId) {
        if (!TextUtils.isEmpty(topicId)) {
            // The tag is what the async callbacks read, so they use whichever topic this view
            // holds when they finish.
            holder.itemView.setTag(topicId);
            TopicHelper.getInstance().updateGroupTopic(topicId, message)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorResumeNext(throwable -> {
                        // 在这里处理错误，不再抛出异常
                        Log.e("TAG", "NavFunction 出错: " + throwable.getMessage());
                        Integer pos = topicToPositionMap.get((String) holder.itemView.getTag());
                        // On failure the message is marked invisible, saved, and removed from the
                        // adapter; returning an empty Observable ends the stream without reaching
                        // the subscriber.
                        message.setVisible(0);
                        MessageManager.get().createOrUpdate(message);
                        delete(message);
                        return Observable.empty();
                    })
                    .subscribe(topicNotify -> {
                        if (null != topicNotify) {
                            Integer pos = topicToPositionMap.get((String) holder.itemView.getTag());
                            // Another row mapped to this topic, such as its topic card, is
                            // refreshed; the notice's own position is skipped.
                            if (pos != null && pos.intValue() != holder.getAdapterPosition()) {
                                notifyItemChanged(pos);
                            }

                            String stringById = context.getString(com.branoro.wrap.R.string.group_topic_router_info);
                            String theStringById = context.getString(com.mobile.boe.R.string.group_topic_update_info, topicNotify.getTitle());

                            // Text is the update sentence followed by the router hint; the hint is
                            // found with indexOf and given a colour span.
                            StringBuilder s = new StringBuilder();
                            s.append(theStringById);
                            s.append(stringById);
                            SpannableStringBuilder spannableString = new SpannableStringBuilder(s);
                            int start = s.indexOf(stringById);
                            spannableString.setSpan(new ForegroundColorSpan(-16473874), start, start + stringById.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            holder.text.setText(spannableString);
                            holder.text.setClickable(true);
                            holder.text.setFocusable(true);
                            holder.text.setBackgroundResource(com.mobile.boe.R.drawable.selectable_item_background);
                            // The pressed state is shown for 150 ms as tap feedback before
                            // onNoticeClick is called.
                            holder.text.setOnClickListener(v -> {
                                v.setPressed(true);
                                v.postDelayed(() -> v.setPressed(false), 150);
                                if (mOnChatItemClickListener != null) {
                                    mOnChatItemClickListener.onNoticeClick(v, message);
                                }
                            });
                        }
                    });
        }
    }

    private void topicReplyView(@NonNull Context context, V5ChatNoticeHolder holder, IMMessage message, String topicId) {
        if (!TextUtils.isEmpty(topicId)) {
            holder.itemView.setTag(topicId);
            TopicHelper.getInstance().updateGroupTopic(topicId, message)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorResumeNext(throwable -> {
                        // 在这里处理错误，不再抛出异常
                        Log.e("TAG", "NavFunction 出错: " + throwable.getMessage());
                        Integer pos = topicToPositionMap.get((String) holder.itemView.getTag());
                        message.setVisible(0);
                        MessageManager.get().createOrUpdate(message);
                        delete(message);
                        return Observable.empty();
                    })
                    .subscribe(topicNotify -> {
                        if (topicNotify != null) {
                            // Unlike the update notice, this always refreshes the mapped position
                            // when one exists.
                            Integer pos = topicToPositionMap.get((String) holder.itemView.getTag());
                            if (pos != null) {
                                notifyItemChanged(pos);
                            }
                            String stringById = context.getString(com.branoro.wrap.R.string.group_topic_router_info);
                            String theStringById = context.getString(com.branoro.wrap.R.string.group_topic_router_tip, topicNotify.getTitle());
                            StringBuilder s = new StringBuilder();
                            // The sentence starts with "you" for own replies and with the sender
                            // name otherwise, followed by the reply tip and the clickable router
                            // hint.
                            if (message.isSender()) {
                                s.append(context.getString(com.mobile.boe.R.string.you));
                                s.append(theStringById);
                            } else {
                                s.append(message.getFName());
                                s.append(theStringById);
                            }
                            s.append(stringById);
                            SpannableStringBuilder spannableString = new SpannableStringBuilder(s);
                            int start = s.indexOf(stringById);
                            spannableString.setSpan(new NotificationClickableSpan(message), start, start + stringById.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            holder.text.setText(spannableString);
                        }
                    });
        }
    }

    private void onBindOnLineWpsHolder(@NonNull V5ChatCellHolder holder, IMMessage message, final int position) {

        // Binds an ElementOnlineWps body: name, icon by extension, formatted size, initiator and
        // date.
        ElementOnlineWps onlineWps = (ElementOnlineWps) message.getBodyElement();

        holder.asOnLineWpsHolder().name.setText(onlineWps.getFileName());
        StringUtils.setTextViewSpannableEllipsizeEnd(holder.asOnLineWpsHolder().name);

        String extension = FileUtils.getFileExtension(onlineWps.getFileName());
        holder.asOnLineWpsHolder().icon.setImageResource(FileUtil.getFileIcon(extension));
        holder.asOnLineWpsHolder().size.setText(FileUtils.byte2FitMemorySize(onlineWps.getFileSize().longValue()));
        holder.asOnLineWpsHolder().initiatorName.setText(onlineWps.fName);
        Long createTime = onlineWps.getCreateTime();
        // The date comes from the element's create time, or from the message timestamp when that
        // is null.
        holder.asOnLineWpsHolder().initiatorTime.setText(TimeUtil.formatDateYMD(createTime == null ? message.getTimestamp() : createTime));

        // Both buttons open only when OnLineWpsHelper.Companion.suit() is true and show an
        // unsupported toast otherwise; the left button also needs file permission.
        holder.asOnLineWpsHolder().mcRightButton.setOnClickListener(v -> {
            if (OnLineWpsHelper.Companion.suit()) {
                mOnChatItemClickListener.onOnLineWpsRightClick(message, onlineWps.fileWpsId);
            } else {
                ToastUtils.showShort(holder.itemView.getContext(), holder.itemView.getContext().getString(com.mobile.boe.R.string.no_support_online_wps));
            }
        });
        if(ConnectApplication.getInstance().hasFilePermission()){
            holder.asOnLineWpsHolder().mcLeftButton.setOnClickListener(v -> {
                if (OnLineWpsHelper.Companion.suit()) {
                    mOnChatItemClickListener.onOnLineWpsLeftClick(message, onlineWps.fileWpsId);
                } else {
                    ToastUtils.showShort(holder.itemView.getContext(), holder.itemView.getContext().getString(com.mobile.boe.R.string.no_support_online_wps));
                }
            });
        }else {
            holder.asOnLineWpsHolder().mcLeftButton.setOnClickListener(v-> ToastUtils.showShort(holder.itemView.getContext(), com.mobile.boe.R.string.file_err_server));
        }

    }

    private void onBindOnlineFileHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        // This kind shows only the fixed online-file text.
        holder.asOnlineFileHolder().text.setText(com.mobile.boe.R.string.p_session_online_file_type);
    }

    private void onBindOnlineDocHolder(@NonNull V5ChatCellHolder holder, IMMessage message, int position) {
        // Name, extension icon and a "created by" line come from the element; a null element
        // leaves the row as it was.
        ElementOnlineDoc onlineDoc = (ElementOnlineDoc) message.getBodyElement();
        if (onlineDoc != null) {
            holder.asOnlineDocHolder().name.setText(onlineDoc.fName);
            String extension = FileUtils.getFileExtension(onlineDoc.fName);
            holder.asOnlineDocHolder().icon.setImageResource(FileUtil.getFileIcon(extension));
            holder.asOnlineDocHolder().description.setText(holder.itemView.getContext().getString(com.mobile.boe.R.string.mc_create_online_file_format, onlineDoc.getFromName()));
        }
    }

    /**
     * 显示日期
     */
    private void showDateView(TextView v, IMMessage message, int position) {
        // The date colour is reset on every bind.
        v.setTextColor(ContextCompat.getColor(v.getContext(), com.galmelix.base.R.color.M08));

        if (position > 0) {
            IMMessage prevMessage = msgList.get(position - 1);
            // The date shows when this message is more than 60 seconds after the previous one.
            // Example: previous at 10:00:00, this at 10:01:30, so 90 s shows the date; at 10:00:40
            // it stays hidden. Position 0 always shows it.
            final boolean sameTime = message.getTimestamp() - prevMessage.getTimestamp() > 60 * 1000;
            if (sameTime) {
                v.setVisibility(View.VISIBLE);
                v.setText(TimeUtil.transformMessageTime(v.getContext(), message.getTimestamp()));
            } else {
                v.setVisibility(View.GONE);
            }
        } else {
            v.setVisibility(View.VISIBLE);
            v.setText(TimeUtil.transformMessageTime(v.getContext(), message.getTimestamp()));
        }

    }

    private void rebindTextForEllipsize(V5ChatCellHolder holder, IMMessage message) {
        // Only file rows are touched: the name is set again and re-ellipsized.
        if (holder.innerHolder instanceof V5ChatCellHolder.FileHolder) {
            IMElementFile element = ImMessageFileHelper.elementFile(message);
            holder.asFileHolder().name.setText(element.fName);
            StringUtils.setTextViewSpannableEllipsizeEnd(holder.asFileHolder().name);
        }
    }

    /**
     * 非追踪显示状态的刷新
     */
    private void refreshNonTraceStatus(V5ChatCellHolder nonTraceStatus, IMMessage message) {
        // Layouts without the non-trace views skip this. Tip and logo are hidden first and then
        // re-shown by state.
        if (nonTraceStatus.nonTrackTips == null) return;
        nonTraceStatus.nonTrackTips.setVisibility(View.GONE);
        nonTraceStatus.nonTrackLogo.setVisibility(View.GONE);
        if (NonTraceManagerKt.isNonTrackMsg(message)) {
            // getReadState maps the remaining time to 1 (countdown), 2 (destroy) or anything else
            // (logo only).
            int mmRead = NonTraceManager.Companion.get().remainingTime(message.getMid());
            switch (NonTraceManagerKt.getReadState(mmRead)) {
                case 1:
                    // 需要倒计时
                    nonTraceStatus.nonTrackTips.setText(mmRead + 1 + "s");
                    nonTraceStatus.nonTrackTips.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    // 销毁，从列表中删除
                    // The removal from the list, its notice and the key cleanup are posted together
                    // to a later frame. RecyclerView throws if it is notified of structural
                    // changes while it is computing a layout or binding.
                    nonTraceStatus.itemView.post(() -> delete(message));
                    // The row is also made invisible in storage on the io scheduler; errors are
                    // logged.
                    Observable.just(message)
                            .subscribeOn(Schedulers.io())
                            .subscribe(it -> MessageManager.get().updateVisible(message.getMid(), 0), MLog::e);
                    break;
                default:
                    nonTraceStatus.nonTrackLogo.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 刷新发送状态
     */
    public void refreshSendStatus(V5ChatCellHolder cellHolder, IMMessage message) {
        //更新右侧的发送中或者错误提示
        switch (message.getDeliveryStateType()) {
            case MSG_SENDING:
            case FILE_UPLOADING:
                // One progress drawable is cached per tips icon and reused on later binds.
                CircularProgressDrawable pro = (CircularProgressDrawable) cellHolder.tipsIcon.getTag(com.mobile.boe.R.id.msg_state_progress);
                if (pro == null) {
                    pro = new CircularProgressDrawable(cellHolder.itemView.getContext());
                    pro.setStyle(CircularProgressDrawable.DEFAULT);
                    pro.setColorSchemeColors(ResUtils.getAttrColor(cellHolder.itemView.getContext(), com.galmelix.base.R.attr.colorPrimary));
                    pro.setArrowEnabled(false);
                    cellHolder.tipsIcon.setTag(com.mobile.boe.R.id.msg_state_progress, pro);
                    pro.start();
                }
                //需要发送/上传未发送成功的，需要设置为正在转圈状态
                cellHolder.tipsIcon.setImageDrawable(pro);
                cellHolder.tipsIcon.setVisibility(View.VISIBLE);
                // A cached drawable may have been stopped, so it is started again whenever it is
                // shown.
                if (!pro.isRunning()) {
                    pro.start();
                }
                break;
            case MSG_SEND_FAILED:
            case FILE_UPLOAD_FAILED:
                // Both failure states show the failed icon.
                cellHolder.tipsIcon.setImageResource(com.mobile.boe.R.drawable.p_session_ic_send_failed);
                cellHolder.tipsIcon.setVisibility(View.VISIBLE);
                break;
            default:
                cellHolder.tipsIcon.setVisibility(View.GONE);
        }

        //接收的语音消息未播放时，提示显示为8dp大小的圆点
        if (!message.isSender() && cellHolder.innerHolder instanceof V5ChatCellHolder.AudioHolder) {
            // Received audio turns the tips icon into an 8dp dot shown only when
            // extra_audio_played equals "0". This runs after the switch, so it overrides the
            // visibility set there.
            String isPlayed = message.getLocalExtValue("extra_audio_played");
            ViewGroup.LayoutParams layoutParams = cellHolder.tipsIcon.getLayoutParams();
            layoutParams.width = SizeUtils.dp2px(cellHolder.tipsIcon.getContext(), 8);
            layoutParams.height = SizeUtils.dp2px(cellHolder.tipsIcon.getContext(), 8);
            cellHolder.tipsIcon.setLayoutParams(layoutParams);
            if (TextUtils.equals(isPlayed, "0")) {
                cellHolder.tipsIcon.setImageResource(com.mobile.boe.R.drawable.p_session_audio_unread_shape);
                cellHolder.tipsIcon.setVisibility(View.VISIBLE);
            } else {
                cellHolder.tipsIcon.setVisibility(View.GONE);
            }
        } else if (cellHolder.innerHolder instanceof V5ChatCellHolder.ImageHolder) {
            // Image rows get their transition name again, which also keeps it in step on payload
            // rebinds.
            setImageTransitionName(cellHolder, message);
        }
    }


    /**
     * 刷新已读状态
     */
    private void refreshReadStatus(IMMessage message, TextView readState) {
        if (readState == null) return;
        // Received messages outside group sessions never show read state.
        if (!message.isSender() &&
                !SidManager.get().isGroupChat(message.getSId())) {
            readState.setVisibility(View.GONE);
            return;
        }
        //PC端发送的消息，一律不显示已读提示
        if (message.isPcMessage()) {
            readState.setVisibility(View.GONE);
            return;
        }
        //非追踪消息不记录已读状态
        if (NonTraceManagerKt.isNonTrackMsg(message)) {
            readState.setVisibility(View.GONE);
            return;
        }
        // Delivery states 1 and 2 hide the label.
        if (message.getMsgDeliveryState() == 2 || message.getMsgDeliveryState() == 1) {
            readState.setVisibility(View.GONE);
        } else {
            // 收到的群公告不显示阅读状态
            if (message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_BULLETIN && !message.isSender()) {
                readState.setVisibility(View.GONE);
                return;
            }
            // 音视频消息 / 特殊的振动消息 不显示阅读状态
            if (message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_AV_CHAT || message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_VIBRATE) {
                readState.setVisibility(View.GONE);
                return;
            }
            // Counts come from comma-separated ids. Example: atIds "a,b,c" and readIds "a" give
            // atCount 3, readCount 1 and unReadCount 2. An empty or "[]" list hides the label.
            if (!TextUtils.isEmpty(message.getAtIds()) && !"[]".equals(message.getAtIds())) {
                int readCount = !TextUtils.isEmpty(message.getReadIds()) ? message.getReadIds().split(",").length : 0;
                int atCount = message.getAtIds().split(",").length;
                int unReadCount = atCount - readCount;
                setReadStateText(readState, atCount, unReadCount, message);
                readState.setVisibility(View.VISIBLE);
            } else {
                readState.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 设置阅读状态的显示内容
     */
    private void setReadStateText(TextView readState, int atCount, int unReadCount, IMMessage message) {
        final Context context = readState.getContext();
        // One colour marks unread, another all-read.
        if (unReadCount > 0) {
            readState.setTextColor(0xff04a0ee);
        } else {
            readState.setTextColor(0xffa9afb8);
        }

        // One-to-one chats show unread or read text with no click handler; groups show an unread
        // count or "all read" and report taps to onReadStateClick.
        if (!env.isGroupChat()) {
            if (unReadCount > 0) {
                readState.setText(context.getString(com.mobile.boe.R.string.msg_unread));
            } else {
                readState.setText(context.getString(com.mobile.boe.R.string.has_read));
            }
        } else {
            if (unReadCount > 0) {
                readState.setText(context.getString(com.mobile.boe.R.string.unread_count, unReadCount));
            } else {
                readState.setText(context.getString(com.mobile.boe.R.string.all_read));
            }
            readState.setOnClickListener(v -> {
                mOnChatItemClickListener.onReadStateClick(atCount, unReadCount, message);
            });
        }
    }


    @McAspect
    private void createContactHeader(ImageView icon, IMMessage message) {
        // Loads the sender avatar for this message through GlideUtil.
        GlideUtil.createContactHead(icon, message);
    }


    /**
     * 按尺寸信息修改View的LayoutParams
     */
    private void resizeImageView(View imageView, ImageSizeInfo imageSizeInfo) {
        // The view's layout params are changed in place and applied again so the new size takes
        // effect.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = imageSizeInfo.getWidth();
        layoutParams.height = imageSizeInfo.getHeight();
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * 更新发送者的昵称
     */
    public void updateNickName(String sid, String nickName) {
        synchronized (updateLock) {
            for (IMMessage msg : msgList) {
                // Sender ids are compared ignoring case. Empty ids or an empty nickname skip the
                // message. Every message row is then refreshed with the UPDATE_FNAME payload.
                if (!TextUtils.isEmpty(msg.getFId()) && !TextUtils.isEmpty(sid) &&
                        !TextUtils.isEmpty(nickName) && msg.getFId().equalsIgnoreCase(sid.toLowerCase())) {
                    msg.setFName(nickName);
                }
            }
            notifyItemRangeChanged(0, msgList.size(), UPDATE_FNAME);
        }
    }

    /**
     * 批量更新
     */
    public V5ChatAdapter batchUpdate(@NonNull IMMessage message) {
        // Queues only; nothing changes until doBatchUpdate. Returns this so calls can be chained.
        existMsgList.add(message);
        return this;
    }

    /**
     * 开始更新
     */
    public void update(IMMessage message) {
        synchronized (updateLock) {
            // The match uses IMMessage equals, and the stored instance is replaced with the given
            // one before the full rebind.
            int position = msgList.indexOf(message);
            if (position > -1) {
                msgList.set(position, message);
                notifyItemChanged(position);
            }
        }
    }

    public void update(IMMessage message, int type) {
        synchronized (updateLock) {
            int position = msgList.indexOf(message);
            if (position > -1) {
                msgList.set(position, message);
                notifyItemChanged(position, type);
            }
        }
    }

    /**
     * Same steps as update(message): replace the equal entry and fully rebind that row.
     */
    public void updateBySuccess(IMMessage message) {
        synchronized (updateLock) {
            int position = msgList.indexOf(message);
            if (position > -1) {
                msgList.set(position, message);
                notifyItemChanged(position);
            }
        }
    }

    public void updateSendStatus(@NonNull IMMessage message) {
        // Partial rebind that refreshes only the send-status icon.
        update(message, UPDATE_SEND_STATUS);
    }

    public void updateReadStatus(@NonNull IMMessage message) {
        update(message, UPDATE_READ_STATUS);
    }

    public void updateProgress(@NonNull IMMessage message) {
        update(message, UPDATE_PROGRESS);
    }

    /**
     * 添加一条消息
     */
    public V5ChatAdapter batchAdd(@NonNull IMMessage message) {
        // Queues only; nothing is shown until doBatchAdd. Returns this so calls can be chained.
        newMsgList.add(message);
        return this;
    }

    /**
     * 添加消息
     */
    public void add(@NonNull IMMessage message) {
        synchronized (updateLock) {
            // Appends at the end, registers the key for contains, and notifies one insert.
            int position = msgList.size();
            addMid(message);
            msgList.add(position, message);
            notifyItemInserted(position);
        }
    }

    /**
     * 添加消息到底部
     */
    public void addAll(@NonNull List<IMMessage> messages) {
        addAll(-1, messages);
    }

    public void addAll(int position, @NonNull List<IMMessage> messages) {
        synchronized (updateLock) {
            // Inserting at a position shifts lastBindPosition up by the count. Example: 20 older
            // messages at 0 with lastBindPosition 5 gives 25. Appending (position -1) leaves it
            // unchanged.
            if (position > -1) {
                msgList.addAll(position, messages);
                lastBindPosition += messages.size();
            } else {
                position = msgList.size();
                msgList.addAll(messages);
            }

            // Keys are added after the notify, but still inside the lock, so contains sees them
            // once the call returns.
            notifyItemRangeInserted(position, messages.size());

            for (IMMessage msg : messages) {
                addMid(msg);
            }
        }
    }

    public void notifyQuoteMsg(int position, int count) {
        // Partial rebind of the range that only re-checks quote recall on rich-text rows.
        notifyItemRangeChanged(position, count, NOTIFY_QUOTE_RECALL);
    }

    /**
     * 删除消息（base on equals and hashCode）
     */
    public void delete(@NonNull IMMessage message) {
        synchronized (updateLock) {
            // The row found by equals is removed, the key dropped and lastBindPosition lowered by
            // one with a floor of 0.
            int position = msgList.indexOf(message);
            if (position > -1) {
                msgList.remove(position);
                lastBindPosition = Math.max(0, lastBindPosition - 1);
                notifyItemRemoved(position);
                removeMid(message);
                // Rows from the removed position on are rebound, because the date label and
                // captured positions depend on the previous row.
                notifyItemRangeChanged(position, msgList.size());
            }
        }
    }

    /**
     * 群主题消息删除
     */
    public void topicDelete(@NonNull String message) {
        synchronized (updateLock) {
            // The position comes from topicToPositionMap. Only msgList and lastBindPosition
            // change; midSet and the map are left as they are.
            Integer position = topicToPositionMap.get(message);
            if (position != null && position > -1 && msgList.size() > position) {
                msgList.remove(position.intValue());
                lastBindPosition = Math.max(0, lastBindPosition - 1);
                notifyItemRemoved(position);
            }
        }
    }

    /**
     * 群主题消息更新
     */
    public void topicUpdate(@NonNull String message) {
        synchronized (updateLock) {
            // Writes the same message back and rebinds the row, so its topic data is loaded again.
            Integer position = topicToPositionMap.get(message);
            if (position != null && position > -1 && msgList.size() > position) {
                IMMessage msg = msgList.get(position);
                msgList.set(position, msg);
                notifyItemChanged(position);
            }
        }
    }
    /**
     * 删除消息（用于更新的消息）
     */
    public void delete(@NonNull Collection<IMMessage> messages) {
        synchronized (updateLock) {
            // For each message the list is scanned from the end, and only the first equal entry is
            // removed.
            int originalSize = msgList.size();
            //遍历更新的消息
            for (IMMessage oldMsg : messages) {
                //从底部开始查找，删除第一个找到的消息
                for (int i = msgList.size() - 1; i >= 0; i--) {
                    IMMessage curMsg = msgList.get(i);
                    if (oldMsg.equals(curMsg)) {
                        msgList.remove(i);
                        removeMid(oldMsg);
                        break;
                    }
                }
            }
            int currentSize = msgList.size();
            // lastBindPosition drops by the number actually removed. Example: 3 requested and 2
            // found lowers it by 2. All rows are then redrawn.
            lastBindPosition = Math.max(0, lastBindPosition - (originalSize - currentSize));
            // 整体发生了改变，直接notifyDataSetChanged
            notifyDataSetChanged();
        }
    }

    /**
     * 开始批量更新消息
     */
    public void doBatchUpdate() {
        synchronized (updateLock) {
            // Two or more queued updates replace entries by equals and redraw everything; exactly
            // one uses update for a single-row rebind. The queue is emptied either way.
            if (existMsgList.size() > 1) {
                for (IMMessage t : existMsgList) {
                    int i = msgList.indexOf(t);
                    if (i > -1) {
                        msgList.set(i, t);
                    }
                }
                notifyDataSetChanged();
            } else if (existMsgList.size() > 0) {
                update(existMsgList.get(0));
            }
            existMsgList.clear();
        }
    }

    /**
     * 批量插入消息开始（底部）
     */
    public void doBatchAdd() {
        synchronized (updateLock) {
            // Appends the queued messages through addAll, which takes the same lock again; Java
            // monitors are re-entrant.
            if (newMsgList.size() > 0) {
                addAll(newMsgList);
                newMsgList.clear();
            }
        }
    }

    /**
     * 清空消息
     */
    public void clear() {
        synchronized (updateLock) {
            msgList.clear();
            midSet.clear();
            existMsgList.clear();
            newMsgList.clear();
            // Set to -1, below the floor of 0 used elsewhere; onViewAttachedToWindow raises it
            // again.
            lastBindPosition = -1;
            notifyDataSetChanged();
        }
    }

    /**
     * Local messages are keyed by their numeric id and others by mid; removeMid uses the same
     * rule.
     */
    private void addMid(IMMessage t) {
        if (IMMessage.isLocalMsg(t)) {
            midSet.add(String.valueOf(t.getId()));
        } else {
            midSet.add(t.getMid());
        }
    }

    private void removeMid(IMMessage t) {
        if (IMMessage.isLocalMsg(t)) {
            midSet.remove(String.valueOf(t.getId()));
        } else {
            midSet.remove(t.getMid());
        }
    }

    public boolean contains(IMMessage t) {
        synchronized (updateLock) {
            // A message that was stored under its local id and now arrives with a mid has its key
            // moved. Example: key "42" stored; a non-local message with id 42 and mid "abc"
            // replaces it with "abc" and returns true.
            boolean containsLocalId = midSet.contains(String.valueOf(t.getId()));
            if (IMMessage.isLocalMsg(t)) return containsLocalId;
            if (containsLocalId) {
                midSet.remove(String.valueOf(t.getId()));
                midSet.add(t.getMid());
                return true;
            } else {
                return midSet.contains(t.getMid());
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // The row id is the message's numeric id.
        return msgList.get(position).getId();
    }

    @Nullable
    public IMMessage getItem(int position) {
        // Positions past msgList, which are placeholder rows, return null.
        if (position >= msgList.size()) return null;
        return msgList.get(position);
    }

    @Override
    public int getItemCount() {
        // Example: 10 messages with both placeholders give 12 rows.
        int size = msgList.size();
        if (showLeftPlaceholder) size++;
        if (showRightPlaceholder) size++;
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past msgList are placeholder rows. The first one uses view type 200 while the
        // left placeholder is shown; the right placeholder row uses -200.
        if (position >= msgList.size()) {
            return position == msgList.size() && showLeftPlaceholder ? 200 : -200;
        }
        final IMMessage message = msgList.get(position);
        return ChatViewType.getItemViewType(message);
    }

    public int findItemPosition(@NonNull IMMessage msg) {
        // Binary search by millisecond timestamp, which relies on msgList being in ascending time
        // order. A miss returns a negative value; with equal timestamps any one of them may be
        // found.
        return Collections.binarySearch(msgList, msg, (o1, o2) -> Long.compare(o1.getMillisTimestamp(), o2.getMillisTimestamp()));
    }


    public int findItemPositionFromStart(@NonNull IMMessage msg) {
        // Linear search by equals from the oldest row; -1 when absent.
        for (int i = 0; i < msgList.size(); i++) {
            IMMessage currentMsg = msgList.get(i);
            if (msg.equals(currentMsg)) return i;
        }
        return -1;
    }

    /**
     * 从最近的一条消息向历史消息倒序遍历
     */
    public int findItemPositionFromEnd(IMMessage msg) {
        // Same search from the newest row, so matches near the end are found first.
        for (int i = msgList.size() - 1; i >= 0; i--) {
            IMMessage currentMsg = msgList.get(i);
            if (msg.equals(currentMsg)) return i;
        }
        return -1;
    }

    public void setEditMode(boolean editMode) {
        // Entering edit mode starts with an empty selection. Every message row is then rebound
        // with UPDATE_CHECK.
        if (editMode) {
            selectedSet.clear();
        }
        this.editMode = editMode;
        notifyItemRangeChanged(0, msgList.size(), UPDATE_CHECK);
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void addSelectedMsg(IMMessage imMessage) {
        // The message is found by timestamp search; when found it is added and its row rebinds
        // with NOTIFY_CHECK_CHANGE, which reports the set.
        int position = findItemPosition(imMessage);
        if (position > -1) {
            selectedSet.add(imMessage);
            notifyItemChanged(position, NOTIFY_CHECK_CHANGE);
        }
    }

    public void notifyAllCheckState() {
        // All checkboxes are set from selectedSet again, then the set is reported with keep=false.
        notifyItemRangeChanged(0, msgList.size(), UPDATE_CHECK_STATE);
        if (mOnChatItemClickListener != null) {
            mOnChatItemClickListener.onCheckChange(selectedSet, false);
        }
    }

    /**
     * Returns the adapter's own set, so changes through it affect what rows show on their next
     * bind.
     */
    public Set<IMMessage> getSelectedSet() {
        return selectedSet;
    }

    /**
     * Returns the adapter's own list; changes made through it bypass updateLock and the notify
     * calls.
     */
    public List<IMMessage> getMsgList() {
        return msgList;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // getAdapterPosition can be -1 for a row without a position; max keeps such a value from
        // lowering the mark.
        lastBindPosition = Math.max(holder.getAdapterPosition(), lastBindPosition);
    }

    public void setShowLeftPlaceholder(boolean showLeftPlaceholder) {
        synchronized (updateLock) {
            // The count is taken before the flag changes, so a placeholder is inserted at the old
            // end or removed from the old last row.
            if (this.showLeftPlaceholder != showLeftPlaceholder) {
                int oldSize = getItemCount();
                this.showLeftPlaceholder = showLeftPlaceholder;
                if (showLeftPlaceholder) {
                    notifyItemInserted(oldSize);
                } else {
                    notifyItemRemoved(oldSize - 1);
                }
            }
        }
    }

    public void setShowRightPlaceholder(boolean showRightPlaceholder) {
        synchronized (updateLock) {
            if (this.showRightPlaceholder != showRightPlaceholder) {
                int oldSize = getItemCount();
                this.showRightPlaceholder = showRightPlaceholder;
                if (showRightPlaceholder) {
                    notifyItemInserted(oldSize);
                } else {
                    notifyItemRemoved(oldSize - 1);
                }
            }
        }
    }

    public int getLastBindPosition() {
        return lastBindPosition;
    }


    @NBSInstrumented
    public class NotificationClickableSpan extends ClickableSpan {

        public final IMMessage message;

        public NotificationClickableSpan(IMMessage message) {
            this.message = message;
        }

        @Override
        public void onClick(@NonNull View widget) {
            // The enter and exit calls wrap the forwarded click.
            NBSActionInstrumentation.onClickEventEnter(widget, this);
            if (mOnChatItemClickListener != null) {
                mOnChatItemClickListener.onNoticeClick(widget, message);
            }
            NBSActionInstrumentation.onClickEventExit();
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // The link is drawn in a fixed colour with no underline.
            ds.setColor(0xff04a0ee);
            ds.setUnderlineText(false);

        }
    }

}
