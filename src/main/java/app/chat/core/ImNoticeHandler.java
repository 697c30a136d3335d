/*
 * Applies a batch of notice messages to the local store and to the caller's in-memory message
 * list, and defers listener events until later. handleMessages is the entry point: it runs
 * handleNotice on each message, wrapping the whole batch in one database transaction when there
 * are more than 512. handleNotice switches on the notice subtype. It writes through the message,
 * session, recall and topic stores, patches matching entries in imMessageSessions, and appends
 * messages the caller should handle next to sessionNotices or sessionMsgNotices. Instead of
 * notifying listeners directly, handleNotice queues work in pendingCallbacks and collects read
 * state in the shared sets, so dispatchCallbacks must be called afterwards to deliver it.
 * splitBySid is a separate helper that keys incoming messages before they are handled.
 */
package app.chat.core;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.DatabaseConnection;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.listener.MessageListener;
import com.drarezo.im.api.listener.SessionListener;
import com.drarezo.im.api.manager.AndroidManager;
import com.drarezo.im.api.manager.IMTime;
import com.drarezo.im.api.manager.LogManager;
import com.drarezo.im.api.manager.MessageManager;
import com.drarezo.im.api.manager.SessionManager;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.TopicInfo;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.utils.ImTextUtils;
import com.drarezo.im.api.utils.TopicAnalysisUtil;
import com.drarezo.im.core.ImSessionCore;
import com.drarezo.im.utils.IMTransactionSingleThread;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.im.database.ImDatabase;
import app.im.util.ArrayUtils2;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The four public collections gather results across handleNotice calls until dispatchCallbacks
 * reads them; the only code here that empties them is the failure path of processInTransaction.
 */
@NBSInstrumented
public class ImNoticeHandler {

    public final List<ResultCallback> pendingCallbacks = new ArrayList<>();
    /**
     * Keyed by the read notice's own session id and holding the stored message it marked read, so
     * a later receipt with the same sid overwrites the earlier entry; returned as the live map by
     * getMessagesBySid.
     */
    public final Map<String, IMMessage> messagesBySid = new HashMap<>();
    /**
     * Session ids reported as read on another device; dispatchCallbacks passes them to mineRead
     * together with mineReadMids.
     */
    public final Set<String> mineReadSids = new HashSet<>();
    /**
     * Message ids read on another device, taken from the mids form of that notice and limited to
     * messages actually found in the store.
     */
    public final Set<String> mineReadMids = new HashSet<>();

    /**
     * Runs handleNotice over every message on one thread connection with auto-commit off and
     * commits once at the end. On any exception it rolls back, empties all four shared collections
     * so no queued callback or read state from the aborted batch is dispatched, and rethrows. Most
     * subtype branches catch and log their own exceptions, so only errors that escape handleNotice
     * abort the batch.
     */
    @IMTransactionSingleThread
    private void processInTransaction(
            Collection<IMMessage> messages,
            List<IMMessage> imMessageSessions,
            Set<String> mids,
            List<IMMessage> sessionNotices,
            List<IMMessage> sessionMsgNotices
    ) throws SQLException {
        Dao<IMMessage, Integer> messageDao = ImDatabase.get().getMessageDao();
        DatabaseConnection conn = messageDao.startThreadConnection();
        // Set only after auto-commit has been switched off; it gates both the rollback and ending
        // the thread connection, so an empty collection skips both.
        boolean finished = false;
        try {
            if (!messages.isEmpty()) {
                LogManager.get().i("Im notice createOrUpdate transaction");
                messageDao.setAutoCommit(conn, false);
                finished = true;
                for (IMMessage m : messages) {
                    handleNotice(m, imMessageSessions, mids, sessionNotices, sessionMsgNotices);
                }
                messageDao.commit(conn);
            }
        } catch (Exception e) {
            LogManager.get().e("Im notice createOrUpdate error:" + e.getMessage());
            if (finished) {
                try {
                    messageDao.rollBack(conn);
                } catch (SQLException e1) {
                    LogManager.get().e("ImNormalNotice handle rollback error:" + e1.getMessage());
                }
            }
            // Nothing queued for the rolled-back writes is dispatched.
            pendingCallbacks.clear();
            messagesBySid.clear();
            mineReadSids.clear();
            mineReadMids.clear();
            // Non-SQL exceptions are wrapped so callers only have to handle SQLException.
            throw e instanceof SQLException ? (SQLException) e : new SQLException(e);
        } finally {
            if (finished) {
                messageDao.endThreadConnection(conn);
            }
        }
    }

    //处理每一条notice
    private void handleNotice(IMMessage message, List<IMMessage> imMessageSessions, Set<String> mids, List<IMMessage> sessionNotices, List<IMMessage> sessionMsgNotices) {
        MessageType.SubType subType = message.getMessageSubType();
        message.serial();
        // Each case handles one notice kind; subtypes not listed reach default and are ignored.
        switch (subType) {
            // The body element here is a set of message ids that user fid has read.
            case MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_READ://对方消息已读
                String fid = message.getFId();
                Set<String> payLoad = (Set<String>) message.getBodyElement();
                LogManager.get().i("@read notice mid:" + message.getMid());
                if (payLoad != null && !payLoad.isEmpty()) {
                    // For offline receipts, ids also present in the caller's mids set are removed
                    // from the payload and applied to the in-memory list instead of being queried.
                    // For example, payload {a,b} with mids {a} leaves payload {b} and temp {a}.
                    if (message.isOffline()) {
                        Set<String> temp = new HashSet<>();
                        for (Iterator<String> it = payLoad.iterator(); it.hasNext(); ) {
                            String mid = it.next();
                            if (mids.contains(mid)) {
                                it.remove();
                                temp.add(mid);
                            }
                        }
                        //更新同一个msg_read的消息
                        if (imMessageSessions != null && imMessageSessions.size() > 1) {
                            for (IMMessage m : imMessageSessions) {
                                if (temp.contains(m.getMid())) {
                                    m.addReadIds(fid, message.getfApp());
                                    m.setIsAtMe(0);
                                    m.setIsLocalRead(1);
                                }
                            }
                        }
                    }

                    // Only ids left after the offline split are looked up; if every id was
                    // removed, messageList stays null and nothing below is stored or dispatched.
                    List<IMMessage> messageList = payLoad.isEmpty() ? null : MessageManager.get().queryByMid(payLoad.toArray(new String[0]));
                    // An online receipt whose messages are not stored yet is cached in
                    // MessageAckHandler.cacheMap under mid + "_id" for reader ids and mid + "_key"
                    // for fApp values, merged into any sets already cached for that mid.
                    if (!message.isOffline() && (messageList == null || messageList.isEmpty())) {
                        LogManager.get().i("@read notice not target:" + message.getMid());
                        for (String mid : payLoad) {
                            Set<String> cachedIds = MessageAckHandler.cacheMap.get(mid + "_id");
                            Set<String> cachedFApps = MessageAckHandler.cacheMap.get(mid + "_key");
                            if (cachedIds == null) {
                                cachedIds = new HashSet<>();
                            }
                            if (cachedFApps == null) {
                                cachedFApps = new HashSet<>();
                            }
                            cachedIds.add(fid);
                            cachedFApps.add(message.getfApp());
                            MessageAckHandler.cacheMap.put(mid + "_id", cachedIds);
                            MessageAckHandler.cacheMap.put(mid + "_key", cachedFApps);
                        }
                    }

                    //消息已读处理
                    if (messageList != null) {
                        for (int i = 0; i < messageList.size(); i++) {
                            IMMessage messageReaded = messageList.get(i);
                            // A stored message is rewritten if the reader was newly added, if its
                            // isAtMe is still 1, or if it is still locally unread; otherwise it is
                            // left as is and no callback is queued for it.
                            boolean updated = false;
                            if (messageReaded.addReadIds(fid, message.getfApp())) {
                                updated = true;
                            } else if (messageReaded.getIsAtMe() == 1) {
                                updated = true;
                            } else if (messageReaded.getIsLocalRead() == 0) {//当消息为未读状态，即使已经在已读列表里，也需要更新状态
                                updated = true;
                            }
                            if (updated) {
                                messageReaded.setIsAtMe(0);
                                messageReaded.setIsLocalRead(1);
                                // A failed save is only logged; the message is still recorded in
                                // messagesBySid and, for online receipts, its callback is still
                                // queued.
                                try {
                                    MessageManager.get().createOrUpdate(messageReaded);
                                } catch (SQLException e) {
                                    LogManager.get().e("Msg createOrUpdate error:" + e.getMessage());
                                }
                                messagesBySid.put(message.getSId(), messageReaded);
                                //离线消息不需要回调
                                if (!message.isOffline()) {
                                    // The index is copied to an effectively final local so the
                                    // lambda can read the same list element later, when
                                    // dispatchCallbacks runs it.
                                    int finalI = i;
                                    pendingCallbacks.add(() -> ListenerHub.get().listenersOf(MessageListener.class).snapshot().dispatch(listener -> listener.readStatusChange(messageList.get(finalI))));
                                }
                            }
                        }
                    }
                }
                break;
            // Read on another device. A non-empty sids array marks whole sessions read; otherwise
            // a mids array marks single messages. Any exception in this case is logged and the
            // notice skipped.
            case MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_MINE_READ: //上行并发送消息已读done（3-3）数据处理
                try {
                    JsonElement payload = (JsonElement) message.getBodyElement();
                    if (payload != null && payload.isJsonObject()) { //防止body为空
                        JsonArray sidss = payload.getAsJsonObject().getAsJsonArray("sids");
                        if (sidss != null && sidss.size() > 0) {
                            String json = sidss.toString();
                            String[] sids = IMMessage.getGson().fromJson(sidss, String[].class);
                            // Both the message and the session stores are updated by sid, the
                            // session store also receiving the notice time.
                            MessageManager.get().hasReadBySids(sids);
                            SessionManager.get().hasReadBySids(sids, message.getMillisTimestamp());
                            LogManager.get().i("其他端已读sids: " + Arrays.toString(sids));
                            mineReadSids.addAll(Arrays.asList(sids));
                            //同步多设备的已读状态
                            if (message.isOffline() && imMessageSessions != null && imMessageSessions.size() > 1) {
                                for (IMMessage im : imMessageSessions) {
                                    // This is an exact element match against the sids array.
                                    if (Arrays.asList(sids).contains(im.getSId())) {
                                        im.setIsLocalRead(1);
                                    }
                                    if (im == message){ //同步到这条消息就不用继续同步了
                                        break;
                                    }
                                }
                            }
                        } else {
                            JsonArray midArray = payload.getAsJsonObject().getAsJsonArray("mids");
                            if (midArray != null && midArray.size() > 0) {
                                String[] strings = new Gson().fromJson(midArray, String[].class);
                                List<IMMessage> messages = MessageManager.get().queryByMid(strings);
                                LogManager.get().i("其他端已读mids: " + Arrays.toString(strings) + " || messages.len() = " + (messages != null ? messages.size() : 0) + "|| mids.len()=" + strings.length);
                                Set<String> sids_set = new HashSet<>();
                                // A null query result gives len 0, so only an empty sid array
                                // reaches updateUnreadBySids.
                                int len = (messages != null ? messages.size() : 0);
                                for (int j = 0; j < len; j++) {
                                    IMMessage im = messages.get(j);
                                    im.setIsLocalRead(1);
                                    // Each found message is saved on its own, and its mid and sid
                                    // are recorded for the later mineRead call.
                                    MessageManager.get().createOrUpdate(im);
                                    sids_set.add(im.getSId());
                                    mineReadMids.add(im.getMid());
                                    mineReadSids.add(im.getSId());
                                }
                                SessionManager.get().updateUnreadBySids(sids_set.toArray(new String[]{}));
                                //同步多设备的已读状态
                                if (imMessageSessions != null && imMessageSessions.size() > 1) {
                                    for (IMMessage im : imMessageSessions) {
                                        if (ArrayUtils2.contains(strings, im.getMid())) {
                                            im.setIsLocalRead(1);
                                        }
                                        if (im == message){ //同步到这条消息就不用继续同步了
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    LogManager.get().e("handle MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_MINE_READ error:" + e.getMessage());
                }
                break;
            case MESSAGE_NOTIFICATION_NORMAL_ADD_TODO://add to do
                try {
                    List<IMMessage> todoList = IMMessage.getGson().fromJson(
                            message.getBody(),
                            new TypeToken<List<IMMessage>>() {
                            }.getType()
                    );
                    if (todoList == null || todoList.size() <= 0) {
                        break;
                    }
                    Set<String> mids2Request = new HashSet<>();
                    // result starts with the parsed copies keyed by mid, so a mid found neither in
                    // memory nor in the store is still saved from the parsed body. For example,
                    // ids {a,b,c} with a in memory and only b stored saves b's stored copy and c's
                    // parsed copy.
                    Map<String, IMMessage> result = new HashMap<>();
                    for (IMMessage todoMsg : todoList) {
                        mids2Request.add(todoMsg.getMid());
                        result.put(todoMsg.getMid(), todoMsg);
                    }
                    //更新多端的to do 消息
                    if (message.isOffline() && imMessageSessions != null && imMessageSessions.size() > 1) {
                        for (IMMessage im : imMessageSessions) {
                            if (mids2Request.remove(im.getMid())) {
                                result.remove(im.getMid());
                                // ORs 0x10 into the existing flags, e.g. 0x03 becomes 0x13, and
                                // records the current time under extra_add_todo_timestamp.
                                im.setFlags(im.getFlags() | 0x10);
                                im.setLocalExtValue("extra_add_todo_timestamp", String.valueOf(IMTime.currentTimeMillis()));
                            }
                            if (im == message){//同步到这条消息就不用继续同步了
                                break;
                            }
                        }
                    }
                    // Only mids not already applied in memory are queried.
                    List<IMMessage> messages = MessageManager.get().queryByMid(mids2Request.toArray(new String[0]));
                    if (messages != null) {
                        for (IMMessage im : messages) {
                            result.put(im.getMid(), im);
                        }
                    }
                    //批量更新ToDO 列表
                    for (IMMessage im : result.values()) {
                        im.setFlags(im.getFlags() | 0x10);
                        im.setLocalExtValue("extra_add_todo_timestamp", String.valueOf(IMTime.currentTimeMillis()));
                    }
                    List<IMMessage> ls = new ArrayList<>(result.values());
                    // One batch save; the queued listener call later receives the notice together
                    // with this same list.
                    MessageManager.get().createOrUpdate(ls);
                    pendingCallbacks.add(() -> ListenerHub.get().listenersOf(MessageListener.class).snapshot().dispatch(listener -> listener.onReceiveTodoMsgNotice(message, ls)));
                } catch (Exception e) {
                    LogManager.get().e("handle MESSAGE_NOTIFICATION_NORMAL_ADD_TODO error:" + e.getMessage());
                }
                break;
            // The body is a JSON set of mids whose 0x10 flag is cleared. Ids matched in memory
            // during the offline sync are removed from the set, so only the remaining ones are
            // queried and saved.
            case MESSAGE_NOTIFICATION_NORMAL_REMOVE_TODO://取消ToDo消息
                try {
                    HashSet<String> todoList = IMMessage.getGson().fromJson(message.getBody(),
                            new TypeToken<HashSet<String>>() {
                            }.getType());
                    //更新多端的to do 消息
                    if (message.isOffline() && imMessageSessions != null && imMessageSessions.size() > 1) {
                        for (IMMessage im : imMessageSessions) {
                            //剔除掉
                            if (todoList.remove(im.getMid())) {
                                // Clearing with & ~0x10 keeps the other bits, e.g. 0x13 becomes
                                // 0x03.
                                im.setFlags(im.getFlags() & ~0x10);
                            }
                            if (im == message){//同步到这条消息就不用继续同步了
                                break;
                            }
                        }
                    }
                    // If every id was applied in memory, nothing is queried, saved or dispatched.
                    if (todoList == null || todoList.size() <= 0) {
                        break;
                    }
                    List<IMMessage> todoMsgList = MessageManager.get().queryByMid(todoList.toArray(new String[0]));
                    if (todoMsgList != null && todoMsgList.size() > 0) {
                        for (IMMessage im : todoMsgList) {
                            im.setFlags(im.getFlags() & ~0x10);
                        }
                        MessageManager.get().createOrUpdate(todoMsgList);
                        // The callback is queued only when at least one stored message matched.
                        pendingCallbacks.add(() -> ListenerHub.get().listenersOf(MessageListener.class).snapshot().dispatch(listener -> listener.onReceiveTodoMsgNotice(message, todoMsgList)));
                    }
                } catch (Exception e) {
                    LogManager.get().e("handle MESSAGE_NOTIFICATION_NORMAL_REMOVE_TODO error:" + e.getMessage());
                }
                break;
            // Three recall variants share one path. All three mark the target read, set delivery
            // state 3, copy the notice's fId and fName onto the target and add the current user to
            // its readers. CANCEL2 also stores the recalling user in local ext and sets flag 128
            // when the body has "files"; CANCEL3 replaces the name with the im_manager string and
            // sets flag 32.
            case MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL2: //某人撤回了一条消息
            case MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL3://应用撤回/删除了一条消息
            case MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL: //某人消息回撤
                // This case has no try block around its parsing. A body without a "mids" array
                // ends the case here.
                JsonElement payload = (JsonElement) message.getBodyElement();
                LogManager.get().i("recall notice mid:" + message.getMid());
                if (payload == null || !payload.isJsonObject())
                    break;
                JsonObject bodyObject = payload.getAsJsonObject();
                List<String> recallMids = new Gson().fromJson(bodyObject.getAsJsonArray("mids"), new com.google.gson.reflect.TypeToken<List<String>>() {
                }.getType());
                if (recallMids == null || recallMids.isEmpty()) {
                    break;
                }

                //同步多设备的已读状态
                if (message.isOffline() && imMessageSessions != null && imMessageSessions.size() > 1) {
                    for (IMMessage im : imMessageSessions) {
                        if (im != null && recallMids.contains(im.getMid())) {
                            im.setIsAtMe(0);//已读
                            im.setIsLocalRead(1);//已读
                            im.setFId(message.getFId());
                            im.setFName(message.getFName());
                            im.addReadIds(MIMClient.getUsername(), null);
                            im.setMsgDeliveryState(3);
                            if (subType == MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL2) {
                                im.setLocalExtValue("extra_manager_recall_uid", message.getFId(), "extra_manager_recall_name", message.getFName());
                                if (bodyObject.has("files"))
                                    im.addFlags(128);
                            } else if (subType == MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL3) {
                                im.setFName(AndroidManager.get().string("im_manager"));
                                im.addFlags(32);
                            }
                        }
                    }
                }

                // The notice itself is marked read before the stored targets are processed.
                message.setIsLocalRead(1);
                try {
                    List<IMMessage> changed = new ArrayList<>(recallMids.size());
                    for (String mid : recallMids) {
                        if (!ImTextUtils.isEmpty(mid)) {
                            // Every non-empty mid is recorded in the recall repository with the
                            // notice time, even if no stored message has that mid; only messages
                            // that are found are updated and added to changed.
                            ImDatabase.get().getRecallRepository().markRecalled(mid, message.getMillisTimestamp());
                            IMMessage im = MessageManager.get().queryByMid(mid);
                            if (im != null) {
                                im.setIsAtMe(0);//已读
                                im.setIsLocalRead(1);//已读
                                im.setFId(message.getFId());
                                im.setFName(message.getFName());
                                im.addReadIds(MIMClient.getUsername(), MIMClient.getAppKey());
                                im.setMsgDeliveryState(3);
                                if (subType == MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL2) {
                                    im.setLocalExtValue("extra_manager_recall_uid", message.getFId(), "extra_manager_recall_name", message.getFName());
                                    if (bodyObject.has("files"))
                                        im.addFlags(128);
                                } else if (subType == MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL3) {
                                    im.setFName(AndroidManager.get().string("im_manager"));
                                    im.addFlags(32);
                                }

                                im.update();
                                changed.add(im);
                            }
                        }
                    }
                    // A CANCEL2 notice that carries files is also stored itself, as read only when
                    // this side is the sender, and passed on in sessionNotices.
                    if (message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL2) {
                        if (bodyObject.has("files")) {
                            message.setIsLocalRead(message.isSender() ? 1 : 0);
                            MessageManager.get().createOrUpdate(message);
                            sessionNotices.add(message);
                        }
                    }
                    // The recall callback is queued even when changed is empty.
                    pendingCallbacks.add(() -> ListenerHub.get().listenersOf(MessageListener.class).snapshot().dispatch(listener -> listener.recall(changed)));
                } catch (Exception e) {
                    LogManager.get().e("handle MSG_CANCEL error:" + e.getMessage());
                }
                break;

            // File tip notices are passed unchanged to both sessionMsgNotices and sessionNotices.
            case MESSAGE_NOTIFICATION_NORMAL_P2P_FILE_TIP://文件打标通知也入库
                sessionMsgNotices.add(message);
                sessionNotices.add(message);
                break;
            case MESSAGE_NOTIFICATION_NORMAL_P2P_NON_TRACE:
                // Made invisible and passed only to sessionMsgNotices.
                message.setVisible(0);
                sessionMsgNotices.add(message);
                break;
            case MESSAGE_NOTIFICATION_NORMAL_P2P_RED_PACKET_TIP:
                try {
                    // The body's "sid" replaces the notice's session id before it is passed on as
                    // read. A body without "sid" throws, which is logged, and the notice is then
                    // passed on to neither list.
                    JsonElement payload_redPacket = new JsonParser().parse(message.getBody());
                    if (payload_redPacket != null && payload_redPacket.isJsonObject()) { //防止body为空
                        JsonObject redBody = payload_redPacket.getAsJsonObject();
                        message.setSId(redBody.get("sid").getAsString());
                        message.setIsLocalRead(1);
                        sessionMsgNotices.add(message);
                        sessionNotices.add(message);
                    }
                } catch (Exception e) {
                    LogManager.get().e("handle MESSAGE_NOTIFICATION_NORMAL_P2P_RED_PACKET_TIP error:" + e.getMessage());
                }
                break;
            case MESSAGE_NOTIFICATION_NORMAL_DEL_SESSION:
                // Ignored unless the client builder enables isDelSessionSync. Otherwise the body's
                // "sId" array only becomes a queued delSessionFromServer call; nothing is deleted
                // locally here.
                if (!MIMClient.getBuilder().isDelSessionSync) {
                    break;
                }
                try {
                    JsonElement payload_delSession = new JsonParser().parse(message.getBody());
                    if (payload_delSession != null && payload_delSession.isJsonObject()) { //防止body为空
                        JsonArray bodyObject_delSession = new JsonParser().parse(message.getBody()).getAsJsonObject().get("sId").getAsJsonArray();
                        List<String> sIdToDel = new ArrayList<>();//需要删除sid的集合
                        for (JsonElement jsonElement : bodyObject_delSession) {
                            sIdToDel.add(jsonElement.getAsString());
                        }
                        pendingCallbacks.add(() -> ListenerHub.get().listenersOf(SessionListener.class).snapshot().dispatch(listener -> listener.delSessionFromServer(sIdToDel.toArray(new String[0]))));
                    }
                } catch (Exception e) {
                    LogManager.get().e("handle MESSAGE_NOTIFICATION_NORMAL_DEL_SESSION error:" + e.getMessage());
                }
                break;
            case MESSAGE_NOTIFICATION_NORMAL_TOPIC_SUBSCRIBE:
            case MESSAGE_NOTIFICATION_NORMAL_TOPIC_SUBSCRIBE_CANCEL: {
                try {
                    // messageHandleTopic returns the topic's session id. When it is non-empty, the
                    // stored topic is marked subscribed for SUBSCRIBE and unsubscribed for the
                    // cancel subtype. Errors are only printed, and the notice is added to
                    // sessionNotices in either case.
                    String topicsid = TopicAnalysisUtil.messageHandleTopic(message);
                    if (!TextUtils.isEmpty(topicsid)) {
                        TopicInfo topicInfo = ImDatabase.get().getTopicDao().getTopicById(topicsid);
                        topicInfo.setSubscribed(message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_TOPIC_SUBSCRIBE);
                        ImDatabase.get().getTopicDao().updateTopic(topicInfo);
                    }
                } catch(Exception e){
                    e.printStackTrace();
                }
                sessionNotices.add(message);
            }
            break;
            case MESSAGE_NOTIFICATION_NORMAL_DEL_TOPIC_REPLY:{
                // The notice goes to sessionNotices once messageHandleTopic has handled it.
                TopicAnalysisUtil.messageHandleTopic(message);
                sessionNotices.add(message);
            }
            break;
            default:
                break;
        }
    }

    /**
     * 同一条消息存在多条同步，需要根据sid进行拆分
     */
    public void splitBySid(Map<String, IMMessage> messages, IMMessage message) {
        // Keys a message into messages for later handling, so a message with an existing key
        // replaces the earlier one. Other subtypes, and any parse error, fall back to the mid as
        // key.
        if (message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_MINE_READ) {
            try {
                JsonObject body = ((JsonElement) message.getBodyElement()).getAsJsonObject();
                JsonArray sidArray = body.getAsJsonArray("sids");
                // An offline notice with several sids is cloned once per sid, and each clone's
                // body is rewritten to hold only that sid. For example, {"sids":["s1","s2"]}
                // yields clones with bodies {"sids":["s1"]} and {"sids":["s2"]}, each keyed by its
                // full rewritten body string. Online ones are kept whole under their mid.
                if (sidArray.size() > 1) {
                    boolean isOffline = message.isOffline();
                    if (isOffline) {
                        for (JsonElement jsonElement : sidArray) {
                            IMMessage clone = message.deepClone();
                            final JsonObject jsonObject = body.deepCopy();

                            final JsonArray sids = new JsonArray();
                            sids.add(jsonElement);
                            jsonObject.add("sids", sids);

                            final String sid = jsonObject.toString();
                            clone.setBody(sid);

                            LogManager.get().i("receive offline 3-3 with multi sid mid:%s,sid:%s", message.getMid(), sid);
                            messages.put(sid, clone);
                        }
                    } else {
                        LogManager.get().i("receive 3-3 with multi sid mid:%s,sids:%s", message.getMid(), sidArray.toString());
                        messages.put(message.getMid(), message);
                    }
                } else if (sidArray.size() > 0) {
                    String sid = sidArray.get(0).getAsString();
                    LogManager.get().i("receive 3-3 mid:%s,sid:%s", message.getMid(), sid);
                    messages.put(sid, message);
                }
            } catch (Exception e) {
                LogManager.get().e(e);
                messages.put(message.getMid(), message);
            }
        } else {
            messages.put(message.getMid(), message);
        }
    }

    /**
     * 执行回调
     */
    public void dispatchCallbacks() {

        //更新离线未读消息
        int updated = ImSessionCore.getInstance().updateUnreadForMessages(this);
        // A positive count of updated unread values triggers one session-changed notification
        // before any message listener runs.
        if (updated > 0) {
            ImSessionCore.getInstance().notifySessionChanged();
        }

        //多设备登录回调
        if (!mineReadSids.isEmpty() || !mineReadMids.isEmpty()) {
            // mineRead fires once with all sids and mids gathered over the handled notices, before
            // the queued callbacks.
            LogManager.get().i("execute mineReadSidSet");
            String[] sids = mineReadSids.toArray(new String[]{});
            String[] mids = mineReadMids.toArray(new String[]{});
            ListenerHub.get().listenersOf(MessageListener.class).snapshot().dispatch(listener -> listener.mineRead(mids, sids));
        }

        //执行剩余缓存的回调
        if (!pendingCallbacks.isEmpty()) {
            LogManager.get().i("execute ImNotice callbacks");
            // Callbacks run in the order handleNotice queued them; this method does not empty the
            // list or the sets.
            for (ResultCallback pendingCallback : pendingCallbacks) {
                pendingCallback.onResult();
            }
        }
    }

    public Map<String, IMMessage> getMessagesBySid() {
        return messagesBySid;
    }

    // ========== 处理消息通知 ==========

    /**
     * 处理收到的消息（入口方法）
     */
    public void handleMessages(
            Collection<IMMessage> messages,
            List<IMMessage> imMessageSessions,
            Set<String> mids, List<IMMessage> sessionNotices,
            List<IMMessage> sessionMsgNotices) throws SQLException {
        // Null or empty input does nothing. Batches over 512 go through one transaction: 600
        // notices are committed or rolled back together, while 512 or fewer are handled one by
        // one, with no rollback and no clearing of queued state if one fails.
        if (messages != null && !messages.isEmpty()) {
            if (messages.size() > 512) {
                processInTransaction(messages, imMessageSessions, mids, sessionNotices, sessionMsgNotices);
            } else {
                for (IMMessage m : messages) {
                    handleNotice(m, imMessageSessions, mids, sessionNotices, sessionMsgNotices);
                }
            }
        }
    }

    // ========== 回调接口 ==========

    public interface ResultCallback {
        /**
         * A deferred action with no arguments and no result, run by dispatchCallbacks.
         */
        void onResult();
    }

    public void releaseResources() {
    }

    private void releaseListeners() {
    }
}
