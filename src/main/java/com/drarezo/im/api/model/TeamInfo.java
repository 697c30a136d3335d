package com.drarezo.im.api.model;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 群信息: one group (team) as the server sends it and the TeamInfo table keeps it. Boxed fields
 * stay null when the server left them out, so a partial update leaves those columns as stored.
 */
@DatabaseTable(tableName = "TeamInfo")
public class TeamInfo implements Serializable {

    public static final String TYPE_GROUP = "group";
    public static final String TYPE_DEPART = "dept";

    /** A team that carries only a session's id as its team id, and the group type for a group chat. */
    public static TeamInfo createSimpleType(String sid, boolean isGroup) {
        TeamInfo team = new TeamInfo();
        team.team_id = sid;
        team.type = isGroup ? TYPE_GROUP : null;
        return team;
    }

    // 群id
    @DatabaseField(id = true)
    public String team_id;

    // 类型：group 普通群, dept 部门群
    @DatabaseField
    public String type;

    // 群名称
    @DatabaseField
    public String name;

    // 群介绍
    @DatabaseField
    public String intro;

    // 群公告
    @DatabaseField
    public String announcement;

    // 加入方式：noVerify, needVerify, ...
    @DatabaseField
    public String join_mode;

    // 群主id
    @DatabaseField
    public String owner;

    // 群等级（人数上限）
    @DatabaseField
    public Integer level;

    // 成员数
    @DatabaseField
    public Integer member_num;

    // 群头像
    @DatabaseField
    public String headinfo;

    // 自定义
    @DatabaseField
    public String custom;

    // 服务端自定义
    @DatabaseField(columnName = "server_sustom")
    public String server_custom;

    // 创建时间
    @DatabaseField
    public String created_at;

    // 邀请规则
    @DatabaseField
    public String inviterule;

    // 成员更新时间
    @DatabaseField
    public String member_updated_at;

    // 更新时间
    @DatabaseField
    public String updated_at;

    // 是否有效
    @DatabaseField
    public Boolean valid;

    // 成员是否可邀请
    @DatabaseField
    public Boolean enable_member_invite;

    // 管理员上限
    @DatabaseField
    public Integer max_admin_count;

    // 任务管理id
    @DatabaseField
    public String taskmng_id;

    // 隐藏群提示
    @DatabaseField
    public Boolean hideTeamTips;

    // 群主所属应用
    @DatabaseField
    public String ownerApp;

    // 上次拉取成员时的成员更新时间
    @DatabaseField
    public Long queryMembersTimestamp;

    /** When the stored row was last written (ms); set by modifyTime() before each write. */
    @DatabaseField
    public Long modify_time;

    // 群头像取自的成员（前几位）
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<String> topAccount;

    // 这些成员所属应用
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<String> topAppkey;

    // 客户端自定义
    @DatabaseField(columnName = "client_custom")
    @SerializedName("client_custom")
    public String clientCustom;

    // 业务类型
    @DatabaseField
    public Integer business_type;

    // 所属应用
    @DatabaseField
    public String app_key;

    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public String getJoin_mode() {
        return join_mode;
    }

    public void setJoin_mode(String join_mode) {
        this.join_mode = join_mode;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Integer getMember_num() {
        return member_num;
    }

    public void setMember_num(Integer member_num) {
        this.member_num = member_num;
    }

    public String getHeadinfo() {
        return headinfo;
    }

    public void setHeadinfo(String headinfo) {
        this.headinfo = headinfo;
    }

    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public String getServer_custom() {
        return server_custom;
    }

    public void setServer_custom(String server_custom) {
        this.server_custom = server_custom;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getInviterule() {
        return inviterule;
    }

    public void setInviterule(String inviterule) {
        this.inviterule = inviterule;
    }

    public String getMember_updated_at() {
        return member_updated_at;
    }

    public void setMember_updated_at(String member_updated_at) {
        this.member_updated_at = member_updated_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public Boolean isValid() {
        return valid;
    }

    public void setValid(Boolean valid) {
        this.valid = valid;
    }

    /** Whether members may invite others; a team whose info leaves it out allows it. */
    public boolean isEnable_member_invite() {
        return enable_member_invite == null || enable_member_invite;
    }

    public void setEnable_member_invite(Boolean enable_member_invite) {
        this.enable_member_invite = enable_member_invite;
    }

    public Integer getMax_admin_count() {
        return max_admin_count;
    }

    public void setMax_admin_count(Integer max_admin_count) {
        this.max_admin_count = max_admin_count;
    }

    public String getTaskmng_id() {
        return taskmng_id;
    }

    public void setTaskmng_id(String taskmng_id) {
        this.taskmng_id = taskmng_id;
    }

    public Boolean isHideTeamTips() {
        return hideTeamTips;
    }

    public void setHideTeamTips(Boolean hideTeamTips) {
        this.hideTeamTips = hideTeamTips;
    }

    public String getOwnerApp() {
        return ownerApp;
    }

    public void setOwnerApp(String ownerApp) {
        this.ownerApp = ownerApp;
    }

    public Long getQueryMembersTimestamp() {
        return queryMembersTimestamp;
    }

    public void setQueryMembersTimestamp(Long queryMembersTimestamp) {
        this.queryMembersTimestamp = queryMembersTimestamp;
    }

    public ArrayList<String> getTopAccount() {
        return topAccount;
    }

    public void setTopAccount(ArrayList<String> topAccount) {
        this.topAccount = topAccount;
    }

    public ArrayList<String> getTopAppkey() {
        return topAppkey;
    }

    public void setTopAppkey(ArrayList<String> topAppkey) {
        this.topAppkey = topAppkey;
    }

    public String getClientCustom() {
        return clientCustom;
    }

    public void setClientCustom(String clientCustom) {
        this.clientCustom = clientCustom;
    }

    public Integer getBusiness_type() {
        return business_type;
    }

    public void setBusiness_type(Integer business_type) {
        this.business_type = business_type;
    }

    public String getApp_key() {
        return app_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    /**
     * 加入方式 (join_mode)
     */
    public enum JoinMode {
        NO_VERIFY("noVerify"),
        NEED_VERIFY("needVerify"),
        REJECT_ALL("rejectAll"),
        /** a value this client does not know */
        UNKNOWN("");

        private final String value;

        JoinMode(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public JoinMode getJoinModeType() {
        for (JoinMode mode : JoinMode.values()) {
            if (mode != JoinMode.UNKNOWN && mode.value.equals(join_mode)) {
                return mode;
            }
        }
        return JoinMode.UNKNOWN;
    }

    /**
     * 部门群: created from an organisation unit, joined by belonging to it, not by applying.
     */
    public boolean isDepartGroup() {
        return TYPE_DEPART.equals(type);
    }

    /** marks of this in-memory copy (not stored, not sent): one flag and keyed values */
    private transient boolean flagTag;
    private transient java.util.Map<Integer, Object> tags;

    /** a flag set by a screen on this copy, e.g. "is in a category" in the search */
    public void setTag(boolean tag) {
        this.flagTag = tag;
    }

    public boolean isTag() {
        return flagTag;
    }

    public void setTag(int key, Object value) {
        if (tags == null) {
            tags = new java.util.HashMap<>();
        }
        tags.put(key, value);
    }

    public Object getTag(int key) {
        return tags == null ? null : tags.get(key);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TeamInfo)) return false;
        return team_id != null && team_id.equals(((TeamInfo) o).team_id);
    }

    @Override
    public int hashCode() {
        return team_id == null ? 0 : team_id.hashCode();
    }

    /** Stamps the row with the current time, before it is inserted or updated. */
    public void modifyTime() {
        modify_time = System.currentTimeMillis();
    }
}
