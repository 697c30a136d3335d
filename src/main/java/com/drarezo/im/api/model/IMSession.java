package com.drarezo.im.api.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.drarezo.im.api.manager.SessionManager;
import com.drarezo.im.api.utils.ImTextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One entry of the session list, as the Session table keeps it. extra is a JSON map of strings;
 * it holds, among others, the latest message as JSON under "IMMessage" and its "mid".
 */
@DatabaseTable(tableName = "Session")
public class IMSession implements Serializable {

    private static final long serialVersionUID = 1L;

    /** aidType: not folded into an assistant */
    public static final int AID_NONE = 0;
    /** aidType: folded into the group assistant */
    public static final int AID_GROUP = 1;
    /** aidType: folded into the service number assistant */
    public static final int AID_SN = 2;

    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField(unique = true, index = true)
    public String sid;
    @DatabaseField
    public String name;
    @DatabaseField
    public String icon;
    @DatabaseField
    public String appkey;
    @DatabaseField
    public String subTitle;
    @DatabaseField
    public String draft;
    @DatabaseField
    public String extra;
    /** time of the latest message */
    @DatabaseField
    public long last;
    @DatabaseField
    public int unread;
    @DatabaseField
    public int flags;
    /** local id of the latest message */
    @DatabaseField
    public int msgId;
    /** delivery state of the latest message */
    @DatabaseField
    public int msgSendState;
    @DatabaseField
    public int mute;
    /** ordinal of the session's SidType */
    @DatabaseField
    public int sidType;
    /** sort weight within the list */
    @DatabaseField
    public int weight;
    @DatabaseField
    public boolean hasAt;
    @DatabaseField
    public int aidType;
    /** the peer's uid, or the team id of a group */
    @DatabaseField
    public String uid;
    @DatabaseField
    public String groupId;
    @DatabaseField
    public String serviceNo;
    @DatabaseField
    public boolean isShown = true;
    @DatabaseField
    public boolean isTop;

    /** not stored: the session was just made and has no stored row yet */
    public transient boolean isNew;
    private transient Map<String, String> extraMap;

    public IMSession() {
    }

    public IMSession(String sid) {
        this.sid = sid;
    }

    /**
     * The extra map, parsed once from extra; changes to it are kept by setExtra(toJson(map)).
     */
    @NonNull
    public Map<String, String> getExtraMap() {
        if (extraMap == null) {
            Map<String, String> map = null;
            if (!ImTextUtils.isEmpty(extra)) {
                try {
                    map = IMMessage.getGson().fromJson(extra, new TypeToken<Map<String, String>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            extraMap = map == null ? new HashMap<>() : map;
        }
        return extraMap;
    }

    /**
     * The latest message, as kept in the extra map, or null.
     */
    public IMMessage getMessage() {
        String json = getExtraMap().get(IMMessage.class.getSimpleName());
        if (ImTextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return IMMessage.getGson().fromJson(json, IMMessage.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Keeps message as the latest one, in the extra map where getMessage reads it. */
    public void setMessage(IMMessage message) {
        putExtra(IMMessage.class.getSimpleName(), message == null ? null : IMMessage.getGson().toJson(message));
    }

    /** Whether this is the group assistant's entry of the list. */
    public boolean isGroupAid() {
        return sid != null && com.drarezo.im.api.manager.SidManager.get().getType(sid) == com.drarezo.im.api.type.SidType.GROUP_AID;
    }

    /** Whether this is the service number assistant's entry of the list. */
    public boolean isSNAid() {
        return sid != null && com.drarezo.im.api.manager.SidManager.get().getType(sid) == com.drarezo.im.api.type.SidType.SN_AID;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public boolean isShown() {
        return isShown;
    }

    public void setShown(boolean shown) {
        isShown = shown;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getServiceNo() {
        return serviceNo;
    }

    public void setServiceNo(String serviceNo) {
        this.serviceNo = serviceNo;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builds a session not stored yet (isNew is set).
     */
    public static class Builder {
        private final IMSession session = new IMSession();

        public Builder sid(String sid) {
            session.sid = sid;
            return this;
        }

        public Builder last(long last) {
            session.last = last;
            return this;
        }

        public Builder isShown(boolean isShown) {
            session.isShown = isShown;
            return this;
        }

        public Builder isTop(boolean isTop) {
            session.isTop = isTop;
            return this;
        }

        public Builder uid(String uid) {
            session.uid = uid;
            return this;
        }

        public Builder name(String name) {
            session.name = name;
            return this;
        }

        public Builder unread(int unread) {
            session.unread = unread;
            return this;
        }

        public Builder appkey(String appkey) {
            session.appkey = appkey;
            return this;
        }

        public Builder serviceNo(String serviceNo) {
            session.serviceNo = serviceNo;
            return this;
        }

        public Builder groupId(String groupId) {
            session.groupId = groupId;
            return this;
        }

        public Builder extra(String extra) {
            session.setExtra(extra);
            return this;
        }

        public IMSession build() {
            session.isNew = true;
            return session;
        }
    }

    public boolean isMute() {
        return mute != 0;
    }

    public void addFlag(int flag) {
        flags |= flag;
    }

    public void removeFlag(int flag) {
        flags &= ~flag;
    }

    public boolean hasFlag(int flag) {
        return (flags & flag) == flag;
    }

    /**
     * Writes this session back to the store; 1 when it is stored, 0 when the write failed.
     */
    public int update() {
        SessionManager.get().createOrUpdate(this);
        return isNew ? 0 : 1;
    }

    public void createOrUpdate() {
        SessionManager.get().createOrUpdate(this);
    }

    /**
     * Tells the session lists that this session changed.
     */
    public void notifyChanged() {
        SessionManager.get().notifyChanged(this);
    }

    /**
     * Puts an entry into the extra map and writes the map back into extra.
     */
    public void putExtra(String key, String value) {
        Map<String, String> map = getExtraMap();
        map.put(key, value);
        this.extra = IMMessage.getGson().toJson(map);
    }

    /**
     * The session, or a new one (isNew) when it is null.
     */
    @NonNull
    public static IMSession createIfNotExist(@Nullable IMSession session) {
        if (session != null) {
            return session;
        }
        IMSession created = new IMSession();
        created.isNew = true;
        return created;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
        this.extraMap = null;
    }

    public long getLast() {
        return last;
    }

    public void setLast(long last) {
        this.last = last;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public int getMsgSendState() {
        return msgSendState;
    }

    public void setMsgSendState(int msgSendState) {
        this.msgSendState = msgSendState;
    }

    public int getMute() {
        return mute;
    }

    public void setMute(int mute) {
        this.mute = mute;
    }

    public int getSidType() {
        return sidType;
    }

    public void setSidType(int sidType) {
        this.sidType = sidType;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public boolean isHasAt() {
        return hasAt;
    }

    public void setHasAt(boolean hasAt) {
        this.hasAt = hasAt;
    }

    public int getAidType() {
        return aidType;
    }

    public void setAidType(int aidType) {
        this.aidType = aidType;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof IMSession)) return false;
        return ImTextUtils.equals(sid, ((IMSession) o).sid);
    }

    @Override
    public int hashCode() {
        return sid == null ? 0 : sid.hashCode();
    }
}
