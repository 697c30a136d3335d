package com.meltera.ssosublibrary.constants;

import android.net.Uri;

public interface InternalConstants {
    static final String AUTHORITY = "com.meltera.ssohostlibrary.provider";
    static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    static final String HOST_TOKEN_PATH = "host_token";
    static final String HOST_TOKEN_KEY = "token";
    static final Uri HOST_TOKEN_CONTENT_URI = CONTENT_URI.buildUpon().appendPath(HOST_TOKEN_PATH).build();

}
