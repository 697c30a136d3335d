package com.melletix.k9.mail.store.exchange;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the store's bearer token to every request but the token request itself.
 */
public class TokenInterceptor implements Interceptor {

    private final ExchangeStore mStore;

    public TokenInterceptor(ExchangeStore store) {
        mStore = store;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = mStore.getToken();
        if (TextUtils.isEmpty(token) || request.url().encodedPath().endsWith("/token")) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder()
                .header("Authorization", "Bearer " + token)
                .build());
    }
}
