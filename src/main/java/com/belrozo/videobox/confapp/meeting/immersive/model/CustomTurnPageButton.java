/*
 * Models a page-turn button in the custom layout and draws it into its own render unit. Setters
 * fill in the size, margins, packed alignment bits and image sources. onLayout then computes the
 * button's rectangle inside a container rectangle. onRunRenderUnit sizes the render unit from the
 * resized rectangle and paints either the image path or a drawable resource into it.
 * onCreateRenderUnit must run first, since onRunRenderUnit does nothing without a unit, and
 * mResizedAbsPos must already hold the laid-out position that onLayout sets.
 */
package com.belrozo.videobox.confapp.meeting.immersive.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveMgr;
import com.belrozo.videobox.confapp.meeting.scene.ZmBaseRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitArea;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmUserVideoRenderUnit;
import com.belrozo.videobox.utils.meeting.ImageLoaderUtil;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * 自定义布局翻页按钮
 */
public class CustomTurnPageButton extends CustomDataModel {

    /**
     * 无方向，等同未配置
     */
    public static final int DIREACTION_NONE = 0;

    /**
     * 返回上一页
     */
    public static final int DIREACTION_BACK = 1;

    /**
     * 翻到下一页
     */
    public static final int DIREACTION_FORWARD = 2;

    /**
     * Packs both axes into one int: horizontal flags 1 left, 2 right and 4 center in the low bits,
     * and vertical flags 0x10000 top, 0x20000 bottom and 0x40000 center, as setAlignment(String,
     * String) builds it.
     */
    public int mAlignment;

    @DrawableRes
    public int mImageDrawableId;

    public boolean mIsFixed;

    @NonNull
    public String mImagePath = "";

    public int mMarginBottom;

    public int mMarginLeft;

    public int mMarginRight;

    public int mMarginTop;

    public int mPaddingBottom;

    public int mPaddingLeft;

    public int mPaddingRight;

    public int mPaddingTop;

    /**
     * Meant to hold one of the DIREACTION_ constants, stored exactly as passed to setDireaction.
     */
    public int mDireaction;

    @NonNull
    public String mImagePressedPath = "";

    public int mHeight;

    public int mWidth;

    @Override
    public void onCreateRenderUnit(int subType, int userId, int containerRenderUnitSubType) {
        if (mRenderUnit != null) {
            return;
        }
        mRenderUnit = new ZmUserVideoRenderUnit(subType, userId, containerRenderUnitSubType);
        mRenderUnit.setId(getId());
        // The unit takes focus only when the model is draggable, zoomable or clickable.
        mRenderUnit.setFocusable(isDraggable() || isZoomable() || isClickable());
        mRenderUnit.putExtra("custom_layout_extra_custom_data_model", this);
    }

    @Override
    public void onLayout(@Nullable Rect containerAbsPos) {
        if (containerAbsPos == null) {
            return;
        }
        // A fixed button resizes only the container and then applies its own width, height and
        // margins unscaled, so its size does not follow the resizing. A non-fixed button is placed
        // in unscaled coordinates and its whole rectangle is resized afterwards.
        if (isFixed()) {
            Rect containerResizedPos = ZmImmersiveMgr.getInstance().getDataMgr().resizePos(containerAbsPos);
            mAbsPos = calcSelfAbsolutePos(containerResizedPos);
            // The fixed rectangle is copied, so mAbsPos and mResizedAbsPos do not share one Rect.
            mResizedAbsPos = new Rect(mAbsPos);
        } else {
            mAbsPos = calcSelfAbsolutePos(containerAbsPos);
            mResizedAbsPos = ZmImmersiveMgr.getInstance().getDataMgr().resizePos(mAbsPos);
        }
    }

    @NonNull
    private Rect calcSelfAbsolutePos(@NonNull Rect containerAbsPos) {
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        int xAlignment = CustomLayoutAlignment.getXAlignment(getAlignment());

        // The checks run left, right, then center, so the first set bit wins; with no horizontal
        // bit, left and right stay 0 and the width is zero. Example: a container spanning 0..1000
        // with width 80 and marginRight 20 gives right 980 and left 900, while centering gives
        // left 460.
        if ((xAlignment & 1) > 0) {
            // left alignment
            left = containerAbsPos.left + getMarginLeft();
            right = left + getWidth();
        } else if ((xAlignment & 2) > 0) {
            // right alignment
            right = containerAbsPos.right - getMarginRight();
            left = right - getWidth();
        } else if ((xAlignment & 4) > 0) {
            // horizontal center alignment
            left = containerAbsPos.left + ((containerAbsPos.width() - getWidth()) / 2);
            right = left + getWidth();
        }
        int yAlignment = CustomLayoutAlignment.getYAlignment(getAlignment());
        // Vertical placement mirrors the horizontal case. Example: a container with top 0 and
        // bottom 600, height 60 and marginBottom 10 gives bottom 590 and top 530.
        if ((yAlignment & 0x10000) > 0) {
            // top alignment
            top = containerAbsPos.top + getMarginTop();
            bottom = top + getHeight();
        } else if ((yAlignment & 0x20000) > 0) {
            // bottom alignment
            bottom = containerAbsPos.bottom - getMarginBottom();
            top = bottom - getHeight();
        } else if ((yAlignment & 0x40000) > 0) {
            // vertical center alignment
            top = containerAbsPos.top + ((containerAbsPos.height() - getHeight()) / 2);
            bottom = top + getHeight();
        }
        return new Rect(left, top, right, bottom);
    }

    @Override
    public void onRunRenderUnit() {
        if (mRenderUnit == null) {
            return;
        }
        mRenderUnit.init(new ZmRenderUnitArea(mResizedAbsPos.left, mResizedAbsPos.top,
                mResizedAbsPos.width(), mResizedAbsPos.height()));

        // A non-empty image path takes precedence; the drawable resource is used only when the
        // path is empty and the id is non-zero.
        if (!ZmStringUtils.isEmptyOrNull(getImagePath())) {
            ImageLoaderUtil.loadImage(mRenderUnit, getImagePath());
        } else if (getImageDrawableId() != 0) {
            ZmBaseRenderUnit renderUnit = mRenderUnit;
            int drawableId = getImageDrawableId();
            // This reads the area just passed to init, so init must stay ahead of this step.
            ZmRenderUnitArea renderUnitArea = renderUnit.getRenderUnitArea();
            Rect bounds = new Rect(0, 0, renderUnitArea.getWidth(), renderUnitArea.getHeight());
            Drawable drawable = null;
            try {
                // Any failure to load the resource leaves drawable null and the button without an
                // image.
                drawable = VideoBoxApplication.getNonNullInstance().getDrawable(drawableId);
            } catch (Exception e) {
                drawable = null;
            }
            if (drawable != null) {
                // Despite their names, these hold the render area's size, so the drawable is
                // stretched to fill the whole unit rather than drawn at its intrinsic size.
                int intrinsicWidth = bounds.width();
                int intrinsicHeight = bounds.height();
                // A zero-sized area skips drawing, since Bitmap.createBitmap rejects non-positive
                // dimensions.
                if (intrinsicWidth > 0 && intrinsicHeight > 0) {
                    Bitmap bitmap = null;
                    try {
                        bitmap = Bitmap
                                .createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
                    } catch (OutOfMemoryError e) {
                        ZMLog.e("ZmVideoRenderUnitUtils", e, "");
                    }
                    if (bitmap != null) {
                        Canvas canvas = new Canvas(bitmap);
                        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
                        drawable.draw(canvas);
                        renderUnit.setImageFG(bitmap, bounds, 0);
                    }
                }
            }
        }
    }

    public boolean isFixed() {
        return mIsFixed;
    }

    public void setFixed(boolean fixed) {
        mIsFixed = fixed;
    }

    public int getAlignment() {
        return mAlignment;
    }

    public void setAlignment(int mAlignment) {
        this.mAlignment = mAlignment;
    }

    public int getImageDrawableId() {
        return mImageDrawableId;
    }

    public void setImageDrawableId(int imageDrawableId) {
        this.mImageDrawableId = imageDrawableId;
    }

    @NonNull
    public String getImagePath() {
        return mImagePath;
    }

    public void setImagePath(@NonNull String imagePath) {
        this.mImagePath = imagePath;
    }

    public int getWidth() {
        return this.mWidth;
    }

    public void setWidth(int width) {
        this.mWidth = width;
    }

    public int getHeight() {
        return this.mHeight;
    }

    public void setHeight(int height) {
        this.mHeight = height;
    }

    public int getMarginLeft() {
        return mMarginLeft;
    }

    public void setMarginLeft(int marginLeft) {
        mMarginLeft = marginLeft;
    }

    public int getMarginRight() {
        return mMarginRight;
    }

    public void setMarginRight(int marginRight) {
        mMarginRight = marginRight;
    }

    public int getMarginBottom() {
        return mMarginBottom;
    }

    public void setMarginBottom(int marginBottom) {
        mMarginBottom = marginBottom;
    }

    public int getMarginTop() {
        return mMarginTop;
    }

    public void setMarginTop(int marginTop) {
        mMarginTop = marginTop;
    }

    public int getPaddingLeft() {
        return mPaddingLeft;
    }

    public void setPaddingLeft(int paddingLeft) {
        mPaddingLeft = paddingLeft;
    }

    public void setPaddings(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        mPaddingLeft = paddingLeft;
        mPaddingTop = paddingTop;
        mPaddingRight = paddingRight;
        mPaddingBottom = paddingBottom;
    }

    public int getPaddingRight() {
        return mPaddingRight;
    }

    public void setPaddingRight(int paddingRight) {
        mPaddingRight = paddingRight;
    }

    public int getPaddingBottom() {
        return mPaddingBottom;
    }

    public void setPaddingBottom(int paddingBottom) {
        mPaddingBottom = paddingBottom;
    }

    public int getPaddingTop() {
        return mPaddingTop;
    }

    public void setPaddingTop(int paddingTop) {
        mPaddingTop = paddingTop;
    }

    public int getDireaction() {
        return mDireaction;
    }

    public void setDireaction(int direaction) {
        this.mDireaction = direaction;
    }

    @NonNull
    public String getImagePressedPath() {
        return mImagePressedPath;
    }

    public void setImagePressedPath(@NonNull String imagePressedPath) {
        this.mImagePressedPath = imagePressedPath;
    }

    /**
     * An unknown or null value falls back to center on that axis. Example: "right" and "bottom"
     * give 2 | 0x20000 = 0x20002, while "middle" and null give 4 | 0x40000 = 0x40004.
     */
    public void setAlignment(@Nullable String horizontalAlign, @Nullable String verticalAlign) {
        // 未识别的取值按居中处理
        int horizontalAlignVal = 4;
        int verticalAlignVal = 0x40000;
        if ("left".equals(horizontalAlign)) {
            horizontalAlignVal = 1;
        } else if ("center".equals(horizontalAlign)) {
            horizontalAlignVal = 4;
        } else if ("right".equals(horizontalAlign)) {
            horizontalAlignVal = 2;
        }
        if ("top".equals(verticalAlign)) {
            verticalAlignVal = 0x10000;
        } else if ("center".equals(verticalAlign)) {
            verticalAlignVal = 0x40000;
        } else if ("bottom".equals(verticalAlign)) {
            verticalAlignVal = 0x20000;
        }
        mAlignment = horizontalAlignVal | verticalAlignVal;
    }

    /**
     * Arguments run left, top, right, bottom, the same order as the string form.
     */
    public void setMargins(int left, int top, int right, int bottom) {
        this.mMarginLeft = left;
        mMarginTop = top;
        mMarginRight = right;
        mMarginBottom = bottom;
    }

    /**
     * Parses "left,top,right,bottom", for example "10,20,30,40". Null, empty or fewer than four
     * parts leave the margins unchanged, and parts beyond four are ignored. A non-numeric part,
     * including one with a space such as " 20", makes Integer.parseInt throw NumberFormatException
     * after the earlier margins have already been assigned.
     */
    public void setMargins(@Nullable String margins) {
        if (ZmStringUtils.isEmptyOrNull(margins)) {
            return;
        }
        String[] split = margins.split(",");
        // 必须要四个值才健全
        if (split.length < 4) {
            return;
        }
        mMarginLeft = Integer.parseInt(split[0]);
        mMarginTop = Integer.parseInt(split[1]);
        mMarginRight = Integer.parseInt(split[2]);
        mMarginBottom = Integer.parseInt(split[3]);
    }
}
