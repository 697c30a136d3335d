/*
 * Holds meeting-service hooks: isMeetingShow always returns false, and init and login accept their
 * arguments without acting on them.
 */
package com.branoro.utils;

import android.content.Context;

import com.drarezo.base.annotation.McAspect;

/**
 * 会议服务
 */

public class MeetingUtil {

    public static boolean isMeetingShow() {
        return false;
    }

    @McAspect
    public static void init(Context context) {

    }

    @McAspect
    public static void login(Context context, String uid, String ssoToken) {

    }

}
