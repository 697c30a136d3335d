/*
 * Library copy of the SDK's InMeetingServiceListener.VideoStatus with three states. Values are
 * converted to and from stored names through mKeyValues, and from the SDK type by a switch.
 */
package com.dalvidor.avlibrary;

import java.util.HashMap;
import java.util.Map;

import us.zoom.sdk.InMeetingServiceListener;

public enum BizInMeetingVideoStatus {
    Video_ON,
    Video_OFF,
    Video_Mute_ByHost;

    public static final Map<BizInMeetingVideoStatus, String> mKeyValues = new HashMap<BizInMeetingVideoStatus, String>();

    static {
        mKeyValues.put(Video_ON, "Video_ON");
        mKeyValues.put(Video_OFF, "Video_OFF");
        mKeyValues.put(Video_Mute_ByHost, "Video_Mute_ByHost");

    }

    /**
     * 转换为内存储
     */
    public static BizInMeetingVideoStatus from(String output){
        for(Map.Entry<BizInMeetingVideoStatus, String> e : mKeyValues.entrySet()) {
            if(output.equals(e.getValue()))
                return e.getKey();
        }
        // Unmatched input such as "video_off" (the case differs) reads as Video_ON; a null string
        // throws at output.equals before reaching here.
        return Video_ON;//默认设置
    }

    public static BizInMeetingVideoStatus getBizInMeetingVideoStatus(InMeetingServiceListener.VideoStatus error) {
        switch (error) {
            case Video_ON:return Video_ON;
            case Video_OFF:return Video_OFF;
            case Video_Mute_ByHost:return Video_Mute_ByHost;
            // An unlisted SDK value yields null rather than the Video_ON default that from uses.
            default: return null;
        }
    }
    /**
     * 从存储转换
     */
    public static String toString(BizInMeetingVideoStatus mode){
        // A null mode returns the empty string, as no null key is stored.
        if(mKeyValues.containsKey(mode))
            return mKeyValues.get(mode);
        return "";
    }

}
