/*
 * Glide data fetcher that downloads a GlideUrl through an OkHttp Call.Factory and returns the body
 * as a length-aware InputStream. loadData goes through loadStream to fetchStream with useRx false,
 * which executes the request on the calling thread. With useRx true the same request runs inside
 * an RxJava Observable with a retry handler, and the caller waits at most 20 seconds; that path
 * also rejects a JSON body as a server error. Any X-Md5 response header is stored in the Options
 * under Md5. cleanup closes the stream, cancels the future and closes the body.
 */
package com.branoro.glide.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;
import com.bumptech.glide.util.Preconditions;
import com.google.gson.Gson;
import com.drarezo.http.result.Result;
import com.drarezo.log.MLog;

import app.network.rx.retry.ObservableRetryHandler;

import io.reactivex.Observable;

import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.commons.io.IOUtils;

/**
 * OkHttp Fetcher
 */
public class OkHttpStreamFetcher implements DataFetcher<InputStream> {
    /**
     * Memory-only option with an empty default; it is written into the Options passed to this
     * fetcher, so the holder of those Options can read it after a load.
     */
    public static final Option<String> Md5 = Option.memory("com.drarezo.file.md5", "");
    public final Call.Factory callFactory;
    public final GlideUrl glideUrl;
    public final Options options;
    /**
     * stream, call, future and responseBody are filled in by fetchStream so cleanup can release
     * them.
     */
    public InputStream stream;
    public Call call;
    public Future<InputStream> future;
    public ResponseBody responseBody;

    public OkHttpStreamFetcher(Call.Factory client, GlideUrl glideUrl, @NonNull Options options) {
        this.callFactory = client;
        this.glideUrl = glideUrl;
        this.options = options;
    }

    /**
     * 解析响应数据大小
     *
     * @param response 返回响应
     */
    private InputStream readResponseStream(Response response) {
        // A missing or empty header leaves the option unchanged.
        String md5 = response.header("X-Md5");
        if (!TextUtils.isEmpty(md5)) {
            options.set(Md5, md5);
        }
        // checkNotNull throws if there is no body; OkHttp reports -1 when the length is unknown,
        // and that value is passed on to the wrapper as is.
        long contentLength = Preconditions.checkNotNull(response.body()).contentLength();
        return ContentLengthInputStream.obtain(response.body().byteStream(), contentLength);
    }

    @Override
    public void cleanup() {
        // closeQuietly accepts a null stream, so cleanup is fine before any load.
        IOUtils.closeQuietly(stream);
        if (future != null) {
            // cancel(true) interrupts the Rx task if it is still running.
            future.cancel(true);
        }
        if (responseBody != null) {
            responseBody.close();
        }
    }

    @Override
    public void cancel() {
    }

    @Override
    @NonNull
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    @NonNull
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
        try {
            InputStream inputStream = loadStream(priority);
            callback.onDataReady(inputStream);
        } catch (Exception e) {
            MLog.e("OkHttpStreamFetcher loadData error:" + e.getMessage());
            callback.onLoadFailed(e);
        }
    }

    public InputStream loadStream(Priority priority) throws Exception {
        // Only the synchronous branch of fetchStream is used from here.
        return fetchStream(priority, false);
    }

    public InputStream fetchStream(Priority priority, boolean useRx) throws Exception {
        Request.Builder builder = new Request.Builder()
                .url(glideUrl.toStringUrl());
        // Headers carried by the GlideUrl are copied onto the request.
        for (Map.Entry<String, String> headerEntry : glideUrl.getHeaders().entrySet()) {
            builder.addHeader(headerEntry.getKey(), headerEntry.getValue());
        }
        Request request = builder.build();
        Response response;
        if (useRx) {
            future = Observable.fromCallable(new Callable<InputStream>() {
                @Override
                public InputStream call() throws Exception {
                    // call and responseBody are assigned inside the callable, so each retry
                    // overwrites them and cleanup only sees the latest attempt.
                    call = callFactory.newCall(request);
                    final Response response = call.execute();
                    responseBody = response.body();
                    if (!response.isSuccessful()) {
                        throw new HttpException(response.code());
                    }
                    if (responseBody == null) {
                        throw new HttpException("empty response body");
                    }
                    MediaType mediaType = responseBody.contentType();
                    // A JSON body here is a server error result instead of the file data
                    if (mediaType != null && "application".equalsIgnoreCase(mediaType.type()) && "json".equalsIgnoreCase(mediaType.subtype())) {
                        // check(true) receives the parsed error result first, so any exception it
                        // throws surfaces instead of the generic content-type error below.
                        Result result = new Gson().fromJson(responseBody.string(), Result.class);
                        result.check(true);
                        throw new HttpException("error contentType:" + mediaType.toString());
                    }
                    return readResponseStream(response);
                }
            }).retryWhen(new ObservableRetryHandler()).toFuture();
            // Waits at most 20000 ms and throws TimeoutException after that; errors raised in the
            // callable arrive wrapped in an ExecutionException.
            stream = future.get(20000, TimeUnit.MILLISECONDS);
        } else {
            call = callFactory.newCall(request);
            response = call.execute();
            responseBody = response.body();
            // The body has already been stored, so cleanup still closes it when the status check
            // throws.
            if (!response.isSuccessful()) {
                throw new HttpException(response.code());
            }
            if (responseBody == null) {
                throw new HttpException("empty response body");
            }
            stream = readResponseStream(response);
        }
        // Kept in the field as well so cleanup can close it.
        return stream;
    }
}
