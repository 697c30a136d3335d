package com.belrozo.videobox.confapp.meeting.scene;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * A unit of an immersive layout drawn in the render view: its id and area, whether it takes
 * focus, its background colour and foreground picture, and extras its owner attaches.
 */
public class ZmBaseRenderUnit {

    @Nullable
    private String mId;
    private boolean mFocusable;
    @NonNull
    private ZmRenderUnitArea mArea = new ZmRenderUnitArea(0, 0, 0, 0);
    private boolean mInitialized;
    private int mBackgroundColor;
    @Nullable
    private Bitmap mImageFG;
    @Nullable
    private Rect mImageFGBounds;
    private int mImageFGAlignment;
    @NonNull
    private final Map<String, Object> mExtras = new HashMap<>();

    public void setId(@Nullable String id) {
        mId = id;
    }

    @Nullable
    public String getId() {
        return mId;
    }

    public void setFocusable(boolean focusable) {
        mFocusable = focusable;
    }

    public boolean isFocusable() {
        return mFocusable;
    }

    public void putExtra(@NonNull String key, @Nullable Object value) {
        mExtras.put(key, value);
    }

    @Nullable
    public Object getExtra(@NonNull String key) {
        return mExtras.get(key);
    }

    /** Places the unit in its area; it is drawn from now on. */
    public void init(@NonNull ZmRenderUnitArea area) {
        mArea = area;
        mInitialized = true;
    }

    public boolean isInitialized() {
        return mInitialized;
    }

    @NonNull
    public ZmRenderUnitArea getRenderUnitArea() {
        return mArea;
    }

    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    /** The picture drawn over the unit, in the bounds given, with an alignment (0: fill). */
    public void setImageFG(@Nullable Bitmap bitmap, @Nullable Rect bounds, int alignment) {
        mImageFG = bitmap;
        mImageFGBounds = bounds;
        mImageFGAlignment = alignment;
    }

    @Nullable
    public Bitmap getImageFG() {
        return mImageFG;
    }

    @Nullable
    public Rect getImageFGBounds() {
        return mImageFGBounds;
    }

    public int getImageFGAlignment() {
        return mImageFGAlignment;
    }
}
