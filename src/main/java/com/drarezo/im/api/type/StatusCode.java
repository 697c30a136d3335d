package com.drarezo.im.api.type;

/**
 * Connection state of the messaging client.
 */
public enum StatusCode {
    UNKNOWN,
    CONNECTING,
    LOGIN_SUCCESS,
    LOGIN_FAILED,
    KICKED,
    DISCONNECT,
    /** No network when connecting. */
    NETWORK_ERROR,
    /** The connection to the message server could not be made. */
    CONNECT_FAILED;

    /** Codes of the server meaning the access token expired or is invalid. */
    private static final String CODE_TOKEN_EXPIRED = "30004";
    private static final String CODE_TOKEN_EXPIRED_2 = "60004";

    /**
     * The server's error code that came with the last LOGIN_FAILED / KICKED (null when none);
     * set where the status is made.
     */
    public String code;

    /** Whether the failure came from an expired or invalid access token. */
    public boolean isInvalidToken() {
        return CODE_TOKEN_EXPIRED.equals(code) || CODE_TOKEN_EXPIRED_2.equals(code);
    }

    /** This status with the server's error code. */
    public StatusCode withCode(String code) {
        this.code = code;
        return this;
    }
}
