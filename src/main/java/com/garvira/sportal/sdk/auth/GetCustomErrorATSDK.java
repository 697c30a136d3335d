/*
 * Fetches a JSON table of custom error texts from the VPN gateway on a background thread and
 * stores it in the static errorBox map. SPAuthSDKTask reads that map when it formats login
 * messages. doInBackground clears the map and downloads the page, and onPostExecute parses the
 * reply on the main thread.
 */
package com.garvira.sportal.sdk.auth;

import android.content.Context;
import android.os.AsyncTask;

import com.garvira.PLog;
import com.garvira.comm.net.SPHttpClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCustomErrorATSDK extends AsyncTask<String, String, String> {
    public static final String CUSTOM_ERROR_PATH = "/client/custom_lang.json";

    /**
     * Keys are msgid values in lowercase hexadecimal without leading zeros (msgid 4097 becomes
     * "1001"); values are the zh_cn texts.
     */
    public static Map<String , String> errorBox = new HashMap<>();
    public String full_path = "";

    public Context mContext = null;
    public IGetCustomErrorAT iGetCustomErrorAT = null;

    public interface IGetCustomErrorAT {
        void callback();
    }

    public GetCustomErrorATSDK(IGetCustomErrorAT iGetCustomErrorAT, Context context){
        this.iGetCustomErrorAT = iGetCustomErrorAT;
        mContext = context;
    }
    @Override
    public void onPreExecute() {
        // The callback fires before the download starts, not after the map has been filled.
        if(iGetCustomErrorAT != null){
            iGetCustomErrorAT.callback();
        }
    }

    @Override
    public String doInBackground(String... params) {
        String vpnhost = params[0];
        String vpnport = params[1];
        errorBox.clear();//先clear
        String content = "";
        full_path = "https://" + vpnhost + ":" + vpnport + CUSTOM_ERROR_PATH;
        content = SPHttpClient.getPage(full_path);
        return content;
    }

    @Override
    public void onPostExecute(String result) {
        PLog.i("onPostExecute load content \n" + result);
        try {
            JSONObject rsp = new JSONObject(result);
            JSONArray msgs = rsp.optJSONArray("msgs");//错误数组
            // A reply without a msgs array leaves the map empty, because it was already cleared
            // before the download.
            if (msgs == null) {
                return;
            }
            for (int i = 0; i < msgs.length(); i++) {
                JSONObject error = msgs.getJSONObject(i);
                errorBox.put(Integer.toHexString(error.optInt("msgid")), error.optString("zh_cn"));
            }
        } catch (JSONException e) {
            PLog.e("onPostExecute failed: " + e);
        }
    }

}
