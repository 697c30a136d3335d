/*
 * Classifies instant messages by an integer main type and, within each main type, an integer
 * subtype, and turns raw numeric codes back into enum constants. MessageType.getType finds a main
 * type by scanning its constants, while SubType builds a two-level index (main type, then subtype
 * value, then constant) once during class initialization and answers lookups from it. A SubType
 * lookup falls back first to the unknown constant for that main type and then to the global
 * UNKNOWN, so it never returns null. The static helpers isFileType and isTextType group chat
 * subtypes by comparing constant identity.
 */
package com.drarezo.im.api.type;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Main message categories; the codes are not contiguous (0 to 13, then 100, with -2 for unknown),
 * and SubType constants use the same numbering in their first argument.
 */
public enum MessageType {

    /**
     * 自由组包
     */
    MESSAGE_FREE(0),
    /**
     * 对话
     */
    MESSAGE_CHAT(1),
    /**
     * 群通知信息
     */
    MESSAGE_NOTIFICATION_GROUP(2),

    /**
     * 普通通知消息
     */
    MESSAGE_NOTIFICATION_NORMAL(3),
    /**
     * 邮件
     */
    MESSAGE_MAIL(4),
    /**
     * 备忘录
     */
    MESSAGE_UPCOMING(5),
    /**
     * 应用标记
     */
    MESSAGE_APP(6),
    /**
     * 其他小应用消息
     */
    MESSAGE_OTHER(7),
    /**
     * 服务号消息
     */
    MESSAGE_SER_NO(8),
    /**
     * 远程协助消息
     */
    MESSAGE_REMOTE_CONTROL(9),

    /**
     * 系统通知消息
     */
    MESSAGE_SYSTEM_NOTIFICATION(10),

    /**
     * 系统指令消息
     */
    MESSAGE_SYSTEM_CONTROL(11),

    /**
     * 机器人消息
     */
    MESSAGE_MIXIN_CHAT(12),

    /**
     * 语音助手层消息
     */
    MESSAGE_AUDIO_NOTICE(13),

    /**
     * 关注消息
     */
    MESSAGE_FOLLOW_NOTICE(100),

    /**
     * 未知类型消息
     */
    MESSAGE_UNKNOWN(-2);

    /**
     * Numeric main-type code; getType matches input against this field, and SubType entries with
     * the same number belong to this category, e.g. every SubType declared with 2 sits under
     * MESSAGE_NOTIFICATION_GROUP.
     */
    public int type;

    /**
     * 文件类消息
     */
    public static final SubType[] fileTypes = {SubType.MESSAGE_CHAT_FILE, SubType.MESSAGE_CHAT_VIDEO, SubType.MESSAGE_CHAT_IMAGE, SubType.MESSAGE_CHAT_AUDIO,SubType.MESSAGE_CHAT_NON_TRACE_IMAGE};


    MessageType(int type) {
        this.type = type;
    }

    /**
     * The type value.
     *
     * @return The message type value.
     */
    public int getTypeValue() {
        return type;
    }

    /**
     * Each call walks values(), which returns a fresh array, and returns the first constant whose
     * code equals the input; since no two constants share a code, the first match is also the only
     * one.
     */
    public static MessageType getType(int type) {
        for (MessageType messageType : MessageType.values()) {
            if (messageType.type == type) {
                return messageType;
            }
        }

        // Any unlisted code, such as 14 or 99, ends here, so a caller cannot tell an unlisted code
        // apart from an explicit -2, which also maps to MESSAGE_UNKNOWN.
        return MessageType.MESSAGE_UNKNOWN;
    }

    /**
     * Checks membership in fileTypes by reference, so null returns false, and subtypes outside the
     * array, such as MESSAGE_CHAT_ONLINE_FILE (1, 32), also return false.
     */
    public static boolean isFileType(SubType subType){
        for(SubType type:fileTypes){
            if(type == subType)
                return true;
        }
        return false;
    }

    /**
     * True only for the four listed subtypes; for example MESSAGE_CHAT_NON_TRACE_TEXT gives true,
     * MESSAGE_CHAT_SHARE gives false, and null gives false, and none of the four appears in
     * fileTypes.
     */
    public static boolean isTextType(SubType subType){
        return subType == SubType.MESSAGE_CHAT_COMMON || subType == SubType.MESSAGE_CHAT_TOMAN  || subType == SubType.MESSAGE_CHAT_NON_TRACE_TEXT || subType == SubType.MESSAGE_CHAT_RICHTEXT;
    }

    /**
     * 消息子类型，由主类型和子类型值组成
     */
    public enum SubType {


        /**
         * Global fallback returned by getSubType when nothing else matches; it is also indexed
         * under main type -1, so getSubType(-1, -1) finds it directly in MAP.
         */
        UNKNOWN(-1, -1 ,false),

        /**
         * 未知类型
         */
        MESSAGE_CHAT_UNKNOWN(1, 0),
        /**
         * 普通消息
         */
        MESSAGE_CHAT_COMMON(1, 1),
        /**
         * 分享类消息
         */
        MESSAGE_CHAT_SHARE(1, 2),
        /**
         * 红包消息
         */
        MESSAGE_CHAT_RED_PACKET(1, 3),
        /**
         * 云端
         */
        MESSAGE_CHAT_CLOUD_DISK(1, 1000),
        /**
         * 红包提示消息
         */
        MESSAGE_CHAT_RED_PACKET_TIP(1, 5),
        /**
         * 位置消息
         */
        MESSAGE_CHAT_LOCATION(1, 6),
        /**
         * 文件消息
         */
        MESSAGE_CHAT_FILE(1, 7),
        /**
         * 在线文档，WPS
         */
        MESSAGE_CHAT_ONLINE_WPS_DOCUMENT(1, 334),
        /**
         * 在线文档
         */
        MESSAGE_CHAT_ONLINE_DOCUMENT(1, 71),
        /**
         * 图片消息
         */
        MESSAGE_CHAT_IMAGE(1, 8),
        /**
         * 语音消息
         */
        MESSAGE_CHAT_AUDIO(1, 9),
        /**
         * 吐槽消息
         */
        MESSAGE_CHAT_TOMAN(1, 10),
        /**
         * html文档
         */
        MESSAGE_CHAT_RICHTEXT(1, 11),
        /**
         * 消息时间戳
         */
        MESSAGE_CHAT_TIMETAG(1, 12),
        /**
         * 加载中状态
         */
        MESSAGE_CHAT_LOADING(1, 13),

        /**
         * 标签消息
         */
        MESSAGE_CHAT_LABEL(1, 14),

        /**
         * 振动消息
         */
        MESSAGE_CHAT_VIBRATE(1, 15),

        /**
         * 任务管理消息
         */
        MESSAGE_CHAT_TASKMNG(1, 16),

        /**
         * 任务通知消息
         */
        MESSAGE_CHAT_TASK_NOTICE(1, 17),

        /**
         * 日程消息
         */
        MESSAGE_CHAT_SCHEDULE(1, 18),
        /**
         * 电话消息
         */
        MESSAGE_CHAT_TELEPHONE(1, 19),

        /**
         * 视频消息
         */
        MESSAGE_CHAT_VIDEO(1, 20),

        /**
         * 公告消息
         */
        MESSAGE_CHAT_BULLETIN(1, 22),

        /**
         * 视频会议
         */
        MESSAGE_CHAT_VIDEO_CONFERENCE(1, 23),

        /**
         * 表情包
         */
        MESSAGE_CHAT_STICKER(1, 24),
        /**
         * 通话
         */
        MESSAGE_CHAT_AV_CHAT(1, 25),

        /**
         * 合并
         */
        MESSAGE_CHAT_MERGE(1, 26),

        /**
         * coco任务
         */
        MESSAGE_CHAT_COCO_TASK(1, 27),

        /**
         * 在线文件
         */
        MESSAGE_CHAT_ONLINE_FILE(1, 32),

        /**
         * Zoom视频会议
         */
        MESSAGE_CHAT_ZOOM_CONFERENCE(1, 33),
        /**
         * Zoom视频会议结束
         */
        MESSAGE_CHAT_ZOOM_CONFERENCE_END(1, 34,false),

        /**
         * 非痕迹文本
         */
        MESSAGE_CHAT_NON_TRACE_TEXT(1, 35),

        /**
         * 非痕迹图片
         */
        MESSAGE_CHAT_NON_TRACE_IMAGE(1, 36),

        /**
         * 非痕迹表情包消息
         */
        MESSAGE_CHAT_NON_TRACE_STICKER(1, 37),

        /**
         * 转写语音结果消息
         */
        MESSAGE_CHAT_TRANSFER_AUDIO(1, 38),

        /**
         * 名片消息
         */
        MESSAGE_CHAT_CARD(1, 40),

        /**
         * 网易会议
         */
        MESSAGE_CHAT_NE_MEETING(1, 41),
        /**
         * 网易会议结束
         */
        MESSAGE_CHAT_NE_MEETING_END(1, 42,false),

        /**
         * 群名片消息
         */
        MESSAGE_CHAT_GROUP_CARD(1, 50),

        /**
         * 话题回复
         */
        MESSAGE_NOTIFICATION_GROUP_TOPIC_REPLY(1, 60),

        /**
         * 话题文件回复
         */
        MESSAGE_NOTIFICATION_GROUP_TOPIC_FILE_REPLY(1, 61),

        /**
         * 话题图片回复
         */
        MESSAGE_NOTIFICATION_GROUP_TOPIC_IMAGE_REPLY(1, 62),

        /**
         * 话题在线文档回复
         */
        MESSAGE_NOTIFICATION_GROUP_TOPIC_OLINE_REPLY(1, 63),

        /**
         * Zoom视频会议开始结束
         */
        MESSAGE_CHAT_ZOOM_MEETING_START(1, 331),
        /**
         * Subtype values are only unique within a main type: 331 and 332 appear here under main
         * type 1 and again under main type 3 for the ringing and hang-up notices, and the nested
         * map keeps them apart.
         */
        MESSAGE_CHAT_ZOOM_MEETING_END(1, 332,false),

        /**
         * 联想云盘消息
         */
        MESSAGE_CHAT_LENOVO_CLOUD(1, 335),
        /**
         * 卡片消息
         */
        MESSAGE_CHAT_CARD_V2(1, 337),

        /**
         * 更新卡片消息
         */
        UPDATE_MESSAGE_CHAT_CARD_V2(3, 338),


        /**
         * 群通知，创建群组
         */
        MESSAGE_NOTIFICATION_GROUP_CREATE(2, -1),

        /**
         * 群通知，创建私聊
         */
        MESSAGE_NOTIFICATION_GROUP_CREATE_PRIVATE(2, -2),

        /**
         * 群通知：本地插入
         */
        @Deprecated
        MESSAGE_NOTIFICATION_LOCAL(2, -3),

        /**
         * 群通知，未知
         */
        MESSAGE_NOTIFICATION_GROUP_UNKNOWN(2, 0),

        /**
         * 群通知，邀请群成员
         */
        MESSAGE_NOTIFICATION_GROUP_INVITE_MEMBER(2, 1),

        /**
         * 群通知,加群申请
         */
        MESSAGE_NOTIFICATION_GROUP_MEMBER_APPLY_INVITE(2, 2),

        /**
         * 群通知，拒绝加入群组
         */
        MESSAGE_NOTIFICATION_GROUP_REJECT_INVITE(2, 3),

        /**
         * 群通知，增加群成员
         */
        MESSAGE_NOTIFICATION_GROUP_MEMBER_ADDED(2, 4),

        /**
         * 群通知，移除群成员
         */
        MESSAGE_NOTIFICATION_GROUP_MEMBER_REMOVED(2, 5),

        /**
         * 群通知，群主发生改变
         */
        MESSAGE_NOTIFICATION_GROUP_CREATOR_CHANGED(2, 6),

        /**
         * 群通知，管理员增加
         */
        MESSAGE_NOTIFICATION_GROUP_MANAGER_ADDED(2, 7),

        /**
         * 群通知，管理员移除
         */
        MESSAGE_NOTIFICATION_GROUP_MANAGER_REMOVED(2, 8),

        /**
         * 群通知，群信息修改
         */
        MESSAGE_NOTIFICATION_GROUP_INFO_CHANGED(2, 9),

        /**
         * 群通知，群成员信息修改
         */
        MESSAGE_NOTIFICATION_GROUP_MEMBER_INFO_CHANGED(2, 10),

        /**
         * 群通知，群解散
         */
        MESSAGE_NOTIFICATION_GROUP_DISMISSED(2, 11),

        /**
         * 群通知，新群
         */
        MESSAGE_NOTIFICATION_GROUP_NEW(2, 12),

        /**
         * 群通知，发布公告
         */
        MESSAGE_NOTIFICATION_GROUP_BULLETIN_ADDED(2, 13),

        /**
         * 群通知，移除公告
         */
        MESSAGE_NOTIFICATION_GROUP_BULLETIN_REMOVED(2, 14),

        /**
         * 群通知，新增共享文件
         */
        MESSAGE_NOTIFICATION_GROUP_FILE_ADDED(2, 15),

        /**
         * 群通知，移除共享文件
         */
        MESSAGE_NOTIFICATION_GROUP_FILE_REMOVED(2, 16),

        /**
         * 群P2P加人通知
         */
        MESSAGE_NOTIFICATION_GROUP_P2P_JOINED(2, 17),

        /**
         * 群P2P群用户离开
         */
        MESSAGE_NOTIFICATION_GROUP_P2P_LEAVED(2, 18),

        /**
         * 群通知，同意加入群组
         */
        MESSAGE_NOTIFICATION_GROUP_ACCEPT_INVITE(2, 19),
        /**
         * 群通知，创建私有群
         */
        MESSAGE_NOTIFICATION_GROUP_PRIVATE_GROUP(2, 20),

        /**
         * 群通知，音视频聊天
         */
        MESSAGE_NOTIFICATION_GROUP_AV_CHAT(2, 101),

        /**
         * 置顶消息
         */
        MESSAGE_NOTIFICATION_GROUP_TOP_MESSAGE(2, 401),
        /**
         * 取消置顶
         */
        MESSAGE_NOTIFICATION_GROUP_TOP_MESSAGE_REMOVED(2, 402),

        /**
         * 话题消息
         */
        MESSAGE_NOTIFICATION_GROUP_TOPIC_MESSAGE(2, 30),

        /**
         * 话题信息修改
         */
        MESSAGE_NOTIFICATION_GROUP_TOPIC_MOD_MESSAGE(2, 31),

        /**
         * 话题消息撤回
         */
        MESSAGE_NOTIFICATION_NORMAL_TOPIC_MSG_CANCEL(2, 32),

        /**
         * 本地通知消息
         */
        MESSAGE_NOTIFICATION_NORMAL_LOCAL(3, -2),

        /**
         * 消息同步信息
         */
        MESSAGE_NOTIFICATION_NORMAL_SYNC_MSG(3, -1, false),

        /**
         * 消息已读等状态未知
         */
        MESSAGE_NOTIFICATION_NORMAL_UNKNOWN(3, 0),

        /**
         * 消息已读等状态
         */
        MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_READ(3, 1),

        /**
         * 消息撤回等状态
         */
        MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL(3, 2),

        /**
         * 自己消息已读等状态
         */
        MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_MINE_READ(3, 3),

        /**
         * 服务助手
         */
        MESSAGE_NOTIFICATION_NORMAL_P2P_SERVICE_HELPER(3, 4),

        /**
         * 红包提醒推送
         */
        MESSAGE_NOTIFICATION_NORMAL_P2P_RED_PACKET_TIP(3, 5),


        /**
         * 共享文件通知提醒推送
         */
        MESSAGE_NOTIFICATION_NORMAL_P2P_FILE_TIP(3, 6),

        /**
         * 撤回消息cancel2
         */
        MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL2(3, 7),

        /**
         * 在线文件传输完成
         */
        MESSAGE_NOTIFICATION_NORMAL_P2P_FILE_ONLINE_FINISHED(3, 100),

        /**
         * 在线文件传输取消
         */
        MESSAGE_NOTIFICATION_NORMAL_P2P_FILE_ONLINE_CANCEL(3, 101),

        /**
         * 正在输入
         */
        MESSAGE_NOTIFICATION_NORMAL_P2P_INPUTTING(3, 103),

        /**
         * 服务号回调
         */
        MESSAGE_NOTIFICATION_NORMAL_SERVICE_NO_CALLBACK(3, 200),

        /**
         * 消息非痕迹通知
         */
        MESSAGE_NOTIFICATION_NORMAL_P2P_NON_TRACE(3, 8),

        /**
         * 添加个人待办清单
         */
        MESSAGE_NOTIFICATION_NORMAL_ADD_TODO(3, 9),
        /**
         * 移除个人待办清单
         */
        MESSAGE_NOTIFICATION_NORMAL_REMOVE_TODO(3, 10),
        /**
         * 非痕迹聊天模式 截屏通知
         */
        MESSAGE_NOTIFICATION_NORMAL_P2P_NON_TRACE_SCREENSHOT(3, 11),

        /**
         * Uses the two-argument constructor, so disposable stays at its default of true.
         */
        MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL3(3, 12),

        /**
         * SN消息回执
         */
        MESSAGE_NOTIFICATION_NORMAL_SN_READ(3, 13),

        /**
         * 表情更新通知
         */
        MESSAGE_NOTIFICATION_NORMAL_STICKER_CHANGE(3, 14,false),
        /**
         * 回复表情消息
         */
        MESSAGE_NOTIFICATION_NORMAL_REPLY_STICKER(3, 300,false),

        /**
         * 回复表情消息撤回
         */
        MESSAGE_NOTIFICATION_NORMAL_REPLY_STICKER_RECALL(3, 301,false),

        /**
         * Zoom会议呼叫通知
         */
        MESSAGE_NOTIFICATION_NORMAL_ZOOM_MEETING_RINGING(3,331,false),
        /**
         * Zoom会议通话结束
         */
        MESSAGE_NOTIFICATION_NORMAL_ZOOM_MEETING_HANG_UP(3,332,false),

        /**
         * 删除会话通知
         */
        MESSAGE_NOTIFICATION_NORMAL_DEL_SESSION(3, 20),
        /**
         * 删除某人话题通知
         */
        MESSAGE_NOTIFICATION_NORMAL_DEL_TOPIC_REPLY(3, 22),

        /**
         * 话题订阅
         */
        MESSAGE_NOTIFICATION_NORMAL_TOPIC_SUBSCRIBE(3, 1400),

        /**
         * 话题取消订阅
         */
        MESSAGE_NOTIFICATION_NORMAL_TOPIC_SUBSCRIBE_CANCEL(3, 1401),


        /**
         * Service NO
         */
        MESSAGE_SERVICE_NO(7, 1),
        /**
         * Main type 7 has no entry in UNKNOWN_SUBTYPE, so getSubType(7, 5) finds the inner map but
         * no constant and falls through to the global UNKNOWN.
         */
        MESSAGE_SERVICE_NO_RECALL(7, 2),


        /**
         * 远控消息未知
         */
        MESSAGE_REMOTE_CONTROL_UNKNOWN(9, 0),

        /**
         * 远控接收控制权限请求
         */
        MESSAGE_REMOTE_CONTROL_REQUEST_CONTROL(9, 1),

        /**
         * 远控发送请求协助消息
         */
        MESSAGE_REMOTE_CONTROL_INVITE_ASSISTANCE(9, 2),

        /**
         * 远控好友接收请求
         */
        MESSAGE_REMOTE_CONTROL_RECEIVE_REQUEST(9, 3),

        /**
         * 远控好友拒绝请求
         */
        MESSAGE_REMOTE_CONTROL_REJECT_REQUEST(9, 4),

        /**
         * 远控接收邀请请求协助
         */
        MESSAGE_REMOTE_CONTROL_RECEIVE_INVITE(9, 5),

        /**
         * 远控发起方拒绝邀请方邀请
         */
        MESSAGE_REMOTE_CONTROL_REJECT_INVITE(9, 6),

        /**
         * 远控停止控制
         */
        MESSAGE_REMOTE_CONTROL_STOP_CONTROL(9, 7),

        /**
         * 服务器系统通知 - 音视频会议开始
         */
        MESSAGE_SYSTEM_NOTIFICATION_VIDEO_MEETING_STARTED(10, 0),

        /**
         * 服务器系统通知 - 音视频会议结束
         */
        MESSAGE_SYSTEM_NOTIFICATION_VIDEO_MEETING_END(10, 1),

        /**
         *  分贝值消息
         */
        MESSAGE_SYSTEM_NOTIFICATION_AUDIO_STRONG(13,0) ,

        /**=========================关注消息===========================*/
        MESSAGE_FOLLOW_MEMBER_REFRESH(100,1);



        /**
         * Main-type code, matching MessageType numbering; it is the outer key in MAP and
         * UNKNOWN_MAP.
         */
        public int type;
        /**
         * Subtype code within its main type; it is the inner key in MAP.
         */
        public int subType;

        /**
         * Defaults to true; only the three-argument constructor can set it to false, which several
         * constants do.
         */
        public boolean disposable=true;

        /**
         * Leaves disposable at its field initializer value of true.
         */
        SubType(int type, int subType) {
            this.type = type;
            this.subType = subType;
        }
        /**
         * The field initializer runs before this body, so the explicit argument overwrites the
         * default true.
         */
        SubType(int type, int subType,boolean deposable) {
            this.type = type;
            this.subType = subType;
            this.disposable=deposable;
        }

        /**
         * Outer key is the main type, inner map goes from subtype value to constant; the inner
         * maps are plain HashMaps filled only inside the static block below.
         */
        public static final ConcurrentHashMap<Integer, Map<Integer, SubType>> MAP = new ConcurrentHashMap<>();
        /**
         * Maps a main type to its dedicated unknown constant, used when a subtype value is not
         * found.
         */
        public static final ConcurrentHashMap<Integer, SubType> UNKNOWN_MAP = new ConcurrentHashMap<>();
        /**
         * Only main types 1, 2, 3 and 9 get a per-type fallback; every other main type falls
         * straight to the global UNKNOWN.
         */
        public static final SubType[] UNKNOWN_SUBTYPE = {
                MESSAGE_CHAT_UNKNOWN
                , MESSAGE_NOTIFICATION_GROUP_UNKNOWN
                , MESSAGE_NOTIFICATION_NORMAL_UNKNOWN
                , MESSAGE_REMOTE_CONTROL_UNKNOWN

        };
        static {
            // Enum static initializers run after every constant has been constructed, so values()
            // is complete here; a constructor that touched MAP would see null, because the field
            // is not assigned yet.
            for (SubType type : SubType.values()) {
                // The first constant seen for a main type creates its inner map; later constants
                // of the same type reuse it.
                Map<Integer, SubType> map = MAP.get(type.type);
                if (map == null) {
                    map = new HashMap<Integer, SubType>();
                    MAP.put(type.type, map);
                }
                // If two constants shared the same main type and subtype value, the one declared
                // later would replace the earlier here; no such pair exists in the current list.
                map.put(type.subType, type);
            }

            // Static initializers run in textual order, so UNKNOWN_SUBTYPE must be declared above
            // this block or it would still be null here.
            for (SubType type : UNKNOWN_SUBTYPE) {
                UNKNOWN_MAP.put(type.type, type);
            }
        }

        /**
         * Returns the inner map's values view rather than a copy; its iteration order follows
         * HashMap hashing, not declaration order, and it includes the per-type unknown constant,
         * e.g. MESSAGE_CHAT_UNKNOWN for main type 1.
         */
        @NonNull
        public static Collection<SubType> getSubType(int mainType) {
            Map<Integer, SubType> map = MAP.get(mainType);
            if (map == null) {
                // Main types with no subtypes, such as 8 (MESSAGE_SER_NO), get an empty immutable
                // list instead of null.
                return Collections.emptyList();
            }
            return map.values();
        }


        public int getMainType() {
            return type;
        }

        /**
         * This value only identifies a constant together with getMainType, since the same number
         * recurs across main types.
         */
        public int getValue() {
            return subType;
        }

        /**
         * Returns the flag set at construction; the constants declared with false report false,
         * all others true.
         */
        public boolean isDisposable(){
            return disposable;
        }

        /**
         * Resolution example: (1, 8) gives MESSAGE_CHAT_IMAGE; (1, 999) misses the inner map and
         * returns MESSAGE_CHAT_UNKNOWN; (8, 1) has no inner map and returns UNKNOWN.
         */
        @NonNull
        public static SubType getSubType(int mainType, int subType) {
            Map<Integer, SubType> map = MAP.get(mainType);
            if (map == null) {
                // No constant uses this main type, so no per-type fallback is possible either.
                return UNKNOWN;
            }
            SubType iSend = map.get(subType);
            if (iSend == null) {
                // fall back to the unknown subtype of the main type
                iSend = UNKNOWN_MAP.get(mainType);
            }
            // Reached when the main type has subtypes but no unknown constant in UNKNOWN_MAP, for
            // example main types 7, 10, 13 or 100.
            if (iSend == null) {
                return UNKNOWN;
            }
            return iSend;
        }
    }
}
