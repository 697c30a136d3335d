/*
 * Cordova plugin for video meetings, dispatching three JavaScript actions from execute.
 * Authentication is asynchronous: execute stores the callback and starts the SDK auth, and the
 * answer arrives later as a VPNResultEvent on the EventBus, so the plugin registers in initialize
 * and unregisters in onDestroy. Starting a meeting launches the BOEVideo activity with intent
 * extras. Joining goes through BizVideoUtil behind a three-second guard held in lastJoinTime. Each
 * action's callback context is kept in a field, and a later call of the same action replaces the
 * earlier one.
 */
package com.drarezo.custom.plugin;

import android.content.Intent;
import android.text.TextUtils;

import com.drarezo.custom.activity.BOEVideo;
import com.drarezo.custom.bizvideo.BizVideoUtil;
import com.drarezo.custom.vpn.BoeAidImpl;
import com.branoro.events.VPNResultEvent;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会议
 */
public class BizVideoPlugin extends CordovaPlugin {

    /**
     * Action names sent from JavaScript and matched in execute.
     */
    public static final String AUTH = "authSdk";
    public static final String START_MEETING = "startMeeting";
    public static final String JOIN_MEETING = "joinMeeting";
    /**
     * Kept as a field because the result comes later, from onEvent, not from execute.
     */
    public CallbackContext authCallbackContext;
    public CallbackContext startCallbackContext;
    public CallbackContext joinCallbackContext;
    /**
     * Time in milliseconds of the last accepted join; starting at 0 means the first join always
     * passes the three-second check.
     */
    public long lastJoinTime = 0;

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        // Without this registration onEvent would never receive VPNResultEvent, and the auth
        // callback would go unanswered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        switch (action) {
            case AUTH:
                authCallbackContext = callbackContext;
                // No result is sent here; onEvent answers authCallbackContext when the SDK posts
                // its event.
                authSdk();
                return true;
            case START_MEETING:
                startCallbackContext = callbackContext;
                try {
                    JSONObject jsonObject = args.getJSONObject(0);
                    String userId = jsonObject.getString("userId");
                    String startUserName = jsonObject.getString("startUserName");
                    String token = jsonObject.getString("token");
                    String meetingNo = jsonObject.getString("meetingNo");
                    // A missing optional key becomes an empty string, while a missing required key
                    // makes getString throw, which the catch below turns into an error result.
                    String startUuid = jsonObject.has("startUuid") ? jsonObject.getString("startUuid") : "";
                    setStartMeeting(userId,startUserName,token,meetingNo,startUuid);
                    if (startCallbackContext != null){
                        // Success means the activity was launched, not that the meeting has
                        // started.
                        startCallbackContext.success();
                    }
                }catch (Exception e){
                    if (startCallbackContext != null){
                        startCallbackContext.error("参数错误");
                    }
                }
                return true;
            case JOIN_MEETING:{
                joinCallbackContext = callbackContext;
                try {
                    JSONObject jsonObject = args.getJSONObject(0);
                    String joinUserName = jsonObject.getString("joinUserName");
                    String meetingNo = jsonObject.getString("meetingNo");
                    String passWord = jsonObject.has("passWord") ? jsonObject.getString("passWord") : "";
                    String joinUuid = jsonObject.has("joinUuid") ? jsonObject.getString("joinUuid") : "";
                    String zak = jsonObject.has("zak") ? jsonObject.getString("zak") : "";
                    String cuid = jsonObject.has("cuid") ? jsonObject.getString("cuid") : "";
                    // Success is still sent when setJoinMeeting returns early because of the
                    // three-second guard.
                    setJoinMeeting(joinUserName,meetingNo,passWord,joinUuid,cuid,zak);
                    if (joinCallbackContext != null){
                        joinCallbackContext.success();
                    }
                }catch (Exception e){
                    if (joinCallbackContext != null){
                        joinCallbackContext.error("参数错误");
                    }
                }
                return true;
            }
        }
        // Actions not handled above go to the base CordovaPlugin, which by default returns false
        // and reports them as invalid.
        return super.execute(action, args, callbackContext);
    }

    /**
     * Runs on the main thread and ignores null or empty results and "finish"; any other result is
     * passed to the stored auth callback, which is not cleared afterwards.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VPNResultEvent l) {
        String result = l.getResult();
        if (authCallbackContext != null && !TextUtils.isEmpty(result) && !"finish".equals(result)) {
            if (authCallbackContext != null){
                authCallbackContext.success(result);
            }
        }
    }

    private  void authSdk(){
        BoeAidImpl boeAid = new BoeAidImpl();
        boeAid.authSdk();
    }

    private void setStartMeeting(String usrId, String startUserName, String token, String meetingNo, String startUuid) {
        Intent i = new Intent(cordova.getActivity(), BOEVideo.class);
        // "1" marks start mode for BOEVideo; setJoinMeeting uses "0".
        i.putExtra("state", "1");
        i.putExtra("userId", usrId);
        i.putExtra("startUserName", startUserName);
        i.putExtra("token", token);
        i.putExtra("meetingNo", meetingNo);
        i.putExtra("startUuid", startUuid);
        cordova.getActivity().startActivity(i);

    }

    private void setJoinMeeting(String joinUserName, String meetingNo, String passWord, String joinUuid, String cuid,String zak) {
        long l = System.currentTimeMillis();
        // Example: with the last join at 10000 ms, a call at 12500 gives 2500 < 3000 and is
        // dropped, while a call at 13000 is accepted and becomes the new lastJoinTime.
        if(l-lastJoinTime<3000){
            return;
        }
        lastJoinTime = l;
        Intent i = new Intent(cordova.getActivity(), BOEVideo.class);
        i.putExtra("state", "0");
        i.putExtra("joinUserName", joinUserName);
        i.putExtra("meetingNo", meetingNo);
        i.putExtra("passWord", passWord);
        i.putExtra("joinUuid", joinUuid);
        i.putExtra("cuid", cuid);
        BizVideoUtil.getInstance().joinMeeting(cordova.getActivity(),joinUserName,meetingNo,passWord,cuid,joinUuid,zak);

    }
}
