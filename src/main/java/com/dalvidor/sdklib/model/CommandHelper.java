/*
 * Routes Android Message objects to native SDK calls according to their what code. Code 1000 sends
 * an endpoint query, 10001 a generic command, 10002 a logout, 10003 a bind-code login and 10004
 * sync data. Each handler reads its arguments from the message Bundle under fixed keys, forwards
 * them through SDKCore and logs the call. postQueryUserList builds a code-1000 message and posts
 * it to SDKCore's looper thread.
 */
package com.dalvidor.sdklib.model;

import android.os.Bundle;
import android.os.Message;

import com.dalvidor.sdklib.SDKCore;
import com.dalvidor.sdklib.SdkLog;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class CommandHelper {
    public static final String TAG = "CommandHelper";


    public static void OnMessage(Message message){

        // Any other code falls to default and is dropped without logging.
        switch (message.what) {
            case 1000:
                queryEndpointCmmd(message);
                break;
            case 10001:
                sendCommand(message);
                break;
            case 10003:
                loginByBindCodeCmmd(message);
                break;
            case 10002:
                logoutCmmd();
                break;
            case 10004:
                sendSyncCommand(message);
                break;
            default:
                break;
        }

    }

    /////////////////////////Method implementation///////////////////////////

    public static void loginByBindCodeCmmd(Message message) {
// Read out the bundle
        Bundle bundle = message.getData();
        // Bundle.getString returns null for a missing key, and that null is passed to the native
        // login unchanged.
        String domain = bundle.getString("server");
        String tenantId = bundle.getString("tId");
        String code = bundle.getString("code");
        String localIp = bundle.getString("localIp");
        SDKCore.getInstance().nativeLoginByCode(domain, tenantId, code, localIp);
        // The bind code is logged as *** while the other fields are logged as given.
        SdkLog.instance().logInfo(TAG,String.format("-------Send command : loginByBindCode server %s, tenant id %s, code %s, ip %s-------", domain, tenantId, "***", localIp));
    }

    public static void logoutCmmd(){
        // The message is not read, since code 10002 carries no bundle data.
        SDKCore.getInstance().native_logout();
        SdkLog.instance().logInfo(TAG,String.format("-------Send command : logout------"));
    }

    public static void postQueryUserList(String conferenceId){

        try{
            Message msg = Message.obtain();
            msg.what = 1000;
            Bundle bundle = new Bundle();
            // The keys type and data are the ones queryEndpointCmmd reads back when the message is
            // handled.
            bundle.putString("type","confControlendpoints");
            JSONObject data = new JSONObject();
            data.put("confid", conferenceId);
            data.put("version", "2.0");
            bundle.putString("data", NBSJSONObjectInstrumentation.toString(data));
            msg.setData(bundle);

            // Without a looper thread the message is not posted and only an error is logged.
            if(SDKCore.getInstance().getLooperThread() != null){
                SDKCore.getInstance().getLooperThread().post(msg);
                SdkLog.instance().logDebug(TAG,String.format("-----Post message : id %d, type %s, data %s------",msg.what,"confControlendpoints",bundle.getString("data")));
            }else
                SdkLog.instance().logError(TAG,"------Looper thread instance is null------");

        }catch (JSONException e){
            // On a JSON error nothing is posted and only the stack trace is printed.
            e.printStackTrace();
        }

    }

    public static void queryEndpointCmmd(Message message){
        Bundle bundle = message.getData();

        String operation = bundle.getString("type");
        String payload = bundle.getString("data");

        SdkLog.instance().logDebug(TAG,String.format("-----Send Command : type %s, data %s--------",operation,payload));
        // The channel is fixed as ctrl_cmd, and only the type and payload come from the bundle.
        SDKCore.getInstance().send_command("ctrl_cmd",operation,payload);
    }

    public static void sendCommand(Message msg){

        Bundle bundle = msg.getData();

        // Unlike the other handlers, this one takes the channel from the bundle key group.
        String channel = bundle.getString("group");
        String type = bundle.getString("type");
        String data = bundle.getString("data");

        SdkLog.instance().logDebug(TAG,String.format("-----Send command : channel %s, type %s, data %s-----",channel,type,data));

        SDKCore.getInstance().send_command(channel,type,data);
    }

    public static void sendSyncCommand(Message msg){

        Bundle bundle = msg.getData();

        // Only the value key is read, while the channel and type are fixed.
        String payload = bundle.getString("value");

        SdkLog.instance().logInfo(TAG,String.format("------Send command : type %s, data %s------","confSyncdata",payload));

        SDKCore.getInstance().send_command("ctrl_cmd","confSyncdata",payload);
    }
}
