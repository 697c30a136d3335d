/*
 * Maps result codes from activation and registration to the codes given to the result callback. 0
 * stays 0; -2, -3, 500 and 503 pass through; each listed code maps to a fixed value; and any
 * unlisted code becomes -1.
 */
package app.activation;

import app.logging2.Logger;

public final class ErrorCodeMapper {
    /**
     * 转换激活调用过程中返回的错误码
     */
    public static int convertErrorCode(int errorCode) {
        int code;
        Logger.logDebug("ActivationErrorCode", "error Code:" + errorCode);
        // Several inputs share an output: 5 and 11 both give 104, and 9 and 1005 both give 107.
        // Only 0 yields 0, so callers can test success on either the raw or the mapped code.
        switch (errorCode) {
            case 0:
                code = 0;
                break;
            case -2:
            case -3:
            case 500:
            case 503:
                code = errorCode;
                break;
            case -17:
                code = 405;
                break;
            case 61:
                code = 1;
                break;
            case 5:
                code = 104;
                break;
            case 19:
                code = 108;
                break;
            case 20:
                code = 111;
                break;
            case 40:
                code = 103;
                break;
            case 41:
                code = 112;
                break;
            case 1004:
                code = 115;
                break;
            case 9:
            case 1005:
                code = 107;
                break;
            case 10:
                code = 106;
                break;
            case 11:
                code = 104;
                break;
            case 12:
                code = 109;
                break;
            case 13:
                code = 105;
                break;
            case 103:
                code = 110;
                break;
            case 104:
                code = 102;
                break;
            case 201:
                code = 101;
                break;
            case 3:
            case 4:
            case 14:
            case 401:
            case 2001:
            case 3001:
            case 3002:
                code = 113;
                break;
            default: //未定义错误
                code = -1;
                break;
        }
        return code;
    }
}
