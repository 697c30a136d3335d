/*
 * Keeps service-account push messages from the IM message store in step with the local push
 * records kept by ServiceBean and ServicePushDao. Incoming messages go through savePushByIM or
 * dealSavePushByIM, which parse the JSON body with transform and then save, update or recall the
 * matching push, posting EventBus events and notifying registered SNOperationCallBack instances.
 * loadRollBackService asks the server which pushes were withdrawn, and rollBackCallBack hides or
 * restores the stored messages through setIncognito, which also rebuilds the owning session's
 * subtitle and unread count. The body helpers accept "data" either as a nested object or as a JSON
 * string holding one, and treat a "data.action" object as the CardV2 layout.
 */
package com.branoro.bean;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.drarezo.base.BaseApplication;
import com.drarezo.im.api.loader.SessionQuery;
import com.drarezo.im.api.manager.MessageManager;
import com.drarezo.im.api.manager.SessionManager;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.IMRawColumn;
import com.drarezo.im.api.model.IMSession;
import com.drarezo.im.api.model.SessionServicePushInfo;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.util.LocaleHelper;
import com.branoro.ConnectApplication;
import com.branoro.serviceno.SNOperationCallBack;
import com.branoro.serviceno.SNRollBackDataCallBack;
import com.branoro.serviceno.ServiceChatActivity;
import com.branoro.serviceno.bean.ServiceBean;
import com.branoro.serviceno.dao.ServicePushDao;
import com.branoro.serviceno.event.ServiceInSessionEvent;
import com.branoro.serviceno.event.ServiceOpenContentEvent;
import com.branoro.serviceno.event.ServiceReCallPushEvent;
import com.branoro.serviceno.event.ServiceRecPushEvent;
import com.branoro.serviceno.event.ServiceSubscribeChangeEvent;
import com.branoro.serviceno.info.ServiceInfo;
import com.branoro.serviceno.info.ServiceMessageInfo;
import com.branoro.serviceno.info.ServicePushInfo;
import com.branoro.serviceno.rest.RollBackService;
import com.branoro.wrap.R;

import app.theme.ActivityHolder;
import app.module.serviceno.SNCallBackRegistry;
import app.notice.NoticeRecord;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers only; the shared state is the lazily built Gson, the one-shot mid cache and the
 * rollback callback.
 */
public class ServiceNoBean {

    /**
     * 更新CardV2服务号到本地数据库
     */
    public static void UpgradeSNDataFromIM() {
        try {
            Collection<IMMessage> messageCollection = MessageManager.get().queryMsgByTypeAndSubType(MessageType.MESSAGE_OTHER, MessageType.SubType.MESSAGE_SERVICE_NO);
            Iterator iterator = messageCollection.iterator();
            while (iterator.hasNext()) {
                IMMessage imMessage = (IMMessage) iterator.next();

                // Messages without a "data.action" object use the older layout and are left alone
                // here.
                if (!isServiceNOCardV2Data(imMessage)) {
                    continue;
                }

                if (isServiceNOUpdate(imMessage)) {

                    ServicePushInfo servicePushInfo = transform(imMessage);
                    ServicePushDao servicePushDao = new ServicePushDao(BaseApplication.getInstance());
                    ServicePushInfo localPushInfo = servicePushDao.findByPushId(servicePushInfo.getPushId());
                    // No local record means the push was never saved on this device, so nothing is
                    // upgraded for it.
                    if (localPushInfo == null) {
                        continue;
                    }

                    String sid = servicePushInfo.getSubscribe().getSid();
                    ServiceBean.getInstance().updatePushFromSession(servicePushInfo, sid);
                } else {
                    ServicePushInfo servicePushInfo = transform(imMessage);
                    ServicePushDao servicePushDao = new ServicePushDao(BaseApplication.getInstance());
                    ServicePushInfo local2PushInfo = servicePushDao.findByPushId(servicePushInfo.getPushId());
                    if (local2PushInfo == null) {
                        continue;
                    }
                    String sid = servicePushInfo.getSubscribe().getSid();
                    //先删除原来的本地推送
                    ServiceBean.getInstance().deleteOldData (servicePushInfo);
                    // 再存储最新的推送
                    ServiceBean.getInstance().savePushFromSession(servicePushInfo, sid);
                }
            }

            // Posted once for the whole batch rather than once per message, so subscribers reload
            // a single time.
            EventBus.getDefault().post(new ServiceSubscribeChangeEvent(ServiceSubscribeChangeEvent.Action.REFRESH));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Value of "data.action.operation" that marks a message as an edit of an earlier push rather
     * than a new one.
     */
    public static final String OPERATION_TYPE_UPDATE = "update";
    public static final String OPERATION_TYPE_PUSH = "push";
    public static Gson gson;
    /**
     * Mids registered by setCacheSNMessageId; savePushByIM marks a listed message read and then
     * drops its entry, so each entry takes effect only once.
     */
    public static final HashMap<String, IMMessage> cacheOpenServiceNo = new HashMap<>();

    /**
     * Entry point used by rollBackCallBack; all the work is done in updateIncognito.
     */
    public static void setIncognito(IMMessage message, boolean isIncognito) {
        updateIncognito(message, isIncognito);
    }

    /**
     * Built on first use; the date pattern is the same one transform uses to parse pushTime.
     */
    public static Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder().setVersion(1.0).setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        }
        return gson;
    }

    /**
     * Writes the incognito flag into the body's "data" string, then either hides the message and
     * rolls the session back to the previous service-no message, or shows it again and refreshes
     * the session from it. The session is touched only when this message is the session's latest
     * one. Any failure is logged and the rest of the update is skipped.
     */
    public static void updateIncognito(IMMessage message, boolean isIncognito) {
        try {
            // Read before the flag is forced to read, so the unread count is lowered only for a
            // message that was still being counted.
            boolean wasUnread = message.getIsLocalRead() == 0;
            if (isIncognito) {
                message.setIsLocalRead(1);
            }
            JSONObject object = new JSONObject(message.getBody());
            String temp = object.optString("data");
            if (temp != null) {
                // The data is rewritten as a string, matching the string form the other body
                // helpers accept.
                JSONObject data = new JSONObject(temp);
                data.put("incognito", isIncognito);
                object.put("data", data.toString());
            }
            message.setBody(object.toString());
            IMSession session;

            session = SessionQuery.decorate(SessionManager.get().query(message.getSId()));
            if (isIncognito) {

                boolean needCountUnread = wasUnread;//是否需要统计未读数
                message.setVisible(0); // 不可见
                message.setMsgIsDeleted(1);
                message.setIsLocalRead(1);
                MessageManager.get().createOrUpdate(message);
                // 如果是会话最后一条消息，则需要显示前一条内容
                if (session.getMessage().getMid().equals(message.getMid())) {
                    IMMessage lastMessage = MessageManager.get().queryLastServiceNo(message.getSId());
                    // No earlier service-no message remains, so the session is cleared: empty
                    // subtitle, zero unread, and the extra set to "clear".
                    if (lastMessage == null) {
                        session.setExtra("clear");
                        session.setSubTitle("");
                        session.setUnread(0);
                        session.createOrUpdate();
                        session.notifyChanged();
                    } else {
                        session.setSubTitle(getSubTitle(session, lastMessage));
                        int unread = session.getUnread();
                        // Example: unread 3 with the hidden message still unread gives 2; if it
                        // was already read the count stays 3, and it never drops below 0.
                        if (unread > 0 && needCountUnread) {
                            unread = unread - 1;
                        }
                        // The replacement message, its mid and the UI language are put in the
                        // extra map, which is then serialized into the extra string so that
                        // createOrUpdate stores them.
                        session.putExtra(IMMessage.class.getSimpleName(), IMMessage.getGson().toJson(lastMessage));
                        session.putExtra("mid", lastMessage.getMid());
                        session.putExtra(Locale.class.getSimpleName(), LocaleHelper.getLanguage(ConnectApplication.getInstance()));
                        session.setExtra(IMMessage.getGson().toJson(session.getExtraMap()));
                        session.setUnread(unread);
                        session.createOrUpdate();
                        session.notifyChanged();
                    }
                }
            } else {
                // Update messages stay hidden even when they are un-incognito'd, which matches how
                // savePushByIM and dealSavePushByIM hide them on arrival.
                if (!isServiceNOUpdate(message)) {
                    message.setVisible(1);
                    message.setMsgIsDeleted(0);
                }
                MessageManager.get().createOrUpdate(message);
                if (session.getMessage().getMid().equals(message.getMid())) {
                    session.setSubTitle(getSubTitle(session, message));
                    session.putExtra(IMMessage.class.getSimpleName(), IMMessage.getGson().toJson(message));
                    session.putExtra("mid", message.getMid());
                    session.putExtra(Locale.class.getSimpleName(), LocaleHelper.getLanguage(ConnectApplication.getInstance()));
                    session.setExtra(IMMessage.getGson().toJson(session.getExtraMap()));
                    session.createOrUpdate();
                    session.notifyChanged();
                }
            }

        } catch (Exception e) {
            MLog.e("修改message数据出错：" + e.getMessage());
        }
    }

    /**
     * Returns the session subtitle for a message. A recall message whose push shows the recall
     * gets the localized "withdrawn by admin" text, and any other message gets its body subtitle
     * in the current locale with HTML tags stripped. A JSONException from transform yields an
     * empty string.
     */
    public static String getSubTitle(IMSession session, IMMessage message) {
        String subTitle = "";
        try {
            ServicePushInfo servicePushInfo = transform(message);
            //撤回消息
            if ((MessageType.SubType.MESSAGE_SERVICE_NO_RECALL == message.getMessageSubType() || message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_SERVICE_NO_CALLBACK) && servicePushInfo.isShowRecall()) {
                // The top activity is preferred, so the string resolves with the resources of the
                // screen being shown; the application is the fallback.
                Activity activity = ActivityHolder.getTopActivity();
                if (activity != null) {
                    return activity.getString(R.string.mx_serviceno_withdrew_byadmin);
                } else {
                    return ConnectApplication.getInstance().getString(R.string.mx_serviceno_withdrew_byadmin);
                }
            } else {
                SessionServicePushInfo sessionServicePushInfo = (SessionServicePushInfo) message.getBodyElement();
                if (sessionServicePushInfo != null) {
                    subTitle = Html.fromHtml(sessionServicePushInfo.getSubTitle(LocaleHelper.getLocale(ConnectApplication.getInstance()).toString())).toString();
                } else {
                    subTitle = "";
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return subTitle;
    }

    /**
     * 统一处理已经下载过的待保存的服务推送消息
     *
     * @param message
     */

    public static IMMessage dealSavePushByIM(IMMessage message) {
        try {
            boolean isUpdate = isServiceNOUpdate(message);
            if (MessageType.SubType.MESSAGE_SERVICE_NO_RECALL == message.getMessageSubType() || message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_SERVICE_NO_CALLBACK) { // 收到撤回消息
                message.setIsLocalRead(1);
                message.setVisible(0);  //撤回消息隐藏
                ServicePushInfo localInfo = transform(message);
                // A recall message names its target in "data.oldPushId", so the pushId is swapped
                // for it before recallOldData looks up the stored push.
                localInfo.setPushId(localInfo.getOldPushId());
                localInfo.setRecall(true);
                ServiceBean.getInstance().recallOldData(localInfo);

                if (!localInfo.isShowRecall()) { //如果设置了隐藏撤回的入口，已经显示的需要隐藏
                    // The LIKE clauses match the pushId key with escaped quotes (body holding data
                    // as a string) and with plain quotes (nested object); LIKE also matches longer
                    // ids, so hasPushId rechecks each row.
                    String queryStatement = "SELECT * FROM 'Message' WHERE sid = '" + escapeSql(message.getSId()) + "' and ( body like '%\\\"pushId\\\":" + escapeSql(localInfo.getOldPushId()) + "%' or body like '%\"pushId\":" + escapeSql(localInfo.getOldPushId()) + "%' )";
                    for (IMRawColumn imRawColumn : MessageManager.get().query(queryStatement)) {
                        IMMessage item = new IMMessage();
                        MessageManager.get().parse(imRawColumn, item);
                        item.serial();
                        if (!hasPushId(item.getBody(), localInfo.getOldPushId())) {
                            continue;
                        }
                        IMMessage oldMessage = MessageManager.get().queryByMid(item.getMid());
                        // Marked read as well as hidden, so a hidden message does not stay counted
                        // as unread.
                        if (oldMessage.getIsLocalRead() != 1) {
                            oldMessage.setIsLocalRead(1);
                        }
                        oldMessage.setVisible(0);
                        MessageManager.get().createOrUpdate(oldMessage);
                    }
                }
                String sid = localInfo.getSubscribe().getSid();
                EventBus.getDefault().post(new ServiceReCallPushEvent(sid, localInfo));
                List<SNOperationCallBack> callBacks = SNCallBackRegistry.getCallBacks();
                // Each callback gets its own event instance plus the bare old pushId.
                for (SNOperationCallBack callBack : callBacks) {
                    callBack.onRecallServiceNo(new ServiceReCallPushEvent(sid, localInfo));
                    callBack.onRecallServiceNoByPushId(localInfo.getOldPushId());
                }
                Bundle bundle = new Bundle();
                bundle.putString("pushId", localInfo.getOldPushId());
            } else if (isUpdate) {
                Log.e("ServiceNoBean", "处理dealSavePushByIM  处理更新服务号消息已读====");
                message.setIsLocalRead(1);
                message.setVisible(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ServiceNoBean", "处理dealSavePushByIM  错误====" + e.getMessage());
        }

        return message;
    }

    /**
     * 获取ServiceNo消息的内容
     *
     * @param message
     * @return
     */
    public static String getServiceNoContent(IMMessage message) {
        try {
            message.serial();
            JSONObject object = new JSONObject(message.getBody());
            JSONObject data = object.optJSONObject("data");
            // "data" may be stored as a JSON string instead of an object; it is parsed only when
            // that string is not empty.
            if (data == null && !TextUtils.isEmpty(object.optString("data"))) {
                data = new JSONObject(object.optString("data"));
            }

            if (data != null) {
                JSONObject action = data.optJSONObject("action");
                ContextWrapper context = ConnectApplication.getInstance();
                Activity activity = ActivityHolder.getTopActivity();
                if (activity != null) {
                    context = activity;
                }
                if (action == null) {

                    String content = data.optString("content");
                    String language = LocaleHelper.getLanguage(context);

                    // Both the full tag "ja_JP" and the bare code from Locale.JAPAN ("ja") are
                    // accepted, since getLanguage may return either form.
                    if (language.equals("ja_JP") || language.equals(Locale.JAPAN.getLanguage())) {
                        String contentJp = data.optString("contentJp");
                        if (TextUtils.isEmpty(contentJp)) {
                            return content;
                        } else {
                            return contentJp;
                        }
                    } else if (language.equals("en_US") || language.equals(Locale.US.getLanguage())) {
                        String contentEn = data.optString("contentEn");
                        if (TextUtils.isEmpty(contentEn)) {
                            return content;
                        } else {
                            return contentEn;
                        }
                    } else {
                        return content;
                    }
                } else {
                    String content = data.optString("actionContent");
                    String language = LocaleHelper.getLanguage(context);
                    if (language.equals("ja_JP") || language.equals(Locale.JAPAN.getLanguage())) {
                        String contentJp = data.optString("actionContentJp");
                        if (TextUtils.isEmpty(contentJp)) {
                            return content;
                        } else {
                            return contentJp;
                        }
                    } else if (language.equals("en_US") || language.equals(Locale.US.getLanguage())) {
                        String contentEn = data.optString("actionContentEn");
                        if (TextUtils.isEmpty(contentEn)) {
                            return content;
                        } else {
                            return contentEn;
                        }
                    } else {
                        return content;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * 获取服务号消息的推送类型
     *
     * @param message
     * @return
     */
    public static String getServiceNoPushType(IMMessage message) {
        try {
            message.serial();
            JSONObject object = new JSONObject(message.getBody());

            JSONObject data = object.optJSONObject("data");
            if (data == null && !TextUtils.isEmpty(object.optString("data"))) {
                data = new JSONObject(object.optString("data"));
            }

            if (data != null) {

                JSONObject action = data.optJSONObject("action");
                if (action == null) {
                    return object.optString("msgType");
                } else {
                    return action.optString("msgType");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * 是否是CardV2的服务号消息
     *
     * @param message
     * @return
     * @throws JSONException
     */
    public static boolean isServiceNOCardV2Data(IMMessage message) throws JSONException {
        message.serial();
        JSONObject object = new JSONObject(message.getBody());

        JSONObject data = object.optJSONObject("data");
        if (data == null && !TextUtils.isEmpty(object.optString("data"))) {
            data = new JSONObject(object.optString("data"));
        }

        if (data != null) {
            JSONObject action = data.optJSONObject("action");
            if (action != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否显示撤回消息
     *
     * @param message
     * @return
     * @throws JSONException
     */
    public static boolean isServiceNOShowRecall(IMMessage message) throws JSONException {
        message.serial();
        JSONObject object = new JSONObject(message.getBody());

        JSONObject data = object.optJSONObject("data");
        if (data == null && !TextUtils.isEmpty(object.optString("data"))) {
            data = new JSONObject(object.optString("data"));
        }

        if (data != null) {
            boolean showRecall;
            showRecall = !data.optBoolean("incognito",true);
            return showRecall;
        }
        return false;
    }

    /**
     * 是否更新消息
     *
     * @param message
     * @return
     * @throws JSONException
     */
    public static boolean isServiceNOUpdate(IMMessage message) throws JSONException {
        message.serial();
        JSONObject object = new JSONObject(message.getBody());

        JSONObject data = object.optJSONObject("data");
        if (data == null && !TextUtils.isEmpty(object.optString("data"))) {
            data = new JSONObject(object.optString("data"));
        }

        if (data != null) {
            JSONObject action = data.optJSONObject("action");
            if (action != null) {
                String operation = action.optString("operation");//操作
                if (OPERATION_TYPE_UPDATE.equals(operation)) {// 更新消息
                    return true;
                }
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * 转义拼接进SQL字符串字面量的值
     */
    private static String escapeSql(Object value) {
        // Doubles single quotes so a value cannot end the quoted literal; for example, a'b becomes
        // a''b. The value is stringified first, so null becomes "null".
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Confirms that a LIKE hit really holds this exact pushId: the text after the id must be the
     * end of the body or a character that is neither a letter nor a digit. Example: for pushId
     * "12", a body with "pushId":123 fails because '3' follows, while "pushId":12, passes because
     * ',' follows.
     */
    private static boolean hasPushId(String body, String pushId) {
        if (body == null) {
            return false;
        }
        for (String key : new String[]{"\\\"pushId\\\":", "\"pushId\":"}) {
            String token = key + pushId;
            int index = body.indexOf(token);
            while (index >= 0) {
                int end = index + token.length();
                if (end >= body.length() || !Character.isLetterOrDigit(body.charAt(end))) {
                    return true;
                }
                // Searching again from index + 1 catches a later exact match after a longer id
                // that shares the prefix.
                index = body.indexOf(token, index + 1);
            }
        }
        return false;
    }

    /**
     * Receives the withdrawn pushes found by loadRollBackService. For each entry it hides or
     * restores the matching stored messages through setIncognito and marks the local push record
     * recalled, and it notifies sessions once at the end. Nothing is done unless MucSdk reports
     * that login is possible.
     */
    public static SNRollBackDataCallBack rollBackCallBack = new SNRollBackDataCallBack() {
        @Override
        public void onRollBackDataSuccess(List<RollBackService> entityList) {
            if (!MucSdk.canLogin()) {
                return;
            }
            MLog.e("查询撤回接口成功===" + entityList.size());
            //查询所有服务号消息
            for (int i = 0; i < entityList.size(); i++) {
                RollBackService rollBackService = entityList.get(i);
                if (rollBackService != null) {
                    String sid = "service_no_" + rollBackService.getSid();

                    // The rollback entry carries the bare sid, but messages are stored under
                    // "service_no_" plus that sid, so the prefix is added back here. Both the
                    // escaped-quote and the plain-quote forms of "data" are matched.
                    String queryStatement = "SELECT * FROM 'Message' WHERE sid = '" + escapeSql(sid) + "' and ( body like '%\\\"pushId\\\":" + escapeSql(rollBackService.getPushId()) + "%' or body like '%\"pushId\":" + escapeSql(rollBackService.getPushId()) + "%' )";
                    for (IMRawColumn imRawColumn : MessageManager.get().query(queryStatement)) {
                        IMMessage item = new IMMessage();
                        MessageManager.get().parse(imRawColumn, item);
                        item.serial();
                        if (!hasPushId(item.getBody(), rollBackService.getPushId())) {
                            continue;
                        }
                        IMMessage oldMessage = MessageManager.get().queryByMid(item.getMid());
                        setIncognito(oldMessage, rollBackService.isIncognito());
                    }

                    try {
                        ServicePushDao servicePushDao = new ServicePushDao(BaseApplication.getInstance());
                        ServicePushInfo servicePushInfo = servicePushDao.findByPushId(rollBackService.getPushId());
                        // This try covers a single entry, so a failure while updating one push
                        // record does not stop the entries that follow.
                        servicePushInfo.setRecall(true);
                        // Recall is shown exactly when the server does not mark the push
                        // incognito, which is the same rule transform uses.
                        servicePushInfo.setShowRecall(!rollBackService.isIncognito());
                        servicePushDao.save(servicePushInfo);
                        // This event carries the bare sid from the server, without the
                        // "service_no_" prefix used for storage.
                        EventBus.getDefault().post(new ServiceReCallPushEvent(rollBackService.getSid(), servicePushInfo));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            SessionManager.get().notifyChanged();
        }

        @Override
        public void onRollBackDataFailed(String errorMessage) {
            MLog.e("查询撤回接口失败===" + errorMessage);
        }
    };


    /**
     * 加载撤回服务
     */
    public static void loadRollBackService() {
        try {
            if (!MucSdk.canLogin()) {
                return;
            }
            Map<String, Long> stMap = MessageManager.get().querySTByTypeAndSubType(MessageType.MESSAGE_OTHER, MessageType.SubType.MESSAGE_SERVICE_NO);
            ArrayList<NoticeRecord> entityList = new ArrayList<>();
            if (stMap != null && !stMap.isEmpty()) {
                for (Map.Entry<String, Long> map : stMap.entrySet()) {
                    if (map != null && map.getKey() != null) {
                        NoticeRecord record = new NoticeRecord();
                        if (map.getKey().startsWith("service_no_")) {
                            record.setText(map.getKey().replace("service_no_", ""));
                        } else {
                            record.setText(map.getKey());
                        }

                        record.setTime(map.getValue());
                        entityList.add(record);
                    }
                }
            }
            if (entityList.size() > 0) {
                ServiceBean.getInstance().loadRollBackService(entityList, rollBackCallBack);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens a tapped push. When the push has messages, the first one is opened through a
     * ServiceOpenContentEvent flagged as coming from a push; otherwise the service chat screen for
     * the sid is started. An in-session event for the sid is posted first in both cases.
     */
    public static void openServicePush(@NonNull IMMessage message) throws JSONException {
        ServicePushInfo servicePushInfo = transform(message);
        String sid = servicePushInfo.getSubscribe().getSid();

        EventBus.getDefault().post(new ServiceInSessionEvent(sid, true));
        if (servicePushInfo.getMsgList() != null && !servicePushInfo.getMsgList().isEmpty()) {
            ServiceOpenContentEvent openContentEvent = new ServiceOpenContentEvent(servicePushInfo.getMsgList().get(0), servicePushInfo.getSubscribe());
            openContentEvent.setFromPush(true);
            EventBus.getDefault().post(openContentEvent);
        } else { //直接进入会话页面
            Activity activity = ActivityHolder.getTopActivity();
            ContextWrapper context = activity != null ? activity : ConnectApplication.getInstance();
            Intent intent = new Intent(context, ServiceChatActivity.class);
            intent.putExtra("sid", sid);
            // Required by Android when startActivity is called from the application context, which
            // is used when no activity is on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("checkLock", true);
            context.startActivity(intent);
        }
    }

    /**
     * 需要新推送
     *
     * @param message
     * @return
     */
    public static boolean serviceNONeedToNotify(IMMessage message) {
        try {
            if ((MessageType.SubType.MESSAGE_SERVICE_NO == message.getMessageSubType() || message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_SERVICE_NO_CALLBACK) && ServiceNoBean.isServiceNOUpdate(message)) {
                return false;
            } else if (MessageType.SubType.MESSAGE_SERVICE_NO_RECALL == message.getMessageSubType() && !ServiceNoBean.isServiceNOShowRecall(message)) { // 服务号撤回消息不展示提示的过滤
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }


    /**
     * Stores an incoming push. A new push is saved to the local store and announced with
     * ServiceRecPushEvent. An update is marked read, hidden, applied to the existing record, and
     * announced with the event's third argument set to true. Errors are logged and not rethrown.
     */
    public static void savePushByIM(IMMessage message) {
        try {
            Log.e("ServiceNoBean", "此时进入了 savePushByIM() 是否离线：" + message.isOffline());
            String mid = message.getMid();
            // A mid registered by setCacheSNMessageId arrives already read, and its cache entry is
            // removed so it applies only once.
            if (cacheOpenServiceNo.get(mid) != null) {
                message.setIsLocalRead(1);
                cacheOpenServiceNo.remove(mid);
            }
            boolean isUpdate = isServiceNOUpdate(message);
            if (!isUpdate) {
                Log.e("ServiceNoBean", "此时进入了 savePushByIM() 非更新：");
                ServicePushInfo servicePushInfo = transform(message);
                String sid = servicePushInfo.getSubscribe().getSid();
                ServiceBean.getInstance().savePushFromSession(servicePushInfo, sid);
                EventBus.getDefault().post(new ServiceRecPushEvent(sid, servicePushInfo));

            } else {
                message.setIsLocalRead(1);
                message.setVisible(0);
                Log.e("ServiceNoBean", "此时进入了 savePushByIM() 设置已读跟可见：");
                ServicePushInfo servicePushInfo = transform(message);
                String sid = servicePushInfo.getSubscribe().getSid();
                ServiceBean.getInstance().updatePushFromSession(servicePushInfo, sid);
                EventBus.getDefault().post(new ServiceRecPushEvent(sid, servicePushInfo, true));
            }
        } catch (Exception e) {
            MLog.e(e);
        }
    }

    /**
     * Only the mid is needed; the placeholder message acts as a marker that savePushByIM looks up.
     */
    public static void setCacheSNMessageId(String messageId) {
        IMMessage message = new IMMessage();
        message.setMid(messageId);
        cacheOpenServiceNo.put(messageId, message);
    }


    /**
     * Parses a message body into a ServicePushInfo. pushId and sid come from the top level of the
     * body, the title comes from the message's body element, and everything else comes from
     * "data". When data is absent, only pushId is set and the subscribe info stays unset. An
     * unparsable pushTime is logged and left unset rather than failing the whole conversion.
     */
    public static ServicePushInfo transform(IMMessage message) throws JSONException {
        message.serial();
        SessionServicePushInfo sessionServicePushInfo = (SessionServicePushInfo) message.getBodyElement();
        JSONObject object = new JSONObject(message.getBody());

        ServicePushInfo servicePushInfo = new ServicePushInfo();
        servicePushInfo.setPushId(object.optString("pushId"));

        JSONObject data = object.optJSONObject("data");
        if (data == null && !TextUtils.isEmpty(object.optString("data"))) {
            data = new JSONObject(object.optString("data"));
        }

        if (data != null) {
            servicePushInfo.setSourceType(data.optString("sourceType"));
            // A missing "incognito" key counts as incognito, so showRecall defaults to false.
            servicePushInfo.setShowRecall(!data.optBoolean("incognito", true));
            servicePushInfo.setOldPushId(data.optString("oldPushId"));
            try {
                servicePushInfo.setPushTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(data.optString("pushTime")));
            } catch (Exception e) {
                MLog.e(e);
            }
            // The anonymous TypeToken keeps the generic element type, so Gson builds a list of
            // ServiceMessageInfo objects instead of untyped maps.
            Type type = new TypeToken<ArrayList<ServiceMessageInfo>>() {
            }.getType();
            servicePushInfo.setMsgList(getGson().fromJson(data.optString("msgList"), type));
            servicePushInfo.setEnMsgList(getGson().fromJson(data.optString("enMsgList"), type));
            servicePushInfo.setJpMsgList(getGson().fromJson(data.optString("jpMsgList"), type));
            ServiceInfo subscribeServiceInfo = new ServiceInfo();
            subscribeServiceInfo.setSid(object.optString("sid"));
            subscribeServiceInfo.setTitle(sessionServicePushInfo.getTitle());

            // The content fields follow the same layout choice as getServiceNoContent, so stored
            // pushes and displayed text agree.
            JSONObject action = data.optJSONObject("action");
            if (action == null) {
                servicePushInfo.setPushType(object.optString("msgType"));
                if (data != null) {
                    servicePushInfo.setContent(data.optString("content"));
                    servicePushInfo.setContentEn(data.optString("contentEn"));
                    servicePushInfo.setContentJp(data.optString("contentJp"));
                }
            } else {
                servicePushInfo.setPushType(action.optString("msgType"));
                if (data != null) {
                    servicePushInfo.setContent(data.optString("actionContent"));
                    servicePushInfo.setContentEn(data.optString("actionContentEn"));
                    servicePushInfo.setContentJp(data.optString("actionContentJp"));
                }
            }

            servicePushInfo.setSubscribe(subscribeServiceInfo);
        }
        return servicePushInfo;
    }
}
