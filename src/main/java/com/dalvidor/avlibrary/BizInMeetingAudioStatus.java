/*
 * Library copy of the SDK's InMeetingServiceListener.AudioStatus covering seven audio states. It
 * has a name map for storage, from to parse a name, toString to format one, and a switch that
 * converts from the SDK type.
 */
package com.dalvidor.avlibrary;

import java.util.HashMap;
import java.util.Map;

import us.zoom.sdk.InMeetingServiceListener;

public enum BizInMeetingAudioStatus {
    Audio_None,//无，一般不会进入此状态
    Audio_Muted,//自己静音
    Audio_UnMuted,//自己音频开启
    Audio_Muted_ByHost,//被主持人静音
    Audio_UnMuted_ByHost,//被主持人取消静音
    Audio_MutedAll_ByHost,//主持人全体静音
    Audio_UnMutedAll_ByHost;//主持人全体开启音频


    /**
     * Each constant maps to its own name, so toString(x) equals x.name() and from(toString(x))
     * returns x for every constant.
     */
    public static final Map<BizInMeetingAudioStatus, String> mKeyValues = new HashMap<BizInMeetingAudioStatus, String>();

    static {
        mKeyValues.put(Audio_None, "Audio_None");
        mKeyValues.put(Audio_Muted, "Audio_Muted");
        mKeyValues.put(Audio_UnMuted, "Audio_UnMuted");
        mKeyValues.put(Audio_Muted_ByHost, "Audio_Muted_ByHost");
        mKeyValues.put(Audio_UnMuted_ByHost, "Audio_UnMuted_ByHost");
        mKeyValues.put(Audio_MutedAll_ByHost, "Audio_MutedAll_ByHost");
        mKeyValues.put(Audio_UnMutedAll_ByHost, "Audio_UnMutedAll_ByHost");

    }


    /**
     * 转换为内存储
     */
    public static BizInMeetingAudioStatus from(String output){
        // Exact, case-sensitive match: "Audio_Muted" returns Audio_Muted, while "audio_muted" or
        // an empty string falls through to Audio_None; null throws.
        for(Map.Entry<BizInMeetingAudioStatus, String> e : mKeyValues.entrySet()) {
            if(output.equals(e.getValue()))
                return e.getKey();
        }
        return Audio_None;
    }

    public static BizInMeetingAudioStatus getBizInMeetingAudioStatus(InMeetingServiceListener.AudioStatus error) {
        switch (error) {
            case Audio_None:return Audio_None;
            case Audio_Muted:return Audio_Muted;
            case Audio_UnMuted:return Audio_UnMuted;
            case Audio_Muted_ByHost:return Audio_Muted_ByHost;
            case Audio_UnMuted_ByHost:return Audio_UnMuted_ByHost;
            case Audio_MutedAll_ByHost:return Audio_MutedAll_ByHost;
            case Audio_UnMutedAll_ByHost:return Audio_UnMutedAll_ByHost;
            // Reached only for an SDK value not listed above; callers then get null, not
            // Audio_None.
            default: return null;
        }
    }

    /**
     * 从存储转换
     */
    public static String toString(BizInMeetingAudioStatus mode){
        // A null mode is not a key, so it returns the empty string.
        if(mKeyValues.containsKey(mode))
            return mKeyValues.get(mode);
        return "";
    }

}
