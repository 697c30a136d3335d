/*
 * Fetches the file view limit from the server, caches it in the shared ConfigBean under a fixed
 * key, and answers permission checks from that cached flag. A lazily created singleton holds one
 * lazily built Retrofit client. getFilePermission reflects the server only after a
 * requestFilePermission call has succeeded; before that it negates whatever the key already holds.
 */
package com.drarezo.filepermission;

import android.content.Context;

import com.drarezo.http.core.OkHttpClientFactory;
import com.drarezo.http.result.Result;
import com.drarezo.mam.interceptor.MamLanguageInterceptor;
import com.branoro.bean.ConfigBean;
import com.branoro.map.sdk.rest.interceptor.MapRestInterceptor;

import app.eventbus.index.rest.client.HttpClientBuilder;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;

public class FilePermissionProvider {

    public static FilePermissionProvider instance;
    public FilePermissionClient client;

    /**
     * Created on the first call; every later call returns the same instance.
     */
    public static FilePermissionProvider getInstance() {
        if (instance == null) {
            instance = new FilePermissionProvider();
        }
        return instance;
    }


    public FilePermissionClient getClient(Context context) {
        if (client == null) {
            // The factory builder gets the map REST and language interceptors before the client is
            // bound to the configured base host. Once built, the client is reused for all later
            // calls.
            OkHttpClient.Builder builder = OkHttpClientFactory.newBuilder();
            builder
                    .addInterceptor(new MapRestInterceptor())
                    .addInterceptor(new MamLanguageInterceptor());
            client = new HttpClientBuilder.Builder()
                    .client(builder)
                    .baseUrl(com.drarezo.util.BuildConfigHelper.baseHost())
                    .create(FilePermissionClient.class);
        }
        return client;
    }


    /**
     * 是否有文件查看权限（本地保存的限制标记取反）
     */
    public boolean getFilePermission() {
        return !ConfigBean.getInstance().getBoolean("user_file_permission_custom");

    }


    /**
     * 调用接口获取是否限制查看文件，存到本地
     */
    public void requestFilePermission(final Context context) {
        // The subscription runs on the io scheduler. The stored flag therefore changes
        // asynchronously, after this method has returned.
        getClient(context).confirmViewPermit(1)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Result<FilePermission>>() {

                    @Override
                    public void accept(Result<FilePermission> filePermissionResult) throws Exception {
                        // Only a non-null, successful result updates the cache; any other outcome
                        // keeps the old flag. Example: viewLimit true stores true, so
                        // getFilePermission then returns false.
                        if (filePermissionResult != null && filePermissionResult.isSuccess()) {
                            ConfigBean.getInstance().config("user_file_permission_custom", filePermissionResult.getData().isViewLimit());
                        }
                    }
                });
    }
}
