/*
 * Sends one command request over HTTP and turns the JSON reply into an AccessResult. execute
 * checks connectivity, sets a fixed proxy on cmwap networks, picks a request builder by command
 * number and sends its JSON bytes through the shared HttpHandler. When a proxy is configured, the
 * raw reply is scanned for error codes. An expired-token code makes execute fetch a new pass token
 * with command 3323 and then run the same command once more. parseResponse is public and can also
 * be called on its own.
 */
package com.obvivex.seccom;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.obvivex.seccom.accredit.model.AccessRespModel;
import com.obvivex.seccom.accredit.model.NqProxy;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 账号信息处理类
 */
@NBSInstrumented
public class AccountProcessor {
    public Context context;
    /**
     * One HttpHandler is created per processor and reused for every request, including the nested
     * pass-token request.
     */
    public HttpHandler httpClient;

    public boolean inProgress = false;

    /**
     * Set only while execute repeats a command after a token refresh, so an expired-token code on
     * that repeat does not trigger another refresh. The finally block clears it even if the repeat
     * throws.
     */
    private boolean retrying = false;

    public static final String TAG = "f";

    public AccountProcessor(Context context) {
        this.context = context;
        Logger.logDebug(TAG, "AccountProcessor");
        httpClient = new HttpHandler(context);
    }

    /**
     * Returns null when the network is down, the command number has no builder, no response
     * arrives or parsing fails; otherwise it returns the parsed result. The lock is reentrant, so
     * the nested execute calls from refreshAppPassToken and from the retry run on the same thread
     * without blocking.
     */
    public synchronized AccessResult execute(int type, RequestParams requestParams, Handler progressBar) {
        boolean isNetAvailable = NetworkUtils2.isNetworkAvailable(context);
        if (!isNetAvailable) {
            Logger.logSevere(TAG, "检查是否网络连接");
            return null;
        }

        setupProxy();

        AccessResult retInfo = null;

        RequestBuilder2 requestBuilder = createRequest(type, requestParams);
        if (requestBuilder == null) {
            return null;
        }

        byte[] response = sendRequest(type, requestBuilder, progressBar);

        if (response == null) {
            return null;
        }


        Logger.logDebug(TAG, " AccountProcessor.java, response length " + response.length);

        int errorCodeCheckProxy = 0;
        errorCodeCheckProxy = checkResponseError(response);
        Logger.logDebug(TAG, " AccountProcessor.java, proxyError " + errorCodeCheckProxy);

        // Example: with a proxy configured and a reply containing "code":"206", the result is
        // 50001. For command 3321 the token is refreshed, 3321 is sent again, and that second
        // result is returned while the first reply is dropped. Command 3323 is excluded so the
        // token request itself never recurses.
        if (errorCodeCheckProxy == 50001 && type != 3323 && !retrying) {
            refreshAppPassToken();
            retrying = true;
            try {
                return execute(type, requestParams, progressBar);
            } finally {
                retrying = false;
            }
        } else if (errorCodeCheckProxy == 50002) {
            doNothing();
        }

        // 生成response raw bean（AccessResult）
        if (response != null) {
            retInfo = parseResponse(response);
        } else {
            Logger.logDebug(TAG, "response is null");
        }

        return retInfo;
    }

    /**
     * Maps 3321, 3322 and 3323/3324 to their builders; any other number leaves the builder null,
     * which execute turns into a null result.
     */
    private RequestBuilder2 createRequest(int type, RequestParams requestParams) {
        Logger.logInfo(TAG, "command:" + type);
        RequestBuilder2 requestBuilder = null;
        switch (type) {
            case 3321:
                requestBuilder = new ProxyAccsRequest(type, requestParams, context);
                break;
            case 3322:
                requestBuilder = new PinProvisionRequest(type, requestParams, context);
                break;
            case 3323:
            case 3324:
                requestBuilder = new PassTokenRequest(type, requestParams, context);
                break;
        }
        return requestBuilder;
    }

    // 根据自身网络状况设置HttpClient的代理
    private void setupProxy() {
        // Only cmwap sets a proxy. On other networks setProxy is not called, so a proxy set by an
        // earlier call stays on the shared client.
        NqProxy proxy = null;
        if (NetworkUtils2.isCmwap(context)) {
            proxy = new NqProxy();
            proxy.ip = "10.0.0.172";
            proxy.port = 80;
        }
        if (proxy != null) {
            httpClient.setProxy(proxy);
        }
    }

    /**
     * A plain substring match on the reply, decoded with the platform default charset, and only
     * when a proxy is configured. The code must appear as a quoted string, so "code":206 would not
     * match and yields 0.
     */
    private int checkResponseError(byte[] response) {
        if (NetworkUtils2.isProxyConfigured(context)) {
            if (response != null) {
                String strJson = new String(response);
                if (strJson.contains("\"code\":\"206\"")) {
                    Logger.logDebug(TAG, "MDM app pass token expired,start re-get app pass token");
                    return 50001;
                } else if (strJson.contains("\"code\":\"1004\"")) {
                    Logger.logDebug(TAG, "device time is invalid");
                    return 50002;
                }
            }
        }
        return 0;

    }

    /**
     * Runs command 3323 with empty params through execute and saves the token only when the parsed
     * reply exists and carries no error. errorCode is always 1 from parseResponse, so that check
     * never rejects. Any failure is ignored, and the caller still repeats its command.
     */
    private void refreshAppPassToken() {
        if (NetworkUtils2.isProxyConfigured(context)) {
            Logger.logInfo(TAG, "get app pass token again");
            RequestParams requestParams = new RequestParams();
            AccessResult appPassTokenRet = execute(3323, requestParams, null);
            if (appPassTokenRet != null) {
                int ret = appPassTokenRet.status.errorCode;
                if (ret == 1 && appPassTokenRet.response != null) {
                    AccessRespModel appPassTokenRes = appPassTokenRet.response;
                    if (appPassTokenRes.error == null) {
                        NetworkUtils2.saveEmmPassToken(context, appPassTokenRes);
                    }
                }
            }
        }
    }

    private void doNothing() {

    }

    /**
     * 发送请求。
     */
    private byte[] sendRequest(int command, RequestBuilder2 requestBuilder, Handler progressBar) {
        byte[] response = null;
        String requestJSON = null;
        byte[] dataRequest = null;

        if (requestBuilder == null) {
            return null;
        }
        requestJSON = requestBuilder.buildRequestJson();
        dataRequest = requestJSON.getBytes();
        Logger.logInfo(TAG, "Request length: " + dataRequest.length);

        // Cancels any pending request on the shared client before sending, since the nested token
        // request reuses the same client.
        httpClient.cancel();

        // progressBar may be null, as it is for the token refresh.
        httpClient.sendRequest(context, command, dataRequest, progressBar);
        response = httpClient.getResponse();
        return response;
    }

    /**
     * 对网络返回的数据封装成对应的返回对象
     */
    public AccessResult parseResponse(byte[] dataRep) {
        // Any exception from decoding or Gson yields null. On success errorCode is set to 1
        // whatever the reply says, so server-side failures show only in response.error.
        AccessResult retInfo = null;

        String jsonStr = null;

        try {
            jsonStr = new String(dataRep);
            String resJsonInfo = jsonStr;

            Gson gson = new Gson();
            AccessRespModel replyInfo = null;
            replyInfo = NBSGsonInstrumentation.fromJson(gson, resJsonInfo, AccessRespModel.class);

            retInfo = new AccessResult();
            retInfo.status = new StatusHolder();
            retInfo.status.errorCode = 1;
            retInfo.response = replyInfo;
            Logger.logDebug(TAG, "parseResJsonInfo  replyInfo:" + retInfo.toString());
        } catch (Exception e) {
            Logger.logDebug("ResponseInfoFilter", e.toString());
            return null;
        }

        return retInfo;
    }

}
