package com.drarezo.weex.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.drarezo.http.core.OkHttpClientFactory;
import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Performs the HTTP requests of Weex pages with OkHttp: the request's method, headers (paramMap),
 * body and timeout; the answer's status, headers and body go back to the page.
 */
public class WXOkHttpAdapter implements IWXHttpAdapter {

    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    private final OkHttpClient client;

    public WXOkHttpAdapter(Context context) {
        client = OkHttpClientFactory.newBuilder().build();
    }

    @Override
    public void sendRequest(WXRequest request, OnHttpListener listener) {
        if (listener != null) {
            listener.onHttpStart();
        }
        Request.Builder builder = new Request.Builder();
        try {
            builder.url(request.url);
            if (request.paramMap != null) {
                for (Map.Entry<String, String> header : request.paramMap.entrySet()) {
                    if (header.getKey() != null && header.getValue() != null) {
                        builder.header(header.getKey(), header.getValue());
                    }
                }
            }
        } catch (IllegalArgumentException e) {
            WXResponse response = new WXResponse();
            response.statusCode = "-1";
            response.errorCode = "-1";
            response.errorMsg = e.getMessage();
            if (listener != null) {
                listener.onHttpFinish(response);
            }
            return;
        }
        String method = TextUtils.isEmpty(request.method) ? "GET" : request.method.toUpperCase();
        RequestBody body = null;
        if (!"GET".equals(method) && !"HEAD".equals(method)) {
            String contentType = request.paramMap == null ? null : request.paramMap.get("Content-Type");
            MediaType type = contentType == null ? FORM : MediaType.parse(contentType);
            body = RequestBody.create(type, request.body == null ? "" : request.body);
        }
        builder.method(method, body);
        OkHttpClient callClient = request.timeoutMs > 0
                ? client.newBuilder().callTimeout(request.timeoutMs, TimeUnit.MILLISECONDS).build()
                : client;
        callClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                WXResponse response = new WXResponse();
                response.statusCode = "-1";
                response.errorCode = "-1";
                response.errorMsg = e.getMessage();
                if (listener != null) {
                    listener.onHttpFinish(response);
                }
            }

            @Override
            public void onResponse(Call call, Response httpResponse) throws IOException {
                WXResponse response = new WXResponse();
                response.statusCode = String.valueOf(httpResponse.code());
                byte[] data;
                try {
                    data = httpResponse.body() == null ? new byte[0] : httpResponse.body().bytes();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                response.originalData = data;
                if (httpResponse.isSuccessful()) {
                    response.data = new String(data, StandardCharsets.UTF_8);
                } else {
                    response.errorCode = response.statusCode;
                    response.errorMsg = httpResponse.message();
                }
                if (listener != null) {
                    listener.onHeadersReceived(httpResponse.code(), httpResponse.headers().toMultimap());
                    listener.onHttpFinish(response);
                }
            }
        });
    }
}
