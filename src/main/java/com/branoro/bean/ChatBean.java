/*
 * Builds, sends, forwards and re-sends instant messages: text, bulletins, stickers, shares, lucky
 * money, locations, files, images, audio and video. Plain messages are built with MessageBuilder
 * and passed through ChatManager.prepareSendMsg and sendMsg on a background pool. For messages
 * with attachments, the message is prepared first and then one Transfer task is started per local
 * file with the shared uploadListener. That listener stores the message and sends it once an
 * upload succeeds, or marks it FILE_UPLOAD_FAILED so reSend can retry from the saved paths. The
 * single instance subscribes to EventBus in its constructor and reacts to lucky money, split tip
 * and remote file deletion events, while downloadListener answers finished file downloads with a
 * file-received tip.
 */
package com.branoro.bean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.gson.Gson;
import com.drarezo.base.BaseActivity;
import com.drarezo.base.BaseApplication;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.http.rx.McObserver;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.listener.ImListener;
import com.drarezo.im.api.listener.MessageListener;
import com.drarezo.im.api.manager.ChatManager;
import com.drarezo.im.api.manager.IMTime;
import com.drarezo.im.api.manager.MessageManager;
import com.drarezo.im.api.manager.SidManager;
import com.drarezo.im.api.model.BaseInfo;
import com.drarezo.im.api.model.ElementLocation;
import com.drarezo.im.api.model.ElementSplitLucyMoney;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.FileState;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.type.SidType;
import com.drarezo.im.api.utils.ImMessageFileHelper;
import com.drarezo.im.api.utils.TopicAnalysisUtil;
import com.drarezo.im.model.IMElementFile;
import com.drarezo.log.MLog;
import com.drarezo.sticker.model.Sticker;
import com.drarezo.util.AppUtils;
import com.drarezo.util.FileUtils;
import com.drarezo.util.ResUtils;
import com.drarezo.util.ToastUtils;
import com.branoro.IWrapContext;
import com.branoro.database.factory.OrgDaoFactory;
import com.branoro.events.ShareFileDeleteEvent;
import com.branoro.luckymoney.event.LMSplitEvent;
import com.branoro.luckymoney.event.LmChatEvent;
import com.branoro.model.BaseOrganizationUser;
import com.branoro.model.ShareInfo;
import com.branoro.model.VideoState;
import com.branoro.transfer.Transfer;
import com.branoro.transfer.TransferListener;
import com.branoro.transfer.TransferStateInfo;
import com.branoro.type.VideoStateType;
import com.branoro.utils.AppUtil;
import com.branoro.utils.BitmapUtil;
import com.branoro.wrap.R;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import app.analytics.event.Analytics2;
import app.im.file.ElementFileHelper;
import com.branoro.transfer.TransferCallback;
import lib.im.file.MessageKindResolver;
import lib.storage.transfer.TransferRequest;
import app.im.SessionHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no per-chat state of its own; the only mutable shared field is the singleton reference,
 * and the two final transfer listeners are reused by every upload and every file download started
 * here.
 */
@NBSInstrumented
public class ChatBean {
    /**
     * Set once by getInstance while holding lock; it is public and not volatile, so code should
     * obtain the object through getInstance rather than by reading this field.
     */
    public static ChatBean instance;
    /**
     * Monitor used only to make the null check and construction in getInstance one atomic step.
     */
    public static final Object lock = new Object();
    // 用于消息发送时区分简短消息和文件消息
    public static final String TASKID_PATTERN = "%taskid_pattern%";

    public ChatBean() {
        EventBus.getDefault().register(this);
    }

    /**
     * The null check and construction both run inside the synchronized block, so concurrent first
     * calls still create one object; every caller gets that same object back.
     */
    public static ChatBean getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new ChatBean();
            }
        }
        return instance;
    }


    /**
     * Called only for its side effect: building the singleton is what subscribes it to EventBus,
     * so events posted before the first call are not seen by these non-sticky handlers.
     */
    public static void init() {
        getInstance();
    }

    /**
     * Forwards the messages one after another on the calling thread in the collection's iteration
     * order; the per-message boolean is dropped, and an exception from one message stops the loop
     * so later messages are not forwarded.
     */
    @WorkerThread
    public void forwardMsg(Collection<IMMessage> messages, boolean isGroup, String id, String toAppKey) throws Exception {
        for (IMMessage message : messages) {
            forwardMsg(message, isGroup, id, toAppKey);
        }
    }

    /**
     * 转发聊天对话消息
     */
    @WorkerThread
    public boolean forwardMsg(IMMessage msg, boolean isGroup, String id, String toAppKey) throws Exception {
        // 复制消息
        IMMessage sendMessage = msg.deepClone();
        // 设置新的会话ID 和 对方ID
        if (!isGroup) {
            // Single
            if (TextUtils.isEmpty(toAppKey)) {
                // Only reached for a one-to-one target with an empty app key: the organisation
                // user record for id supplies the key, and when no record is found toAppKey stays
                // empty.
                BaseOrganizationUser user = OrgDaoFactory.getUserDao(BaseApplication.getInstance()).searchUserByUid(id, toAppKey);
                if (user != null) {
                    toAppKey = user.getAppkey();
                }
            }
            // The base session id comes from the target id and the current user's uid;
            // createUniqueSid then combines it with this client's app key and the target's app
            // key.
            String baseSid = SidManager.get().getChatSid(id, ((IWrapContext) IWrapContext.get()).getUid());
            sendMessage.setSId(baseSid);
            // createUniqueSid reads the base sid back from the clone, so the preceding setSId must
            // run first or the unique id would be built from the copied message's old session.
            sendMessage.setSId(SidManager.get().createUniqueSid(sendMessage.getSId(), MIMClient.getAppKey(), toAppKey));
            sendMessage.setToId(id);
            sendMessage.setApp_key(toAppKey);
            // Forwarding to one's own uid selects scene p2p_pc; any other one-to-one target gets
            // p2p.
            if (TextUtils.equals(id, ((IWrapContext) IWrapContext.get()).getUid())) {
                sendMessage.setScene("p2p_pc"); // 给自己设置
            } else {
                sendMessage.setScene("p2p");
            }
        } else {
            // For a group the group id is used as both session id and recipient id, and the
            // caller's app key is copied as given with no lookup.
            sendMessage.setSId(id);
            sendMessage.setToId(id);
            sendMessage.setScene("team_g");
            sendMessage.setApp_key(toAppKey);
        }
        // Runs on the clone after its session, recipient, scene and app key have been rewritten
        // and before the sender fields are replaced.
        ImMessageFileHelper.serial(sendMessage);
        // 设置消息的发送者
        sendMessage.setFId(((IWrapContext) IWrapContext.get()).getUid());
        sendMessage.setFName(((IWrapContext) IWrapContext.get()).getLastName());
        // The copy produced by deepClone is what gets sent, and the method returns the boolean
        // that ChatManager.forwardMsg reports for it.
        return ChatManager.get().forwardMsg(sendMessage);
    }

    /**
     * 发送聊天消息
     */
    public void sendChatMessage(@NonNull Context context, @NonNull final IMMessage msg) {
        // Fire-and-forget: the prepare-and-send stream runs on the chat pool, the success value is
        // ignored, errors are logged in onFailed and passed to the application's reportException
        // through report.
        getSendChatMessageObservable(context, msg)
                .subscribeOn(AppUtil.chatPool())
                .subscribe(new McObserver<Boolean>(context.getApplicationContext()) {
                    @Override
                    public void onSuccess(Boolean aBoolean) throws Exception {

                    }

                    @Override
                    public void report(Context context, Throwable e) {
                        BaseApplication.getInstance().reportException(e);
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        MLog.e(e);
                    }
                });
    }

    public Observable<Boolean> getSendChatMessageObservable(@NonNull final Context context, @NonNull final IMMessage msg) {
        // Nothing runs until subscription; prepareSendMsg(msg, true) always runs before sendMsg,
        // and the Boolean emitted is sendMsg's own result, so an exception from either becomes a
        // stream error.
        return Observable.fromCallable(() -> {
            ChatManager.get().prepareSendMsg(msg, true);
            return ChatManager.get().sendMsg(msg);
        });
    }

    public void recall(IMMessage msg, String recallMid) {
    }

    public void recall(IMMessage msg, String appKey, MessageType.SubType subType) {
    }

    /**
     * 发送消息
     */
    public void chatMessage(@NonNull Context context, String chatSid, String receiveId, String body, String appKey) {
        // Plain text overload: passes null for both the @ ids and the @ app keys.
        chatMessage(context, chatSid, receiveId, body, null, null, appKey);
    }

    /**
     * 发送消息
     */
    public void chatMessage(@NonNull Context context, String chatSid, String receiveId, String body, String atIds, String atAppKeys, String appKey) {
        // MessageBuilder receives the session id, recipient id, common chat subtype, body, mention
        // lists and target app key; nothing else is set on the message before sending.
        IMMessage textMsg = MessageBuilder.builder()
                .sid(chatSid)
                .uid(receiveId)
                .subType(MessageType.SubType.MESSAGE_CHAT_COMMON)
                .body(body)
                .atIds(atIds)
                .atAppkeys(atAppKeys)
                .toAppkey(appKey)
                .build();
        // The send is scheduled on the chat pool, so this returns before the message is prepared
        // or sent.
        sendChatMessage(context, textMsg);
    }

    /**
     * 发送公告消息
     */
    public void chatBulletinMessage(@NonNull Context context, String chatSid, String receiveId, String body, String atIds, String atAppKeys, String appKey) {
        // Built exactly like chatMessage except for the bulletin subtype, so mentions and app key
        // behave the same way.
        IMMessage bulletinMsg = MessageBuilder.builder()
                .sid(chatSid)
                .uid(receiveId)
                .subType(MessageType.SubType.MESSAGE_CHAT_BULLETIN)
                .body(body)
                .atIds(atIds)
                .atAppkeys(atAppKeys)
                .toAppkey(appKey)
                .build();
        sendChatMessage(context, bulletinMsg);
    }

    /**
     * 发送视频会议消息
     */
    public void chatVideoConferenceMessage(@NonNull Context context, String chatSid, String receiveId, String body, String atIds, String atAppKeys, String appKey) {
        // Same construction as chatMessage with the video conference subtype; the body is sent
        // exactly as the caller supplies it.
        IMMessage conferenceMsg = MessageBuilder.builder()
                .sid(chatSid)
                .uid(receiveId)
                .subType(MessageType.SubType.MESSAGE_CHAT_VIDEO_CONFERENCE)
                .body(body)
                .atIds(atIds)
                .atAppkeys(atAppKeys)
                .toAppkey(appKey)
                .build();
        sendChatMessage(context, conferenceMsg);
    }

    /**
     * Sends to the fixed recipient id written in the code; the session id is built from the
     * current username and that id, and the target app key is this client's own.
     */
    public void chatExCommon(@NonNull Context context1) {
        String sId = SidManager.get().getChatSid(MIMClient.getUsername(), "testuser01");
        IMMessage textMsg = MessageBuilder.builder()
                .sid(sId)
                .uid("testuser01")
                .body("{'exCommonName':'testName','exCommonValue':1}")
                .atIds(null)
                .atAppkeys(null)
                .toAppkey(MIMClient.getAppKey())
                .build();
        // The raw subtype value 30 is set after build because the builder was given no subtype;
        // the push text repeats the body and the state is set to sending before dispatch.
        textMsg.setSubType(30);
        textMsg.setPush("{'exCommonName':'testName','exCommonValue':1}");
        textMsg.setMsgDeliveryState(IMMessage.DeliveryState.MSG_SENDING.getState());
        sendChatMessage(context1, textMsg);
    }

    /**
     * 发送文件消息
     */
    public void chatExFile(String localPath, String name) {
        // Observable.empty completes at once, so doOnTerminate runs the block exactly once on the
        // app pool; this gives a background thread for file checks without emitting any item.
        Observable.empty().subscribeOn(AppUtil.appPool())
                .doOnTerminate(() -> {
                    File file = new File(localPath);
                    if (file.exists()) {
                        // 查上限
                        long limitSize = UserAppAccess.getFileLimit();
                        if (limitSize > 0) {
                            if (file.length() > limitSize * 1024 * 1024) {
                                // Unlike chatFileObservable, this toast names the rejected file
                                // together with the limit.
                                ToastUtils.showShort(IWrapContext.get(),
                                        IWrapContext.get().getString(R.string.send_file_limit_msg, file.getName(),
                                                limitSize));
                                return;
                            }
                        }
                        String chatSid = SidManager.get().getChatSid("testuser01", MIMClient.getUsername());
                        // Built without a subtype; the body starts as the display name and is
                        // replaced below by the file element JSON.
                        IMMessage scoket = MessageBuilder.builder()
                                .sid(chatSid)
                                .uid("testuser01")
                                .body(name)
                                .atIds(null)
                                .atAppkeys(null)
                                .toAppkey(MIMClient.getAppKey())
                                .build();

                        // The file element carries the name and byte length read from disk, with
                        // online set to 0.
                        IMElementFile elementFile = new IMElementFile();
                        elementFile.fName = file.getName();
                        elementFile.fSize = file.length();
                        elementFile.online = 0;
                        // 用TASKID_PATTERN来做简短消息和文件判断
                        elementFile.taskId = TASKID_PATTERN;
                        try {
                            // 设置宽高
                            BitmapFactory.Options opts = new BitmapFactory.Options();
                            opts.inJustDecodeBounds = true;
                            NBSBitmapFactoryInstrumentation.decodeFile(localPath, opts);
                            elementFile.setHeight(opts.outHeight);
                            elementFile.setWidth(opts.outWidth);

                        } catch (Exception e) {
                            MLog.e(e);
                        }

                        scoket.setBody(elementFile.toJson());
                        // The local path is saved in the local extras under extra_file_path, the
                        // same key reSend reads when retrying a failed upload.
                        scoket.setLocalExtValue("extra_file_path", localPath);
                        // Raw subtype 31 is set directly, and the push text is the display name
                        // passed in.
                        scoket.setSubType(31);
                        scoket.setPush(name);
                        // uploadListener compares the delivery state against this sending state
                        // when it decides whether to send after the upload.
                        scoket.setMsgDeliveryState(IMMessage.DeliveryState.MSG_SENDING.getState());
                        scoket.setBody(elementFile.toJson());
                        String uid = "testuser01";
                        // Upload starts on the io scheduler; the emitted true only means transfer
                        // tasks were started and is discarded.
                        chatFileObservable(scoket, uid, localPath)
                                .subscribeOn(Schedulers.io())
                                .subscribe();

                    } else {
                        // Reached when the path does not exist; nothing is built or uploaded.
                        ToastUtils.showShort(IWrapContext.get(), R.string.file_err_not_found);
                    }
                }).subscribe();
    }


    /**
     * Uses the same empty-stream pattern to run sendExtendMsg once on the app pool; its result is
     * only written to the debug log.
     */
    public void chatExOther(BaseInfo<?> objectInfo) {
        Observable.empty().subscribeOn(AppUtil.appPool())
                .doOnTerminate(() -> {
                    MLog.d("result1:" + ChatManager.get().sendExtendMsg(objectInfo));
                }).subscribe();
    }

    /**
     * 发送文件消息
     */
    public void chatFile(@NonNull Context context1, @NonNull String chatSid, @NonNull String receiveId, @NonNull String filePath, String receiveAppKey) {
        // Runs the file pipeline on io; the result is ignored and errors are only logged in
        // onFailed.
        chatFileObservable(context1, chatSid, receiveId, filePath, receiveAppKey)
                .subscribeOn(Schedulers.io())
                .subscribe(new McObserver<Boolean>(context1) {
                    @Override
                    public void onSuccess(Boolean aBoolean) throws Exception {

                    }

                    @Override
                    public void report(Context context, Throwable e) {

                    }

                    @Override
                    public void onFailed(Throwable e) {
                        MLog.e(e);
                    }
                });
    }


    /**
     * 发送文件消息
     */
    public Observable<Boolean> chatFileObservable(@NonNull Context context1, @NonNull String chatSid, @NonNull String receiveId, @NonNull String filePath, String receiveAppKey) {
        // Order of steps: existence check, size limit, build a file message, then start the
        // upload; each failing filter shows a toast and completes the stream empty, so no message
        // is built and nothing is uploaded.
        return Observable.just(new File(filePath))
                .filter((Predicate<File>) file -> {
                    if (!file.exists()) {
                        ToastUtils.showShort(context1, R.string.file_err_not_found);
                        return false;
                    }
                    // A missing file ends the stream here, so it never reaches the size check
                    // or message building.
                    return true;
                })
                .filter((Predicate<File>) file -> {
                    // 查上限
                    long limitSize = UserAppAccess.getFileLimit();
                    // Same megabyte rule as chatExFile; a limit of 0 or less disables it, and here
                    // the toast is formatted with an empty name.
                    if (limitSize > 0) {
                        if (file.length() > limitSize * 1024 * 1024) {
                            ToastUtils.showShort(context1, String.format(context1.getString(R.string.send_file_limit_msg), "",
                                    limitSize));
                            return false;
                        }
                    }
                    return true;
                })
                .map((Function<File, IMMessage>) file -> {
                    // The builder gets no body; ElementFileHelper.createFileElement receives the
                    // message and the path, and the returned element's name is used for the push
                    // text.
                    IMMessage socketMsg = MessageBuilder.builder()
                            .sid(chatSid)
                            .uid(receiveId)
                            .subType(MessageType.SubType.MESSAGE_CHAT_FILE)
                            .atIds(null)
                            .atAppkeys(null)
                            .toAppkey(receiveAppKey)
                            .build();
                    IMElementFile elementFile = ElementFileHelper.createFileElement(socketMsg, filePath);
                    // Push text is the file-type label followed by the file name, or just the
                    // label when fName is null.
                    String text = context1.getString(R.string.message_session_type_file) + (elementFile.fName == null ? "" : elementFile.fName);
                    MessageBuilder.formatPush(socketMsg, chatSid, text);
                    return socketMsg;
                })
                .concatMap((Function<IMMessage, Observable<Boolean>>)
                        imMessage -> chatFileObservable(imMessage, receiveId, filePath));
    }

    /**
     * 发送顶踩回复文件消息
     */
    public void topicFile(@NonNull Context context1, @NonNull String chatSid, @NonNull String receiveId, @NonNull String filePath, String receiveAppKey, @NonNull String topicId) {
        // Same fire-and-forget handling as chatFile, for a reply to a topic.
        topicFileObservable(context1, chatSid, receiveId, filePath, receiveAppKey, topicId)
                .subscribeOn(Schedulers.io())
                .subscribe(new McObserver<Boolean>(context1) {
                    @Override
                    public void onSuccess(Boolean aBoolean) throws Exception {

                    }

                    @Override
                    public void report(Context context, Throwable e) {

                    }

                    @Override
                    public void onFailed(Throwable e) {
                        MLog.e(e);
                    }
                });
    }

    /**
     * 发送顶踩回复文件消息
     */
    public Observable<Boolean> topicFileObservable(@NonNull Context context1, @NonNull String chatSid, @NonNull String receiveId, @NonNull String filePath, String receiveAppKey, @NonNull String topicId) {
        // Same checks and toasts as chatFileObservable; it differs only in the topic file reply
        // subtype and the topic id attached to the message.
        return Observable.just(new File(filePath))
                .filter((Predicate<File>) file -> {
                    if (!file.exists()) {
                        ToastUtils.showShort(context1, R.string.file_err_not_found);
                        return false;
                    }
                    return true;
                })
                .filter((Predicate<File>) file -> {
                    // 查上限
                    long limitSize = UserAppAccess.getFileLimit();
                    if (limitSize > 0) {
                        if (file.length() > limitSize * 1024 * 1024) {
                            ToastUtils.showShort(context1, String.format(context1.getString(R.string.send_file_limit_msg), "",
                                    limitSize));
                            return false;
                        }
                    }
                    return true;
                })
                .map((Function<File, IMMessage>) file -> {
                    IMMessage socketMsg = MessageBuilder.builder()
                            .sid(chatSid)
                            .uid(receiveId)
                            .subType(MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOPIC_FILE_REPLY)
                            .atIds(null)
                            .atAppkeys(null)
                            .toAppkey(receiveAppKey)
                            .build();
                    // topicId is set before the file element is created and before upload; on
                    // upload success uploadListener copies it from the message into the file body
                    // for topic messages.
                    socketMsg.topicId = topicId;
                    IMElementFile elementFile = ElementFileHelper.createFileElement(socketMsg, filePath);
                    String text = context1.getString(R.string.message_session_type_file) + (elementFile.fName == null ? "" : elementFile.fName);
                    MessageBuilder.formatPush(socketMsg, chatSid, text);
                    return socketMsg;
                })
                .concatMap((Function<IMMessage, Observable<Boolean>>)
                        imMessage -> chatFileObservable(imMessage, receiveId, filePath));
    }

    /**
     * 发送文件消息
     */
    public Observable<Boolean> chatFileObservable(@NonNull IMMessage message, @NonNull String receiveId, String... localPaths) {
        // Defaults needSendMqtt to false, which becomes sendMode 0 for each transfer.
        return chatFileObservable(message,receiveId,false,localPaths);
    }
    /**
     * 发送文件消息
     */
    public Observable<Boolean> chatFileObservable(@NonNull IMMessage message, @NonNull String receiveId,boolean needSendMqtt, String... localPaths) {
        // Two steps run in order for each subscription: prepareSendMsg(message, true) once, then
        // one Transfer task per local path, each built from that same message and reporting to
        // uploadListener.
        return Observable.just(message)
                .map(new Function<IMMessage, String[]>() {
                    @Override
                    public String[] apply(IMMessage imMessage) throws Exception {

                        ChatManager.get().prepareSendMsg(imMessage, true);
                        return localPaths;
                    }
                })
                .map(new Function<String[], Boolean>() {
                    @Override
                    public Boolean apply(String[] file) throws Exception {
                        // An empty localPaths array starts no task and still emits true; with
                        // several paths, such as a video cover and video, every task is started
                        // with the same message object.
                        for (String path : file) {
                            Transfer.startTask(Transfer.createFileRequestBuilder(path, message)
                                    .toId(receiveId)
                                    .listener(uploadListener)
                                    .sendMode(needSendMqtt ? 1 : 0)
                                    .build());
                        }
                        return true;
                    }
                });
    }

    /**
     * Shared by every upload started by this class; success saves and possibly sends the message,
     * while failure and cancellation both leave it in FILE_UPLOAD_FAILED so reSend can pick it up
     * later.
     */
    public final TransferListener uploadListener = new TransferCallback() {
        @Override
        public void onSuccess(@NonNull TransferRequest TransferRequest, @Nullable TransferStateInfo transferStateInfo) {
            super.onSuccess(TransferRequest, transferStateInfo);
            // The request's tag is expected to be the IMMessage; a null tag ends the callback with
            // nothing stored or sent.
            IMMessage message = (IMMessage) TransferRequest.getTag();
            if (message == null) {
                return;
            }
            try {
                MLog.d("文件上传成功,准备发送消息");
                // Listeners are notified, the message is stored, then serial is applied; an
                // exception from any of these steps or from the send falls to the catch below.
                Transfer.notifyListeners(message, TransferRequest, transferStateInfo);
                MessageManager.get().createOrUpdate(message);
                ImMessageFileHelper.serial(message);
                // Sends only when the body lacks TASKID_PATTERN and the state is not already
                // sending; for example, a chatExFile message carries the marker and is therefore
                // stored but never sent from here.
                boolean isPrepared = (message.getMsgDeliveryState() == IMMessage.DeliveryState.MSG_SENDING.getState());
                if (isTaskIdAbsent(message) && !isPrepared) {
                    if (AppUtils.isApkDebugable(BaseApplication.getInstance())) {
                        ToastUtils.showShort(BaseApplication.getInstance(), "文件上传成功:" + TransferRequest.getPath());
                    }
                    MLog.d("文件上传成功,发送消息:" + TransferRequest.getPath());
                    // Progress is set to 1 and the state to sending immediately before the send.
                    message.setProcess(1);
                    message.setMsgDeliveryState(IMMessage.DeliveryState.MSG_SENDING.getState());
                    // For topic messages the body is parsed as a file element, the message's
                    // topicId is copied into it and the body is re-serialized, so the sent body
                    // carries the topic id.
                    if (TopicAnalysisUtil.isChangeUIWithMessage(message)) {
                        Gson gson = new Gson();
                        IMElementFile fileInfo = NBSGsonInstrumentation.fromJson(gson, message.getBody(), IMElementFile.class);
                        fileInfo.topicId = message.topicId;
                        message.setBody(NBSGsonInstrumentation.toJson(gson, fileInfo));
                    }
                    // The boolean result of sendMsg is not checked.
                    ChatManager.get().sendMsg(message);
                }
            } catch (Exception e) {
                // Any exception on the success path marks the message FILE_UPLOAD_FAILED and tries
                // to store it; a database error at this point is only logged.
                message.setMsgDeliveryState(IMMessage.DeliveryState.FILE_UPLOAD_FAILED.getState());
                try {
                    MessageManager.get().createOrUpdate(message);
                } catch (SQLException e1) {
                    MLog.e(e1);
                }
            }
        }

        @Override
        public void onFail(@NotNull TransferRequest TransferRequest, @NotNull Throwable e) {
            // A failure is logged, then reuses onCancel to mark and store the failed state, then
            // calls trackEvent.
            MLog.e(e);
            onCancel(TransferRequest);
            trackEvent();
        }

        @Override
        public void onCancel(@NotNull TransferRequest TransferRequest) {
            // Tags that are not messages are ignored; the failed state is saved with
            // createOrUpdateForNotify, unlike the success path, which uses createOrUpdate.
            if (TransferRequest.getTag() instanceof IMMessage) {
                IMMessage messageNew = (IMMessage) TransferRequest.getTag();
                messageNew.setMsgDeliveryState(IMMessage.DeliveryState.FILE_UPLOAD_FAILED.getState());
                try {
                    MessageManager.get().createOrUpdateForNotify(messageNew);
                } catch (SQLException e) {
                    MLog.e(e);
                }
            }
        }
    };


    /**
     * True when the body does not contain the TASKID_PATTERN marker; a null body throws
     * NullPointerException, which the success callback's catch turns into FILE_UPLOAD_FAILED.
     */
    private boolean isTaskIdAbsent(IMMessage message) {
        return !message.getBody().contains(TASKID_PATTERN);
    }

    /**
     * Acts only on a message tag in a CONTACT-type session with the chat file subtype; it then
     * sends a file-received tip using the current user's last name, and any other download ends
     * without a tip.
     */
    public final TransferListener downloadListener = new TransferCallback() {
        @Override
        public void onSuccess(@NonNull TransferRequest TransferRequest, @Nullable TransferStateInfo transferStateInfo) {
            if (!(TransferRequest.getTag() instanceof IMMessage)) {
                return;
            }
            IMMessage message = (IMMessage) TransferRequest.getTag();
            if (SidManager.get().getType(message.getSId()) == SidType.CONTACT) {
                if (message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_FILE) {
                    downloadCompleted(message, ((IWrapContext) IWrapContext.get()).getLastName());
                }
            }
        }
    };

    /**
     * Parses the body as a split lucky money element and addresses a tip to its send-to id. When
     * that id is not the current username the tip is sent; otherwise it is stored locally as
     * already sent and given to message listeners, with no network send.
     */
    private void sendRedPacketTip(String sId, String fromId, String body) {
        Observable.empty().subscribeOn(AppUtil.appPool()).doOnTerminate(() -> {
            Gson gson = IMMessage.getGson();
            ElementSplitLucyMoney msg = NBSGsonInstrumentation.fromJson(gson, body, ElementSplitLucyMoney.class);
            // The chat session for the network path is derived from the element's send-to id and
            // split id, not from sId.
            String chatSid = MIMClient.getManager(SidManager.class).getChatSid(msg.getSendToId(), msg.getSplitId());
            IMMessage textMsg = MessageBuilder.builder()
                    .sid(chatSid)
                    .uid(fromId)
                    .subType(MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_RED_PACKET_TIP)
                    .body(body)
                    .atIds(null)
                    .atAppkeys(null)
                    .toAppkey(SidManager.get().getCrossDomainAppkey(sId))
                    .build();
            textMsg.setToId(msg.getSendToId());
            // 设置会话类型
            textMsg.setScene("p2p");

            if (!TextUtils.equals(msg.getSendToId(), MIMClient.getUsername())) {
                ChatManager.get().sendMsg(textMsg);
            } else {
                // 特殊处理自己发个自己的红包
                textMsg.setSId(sId);
                switch (SidManager.get().getType(sId)) {
                    case CONTACT:
                        String sidSeparator = SessionHelper.getSidSeparator();
                        String myUid = ((IWrapContext) IWrapContext.get()).getUid();
                        // When the sender is another user or sId holds no separator, the tip is
                        // simply addressed to the sender.
                        if (!TextUtils.equals(fromId, myUid) || !sId.contains(sidSeparator)) {
                            textMsg.setToId(fromId);
                            break;
                        }
                        // 自己给自己发送的情况，从会话ID中取出对方ID
                        String[] fromPair = sId.split(escapeRegex(sidSeparator));
                        if (!TextUtils.isEmpty(fromPair[0]) && !TextUtils.equals(fromPair[0], myUid)) {
                            textMsg.setToId(fromPair[0]);
                        }
                        if (!TextUtils.isEmpty(fromPair[1]) && !TextUtils.equals(fromPair[1], myUid)) {
                            textMsg.setToId(fromPair[1]);
                        }
                        break;
                    case GROUPCHAT:
                        // 群聊
                        textMsg.setToId(sId);
                        break;
                    default:
                        break;
                }
                // Marked as sent and stored before listeners run, so they receive a tip that is
                // already persisted.
                textMsg.setMsgDeliveryState(IMMessage.DeliveryState.MSG_SEND_SUCCESS.getState());
                MessageManager.get().createOrUpdate(textMsg);
                // Every registered listener that is a MessageListener receives a one-element list
                // on the io scheduler; other listener types are filtered out.
                Observable.fromIterable(MIMClient.getListeners())
                        .filter((Predicate<ImListener>) listener -> listener instanceof MessageListener)
                        .observeOn(Schedulers.io())
                        .subscribe((Consumer<ImListener>) listener -> ((MessageListener) listener).received(Collections.singletonList(textMsg)));
            }
        }).subscribe();
    }

    /**
     * 转义正则表达式中的特殊字符
     */
    public String escapeRegex(String text) {
        // Puts a backslash before each matched character so the text can be used as a literal
        // pattern in split; for example 'a.b' becomes 'a\.b', which matches only a dot, while
        // letters and digits stay unchanged.
        return Pattern.compile("([^a-zA-z0-9]|\\\\|\\[|\\]|\\^)").matcher(text).replaceAll("\\\\$1");
    }

    /**
     * 获取视频状态
     */
    public Observable<VideoState> getVideoState(IMMessage msg) {
        // Emits exactly one VideoState and completes; the work runs on io and the result arrives
        // on the main thread.
        return Observable.create((ObservableOnSubscribe<VideoState>) e -> {
            VideoState videoState = new VideoState();
            String localPath = msg.getLocalExtValue("extra_video_file_path");
            // A path stored under extra_video_file_path that still exists on disk wins: it is
            // reported as EXIST with progress 1.0 without consulting MessageKindResolver.
            if (!TextUtils.isEmpty(localPath) && FileUtils.isFileExists(localPath)) {
                //本地存在,直接返回
                videoState.setStateType(VideoStateType.EXIST);
                videoState.setVideoPath(localPath);
                videoState.setProcess(1.0f);
                e.onNext(videoState);
                e.onComplete();
                return;
            }
            // Otherwise the file state decides: DONE gives the resolver's path with progress 1.0,
            // PROCESS the current progress, the two error states map to no-permission and
            // out-of-date, and any other state to NO_EXIST; every case except DONE reports an
            // empty path.
            FileState state = MessageKindResolver.getFileState(msg);
            //判断下载状态
            switch (state) {
                case DONE:
                    videoState.setStateType(VideoStateType.EXIST);
                    videoState.setVideoPath(MessageKindResolver.getFilePath(msg));
                    videoState.setProcess(1.0f);
                    break;
                case PROCESS:
                    videoState.setStateType(VideoStateType.DOWNLOAD);
                    videoState.setProcess(MessageKindResolver.getProgress(msg));
                    videoState.setVideoPath("");
                    break;
                case ERROR_BUCKET:
                    videoState.setStateType(VideoStateType.FILE_NO_PERMISSION);
                    videoState.setProcess(0f);
                    videoState.setVideoPath("");
                    break;
                case ERROR_EXPIRE:
                    videoState.setStateType(VideoStateType.OUT_OF_DATE);
                    videoState.setProcess(0f);
                    videoState.setVideoPath("");
                    break;
                default:
                    videoState.setStateType(VideoStateType.NO_EXIST);
                    videoState.setProcess(0f);
                    videoState.setVideoPath("");
                    break;
            }
            e.onNext(videoState);
            e.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 下载文件
     */
    public void downFile(IMMessage msg) {
        // Passes a null path, whereas downVideo passes MessageKindResolver's download path for the
        // message.
        downFile(msg, null);
    }

    /**
     * 下载视频
     */
    public void downVideo(IMMessage msg) {
        downFile(msg, MessageKindResolver.getDownloadPath(msg));
    }


    public void downFile(IMMessage msg, String path) {
        // Messages with raw type 1 and subtype 7 get downloadListener attached so their completion
        // can trigger the file-received tip; every other message starts the same download without
        // a listener here.
        if (msg.getType() == 1
                && msg.getSubType() == 7) {// 文件消息：下载完成后由downloadListener处理
            Transfer.startTask(Transfer.createMessageRequestBuilder(msg, path)
                    .listener(downloadListener)
                    .build());
        } else {
            Transfer.startTask(Transfer.createMessageRequestBuilder(msg, path)
                    .build());
        }
    }

    /**
     * 置顶消息
     */
    public void chatTopMessage(String chatSid, String topUid, String mid, String content) {
        // Pins using the current user's last name and this client's app key; chatTopMessageRemoved
        // differs only in the subtype it passes.
        ChatManager.get().topMessages(topUid, chatSid, mid, content,
                ((IWrapContext) IWrapContext.get()).getLastName(), MIMClient.getAppKey(), MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOP_MESSAGE);
    }

    /**
     * 取消置顶消息
     */
    public void chatTopMessageRemoved(String chatSid, String removedTopUid, String mid, String content) {
        ChatManager.get().topMessages(removedTopUid, chatSid, mid, content,
                ((IWrapContext) IWrapContext.get()).getLastName(), MIMClient.getAppKey(), MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOP_MESSAGE_REMOVED);
    }

    /**
     * 发送图片文件消息
     *
     * @param nonTrace 是否为无痕图片
     */
    public void chatImage(@NonNull Context context1, @NonNull String chatSid, @NonNull String receiveId, @NonNull String imagePath, String receiveAppKey, boolean nonTrace) {
        // Goes through chatImageList in original mode, so the image is sent without compression.
        chatImageList(context1, chatSid, receiveId, receiveAppKey, true, nonTrace, imagePath);
    }

    /**
     * 发送图片文件消息
     */
    public void chatImage(@NonNull Context context1, @NonNull String chatSid, @NonNull String receiveId, @NonNull String imagePath, String receiveAppKey) {
        // Same as the overload above with nonTrace false.
        chatImageList(context1, chatSid, receiveId, receiveAppKey, true, false, imagePath);
    }

    /**
     * 发送图片文件消息
     */
    public void chatImageList(@NonNull Context context, @NonNull String chatSid, @NonNull String receiveId, String receiveAppKey, boolean isOriginalMode, boolean nonTrace, String... imagePaths) {
        // Images are handled one at a time on the single scheduler: each path is compressed unless
        // isOriginalMode, and concatMap finishes one image's stream before the next starts. An
        // error from any image ends the sequence, so later images are not sent; the collected
        // results are not used.
        Observable.fromArray(imagePaths)
                .subscribeOn(Schedulers.single())
                // 串行进行压缩、发送
                .map(imagePath -> isOriginalMode ? imagePath : BitmapUtil.compressImage(context, imagePath))
                .concatMap((Function<String, Observable<Boolean>>)
                        imagePath -> chatImageObservable(context, chatSid, receiveId, imagePath, receiveAppKey, nonTrace))
                .toList()
                .subscribe(new SingleObserver<List<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<Boolean> booleans) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * 根据不同的类型，发送不同的消息
     */
    public Observable<Boolean> chatImageObservable(@NonNull final Context context, @NonNull String chatSid, @NonNull String receiveId, @NonNull String imagePath, String receiveAppKey) {
        // Same as the six-argument version with nonTrace false.
        return chatImageObservable(context, chatSid, receiveId, imagePath, receiveAppKey, false);
    }

    /**
     * Checks the file on the main thread to show a loading or error tip, compresses on io and
     * broadcasts a media scan for the result. The compressed path then goes to chatImage in
     * original mode on the main thread, so it is not compressed twice; the stream is bound to the
     * activity lifecycle and the tips dialog is hidden in onFinal.
     */
    public <T extends BaseApplication> void chatCaptureImage(@NonNull final BaseActivity<T> context1, @NonNull String imagePath, @NonNull String chatSid, @NonNull String receiveId, @Nullable String sourceAppKey, boolean nonTrace) {
        Observable.just(new File(imagePath))
                .subscribeOn(AndroidSchedulers.mainThread())
                .filter((Predicate<File>) file -> {
                    if (file.exists()) {
                        context1.showLoading();
                        return true;
                    } else {
                        context1.showTips(3, context1.getString(R.string.can_not_find_file));
                        return false;
                    }
                })
                .observeOn(Schedulers.io())
                .map((Function<File, String>) file -> {
                    String compressImagePath = BitmapUtil.compressImage(context1, file.getPath());

                    File compressFile = new File(compressImagePath);
                    // The media scanner broadcast makes the compressed image known to the system
                    // media store.
                    Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(compressFile));
                    context1.sendBroadcast(localIntent);

                    return compressImagePath;
                })
                .compose(context1.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new McObserver<String>(context1) {
                    @Override
                    public void onSuccess(String result) throws Exception {
                        ChatBean.getInstance().chatImage(context1, chatSid, receiveId, result, sourceAppKey, nonTrace);
                    }

                    @Override
                    public void report(Context context, Throwable e) {
                        BaseApplication appl = (BaseApplication) context1.getAppContext();
                        appl.reportException(e);
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        MLog.e(e);
                    }

                    @Override
                    public void onFinal() {
                        context1.hideTipsDialog();
                    }
                });
    }

    /**
     * Same flow as chatCaptureImage for a plain Activity: it uses toasts instead of the loading
     * dialog, has no lifecycle binding, and passes the result to chatImageListWithTopic in
     * original mode with the topic id.
     */
    public <T extends BaseApplication> void chatCaptureImageWithTopic(@NonNull final Activity context1, @NonNull String imagePath, @NonNull String chatSid, @NonNull String receiveId, @Nullable String sourceAppKey, @NonNull String topicId) {
        Observable.just(new File(imagePath))
                .subscribeOn(AndroidSchedulers.mainThread())
                .filter((Predicate<File>) file -> {
                    if (file.exists()) {
                        ToastUtils.showShort(context1, R.string.loading);
                        return true;
                    } else {
                        ToastUtils.showShort(context1, R.string.tips_load_fail);
                        return false;
                    }
                })
                .observeOn(Schedulers.io())
                .map((Function<File, String>) file -> {
                    String compressImagePath = BitmapUtil.compressImage(context1, file.getPath());

                    File compressFile = new File(compressImagePath);
                    Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(compressFile));
                    context1.sendBroadcast(localIntent);

                    return compressImagePath;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new McObserver<String>(context1) {
                    @Override
                    public void report(Context context, Throwable e) {
                    }

                    @Override
                    public void onSuccess(String result) throws Exception {
                        ChatBean.getInstance().chatImageListWithTopic(context1, chatSid, receiveId, sourceAppKey, true, topicId, result);
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        MLog.e(e);
                    }

                    @Override
                    public void onFinal() {
                    }
                });
    }

    /**
     * 根据不同的类型，发送不同的消息
     */
    public Observable<Boolean> chatImageObservable(@NonNull final Context context, @NonNull String chatSid, @NonNull String receiveId, @NonNull String imagePath, String receiveAppKey, boolean nonTrace) {
        // Three gates run in order: image access permission, file existence, then the size and
        // pixel test that picks the subtype; a failed gate shows a toast and completes the stream
        // empty.
        return Observable.just(UserAppAccess.hasImageAccess())
                .filter(aBoolean -> {
                    if (aBoolean) {
                        return true;
                    } else {
                        ToastUtils.showShort(context, R.string.no_privilege_image_access);
                        return false;
                    }
                })
                .map((Function<Boolean, File>) aBoolean -> new File(imagePath))
                .filter((Predicate<File>) file -> {
                    if (file.exists()) {
                        return true;
                    } else {
                        ToastUtils.showShort(context, R.string.file_err_not_found);
                        return false;
                    }
                })
                .map((Function<File, IMMessage>) file -> {
                    // Width and height are widened to long before multiplying so large sizes
                    // cannot overflow int; for example 8000 x 7000 gives 56,000,000 pixels, over
                    // the default 50,000,000, so the image goes as a file.
                    int[] outWH = BitmapUtil.getImageWidthHeight(imagePath);
                    long pixel = (long) outWH[0] * (long) outWH[1];
                    /*
                     * 超过图片大小或像素上限值后，该文件将被作为文件发送
                     */

                    MessageType.SubType subType;
                    // Both the byte size and the pixel count must be strictly below the resource
                    // limits image_max_size, in megabytes, and image_max_pixel, with fallbacks 10
                    // and 50000000 as passed; a 12 MB photo with the defaults fails the first test
                    // and is sent with the chat file subtype.
                    if (file.length() < ResUtils.getIntegerByName(context, "image_max_size", 10) * 1024 * 1024L &&
                            pixel < ResUtils.getIntegerByName(context, "image_max_pixel", 50000000)) {
                        if (nonTrace) {
                            subType = MessageType.SubType.MESSAGE_CHAT_NON_TRACE_IMAGE;
                        } else {
                            subType = MessageType.SubType.MESSAGE_CHAT_IMAGE;
                        }
                    } else {
                        subType = MessageType.SubType.MESSAGE_CHAT_FILE;
                    }
                    IMMessage imgMsg = MessageBuilder.builder()
                            .sid(chatSid)
                            .uid(receiveId)
                            .subType(subType)
                            .body("")
                            .atIds(null)
                            .atAppkeys(null)
                            .toAppkey(receiveAppKey)
                            .build();

                    // The message is built with an empty body, and fillImageElement then fills the
                    // image element from the path.
                    ElementFileHelper.fillImageElement(imgMsg, imagePath);
                    return imgMsg;
                })
                .concatMap((Function<IMMessage, Observable<Boolean>>)
                        imMessage -> chatFileObservable(imMessage, receiveId, true, imagePath));
    }

    /**
     * 发送图片文件消息
     */
    public void chatImageListWithTopic(@NonNull Context context, @NonNull String chatSid, @NonNull String receiveId, String receiveAppKey, boolean isOriginalMode, @NonNull String topicId, String... imagePaths) {
        // Same serial compress-then-send flow as chatImageList, with each image sent as a topic
        // reply carrying topicId.
        Observable.fromArray(imagePaths)

                .subscribeOn(Schedulers.single())
                // 串行进行压缩、发送
                .map(imagePath -> isOriginalMode ? imagePath : BitmapUtil.compressImage(context, imagePath))
                .concatMap((Function<String, Observable<Boolean>>)
                        imagePath -> chatImageObservableWithTopic(context, chatSid, receiveId, imagePath, receiveAppKey, topicId))
                .toList()
                .subscribe(new SingleObserver<List<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<Boolean> booleans) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * 顶踩发送图片
     */
    public Observable<Boolean> chatImageObservableWithTopic(@NonNull final Context context, @NonNull String chatSid, @NonNull String receiveId, @NonNull String imagePath, String receiveAppKey, @NonNull String topicId) {
        // Same gates and limits as chatImageObservable; within the limits the subtype is topic
        // image reply, above them topic file reply, and topicId is set before the element is
        // filled.
        return Observable.just(UserAppAccess.hasImageAccess())
                .filter(aBoolean -> {
                    if (aBoolean) {
                        return true;
                    } else {
                        ToastUtils.showShort(context, R.string.no_privilege_image_access);
                        return false;
                    }
                })
                .map((Function<Boolean, File>) aBoolean -> new File(imagePath))
                .filter((Predicate<File>) file -> {
                    if (file.exists()) {
                        return true;
                    } else {
                        ToastUtils.showShort(context, R.string.file_err_not_found);
                        return false;
                    }
                })
                .map((Function<File, IMMessage>) file -> {
                    int[] outWH = BitmapUtil.getImageWidthHeight(imagePath);
                    long pixel = (long) outWH[0] * (long) outWH[1];
                    /*
                     * 超过图片大小或像素上限值后，该文件将被作为文件发送
                     */

                    MessageType.SubType subType;
                    if (file.length() < ResUtils.getIntegerByName(context, "image_max_size", 10) * 1024 * 1024L &&
                            pixel < ResUtils.getIntegerByName(context, "image_max_pixel", 50000000)) {
                        subType = MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOPIC_IMAGE_REPLY;//顶踩回复图片
                    } else {
                        subType = MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOPIC_FILE_REPLY;//顶踩回复文件
                    }

                    IMMessage imgMsg = MessageBuilder.builder()
                            .sid(chatSid)
                            .uid(receiveId)
                            .subType(subType)
                            .body("")
                            .atIds(null)
                            .atAppkeys(null)
                            .toAppkey(receiveAppKey)
                            .build();
                    imgMsg.topicId = topicId;
                    ElementFileHelper.fillImageElement(imgMsg, imagePath);
                    return imgMsg;
                })
                .concatMap((Function<IMMessage, Observable<Boolean>>)
                        imMessage -> chatFileObservable(imMessage, receiveId, true, imagePath));
    }

    public void chatAudioMessage(@NonNull String chatSid, @NonNull String receiveId, @NonNull String receiveAppKey,
                                 @NonNull String localPath, long size) {
        // Passes null as the local file name.
        chatAudioMessage(chatSid, receiveId, receiveAppKey, localPath, size, null);
    }

    public void chatAudioMessage(@NonNull String chatSid, @NonNull String receiveId, @NonNull String receiveAppKey,
                                 @NonNull String localPath, long size, @Nullable String localFileName) {
        // The analytics event is logged on the calling thread before any work is scheduled.
        Analytics2.onEvent("message_longpress_messageSend_talk", null);
        // The message is built on io when subscribed; the recorded file and its size fill the
        // audio element, localPath is the only file uploaded, and errors are logged through
        // doOnError.
        Observable.fromCallable(() -> {
            IMMessage audioMsg = MessageBuilder.builder()
                    .sid(chatSid)
                    .uid(receiveId)
                    .subType(MessageType.SubType.MESSAGE_CHAT_AUDIO)
                    .atIds(null)
                    .atAppkeys(null)
                    .toAppkey(receiveAppKey)
                    .build();
            // 录音时本地文件名称，不需要时，直接传null
            ElementFileHelper.fillAudioElement(audioMsg, localPath, size, localFileName);
            return audioMsg;
        })
                .subscribeOn(Schedulers.io())
                .concatMap((Function<IMMessage, Observable<Boolean>>)
                        imMessage -> chatFileObservable(imMessage, receiveId, localPath))
                .doOnError(MLog::e).subscribe();
    }

    public void chatVideo(@NonNull Context context1, @NonNull String chatSid, @NonNull String receiveId,
                          @NonNull String videoCoverPath, @NonNull String videoUrlPath, long videoSize, @NonNull String receiveAppKey) {
        // Runs the video pipeline on io; the result is ignored and errors are only logged.
        chatVideoObservable(context1, chatSid, receiveId, videoCoverPath, videoUrlPath, videoSize, receiveAppKey)
                .subscribeOn(Schedulers.io())
                .subscribe(new McObserver<Boolean>(context1) {
                    @Override
                    public void onSuccess(Boolean aBoolean) throws Exception {

                    }

                    @Override
                    public void report(Context context, Throwable e) {

                    }

                    @Override
                    public void onFailed(Throwable e) {
                        MLog.e(e);
                    }
                });
    }

    public Observable<Boolean> chatVideoObservable(@NonNull Context context1, @NonNull String chatSid, @NonNull String receiveId,
                                                   @NonNull String videoCoverPath, @NonNull String videoUrlPath, long videoSize, @NonNull String receiveAppKey) {
        // Gates run in order: small-video permission, then both cover and video files existing,
        // then the file limit, which is applied to the video file only and not to the cover.
        return Observable.just(UserAppAccess.hasSmallVideoAccess())
                .filter(aBoolean -> {
                    if (aBoolean) {
                        return true;
                    } else {
                        ToastUtils.showShort(context1, R.string.no_privilege_video_access);
                        return false;
                    }
                })
                .map((Function<Boolean, File[]>) aBoolean -> new File[]{new File(videoCoverPath), new File(videoUrlPath)})
                .filter((Predicate<File[]>) file -> {
                    if (file[0].exists() && file[1].exists()) {
                        // 视频截图和视频都存在
                        // 查上限
                        long limitSize = UserAppAccess.getFileLimit();
                        if (limitSize > 0) {
                            // With a limit of 100, a 150 MB video is over 100 * 1024 * 1024 bytes
                            // and is rejected with a toast naming the video file.
                            if (file[1].length() > limitSize * 1024 * 1024) {
                                ToastUtils.showShort(IWrapContext.get(),
                                        IWrapContext.get().getString(R.string.send_file_limit_msg, file[1].getName(), limitSize));
                                return false;
                            }
                        }
                        return true;
                    } else {
                        ToastUtils.showShort(context1, R.string.file_err_not_found);
                        return false;
                    }
                })
                .observeOn(Schedulers.io())
                .concatMap(files -> {
                    IMMessage videoMsg = MessageBuilder.builder()
                            .sid(chatSid)
                            .uid(receiveId)
                            .subType(MessageType.SubType.MESSAGE_CHAT_VIDEO)
                            .body("")
                            .atIds(null)
                            .atAppkeys(null)
                            .toAppkey(receiveAppKey)
                            .build();
                    // The video element takes the caller's videoSize value rather than one
                    // measured here.
                    ElementFileHelper.INSTANCE.fillVideoElement(videoMsg, videoUrlPath, videoCoverPath, videoSize);

                    return chatFileObservable(videoMsg, receiveId, videoCoverPath, videoUrlPath);
                });
    }

    public void chatLocationMessage(@NonNull Context context1, @Nullable String push, String chatSid, String receiveId,
                                    double latitude, double longitude, String desc, String receiveAppKey) {
        // Latitude and longitude are stored as the strings produced by String.valueOf; 31.2
        // becomes "31.2".
        ElementLocation location = new ElementLocation();
        location.setLatitude(String.valueOf(latitude));
        location.setLongitude(String.valueOf(longitude));
        location.setDesc(desc);
        IMMessage locationMsg = MessageBuilder.builder()
                .sid(chatSid)
                .uid(receiveId)
                .subType(MessageType.SubType.MESSAGE_CHAT_LOCATION)
                .body(location.toString())
                .atIds(null)
                .atAppkeys(null)
                .toAppkey(receiveAppKey)
                .build();
        // Push data combines the caller's push, the location label plus desc, and the sender's
        // last name; the final flag is true exactly when chatSid equals receiveId.
        locationMsg.setPush(push, context1.getString(R.string.message_session_type_location) + desc, ((IWrapContext) IWrapContext.get()).getLastName(), TextUtils.equals(chatSid, receiveId) ? true : false);
        sendChatMessage(context1, locationMsg);
    }

    public void chatLuckyMoneyMessage(@NonNull Context context1, String chatSid, String receiveId, String body, String receiveAppKey) {
        // The lucky money body is sent exactly as given.
        IMMessage luckyMessage = MessageBuilder.builder()
                .sid(chatSid)
                .uid(receiveId)
                .subType(MessageType.SubType.MESSAGE_CHAT_RED_PACKET)
                .body(body)
                .atIds(null)
                .atAppkeys(null)
                .toAppkey(receiveAppKey)
                .build();
        sendChatMessage(context1, luckyMessage);
    }

    public Observable<Boolean> chatMessage(@NonNull Context context1, String chatSid, String receiveId, ShareInfo shareInfo, String remark, String receiveAppKey) {
        // Deferred: on subscription the share message is sent first, and a separate common message
        // with the remark follows only when remark is non-empty; true is emitted once both calls
        // return, whatever they report.
        return Observable.fromCallable(() -> {
            // 分享的消息
            IMMessage shareMsg = MessageBuilder.builder()
                    .sid(chatSid)
                    .uid(receiveId)
                    .subType(MessageType.SubType.MESSAGE_CHAT_SHARE)
                    .body(NBSGsonInstrumentation.toJson(new Gson(), shareInfo))
                    .atIds(null)
                    .atAppkeys(null)
                    .toAppkey(receiveAppKey)
                    .build();
            ChatManager.get().sendMsg(shareMsg);

            // 附带的消息
            if (!TextUtils.isEmpty(remark)) {
                IMMessage remarkMsg = MessageBuilder.builder()
                        .sid(chatSid)
                        .uid(receiveId)
                        .subType(MessageType.SubType.MESSAGE_CHAT_COMMON)
                        .body(remark)
                        .toAppkey(receiveAppKey)
                        .build();
                ChatManager.get().sendMsg(remarkMsg);
            }
            return true;
        });
    }

    public void chatStickerMessage(@NonNull Context context1, String receiveId, String chatSid, Sticker sticker, String receiveAppKey) {
        // The receiveId parameter is passed to sid() and chatSid to uid(); the push text is the
        // sticker's short string.
        IMMessage stickerMsg = MessageBuilder.builder()
                .sid(receiveId)
                .uid(chatSid)
                .subType(MessageType.SubType.MESSAGE_CHAT_STICKER)
                .body(sticker.toJson())
                .push(sticker.toShortString(IWrapContext.get()))
                .toAppkey(receiveAppKey)
                .build();
        sendChatMessage(context1, stickerMsg);
    }

    /**
     * Runs on the main thread at priority 3. The whole event, serialized with Gson, becomes the
     * red packet body; getReceiveId is used as the session id, and getReceiveUid as the recipient
     * and for the app key lookup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 3)
    public void onEvent(LmChatEvent lmChatEvent) {
        // 单聊、群聊发送红包消息
        Context context = IWrapContext.get();
        chatLuckyMoneyMessage(context, lmChatEvent.getReceiveId(), lmChatEvent.getReceiveUid(), NBSGsonInstrumentation.toJson(new Gson(), lmChatEvent), SidManager.get().getCrossDomainAppkey(lmChatEvent.getReceiveUid()));
    }

    /**
     * The serialized split event becomes the tip body, and sendRedPacketTip moves the work to the
     * app pool.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 3)
    public void onEvent(LMSplitEvent splitEvent) {
        String sId = splitEvent.getSid();
        String uid = splitEvent.getUid();
        String body = NBSGsonInstrumentation.toJson(new Gson(), splitEvent);
        sendRedPacketTip(sId, uid, body);
    }

    /**
     * Runs on a background thread; the body's "mids" value is read as text and parsed as a string
     * array. For example {"mids":["m1","m2"]} yields m1 and m2; each id found locally is marked
     * FILE_REMOTE_DELETE, and empty or unknown ids are skipped.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(ShareFileDeleteEvent event) {
        String body = event.getBody();
        if (TextUtils.isEmpty(body)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(body);
            String mids = json.optString("mids");
            String[] midArray = NBSGsonInstrumentation.fromJson(new Gson(), mids, String[].class);
            for (String mid : midArray) {
                if (!TextUtils.isEmpty(mid)) {
                    IMMessage message = MessageManager.get().queryByMid(mid);
                    if (message != null) {
                        // The state is updated in the database and on the loaded object.
                        MessageManager.get().updateDeliveryState(message.getMid(), IMMessage.DeliveryState.FILE_REMOTE_DELETE.getState());
                        message.setMsgDeliveryState(IMMessage.DeliveryState.FILE_REMOTE_DELETE.getState());
                    }
                }
            }
        } catch (JSONException e) {
            // JSON and database errors are only printed; a database error stops the remaining ids
            // from being processed.
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 文件下载完成后，向文件发送方发送文件已接收的提示消息
     */
    public synchronized void downloadCompleted(IMMessage messageNew, String noticeBody) {
        // No tip is sent when the downloaded file came from this same user on the same base app
        // key.
        String myUid = ((IWrapContext) IWrapContext.get()).getUid();
        if (TextUtils.equals(messageNew.getFId(), myUid)
                && TextUtils.equals(messageNew.getfApp(), ((IWrapContext) IWrapContext.get()).getBaseAppKey())) {
            return;
        }
        IMMessage msg = new IMMessage();

        JSONObject bodyJson = new JSONObject();
        try {
            // The tip goes to the original session id, and its body is JSON with sId plus fName
            // and, when non-empty, taskId and fileKey, for example {"sId":"s1","fName":"a.pdf"}.
            String originalSid = SidManager.get().getOriginalSid(messageNew.getSId());
            // 提示体
            IMElementFile elementFile = ImMessageFileHelper.elementFile(messageNew);
            bodyJson.put("sId", originalSid);
            if (elementFile != null) {
                String fName = elementFile.fName;
                bodyJson.put("fName", fName);
                if (!TextUtils.isEmpty(elementFile.taskId)) {
                    bodyJson.put("taskId", elementFile.taskId);
                }
                if (!TextUtils.isEmpty(elementFile.fileKey)) {
                    bodyJson.put("fileKey", elementFile.fileKey);
                }
            }

            // 消息属性
            msg.setSId(originalSid);
            msg.setBody(NBSJSONObjectInstrumentation.toString(bodyJson));
            // The sender is the current uid with noticeBody as the display name; the recipient and
            // target app key are the file's sender and that sender's app.
            msg.setFId(myUid);
            msg.setFName(noticeBody);
            msg.setfApp(MIMClient.getAppKey());
            msg.setApp_key(messageNew.getfApp());
            msg.setScene("p2p");
            msg.setTimestamp(IMTime.currentTimeMillis());
            msg.setToId(messageNew.getFId());
            msg.setType(MessageType.MESSAGE_NOTIFICATION_NORMAL.getTypeValue());
            msg.setSubType(MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_FILE_TIP.getValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The method is synchronized on the singleton, so tips from concurrent downloads are built
        // and sent one at a time.
        ChatManager.get().sendMsg(msg);
    }

    /**
     * 暂停文件传输
     */
    public void pauseFile(IMMessage msg) {
        // Pausing works by cancelling the transfer tied to msg.
        Transfer.cancelTransfer(msg);
    }

    public synchronized void hasRead(IMMessage msg, String sId, String uid) {

    }

    public synchronized void hasMineRead(IMMessage msg, String sId) {
    }

    public synchronized void hasMineRead(Set<String> msgId, String sId) {

    }

    public synchronized void hasMineRead(String sId, String fromId, boolean readAll) {

    }

    public Observable<Boolean> reSend(@NonNull Context context, @NonNull IMMessage message) {
        // Sets the flag bit with value 4 if it is not already set, then chooses the retry by
        // delivery state.
        if ((message.getFlags() & 4) != 4) {
            message.addFlags(4);
        }
        // MSG_SEND_FAILED returns to sending and goes back through prepare and send;
        // FILE_UPLOAD_FAILED re-uploads from the saved paths; any other state returns a stream of
        // false without doing anything.
        switch (message.getDeliveryStateType()) {
            case MSG_SEND_FAILED:
                // 发送失败的
                message.setMsgDeliveryState(IMMessage.DeliveryState.MSG_SENDING.getState());
                return getSendChatMessageObservable(context, message);
            case FILE_UPLOAD_FAILED:
                // 上传失败的
                Gson gson = IMMessage.getGson();
                String extra = message.getMsgLocalExt();
                // The local extras are parsed into a map; for a video the path under
                // extra_video_file_path is queued before extra_file_path, so both files are
                // uploaded again in that order.
                Map<String, String> map = NBSGsonInstrumentation.fromJson(gson, extra, Map.class);
                if (map != null) {
                    ArrayList<String> filesArray = new ArrayList<>();
                    if (message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_VIDEO) {
                        filesArray.add(map.get("extra_video_file_path"));
                    }
                    filesArray.add(map.get("extra_file_path"));
                    message.setMsgDeliveryState(IMMessage.DeliveryState.FILE_UPLOADING.getState());
                    // The stored recipient id is reused, the state is set to FILE_UPLOADING first,
                    // and the upload uses the default sendMode 0.
                    return chatFileObservable(message, message.getToId(), filesArray.toArray(new String[0]));
                }
                break;
            default:
                break;
        }
        // Also reached when the local extras parse to null, so no upload is attempted.
        return Observable.just(false);
    }

    public static void notifyInput(String inputContent) {
    }

    // 文件上传失败时调用
    @McAspect
    private void trackEvent() {
    }

}
