/*
 * Measures an ImageView so that its width comes from the parent and its height follows the
 * drawable's intrinsic proportions, which lets a picture fill the given width without distortion.
 * The custom sizing applies only while mAspectRatio is set and a drawable with a positive
 * intrinsic width is present; otherwise ImageView's own measuring is used.
 */
package com.garvira.comm.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView
 * 根据image的宽高比，换算出固定宽度下的高度
 */
@SuppressWarnings("unused")
public class SPAspectRatioImageView extends ImageView {

    // Member Variables ////////////////////////////////////////////////////////

    public boolean mAspectRatio = true;

    // Constructors ////////////////////////////////////////////////////////////

    public SPAspectRatioImageView(Context context) {
        super(context);
    }

    public SPAspectRatioImageView(Context context, AttributeSet attrs) {
        // Passes 0 as defStyle, so no default style attribute is applied.
        super(context, attrs, 0);
    }

    public SPAspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(21)
    public SPAspectRatioImageView(Context context, AttributeSet attrs,
                                  int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    // View Methods ////////////////////////////////////////////////////////////

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        // Keep the aspect ratio of the drawable image.
        if (mAspectRatio && drawable != null) {
            // Only the size of the width spec is read and its mode is ignored, so an UNSPECIFIED
            // spec of size 0 gives a 0 by 0 view.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int imageWidth = drawable.getIntrinsicWidth();
            // A drawable with no intrinsic size reports -1, and 0 would divide by zero, so both
            // cases fall back to normal measuring.
            if (imageWidth > 0) {
                int imageHeight = drawable.getIntrinsicHeight();
                // Integer math truncates: a 300 px width with a 200 by 100 image gives 300 * 100 /
                // 200 = 150 px.
                int height = width * imageHeight / imageWidth;
                setMeasuredDimension(width, height);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
