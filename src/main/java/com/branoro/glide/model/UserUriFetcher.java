/*
 * Glide data fetcher for personal user avatars that hands all the work to a pluggable
 * AvatarInterceptor. The interceptor class name comes from the string resource "user_uri_fetcher",
 * and DefaultUserAvatarInterceptor is used if that fails. fetchStream waits for the interceptor's
 * user future, then asks the interceptor for the avatar stream, or for an error stream when
 * something fails. A cancelled future is rethrown instead of producing an error image. cancel and
 * cleanup forward to the interceptor and release the future and the stream.
 */
package com.branoro.glide.model;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.drarezo.log.MLog;
import com.drarezo.util.StringUtils;
import com.branoro.model.OrganizationUser;

import java.io.InputStream;
import java.util.concurrent.Future;

import org.apache.commons.io.IOUtils;

/**
 * 支持个人用户头像资源的显示
 */
public class UserUriFetcher implements DataFetcher<InputStream> {
    public final Context context;
    public final Uri uri;
    public final Options options;
    public AvatarInterceptor<OrganizationUser> interceptor;
    public Future<OrganizationUser> userFuture;
    public InputStream stream;

    public UserUriFetcher(@NonNull Context context, @NonNull Uri uri, @NonNull Options options) {
        this.context = context;
        this.uri = uri;
        this.options = options;
        try {
            // The named class needs a public no-argument constructor; a missing resource, unknown
            // class or failed construction all lead to the default interceptor.
            Class fecherClass = Class.forName(StringUtils.getStringByName(context, "user_uri_fetcher"));
            interceptor = (AvatarInterceptor<OrganizationUser>) fecherClass.getConstructor().newInstance();
        } catch (Exception e) {
            interceptor = new DefaultUserAvatarInterceptor();
        }
    }

    public InputStream fetchStream(@NonNull Priority priority) throws Throwable {
        userFuture = interceptor.fetchDataSource(context, uri);
        try {
            // Blocks until the interceptor's future yields a user or fails.
            OrganizationUser organizationUser = userFuture.get();
            if (organizationUser == null) {
                // A null user is turned into an exception, so it takes the same error-stream path
                // as a failed lookup.
                throw new IllegalArgumentException("User can not be null");
            }
            try {
                interceptor.onDataFetchSuccess(context, uri, organizationUser);
                return interceptor.fetchDataStream(priority, context, uri, organizationUser, options);
            } catch (Throwable e) {
                MLog.e("UserUriFetcher data fetch error:" + e.getMessage());
                return interceptor.fetchErrorStream(priority, context, uri, organizationUser, e);
            }
        } catch (Throwable e) {
            MLog.e("UserUriFetcher load data error:" + e.getMessage());
            // A cancelled fetch is rethrown, so loadData reports a failure rather than showing an
            // error image.
            if (userFuture.isCancelled()) {
                throw e;
            }
            interceptor.onDataFetchFailed(context, uri, e);
            return interceptor.fetchErrorStream(priority, context, uri, null, e);
        }
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
        try {
            // The stream is kept in the field so cleanup can close it; the Throwable is wrapped
            // because onLoadFailed takes an Exception.
            callback.onDataReady(stream = fetchStream(priority));
        } catch (Throwable e) {
            MLog.e(e);
            callback.onLoadFailed(new Exception(e));
        }
    }

    @Override
    public void cancel() {
        if (userFuture != null) {
            userFuture.cancel(true);
        }
        // onCancel runs on a new thread, so cancel returns without waiting for it.
        new Thread(() -> interceptor.onCancel()).start();
    }

    @Override
    public void cleanup() {
        // Interceptor cleanup happens before the stream is closed, and both finish before the
        // fields are cleared below.
        new Thread(() -> {
            interceptor.cleanup();
            IOUtils.closeQuietly(stream);
        }).run();
        userFuture = null;
        stream = null;
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }
}
