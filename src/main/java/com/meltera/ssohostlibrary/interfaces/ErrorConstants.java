/*
 * Integer error codes handed to callbacks; 102 through 107 and 111 are also the errorCode values
 * in ErrorCodeConstants, while 101 has no server mapping there.
 */
package com.meltera.ssohostlibrary.interfaces;

public interface ErrorConstants {

    public static final int ERROR_HOST_NOT_LOGIN = 101;

    public static final int ERROR_HOST_LOGIN_TIMEOUT = 102;

    public static final int ERROR_REQUEST_TOKEN_ILLEGAL = 103;

    public static final int ERROR_GET_TOKEN_SERVER_ERROR = 104;

    public static final int ERROR_GRANT_ID_ERROR = 105;

    public static final int ERROR_FACET_ID_ERROR = 106;

    public static final int ERROR_APP_KEY_ERROR = 107;

    public static final int ERROR_GET_RP_TOKEN_FAILED = 111;
}
