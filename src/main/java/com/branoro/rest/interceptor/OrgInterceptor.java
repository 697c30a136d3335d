/*
 * Adds the caller's accessToken and empId headers to each outgoing request when they are
 * non-empty, and rewrites the query string for GET requests only. Unless an ignore header is
 * present, appKey and empId are put into the URL. When both configured keys exist and a securePath
 * header is given, the path is replaced and the sorted query parameters are signed.
 */
package com.branoro.rest.interceptor;

import android.text.TextUtils;

import com.drarezo.contacts.R;
import com.branoro.IOrgContext;

import app.common.sign.util.SignUtils;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public class OrgInterceptor implements Interceptor {
  public final IOrgContext mContext;
  public final String mSysKey;
  public final String mSecret;

  public OrgInterceptor(IOrgContext context) {
    mContext = context;
    // Both keys are read from string resources once, in the constructor. If either is empty, no
    // request is signed.
    mSysKey = context.getApplicationContext().getString(R.string.sys_key);
    mSecret = context.getApplicationContext().getString(R.string.secret);
  }

  @NotNull
  @Override
  public Response intercept(Chain chain) throws IOException {
    Request original = chain.request();
    Request.Builder builder = original.newBuilder();
    if (!TextUtils.isEmpty(mContext.getAccessToken())) {
      builder.addHeader("accessToken", mContext.getAccessToken());
    }
    if (!TextUtils.isEmpty(mContext.getEmpId())) {
      builder.addHeader("empId", mContext.getEmpId()).build();
    }
    if (TextUtils.equals(original.method(), "GET")) {
      HttpUrl httpUrl = original.url();
      String ignore = original.header("ignore");
      // Without an ignore header, any appKey already in the URL is replaced by the context's
      // value. With it, the URL is left as it is and the marker header is stripped so it is not
      // sent.
      if (TextUtils.isEmpty(ignore)) {
        httpUrl = httpUrl
                .newBuilder()
                .removeAllQueryParameters("appKey")
                .addQueryParameter("appKey", mContext.getBaseAppKey())
                .addQueryParameter("empId", mContext.getEmpId())
                .build();
      } else {
        builder.removeHeader("ignore");
      }
      if (!TextUtils.isEmpty(mSysKey) && !TextUtils.isEmpty(mSecret)) {
        String securePath = original.header("securePath");
        if (!TextUtils.isEmpty(securePath)) {
          HttpUrl.Builder newHttpUrl = httpUrl.newBuilder();
          newHttpUrl.encodedPath(securePath);
          newHttpUrl.addQueryParameter("sysKey", mSysKey);

          // A timestamp supplied by the caller is kept as targetTimestamp, and timestamp is then
          // reset to the current time, e.g. timestamp=5 becomes targetTimestamp=5 plus timestamp
          // set to the current milliseconds.
          String timestamp = httpUrl.queryParameter("timestamp");
          if (!TextUtils.isEmpty(timestamp)) {
            newHttpUrl.addQueryParameter("targetTimestamp", timestamp)
                    .removeAllQueryParameters("timestamp");
          }

          httpUrl = newHttpUrl.addQueryParameter("timestamp", String.valueOf(System.currentTimeMillis()))
                  .build();

          // The TreeMap orders the parameters by name for the signature, and only the first value
          // of a repeated name is taken. sign is added afterwards, so it is not part of its own
          // input.
          Map<String, String> treeMap = new TreeMap<>();
          for (String name : httpUrl.queryParameterNames()) {
            treeMap.put(name, httpUrl.queryParameter(name));
          }

          builder.removeHeader("securePath");
          newHttpUrl = httpUrl.newBuilder();
          newHttpUrl.addQueryParameter("sign", SignUtils.sign(mSecret, treeMap));
          httpUrl = newHttpUrl.build();
        }
      }
      builder.url(httpUrl);
    }
    return chain.proceed(builder.build());
  }
}
