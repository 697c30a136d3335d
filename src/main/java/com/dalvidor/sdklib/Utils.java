/*
 * Converts the meeting library's video, audio, error, annotation and upgrade enums into the SDK's
 * Defines enums, keeps a login flag in the "biz_android_sdk" shared preferences, builds one-key
 * JSON strings, and produces random and device identifiers. The static helpers share no state
 * except that preferences file: saveLoginState writes an int under any key, while didNotLogout
 * reads only the "state" key, so it reports true only after saveLoginState(context, "state", 1).
 * Each enum mapper returns a fixed default for any value its switch does not list.
 */
package com.dalvidor.sdklib;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.dalvidor.SdkInterface.Defines;
import com.dalvidor.avlibrary.BizAVSDKError;
import com.dalvidor.avlibrary.BizFreeMeetingNeedUpgradeType;
import com.dalvidor.avlibrary.BizInMeetingAudioStatus;
import com.dalvidor.avlibrary.BizInMeetingVideoStatus;
import com.dalvidor.avlibrary.controller.BizAVAnnotationController;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class Utils {
    public static final String TAG = "Utils";

    /**
     * Returns true only when the stored "state" int equals 1; a null context, null preferences or
     * an absent key (read as the default 0) all yield false.
     */
    public static boolean didNotLogout(Context context) {
        if (context == null) {
            return false;
        }

        SharedPreferences mSp = context.getSharedPreferences("biz_android_sdk", Context.MODE_PRIVATE);
        if (null == mSp) {
            return false;
        }
        int loginState = mSp.getInt("state", 0);
        if (loginState == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Maps the three listed video states by name; any other value falls through to VIDEO_ON, and a
     * null argument throws NullPointerException from the switch.
     */
    public static Defines.VideoStatus from(BizInMeetingVideoStatus vs){
        switch (vs){
            case Video_ON:
                return Defines.VideoStatus.VIDEO_ON;
            case Video_OFF:
                return Defines.VideoStatus.VIDEO_OFF;
            case Video_Mute_ByHost:
                return Defines.VideoStatus.VIDEO_MUTE_BY_HOST;
        }
        return Defines.VideoStatus.VIDEO_ON;
    }

    /**
     * Returns the random UUID in its canonical 36-character string form; the digest exceptions are
     * only printed, so a string is returned on every path.
     */
    public static String genUniqueId(){
        UUID uuid = UUID.randomUUID();

        try {
            // The hash is computed but not used; the plain UUID string is returned.
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            byte[] hash = messageDigest.digest(uuid.toString().getBytes("UTF-8"));
            new BigInteger(1, hash).toString(16);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return uuid.toString();
    }

    /**
     * Prefers the telephony device ID when READ_PHONE_STATE is granted, otherwise leaves the
     * result empty, and the finally block then fills any empty result from the ANDROID_ID setting.
     * Because that block returns, it is the method's single exit and its value replaces whatever
     * the try or catch produced.
     */
    public static String getIMEI(Activity activity) {
        String dn = "";
        try {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
                // A granted permission with a null device ID falls back to the secure ANDROID_ID
                // read through the application context.
                if (telephonyManager.getDeviceId() != null){
                    dn = telephonyManager.getDeviceId();
                } else {
                    dn = android.provider.Settings.Secure.getString(activity.getApplicationContext().getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                }
            }else{
                dn = "";
            }
        } catch (Exception e) {
            // Any exception, including a null telephony service or activity, resets the result so
            // the finally block's fallback applies.
            dn = "";
            Log.e("Utils","getIMEI: "+ e.getLocalizedMessage());
        } finally {
            // An empty result here covers both a denied permission and a caught exception; the
            // fallback reads ANDROID_ID through Settings.System using the Secure key name.
            if (TextUtils.isEmpty(dn)) {
                dn = Settings.System.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            // The resolved identifier is written to the log at error level on every call.
            Log.e("Utils","getIMEI: "+ dn);
            return dn;
        }
    }

    /**
     * Stores resultCode under the key named by state, using commit() so the write finishes before
     * returning; didNotLogout reads only the "state" key, so state "state" with 1 marks a login. A
     * null context or null preferences returns without writing.
     */
    public static void saveLoginState(Context context,
                                      final String state,
                                      int resultCode) {
        if (null == context) {
            return;
        }
        SharedPreferences mSp = context.getSharedPreferences("biz_android_sdk", Context.MODE_PRIVATE);
        if (null == mSp) {
            return;
        }

        SharedPreferences.Editor editor = mSp.edit();
        editor.putInt(state, resultCode);
        editor.commit();
    }

    /**
     * Maps the six listed tools by matching name; any other value falls back to
     * ANNO_TOOL_TYPE_AUTO_ARROW2.
     */
    public static BizAVAnnotationController.AnnotationToolType toAnnotationType(Defines.AnnotationType type){
        switch (type){
            case ANNO_TOOL_TYPE_PEN:
                return BizAVAnnotationController.AnnotationToolType.ANNO_TOOL_TYPE_PEN;
            case ANNO_TOOL_TYPE_ERASER:
                return BizAVAnnotationController.AnnotationToolType.ANNO_TOOL_TYPE_ERASER;
            case ANNO_TOOL_NONE_DRAWING:
                return BizAVAnnotationController.AnnotationToolType.ANNO_TOOL_NONE_DRAWING;
            case ANNO_TOOL_TYPE_SPOTLIGHT:
                return BizAVAnnotationController.AnnotationToolType.ANNO_TOOL_TYPE_SPOTLIGHT;
            case ANNO_TOOL_TYPE_AUTO_ARROW2:
                return BizAVAnnotationController.AnnotationToolType.ANNO_TOOL_TYPE_AUTO_ARROW2;
            case ANNO_TOOL_TYPE_HIGHLIGHTER:
                return BizAVAnnotationController.AnnotationToolType.ANNO_TOOL_TYPE_HIGHLIGHTER;
        }
        return BizAVAnnotationController.AnnotationToolType.ANNO_TOOL_TYPE_AUTO_ARROW2;
    }

    /**
     * Maps the eight listed errors by name; unlisted values become SDKERR_OTHER_ERROR, so callers
     * cannot tell them apart from a real other-error result.
     */
    public static Defines.AVErrorCode toErrorCode(BizAVSDKError err){
        switch (err){
            case SDKERR_SUCCESS:
                return Defines.AVErrorCode.SDKERR_SUCCESS;
            case SDKERR_OTHER_ERROR:
                return Defines.AVErrorCode.SDKERR_OTHER_ERROR;
            case SDKERR_UNINITIALIZE:
                return Defines.AVErrorCode.SDKERR_UNINITIALIZE;
            case SDKERR_WRONG_USEAGE:
                return Defines.AVErrorCode.SDKERR_WRONG_USEAGE;
            case SDKERR_NO_PERMISSION:
                return Defines.AVErrorCode.SDKERR_NO_PERMISSION;
            case SDKERR_SERVICE_FAILED:
                return Defines.AVErrorCode.SDKERR_SERVICE_FAILED;
            case SDKERR_UNAUTHENTICATION:
                return Defines.AVErrorCode.SDKERR_UNAUTHENTICATION;
            case SDKERR_INVALID_PARAMETER:
                return Defines.AVErrorCode.SDKERR_INVALID_PARAMETER;
        }
        return Defines.AVErrorCode.SDKERR_OTHER_ERROR;
    }

    /**
     * Wraps one int in a single-key object, so toJsonStr("count", 3) gives {"count":3}; a
     * JSONException is printed and the empty string is returned instead.
     */
    public static  String toJsonStr(String key,int val){
        JSONObject object = new JSONObject();
        String jsonStr = "";
        try {
            object.put(key,val);
            jsonStr = NBSJSONObjectInstrumentation.toString(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonStr;
    }

    /**
     * Boolean overload of the same builder: toJsonStr("on", true) gives {"on":true}, or the empty
     * string after a JSONException.
     */
    public static  String toJsonStr(String key,boolean val){
        JSONObject object = new JSONObject();
        String jsonStr = "";
        try {
            object.put(key,val);
            jsonStr = NBSJSONObjectInstrumentation.toString(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonStr;
    }

    /**
     * Maps the seven listed audio states by name; unlisted values fall back to AUDIO_NONE.
     */
    public static Defines.AudioStatus from(BizInMeetingAudioStatus audioStatus){
        switch (audioStatus){
            case Audio_None:
                return Defines.AudioStatus.AUDIO_NONE;
            case Audio_Muted:
                return Defines.AudioStatus.AUDIO_MUTED;
            case Audio_UnMuted:
                return Defines.AudioStatus.AUDIO_UNMUTED;
            case Audio_Muted_ByHost:
                return Defines.AudioStatus.AUDIO_MUTED_BY_HOST;
            case Audio_UnMuted_ByHost:
                return Defines.AudioStatus.AUDIO_UNMUTED_BY_HOST;
            case Audio_MutedAll_ByHost:
                return Defines.AudioStatus.AUDIO_MUTEDALL_BY_HOST;
            case Audio_UnMutedAll_ByHost:
                return Defines.AudioStatus.AUDIO_UNMUTEDALL_BY_HOST;

        }
        return Defines.AudioStatus.AUDIO_NONE;
    }

    /**
     * String overload; org.json's put removes the key when the value is null, so toJsonStr("k",
     * null) yields {} rather than a null field.
     */
    public static  String toJsonStr(String key,String val){
        JSONObject object = new JSONObject();
        String jsonStr = "";
        try {
            object.put(key,val);
            jsonStr = NBSJSONObjectInstrumentation.toString(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonStr;
    }

    /**
     * Maps the three listed upgrade types by name; any other value is reported as NONE.
     */
    public static Defines.UpgradeType from(BizFreeMeetingNeedUpgradeType ut) {
        switch (ut){
            case NONE:
                return Defines.UpgradeType.NONE;
            case BY_ADMIN:
                return Defines.UpgradeType.BY_ADMIN;
            case BY_GIFTURL:
                return Defines.UpgradeType.BY_GIFTURL;
        }
        return Defines.UpgradeType.NONE;
    }
}
