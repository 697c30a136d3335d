/*
 * Holds a single token string and its content-provider address, which is
 * HostTokenProvider.CONTENT_URI with the "host_token" segment appended, along with column names
 * and the generic cursor-directory MIME type.
 */
package com.meltera.ssohostlibrary.data;

import android.content.ContentResolver;
import android.net.Uri;

import com.meltera.ssohostlibrary.provider.HostTokenProvider;

public class HostToken {

    /**
     * PATH is declared further down, but as a compile-time constant it is already set when this
     * static initializer runs.
     */
    public final static Uri CONTENT_URI = HostTokenProvider.CONTENT_URI.buildUpon()
            .appendPath(HostToken.PATH).build();

    public static final String _ID = "_id";

    public static final String TOKEN = "token";

    public static final String PATH = "host_token";

    public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE;

    public String token;

    public HostToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
