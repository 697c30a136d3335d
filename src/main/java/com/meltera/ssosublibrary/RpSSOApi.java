package com.meltera.ssosublibrary;

import android.content.Context;

import com.meltera.ssosublibrary.action.ShareDataRequestAction;
import com.meltera.ssosublibrary.interfaces.TokenResultCallback;
import com.meltera.ssosublibrary.net.NetService;
import com.meltera.ssosublibrary.utils.Util;

import org.apache.http.client.HttpClient;

/**
 * The relying-party side of the SSO library: an app asks it for its SSO token, which it gets from
 * the identity server with the host app's login token.
 */
public final class RpSSOApi {

    public static Context applicationContext;

    private RpSSOApi() {
    }

    /** Must be called before any other call. */
    public static void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("init context  can not be null");
        }
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        if (applicationContext == null) {
            throw new IllegalStateException("you must init RpSSOApi in your custom Application, see RpSSOApi.init(Context)");
        }
        return applicationContext;
    }

    /** This app's facet id: its package and signing certificate hash. */
    public static String getFacetId() {
        return Util.getFacetID(getApplicationContext());
    }

    /** The identity server's address. */
    public static void setIdsUrl(Context context, String url) {
        NetService.storeHttpUrl(context, url);
    }

    /** Requests the app's token with the payload, through the client and proxy header given. */
    public static void requestTokenShareData(HttpClient httpClient, String proxyAuthorization, String payload,
                                             TokenResultCallback callback) {
        new ShareDataRequestAction(httpClient, proxyAuthorization, payload, callback).execute();
    }

    public static void requestTokenShareData(HttpClient httpClient, String payload, TokenResultCallback callback) {
        new ShareDataRequestAction(httpClient, payload, callback).execute();
    }
}
