/*
 * Creates the RecyclerView view holder for one chat row from a parent ViewGroup and a ChatViewType
 * code. Callers set both fields through the chained parent and viewType setters and then call
 * build. The parent must be set before build, because build reads its Context; an unset viewType
 * stays 0 and yields a notice row. Codes whose absolute value is at least 100 become a
 * V5ChatCellHolder bubble whose inner holder is picked by message kind, and smaller codes become
 * full-width bulletin or notice rows.
 */
package com.drarezo.session.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.boe.R;

/**
 * Both fields are public and are read only inside build, so assigning them directly has the same
 * effect as calling the setters.
 */
public class ChatViewHolderBuilder {

    /**
     * Supplies the inflater's Context and serves as the layout parent with attachToRoot false, so
     * inflated rows get its layout params but are not added to it.
     */
    public ViewGroup parent;

    /**
     * The sign selects the side and the magnitude selects the content, following the ChatViewType
     * scheme; it is 0 when the setter is never called.
     */
    public int viewType;

    public ChatViewHolderBuilder parent(@NonNull ViewGroup parent) {
        this.parent = parent;
        return this;
    }

    /**
     * The Type annotation lets lint flag integers outside the ChatViewType list at call sites, but
     * nothing checks it at runtime, so any int still reaches build.
     */
    public ChatViewHolderBuilder viewType(@ChatViewType.Type int viewType) {
        this.viewType = viewType;
        return this;
    }

    /**
     * Nothing is cached between calls, so each call inflates new views and returns a new holder.
     */
    public RecyclerView.ViewHolder build() {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // bubble cells: positive types sit on the left, negative ones on the right
        if (Math.abs(this.viewType) >= 100) {
            // For example, 101 (image, received) inflates the left cell and -101 inflates the
            // right cell, and both then get the same ImageHolder below, so the outer cell decides
            // alignment and the inner holder decides only the content.
            View contentView = inflater.inflate(viewType > 0 ? R.layout.p_session_chat_list_left_cell_item : R.layout.p_session_chat_list_right_cell_item, parent, false);
            // The outer holder is created first because every inner holder below is built into its
            // bubbleLayout.
            V5ChatCellHolder holder = new V5ChatCellHolder(contentView, viewType);
            switch (this.viewType) {
                case ChatViewType.VIEW_TYPE_ZOOM_CARD_RIGHT:
                case ChatViewType.VIEW_TYPE_ZOOM_CARD_LEFT:
                    holder.innerHolder = new V5ChatCellHolder.ZoomCardHolder(holder.bubbleLayout, R.layout.p_session_chat_zoom_card_content);
                    break;
                case ChatViewType.VIEW_TYPE_TEXT_LEFT:
                case ChatViewType.VIEW_TYPE_NON_TRACE_TXT_LEFT:
                case ChatViewType.VIEW_TYPE_NON_TRACE_TXT_RIGHT:
                case ChatViewType.VIEW_TYPE_TEXT_RIGHT:
                    // Only the text and video holders take a side flag; it is true for -100 or
                    // -118 and false for 100 or 118.
                    boolean right = this.viewType < 0;
                    holder.innerHolder = new V5ChatCellHolder.TextHolder(holder.bubbleLayout, R.layout.p_session_chat_text_content, right);
                    break;
                case ChatViewType.VIEW_TYPE_COCO_TASK_RIGHT:
                case ChatViewType.VIEW_TYPE_COCO_TASK_LEFT:
                    holder.innerHolder = new V5ChatCellHolder.CocoTaskHolder(holder.bubbleLayout, R.layout.p_session_chat_coco_task);
                    break;
                case ChatViewType.VIEW_TYPE_REDPACK_LEFT:
                case ChatViewType.VIEW_TYPE_REDPACK_RIGHT:
                    holder.innerHolder = new V5ChatCellHolder.RedPackHolder(holder.bubbleLayout, R.layout.p_session_chat_redpack_content);
                    break;
                case ChatViewType.VIEW_TYPE_STICKER_LEFT:
                case ChatViewType.VIEW_TYPE_STICKER_RIGHT:
                    holder.innerHolder = new V5ChatCellHolder.StickerHolder(holder.bubbleLayout, R.layout.p_session_chat_image_content);
                    break;
                case ChatViewType.VIEW_TYPE_VIDEO_LEFT:
                case ChatViewType.VIEW_TYPE_VIDEO_RIGHT:
                    holder.innerHolder = new V5ChatCellHolder.VideoHolder(holder.bubbleLayout, R.layout.p_session_chat_video_content, viewType < 0);
                    break;
                case ChatViewType.VIEW_TYPE_FILE_RIGHT:
                case ChatViewType.VIEW_TYPE_FILE_LEFT:
                    holder.innerHolder = new V5ChatCellHolder.FileHolder(holder.bubbleLayout, R.layout.p_session_chat_file_content);
                    break;
                case ChatViewType.VIEW_TYPE_IMAGE_LEFT:
                case ChatViewType.VIEW_TYPE_IMAGE_RIGHT:
                case ChatViewType.VIEW_TYPE_NON_TRACE_IMG_LEFT:
                case ChatViewType.VIEW_TYPE_NON_TRACE_IMG_RIGHT:
                    holder.innerHolder = new V5ChatCellHolder.ImageHolder(holder.bubbleLayout, R.layout.p_session_chat_image_content);
                    break;
                case ChatViewType.VIEW_TYPE_ONLINE_DOC_LEFT:
                case ChatViewType.VIEW_TYPE_ONLINE_DOC_RIGHT:
                    holder.innerHolder = new V5ChatCellHolder.OnlineDocHolder(holder.bubbleLayout, R.layout.p_session_chat_online_doc);
                    break;
                // Audio is the only kind with separate left and right content layouts, and both
                // audio cases hand the outer cell's tipsIcon to the audio view, calling
                // asAudioHolder only after innerHolder has been assigned in the same case.
                case ChatViewType.VIEW_TYPE_AUDIO_LEFT:
                    holder.innerHolder = new V5ChatCellHolder.AudioHolder(holder.bubbleLayout, R.layout.p_session_chat_audio_content_left);
                    holder.asAudioHolder().audioView.setModeIcon(holder.tipsIcon);
                    break;
                case ChatViewType.VIEW_TYPE_AUDIO_RIGHT:
                    holder.innerHolder = new V5ChatCellHolder.AudioHolder(holder.bubbleLayout, R.layout.p_session_chat_audio_content_right);
                    holder.asAudioHolder().audioView.setModeIcon(holder.tipsIcon);
                    break;
                case ChatViewType.VIEW_TYPE_LOCATION_RIGHT:
                case ChatViewType.VIEW_TYPE_LOCATION_LEFT:
                    holder.innerHolder = new V5ChatCellHolder.LocationHolder(holder.bubbleLayout, R.layout.p_session_chat_location_content);
                    break;
                // Placeholder codes ±200 still have a magnitude of at least 100, so they get a
                // bubble, which is filled from the plain text content layout.
                case ChatViewType.VIEW_TYPE_PLACEHOLDER_LEFT:
                case ChatViewType.VIEW_TYPE_PLACEHOLDER_RIGHT:
                    holder.innerHolder = new V5ChatCellHolder.PlaceHolder(holder.bubbleLayout, R.layout.p_session_chat_text_content);
                    break;
                case ChatViewType.VIEW_TYPE_SHARE_LEFT:
                case ChatViewType.VIEW_TYPE_SHARE_RIGHT:
                    holder.innerHolder = new V5ChatCellHolder.ShareHolder(holder.bubbleLayout, R.layout.p_session_chat_share_content);
                    break;
                case ChatViewType.VIEW_TYPE_CARD_LEFT:
                case ChatViewType.VIEW_TYPE_CARD_RIGHT:
                    holder.innerHolder = new V5ChatCellHolder.CardHolder(holder.bubbleLayout, R.layout.p_session_chat_card);
                    break;
                case ChatViewType.VIEW_TYPE_CARD_V2_LEFT:
                case ChatViewType.VIEW_TYPE_CARD_V2_RIGHT:
                    holder.innerHolder = new V5ChatCellHolder.ChatCardV2Holder(holder.bubbleLayout, R.layout.p_session_chat_card_v2);
                    break;
                case ChatViewType.VIEW_TYPE_MERGE_LEFT:
                case ChatViewType.VIEW_TYPE_MERGE_RIGHT:
                    holder.innerHolder = new V5ChatCellHolder.MergeHolder(holder.bubbleLayout, R.layout.p_session_chat_merge_content);
                    break;
                case ChatViewType.VIEW_TYPE_NET_DISK_LEFT:
                case ChatViewType.VIEW_TYPE_NET_DISK_RIGHT:
                    holder.innerHolder = new V5ChatCellHolder.NetDiskHolder(holder.bubbleLayout, R.layout.p_session_chat_net_disk);
                    break;
                case ChatViewType.VIEW_TYPE_RICH_TEXT_LEFT:
                case ChatViewType.VIEW_TYPE_RICH_TEXT_RIGHT:
                    holder.innerHolder = new V5ChatCellHolder.RichTextHolder(holder.bubbleLayout, R.layout.p_session_chat_rich_text_content);
                    break;
                // Task-management codes get the same UnknownHolder and text layout as the default
                // branch.
                case ChatViewType.VIEW_TYPE_TASKMNG_RIGHT:
                case ChatViewType.VIEW_TYPE_TASKMNG_LEFT:
                    holder.innerHolder = new V5ChatCellHolder.UnknownHolder(holder.bubbleLayout, R.layout.p_session_chat_text_content);
                    break;
                case ChatViewType.VIEW_TYPE_ZOOM_VIDEO_LEFT:
                case ChatViewType.VIEW_TYPE_ZOOM_VIDEO_RIGHT:
                    holder.innerHolder = new V5ChatCellHolder.ZoomVideoHolder(holder.bubbleLayout, R.layout.p_session_chat_zoom_video_content);
                    break;
                case ChatViewType.VIEW_TYPE_VIBRATE_LEFT:
                case ChatViewType.VIEW_TYPE_VIBRATE_RIGHT:
                    holder.innerHolder = new V5ChatCellHolder.VibrateHolder(holder.bubbleLayout, R.layout.p_session_chat_vibrate_content);
                    break;
                case ChatViewType.VIEW_TYPE_ON_LINE_WPS_LEFT:
                case ChatViewType.VIEW_TYPE_ON_LINE_WPS_RIGHT:
                    holder.innerHolder = new V5ChatCellHolder.OnLineWpsHolder(holder.bubbleLayout, R.layout.p_session_chat_online_wps_content);
                    break;
                case ChatViewType.VIEW_TYPE_GROUP_TOPIC_LEFT:
                case ChatViewType.VIEW_TYPE_GROUP_TOPIC_RIGHT:
                    holder.innerHolder = new V5ChatCellHolder.GroupTopicHolder(holder.bubbleLayout, R.layout.p_session_chat_new_topic_item);
                    break;
                case ChatViewType.VIEW_TYPE_AV_CHAT_LEFT:
                case ChatViewType.VIEW_TYPE_AV_CHAT_RIGHT:
                    holder.innerHolder = new V5ChatCellHolder.AudioCallHolder(holder.bubbleLayout, R.layout.p_session_chat_audio_call_content);
                    break;
                case ChatViewType.VIEW_TYPE_GROUP_BULLETIN_LEFT:
                case ChatViewType.VIEW_TYPE_GROUP_BULLETIN_RIGHT:
                    holder.innerHolder = new V5ChatCellHolder.GroupBulletinHolder(holder.bubbleLayout, R.layout.p_session_chat_new_group_bulletin_item);
                    break;
                // Reached by any bubble code without a case of its own, including the unknown and
                // call pairs from ChatViewType and any other value of magnitude 100 or more.
                default:
                    holder.innerHolder = new V5ChatCellHolder.UnknownHolder(holder.bubbleLayout, R.layout.p_session_chat_text_content);
                    break;
            }
            return holder;
        } else {
            // Only 3 gets the bulletin row; every other code under magnitude 100, such as 1, 2, 4
            // or an unset 0, gets the notice row.
            return viewType == ChatViewType.VIEW_TYPE_GROUP_BULLETIN ?
                    new V5ChatGroupBulletinHolder(inflater.inflate(R.layout.p_session_chat_group_bulletin_item, parent, false)) :
                    new V5ChatNoticeHolder(inflater.inflate(R.layout.p_session_chat_notice_item, parent, false));

        }
    }
}
