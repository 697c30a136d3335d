/*
 * Measures a plain View as a square whose side is the smaller of the two sizes offered by the
 * parent's measure specs.
 */
package com.garvira.comm.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * View
 * 取宽度和高度的最小值，作为显示的宽度和高度
 */
public class SPAspectRatioView extends View {

    // Constructors ////////////////////////////////////////////////////////////

    public SPAspectRatioView(Context context) {
        super(context);
    }

    public SPAspectRatioView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @TargetApi(21)
    public SPAspectRatioView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The three-argument form forwards to View's four-argument constructor, which needs API
        // 21, with no default style resource.
        super(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(21)
    public SPAspectRatioView(Context context, AttributeSet attrs,
                                  int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // View Methods ////////////////////////////////////////////////////////////

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Spec modes are ignored, so an offer of 400 by 250 gives a 250 by 250 view.
        int fixType = width < height ? width : height;
        setMeasuredDimension(fixType, fixType);
    }
}
