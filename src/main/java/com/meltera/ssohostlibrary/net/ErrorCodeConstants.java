/*
 * Translates the errorNum in a server reply into this library's error codes. Each constant pairs a
 * server number with the code passed to callbacks, and those codes match ErrorConstants. getValue
 * scans the constants in declaration order and falls back to UnknownError, so an unknown number
 * and a network failure both surface as 111.
 */
package com.meltera.ssohostlibrary.net;

import com.meltera.ssohostlibrary.interfaces.ErrorConstants;

public enum ErrorCodeConstants {

    Success(0, 0),

    TokenError(301, 102),

    RpUserNotBelongHost(302, 103),

    ServerError(303, 104),

    GrantIdError(304, 105),

    FacetIdError(305, 106),

    AppKeyError(333, 107),

    NetworkError(398, ErrorConstants.ERROR_GET_RP_TOKEN_FAILED),

    UnknownError(399, ErrorConstants.ERROR_GET_RP_TOKEN_FAILED)

    ;

    public final int serverNumber;

    public final int errorCode;


    ErrorCodeConstants(int serverNumber, int errorCode) {
        this.serverNumber = serverNumber;
        this.errorCode = errorCode;
    }

    /**
     * For example, 333 returns AppKeyError (107), and 0 returns Success.
     */
    public static ErrorCodeConstants getValue (int number) {
        for (ErrorCodeConstants errorCodeConstants: ErrorCodeConstants.values()) {
            if (number == errorCodeConstants.serverNumber) {
                return errorCodeConstants;
            }
        }
        return UnknownError;
    }
}
