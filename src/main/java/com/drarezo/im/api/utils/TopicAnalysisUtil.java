/*
 * Classifies topic notification messages by subtype and pulls the topic id out of their bodies,
 * recording it on the message as a topicId local ext value. Body shapes differ by subtype. Topic
 * messages and text replies carry rich-text elements, either an array or a single object. File,
 * image and online replies carry a file body. Deleted replies carry an object with mids and
 * topicId, and those mids are removed from the stored topic's recall list. Recall lists can also
 * be changed directly through the topic DAO, and topicDeleteMap collects, per session id, the
 * topic ids seen by deleteTopicLocal.
 */
package com.drarezo.im.api.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.drarezo.im.api.manager.LogManager;
import com.drarezo.im.api.model.ElementRichText;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.TopicInfo;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.model.IMElementFile;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.im.database.ImDatabase;
import app.db.team.TopicDao;

import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

@NBSInstrumented
public class TopicAnalysisUtil {

    public static Map<String, List<TopicInfo>> topicMap = new HashMap<>();


    public static Map<String, List<String>> topicDeleteMap = new HashMap<>();


    /**
     * True for every topic subtype handled here, including subscribe, cancel and topic message
     * events; a superset of isReplyTopicWithMessage.
     */
    public static boolean isChatTopicWithMessage(IMMessage message) {
        return message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOPIC_REPLY
                || message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOPIC_FILE_REPLY
                || message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOPIC_IMAGE_REPLY
                || message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOPIC_OLINE_REPLY
                || message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_DEL_TOPIC_REPLY
                || message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_TOPIC_SUBSCRIBE
                || message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_TOPIC_SUBSCRIBE_CANCEL
                || message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_TOPIC_MSG_CANCEL
                || message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOPIC_MESSAGE;
    }

    /**
     * True only for the four reply subtypes: text, file, image and online.
     */
    public static boolean isReplyTopicWithMessage(IMMessage message) {
        return message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOPIC_REPLY
                || message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOPIC_FILE_REPLY
                || message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOPIC_IMAGE_REPLY
                || message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOPIC_OLINE_REPLY;
    }

    /**
     * The reply subtypes plus reply deletion and subscribe or unsubscribe; unlike
     * isChatTopicWithMessage, it excludes message cancel and topic message.
     */
    public static boolean isChangeUIWithMessage(IMMessage message) {
        return message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOPIC_REPLY
                || message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOPIC_FILE_REPLY
                || message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOPIC_IMAGE_REPLY
                || message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOPIC_OLINE_REPLY
                || message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_DEL_TOPIC_REPLY
                || message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_TOPIC_SUBSCRIBE
                || message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_TOPIC_SUBSCRIBE_CANCEL;
    }

    /**
     * Adds the message ids to the topic's stored recall list. SQL errors are printed and
     * swallowed.
     */
    public static void syncTopicReply(List<String> ids, String topicId) {
        try {
            TopicDao topicDao = ImDatabase.get().topicDao();
            topicDao.addRecallMsgIds(topicId, ids);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The inverse of syncTopicReply: removes the ids from the recall list, with errors likewise
     * swallowed.
     */
    public static void deleteTopicReply(List<String> ids, String topicId) {
        try {
            TopicDao topicDao = ImDatabase.get().topicDao();
            topicDao.removeRecallMsgIds(topicId, ids);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the topic id found, or null when the subtype is not handled or no topic element
     * exists. Parse exceptions in the first two branches are not caught and reach the caller.
     */
    public static String messageHandleTopic(IMMessage message) {
        String topicId = null;
        if (message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_TOPIC_MSG_CANCEL
                || message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOPIC_MESSAGE
                || message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOPIC_REPLY
                || message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_TOPIC_SUBSCRIBE
                || message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOPIC_MOD_MESSAGE
                || message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_TOPIC_SUBSCRIBE_CANCEL) {
            Gson gson = new Gson();
            // Parsed first only to see whether the body is an array. For example,
            // [{"type":"topic","text":"t1"}] yields topicId t1, while a single object is wrapped
            // in a one-element list.
            JsonElement parse = (new JsonParser()).parse(message.getBody());
            List<ElementRichText> elementRichTexts = null;
            if (parse != null && parse.isJsonArray()) {
                Type type = new TypeToken<List<ElementRichText>>() {
                }.getType();
                elementRichTexts = NBSGsonInstrumentation.fromJson(gson, message.getBody(), type);
            } else {
                ElementRichText elementRichText = NBSGsonInstrumentation.fromJson(gson, message.getBody(), ElementRichText.class);
                elementRichTexts = new ArrayList<>();
                elementRichTexts.add(elementRichText);
            }
            if (elementRichTexts != null) {
                // only the first topic element is used
                for (ElementRichText richText : elementRichTexts) {
                    if ("topic".equals(richText.getType())) {
                        topicId = richText.getText();
                        message.setLocalExtValue(new Pair("topicId", topicId));
                        break;
                    }
                }
            }
        } else if (message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOPIC_FILE_REPLY
                || message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOPIC_IMAGE_REPLY
                || message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOPIC_OLINE_REPLY) {
            // These replies carry a file body whose topicId field is used directly; it is written
            // to the local ext even when null.
            IMElementFile elementFile = NBSGsonInstrumentation.fromJson(new Gson(), message.getBody(), IMElementFile.class);
            if (elementFile != null) {
                topicId = elementFile.topicId;
                message.setLocalExtValue(new Pair("topicId", topicId));
            }
        } else if (message.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_DEL_TOPIC_REPLY) {
            try {

                // Expects {"mids":[...],"topicId":...}. A missing key throws and is logged, and
                // the method returns null if topicId was not yet read. A failure in the database
                // steps still returns the id that was read.
                JsonElement parse = (new JsonParser()).parse(message.getBody());
                if (parse != null && parse.isJsonObject()) {
                    JsonArray jsonElements = parse.getAsJsonObject().get("mids").getAsJsonArray();
                    List<String> messageIds = new ArrayList<>();

                    for (JsonElement jsonElement : jsonElements) {
                        if (jsonElement != null) {
                            String messageId = jsonElement.getAsString();

                            messageIds.add(messageId);
                        }
                    }

                    topicId = parse.getAsJsonObject().get("topicId").getAsString();
                    if (!TextUtils.isEmpty(topicId)) {
                        TopicDao topicDao = ImDatabase.get().topicDao();
                        TopicInfo info = topicDao.getTopicById(topicId);
                        // Each listed mid is removed from the stored list. setRecallMsgIdsJson
                        // runs after setRecallMsgIds and before updateTopic, so the update carries
                        // both changes.
                        List<String> recallMsgIds = info.getRecallMsgIds();
                        Iterator<String> iterator = messageIds.iterator();
                        while (iterator.hasNext()) {
                            recallMsgIds.remove(iterator.next());
                        }
                        info.setRecallMsgIds(recallMsgIds);
                        info.setRecallMsgIdsJson();
                        topicDao.updateTopic(info);
                    }
                }
            } catch (Exception e) {
                LogManager.get().e("handle MESSAGE_NOTIFICATION_NORMAL_DEL_SESSION error:" + e.getMessage());
            }

        }
        return topicId;
    }

    /**
     * Appends the id returned by messageHandleTopic to the session's list, creating the list on
     * first use. Null ids and duplicates are kept, and the parse also writes the message's local
     * ext and may update the database.
     */
    public static void deleteTopicLocal(IMMessage message) {
        List<String> topicMsgIds = topicDeleteMap.get(message.getSId());
        if (topicMsgIds == null) {
            topicMsgIds = new ArrayList<>();
            topicDeleteMap.put(message.getSId(), topicMsgIds);
        }
        topicMsgIds.add(messageHandleTopic(message));
    }

    /**
     * Runs messageHandleTopic for its effects on the message and the database.
     */
    public static List<IMMessage> deleteTopicHandleMsg(IMMessage message) {
        List<IMMessage> messages = new ArrayList<>();
        messageHandleTopic(message);
        return messages;
    }
}
