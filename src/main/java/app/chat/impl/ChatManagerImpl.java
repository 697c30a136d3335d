package app.chat.impl;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.MiMRequestBean;
import com.drarezo.im.api.exception.ImResponseException;
import com.drarezo.im.api.listener.ExMessageListener;
import com.drarezo.im.api.listener.ImOptionListener;
import com.drarezo.im.api.listener.MessageListener;
import com.drarezo.im.api.manager.ChatManager;
import com.drarezo.im.api.manager.IMTime;
import com.drarezo.im.api.manager.LogManager;
import com.drarezo.im.api.manager.MessageManager;
import com.drarezo.im.api.manager.SessionManager;
import com.drarezo.im.api.manager.SidManager;
import com.drarezo.im.api.manager.SqManager;
import com.drarezo.im.api.model.BaseInfo;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.type.SidType;
import com.drarezo.im.api.utils.ImTextUtils;
import com.drarezo.im.network.ImRequest;
import com.drarezo.im.network.ImResponse;
import com.drarezo.im.network.ImSocketClient;
import com.drarezo.im.rest.ImResult;
import com.drarezo.log.MLog;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import app.chat.core.ListenerHub;
import app.chat.core.KeyUtils;
import app.chat.core.PacketEncoder;
import app.chat.core.PendingRequest;
import app.chat.core.SendResultHandler;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.collections.ArraysKt;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * 消息相关业务层接口
 */
@NBSInstrumented
public class ChatManagerImpl implements ChatManager {

    /**
     * Nothing runs until the returned Callable is called. A null or empty set returns false with
     * nothing sent. Otherwise one notice listing the sessions is sent to the user's own account,
     * then session and message unread state is cleared and the assistant unread counts are
     * refreshed.
     */
    @Override
    public Callable<Boolean> hasMineRead(final Set<String> sids, final String fName) {

        return new Callable<Boolean>() {

            @Override
            public Boolean call() {

                if (sids != null && !sids.isEmpty()) {
                    try {
                        // 发送sid到服务器
                        IMMessage temp = new IMMessage();

                        JSONObject jsonObj = new JSONObject();

                        JSONArray sidArray = new JSONArray();

                        JSONArray appArray = new JSONArray();

                        // Both arrays are filled in the same loop, so the app key at index i
                        // belongs to the original sid at index i.
                        for (String sid : sids) {

                            String originSid = SidManager.get().getOriginalSid(sid);
                            String crossServerAppKey = SidManager.get().getCrossDomainAppkey(sid);
                            sidArray.put(originSid);
                            appArray.put(crossServerAppKey);
                        }
                        jsonObj.put("sids", sidArray);

                        // 对端AppKey
                        if (appArray.length() > 0) {

                            jsonObj.put("appkeys", appArray);
                        }

                        temp.setBody(NBSJSONObjectInstrumentation.toString(jsonObj));
                        temp.setFId(MIMClient.getUsername());
                        temp.setFName(fName);

                        // The notice is addressed to the user's own username, as set on the line
                        // below.
                        temp.setScene("p2p_pc");

                        temp.setTimestamp(IMTime.currentTimeMillis());
                        temp.setToId(MIMClient.getUsername());
                        temp.setType(MessageType.MESSAGE_NOTIFICATION_NORMAL.getTypeValue());

                        temp.setSubType(MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_MINE_READ.getValue());
                        LogManager.get().i("hasMineRead send:" + NBSGsonInstrumentation.toJson(IMMessage.getGson(), sidArray));

                        // The result of sendMsg is not checked, so local unread state is cleared
                        // even when the notice fails to send.
                        sendMsg(temp);

                        String[] sidArr = sids.toArray(new String[0]);
                        // 清除会话未读计数
                        SessionManager.get().hasReadBySids(sidArr);
                        // 清除本地消息的未读标志
                        MessageManager.get().hasReadBySids(sidArr);
                        // 刷新助手会话的未读数
                        boolean isGroupOrTopic = false;
                        // Each flag is set once any sid matches. The loop stops early after both
                        // are true. For sids {a, b}, with a in a group aid and b in an SN aid,
                        // both flags end true, and types 1 and 2 are each refreshed once.
                        boolean isSub = false;
                        for (String sid : sidArr) {
                            if (SessionManager.get().inGroupAid(sid)) {

                                isGroupOrTopic = true;
                            } else if (SessionManager.get().inSNAid(sid)) {

                                isSub = true;
                            }
                            if (isGroupOrTopic && isSub) {
                                break;
                            }
                        }

                        if (isGroupOrTopic) {

                            // Type 1 pairs with inGroupAid and type 2 with inSNAid. The returned
                            // Callable is called at once on this thread.
                            SessionManager.get().refreshAidUnreadCount(1, false).call();
                        }
                        if (isSub) {

                            SessionManager.get().refreshAidUnreadCount(2, false).call();
                        }
                    } catch (Exception e) {
                        // Any exception here returns false. Steps already done, such as the sent
                        // notice or the cleared counts, are not undone.
                        LogManager.get().e(e);
                        return false;
                    }

                    return true;
                }

                return false;
            }
        };
    }

    /**
     * Wraps the sid in a singleton set and runs the Callable at once on the caller's thread. Its
     * boolean result is dropped and exceptions are only logged.
     */
    @Override
    public void hasMineRead(String sid, String fName, boolean autoClean) {

        try {
            hasMineRead(Collections.singleton(sid), fName).call();
        } catch (Exception e) {
            LogManager.get().e(e);
        }
    }

    @Override
    public void hasRead(IMMessage message, String fName, String sessionScene) {
        // Only messages with a non-zero isAtMe value produce a receipt. For others the call does
        // nothing.
        if (message.getIsAtMe() != 0) {

            // 清除未读计数,mid串形参

            // 发送mid到服务器
            IMMessage temp = new IMMessage();

            JSONObject jsonObj = new JSONObject();
            try {

                JSONArray midArray = new JSONArray();
                midArray.put(message.getMid());
                jsonObj.put("mids", midArray);
                temp.setBody(NBSJSONObjectInstrumentation.toString(jsonObj));
                temp.setFId(MIMClient.getUsername());
                temp.setFName(fName);
                temp.setfApp(MIMClient.getAppKey());
                temp.setApp_key(sessionScene);
                // The receipt has no sid, so sendMsg derives one from fId and toId. sessionScene
                // is stored as the app key.
                temp.setScene("p2p");

                temp.setTimestamp(IMTime.currentTimeMillis());

                // 对端
                temp.setToId(message.getFId());
                temp.setType(MessageType.MESSAGE_NOTIFICATION_NORMAL.getTypeValue());

                temp.setSubType(MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_READ.getValue());

            } catch (JSONException e) {
                LogManager.get().e(e);
            }

            sendMsg(temp);
        }
    }

    /**
     * Returns true only when SendResultHandler accepts the socket response. A null response or an
     * exception returns false. The message object is changed in place: sid, at ids, sq and
     * delivery state.
     */
    @Override
    public boolean sendMsg(IMMessage message) {
        // A file message whose body still holds the task-id placeholder never reaches the socket.
        // It is reported to ImOptionListener, marked FILE_UPLOADING, saved, and sendFailed fires
        // with code "0". These listeners run on the current thread, not the main thread.
        if(message.isFileType() && message.getBody().contains("%taskid_pattern%")){
            String error = "发送未上传完的文件消息";
            Exception exception = new Exception(error);
            ListenerHub.get().listeners(ImOptionListener.class).onCurrentThread().forEach(listener -> listener.report(exception));
            message.setMsgDeliveryState(IMMessage.DeliveryState.FILE_UPLOADING.getState());
            try {
                MessageManager.get().createOrUpdate(message);
                ListenerHub.get().listeners(MessageListener.class).onCurrentThread().forEach(listener -> listener.sendFailed(message, "0", error));
            } catch (SQLException e) {
                LogManager.get().e(e);
            }
            return false;
        }
        if (ImTextUtils.isEmpty(message.getSId())) {

            // The sid is derived only when it is missing. A caller-supplied sid is kept.
            message.setSId(SidManager.get().getChatSid(message.getFId(), message.getToId()));
        }
        // In one-to-one chat the recipient is written as the at list. For example, toId "u1" gives
        // ["u1"]. The app key is added the same way only when present.
        if (SidManager.get().getType(message.getSId()) == SidType.CONTACT
                && (message.getMessageType() == MessageType.MESSAGE_CHAT)) {
            // 单聊
            message.setAtIds("[\"" + message.getToId() + "\"]");
            if (!ImTextUtils.isEmpty(message.getApp_key())) {

                message.setAtAppkeys("[\"" + message.getApp_key() + "\"]");
            }
        }
        // A new sequence number is taken on every call, so sending the same object again gets a
        // new sq. The request below is keyed by it.
        message.setSq(SqManager.get().generateSq());

        //发送消息前更新消息状态为发送中。
        message.setMsgDeliveryState(IMMessage.DeliveryState.MSG_SENDING.getState());
        // 先保存消息，不通知监听
        prepareSendMsg(message, false);

        // sending() is posted after the local save and before the socket request runs.
        ListenerHub.get().listeners(MessageListener.class).onMainThread().forEach(listener -> listener.sending(message));
        try {
            PendingRequest imRequest = ImRequest.prepareIMMessage(message, message.getSq());

            ImResponse result = imRequest.execute();

            if (result != null) {

                return SendResultHandler.handleSendResult(result);
            }
        } catch (ImResponseException e) {
            LogManager.get().e(e);
            // When the exception carries a response, the handler still processes it, but the
            // method returns false whatever the handler reports.
            if (e.getObject() instanceof ImResponse) {

                ImResponse response = (ImResponse) e.getObject();
                SendResultHandler.handleSendResult(response);
            }
        }

        return false;
    }

    /**
     * Synchronized on this instance. The passed message is reset in place into a new outgoing
     * copy: id 0, a new local mid, flag 1, read and at lists cleared, marked locally read and
     * given a fresh timestamp.
     */
    @Override
    public synchronized boolean forwardMsg(IMMessage message) {

        message.setId(0);
        message.addFlags(1);
        message.setfApp(MIMClient.getAppKey());
        // 清空已读未读
        message.setReadIds(null);
        message.setReadAppkeys(null);
        message.generateLocalMid();
        message.setVisible(1);
        message.setAtIds(null);
        message.setAtAppkeys(null);
        message.setIsLocalRead(1);

        message.setTimestamp(IMTime.currentTimeMillis());

        return sendMsg(message);
    }

    /**
     * Works in two phases: a REST add or delete call, then a self-addressed socket notice. A REST
     * failure returns null and leaves messages untouched. An ImResponseException from the socket
     * phase propagates to the caller.
     */
    @Override
    public ImResponse markAsTodo(final boolean isTodo, IMMessage... messages) throws SQLException, ImResponseException {

        ImResponse result = null;

        IMMessage temp = new IMMessage();

        List<String> mids = new ArrayList<String>();

        // Adding stores whole messages and removing stores only mids. This list becomes the notice
        // body, so removing m1 and m2 gives ["m1","m2"].
        List<Object> ids = new ArrayList<Object>();

        for (IMMessage message : messages) {

            mids.add(message.getMid());
            if (isTodo) {

                ids.add(message);
            } else {

                ids.add(message.getMid());
            }
        }
        try {

            Map<String, Object> params = new HashMap<>();

            params.put("mids", mids);
            // The sid is sent only for a single message. With two or more messages only mids go to
            // the server.
            if (messages.length == 1) {
                params.put("sid", messages[0].getSId());
            }
            Response<ImResult<String>> execute = null;

            if (isTodo) {

                MediaType mediaType = MediaType.parse("application/json;charset=UTF-8");

                String jsonStr = NBSGsonInstrumentation.toJson(new Gson(), params);

                RequestBody requestBody = RequestBody.create(mediaType, jsonStr);

                execute = MiMRequestBean.getInstance().getRestClient().addTodo(requestBody).execute();
            } else {

                MediaType mediaType = MediaType.parse("application/json;charset=UTF-8");

                String jsonStr = NBSGsonInstrumentation.toJson(new Gson(), params);

                RequestBody requestBody = RequestBody.create(mediaType, jsonStr);

                execute = MiMRequestBean.getInstance().getRestClient().deleteTodo(requestBody).execute();
            }

            // An HTTP error, an empty body or a result that is not a success all return null
            // before any notice is sent.
            if (!execute.isSuccessful() || execute.body() == null || !execute.body().isSuccess()) {
                // 设置失败

                return null;
            }
        } catch (Exception e) {

            // Any exception in the REST phase, including network errors, is logged at debug level
            // and returns null.
            MLog.d(e);
            return null;
        }

        final Gson gson = IMMessage.getGson();
        String ids2Json = NBSGsonInstrumentation.toJson(gson, ids);

        temp.setBody(ids2Json);
        temp.setFId(MIMClient.getUsername());
        temp.setfApp(MIMClient.getAppKey());

        temp.setScene("p2p");

        temp.setTimestamp(IMTime.currentTimeMillis());
        temp.setToId(MIMClient.getUsername());
        temp.setType(MessageType.MESSAGE_NOTIFICATION_NORMAL.getTypeValue());

        MessageType.SubType subType = isTodo ? MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_ADD_TODO
                : MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_REMOVE_TODO;
        temp.setSubType(subType.getValue());
        temp.setSq(SqManager.get().generateSq());

        PendingRequest imRequest = ImRequest.prepareIMMessage(temp, temp.getSq());

        result = imRequest.execute();

        // 设置本地代办状态
        if (result.isSuccess()) {

            // 自己的消息设置，本地代办
            if (isTodo) {
                for (IMMessage message : messages) {

                    message.setFlags(message.getFlags() | 0x10);
                    message.setLocalExtValue("extra_add_todo_timestamp", String.valueOf(IMTime.currentTimeMillis()));
                }
                MessageManager.get().createOrUpdate(ArraysKt.toList(messages));
            } else {
                List<IMMessage> dbList = new ArrayList<>();
                for (IMMessage message : messages) {

                    message.setFlags(message.getFlags() & (~0x10));
                    // On removal, only visible messages are saved back. Any other message is
                    // deleted from local storage.
                    if (message.getVisible() == 1) {
                        dbList.add(message);
                    } else {
                        MessageManager.get().remove(message);
                    }
                }
                MessageManager.get().createOrUpdate(dbList);
            }

            // 通知本地代办消息的设置结果
            ListenerHub.get().listeners(MessageListener.class).onMainThread().forEach(listener -> listener.onReceiveTodoMsgNotice(temp, Arrays.asList(messages)));
        }

        return result;
    }

    /**
     * Each message gets flag 2 and is sent one at a time. Individual send results are not
     * collected.
     */
    @Override
    public void sendGroupAssistantMsg(List<IMMessage> messages) {

        for (IMMessage message : messages) {

            message.addFlags(2);
            sendMsg(message);

        }
    }

    /**
     * Raw bytes go straight to the socket. This skips sq assignment, local storage and every
     * listener.
     */
    @Override
    public void sendBytes(byte[] data) {

        ImSocketClient.getInstance().sendRequest(data);
    }

    /**
     * With notify true, beforeSend gets a null error after a successful save, or the caught
     * exception after a failed one.
     */
    @Override
    public void prepareSendMsg(IMMessage temp, boolean notify) {
        try {
            MessageManager.get().createOrUpdate(temp);

            if (notify) {

                ListenerHub.get().listeners(MessageListener.class).onMainThread().forEach(listener -> listener.beforeSend(temp, null));
            }
        } catch (final Exception e) {

            if (notify) {

                ListenerHub.get().listeners(MessageListener.class).onMainThread().forEach(listener -> listener.beforeSend(temp, e));
            }
        }

    }

    @Override
    public boolean recall(IMMessage message, String fName) {

        // Uses the default p2p cancel subtype.
        return recall(message, fName, MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL);
    }

    @Override
    public boolean recall(IMMessage message, String fName, MessageType.SubType subType) {

        // Recalls one message using its own sid, scene, app key and recipient, with no file list.
        return recall(message.getSId(), message.getScene(), Collections.singletonList(message.getMid()), null, fName,
                message.getApp_key(), message.getToId(), subType);
    }

    /**
     * The body holds the mids, plus a files array when files is non-null. The notice is visible
     * only in that case. For example, mids ["a","b"] with null files gives {"mids":["a","b"]} and
     * visible 0.
     */
    @Override
    public boolean recall(@NonNull String sId, @NonNull String scene, @NonNull List<String> mids, @Nullable List<String> files,
                          @NonNull String fName, @Nullable String appKey, @NonNull String toId, @NonNull MessageType.SubType subType) {

        IMMessage temp = new IMMessage();

        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray midArray = new JSONArray();
            for (String mid : mids) {
                midArray.put(mid);
            }
            jsonObject.put("mids", midArray);
            if (files != null) {
                temp.setVisible(1);
                JSONArray fileArray = new JSONArray();
                for (String file : files) {
                    fileArray.put(file);
                }
                jsonObject.put("files", fileArray);
            } else {
                temp.setVisible(0);
            }
            temp.setBody(NBSJSONObjectInstrumentation.toString(jsonObject));
            temp.setFId(MIMClient.getUsername());
            temp.setFName(fName);
            temp.setSId(sId);
            temp.setScene(scene);
            temp.setTimestamp(IMTime.currentTimeMillis());
            temp.setToId(toId);
            temp.setType(MessageType.MESSAGE_NOTIFICATION_NORMAL.getTypeValue());
            temp.setSubType(subType.getValue());
            if (!TextUtils.isEmpty(appKey)) {
                temp.setApp_key(appKey);
            }
        } catch (JSONException e) {
            LogManager.get().e(e);
        }
        return sendMsg(temp);
    }

    @Override
    public void notifyInput(String sid, String name) {

        SidManager manager = SidManager.get();

        // The recipient is split out of the sid with the shared key separator. The peer app key
        // comes from the sid's cross-domain mapping.
        String toId = manager.getToId(sid, KeyUtils.getSeparator());
        String appkey = manager.getCrossDomainAppkey(sid);
        IMMessage temp = new IMMessage();

        temp.setFId(MIMClient.getUsername());
        temp.setFName(name);
        temp.setSId(sid);
        temp.setScene("p2p");

        temp.setTimestamp(IMTime.currentTimeMillis());
        temp.setToId(toId);
        temp.setType(MessageType.MESSAGE_NOTIFICATION_NORMAL.getTypeValue());

        temp.setSubType(MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_INPUTTING.getValue());

        temp.setApp_key(appkey);

        temp.setfApp(MIMClient.getAppKey());

        sendMsg(temp);
    }

    /**
     * Returns the raw data of the response, or null for a null message or an exception without an
     * attached response. A preset non-zero sq is kept. Raw data from a normal reply or from an
     * exception's response is also posted to ExMessageListener.
     */
    @Override
    public String sendExtendMsg(BaseInfo message) throws ImResponseException {
        ImResponse response = null;
        String realResult = null;
        if (message != null) {
            try {
                if (message.getSq() == 0) {
                    message.setSq(SqManager.get().generateSq());
                }
                response = PacketEncoder.encodeAndWrap(message).execute();
                dispatchExMessageResult(response);
                if (response != null) {
                    realResult = response.getRawDataObj();
                }
            } catch (ImResponseException e) {
                if (e.getObject() instanceof ImResponse) {
                    response = (ImResponse) e.getObject();
                    dispatchExMessageResult(response);
                    realResult = response.getRawDataObj();
                }
            }
        }
        return realResult;
    }

    private void dispatchExMessageResult(ImResponse response) {
        // A null response causes no listener call.
        if (response == null) return;
        ListenerHub.get().listeners(ExMessageListener.class).onMainThread().forEach(listener -> listener.onResult(response.getRawDataObj()));
    }

    /**
     * Builds a team notice whose type comes from the subtype's main type rather than the fixed
     * notification type. The sid is used as both session and recipient.
     */
    @Override
    public boolean topMessages(@NonNull String sid, @NonNull String text, @NonNull String msgId, @Nullable String mid,
                               @NonNull String fName, @Nullable String appKey, @NonNull MessageType.SubType subType) {

        IMMessage temp = new IMMessage();

        JSONObject jsonObject = new JSONObject();
        try {
            // 消息id
            jsonObject.put("msgId", msgId);
            // 原消息mid
            jsonObject.put("pid", mid);
            // 文本
            jsonObject.put("text", text);

            temp.setBody(NBSJSONObjectInstrumentation.toString(jsonObject));
            temp.setFId(MIMClient.getUsername());
            temp.setFName(fName);
            temp.setSId(sid);

            temp.setScene("team_g");

            temp.setTimestamp(IMTime.currentTimeMillis());
            temp.setToId(sid);
            temp.setType(subType.getMainType());
            temp.setSubType(subType.getValue());
            if (!TextUtils.isEmpty(appKey)) {
                temp.setApp_key(appKey);
            }
        } catch (JSONException e) {
            LogManager.get().e(e);
        }
        return sendMsg(temp);
    }
}
