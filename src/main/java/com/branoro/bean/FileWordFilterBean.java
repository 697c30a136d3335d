package com.branoro.bean;

import com.branoro.map.sdk.rest.interceptor.MapRestInterceptor;
import com.branoro.rest.result.FileWordFilterResult;
import com.drarezo.http.core.OkHttpClientFactory;
import com.drarezo.http.result.Result;
import com.drarezo.util.BuildConfigHelper;

import http.rest.client.builder.HttpClientBuilder;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The server's check of file names against the forbidden words, asked before a file is sent or
 * shared.
 */
public class FileWordFilterBean {

    private static volatile FileWordFilterBean sInstance;

    private volatile FileWordFilterClient client;

    /** The word filter interface (relative to the API address). */
    public interface FileWordFilterClient {
        @GET("mas/v5/file/wordFilter")
        Call<Result<FileWordFilterResult>> getFileWordFilter(@Query("fileName") String fileName);
    }

    private FileWordFilterBean() {
    }

    public static FileWordFilterBean getInstance() {
        if (sInstance == null) {
            synchronized (FileWordFilterBean.class) {
                if (sInstance == null) {
                    sInstance = new FileWordFilterBean();
                }
            }
        }
        return sInstance;
    }

    public FileWordFilterClient getFileWordFilterClient() {
        if (client == null) {
            synchronized (this) {
                if (client == null) {
                    String host = BuildConfigHelper.api();
                    client = new HttpClientBuilder.Builder()
                            .client(OkHttpClientFactory.newBuilder().addNetworkInterceptor(new MapRestInterceptor()))
                            .baseUrl(host.endsWith("/") ? host : host + "/")
                            .create(FileWordFilterClient.class);
                }
            }
        }
        return client;
    }
}
