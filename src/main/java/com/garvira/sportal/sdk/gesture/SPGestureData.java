/*
 * Stores the gesture password and face settings in the "sportal_gesture" SharedPreferences file,
 * and keeps the last time the app left the foreground in a static field. Passwords are written
 * only in the form returned by SPStringUtil.gestureEncrypt. The leave time is held only in memory,
 * so it starts at 0 in a new process.
 */
package com.garvira.sportal.sdk.gesture;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.garvira.comm.utils.SPStringUtil;

public class SPGestureData {

    public static final String DATA_NAME = "sportal_gesture";

    public static final String KEY_PASSW = "password";
    public static final String KEY_FACE_ID = "face_id";
    public static final String KEY_FACE_AUTH = "face_auth_on";

    public static final String ARG_PAGE = "arg_page";
    public static final String ARG_IS_REGISTER = "is_register";
    public static final String ARG_METHOD = "method";
    public static final String ARG_FACE_ID = "face_id";

    public static final int DATA_GUIDE = 0;
    public static final int DATA_COMPARE = 1;
    public static final int DATA_REGISTER = 2;

    public static void cleanSp(Context context) {
        context.getSharedPreferences(DATA_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }

    /**
     * In-memory copy of the face id; getFaceId reads it before SharedPreferences and overwrites it
     * on every call.
     */
    public static volatile String face_id = "";

    /**
     * With apply true, a new id "face_id@" plus the current millis is made and saved. Otherwise
     * the cached value is used, then the saved one, and a new id is made and saved only when both
     * are empty.
     */
    public static String getFaceId(Context context, boolean apply) {

        String value = "";
        if (apply) {

            value = "face_id@" + System.currentTimeMillis();
            context.getSharedPreferences(DATA_NAME, Context.MODE_PRIVATE).edit().putString(KEY_FACE_ID, value).apply();
        } else {
            value = face_id;
            if (TextUtils.isEmpty(value)) {

                value = context.getSharedPreferences(DATA_NAME, Context.MODE_PRIVATE).getString(KEY_FACE_ID, "");
                if (TextUtils.isEmpty(value)) {

                    value = "face_id@" + System.currentTimeMillis();
                    context.getSharedPreferences(DATA_NAME, Context.MODE_PRIVATE).edit().putString(KEY_FACE_ID, value).apply();
                }
            }
        }

        face_id = value;

        return value;
    }

    public static void setFaceAuth(Context context, boolean on) {

        context.getSharedPreferences(DATA_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_FACE_AUTH, on).apply();
    }

    public static boolean hasFaceAuth(Context context) {
        return context.getSharedPreferences(DATA_NAME, Context.MODE_PRIVATE).getBoolean(KEY_FACE_AUTH, false);
    }

    public static boolean hasPassword(Context context) {
        // SPStringUtil.opt is applied to the stored value before its length is checked.
        return SPStringUtil.opt(context.getSharedPreferences(DATA_NAME, Context.MODE_PRIVATE).getString(KEY_PASSW, "")).length() > 0;
    }

    public static boolean validatePassword(Context context, String passw) {
        if (!TextUtils.isEmpty(passw)) {
            String psw0 = context.getSharedPreferences(DATA_NAME, Context.MODE_PRIVATE).getString(KEY_PASSW, "");

            // The input matches if the stored value equals either its gestureEncrypt form or its
            // md5-of-md5 form; a null or empty input returns false.
            if (psw0.equals(SPStringUtil.gestureEncrypt(passw))) {
                return true;
            } else if (psw0.equals(SPStringUtil.md5(SPStringUtil.md5(passw)))) {
                return true;
            } else {
                return false;
            }
        }

        return false;
    }

    public static void setPassword(Context context, String passw) {

        SharedPreferences.Editor editor = context.getSharedPreferences(DATA_NAME, Context.MODE_PRIVATE).edit();

        // A null or empty value after opt removes the stored password instead of saving it;
        // startVerify and clearData pass null for this.
        passw = SPStringUtil.opt(passw);
        if (!TextUtils.isEmpty(passw)) {

            editor.putString(KEY_PASSW, SPStringUtil.gestureEncrypt(passw));
        } else {
            editor.remove(KEY_PASSW);
        }

        editor.apply();
    }

    /**
     * 0 means no leave time is recorded; SPGestureControl treats a positive value as the time the
     * app went to the background.
     */
    public static long lasttime = 0;

    public static long getLastTime() {
        return lasttime;
    }

    public static void setLastTime(long time) {
        lasttime = time;
    }

}
