/*
 * Maps a server's errorNum to the error code passed to the relying party's callback. getValue
 * searches by server number, and any number not listed, such as 500, becomes UnknownError with
 * code 111, the same code NetworkError uses.
 */
package com.meltera.ssosublibrary.net;

/**
 * 错误码列表
 * serverNumber Host端网络访问请求返回的错误码
 * errorCode 返回给RP端的错误码
 */
public enum ErrorCodeConstants {
    Success(0, 0),
    TokenError(301, 102),
    RpUserNotBelongHost(302, 103),
    ServerError(303, 104),
    FacetIdError(305, 106),
    NetworkError(398,111),
    UnknownError(399, 111);

    public final int serverNumber;
    public final int errorCode;

    ErrorCodeConstants(int serverNumber, int errorCode) {
        this.serverNumber = serverNumber;
        this.errorCode = errorCode;
    }

    public static ErrorCodeConstants getValue(int serverNumber) {
        for (ErrorCodeConstants v : values()) {
            if (serverNumber == v.serverNumber) {
                return v;
            }
        }
        return ErrorCodeConstants.UnknownError;
    }
}
