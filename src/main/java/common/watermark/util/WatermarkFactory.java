package common.watermark.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.branoro.widget.watermark.WaterContainer;

/**
 * Builds the watermark laid over screens and saved images: the user's name and account, so a
 * screenshot or saved picture shows who looked at it. The same factory stands under other names
 * in other packages; those classes extend this one.
 */
public class WatermarkFactory {

    protected WatermarkFactory() {
    }

    /**
     * The watermark text: "name uid", or whichever of the two is known.
     */
    public static String buildWatermarkText(Context context, String uid, String name) {
        boolean hasName = !TextUtils.isEmpty(name);
        boolean hasUid = !TextUtils.isEmpty(uid);
        if (hasName && hasUid) {
            return name + " " + uid;
        }
        return hasName ? name : (hasUid ? uid : "");
    }

    /**
     * The watermark text of a chat's background: the user part of {@link #buildWatermarkText},
     * followed by the name of the session {@code sid} when it has one; empty when neither is known.
     */
    public static String createWatermarkText(Context context, String sid, String uid, String userName,
                                             String sessionName) {
        String userText = buildWatermarkText(context, uid, userName);
        if (TextUtils.isEmpty(sid) || TextUtils.isEmpty(sessionName)) {
            return userText;
        }
        return TextUtils.isEmpty(userText) ? sessionName : userText + " " + sessionName;
    }

    /** Same as {@link #buildWatermarkText}. */
    public static String getWatermarkText(Context context, String uid, String name) {
        return buildWatermarkText(context, uid, name);
    }

    public static String create(Context context, String uid, String name) {
        return buildWatermarkText(context, uid, name);
    }

    public static String createWatermark(Context context, String uid, String name) {
        return buildWatermarkText(context, uid, name);
    }

    /**
     * The tiled watermark drawable with the text of {@link #buildWatermarkText}.
     */
    public static Drawable createWaterDrawable(Context context, String uid, String name) {
        return WaterContainer.getDefaultDrawable(context, buildWatermarkText(context, uid, name));
    }

    /** Same as {@link #createWaterDrawable}. */
    public static Drawable createDrawable(Context context, String uid, String name) {
        return createWaterDrawable(context, uid, name);
    }
}
