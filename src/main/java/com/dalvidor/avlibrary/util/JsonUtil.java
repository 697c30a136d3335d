/*
 * Builds small JSON strings and maps a meeting participant's info to an AvStatus. Both JSON
 * builders catch JSONException, print it and still return whatever the object held by then,
 * serialized through the NBS instrumentation wrapper.
 */
package com.dalvidor.avlibrary.util;

import com.dalvidor.avlibrary.BizAVInMeetingUserInfo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import app.status.AvStatus;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class JsonUtil {
    /**
     * Gives a one-field object; for example, toJson("volume", 3) yields {"volume":3}.
     */
    public static String toJson(String key, int value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(key,value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return NBSJSONObjectInstrumentation.toString(jsonObject);
    }

    /**
     * Always writes result 0. For the ids [5, 7] the output has result 0 and a userlist of two
     * objects, with userid "5" and "7".
     */
    public  static String genUserListDetailInfo(List<Long> toUids) {
        JSONObject jsonObject = new JSONObject();
        try {
            int result = 0;
            jsonObject.put("result", result);
            // A null or empty list leaves out the userlist key entirely, so the output holds only
            // result 0.
            if (toUids!= null && toUids.size() >0) {
                JSONArray toJsonArray = new JSONArray();
                JSONObject toJsonObject;
                for (int i = 0; i < toUids.size(); i++) {
                    toJsonObject = new JSONObject();
                    // Ids are written as strings, not as JSON numbers.
                    toJsonObject.put("userid",
                            Long.toString(toUids.get(i)));
                    toJsonArray.put(toJsonObject);
                }
                jsonObject.put("userlist", toJsonArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return NBSJSONObjectInstrumentation.toString(jsonObject);
    }

    /**
     * Host is tested before cohost, so a user gets at most one of the two role flags, and any
     * other role leaves both false. userInfo and its audio and video status objects must be
     * non-null because they are dereferenced directly.
     */
    public static AvStatus getAttendeeStatus(BizAVInMeetingUserInfo userInfo) {
        boolean isAudioEgressMuted = false;
        boolean isVideoStartSend = false;
        boolean isHost = false;
        boolean isCohost = false;

        isAudioEgressMuted =   userInfo.getAudioStatus().isMuted();
        isVideoStartSend = userInfo.getVideoStatus().isSending();

        if (BizAVInMeetingUserInfo.InMeetingUserRole.USERROLE_HOST
                == userInfo.getInMeetingUserRole()){
            isHost = true;
        }else if (BizAVInMeetingUserInfo.InMeetingUserRole.USERROLE_COHOST
                == userInfo.getInMeetingUserRole()){
            isCohost = true;
        }
        String userName =     userInfo.getUserName();
        AvStatus avStatus = new AvStatus(isAudioEgressMuted, isVideoStartSend, isHost,isCohost,userName);
        return avStatus;
    }
}
