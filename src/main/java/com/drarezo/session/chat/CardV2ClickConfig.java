/*
 * Holds the card-click context in process-wide static fields that CardV2Header copies into request
 * headers; resetData sets every field back to null.
 */
package com.drarezo.session.chat;

public class CardV2ClickConfig {
    public static String code;
    public static String uid;
    public static String businessId;
    public static String sessionType;
    public static String sId;
    public static String appKey;
    public static void resetData() {
        businessId = null;
        code = null;
        uid = null;
        sessionType = null;
        sId = null;
        appKey = null;
    }
}
