package com.drarezo.im.api.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.drarezo.im.api.Converter;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.utils.ImTextUtils;

import com.drarezo.im.api.manager.MessageManager;
import com.drarezo.im.api.manager.SidManager;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import kotlin.Pair;

/**
 * One message as the server sends it and as the local "Message" table keeps it. The body is a
 * string; {@link #serial()} turns it into the model its type and subtype stand for, which
 * {@link #getBodyElement()} hands out.
 */
@DatabaseTable(tableName = "Message")
public class IMMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Converter.Factory DEFAULT_CONVERTER = new Converter.Factory();

    /**
     * Shared Gson for message bodies and elements.
     */
    public static Gson getGson() {
        return GSON;
    }

    /**
     * A message is local while the server has not given it a mid yet (it is being sent, or sending
     * failed); local messages are known by their database id.
     */
    public static boolean isLocalMsg(@Nullable IMMessage message) {
        return message != null && ImTextUtils.isEmpty(message.getMid());
    }

    /**
     * Delivery and transfer state stored in msgDeliveryState.
     */
    public enum DeliveryState {
        MSG_SEND_SUCCESS(0),
        MSG_SENDING(1),
        MSG_SEND_FAILED(2),
        MSG_RECALL(3),
        FILE_UPLOADING(4),
        FILE_UPLOAD_FAILED(5),
        FILE_DOWNLOADING(6),
        FILE_DOWNLOAD_FAILED(7),
        FILE_DOWNLOAD_PAUSE(8),
        FILE_REMOTE_DELETE(9);

        public final int state;

        DeliveryState(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }

        @Nullable
        public static DeliveryState valueOf(int state) {
            for (DeliveryState value : values()) {
                if (value.state == state) {
                    return value;
                }
            }
            return null;
        }
    }

    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField(index = true)
    public String sId;
    @DatabaseField
    public String scene;
    @DatabaseField
    public String fId;
    @DatabaseField
    public String fName;
    @DatabaseField
    public String toId;
    @DatabaseField
    public String atAppkeys;
    @DatabaseField
    public String atIds;
    @DatabaseField
    public String readAppkeys;
    @DatabaseField
    public String readIds;
    @DatabaseField
    public String forwardId;
    @DatabaseField
    public int type;
    @DatabaseField
    public int subType;
    @DatabaseField
    public String body;
    @DatabaseField
    public String setting;
    @DatabaseField
    public String push;
    @DatabaseField(index = true)
    public String mid;
    @DatabaseField(index = true)
    public long timestamp;
    @DatabaseField
    public String remoteExt;
    @DatabaseField
    public String msgState;
    @DatabaseField
    public String msgLocalSeq;
    @DatabaseField
    public String msgLocalExt;
    @DatabaseField
    public int msgDeliveryState;
    @DatabaseField
    public String msgDownloadState;
    @DatabaseField
    public int msgIsDeleted;
    @DatabaseField
    public int msgIsRemoteRead;
    @DatabaseField
    public int isLocalRead;
    @DatabaseField
    public String fApp;
    @DatabaseField
    public String app_key;
    @DatabaseField
    public int visible = 1;
    @DatabaseField
    public int flags;
    @DatabaseField
    public int sq;
    @DatabaseField
    public int isAtMe;

    /**
     * Microsecond time the server sends beside the timestamp; not stored.
     */
    public transient long timestamp_u;
    /**
     * Whether the message came in with the offline batch; not stored.
     */
    public transient boolean offline;
    /**
     * The body as converted by serial(); not stored.
     */
    public transient Object bodyElement;
    public transient boolean serialized;
    /**
     * File transfer progress shown while the message's file is sent or fetched; not stored.
     */
    public transient float process;
    /**
     * View-like tags keyed by resource id; not stored.
     */
    public transient Map<Integer, Object> tags;

    public IMMessage() {
    }

    /**
     * Converts the body with the registered converter factory (the base one when none was set).
     */
    public IMMessage serial() {
        Converter.Factory factory = null;
        MIMClient.Builder builder = MIMClient.getBuilder();
        if (builder != null) {
            factory = builder.converterFactory;
        }
        if (factory == null) {
            factory = DEFAULT_CONVERTER;
        }
        bodyElement = factory.msgBodyConverter(type, subType, body);
        serialized = true;
        return this;
    }

    /**
     * The converted body; converts it first when serial() has not run since the body was set.
     */
    @SuppressWarnings("unchecked")
    public <T> T getBodyElement() {
        if (!serialized) {
            serial();
        }
        return (T) bodyElement;
    }

    public void setBodyElement(Object bodyElement) {
        this.bodyElement = bodyElement;
        this.serialized = true;
    }

    public MessageType getMessageType() {
        return MessageType.getType(type);
    }

    public MessageType.SubType getMessageSubType() {
        return MessageType.SubType.getSubType(type, subType);
    }

    @Nullable
    public DeliveryState getDeliveryStateType() {
        return DeliveryState.valueOf(msgDeliveryState);
    }

    /**
     * Sent by the signed-in user.
     */
    public boolean isSender() {
        return ImTextUtils.equals(fId, MIMClient.getUsername());
    }

    /**
     * Sent from the user's desktop client.
     */
    public boolean isPcMessage() {
        return ImTextUtils.equals(scene, "p2p_pc");
    }

    public boolean isRecalled() {
        return msgDeliveryState == DeliveryState.MSG_RECALL.state;
    }

    public boolean isFileType() {
        return MessageType.isFileType(getMessageSubType());
    }

    /**
     * The send time in milliseconds: the microsecond field when the server sent one, else the
     * timestamp, taken as seconds when it is too small to be milliseconds.
     */
    public long getMillisTimestamp() {
        if (timestamp_u > 0) {
            return timestamp_u / 1000;
        }
        if (timestamp > 0 && timestamp < 100000000000L) {
            return timestamp * 1000;
        }
        return timestamp;
    }

    public void addFlags(int flag) {
        this.flags |= flag;
    }

    public void removeFlags(int flag) {
        this.flags &= ~flag;
    }

    public boolean hasFlags(int flag) {
        return (flags & flag) == flag;
    }

    /** The same as hasFlags. */
    public boolean withFlag(int flag) {
        return hasFlags(flag);
    }

    public static boolean isFromImConsole(String account) {
        return ImTextUtils.equals(account, "imconsole");
    }

    /**
     * Starts the message over as a local one: no mid, a new local sequence for matching the
     * server's answer.
     */
    public void generateLocalMid() {
        this.mid = null;
        this.msgLocalSeq = UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Adds a reader to readIds and its app key to readAppkeys (both JSON arrays, kept in step).
     *
     * @return false when the reader was already listed
     */
    public boolean addReadIds(String readId, String appKey) {
        List<String> ids = parseStringArray(readIds);
        List<String> keys = parseStringArray(readAppkeys);
        for (int i = 0; i < ids.size(); i++) {
            if (ImTextUtils.equals(ids.get(i), readId)) {
                String key = i < keys.size() ? keys.get(i) : null;
                if (appKey == null || key == null || ImTextUtils.equals(key, appKey)) {
                    return false;
                }
            }
        }
        while (keys.size() < ids.size()) {
            keys.add(null);
        }
        ids.add(readId);
        keys.add(appKey);
        readIds = GSON.toJson(ids);
        readAppkeys = GSON.toJson(keys);
        return true;
    }

    private static List<String> parseStringArray(String json) {
        List<String> list = null;
        if (!ImTextUtils.isEmpty(json)) {
            try {
                list = GSON.fromJson(json, new TypeToken<List<String>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /**
     * A copy through JSON: stored and sent fields are copied, the converted body is made anew.
     */
    /** A copy of the message (as deepClone makes it), which the caller may change. */
    @Override
    public IMMessage clone() {
        return deepClone();
    }

    public IMMessage deepClone() {
        IMMessage clone = GSON.fromJson(GSON.toJson(this), getClass());
        clone.timestamp_u = timestamp_u;
        clone.offline = offline;
        clone.process = process;
        return clone;
    }

    /**
     * Writes this message back to the store.
     */
    public void update() throws SQLException {
        MessageManager.get().createOrUpdate(this);
    }

    public float getProcess() {
        return process;
    }

    public void setProcess(float process) {
        this.process = process;
    }

    /** A caller's mark on the message (e.g. "the user asked for this download"); not stored. */
    public transient Object tag;

    /**
     * The group topic a file reply belongs to, while its file uploads (copied into the file body
     * after the upload); not stored.
     */
    public String topicId;

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag(int key) {
        return tags == null ? null : tags.get(key);
    }

    public void setTag(int key, Object tag) {
        if (tags == null) {
            tags = new HashMap<>();
        }
        tags.put(key, tag);
    }

    // ---- local ext: a JSON map of strings kept in msgLocalExt

    /**
     * Never null: an empty or unparsable msgLocalExt yields a new empty map, not linked to the
     * field.
     */
    @NonNull
    public Map<String, String> getLocalExtMap() {
        Map<String, String> maps = null;
        if (!ImTextUtils.isEmpty(msgLocalExt)) {
            try {
                Type mapType = new TypeToken<Map<String, String>>() {
                }.getType();
                maps = GSON.fromJson(msgLocalExt, mapType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (maps == null) {
            maps = new HashMap<>();
        }
        return maps;
    }

    @Nullable
    public String getLocalExtValue(String key) {
        return getLocalExtMap().get(key);
    }

    /**
     * Sets key/value pairs given one after another (key1, value1, key2, value2, ...).
     */
    public void setLocalExtValue(String... keyValues) {
        if (keyValues == null || keyValues.length < 2) {
            return;
        }
        Map<String, String> ext = getLocalExtMap();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            ext.put(keyValues[i], keyValues[i + 1]);
        }
        msgLocalExt = GSON.toJson(ext);
    }

    @SafeVarargs
    public final void setLocalExtValue(Pair<String, String>... extItem) {
        if (extItem == null || extItem.length == 0) {
            return;
        }
        Map<String, String> ext = getLocalExtMap();
        for (Pair<String, String> item : extItem) {
            ext.put(item.getFirst(), item.getSecond());
        }
        msgLocalExt = GSON.toJson(ext);
    }

    public void removeLocalExtByKey(String... keys) {
        Map<String, String> ext = getLocalExtMap();
        for (String key : keys) {
            ext.remove(key);
        }
        msgLocalExt = GSON.toJson(ext);
    }

    // ---- plain accessors

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSId() {
        return sId;
    }

    public void setSId(String sId) {
        this.sId = sId;
    }

    /** Whether this message's session is a group chat. */
    public boolean isGroupChat() {
        return SidManager.get().isGroupChat(sId);
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getFId() {
        return fId;
    }

    public void setFId(String fId) {
        this.fId = fId;
    }

    public String getFName() {
        return fName;
    }

    public void setFName(String fName) {
        this.fName = fName;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public String getAtAppkeys() {
        return atAppkeys;
    }

    public void setAtAppkeys(String atAppkeys) {
        this.atAppkeys = atAppkeys;
    }

    public String getAtIds() {
        return atIds;
    }

    public void setAtIds(String atIds) {
        this.atIds = atIds;
    }

    public String getReadAppkeys() {
        return readAppkeys;
    }

    public void setReadAppkeys(String readAppkeys) {
        this.readAppkeys = readAppkeys;
    }

    public String getReadIds() {
        return readIds;
    }

    public void setReadIds(String readIds) {
        this.readIds = readIds;
    }

    public String getForwardId() {
        return forwardId;
    }

    public void setForwardId(String forwardId) {
        this.forwardId = forwardId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        this.serialized = false;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
        this.serialized = false;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
        this.serialized = false;
    }

    public String getSetting() {
        return setting;
    }

    public void setSetting(String setting) {
        this.setting = setting;
    }

    public String getPush() {
        return push;
    }

    /**
     * Sets the notification text: "sender: content" for a one-to-one chat; for a group,
     * "sender(title): content" with title the group's name (the sender is left out when empty).
     */
    public void setPush(String title, String content, String senderName, boolean isTeam) {
        String text = content == null ? "" : content;
        String sender = senderName == null ? "" : senderName;
        StringBuilder push = new StringBuilder();
        if (isTeam) {
            push.append(sender);
            if (title != null && !title.isEmpty()) {
                push.append('(').append(title).append(')');
            }
        } else {
            push.append(sender.isEmpty() && title != null ? title : sender);
        }
        if (push.length() > 0) {
            push.append(": ");
        }
        push.append(text);
        setPush(push.toString());
    }

    public void setPush(String push) {
        this.push = push;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp_u() {
        return timestamp_u;
    }

    public void setTimestamp_u(long timestamp_u) {
        this.timestamp_u = timestamp_u;
    }

    public String getRemoteExt() {
        return remoteExt;
    }

    public void setRemoteExt(String remoteExt) {
        this.remoteExt = remoteExt;
    }

    public String getMsgState() {
        return msgState;
    }

    public void setMsgState(String msgState) {
        this.msgState = msgState;
    }

    public String getMsgLocalSeq() {
        return msgLocalSeq;
    }

    public void setMsgLocalSeq(String msgLocalSeq) {
        this.msgLocalSeq = msgLocalSeq;
    }

    public String getMsgLocalExt() {
        return msgLocalExt;
    }

    public void setMsgLocalExt(String msgLocalExt) {
        this.msgLocalExt = msgLocalExt;
    }

    public int getMsgDeliveryState() {
        return msgDeliveryState;
    }

    public void setMsgDeliveryState(int msgDeliveryState) {
        this.msgDeliveryState = msgDeliveryState;
    }

    public String getMsgDownloadState() {
        return msgDownloadState;
    }

    public void setMsgDownloadState(String msgDownloadState) {
        this.msgDownloadState = msgDownloadState;
    }

    public int getMsgIsDeleted() {
        return msgIsDeleted;
    }

    public void setMsgIsDeleted(int msgIsDeleted) {
        this.msgIsDeleted = msgIsDeleted;
    }

    public int getMsgIsRemoteRead() {
        return msgIsRemoteRead;
    }

    public void setMsgIsRemoteRead(int msgIsRemoteRead) {
        this.msgIsRemoteRead = msgIsRemoteRead;
    }

    public int getIsLocalRead() {
        return isLocalRead;
    }

    public void setIsLocalRead(int isLocalRead) {
        this.isLocalRead = isLocalRead;
    }

    public String getfApp() {
        return fApp;
    }

    public void setfApp(String fApp) {
        this.fApp = fApp;
    }

    public String getApp_key() {
        return app_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public int getSq() {
        return sq;
    }

    public void setSq(int sq) {
        this.sq = sq;
    }

    public int getIsAtMe() {
        return isAtMe;
    }

    public void setIsAtMe(int isAtMe) {
        this.isAtMe = isAtMe;
    }

    public boolean isOffline() {
        return offline;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    /**
     * Stored messages are the same when their ids match; local ones are known by id alone,
     * server ones by mid.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof IMMessage)) return false;
        IMMessage other = (IMMessage) o;
        if (isLocalMsg(this) || isLocalMsg(other)) {
            return id != 0 && id == other.id;
        }
        return ImTextUtils.equals(mid, other.mid);
    }

    /**
     * Equal messages may match by id or by mid, and no single field is shared by all of them, so
     * every message gives the same hash.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    @NonNull
    @Override
    public String toString() {
        return GSON.toJson(this);
    }
}
