/*
 * Library enum with the same eight constants as the SDK's MobileRTCSDKError; getSDKError converts
 * an SDK value to the same-named constant.
 */
package com.dalvidor.avlibrary;

import us.zoom.sdk.MobileRTCSDKError;

public enum BizAVSDKError {
    SDKERR_SUCCESS,
    SDKERR_WRONG_USEAGE,
    SDKERR_INVALID_PARAMETER,
    SDKERR_UNINITIALIZE,
    SDKERR_UNAUTHENTICATION,
    SDKERR_NO_PERMISSION,
    SDKERR_SERVICE_FAILED,
    SDKERR_OTHER_ERROR;

    public static BizAVSDKError getSDKError(MobileRTCSDKError error) {
        // A null error throws NullPointerException here, as a switch on a null enum always does.
        switch (error) {
            case SDKERR_SUCCESS:return SDKERR_SUCCESS;
            case SDKERR_WRONG_USEAGE:return SDKERR_WRONG_USEAGE;
            case SDKERR_INVALID_PARAMETER:return SDKERR_INVALID_PARAMETER;
            case SDKERR_UNINITIALIZE:return SDKERR_UNINITIALIZE;
            case SDKERR_UNAUTHENTICATION:return SDKERR_UNAUTHENTICATION;
            case SDKERR_NO_PERMISSION:return SDKERR_NO_PERMISSION;
            case SDKERR_SERVICE_FAILED:return SDKERR_SERVICE_FAILED;
            case SDKERR_OTHER_ERROR:return SDKERR_OTHER_ERROR;
            // Any SDK constant not listed above yields null, so callers must check for it.
            default: return null;
        }
    }

}
