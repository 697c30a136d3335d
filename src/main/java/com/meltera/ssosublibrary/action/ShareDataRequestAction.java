/*
 * Requests a relying-party token from the server for the caller. execute first reads the host
 * token from a content provider, synchronously and on the calling thread. Without a token it
 * reports error 101 and sends nothing. Otherwise it posts the payload through Curl's shared serial
 * executor with bearer and proxy authorization headers. Curl then calls back into onResult or
 * onError, which turn the parsed RPTokenResponse or the error code into calls on the
 * TokenResultCallback.
 */
package com.meltera.ssosublibrary.action;

import android.content.ContentResolver;
import android.database.Cursor;
import android.text.TextUtils;

import com.meltera.ssosublibrary.RpSSOApi;
import com.meltera.ssosublibrary.constants.InternalConstants;
import com.meltera.ssosublibrary.data.RPToken;
import com.meltera.ssosublibrary.interfaces.TokenResultCallback;
import com.meltera.ssosublibrary.net.Curl;
import com.meltera.ssosublibrary.net.NetService;
import com.meltera.ssosublibrary.net.response.RPTokenResponse;

import org.apache.http.client.HttpClient;

public class ShareDataRequestAction implements Action, Curl.ExecuteResultCallback {
    public static final String TAG = "ShareDataRequestAction";
    public String header;
    public String payload;
    public TokenResultCallback callback;
    public HttpClient customClient;

    public ShareDataRequestAction(String payload,
                                  TokenResultCallback callback) {
        this(null, payload, callback);
    }

    public ShareDataRequestAction(HttpClient customClient, String payload, TokenResultCallback callback) {
        this(customClient, null, payload, callback);
    }

    public ShareDataRequestAction(HttpClient customClient, String proxyAuthorization, String payload,
                                  TokenResultCallback callback) {
        // Null and empty payloads are both rejected here, so execute never posts an empty body.
        if (TextUtils.isEmpty(payload)) throw new IllegalArgumentException("payload, can not be null");
        // May be null; it is passed on unchanged as the Proxy-Authorization value.
        this.header = proxyAuthorization;
        this.payload = payload;
        this.callback = callback;
        this.customClient = customClient;
    }

    @Override
    public void execute() {
        String hostToken = getHostToken();
        if (TextUtils.isEmpty(hostToken)) {
            if (callback != null) callback.requestError(101);
            return;
        }

        Curl<RPTokenResponse> curl = new Curl<>(customClient);
        // Passing RPTokenResponse.class makes Curl parse a successful reply into that type, which
        // onResult relies on when it casts the result.
        curl.postInSeparateThread(NetService.REQUEST_RP_TOKEN_URL, NetService.getAuthHeader(hostToken,header), payload, this, RPTokenResponse.class);
    }

    private String getHostToken() {
        ContentResolver cr = RpSSOApi.getApplicationContext().getContentResolver();
        Cursor cursor = cr.query(InternalConstants.HOST_TOKEN_CONTENT_URI, null, null, null, null);
        String hostToken = null;
        if (cursor != null) {
            // Only the first row is read. No rows, or a null cursor, leave the token null, which
            // execute treats as missing.
            if (cursor.moveToFirst()) {
                int tokenIndex = cursor.getColumnIndex(InternalConstants.HOST_TOKEN_KEY);
                hostToken = cursor.getString(tokenIndex);
            }
            cursor.close();
        }
        return hostToken;
    }

    @Override
    public void onError(int errorCode) {
        if (callback != null) {
            callback.requestError(errorCode);
        }
    }

    @Override
    public void onResult(Object result) {
        if (callback != null) {
            RPTokenResponse response = (RPTokenResponse) result;
            callback.requestSuccess(new RPToken(response.rpToken,response.idToken));
        }
    }
}
