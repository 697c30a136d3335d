/*
 * Receives room-system callout events as an InviteRoomSystemListener and forwards status changes
 * to the rest of the app as a JSON notification. A status change is turned into a name, wrapped as
 * a JSON object under the key status, and sent through the BizAVSDKManager singleton with the
 * names MeetingH323HelperListener and onH323CalloutStatusNotifyConfSdk. The constructor stores a
 * DeviceCollection and a RetryingCallOutInterface in public fields.
 */
package com.dalvidor.avlibrary.bv;

import android.util.Log;

import com.dalvidor.BizAVSDKManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import us.zoom.sdk.InviteRoomSystemHelper;
import us.zoom.sdk.InviteRoomSystemListener;

@NBSInstrumented
public class CalloutListenerImpl implements InviteRoomSystemListener {
    public static final String TAG = "CalloutListenerImpl";

    public CalloutListenerImpl(DeviceCollection devices, RetryingCallOutInterface retryCallOut) {
        // 初始化代码
        mDevices = devices;
        mRetryCallOut = retryCallOut;
    }

    @Override
    public void onCallOutRoomSystemStatusChanged(InviteRoomSystemHelper.CallOutRoomSystemStatus status) {
        Log.d(TAG,"onCallOutRoomSystemStatusChangedonCallOutRoomSystemStatusChangedonCallOutRoomSystemStatusChangedonCallOutRoomSystemStatusChanged");
        // The names are positional, because the enum's ordinal indexes this list: ordinal 0 gives
        // H323Callout_Unknown and ordinal 2 gives H323Callout_Ring, so the order must match the
        // enum's declaration order.
        List<String> list = new ArrayList<>();
        list.add("H323Callout_Unknown");
        list.add("H323Callout_Success");
        list.add("H323Callout_Ring");
        list.add("H323Callout_Timeout");
        list.add("H323Callout_Failed");
        list.add("H323Callout_Busy");
        list.add("H323Callout_Decline");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status",list.get(status.ordinal()));
            // The object is serialized through NBSJSONObjectInstrumentation.toString, so ordinal 5
            // sends a status of H323Callout_Busy.
            BizAVSDKManager.getInstance().sendAVNotify("MeetingH323HelperListener","onH323CalloutStatusNotifyConfSdk",NBSJSONObjectInstrumentation.toString(jsonObject));
            Log.d(TAG,"onCallOutRoomSystemStatusChanged"+NBSJSONObjectInstrumentation.toString(jsonObject));

        } catch (JSONException e) {
            // A JSONException from put stops the method before sendAVNotify, so no notification
            // goes out for that status.
            Log.d(TAG," ========"+e.getMessage());
            e.printStackTrace();
        }

    }

    @Override
    public void onParingRoomSystemResult(InviteRoomSystemHelper.PairingRoomSystemResult result, long int_device_id) {

    }

    public DeviceCollection mDevices = null;
    public RetryingCallOutInterface   mRetryCallOut = null;
}
