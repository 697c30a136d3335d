package com.belrozo.videobox.view.mm.sticker;

import androidx.annotation.Nullable;

import com.belrozo.videobox.util.StickerHelper;

/**
 * An entry of the sticker panel: a sticker (type 1), or nothing (type 0, the delete key).
 */
public class StickerItem {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_STICKER = 1;

    @Nullable
    private final StickerHelper.StickerInfo stickerInfo;

    public StickerItem() {
        this(null);
    }

    public StickerItem(@Nullable StickerHelper.StickerInfo stickerInfo) {
        this.stickerInfo = stickerInfo;
    }

    public int getType() {
        return stickerInfo == null ? TYPE_NONE : TYPE_STICKER;
    }

    @Nullable
    public StickerHelper.StickerInfo getStickerInfo() {
        return stickerInfo;
    }
}
