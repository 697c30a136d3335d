package com.drarezo.session.chat;

import android.text.TextUtils;

import com.drarezo.muc.api.MucSdk;
import com.drarezo.util.MMKVExtension;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CardV2Header implements Interceptor {

    /**
     * Percent-encodes with UTF-8 so non-ASCII values can go in a header, for example "a b" becomes
     * "a+b". Null or empty input gives an empty value, since a header value cannot be null.
     */
    private String encodeStr(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            String ret = URLEncoder.encode(str, "UTF-8");
            return ret;
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }

    @Override
    public Response intercept(final Chain chain) throws IOException {
        Request original = chain.request();
        // addHeader appends, so a header of the same name already on the request is kept alongside
        // these.
        Request.Builder requestBuilder = original.newBuilder()
                .addHeader("businessId", encodeStr(CardV2ClickConfig.businessId))
                .addHeader("code", encodeStr(CardV2ClickConfig.code))
                .addHeader("uid", encodeStr(CardV2ClickConfig.uid))
                .addHeader("sessionType", encodeStr(CardV2ClickConfig.sessionType))
                .addHeader("sId", encodeStr(CardV2ClickConfig.sId))
                .addHeader("appKey", encodeStr(CardV2ClickConfig.appKey));
        //在header里面加token
        if (MMKVExtension.defaultMMKV().getBoolean("CARD_HEADER_NEED_TOKEN_KEY", false)) {
            // Sent only when the stored flag is true. With no stored flag the default false
            // applies and no token is sent.
            requestBuilder.addHeader("accessToken", MucSdk.accessToken());
        }
        Request request = requestBuilder.build();
        return chain.proceed(request);
    }
}
