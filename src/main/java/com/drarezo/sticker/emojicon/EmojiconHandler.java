package com.drarezo.sticker.emojicon;

import android.content.Context;
import android.text.Spannable;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.sticker.sort.span.StickerSpan;

/**
 * The table of face emoticons ("[微笑]" and the like) and their drawing in text: each face token
 * in a Spannable is covered by an ImageSpan of its drawable.
 */
public final class EmojiconHandler {

    private static final Map<String, QQFace> FACES = new LinkedHashMap<>();

    private EmojiconHandler() {
    }

    /**
     * A face emoticon: its token, drawable, the drawable's name (also the name of its string) and
     * the SVGA animation played for it, if any.
     */
    public static class QQFace implements Emoticon, Serializable {
        public final String name;
        @DrawableRes
        public final int res;
        public final String resName;
        public final String animPath;

        public QQFace(String name, @DrawableRes int res, String resName, String animPath) {
            this.name = name;
            this.res = res;
            this.resName = resName;
            this.animPath = animPath;
        }

        public String getName() {
            return name;
        }

        public String getResName() {
            return resName;
        }

        public String getAnimPath() {
            return animPath;
        }

        @Override
        public String value() {
            return name;
        }

        @Override
        public int res() {
            return res;
        }
    }

    /**
     * Registers a face; a second face with the same token replaces the first.
     */
    public static synchronized void addFace(QQFace face) {
        FACES.put(face.name, face);
    }

    @Nullable
    public static synchronized QQFace findQQFace(String token) {
        return token == null ? null : FACES.get(token);
    }

    /**
     * The registered faces, in the order they were added.
     */
    public static synchronized List<QQFace> getFaces() {
        return Collections.unmodifiableList(new ArrayList<>(FACES.values()));
    }

    /**
     * Draws the face tokens of text[start, start + length) (length -1: to the end) as images of
     * emojiSize pixels, aligned to the baseline when the emoji and text sizes are equal, else to
     * the bottom. Spans set before in that range are replaced. With useSystemDefault nothing is
     * drawn.
     */
    public static void addEmojis(Context context, Spannable text, int emojiSize, int textSize, int start, int length,
                                 boolean useSystemDefault, boolean sameSize) {
        if (text == null || useSystemDefault) {
            return;
        }
        int textLength = text.length();
        int from = Math.max(0, Math.min(start, textLength));
        int to = length < 0 ? textLength : Math.min(textLength, from + length);

        for (StickerSpan old : text.getSpans(from, to, StickerSpan.class)) {
            text.removeSpan(old);
        }

        int i = from;
        while (i < to) {
            if (text.charAt(i) == '[') {
                int close = indexOf(text, ']', i + 1, to);
                if (close > i) {
                    QQFace face = findQQFace(text.subSequence(i, close + 1).toString());
                    if (face != null) {
                        text.setSpan(new StickerSpan(context, face.res, emojiSize, sameSize),
                                i, close + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        i = close + 1;
                        continue;
                    }
                }
            }
            i++;
        }
    }

    private static int indexOf(CharSequence text, char c, int from, int to) {
        for (int i = from; i < to; i++) {
            if (text.charAt(i) == c) {
                return i;
            }
        }
        return -1;
    }
}
