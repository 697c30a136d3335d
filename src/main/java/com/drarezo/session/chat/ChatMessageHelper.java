/*
 * Static helpers behind a chat screen's message actions: forwarding, deleting, favoriting,
 * recalling, replying, pinning, opening file, red-packet and share messages, and building one-line
 * text summaries of messages. Forwarding sorts messages by timestamp and can wrap several of them
 * in one merge message. It then checks that file messages can still be downloaded and opens
 * ChooseActivity for a result under REQUEST_FORWARD. Recall copies a configured manager window
 * into the static MANAGER_RECALL_TIME_LIMIT before testing it, so isInManagerRecallTimeLimit sees
 * the configured value only after recall has run. Server and store work runs on the RxJava io
 * scheduler, and results are handled on the Android main thread. The summary builders switch on
 * the message subtype and append localized labels plus fields read from the parsed body element.
 */
package com.drarezo.session.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.drarezo.base.BaseActivity;
import com.drarezo.contacts.choose.ChooseActivity;
import com.drarezo.favorites.Favorites;
import com.drarezo.http.rx.McObserver;
import com.drarezo.im.api.exception.ImHttpException;
import com.drarezo.im.api.manager.AndroidManager;
import com.drarezo.im.api.manager.ChatManager;
import com.drarezo.im.api.manager.FileBean;
import com.drarezo.im.api.manager.IMTime;
import com.drarezo.im.api.manager.MessageManager;
import com.drarezo.im.api.manager.SessionManager;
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
import com.drarezo.im.api.model.Member;
import com.drarezo.im.api.model.TopicInfo;
import com.drarezo.im.api.model.card.ElementChatCardV2;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.type.SidType;
import com.drarezo.im.api.utils.ImMessageFileHelper;
import com.drarezo.im.api.utils.TopicAnalysisUtil;
import com.drarezo.im.biz.model.ElementMsgCard;
import com.drarezo.im.biz.model.ElementOnlineDoc;
import com.drarezo.im.biz.model.ElementOnlineWps;
import com.drarezo.im.model.IMElementFile;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.session.activity.ChatFileActivity;
import com.drarezo.session.topping.QueryTopMessageBean;
import com.drarezo.session.topping.TopMessageHelper;
import com.drarezo.session.widget.QuoteTextKt;
import com.drarezo.start.widget.McActionSheet;
import com.drarezo.sticker.model.Sticker;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.LocaleHelper;
import com.drarezo.util.NetworkUtils;
import com.drarezo.util.ToastUtils;
import com.branoro.bean.ChatBean;
import com.branoro.bean.ConfigBean;
import com.branoro.bean.MessageBuilder;
import com.branoro.commonui.type.From;
import com.branoro.commonui.type.UserAgentType;
import com.branoro.commonui.util.WebHelper;
import com.branoro.fragment.McDialogFragment;
import com.branoro.luckymoney.activity.LMUnPackActivity;
import com.branoro.luckymoney.type.LMType;
import com.branoro.map.sdk.bean.PluginBean;
import com.branoro.utils.GroupUtil;
import com.mobile.boe.R;

import app.eventbus.index.feature.DiskFeature;
import app.im.database.ImDatabase;
import app.chat.util.JsonUtils;

import io.reactivex.Observable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Stack;

import kotlin.collections.CollectionsKt;

import org.json.JSONObject;

/**
 * Holds only static members. Callers pass in the activity or context each helper needs, and
 * several helpers cast that context to an activity type, so they must be called with a UI context.
 */
public class ChatMessageHelper {
    /**
     * Request code for the contact chooser that forwardMessage starts, so a caller can match the
     * chooser's result to a forward.
     */
    public static final int REQUEST_FORWARD = 20001;
    /**
     * Window for recalling one's own message: 5 * 60 * 1000 = 300000 ms. A message can be recalled
     * while 0 < now - timestamp <= 300000.
     */
    public static final long RECALL_TIME_LIMIT = 5 * 60 * 1000L; //发送五分钟之内可以撤回
    /**
     * Mutable, with a default of 30 minutes (1800000 ms), for owners and managers. recall
     * overwrites it from configuration on every call, so the value isInManagerRecallTimeLimit sees
     * depends on whether recall has run.
     */
    public static long MANAGER_RECALL_TIME_LIMIT = 30 * 60 * 1000l; //后台配置的时间（群主或者管理员撤回）

    /**
     * Rewrites a merge message in place when the build disables forwarding voice. Each inner audio
     * message becomes a transfer-audio message with a null body, and the element is written back
     * as the body string. Any other message, or any message when the flag is off, comes back
     * untouched. The returned object is always the argument itself.
     */
    @NonNull
    public static IMMessage transferMergeMsg(@NonNull IMMessage msg){
        if (BuildConfigHelper.fDisableForwardVoice()&&msg.getMessageType() == MessageType.MESSAGE_CHAT&&msg.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_MERGE){
            // serial() runs before the merge element is read from getBodyElement.
            msg.serial();
            ElementMergeMsg elementMergeMsg = (ElementMergeMsg)msg.getBodyElement();
            if (elementMergeMsg!=null){
                for (IMMessage message:elementMergeMsg) {
                    if (message.getMessageSubType()== MessageType.SubType.MESSAGE_CHAT_AUDIO){
                        message.setSubType(MessageType.SubType.MESSAGE_CHAT_TRANSFER_AUDIO.getValue());
                        // Clearing the body drops the audio payload from the forwarded copy; only
                        // the changed subtype is kept.
                        message.setBody(null);
                    }
                }
                // The changes to the inner messages exist only in the element until this line
                // stores the element's text as the message body.
                msg.setBody(elementMergeMsg.toString());
            }
        }
        return msg;
    }

    /**
     * Forwards one message with the chooser in single-choose mode and the ordinary action type.
     */
    public static void forwardMessage(@NonNull BaseActivity<?> activity, @NonNull IMMessage msg, @Nullable String sid) {
        forwardMessage(activity, msg, true, sid, false);
    }

    /**
     * Wraps the message in a one-element list. isOnLineWps selects chooser action type 16 instead
     * of 0.
     */
    public static void forwardMessage(@NonNull BaseActivity<?> activity, @NonNull IMMessage msg,boolean singleChoose, @Nullable String sid,boolean isOnLineWps) {
        forwardMessage(activity, Collections.singletonList(msg), singleChoose, sid, isOnLineWps);
    }

    /**
     * Forwards several messages without merging: they are sorted by time and sent to the chooser
     * as separate messages.
     */
    public static void forwardMessage(@NonNull BaseActivity<?> activity, @NonNull Collection<IMMessage> msgs, @Nullable String sid) {
        forwardMessages(activity, msgs, false, sid);
    }

    /**
     * Asks through an action sheet how to forward an online document message. The sheet rows come
     * from a string array resource.
     */
    public static void forwardOnLineWpsMsg(@NonNull BaseActivity<?> activity, @NonNull IMMessage msg, @Nullable String sid) {
        String[] itemId = activity.getResources().getStringArray(R.array.p_session_doc_line_option);
        McActionSheet.ListAdapter<String> adapter = new McActionSheet.ListAdapter<String>(itemId);
        // Example: tapping the row at adapter position 1 passes isOnLineWps true, so the chooser
        // opens with action type 16. Any other row passes false and action type 0.
        adapter.setOnItemClickListener((sheet, holder, item) -> ChatMessageHelper.forwardMessage(activity, msg, true, sid, holder.getAdapterPosition()==1));
        McActionSheet actionSheet = new McActionSheet.Builder().setAdapter(adapter).build();
        actionSheet.show(activity.getSupportFragmentManager());
    }

    /**
     * Chooses between a merged forward and an item-by-item forward. Only lists with more than one
     * message can be merged; a single message is forwarded as is even when mergeMsg is true.
     */
    public static void forwardMessages(@NonNull BaseActivity<?> activity, @NonNull Collection<IMMessage> msgList, boolean mergeMsg, @Nullable String sid) {
        // Example: three messages with mergeMsg true become one merge message. With mergeMsg false
        // they are forwarded as three messages sorted by time.
        if (msgList.size() > 1) {
            ArrayList<IMMessage> msgs = new ArrayList<>(msgList);
            // Sorting by millisecond timestamp puts the merged body and the separate forwards in
            // send order, whatever order the collection had.
            CollectionsKt.sortBy(msgs, IMMessage::getMillisTimestamp);
            if (mergeMsg) {
                // The merge message's body is the Gson JSON of the sorted list, and its push text
                // is the localized merge label.
                MessageBuilder messageBuilder = MessageBuilder.builder()
                        .subType(MessageType.SubType.MESSAGE_CHAT_MERGE)
                        .body(IMMessage.getGson().toJson(msgs))
                        .push(activity.getString(R.string.message_session_type_merge))
                        ;
                IMMessage msg = messageBuilder.build();
                // The merge message is forwarded as a single item, so the later steps see one
                // message, not the inner ones.
                ChatMessageHelper.forwardMessage(activity, Collections.singletonList(msg),true, sid,false);
            } else {
                ChatMessageHelper.forwardMessage(activity, msgs,true, sid,false);
            }
        } else {
            ChatMessageHelper.forwardMessage(activity, msgList,true, sid,false);
        }
    }

    /**
     * Checks each message in time order and drops any file message whose availability check emits
     * false, then opens the chooser with the messages left. An empty collection returns before any
     * loading dialog or chooser is shown. The file check runs only when singleChoose is true.
     */
    public static void forwardMessage(@NonNull BaseActivity<?> activity, @NonNull Collection<IMMessage> msgList,boolean singleChoose, @Nullable String sid,boolean isOnLineWps) {
        if (msgList.isEmpty()) {
            return;
        }
        // Sorts a copy so that the caller's collection keeps its order.
        ArrayList<IMMessage> msgs = new ArrayList<>(msgList);
        CollectionsKt.sortBy(msgs, IMMessage::getMillisTimestamp);

        // Collects the accepted messages. The stream fills it and onSuccess reads it, and each
        // call creates its own stack.
        Stack<IMMessage> messages = new Stack<IMMessage>();
        // concatMap maps one message at a time and waits for its inner observable to complete
        // before mapping the next one. The message on top of the stack is therefore the one whose
        // check result reaches doOnNext.
        Observable.fromIterable(msgs)
                .concatMap(msg -> {
                    // Each message is pushed before its check, so a failed check can pop exactly
                    // this message.
                    messages.push(msg);
                    // Non-file messages, and every message when singleChoose is false, pass with a
                    // constant true and no server check.
                    if (singleChoose && isFileMsg(msg)) {
                        return FileBean.checkFileCanDown(msg);
                    } else {
                        return Observable.just(true);
                    }
                })
                .doOnNext(aBoolean -> {
                    // A false result shows a file-not-exist toast and removes the message just
                    // pushed, so it is left out of the forward. A true result leaves it in the
                    // stack.
                    if (!aBoolean) {
                        ToastUtils.showShort(activity, R.string.mc_file_not_exist);
                        messages.pop();
                    }
                })
                .compose(activity.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .toList()
                .subscribe(new SingleObserver<List<Boolean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The loading dialog appears when the stream is subscribed and is hidden
                        // in both onSuccess and onError.
                        activity.showLoading();
                    }

                    @Override
                    public void onSuccess(@NonNull List<Boolean> aBoolean) {
                        //转发
                        activity.hideTipsDialog();
                        // The chooser gets the remaining messages, allows the current user to be
                        // chosen, and supports a custom title. Action type 16 is used for the
                        // online-document path and 0 otherwise.
                        Intent intent = ChooseActivity.intent(activity)
                                .actionType(isOnLineWps?16:0)
                                .canChooseOwn(true)
                                .supportCustomerTitle(true)
                                .messages(messages)
                                .get();
                        // Started for a result so that the caller's result handling can recognize
                        // the chooser under REQUEST_FORWARD.
                        activity.startActivityForResult(intent, REQUEST_FORWARD);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error is only logged and the dialog hidden; no chooser opens and no
                        // toast is shown.
                        MLog.e(e);
                        activity.hideTipsDialog();
                    }
                });
    }

    /**
     * Deletes one message synchronously. It removes the message from the message manager, appends
     * its mid to the session's deleted-id record in config, then calls restorePreMessage.
     * Exceptions from these calls propagate to the caller, and deleteMessage runs this on the io
     * scheduler.
     */
    public static IMMessage deleteMessageLocally(IMMessage msg) throws Exception {
        MessageManager.get().remove(msg);
        //记录本会话中已删除的消息id
        ConfigBean config = ConfigBean.getInstance();
        // Deleted ids are kept as one semicolon-terminated string per session, under the key
        // "delIds_" + sid. Example: a stored "m1;m2;" and mid "m3" give "m1;m2;m3;". A missing key
        // reads as "" and becomes "m3;".
        String str = config.get("delIds_" + msg.getSId(), "", true);
        config.config("delIds_" + msg.getSId(), str + msg.getMid() + ";", true);
        // restorePreMessage is given the deleted message only after its removal and id record are
        // done.
        SessionManager.get().restorePreMessage(msg);
        return msg;
    }

    /**
     * Wraps deleteMessageLocally in a cold Observable on the io scheduler. Nothing is deleted
     * until a subscriber subscribes.
     */
    public static Observable<IMMessage> deleteMessage(IMMessage message, int position) {
        return Observable
                .just(message)
                .subscribeOn(Schedulers.io())
                .map(message1 -> deleteMessageLocally(message));
    }

    /**
     * Deletes a batch on the io scheduler, recording each mid under the session's delIds_ key the
     * same way deleteMessageLocally does. Then, on the main thread, it hides the dialog, removes
     * the collected messages from the adapter and leaves action mode. restorePreMessage runs once,
     * for the last message in the collection's iteration order, not once per message.
     */
    public static void deleteMessages(BaseActivity<?> activity, V5ChatAdapter adapter, Collection<IMMessage> messages) {
        // Filled by the observer's onSuccess and handed to adapter.delete when the stream
        // terminates.
        ArrayList<IMMessage> list = new ArrayList<>();
        Observable.fromIterable(messages)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> activity.showLoading(false))
                .doOnNext(message1 -> {
                    // Removal and id record happen in the same step. An exception here ends the
                    // stream with an error, and messages later in the batch are not processed.
                    MessageManager.get().remove(message1);
                    //记录本会话中已删除的消息id
                    ConfigBean config = ConfigBean.getInstance();
                    String str = config.get("delIds_" + message1.getSId(), "", true);
                    config.config("delIds_" + message1.getSId(), str + message1.getMid() + ";", true);
                })
                .doOnError(MLog::e)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(() -> {
                    // This runs on the main thread because it comes after observeOn, so the
                    // adapter and action mode are updated from the UI thread on both completion
                    // and error.
                    activity.hideTipsDialog();
                    // Only the messages the observer added in onSuccess are removed from the
                    // adapter.
                    adapter.delete(list);
                    activity.exitActionMode();
                })
                .doFinally(() -> {
                    int size = messages.size();
                    IMMessage[] msgs = messages.toArray(new IMMessage[size]);
                    // Converting to an array picks the last element in the collection's iteration
                    // order. This runs after doOnTerminate.
                    SessionManager.get().restorePreMessage(msgs[size - 1]);
                })
                .compose(activity.bindToLifecycle())
                .subscribe(new McObserver<IMMessage>(activity) {
                    @Override
                    public void onSuccess(IMMessage message) {
                        list.add(message);
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        // Failures are logged here. report is overridden with an empty body, so
                        // nothing else happens through that hook.
                        MLog.e(e);
                    }

                    @Override
                    public void report(Context context, Throwable e) {
                    }
                });
    }

    /**
     * Adds the messages to favorites. It passes the hosting activity's "name" intent extra, or
     * null if there is none, and uses exitActionMode as the completion callback.
     */
    public static void favMessages(BaseActivity<?> activity, Collection<IMMessage> messages) {
        Favorites.getInstance(activity)
                .addFavorite(
                        activity,
                        activity.getIntent().getStringExtra("name"),
                        activity::exitActionMode,
                        messages.toArray(new IMMessage[0]));
    }

    /**
     * Decides whether a message can be forwarded. A V2 card is allowed only when its body element
     * and config exist and its enableUpdate value is null or false. Other messages are blocked by
     * subtype: red packets, online files, vibrate, group cards, group bulletin notices, unknown,
     * the two meeting subtypes, and audio when the build disables forwarding voice.
     */
    public static boolean canForward(@NonNull IMMessage msg) {
        if (msg.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_CARD_V2) {
            ElementChatCardV2 elementChatCardV2 = (ElementChatCardV2) msg.getBodyElement();
            if (elementChatCardV2 == null || elementChatCardV2.getConfig() == null) {
                return false;
            }
            //仍可更新的卡片不允许转发
            return elementChatCardV2.getConfig().getEnableUpdate() == null
                    || Boolean.FALSE.equals(elementChatCardV2.getConfig().getEnableUpdate());
        }
        MessageType.SubType subType = msg.getMessageSubType();
        // && binds tighter than ||, so audio is blocked only when fDisableForwardVoice() is true,
        // while every other listed subtype is always blocked. Example: for an audio message with
        // the flag off, the whole expression is false and the method returns true.
        return !(subType == MessageType.SubType.MESSAGE_CHAT_AUDIO && BuildConfigHelper.fDisableForwardVoice()
                || subType == MessageType.SubType.MESSAGE_CHAT_RED_PACKET
                || subType == MessageType.SubType.MESSAGE_CHAT_ZOOM_CONFERENCE
                || subType == MessageType.SubType.MESSAGE_CHAT_ZOOM_MEETING_START
                || subType == MessageType.SubType.MESSAGE_CHAT_ONLINE_FILE
                || subType == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_BULLETIN_ADDED
                || subType == MessageType.SubType.MESSAGE_CHAT_VIBRATE
                || subType == MessageType.SubType.MESSAGE_CHAT_GROUP_CARD
                || subType == MessageType.SubType.UNKNOWN);
    }

    /**
     * Opens a file-like message. An online document with a non-empty online file id opens the web
     * editor. An online document with no body element or no id does nothing. Every other message
     * opens ChatFileActivity with the optional extras plus the message itself.
     */
    public static void dealWithFile(@NonNull Context context, @NonNull IMMessage msg, @Nullable Bundle extras) {
        if (msg.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_ONLINE_DOCUMENT) {
            ElementOnlineDoc elementOnlineDoc = (ElementOnlineDoc) msg.getBodyElement();
            if (elementOnlineDoc != null && !TextUtils.isEmpty(elementOnlineDoc.getOnlineFileId())) {
                // The locale string comes from LocaleHelper and is URL-encoded like the other text
                // parameters.
                String locale = LocaleHelper.getLocale(context).toString();
                // The message JSON is stored under the "com.branoro.document.edit" plugin key before
                // the page is started.
                PluginBean.getInstance(context)
                        .setExtrasStr("com.branoro.document.edit", new Gson().toJson(msg));
                // Query values go through Uri.encode, except fileSize, which is appended as is.
                // Example: the file name "a b.doc" is sent as fileName=a%20b.doc.
                WebHelper.intent(context)
                        .url(BuildConfigHelper.onOnlineFileEditUrl()
                                + "?onlineFileId=" + Uri.encode(elementOnlineDoc.getOnlineFileId())
                                + "&fileName=" + Uri.encode(elementOnlineDoc.fName)
                                + "&fileSize=" + elementOnlineDoc.fSize
                                + "&locale=" + Uri.encode(locale)
                                + "&msgId=" + Uri.encode(msg.getMid())
                                + "&sId=" + Uri.encode(msg.getSId()))
                        .from(From.WEB)
                        .forceHideTitle(true)
                        .start();
            }
        } else {
            Intent intent = new Intent(context, ChatFileActivity.class);
            if (extras != null) {
                intent.putExtras(extras);
            }
            // Put after the extras, so any "message" key inside the extras is replaced by this
            // message. The cast needs the message object to be Serializable at runtime.
            intent.putExtra("message", (Serializable) msg);
            // On Android, starting an activity from a non-Activity context requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Opens the red-packet unpack screen with the packet's fields and the session details passed
     * in by the caller. If the message has no parsed body element, nothing happens. The element's
     * type value is converted through LMType.getLmType before it goes into the intent.
     */
    public static void dealWithLuckMoney(Context context, IMMessage msg, String sessionName, String sid, String sessionUid, String toAppkey) {
        ElementLuckyMoney luckyMoney = (ElementLuckyMoney) msg.getBodyElement();
        if (luckyMoney != null) {
            Intent intent = new Intent(context, LMUnPackActivity.class);
            intent.putExtra("rid", luckyMoney.getRid());
            intent.putExtra("sid", sid);
            intent.putExtra("sessionUid", sessionUid);
            intent.putExtra("sessionName", sessionName);
            intent.putExtra("toAppkey", toAppkey);
            intent.putExtra("coverUrl", luckyMoney.getCoverUrl());
            intent.putExtra("type", LMType.getLmType(luckyMoney.getLmType()));
            intent.putExtra("sendRecordId", luckyMoney.getSendRecordId());
            intent.putExtra("message", luckyMoney.getMessage());
            intent.putExtra("sendId", luckyMoney.getSendId());
            // sendToName and messageMid come from the message itself (its fName and mid), not from
            // the packet element.
            intent.putExtra("sendToName", msg.getFName());
            intent.putExtra("messageMid", msg.getMid());
            intent.putExtra("preRedState", luckyMoney.getState());
            context.startActivity(intent);
        }
    }

    /**
     * Opens a shared link. Only action types "0" and "1" do anything. Within those, "openH5" opens
     * a page addressed by widget id and extra, and "openLocal" does nothing. Any other action,
     * including null, opens the share URL with its title, image, share page title and share range.
     */
    public static void dealWithShare(Context context, ElementShareInfo info) {
        String actionType = info.getActionType();
        if ("1".equals(actionType) || "0".equals(actionType)) {
            String action = info.getAction();
            if ("openH5".equals(action)) {
                String widgetId = info.getWidgetId();
                WebHelper.intent(context)
                        .from(From.MAIN)
                        .title(info.getTitle())
                        .userAgent(UserAgentType.IMPush)
                        .identifier(widgetId, info.getWidgetExtra())
                        .start();
            } else if (!"openLocal".equals(action)) {
                String url = info.getUrl();
                // shareRange stays 0 when the string is null or not an integer; the parse error is
                // logged.
                int shareRange = 0;
                try {
                    shareRange = Integer.parseInt(info.getShareRange());
                } catch (Exception e) {
                    MLog.e(e);
                }
                WebHelper.Builder builder = WebHelper.intent(context);
                // The sid is set only when it is non-empty. If setting it throws, the exception is
                // logged and the page still opens without it.
                if (!TextUtils.isEmpty(info.getSid())) {
                    try {
                        builder.sid(info.getSid());
                    } catch (Exception e) {
                        MLog.e(e);
                    }
                }
                builder.url(url)
                        .from(From.WEB)
                        .title(info.getTitle())
                        .imageUrl(info.getImageUrl())
                        .sharePageTitle(info.getSharePageTitle())
                        .shareRange(shareRange)
                        .userAgent(UserAgentType.IMPush)
                        .start();
            }
        }
    }

    /**
     * Recalls the user's own message. It always sends the plain CANCEL notification subtype,
     * whatever isManagerRecall holds. It returns the recall result and lets exceptions reach the
     * Observable that calls it.
     */
    private static Boolean recallBySender(IMMessage message, String sid, boolean isManagerRecall) throws Exception {
        ChatManager manager = ChatManager.get();
        message.isSender();
        return manager.recall(message, sid, MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL);
    }

    /**
     * Recalls someone else's message after the user confirms, with the CANCEL3 subtype when it is
     * a manager's recall and CANCEL otherwise.
     */
    private static Boolean recallAfterConfirm(IMMessage message, String sid, boolean isManagerRecall) throws Exception {
        ChatManager manager = ChatManager.get();
        message.isSender();
        // Example: an owner recalling a member's message passes isManagerRecall true, so CANCEL3
        // is sent.
        return manager.recall(message, sid, isManagerRecall
                ? MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL3
                : MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL);
    }

    /**
     * Elapsed time is IMTime's current millis minus the message timestamp, and it must be strictly
     * positive and at most 300000 ms. Example: a message sent 299000 ms ago gives true. A
     * timestamp equal to now or in the future gives false.
     */
    public static boolean isInRecallTimeLimit(@NonNull IMMessage msg) {
        long current = IMTime.currentTimeMillis();
        return (current - msg.getTimestamp()) <= RECALL_TIME_LIMIT && (current - msg.getTimestamp()) > 0;
    }

    /**
     * Same test against the mutable manager window. Example: with the window at 30 minutes
     * (1800000 ms), a message 20 minutes old gives true and one 31 minutes old gives false.
     */
    public static boolean isInManagerRecallTimeLimit(@NonNull IMMessage msg) {
        long current = IMTime.currentTimeMillis();
        return (current - msg.getTimestamp()) <= MANAGER_RECALL_TIME_LIMIT && (current - msg.getTimestamp()) > 0;
    }

    /**
     * Handles a recall request. It first refreshes the manager window from configuration, then
     * stops with a failure toast when offline. Owners and managers get the configured window when
     * the build enables manager recall; everyone gets the 5-minute window. Own messages are
     * recalled at once, while others' messages need confirmation in an action sheet, and out of
     * the window a dialog states the limit. The code casts the context to FragmentActivity or
     * AppCompatActivity on these paths.
     */
    @SuppressLint({"MissingPermission", "StringFormatInvalid"})
    public static void recall(@NonNull Context context, @NonNull IMMessage msg, @NonNull String sid, @Nullable Member groupMember) {
        //后台配置的时间
        String manager_rockBackTime = DiskFeature.getInstance().getString("manager_rockback_time", "rockbackTime");
        int time = 30;
        if (manager_rockBackTime!=null){
            try {
                time = Integer.parseInt(manager_rockBackTime);
            } catch (Exception e) {
                MLog.e(e);
            }
        }
        // Written before any other check, so even an offline call updates the shared value.
        // Example: "45" gives 45 * 60 * 1000 = 2700000 ms.
        MANAGER_RECALL_TIME_LIMIT = time * 60 * 1000L;
        if (!NetworkUtils.isConnected(context)) {
            ToastUtils.showShort(context, R.string.p_session_msg_recalled_failed);
            return;
        }
        boolean isManagerRecall = false;
        // A null groupMember leaves isManagerRecall false, as does a member who is neither owner
        // nor manager.
        if (BuildConfigHelper.fManagerRecall()&&groupMember!=null&&(groupMember.isOwner()||groupMember.isManager())){
            isManagerRecall = true;
        }
        // Passing either window is enough. Example: a manager with a 30-minute window and a
        // 10-minute-old message passes the first clause. A plain member with the same message
        // fails both clauses and gets the limit dialog.
        if ((isManagerRecall&&isInManagerRecallTimeLimit(msg))||isInRecallTimeLimit(msg) ) {
            // An effectively final copy, so the lambdas below can capture it.
            boolean finalIsManagerRecall = isManagerRecall;
            // Either recall reports only a failure to the user.
            Consumer<Throwable> recallFailed = throwable -> {
                MLog.e(throwable);
                ToastUtils.showShort(context, R.string.p_session_msg_recalled_failed);
            };
            // Own messages are recalled at once on the io scheduler.
            if (msg.isSender()) {
                // The Boolean result goes to an empty consumer, so a false return shows nothing;
                // only a thrown error reaches recallFailed.
                Observable.fromCallable(() -> recallBySender(msg, sid, finalIsManagerRecall))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Functions.emptyConsumer(), recallFailed);
            } else {
                // Recalling someone else's message shows a one-row sheet. Its subtitle names the
                // sender through the msg_recall_tip format.
                List<String> titles = new ArrayList<>();
                String format = context.getString(R.string.msg_recall_tip, msg.getFName());
                titles.add(context.getString(R.string.msg_recall_confirm));
                McActionSheet.ListAdapter<String> adapter = new McActionSheet.ListAdapter<>(titles);
                adapter.setOnItemClickListener((sheet, holder, item) -> {
                    // The click is matched by row text against the confirm string, so the row
                    // title and this check must use the same resource.
                    if (TextUtils.equals(item, context.getString(R.string.msg_recall_confirm))) {
                        Observable.fromCallable(() -> recallAfterConfirm(msg, sid, finalIsManagerRecall))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(Functions.emptyConsumer(), recallFailed);
                    }
                });
                McActionSheet actionSheet = new McActionSheet.Builder()
                        .setAdapter(adapter)
                        .setSubtitle(format)
                        .build();
                // The sheet is shown through the context's fragment manager, which requires the
                // context to be a FragmentActivity.
                actionSheet.show(((FragmentActivity) context).getSupportFragmentManager());
            }
        } else {
            // The dialog shows the limit that applies: the configured manager minutes for a
            // manager recall, otherwise 5, matching RECALL_TIME_LIMIT.
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setMessage(context.getString(R.string.mc_recall_over2minute, isManagerRecall?time:5))
                    .setPositiveButton(com.branoro.wrap.R.string.ok, null)
                    .create();
            McDialogFragment.newInstance(dialog).show(((AppCompatActivity) context).getSupportFragmentManager());
        }
    }

    /**
     * Passes the message to the chat activity; with any other context it does nothing.
     */
    public static void reply(@NonNull Context context, @NonNull IMMessage msg) {
        if (context instanceof V5ChatActivity) {
            ((V5ChatActivity) context).reply(msg);
        }
    }

    /**
     * Same delegation as reply, for the copy-reply action; with a context that is not
     * V5ChatActivity it does nothing.
     */
    public static void replyCopyMessage(@NonNull Context context, @NonNull IMMessage msg) {
        if (context instanceof V5ChatActivity) {
            ((V5ChatActivity) context).replyCopyMessage(msg);
        }
    }

    /**
     * Pins a message in a group. The server call runs on io, and the toasts run on the main
     * thread. ChatBean is notified only after the server call succeeds, and it receives the
     * returned pid as a string.
     */
    public static void toppingMessage(@NonNull Context context, @NonNull IMMessage message) {
        // The pin text is the sender name, a full-width colon, then the summary. Example: sender N
        // and an image message give "N：" followed by the image label.
        String body = message.getFName() + "："
                + getCommonTextWithTop(context, message);
        TopMessageHelper.getInstance()
                .addGroupTopMessage(message, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    ToastUtils.showShort(context, context.
                            getString(com.branoro.wrap.R.string.p_session_group_top_message_add_tip));
                    //后台置顶成功，再发送数据协议展示置顶聊天
                    ChatBean.getInstance().chatTopMessage(body, message.getSId(),
                            message.getMid(), String.valueOf(bean.getPid()));
                }, throwable -> {
                    throwable.getMessage();
                    // An ImHttpException gets the add-error text; any other failure gets the
                    // generic add-error tip.
                    if (throwable instanceof ImHttpException) {
                        ToastUtils.showShort(context, context.
                                getString(com.branoro.wrap.R.string.p_session_group_top_message_add_error));
                    } else {
                        ToastUtils.showShort(context, context.
                                getString(com.branoro.wrap.R.string.p_session_group_top_message_error_add_tip));
                    }
                });
    }

    /**
     * Unpins by the stored pid. On success it shows a toast and then sends the removal through
     * ChatBean with the bean's body, group id, message id and pid. Any failure shows one error
     * toast.
     */
    public static void removeToppingMessage(@NonNull Context context, @NonNull QueryTopMessageBean message) {
        TopMessageHelper.getInstance()
                .removedGroupTopMessage(message.getPid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    ToastUtils.showShort(context, context.
                            getString(com.branoro.wrap.R.string.p_session_group_top_message_del_tip));
                    ChatBean.getInstance().chatTopMessageRemoved(message.getBody(),
                            message.getGroupId(), message.getMsgId(), message.getPid());
                }, throwable -> {
                    throwable.getMessage();
                    ToastUtils.showShort(context, context.
                            getString(com.branoro.wrap.R.string.p_session_group_top_message_error_del_tip));
                });
    }


    /**
     * Builds the summary used as pin text. It follows the same per-subtype rules as getCommonText
     * with isSession false, with these exceptions: stickers show a fixed label, and V2 cards, the
     * topic reply subtypes and the cloud-file subtype with a file name fall to the unknown label.
     * A topic message whose lookup throws SQLException makes this method throw a RuntimeException.
     */
    @SuppressLint("StringFormatMatches")
    public static String getCommonTextWithTop(@NonNull Context context, @NonNull IMMessage msg) {
        StringBuilder builder = new StringBuilder();
        switch (msg.getMessageSubType()) {
            case MESSAGE_CHAT_COMMON:
            case MESSAGE_CHAT_TOMAN:
                builder.append(msg.getBody());
                break;
            case MESSAGE_CHAT_RICHTEXT: {
                // serial() runs before the rich-text list is read. A missing or empty list falls
                // back to the rich-text label.
                msg.serial();
                //区分消息是图文还是@消息
                List<ElementRichText> richTexts = msg.getBodyElement();
                if (richTexts != null && !richTexts.isEmpty()) {
                    builder.append(QuoteTextKt.toString(context, QuoteTextKt.groupByQuoteWithText(context, richTexts, 1, true)));
                } else {
                    builder.append(context.getString(com.branoro.wrap.R.string.message_session_type_rich_text));
                }
            }
            break;
            case MESSAGE_CHAT_IMAGE:
                builder.append(context.getString(R.string.message_session_type_image));
                break;
            case MESSAGE_CHAT_STICKER:
                builder.append(context.getString(R.string.message_session_type_other_sticker));
                break;
            case MESSAGE_CHAT_AUDIO:
            case MESSAGE_CHAT_TRANSFER_AUDIO:
                builder.append(context.getString(R.string.message_session_type_audio));
                break;
            case MESSAGE_CHAT_TELEPHONE:
                builder.append(context.getString(com.branoro.wrap.R.string.message_session_type_telephone));
                break;
            case MESSAGE_CHAT_VIDEO_CONFERENCE:
                builder.append(context.getString(R.string.message_session_type_video_conference));
                break;
            case MESSAGE_CHAT_LOCATION:
                builder.append(context.getString(R.string.message_session_type_location));
                // The location description is appended after the label only when the element
                // parsed.
                ElementLocation location = (ElementLocation) msg.getBodyElement();
                if (location != null) {
                    builder.append(location.getDesc());
                }
                break;
            case MESSAGE_CHAT_RED_PACKET_TIP: //拆分红包tip消息显示
            case MESSAGE_NOTIFICATION_NORMAL_P2P_RED_PACKET_TIP:
                ElementSplitLucyMoney elementSplitLucyMoney = (ElementSplitLucyMoney) msg.getBodyElement();
                if (elementSplitLucyMoney != null) {
                    // Clears any earlier text, so that when the element parsed, the summary is
                    // only the red-packet sentence.
                    builder.delete(0, builder.length());
                    if (msg.isSender()) { //自己是发送者，则对方是手气最佳
                        //判断是否手气最佳是自己领走，如果不是则显示对方名称
                        if (TextUtils.equals(elementSplitLucyMoney.getSendToId(), MucSdk.uid())) {
                            builder.append(String.format(context.getString(com.branoro.wrap.R.string.message_session_type_split_redpack),
                                    context.getString(R.string.you),
                                    context.getString(R.string.yourself)));
                        } else {
                            builder.append(String.format(context.getString(com.branoro.wrap.R.string.message_session_type_split_redpack),
                                    context.getString(R.string.you),
                                    elementSplitLucyMoney.getSendToName()));
                        }
                    } else { //自己不是发送者，手气最佳就是自己
                        builder.append(String.format(context.getString(com.branoro.wrap.R.string.message_session_type_split_redpack),
                                elementSplitLucyMoney.getSplitName(),
                                context.getString(R.string.you)));
                    }
                }
                break;
            case MESSAGE_CHAT_RED_PACKET:
                builder.append(context.getString(R.string.message_session_type_red_pack));
                break;
            case MESSAGE_CHAT_VIDEO:
                builder.append(context.getString(R.string.message_session_type_video));
                break;
            case MESSAGE_CHAT_FILE:
                msg.serial();
                // Online files are detected by a plain substring match on the raw body for
                // "online":1, so only that exact spelling switches to the online-file label. Other
                // files show the file label and, when the file element parses, the file name.
                if (!TextUtils.isEmpty(msg.getBody()) && msg.getBody().contains("\"online\":1")) {//在线文件
                    builder.append(context.getString(R.string.p_session_online_file_type));
                } else {
                    builder.append(context.getString(R.string.message_session_type_file));
                    IMElementFile elementFile = ImMessageFileHelper.elementFile(msg);
                    if (elementFile != null) {
                        builder.append(elementFile.fName);
                    }
                }
                break;
            case MESSAGE_CHAT_ONLINE_WPS_DOCUMENT:
                builder.append("[");
                builder.append(context.getString(R.string.online_document));
                builder.append("]");
                ElementOnlineWps elementOnlineWps = (ElementOnlineWps) msg.getBodyElement();
                if (elementOnlineWps != null) {
                    builder.append(elementOnlineWps.getFileName());
                }
                break;
            case MESSAGE_CHAT_CLOUD_DISK:
                // uType "4" selects the group-share label; any other value, or no value, selects
                // the disk label.
                if ("4".equals(JsonUtils.getString((JsonObject) msg.getBodyElement(), "uType"))) {
                    builder.append(context.getString(com.branoro.wrap.R.string.message_session_type_group_share));
                } else {
                    builder.append(context.getString(com.branoro.wrap.R.string.message_session_type_wangpan));
                }
                String title = JsonUtils.getString((JsonObject) msg.getBodyElement(), "title");
                if (!TextUtils.isEmpty(title)) {
                    // Titles with more than three comma-separated parts are cut to the first
                    // three, followed by an ending formatted with the total count. Example:
                    // "a,b,c,d,e" gives "a,b,c" plus the ending formatted with 5, while "a,b,c" is
                    // appended whole.
                    String[] split = title.split(",");
                    if (split.length > 3) {
                        builder.append(split[0]);
                        builder.append(",");
                        builder.append(split[1]);
                        builder.append(",");
                        builder.append(split[2]);
                        builder.append(context.getString(R.string.sd_personal_share_title_end, split.length));
                    } else {
                        builder.append(title);
                    }
                }
                break;
            case MESSAGE_CHAT_SHARE:
                msg.serial();
                builder.append(context.getString(com.branoro.wrap.R.string.message_session_type_link));
                ElementShareInfo elementShareInfo = (ElementShareInfo) msg.getBodyElement();
                if (elementShareInfo != null) {
                    builder.append(elementShareInfo.getTitle());
                }
                break;
            case MESSAGE_CHAT_GROUP_CARD:
            case MESSAGE_CHAT_CARD:
                builder.append(context.getString(com.branoro.wrap.R.string.message_session_type_card));
                String localeTitle = ElementMsgCard.getLocaleTitle(context, msg.getBodyElement());
                if (!TextUtils.isEmpty(localeTitle)) {
                    builder.append(localeTitle);
                }
                break;
            case MESSAGE_CHAT_MERGE:
                builder.append(context.getString(R.string.message_session_type_merge));
                break;
            case MESSAGE_CHAT_AV_CHAT:
                try {
                    // chatType 2 selects the audio call label. Any other value, including a
                    // missing field that optInt reads as 0, selects video call. A body that is not
                    // valid JSON is logged and adds nothing.
                    JSONObject jsonBody = new JSONObject(msg.getBody());
                    int chatType = jsonBody.optInt("chatType");
                    if (chatType == 2) {
                        builder.append(context.getString(com.branoro.wrap.R.string.message_session_type_audio_call));
                    } else {
                        builder.append(context.getString(com.branoro.wrap.R.string.message_session_type_video_call));
                    }
                } catch (Exception e) {
                    MLog.e(e);
                }
                break;
            case MESSAGE_CHAT_BULLETIN:
                builder.append(context.getString(R.string.message_session_type_bulletin));
                builder.append(msg.getBody());
                break;
            case MESSAGE_CHAT_COCO_TASK:
                JsonElement mBodyElement = (JsonElement) msg.getBodyElement();
                if (mBodyElement != null) {
                    builder.append(JsonUtils.getString(mBodyElement.getAsJsonObject(), "title"));
                }
                break;
            case MESSAGE_NOTIFICATION_NORMAL_P2P_FILE_TIP:
                // When the body has no fName, the file name falls back to an empty string.
                String fileName = "";
                JsonObject fileBody = (JsonObject) msg.getBodyElement();
                if (fileBody != null) {
                    if (fileBody.has("fName")) {
                        fileName = fileBody.get("fName").getAsString();
                    }
                }
                // Messages from a PC client or sent by the user use the "mine" wording.
                if (msg.isPcMessage() || msg.isSender()) {
                    builder.append(String.format(context.getString(com.branoro.wrap.R.string.message_session_type_downloaded_file_mine), fileName));
                } else {
                    builder.append(String.format(context.getString(com.branoro.wrap.R.string.message_session_type_downloaded_file), fileName));
                }
                break;
            case MESSAGE_CHAT_VIBRATE:
                // The sender sees the vibrate-other text, and the receiver sees the vibrate-you
                // text.
                if (msg.isSender()) {
                    builder.append(context.getString(R.string.message_session_type_vibrate_other));
                } else {
                    builder.append(context.getString(R.string.message_session_type_vibrate_you));
                }
                break;
            case MESSAGE_CHAT_ZOOM_CONFERENCE: {
                JsonElement bodyElement = (JsonElement) msg.getBodyElement();
                // A missing body or an empty mid selects the invite label; a present mid selects
                // the ended label.
                String currentMid = bodyElement == null ? null : JsonUtils.getString(bodyElement.getAsJsonObject(), "mid");
                if (TextUtils.isEmpty(currentMid)) {
                    builder.append(context.getString(R.string.p_session_zoom_invite));
                } else {
                    builder.append(context.getString(R.string.p_session_zoom_end));
                }
            }
            break;
            case MESSAGE_CHAT_ZOOM_MEETING_START:
                builder.append(context.getString(R.string.meeting_meeting_created));
                break;
            case MESSAGE_CHAT_ONLINE_FILE:
                builder.append(context.getString(R.string.p_session_online_file_type));
                break;
            case MESSAGE_CHAT_NON_TRACE_TEXT:
            case MESSAGE_CHAT_NON_TRACE_IMAGE:
                builder.append(context.getString(R.string.p_session_non_trace_message));
                break;
            case MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL3://管理员撤回指令
                // Falls through into CANCEL after renaming the sender to the manager string, so in
                // group sessions the manager label is shown as the one who recalled. The rename
                // stays on the message object.
                msg.setFName(AndroidManager.get().string("im_manager"));
            case MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL:
                // The recall wording depends on who sent the message and the session type: the
                // user's own recall, a named sender in groups, file-transfer wording, or the
                // generic one-to-one wording.
                SidType sessionType = SidManager.get().getType(msg.getSId());
                if (msg.isSender()) {
                    builder.append(context.getString(R.string.you_msg_recall));
                } else {
                    if (sessionType == SidType.GROUPCHAT) {
                        builder.append(context.getString(R.string.msg_recall, msg.getFName()));
                    } else if (sessionType == SidType.FILE_TRANSFER) {
                        builder.append(context.getString(R.string.mc_u_withdrawed_message));
                    } else {
                        builder.append(context.getString(R.string.mc_h_withdrawed_message));
                    }
                }
                break;
            case MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL2:
                builder.append(GroupUtil.getNotice(context, msg));
                break;
            case MESSAGE_NOTIFICATION_GROUP_BULLETIN_ADDED:
                ElementGroupBulletin gb = (ElementGroupBulletin) msg.getBodyElement();
                builder.append(context.getString(R.string.message_session_type_bulletin));
                if (gb != null && !TextUtils.isEmpty(gb.getContent())) {
                    builder.append(gb.getContent());
                }
                break;
            case MESSAGE_CHAT_ONLINE_DOCUMENT:
                builder.append("[");
                builder.append(context.getString(R.string.online_document));
                builder.append("]");
                ElementOnlineDoc elementOnlineDoc = (ElementOnlineDoc) msg.getBodyElement();
                if (elementOnlineDoc != null) {
                    builder.append(elementOnlineDoc.fName);
                }
                break;
            case MESSAGE_NOTIFICATION_GROUP_TOPIC_MESSAGE:
                // If a topic id is resolved from the message, the summary is "[topic]" plus the
                // stored title, or nothing when no row is found. Without an id, only "[topic]" is
                // shown. The database lookup runs on the calling thread.
                String topicId = TopicAnalysisUtil.messageHandleTopic(msg);
                if (!TextUtils.isEmpty(topicId)) {
                    try {
                        TopicInfo topicInfoDao = ImDatabase.get().topicDao().queryByTopicId(topicId);
                        if (topicInfoDao != null) {
                            builder.append("[");
                            builder.append(context.getString(R.string.group_topic));
                            builder.append("]");
                            builder.append(topicInfoDao.getTitle());
                        }
                    } catch (SQLException e) {
                        // SQLException is rethrown unchecked, so callers get a RuntimeException.
                        throw new RuntimeException(e);
                    }
                } else {
                    builder.append("[");
                    builder.append(context.getString(R.string.group_topic));
                    builder.append("]");
                }
                break;
            default:
                builder.append(context.getString(R.string.mc_chat_unknown_type));
                break;
        }
        return builder.toString();
    }

    /**
     * Summarizes topic reply messages. Text replies use the rich-text summary, image and
     * online-document replies get a label, and file replies get the online or plain file label
     * without a file name. Other subtypes show the unknown label, bracketed when isSession is
     * true.
     */
    @SuppressLint("StringFormatMatches")
    public static String getTopicCommonText(@NonNull Context context, @NonNull IMMessage msg, boolean isSession) {
        StringBuilder builder = new StringBuilder();
        // 如果不是P2P会话，则添加前缀
        if (isSession && SidManager.get().getType(msg.getSId()) == SidType.GROUPCHAT && msg.getMessageType() == MessageType.MESSAGE_CHAT && !TextUtils.isEmpty(msg.getFName())) {
            builder.append(msg.getFName());
            builder.append(":");
        }
        // 转换具体的消息类型
        switch (msg.getMessageSubType()) {
            case MESSAGE_NOTIFICATION_GROUP_TOPIC_REPLY:
                msg.serial();
                //区分消息是图文还是@消息
                List<ElementRichText> richTexts = msg.getBodyElement();
                if (richTexts != null && !richTexts.isEmpty()) {
                    builder.append(QuoteTextKt.toString(context, QuoteTextKt.groupByQuoteWithText(context, richTexts, 1, true)));
                } else {
                    builder.append(context.getString(com.branoro.wrap.R.string.message_session_type_rich_text));
                }
                break;
            case MESSAGE_NOTIFICATION_GROUP_TOPIC_IMAGE_REPLY:
                builder.append(context.getString(R.string.message_session_type_image));
                break;
            case MESSAGE_NOTIFICATION_GROUP_TOPIC_OLINE_REPLY:
                builder.append("[");
                builder.append(context.getString(R.string.online_document));
                builder.append("]");
                break;
            case MESSAGE_NOTIFICATION_GROUP_TOPIC_FILE_REPLY:
                msg.serial();
                // Same substring test as the file case in the main summary; the file name is not
                // appended here.
                if (!TextUtils.isEmpty(msg.getBody()) && msg.getBody().contains("\"online\":1")) {//在线文件
                    builder.append(context.getString(R.string.p_session_online_file_type));
                } else {
                    builder.append(context.getString(R.string.message_session_type_file));
                }
                break;
            default:
                // Example: isSession true gives "[" + unknown label + "]", and false gives the
                // label alone.
                if (isSession) {
                    builder.append("[");
                    builder.append(context.getString(R.string.mc_chat_unknown_type));
                    builder.append("]");
                } else {
                    builder.append(context.getString(R.string.mc_chat_unknown_type));
                }
                break;
        }
        return builder.toString();
    }


    /**
     * 对话消息概要
     */
    public static String getCommonText(@NonNull Context context, @NonNull IMMessage msg) {
        // isSession false means no sender prefix and no brackets around the non-trace and unknown
        // labels.
        return getCommonText(context, msg, false);
    }

    /**
     * Main one-line summary for a message. Each subtype appends a localized label, often followed
     * by a field from the parsed body such as a file name or title, and subtypes not listed get
     * the unknown label. It also changes the message: it calls serial(), caches the parsed sticker
     * in a tag, and renames the sender for manager recalls.
     */
    @SuppressLint("StringFormatMatches")
    public static String getCommonText(@NonNull Context context, @NonNull IMMessage msg, boolean isSession) {
        StringBuilder builder = new StringBuilder();
        // 如果不是P2P会话，则添加前缀
        if (isSession && SidManager.get().getType(msg.getSId()) == SidType.GROUPCHAT && msg.getMessageType() == MessageType.MESSAGE_CHAT && !TextUtils.isEmpty(msg.getFName())) {
            builder.append(msg.getFName());
            builder.append(":");
        }
        // 转换具体的消息类型
        switch (msg.getMessageSubType()) {
            case MESSAGE_CHAT_COMMON:
            case MESSAGE_CHAT_TOMAN:
                builder.append(msg.getBody());
                break;
            case MESSAGE_CHAT_RICHTEXT: {
                msg.serial();
                //区分消息是图文还是@消息
                List<ElementRichText> richTexts = msg.getBodyElement();
                if (richTexts != null && !richTexts.isEmpty()) {
                    builder.append(QuoteTextKt.toString(context, QuoteTextKt.groupByQuoteWithText(context, richTexts, 1, true)));
                } else {
                    builder.append(context.getString(com.branoro.wrap.R.string.message_session_type_rich_text));
                }
            }
            break;
            case MESSAGE_CHAT_IMAGE:
                builder.append(context.getString(R.string.message_session_type_image));
                break;
            case MESSAGE_CHAT_STICKER:
                //自定义表情STICKER类型
                Sticker sticker = (Sticker) msg.getTag(com.branoro.wrap.R.id.sticker_image);
                if (sticker == null) {
                    sticker = Sticker.parseFromJson(msg.getBody());
                    msg.setTag(com.branoro.wrap.R.id.sticker_image, sticker);
                }
                StringBuilder stringBuilder = new StringBuilder(sticker.toShortString(context));
                // Set zero width space as divider of the special text and common text.
                stringBuilder.insert(1, '\u200b');
                builder.append(stringBuilder);
                break;
            case MESSAGE_CHAT_AUDIO:
                builder.append(context.getString(R.string.message_session_type_audio));
                break;
            case MESSAGE_CHAT_TRANSFER_AUDIO:
                builder.append(context.getString(R.string.message_session_type_audio));
                break;
            case MESSAGE_CHAT_TELEPHONE:
                builder.append(context.getString(com.branoro.wrap.R.string.message_session_type_telephone));
                break;
            case MESSAGE_CHAT_VIDEO_CONFERENCE:
                builder.append(context.getString(R.string.message_session_type_video_conference));
                break;
            case MESSAGE_CHAT_LOCATION:
                builder.append(context.getString(R.string.message_session_type_location));
                ElementLocation location = (ElementLocation) msg.getBodyElement();
                if (location != null) {
                    builder.append(location.getDesc());
                }
                break;
            case MESSAGE_CHAT_RED_PACKET_TIP: //拆分红包tip消息显示
            case MESSAGE_NOTIFICATION_NORMAL_P2P_RED_PACKET_TIP:
                ElementSplitLucyMoney elementSplitLucyMoney = (ElementSplitLucyMoney) msg.getBodyElement();
                if (elementSplitLucyMoney != null) {
                    // Clearing here also removes the "name:" group prefix added above, so a
                    // red-packet tip summary has no sender prefix whenever its element parsed.
                    builder.delete(0, builder.length());
                    if (msg.isSender()) { //自己是发送者，则对方是手气最佳
                        //判断是否手气最佳是自己领走，如果不是则显示对方名称
                        if (TextUtils.equals(elementSplitLucyMoney.getSendToId(), MucSdk.uid())) {
                            builder.append(String.format(context.getString(com.branoro.wrap.R.string.message_session_type_split_redpack),
                                    context.getString(R.string.you),
                                    context.getString(R.string.yourself)));
                        } else {
                            builder.append(String.format(context.getString(com.branoro.wrap.R.string.message_session_type_split_redpack),
                                    context.getString(R.string.you),
                                    elementSplitLucyMoney.getSendToName()));
                        }
                    } else { //自己不是发送者，手气最佳就是自己
                        builder.append(String.format(context.getString(com.branoro.wrap.R.string.message_session_type_split_redpack),
                                elementSplitLucyMoney.getSplitName(),
                                context.getString(R.string.you)));
                    }
                }
                break;
            case MESSAGE_CHAT_RED_PACKET:
                builder.append(context.getString(R.string.message_session_type_red_pack));
                break;
            case MESSAGE_CHAT_VIDEO:
                builder.append(context.getString(R.string.message_session_type_video));
                break;
            case MESSAGE_CHAT_FILE:
                msg.serial();
                if (!TextUtils.isEmpty(msg.getBody()) && msg.getBody().contains("\"online\":1")) {//在线文件
                    builder.append(context.getString(R.string.p_session_online_file_type));
                } else {
                    builder.append(context.getString(R.string.message_session_type_file));
                    IMElementFile elementFile = ImMessageFileHelper.elementFile(msg);
                    if (elementFile != null) {
                        builder.append(elementFile.fName);
                    }
                }
                break;
            case MESSAGE_CHAT_ONLINE_WPS_DOCUMENT:
                builder.append("[");
                builder.append(context.getString(R.string.online_document));
                builder.append("]");
                ElementOnlineWps elementOnlineWps = (ElementOnlineWps) msg.getBodyElement();
                if (elementOnlineWps != null) {
                    builder.append(elementOnlineWps.getFileName());
                }
                break;
            case MESSAGE_CHAT_CLOUD_DISK:
                if ("4".equals(JsonUtils.getString((JsonObject) msg.getBodyElement(), "uType"))) {
                    builder.append(context.getString(com.branoro.wrap.R.string.message_session_type_group_share));
                } else {
                    builder.append(context.getString(com.branoro.wrap.R.string.message_session_type_wangpan));
                }
                String title = JsonUtils.getString((JsonObject) msg.getBodyElement(), "title");
                if (!TextUtils.isEmpty(title)) {
                    String[] split = title.split(",");
                    if (split.length > 3) {
                        builder.append(split[0]);
                        builder.append(",");
                        builder.append(split[1]);
                        builder.append(",");
                        builder.append(split[2]);
                        builder.append(context.getString(R.string.sd_personal_share_title_end, split.length));
                    } else {
                        builder.append(title);
                    }
                }
                break;
            // Shows the disk label and, when the element parses, its file name.
            case MESSAGE_CHAT_LENOVO_CLOUD:
                builder.append(context.getString(com.branoro.wrap.R.string.message_session_type_wangpan));
                ElementLenovoCloud elementLenovoCloud = (ElementLenovoCloud) msg.getBodyElement();
                if (elementLenovoCloud != null) {
                    builder.append(elementLenovoCloud.getFileName());
                }
                break;
            case MESSAGE_CHAT_SHARE:
                msg.serial();
                builder.append(context.getString(com.branoro.wrap.R.string.message_session_type_link));
                ElementShareInfo elementShareInfo = (ElementShareInfo) msg.getBodyElement();
                if (elementShareInfo != null) {
                    builder.append(elementShareInfo.getTitle());
                }
                break;
            case MESSAGE_CHAT_GROUP_CARD:
            case MESSAGE_CHAT_CARD:
                builder.append(context.getString(com.branoro.wrap.R.string.message_session_type_card));
                String localeTitle = ElementMsgCard.getLocaleTitle(context, msg.getBodyElement());
                if (!TextUtils.isEmpty(localeTitle)) {
                    builder.append(localeTitle);
                }
                break;
            case MESSAGE_CHAT_MERGE:
                builder.append(context.getString(R.string.message_session_type_merge));
                break;
            case MESSAGE_CHAT_AV_CHAT:
                try {
                    JSONObject jsonBody = new JSONObject(msg.getBody());
                    int chatType = jsonBody.optInt("chatType");
                    if (chatType == 2) {
                        builder.append(context.getString(com.branoro.wrap.R.string.message_session_type_audio_call));
                    } else {
                        builder.append(context.getString(com.branoro.wrap.R.string.message_session_type_video_call));
                    }
                } catch (Exception e) {
                    MLog.e(e);
                }
                break;
            case MESSAGE_CHAT_BULLETIN:
                builder.append(context.getString(R.string.message_session_type_bulletin));
                builder.append(msg.getBody());
                break;
            case MESSAGE_CHAT_CARD_V2: {
                builder.append(context.getString(com.branoro.wrap.R.string.message_session_type_card));
                // A V2 card without a body element or config shows only the card label.
                ElementChatCardV2 elementChatCardV2 = msg.getBodyElement();
                if (elementChatCardV2 != null && elementChatCardV2.getConfig() != null) {
                    // The card text is the config's locale-dependent text for the given context.
                    builder.append(elementChatCardV2.getConfig().getLocaleText(context));
                }
            }
            break;
            case MESSAGE_CHAT_COCO_TASK:
                JsonElement mBodyElement = (JsonElement) msg.getBodyElement();
                if (mBodyElement != null) {
                    builder.append(JsonUtils.getString(mBodyElement.getAsJsonObject(), "title"));
                }
                break;
            case MESSAGE_NOTIFICATION_NORMAL_P2P_FILE_TIP:
                String fileName = "";
                JsonObject fileBody = (JsonObject) msg.getBodyElement();
                if (fileBody != null) {
                    if (fileBody.has("fName")) {
                        fileName = fileBody.get("fName").getAsString();
                    }
                }
                if (msg.isPcMessage() || msg.isSender()) {
                    builder.append(String.format(context.getString(com.branoro.wrap.R.string.message_session_type_downloaded_file_mine), fileName));
                } else {
                    builder.append(String.format(context.getString(com.branoro.wrap.R.string.message_session_type_downloaded_file), fileName));
                }
                break;
            case MESSAGE_CHAT_VIBRATE:
                if (msg.isSender()) {
                    builder.append(context.getString(R.string.message_session_type_vibrate_other));
                } else {
                    builder.append(context.getString(R.string.message_session_type_vibrate_you));
                }
                break;
            case MESSAGE_CHAT_ZOOM_CONFERENCE: {
                JsonElement bodyElement = (JsonElement) msg.getBodyElement();
                String currentMid = bodyElement == null ? null : JsonUtils.getString(bodyElement.getAsJsonObject(), "mid");
                if (TextUtils.isEmpty(currentMid)) {
                    builder.append(context.getString(R.string.p_session_zoom_invite));
                } else {
                    builder.append(context.getString(R.string.p_session_zoom_end));
                }
            }
            break;
            case MESSAGE_CHAT_ZOOM_MEETING_START:
                builder.append(context.getString(R.string.meeting_meeting_created));
                break;
            case MESSAGE_CHAT_ONLINE_FILE:
                builder.append(context.getString(R.string.p_session_online_file_type));
                break;
            case MESSAGE_CHAT_NON_TRACE_TEXT:
            case MESSAGE_CHAT_NON_TRACE_IMAGE:
                // Only the session form puts brackets around the non-trace label.
                if (isSession) {
                    builder.append("[");
                    builder.append(context.getString(R.string.p_session_non_trace_message));
                    builder.append("]");
                } else {
                    builder.append(context.getString(R.string.p_session_non_trace_message));
                }
                break;
            case MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL3://管理员撤回指令
                msg.setFName(AndroidManager.get().string("im_manager"));
            case MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL:
                SidType sessionType = SidManager.get().getType(msg.getSId());
                if (msg.isSender()) {
                    builder.append(context.getString(R.string.you_msg_recall));
                } else {
                    if (sessionType == SidType.GROUPCHAT) {
                        builder.append(context.getString(R.string.msg_recall, msg.getFName()));
                    } else if (sessionType == SidType.FILE_TRANSFER) {
                        builder.append(context.getString(R.string.mc_u_withdrawed_message));
                    } else {
                        builder.append(context.getString(R.string.mc_h_withdrawed_message));
                    }
                }
                break;
            case MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL2:
                builder.append(GroupUtil.getNotice(context, msg));
                break;
            case MESSAGE_NOTIFICATION_GROUP_BULLETIN_ADDED:
                ElementGroupBulletin gb = (ElementGroupBulletin) msg.getBodyElement();
                builder.append(context.getString(R.string.message_session_type_bulletin));
                if (gb != null && !TextUtils.isEmpty(gb.getContent())) {
                    builder.append(gb.getContent());
                }
                break;
            case MESSAGE_CHAT_ONLINE_DOCUMENT:
                builder.append("[");
                builder.append(context.getString(R.string.online_document));
                builder.append("]");
                ElementOnlineDoc elementOnlineDoc = (ElementOnlineDoc) msg.getBodyElement();
                if (elementOnlineDoc != null) {
                    builder.append(elementOnlineDoc.fName);
                }
                break;
            // 返回话题对应的消息体
            case MESSAGE_NOTIFICATION_GROUP_TOPIC_REPLY:
            case MESSAGE_NOTIFICATION_GROUP_TOPIC_FILE_REPLY:
            case MESSAGE_NOTIFICATION_GROUP_TOPIC_IMAGE_REPLY:
            case MESSAGE_NOTIFICATION_GROUP_TOPIC_OLINE_REPLY:
                // All four topic reply subtypes get the same reply subtitle here;
                // getTopicCommonText produces the per-type form.
                builder.append(context.getString(R.string.group_topic_reply_session_sub_title));
                break;
            case MESSAGE_NOTIFICATION_GROUP_TOPIC_MESSAGE:
                String topicId = TopicAnalysisUtil.messageHandleTopic(msg);
                if (!TextUtils.isEmpty(topicId)) {
                    try {
                        TopicInfo topicInfoDao = ImDatabase.get().topicDao().queryByTopicId(topicId);
                        if (topicInfoDao != null) {
                            builder.append("[");
                            builder.append(context.getString(R.string.group_topic));
                            builder.append("]");
                            builder.append(topicInfoDao.getTitle());
                        }
                    } catch (SQLException e) {
                        throw new RuntimeException(e);
                    }
                } else {
                    builder.append("[");
                    builder.append(context.getString(R.string.group_topic));
                    builder.append("]");
                }
                break;
            default:
                // Unknown subtypes are bracketed only when isSession is true.
                if (isSession) {
                    builder.append("[");
                    builder.append(context.getString(R.string.mc_chat_unknown_type));
                    builder.append("]");
                } else {
                    builder.append(context.getString(R.string.mc_chat_unknown_type));
                }
                break;
        }
        return builder.toString();
    }

    /**
     * Text for one rich-text element. Text elements return as is, a remind element gets a trailing
     * space appended, an image returns the image label, and any other type returns an empty
     * string.
     */
    public static String getCommonText(@NonNull Context context, @NonNull ElementRichText msg) {
        switch (msg.getType()) {
            case "text":
                return msg.getText();
            case "remind":
                return msg.getText() + " ";
            case "image":
                return context.getString(R.string.message_session_type_image);
            default:
        }
        return "";
    }

    /**
     * Delegates to IMMessage.isFileType. forwardMessage uses it to decide which messages need the
     * download check.
     */
    public static boolean isFileMsg(IMMessage msg) {
        return msg.isFileType();
    }

    //判断是否是本地的文件
    public static boolean isLocalChatFile(IMMessage message) {
        // A message counts as local when its local extension string contains the text
        // extra_file_path; a null extension gives false. This is a substring test on the whole
        // string, not a lookup of a parsed field.
        if (message.getMsgLocalExt() != null && message.getMsgLocalExt().contains("extra_file_path")) {
            return true;
        }
        return false;
    }

}
