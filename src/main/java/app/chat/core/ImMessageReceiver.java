/*
 * Turns one IM server response into stored and dispatched messages. handleResponse reads the msgs
 * and tids arrays and hands them to dispatchMessages. dispatchMessages parses each JSON message,
 * drops those the filter chain matches, and sorts the rest by timestamp. It then routes each
 * message by type into an insert list, stored through MessageManager, and a post list, handed to
 * MessageListener callbacks and session updates. A chat-card update that arrives before its card
 * is parked in the static pendingCardUpdates map and applied when that card is handled.
 * Service-number messages first pass through a CustomAspect around advice, which
 * isSNRecallIntercepted builds with ReceiveRecallClosure.
 */
package app.chat.core;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.drarezo.aop.CustomAspect;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.listener.CommonNoticeListener;
import com.drarezo.im.api.listener.FollowNoticeListener;
import com.drarezo.im.api.listener.ImListener;
import com.drarezo.im.api.listener.MeetingListener;
import com.drarezo.im.api.listener.MessageListener;
import com.drarezo.im.api.listener.ServiceNOMessageListener;
import com.drarezo.im.api.manager.LogManager;
import com.drarezo.im.api.manager.MessageManager;
import com.drarezo.im.api.manager.SessionManager;
import com.drarezo.im.api.manager.SettingManager;
import com.drarezo.im.api.manager.SidManager;
import com.drarezo.im.api.manager.TidManager;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.TopicInfo;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.utils.ImTextUtils;
import com.drarezo.im.api.utils.TopicAnalysisUtil;
import com.drarezo.im.core.ImSessionCore;
import com.drarezo.im.network.ImResponse;
import com.drarezo.log.MLog;

import app.chat.im.filter.ServiceNoFilter;
import app.chat.im.filter.DuplicateFilter;
import app.chat.im.filter.MessageFilter;
import app.chat.im.filter.ExpiredFilter;
import app.chat.im.filter.ReadFilter;
import app.chat.im.filter.OtherUserChatFilter;
import app.chat.im.filter.SystemFilter;
import app.chat.im.filter.TidFilter;
import app.chat.im.filter.TopicFilter;
import app.chat.sdk.proto.TidState;
import app.chat.util.JsonUtils;
import app.chat.im.util.LogUtil;
import app.im.database.ImDatabase;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

public class ImMessageReceiver {

    /**
     * Set once under the class lock in getInstance. It is volatile so the double-checked read
     * outside the lock sees a fully built receiver.
     */
    public static volatile ImMessageReceiver instance;

    /**
     * Built by initJoinPoints in the static block, before any instance exists. Every
     * isSNRecallIntercepted call reuses it to make its join point.
     */
    public static JoinPoint.StaticPart interceptSnMsgPart;

    static {
        initJoinPoints();
    }

    /**
     * parseAndFilter tries the filters in this order and stops at the first one that matches. A
     * message dropped as a duplicate therefore never reaches the later filters.
     */
    public ImMessageReceiver() {
        filters.add(new DuplicateFilter());
        filters.add(new SystemFilter());
        filters.add(new ServiceNoFilter());
        filters.add(new ReadFilter());
        filters.add(new TidFilter());
        filters.add(new TopicFilter());
        filters.add(new OtherUserChatFilter());
        filters.add(new ExpiredFilter());
    }

    // Static part of the join point woven around isSNRecallIntercepted
    public static void initJoinPoints() {
        Factory factory = new Factory("ImReceiveMsg.java", ImMessageReceiver.class);
        interceptSnMsgPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "interceptSNMsg", "com.drarezo.im.core.ImReceiveMsg",
                        "com.drarezo.im.api.model.IMMessage", "msg", "", "boolean"), 390);
    }

    public static ImMessageReceiver getInstance() {
        if (instance == null) {
            synchronized (ImMessageReceiver.class) {
                if (instance == null) {
                    instance = new ImMessageReceiver();
                }
            }
        }

        return instance;
    }

    /**
     * Public and mutable, and getFilters returns this same list, so a filter added later applies
     * to every following parse.
     */
    public final List<MessageFilter> filters = new ArrayList<>();

    /**
     * Stores and posts a v2 chat card. If updateCardBody parked an update for this mid earlier,
     * that update's body replaces the card's before storing. The entry is then removed, so it is
     * applied only once.
     */
    private void handleChatCard( IMMessage message,
                                             ArrayList<IMMessage> insertList, ArrayList<IMMessage> postList){
        String mid = message.getMid();


        Log.e("IMtest","消息卡片的mid是："+mid);
        if(pendingCardUpdates!=null){
            if(pendingCardUpdates.get(mid)!=null){
                message.setBody(pendingCardUpdates.get(mid).getBody());
                pendingCardUpdates.remove(mid);
            }
        }

        insertList.add(message);
        postList.add(message);
    }


    /**
     * Handles one response batch: it builds the tid state, parses and filters, sorts, then routes
     * each message by type. insertList collects what to store, postList what to hand to listeners,
     * and sessions groups plain notifications by sid for ImNoticeHandler. The group-notice and
     * service-number helpers are flushed only after the loop, so they see the whole batch before
     * dispatching. isOffMsg also marks every message offline, which changes how handleSNMessage
     * and handleTopicReply treat it.
     */
    private void dispatchMessages(JsonArray messages, JsonArray tids, int sq, boolean isOffMsg) throws SQLException {
        LogUtil.get().i("Received msg");

        if (isOffMsg) LogManager.get().i("isOffMsg start ,count :" + (messages != null ? messages.size() : 0));

        TidState tidState = createTidState(sq, tids);
        ArrayList<IMMessage> postList = new ArrayList<>();
        List<IMMessage> unhandledList = new ArrayList<>();
        ArrayList<IMMessage> insertList = new ArrayList<>();
        LinkedHashMap<String, IMMessage> sessions = new LinkedHashMap<>();
        List<IMMessage> imMessages = new ArrayList<>();
        Map<String, List<String>> topicMsgsMap = new HashMap<>();
        // Mids of every message that passed the filters, given to the notice handler together with
        // the full message list.
        HashSet<String> mids = new HashSet<>();

        // 数据过滤
        parseAndFilter(messages, isOffMsg, imMessages, mids);

        // 按照时间排序
        sortByTimestamp(imMessages);

        //临时变量
        SnRecallBatch batch = new SnRecallBatch();
        GroupNoticeHandler groupNotifyHandler = new GroupNoticeHandler();
        ImNoticeHandler sessionBatcher = new ImNoticeHandler();
        MessageCollector snMessageCollector = new MessageCollector();

        //处理消息
        for (IMMessage message : imMessages) {

            message.setOffline(isOffMsg);
            MessageType type = message.getMessageType();
            MessageType.SubType subType = message.getMessageSubType();

            // Only messages with a known type, a disposable subtype and a non-empty mid are
            // routed. All others go to unhandledList and reach listeners through unhandled()
            // without being stored.
            if (type != MessageType.MESSAGE_UNKNOWN && subType.isDisposable() && !ImTextUtils.isEmpty(message.getMid())) {
                switch (message.getMessageType()) {
                    case MESSAGE_AUDIO_NOTICE: {
                        if (message.getMessageSubType().equals(MessageType.SubType.MESSAGE_SYSTEM_NOTIFICATION_AUDIO_STRONG)) {
                            ListenerHub.get().listenersFor(CommonNoticeListener.class).first().forEachListener(commonNoticeListener -> {
                              commonNoticeListener.receveNotice(message);
                            });
                        }
                    }
                    case MESSAGE_FOLLOW_NOTICE: {
                        if (message.getMessageSubType().equals(MessageType.SubType.MESSAGE_FOLLOW_MEMBER_REFRESH)) {
                            ListenerHub.get().listenersFor(FollowNoticeListener.class).first().forEachListener(followNoticeListener -> {
                                followNoticeListener.receveNotice(message);
                            });
                        }
                        break;
                    }
                    case MESSAGE_NOTIFICATION_NORMAL: {
                        if (message.getMessageSubType().equals(MessageType.SubType.UPDATE_MESSAGE_CHAT_CARD_V2)) {

                            // The update's body names the mid of the card it replaces; see
                            // updateCardBody.
                            updateCardBody(message,insertList,postList);

                        }else
                            if (message.getMessageSubType().equals(MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_SERVICE_NO_CALLBACK)) {
                                handleSNMessage(message, postList, insertList, batch, snMessageCollector);
                            } else {
                                // Other normal notifications are grouped by session here and
                                // handled together after the loop.
                                sessionBatcher.splitBySid(sessions, message);
                            }
                        break;
                    }
                    case MESSAGE_NOTIFICATION_GROUP: {
                        groupNotifyHandler.handleNotice(message, postList, insertList);
                        break;
                    }
                    case MESSAGE_SYSTEM_NOTIFICATION: {
                        // System notifications are stored hidden and not posted. Meeting start and
                        // end notices among them still reach MeetingListener, because
                        // notifyMeetingListeners scans insertList.
                        message.setVisible(0);
                        insertList.add(message);
                        break;
                    }
                    case MESSAGE_CHAT: {
                        if (subType.equals(MessageType.SubType.MESSAGE_CHAT_CARD_V2)){
                            handleChatCard(message, insertList, postList);
                        }else if (TopicAnalysisUtil.isChangeUIWithMessage(message)) {
                            handleTopicReply(message, postList, insertList, topicMsgsMap, isOffMsg);
                        } else {
                            postList.add(message);
                            insertList.add(message);
                        }
                        break;
                    }
                    case MESSAGE_OTHER: {
                        handleSNMessage(message, postList, insertList, batch, snMessageCollector);

                        break;
                    }
                }

            } else {
                unhandledList.add(message);
            }
        }

        groupNotifyHandler.dispatchPendingNotices();
        // Passes the offline service-number messages that handleSNMessage collected during the
        // loop to the batch's dispatch.
        batch.dispatch(snMessageCollector.getMessages());

        for (Map.Entry<String, List<String>> longListEntry : topicMsgsMap.entrySet()) {
            List<String> msgIds = longListEntry.getValue();
            String topic = longListEntry.getKey();
            // Reply mids gathered by handleTopicReply are synced once per topic; empty topic keys
            // and empty lists are skipped.
            if (msgIds.size() > 0 && !TextUtils.isEmpty(topic)) {
                MessageManager.get().syncWithTopicReplyReceipt(msgIds, topic);
                TopicAnalysisUtil.syncTopicReply(msgIds, topic);
            }
        }

        try {
            // A failure here is only logged, and the rest of the batch is still stored and posted.
            sessionBatcher.handleMessages(sessions.values(), imMessages, mids, postList, insertList);
        } catch (Exception e) {
            MLog.e(e);
        }

        boolean inserted = true;
        if (!insertList.isEmpty()) {
            try {
                // The whole batch is stored in one call. If it fails, inserted becomes false, yet
                // the batch is still posted to listeners below.
                MessageManager.get().createIfNotExists(insertList);
            } catch (Exception e) {
                LogManager.get().e(e);
                inserted = false;
            }
        }

        // The tids and sequence from this response are recorded even when no message survived
        // filtering.
        // They are not recorded when storing the batch failed, so the batch can be fetched again.
        if (inserted) {
            TidManager.get().add(tidState);
            TidManager.get().receipt();
        }

        if (!postList.isEmpty() || !unhandledList.isEmpty()) {
            if (!postList.isEmpty()) {
                // Each listener gets the whole list through received() and then each message
                // through receive(), before sessions are updated.
                ListenerHub.get().listenersFor(MessageListener.class).all().forEachListener(listener -> {
                    listener.received(postList);
                    for (IMMessage message : postList) {
                        listener.receive(message);
                    }
                });
                ImSessionCore.getInstance().updateSessions(postList, sessionBatcher, false).notifySessionChanged();
            }
            if (!unhandledList.isEmpty()) {

                ListenerHub.get().listenersFor(MessageListener.class).all().forEachListener(listener -> {
                    listener.unhandled(unhandledList);
                });
            }
        }
        // Without messages to post, updateSessions is not called: the notices' callbacks (a recall,
        // read receipts) are dispatched here.
        if (postList.isEmpty()) {
            sessionBatcher.dispatchCallbacks();
        }
        sessionBatcher.releaseResources();
        // Runs after storing, and also when storing failed.
        notifyMeetingListeners(insertList);
        if (isOffMsg) {
            LogManager.get().i("isOffMsg end");
        }
        LogUtil.get().d("Received msg");
    }


    /**
     * Only the first MeetingListener is called, with start or end depending on the subtype. Null
     * entries and other message types are skipped.
     */
    private void notifyMeetingListeners(List<IMMessage> incoming) {
        if (incoming == null || incoming.isEmpty()) return;
        for (IMMessage next : incoming) {
            if (next == null) continue;
            if (next.getMessageType() == MessageType.MESSAGE_SYSTEM_NOTIFICATION) {
                if (next.getMessageSubType() == MessageType.SubType.MESSAGE_SYSTEM_NOTIFICATION_VIDEO_MEETING_STARTED) {
                    ListenerHub.get().listenersFor(MeetingListener.class).first().forEachListener(meetingListener -> meetingListener.start(next));
                } else if (next.getMessageSubType() == MessageType.SubType.MESSAGE_SYSTEM_NOTIFICATION_VIDEO_MEETING_END) {
                    ListenerHub.get().listenersFor(MeetingListener.class).first().forEachListener(meetingListener -> meetingListener.end(next));
                }
            }
        }
    }


    /**
     * Wraps the response sequence together with the tids converted to strings. When tids is
     * absent, the state carries only the sequence.
     */
    private TidState createTidState(int sq, JsonArray tids) {
        final TidState state = new TidState(sq);
        if (tids != null) {
            int size = tids.size();
            List<String> list = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                list.add(JsonUtils.asString(tids.get(i)));
            }
            state.setTids(list);
        }
        return state;
    }

    /**
     * Topic reply subtypes are looked up by topic id. A reply that is not posted is hidden unless
     * the topic is known and lists its mid among its recall ids. If the lookup throws, the reply
     * is posted. Every topic reply is stored and its mid collected under its topic for syncing
     * after the loop. Messages that are not topic replies are simply posted and stored.
     */
    private void handleTopicReply(IMMessage message, ArrayList<IMMessage> postList, ArrayList<IMMessage> insertList, Map<String, List<String>> topicMsgsMap, boolean isoffmsg) {
        boolean isTopicNewMessage = message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOPIC_REPLY
                || message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOPIC_FILE_REPLY
                || message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOPIC_IMAGE_REPLY
                || message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOPIC_OLINE_REPLY;
        if (isTopicNewMessage) {
            try {
                TopicInfo info = ImDatabase.get().topicDao().queryByTopicId(TopicAnalysisUtil.messageHandleTopic(message));
                // Reads as (info exists and is not subscribed) or offline. For example, an offline
                // reply to a subscribed topic is still not posted.
                if (info != null && !info.isSubscribed() || isoffmsg) {
                    if (info == null || !info.getRecallMsgIds().contains(message.getMid())) {
                        message.setVisible(0);
                    }
                } else {
                    postList.add(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                postList.add(message);
            }
            String topic = TopicAnalysisUtil.messageHandleTopic (message);
            List<String> msgIds = topicMsgsMap.get (topic);
            // A new list is made the first time a topic is seen, or when its entry is null.
            if (!topicMsgsMap.containsKey (topic) || msgIds == null) {
                msgIds = new ArrayList<>();
            }
            msgIds.add(message.getMid());
            topicMsgsMap.put(topic, msgIds);
        } else {
            postList.add(message);
        }
        insertList.add(message);
    }


    // Runs the CustomAspect around advice; the advised body itself is customDealSNRecall
    private boolean isSNRecallIntercepted(IMMessage message) {
        // The state array order (receiver, message, join point) must match the casts in
        // ReceiveRecallClosure.run, which passes them to customDealSNRecall when the advice
        // proceeds. The result is whatever the advice returns.
        JoinPoint point = Factory.makeJP(interceptSnMsgPart, this, this, message);
        CustomAspect aspect = CustomAspect.aspectOf();
        Object[] state = {this, message, point};
        return aspect.imReceiveMsgCustomDealSNRecall(new ReceiveRecallClosure(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Parked card updates keyed by the target card's mid. The map is static, so an entry outlives
     * its batch and can be applied by handleChatCard to a card arriving in a later response.
     */
    public static HashMap<String, IMMessage> pendingCardUpdates = new HashMap<>();

    /**
     * Returns early, without storing or posting, when the message is intercepted. With a
     * ServiceNOMessageListener registered, only the first one converts the message, and the
     * converted message is stored and posted. Recall and callback subtypes skip the batch, while
     * others are also queued in it, and offline originals are collected for batch dispatch. With
     * no listener, the raw message is stored and posted only when the batch accepts it.
     */
    private void handleSNMessage(IMMessage message, ArrayList<IMMessage> postList, ArrayList<IMMessage> insertList, SnRecallBatch batch, MessageCollector snMessageCollector) {
        final List<ImListener> listenerList = ListenerHub.get().listOf(ServiceNOMessageListener.class);
        boolean interceptSNMsg = isSNRecallIntercepted(message);
        if (interceptSNMsg) return;

        if (listenerList != null && listenerList.size() > 0) {
            ServiceNOMessageListener serviceNoMessageListener = (ServiceNOMessageListener) listenerList.get(0);
            IMMessage chatMessage = serviceNoMessageListener.dealServiceNo(message);

            if (message.isOffline()) {
                MLog.e("ImSNUpdateRecall==========snUpdateRecall.handle mid："+chatMessage.getMid());
                snMessageCollector.add(message);
            }

            if (message.getMessageSubType() == MessageType.SubType.MESSAGE_SERVICE_NO_RECALL || message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_SERVICE_NO_CALLBACK) {
                insertList.add(chatMessage);
                postList.add(chatMessage);
            } else {
                batch.addMessage(chatMessage);
                insertList.add(chatMessage);
                postList.add(chatMessage);
            }

        } else if (batch.addMessage(message)) {
            insertList.add(message);
            postList.add(message);
        }
    }

    /**
     * The advised body: it returns false, meaning not intercepted, whenever the aspect proceeds to
     * it.
     */
    public static final boolean customDealSNRecall(ImMessageReceiver receiver, IMMessage message, JoinPoint point) {
        return false;
    }


    /**
     * 更新消息列表中和数据库中的消息卡片
     */
    private void updateCardBody(IMMessage message, ArrayList<IMMessage> insertList, ArrayList<IMMessage> postList) {
        // Any failure, such as a body that is not JSON, is caught and the update is dropped.
        try {
            JSONObject json = new JSONObject(message.getBody());
            String mid = json.optString("mid");
            Log.e("IMtest","收到更新消息要更新的卡片mid是："+mid);
            // An update without a target mid is ignored and never parked.
            if (TextUtils.isEmpty(mid)) {
                return;
            }
            boolean findExistMessage = false;

            //内存
            for (IMMessage next : insertList) {
                // Mids are compared ignoring case, and every matching card in the batch gets the
                // new body.
                if (next.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_CARD_V2 && mid.equalsIgnoreCase(next.getMid())) {
                    next.setBody(message.getBody());

                    Log.e("IMtest","内存里更新消息 insertList："+mid);
                    findExistMessage = true;
                }
            }
            // postList is scanned only after a match in insertList, because handleChatCard adds
            // each card to both lists together.
            if (findExistMessage) {
                for (IMMessage next : postList) {
                    if (next.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_CARD_V2 && mid.equalsIgnoreCase(next.getMid())) {
                        next.setBody(message.getBody());

                        Log.e("IMtest","内存里更新消息 postlist："+mid);
                        findExistMessage = true;
                    }
                }
            }

            //数据库
            IMMessage imMessage = MessageManager.get().queryByMid(mid);
            if (imMessage != null) {
                Log.e("IMtest","数据库里更新消息："+ mid);

                imMessage.setBody(message.getBody());
                MessageManager.get().createOrUpdateForNotify(imMessage);
                SessionManager.get().updateSessionMessage(imMessage);
                findExistMessage = true;
            }

            MLog.i("findExistMessage:" + findExistMessage);

            if (!findExistMessage) {
                //这里可能是离线消息，并且内存和离线消息中没有找到这个消息，因为这个消息可能在这两个列表的下面
                pendingCardUpdates.put(mid, message);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Builds an IMMessage from one JSON entry. Delivery state is set to sent-success and local
     * read to 0 before the sender rules below.
     */
    private IMMessage parseMessage(JsonObject jsonMessage, boolean isOffMsg) {
        int type = JsonUtils.getInt(jsonMessage, "type");
        int subType = JsonUtils.getInt(jsonMessage, "subType");
        IMMessage imMessage = new IMMessage();
        imMessage.setIsLocalRead(0);
        imMessage.setOffline(isOffMsg);
        imMessage.setBody(JsonUtils.getString(jsonMessage, "body"));
        imMessage.setFId(JsonUtils.getString(jsonMessage, "fId"));
        imMessage.setFName(JsonUtils.getString(jsonMessage, "fName"));
        imMessage.setMid(JsonUtils.getString(jsonMessage, "mid"));
        imMessage.setScene(JsonUtils.getString(jsonMessage, "scene"));
        imMessage.setSetting(JsonUtils.getString(jsonMessage, "setting"));
        imMessage.setSubType(subType);
        imMessage.setTimestamp(JsonUtils.getLong(jsonMessage, "timestamp"));
        imMessage.setTimestamp_u(JsonUtils.getLong(jsonMessage, "timestamp_u"));
        // timestamp is overwritten with getMillisTimestamp(), called after both raw timestamp
        // fields are set.
        imMessage.setTimestamp(imMessage.getMillisTimestamp());
        imMessage.setToId(JsonUtils.getString(jsonMessage, "toId"));
        imMessage.setType(type);
        imMessage.setPush(JsonUtils.getString(jsonMessage, "push"));
        imMessage.setReadIds(JsonUtils.getString(jsonMessage, "readIds"));
        imMessage.setReadAppkeys(JsonUtils.getString(jsonMessage, "readAppkeys"));
        imMessage.setAtIds(JsonUtils.getString(jsonMessage, "atIds"));
        imMessage.setAtAppkeys(JsonUtils.getString(jsonMessage, "atAppkeys"));
        imMessage.setMsgDeliveryState(IMMessage.DeliveryState.MSG_SEND_SUCCESS.getState());
        imMessage.setSId(JsonUtils.getString(jsonMessage, "sId"));
        String fApp = JsonUtils.getString(jsonMessage, "fApp");
        String app_key = JsonUtils.getString(jsonMessage, "app_key");
        // The raw sId set above is replaced by the one createUniqueSid builds from sId, fApp and
        // app_key. parseAndFilter drops the message if this comes back empty.
        String sId = SidManager.get().createUniqueSid(JsonUtils.getString(jsonMessage, "sId"), fApp, app_key);
        imMessage.setSId(sId);
        imMessage.setfApp(fApp);
        imMessage.setApp_key(app_key);
        imMessage.setRemoteExt(JsonUtils.getString(jsonMessage, "remoteExt"));

        // Own messages count as read locally. The exceptions are the member-removed,
        // group-dismissed and member-added notices, which stay unread.
        if (imMessage.isSender()) {
            switch (imMessage.getMessageSubType()) {
                case MESSAGE_NOTIFICATION_GROUP_MEMBER_REMOVED:
                case MESSAGE_NOTIFICATION_GROUP_DISMISSED:
                case MESSAGE_NOTIFICATION_GROUP_MEMBER_ADDED:
                    imMessage.setIsLocalRead(0);
                    break;
                default:
                    imMessage.setIsLocalRead(1);
                    break;
            }
        } else {
            switch (imMessage.getMessageSubType()) {
                case MESSAGE_CHAT_AUDIO:
                    imMessage.setLocalExtValue("extra_audio_played", "0");// 表示接受的语音未播放
                    break;
            }
        }
        if (imMessage.getAtIds() != null) {
            // isAtMe is set when the current username occurs anywhere in the atIds string.
            if (imMessage.getAtIds().contains(MIMClient.getUsername())) {
                imMessage.setIsAtMe(1);
            }
        }
        return imMessage;
    }


    /**
     * Fills imMessages and mids in response order; a null array yields no messages.
     */
    private void parseAndFilter(JsonArray messages, boolean isOffMsg, List<IMMessage> imMessages, Set<String> mids) {
        int size = messages == null ? 0 : messages.size();
        for (int i = 0; i < size; i++) {
            IMMessage imMessage = parseMessage(messages.get(i).getAsJsonObject(), isOffMsg);

            if (TextUtils.isEmpty(imMessage.getSId())) continue;

            boolean matched = false;

            for (MessageFilter filter : getFilters()) {
                matched = filter.isFiltered(imMessage);
                if (matched) {
                    LogManager.get().i("message(mid:%s,type:%d,subType:%d) has been filtered", imMessage.getMid(), imMessage.getType(), imMessage.getSubType());
                    break;
                }
            }
            if (matched) continue;

            imMessages.add(imMessage);

            mids.add(imMessage.getMid());
        }
    }


    /**
     * 按照收到消息的时间进行排序
     *
     * @param imMessages 需要被排序的消息
     */
    private void sortByTimestamp(List<IMMessage> imMessages) {
        // Sorts ascending by timestamp. Collections.sort is stable, so messages with equal
        // timestamps keep their response order.
        if (imMessages == null || imMessages.isEmpty()) return;

        Collections.sort(imMessages, (o1, o2) -> {
            if (o1.getTimestamp() - o2.getTimestamp() > 0) {
                return 1;
            }
            if (o1.getTimestamp() - o2.getTimestamp() < 0) {
                return -1;
            }
            return 0;
        });

    }

    public List<MessageFilter> getFilters() {
        return filters;
    }

    /**
     * 处理接收到的消息
     *
     * @param response 返回结果
     */
    public void handleResponse(ImResponse response) throws SQLException {
        // Returns before anything, including tids, is recorded when the response has no data.
        final JsonObject data = response.getData();
        boolean isOffMsg = ImTextUtils.equals(response.getCid(), "offMsg");
        // Topic reply responses are passed to dispatchMessages as offline too.
        boolean isTopicMsg = ImTextUtils.equals(response.getCid(), "topicReplyMsg");
        if (data == null) {
            return;
        }
        JsonArray messages = JsonUtils.getJsonArray(data, "msgs");
        // An offline response without a msgs array ends offline sync. The cache flag is set before
        // dispatch, and every MessageListener gets syncOffMsgDone after it.
        if (isOffMsg && (messages == null)) {
            SettingManager.get().setHasSyncCache(true);
        }

        dispatchMessages(messages, JsonUtils.getJsonArray(data, "tids"), response.getSq(), isOffMsg | isTopicMsg);
        if (isOffMsg && (messages == null)) {

            ListenerHub.get().listenersFor(MessageListener.class).all().forEachListener(listener -> {
                listener.syncOffMsgDone();
            });
        }
    }
}
