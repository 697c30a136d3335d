package com.belrozo.videobox.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A person's picture: the picture file when there is one, else the first letter of the name on a
 * coloured disc.
 */
public class AvatarView extends AppCompatImageView {

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mInitial;

    public AvatarView(Context context) {
        this(context, null);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Shows what the builder describes. */
    public void setAvatarParams(ParamsBuilder params) {
        if (params == null) {
            mInitial = null;
            setImageDrawable(null);
            invalidate();
            return;
        }
        mBgPaint.setColor(params.bgColor);
        Bitmap bitmap = TextUtils.isEmpty(params.path) ? null : BitmapFactory.decodeFile(params.path);
        if (bitmap != null) {
            mInitial = null;
            setImageBitmap(bitmap);
        } else {
            setImageDrawable(null);
            mInitial = TextUtils.isEmpty(params.name) ? null : params.name.substring(0, 1).toUpperCase();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mInitial != null) {
            float r = Math.min(getWidth(), getHeight()) / 2f;
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, mBgPaint);
            mTextPaint.setTextSize(r);
            canvas.drawText(mInitial, getWidth() / 2f, getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2f, mTextPaint);
            return;
        }
        super.onDraw(canvas);
    }

    /**
     * What an avatar shows: a picture file, or the name whose first letter stands on a disc of the
     * background colour.
     */
    public static class ParamsBuilder {
        public String name;
        public String path;
        public int bgColor = Color.GRAY;

        public ParamsBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public ParamsBuilder setPath(String path) {
            this.path = path;
            return this;
        }

        public ParamsBuilder setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }
    }
}
