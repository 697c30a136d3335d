package com.branoro.luckymoney.model;

import android.text.TextUtils;

import com.drarezo.sticker.emojicon.EmojiconHandler;
import com.drarezo.sticker.emojicon.Emoticon;
import com.drarezo.sticker.emojicon.emoji.Emojicon;
import com.drarezo.sticker.model.Sticker;
import com.google.gson.Gson;

/**
 * The emoji a user replies to red packets with, stored as text: a sticker, an emoji or a face.
 */
public class EmojiInfo {

    private static final String KIND_STICKER = "sticker";
    private static final String KIND_EMOJICON = "emojicon";
    private static final String KIND_FACE = "face";

    private String kind;
    private String sticker;
    private int icon;
    private String value;

    /** The text that stands for the emoji (a Sticker or an Emoticon); "" for anything else. */
    public static String getEmojiInfoStr(Object emoji) {
        EmojiInfo info = new EmojiInfo();
        Gson gson = new Gson();
        if (emoji instanceof Sticker) {
            info.kind = KIND_STICKER;
            info.sticker = gson.toJson(emoji);
        } else if (emoji instanceof Emojicon) {
            info.kind = KIND_EMOJICON;
            info.icon = ((Emojicon) emoji).getIcon();
            info.value = ((Emojicon) emoji).getEmoji();
        } else if (emoji instanceof Emoticon) {
            info.kind = KIND_FACE;
            info.value = ((Emoticon) emoji).value();
        } else {
            return "";
        }
        return gson.toJson(info);
    }

    /** The emoji the text stands for, or null when it stands for none. */
    public static Object getEmoji(String emojiInfoStr) {
        if (TextUtils.isEmpty(emojiInfoStr)) {
            return null;
        }
        try {
            Gson gson = new Gson();
            EmojiInfo info = gson.fromJson(emojiInfoStr, EmojiInfo.class);
            if (info == null || info.kind == null) {
                return null;
            }
            switch (info.kind) {
                case KIND_STICKER:
                    return gson.fromJson(info.sticker, Sticker.class);
                case KIND_EMOJICON:
                    return new Emojicon(info.icon, info.value);
                case KIND_FACE:
                    return EmojiconHandler.findQQFace(info.value);
                default:
                    return null;
            }
        } catch (RuntimeException e) {
            return null;
        }
    }
}
