package com.belrozo.videobox.util;

/**
 * The stickers the messenger ships with.
 */
public final class StickerHelper {

    private StickerHelper() {
    }

    /** A sticker: its name (as sent in a message) and its picture. */
    public static class StickerInfo {
        private final String name;
        private final int drawableResId;

        public StickerInfo(String name, int drawableResId) {
            this.name = name;
            this.drawableResId = drawableResId;
        }

        public String getName() {
            return name;
        }

        public int getDrawableResId() {
            return drawableResId;
        }
    }
}
