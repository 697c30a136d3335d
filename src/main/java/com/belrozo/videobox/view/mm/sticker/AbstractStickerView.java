package com.belrozo.videobox.view.mm.sticker;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * A page of the sticker panel: it shows the stickers of one category and tells its listener of
 * the one tapped.
 */
public abstract class AbstractStickerView extends LinearLayout {

    /** Hears of the sticker tapped (an item without sticker info: the delete key). */
    public interface OnStickerListener {
        void onStickerSelected(StickerItem item);
    }

    @Nullable
    public OnStickerListener listener;

    public AbstractStickerView(Context context) {
        super(context);
    }

    public void setOnStickerListener(@Nullable OnStickerListener listener) {
        this.listener = listener;
    }

    /** Shows the stickers (those of this page's kind, up to getMaxStickerSize). */
    public abstract void setContent(List<StickerItem> items);

    /** The category of stickers the page shows. */
    public abstract int getCategory();

    /** How many stickers the page holds at most. */
    public abstract int getMaxStickerSize();
}
