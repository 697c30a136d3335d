package com.belrozo.videobox.view.mm.sticker;

import java.util.regex.Pattern;

/**
 * Knows sticker messages: a sticker is sent as its name in brackets, such as "[smile]".
 */
public class StickerManager {

    private static final StickerManager sInstance = new StickerManager();
    private static final Pattern STICKER_TEXT = Pattern.compile("\\[[^\\[\\]\\s]{1,32}\\]");

    private boolean mDisabled;

    public static StickerManager getInstance() {
        return sInstance;
    }

    public boolean isDisabled() {
        return mDisabled;
    }

    public void setDisabled(boolean disabled) {
        mDisabled = disabled;
    }

    /** Whether the whole text is one sticker name. */
    public static boolean isStickerText(CharSequence text) {
        return text != null && STICKER_TEXT.matcher(text.toString().trim()).matches();
    }
}
