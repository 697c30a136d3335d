/*
 * Maps a request code to an RPS endpoint on the proxy host and hands the body to this handler's
 * HttpRequestSender, which posts it on a new thread. sendRequest returns right away. Callers then
 * block in getResponse, which waits on the sender until the background send has finished. setProxy
 * installs a proxy route on the shared client, and cancel removes it again.
 */
package com.obvivex.seccom;

import android.content.Context;
import android.os.Handler;

import com.obvivex.seccom.accredit.model.NqProxy;

import java.net.MalformedURLException;
import java.net.URL;

public class HttpHandler {
    public HttpRequestSender requester;
    public URL url;

    /**
     * Lets the anonymous worker thread in execute reach this handler's sender.
     */
    public static HttpRequestSender getRequester(HttpHandler httpHandler){
        return httpHandler.requester;
    }

    public HttpHandler(Context context) {
        requester = new HttpRequestSender(context);
    }


    public void cancel()
    {
        requester.resetRoutePlanner();
    }

    public int sendRequest(Context context, int requestCode, byte[] requestData, Handler handler)
    {
        // Codes 3321 and 3322 select activate and provision, 3323 and 3324 both select
        // appPassToken, and each template's %1$s is filled with the proxy IP.
        int mCode = requestCode;
        String rpsUrl = null;
        // request codes: activation, provision, app pass token
        switch (mCode) {
            case 3321:
                rpsUrl = "https://%1$s/rps/client/activate";
                break;
            case 3322:
                rpsUrl = "https://%1$s/rps/client/provision";
                break;
            case 3323:
            case 3324:
                rpsUrl = "https://%1$s/rps/client/appPassToken";
                break;
            default:
                break;
        }

        // create request url
        try {
            // Only MalformedURLException is caught; on that failure url keeps the value from the
            // previous call.
            url = new URL(String.format(rpsUrl, ProxyAuthHelper.getProxyIp(context)));
        } catch (MalformedURLException e) {
            Logger.logDebug("HttpHandler", e.toString());
        }

        // return connect
        return connect(context, requestData, handler, url,"application/json");
    }

    /**
     * The sender's URL, content type and body are set before execute, so the worker thread reads
     * this request's values.
     */
    private int connect(Context context, byte[] data, Handler handler, URL url, String mContentType) {
        int resultCode;
        Logger.logDebug("HttpHandler", "connect to: " + url + " ,contentType: " + mContentType);
        requester.setUrl(url);
        requester.setContentType(mContentType);
        requester.setRequestBytes(data);
        resultCode = execute(context, handler);
        Logger.logDebug("HttpHandler", "connect result: " + resultCode);
        return resultCode;
    }

    public byte[] getResponse() {
        return requester.waitForResponse();
    }

    private int execute(Context context, final Handler handler) {
        // Flags are cleared before the thread starts, so a getResponse call made right after
        // sendRequest waits for this send instead of returning the previous result.
        requester.reset();

        new Thread(){
            @Override
            public void run(){
              getRequester(HttpHandler.this).send(handler);
            }
        }.start();

        // The constant 1 only means the send was started; success is known only through
        // getResponse.
        return 1;
    }

    public void setProxy(NqProxy proxy) {
        requester.setProxy(proxy);
    }
}
