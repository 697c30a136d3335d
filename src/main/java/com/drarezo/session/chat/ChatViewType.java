/*
 * Defines the integer view-type codes for chat list rows and maps each IMMessage to one of them.
 * Bubble codes come in pairs: the received form is a positive number of 100 or more, and the sent
 * form is its negation. The few codes below 100 mark full-width rows that have no side.
 * getItemViewType tests its cases in a fixed order: bulletin and topic subtypes first, then
 * recall, deletion and notification states, then a switch on the subtype. ChatViewHolderBuilder
 * turns the returned code into a view holder.
 */
package com.drarezo.session.chat;

import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class ChatViewType {

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            VIEW_TYPE_TEXT_LEFT, VIEW_TYPE_TEXT_RIGHT,
            VIEW_TYPE_IMAGE_LEFT, VIEW_TYPE_IMAGE_RIGHT,
            VIEW_TYPE_AUDIO_LEFT, VIEW_TYPE_AUDIO_RIGHT,
            VIEW_TYPE_FILE_LEFT, VIEW_TYPE_FILE_RIGHT,
            VIEW_TYPE_RICH_TEXT_LEFT, VIEW_TYPE_RICH_TEXT_RIGHT,
            VIEW_TYPE_LOCATION_LEFT, VIEW_TYPE_LOCATION_RIGHT,
            VIEW_TYPE_SHARE_LEFT, VIEW_TYPE_SHARE_RIGHT,
            VIEW_TYPE_TASKMNG_LEFT, VIEW_TYPE_TASKMNG_RIGHT,
            VIEW_TYPE_CALL_LEFT, VIEW_TYPE_CALL_RIGHT,
            VIEW_TYPE_REDPACK_LEFT, VIEW_TYPE_REDPACK_RIGHT,
            VIEW_TYPE_UNKNOWN_LEFT, VIEW_TYPE_UNKNOWN_RIGHT,
            VIEW_TYPE_STICKER_LEFT, VIEW_TYPE_STICKER_RIGHT,
            VIEW_TYPE_VIDEO_LEFT, VIEW_TYPE_VIDEO_RIGHT,
            VIEW_TYPE_AV_CHAT_LEFT, VIEW_TYPE_AV_CHAT_RIGHT,
            VIEW_TYPE_MERGE_LEFT, VIEW_TYPE_MERGE_RIGHT,
            VIEW_TYPE_COCO_TASK_LEFT, VIEW_TYPE_COCO_TASK_RIGHT,
            VIEW_TYPE_NET_DISK_LEFT, VIEW_TYPE_NET_DISK_RIGHT,
            VIEW_TYPE_ZOOM_VIDEO_LEFT, VIEW_TYPE_ZOOM_VIDEO_RIGHT,
            VIEW_TYPE_NON_TRACE_TXT_LEFT, VIEW_TYPE_NON_TRACE_TXT_RIGHT,
            VIEW_TYPE_NON_TRACE_IMG_LEFT, VIEW_TYPE_NON_TRACE_IMG_RIGHT,
            VIEW_TYPE_GROUP_BULLETIN_LEFT, VIEW_TYPE_GROUP_BULLETIN_RIGHT,
            VIEW_TYPE_GROUP_TOPIC_LEFT, VIEW_TYPE_GROUP_TOPIC_RIGHT,
            VIEW_TYPE_CARD_LEFT, VIEW_TYPE_CARD_RIGHT,
            VIEW_TYPE_ONLINE_DOC_LEFT, VIEW_TYPE_ONLINE_DOC_RIGHT,
            VIEW_TYPE_ZOOM_CARD_LEFT, VIEW_TYPE_ZOOM_CARD_RIGHT,
            VIEW_TYPE_VIBRATE_LEFT, VIEW_TYPE_VIBRATE_RIGHT,
            VIEW_TYPE_ON_LINE_WPS_LEFT, VIEW_TYPE_ON_LINE_WPS_RIGHT,
            VIEW_TYPE_PLACEHOLDER_LEFT, VIEW_TYPE_PLACEHOLDER_RIGHT,
            VIEW_TYPE_CARD_V2_LEFT, VIEW_TYPE_CARD_V2_RIGHT,
            VIEW_TYPE_GROUP_NOTICE, VIEW_TYPE_FILE_ONLINE, VIEW_TYPE_GROUP_BULLETIN, VIEW_TYPE_GROUP_TOPIC_REPly
    })
    public @interface Type {
    }

    /**
     * Each pair is +n for a row on the left and -n for the right, so negating a code switches the
     * side; the builder uses the sign to pick the cell layout and compares the absolute value with
     * 100 to choose between a bubble and a notice row.
     */
    public static final int VIEW_TYPE_TEXT_LEFT = 100;
    public static final int VIEW_TYPE_TEXT_RIGHT = -100;
    public static final int VIEW_TYPE_IMAGE_LEFT = 101;
    public static final int VIEW_TYPE_IMAGE_RIGHT = -101;
    /**
     * Both 2 and 4 are below 100 and differ from 3, so the builder renders them with the plain
     * notice row.
     */
    public static final int VIEW_TYPE_FILE_ONLINE = 2;
    public static final int VIEW_TYPE_GROUP_TOPIC_REPly = 4;
    public static final int VIEW_TYPE_FILE_LEFT = 102;
    public static final int VIEW_TYPE_FILE_RIGHT = -102;
    public static final int VIEW_TYPE_AUDIO_LEFT = 103;
    public static final int VIEW_TYPE_AUDIO_RIGHT = -103;
    public static final int VIEW_TYPE_RICH_TEXT_LEFT = 104;
    public static final int VIEW_TYPE_RICH_TEXT_RIGHT = -104;
    public static final int VIEW_TYPE_LOCATION_LEFT = 105;
    public static final int VIEW_TYPE_LOCATION_RIGHT = -105;
    public static final int VIEW_TYPE_SHARE_LEFT = 106;
    public static final int VIEW_TYPE_SHARE_RIGHT = -106;
    public static final int VIEW_TYPE_TASKMNG_LEFT = 107;
    public static final int VIEW_TYPE_TASKMNG_RIGHT = -107;
    /**
     * getItemViewType returns neither call code, and the builder has no case for them, so they
     * fall through to its default UnknownHolder.
     */
    public static final int VIEW_TYPE_CALL_LEFT = 108;
    public static final int VIEW_TYPE_CALL_RIGHT = -108;
    public static final int VIEW_TYPE_REDPACK_LEFT = 109;
    public static final int VIEW_TYPE_REDPACK_RIGHT = -109;
    /**
     * Returned by the default branch of getItemViewType for any subtype that is not listed.
     */
    public static final int VIEW_TYPE_UNKNOWN_LEFT = 110;
    public static final int VIEW_TYPE_UNKNOWN_RIGHT = -110;
    public static final int VIEW_TYPE_STICKER_LEFT = 111;
    public static final int VIEW_TYPE_STICKER_RIGHT = -111;
    public static final int VIEW_TYPE_VIDEO_LEFT = 112;
    public static final int VIEW_TYPE_VIDEO_RIGHT = -112;
    public static final int VIEW_TYPE_AV_CHAT_LEFT = 113;
    public static final int VIEW_TYPE_AV_CHAT_RIGHT = -113;
    public static final int VIEW_TYPE_MERGE_LEFT = 114;
    public static final int VIEW_TYPE_MERGE_RIGHT = -114;
    public static final int VIEW_TYPE_COCO_TASK_LEFT = 115;
    public static final int VIEW_TYPE_COCO_TASK_RIGHT = -115;
    public static final int VIEW_TYPE_NET_DISK_LEFT = 116;
    public static final int VIEW_TYPE_NET_DISK_RIGHT = -116;
    public static final int VIEW_TYPE_ZOOM_VIDEO_LEFT = 117;
    public static final int VIEW_TYPE_ZOOM_VIDEO_RIGHT = -117;
    public static final int VIEW_TYPE_NON_TRACE_TXT_LEFT = 118;
    public static final int VIEW_TYPE_NON_TRACE_TXT_RIGHT = -118;
    public static final int VIEW_TYPE_NON_TRACE_IMG_LEFT = 119;
    public static final int VIEW_TYPE_NON_TRACE_IMG_RIGHT = -119;

    /**
     * The personal card subtype and the group card subtype both map to this pair.
     */
    public static final int VIEW_TYPE_CARD_LEFT = 120;
    public static final int VIEW_TYPE_CARD_RIGHT = -120;

    public static final int VIEW_TYPE_ONLINE_DOC_LEFT = 121;
    public static final int VIEW_TYPE_ONLINE_DOC_RIGHT = -121;

    /**
     * ±122 is the bubble form of a group bulletin, distinct from the side-less 3; getItemViewType
     * picks between them by whether the bulletin came from the console.
     */
    public static final int VIEW_TYPE_GROUP_BULLETIN_LEFT = 122;
    public static final int VIEW_TYPE_GROUP_BULLETIN_RIGHT = -122;

    public static final int VIEW_TYPE_ZOOM_CARD_LEFT = 123;
    public static final int VIEW_TYPE_ZOOM_CARD_RIGHT = -123;

    public static final int VIEW_TYPE_VIBRATE_LEFT = 124;
    public static final int VIEW_TYPE_VIBRATE_RIGHT = -124;

    public static final int VIEW_TYPE_ON_LINE_WPS_LEFT = 125;
    public static final int VIEW_TYPE_ON_LINE_WPS_RIGHT = -125;

    public static final int VIEW_TYPE_GROUP_TOPIC_LEFT = 126;
    public static final int VIEW_TYPE_GROUP_TOPIC_RIGHT = -126;

    /**
     * 200 and 337 break the run of consecutive codes from 100 but keep a magnitude above 100, so
     * they are still bubbles.
     */
    public static final int VIEW_TYPE_PLACEHOLDER_LEFT = 200;
    public static final int VIEW_TYPE_PLACEHOLDER_RIGHT = -200;

    public static final int VIEW_TYPE_CARD_V2_LEFT = 337;
    public static final int VIEW_TYPE_CARD_V2_RIGHT = -337;

    /**
     * Both are side-less: 1 goes to the notice row and 3 to the bulletin row.
     */
    public static final int VIEW_TYPE_GROUP_NOTICE = 1;
    public static final int VIEW_TYPE_GROUP_BULLETIN = 3;


    /**
     * 获取ItemViewType
     */
    public static int getItemViewType(@NonNull IMMessage msg) {
        // Read once and used by every paired branch; a sent message gets the negative code, so a
        // sent image gives -101 and a received one gives 101.
        boolean fromSelf = msg.isSender();
        // Bulletin subtypes are tested before the general recall and deletion checks below, so the
        // recall test inside this branch is the only one that applies to them.
        if (msg.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_BULLETIN_ADDED) {
            //群公告
            if (msg.isFromImConsole(msg.getFId())) {
                //控制台接口
                return ChatViewType.VIEW_TYPE_GROUP_BULLETIN;
            } else {
                // A bulletin posted by a user and then recalled becomes a notice row, while a
                // console bulletin has already returned 3 above, whatever its delivery state.
                if (msg.getMsgDeliveryState() == IMMessage.DeliveryState.MSG_RECALL.getState()) {
                    //群公告见群通知
                    return ChatViewType.VIEW_TYPE_GROUP_NOTICE;
                }
                return fromSelf ? ChatViewType.VIEW_TYPE_GROUP_BULLETIN_RIGHT : ChatViewType.VIEW_TYPE_GROUP_BULLETIN_LEFT;

            }
        } else if (msg.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOPIC_MESSAGE) {
            // Topic messages return before the recall test, so a recalled topic message still gets
            // a topic bubble.
            return fromSelf ? ChatViewType.VIEW_TYPE_GROUP_TOPIC_RIGHT : ChatViewType.VIEW_TYPE_GROUP_TOPIC_LEFT;
        } else if (msg.getMsgDeliveryState() == IMMessage.DeliveryState.MSG_RECALL.getState()
                || msg.getMsgDeliveryState() == IMMessage.DeliveryState.FILE_REMOTE_DELETE.getState()
                || (msg.getMessageType() == MessageType.MESSAGE_NOTIFICATION_GROUP)
                || (msg.getMessageType() == MessageType.MESSAGE_NOTIFICATION_NORMAL && (msg.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL
                || msg.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL2))
                || msg.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOPIC_REPLY
                || msg.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOPIC_FILE_REPLY
                || msg.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOPIC_IMAGE_REPLY
                || msg.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOPIC_OLINE_REPLY) {
            //撤回、远端删除、群通知、点对点撤回及话题回复均见群通知
            return ChatViewType.VIEW_TYPE_GROUP_NOTICE;
        } else {
            // Reached only when none of the tests above matched, so no subtype here is recalled or
            // remotely deleted; a recalled image, for example, returns 1 above and never reaches
            // the image case. The case labels are SubType enum constants, so a null subtype would
            // throw NullPointerException at this switch.
            switch (msg.getMessageSubType()) {
                case MESSAGE_CHAT_TOMAN:
                case MESSAGE_CHAT_COMMON: {
                    //普通文本
                    return fromSelf ? ChatViewType.VIEW_TYPE_TEXT_RIGHT : ChatViewType.VIEW_TYPE_TEXT_LEFT;
                }
                // Non-trace text has its own codes ±118, but the builder groups them with the text
                // cases, so such messages render through the same TextHolder.
                case MESSAGE_CHAT_NON_TRACE_TEXT: {
                    //无痕消息的文本
                    return fromSelf ? ChatViewType.VIEW_TYPE_NON_TRACE_TXT_RIGHT : ChatViewType.VIEW_TYPE_NON_TRACE_TXT_LEFT;
                }
                // Likewise ±119 is handled by the builder with the image cases, so it renders
                // through ImageHolder.
                case MESSAGE_CHAT_NON_TRACE_IMAGE: {
                    //无痕消息的图片
                    return fromSelf ? ChatViewType.VIEW_TYPE_NON_TRACE_IMG_RIGHT : ChatViewType.VIEW_TYPE_NON_TRACE_IMG_LEFT;
                }
                case MESSAGE_CHAT_ZOOM_MEETING_START: {
                    //zoom会议开始
                    return fromSelf ? ChatViewType.VIEW_TYPE_ZOOM_CARD_RIGHT : ChatViewType.VIEW_TYPE_ZOOM_CARD_LEFT;
                }
                case MESSAGE_CHAT_ZOOM_CONFERENCE: {
                    //zoom视频通话
                    return fromSelf ? ChatViewType.VIEW_TYPE_ZOOM_VIDEO_RIGHT : ChatViewType.VIEW_TYPE_ZOOM_VIDEO_LEFT;
                }
                // Both cloud subtypes share the net disk pair ±116.
                case MESSAGE_CHAT_CLOUD_DISK:
                case MESSAGE_CHAT_LENOVO_CLOUD: {
                    //网盘分享
                    return fromSelf ? ChatViewType.VIEW_TYPE_NET_DISK_RIGHT : ChatViewType.VIEW_TYPE_NET_DISK_LEFT;
                }
                case MESSAGE_CHAT_COCO_TASK: {
                    //COCO小助手消息
                    return fromSelf ? ChatViewType.VIEW_TYPE_COCO_TASK_RIGHT : ChatViewType.VIEW_TYPE_COCO_TASK_LEFT;
                }
                case MESSAGE_CHAT_IMAGE: {
                    //图片
                    return fromSelf ? ChatViewType.VIEW_TYPE_IMAGE_RIGHT : ChatViewType.VIEW_TYPE_IMAGE_LEFT;
                }
                case MESSAGE_CHAT_VIDEO: {
                    //视频
                    return fromSelf ? ChatViewType.VIEW_TYPE_VIDEO_RIGHT : ChatViewType.VIEW_TYPE_VIDEO_LEFT;
                }
                case MESSAGE_CHAT_FILE: {
                    //文件
                    //在线文件类型,普通文件类型
                    if (!TextUtils.isEmpty(msg.getBody()) && msg.getBody().contains("\"online\":1")) {
                        // 2 has no side, so sent and received online files render as the same
                        // notice row.
                        return ChatViewType.VIEW_TYPE_FILE_ONLINE;
                    } else {
                        return fromSelf ? ChatViewType.VIEW_TYPE_FILE_RIGHT : ChatViewType.VIEW_TYPE_FILE_LEFT;
                    }
                }
                case MESSAGE_CHAT_ONLINE_DOCUMENT: {
                    //在线云文档
                    return fromSelf ? ChatViewType.VIEW_TYPE_ONLINE_DOC_RIGHT : ChatViewType.VIEW_TYPE_ONLINE_DOC_LEFT;
                }
                // This subtype reuses the text codes ±100, so the builder shows it through
                // TextHolder.
                case MESSAGE_CHAT_ONLINE_FILE: {
                    return fromSelf ? ChatViewType.VIEW_TYPE_TEXT_RIGHT : ChatViewType.VIEW_TYPE_TEXT_LEFT;
                }
                case MESSAGE_CHAT_ONLINE_WPS_DOCUMENT: {
                    //在线wps 协作文档
                    return fromSelf ? ChatViewType.VIEW_TYPE_ON_LINE_WPS_RIGHT : ChatViewType.VIEW_TYPE_ON_LINE_WPS_LEFT;
                }
                case MESSAGE_CHAT_AUDIO: {
                    //语音
                    return fromSelf ? ChatViewType.VIEW_TYPE_AUDIO_RIGHT : ChatViewType.VIEW_TYPE_AUDIO_LEFT;
                }
                case MESSAGE_CHAT_RICHTEXT: {
                    //富文本
                    return fromSelf ? ChatViewType.VIEW_TYPE_RICH_TEXT_RIGHT : ChatViewType.VIEW_TYPE_RICH_TEXT_LEFT;
                }
                case MESSAGE_CHAT_LOCATION: {
                    //定位
                    return fromSelf ? ChatViewType.VIEW_TYPE_LOCATION_RIGHT : ChatViewType.VIEW_TYPE_LOCATION_LEFT;
                }
                case MESSAGE_CHAT_RED_PACKET:
                    //红包
                    return fromSelf ? ChatViewType.VIEW_TYPE_REDPACK_RIGHT : ChatViewType.VIEW_TYPE_REDPACK_LEFT;
                // These tip and conference subtypes become side-less notice rows whoever sent
                // them.
                case MESSAGE_CHAT_RED_PACKET_TIP:
                case MESSAGE_NOTIFICATION_NORMAL_P2P_FILE_TIP:
                case MESSAGE_NOTIFICATION_NORMAL_P2P_RED_PACKET_TIP:
                case MESSAGE_CHAT_VIDEO_CONFERENCE: {
                    //红包、文件提示及视频会议均见群通知
                    return ChatViewType.VIEW_TYPE_GROUP_NOTICE;
                }
                // This case and the two that follow also return 1, giving the same row as the
                // group above.
                case MESSAGE_NOTIFICATION_LOCAL: {
                    //显示本地通知
                    return ChatViewType.VIEW_TYPE_GROUP_NOTICE;
                }
                case MESSAGE_NOTIFICATION_NORMAL_LOCAL: {
                    //本地通知
                    return ChatViewType.VIEW_TYPE_GROUP_NOTICE;
                }
                case MESSAGE_NOTIFICATION_NORMAL_SYNC_MSG: {
                    //同账号多端同步消息
                    return ChatViewType.VIEW_TYPE_GROUP_NOTICE;
                }
                case MESSAGE_CHAT_SHARE: {
                    //常规分享
                    return fromSelf ? ChatViewType.VIEW_TYPE_SHARE_RIGHT : ChatViewType.VIEW_TYPE_SHARE_LEFT;
                }
                // ±337 is the only pair outside the 100 to 200 range, and the builder maps it to
                // ChatCardV2Holder.
                case MESSAGE_CHAT_CARD_V2: {
                    return fromSelf ? ChatViewType.VIEW_TYPE_CARD_V2_RIGHT : ChatViewType.VIEW_TYPE_CARD_V2_LEFT;
                }
                case MESSAGE_CHAT_STICKER: {
                    //表情包
                    return fromSelf ? ChatViewType.VIEW_TYPE_STICKER_RIGHT : ChatViewType.VIEW_TYPE_STICKER_LEFT;
                }
                case MESSAGE_CHAT_CARD:
                case MESSAGE_CHAT_GROUP_CARD: {
                    //名片
                    return fromSelf ? ChatViewType.VIEW_TYPE_CARD_RIGHT : ChatViewType.VIEW_TYPE_CARD_LEFT;
                }
                case MESSAGE_CHAT_AV_CHAT: {
                    //云视讯
                    return fromSelf ? ChatViewType.VIEW_TYPE_AV_CHAT_RIGHT : ChatViewType.VIEW_TYPE_AV_CHAT_LEFT;
                }
                case MESSAGE_CHAT_MERGE: {
                    return fromSelf ? ChatViewType.VIEW_TYPE_MERGE_RIGHT : ChatViewType.VIEW_TYPE_MERGE_LEFT;
                }
                // Vibrate messages map to ±124, which the builder fills with VibrateHolder.
                case MESSAGE_CHAT_VIBRATE:
                    return fromSelf ? ChatViewType.VIEW_TYPE_VIBRATE_RIGHT : ChatViewType.VIEW_TYPE_VIBRATE_LEFT;
                // Returns the side-less 3, so a broadcast renders as the full-width bulletin row,
                // the same as a bulletin posted from the console.
                case MESSAGE_CHAT_BULLETIN: {
                    //广播
                    return VIEW_TYPE_GROUP_BULLETIN;
                }
                // Any subtype not listed above becomes ±110, which the builder shows through
                // UnknownHolder with the plain text layout.
                default: {
                    return fromSelf ? ChatViewType.VIEW_TYPE_UNKNOWN_RIGHT : ChatViewType.VIEW_TYPE_UNKNOWN_LEFT;
                }

            }

        }
    }
}
