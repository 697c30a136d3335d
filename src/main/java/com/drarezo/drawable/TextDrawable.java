package com.drarezo.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * A round (or rectangular) coloured shape with a short text in its middle, e.g. a selection
 * number: {@code TextDrawable.builder().beginConfig()...endConfig().buildRound(text, color)}.
 */
public class TextDrawable extends Drawable {

    private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final boolean round;
    private final int width;
    private final int height;
    private final int borderThickness;
    private final int fontSize;
    private String text;

    private TextDrawable(Builder builder, boolean round) {
        this.round = round;
        this.width = builder.width;
        this.height = builder.height;
        this.borderThickness = builder.borderThickness;
        this.fontSize = builder.fontSize;
        this.text = builder.text;
        shapePaint.setColor(builder.color);
        textPaint.setColor(builder.textColor);
        textPaint.setFakeBoldText(builder.bold);
        textPaint.setTypeface(builder.bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        textPaint.setTextAlign(Paint.Align.CENTER);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(builder.borderThickness);
        borderPaint.setColor(builder.borderColor);
    }

    public static Builder builder() {
        return new Builder();
    }

    public void setText(String text) {
        this.text = text;
        invalidateSelf();
    }

    public String getText() {
        return text;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        RectF rect = new RectF(r);
        rect.inset(borderThickness / 2f, borderThickness / 2f);
        if (round) {
            canvas.drawOval(rect, shapePaint);
            if (borderThickness > 0) {
                canvas.drawOval(rect, borderPaint);
            }
        } else {
            canvas.drawRect(rect, shapePaint);
            if (borderThickness > 0) {
                canvas.drawRect(rect, borderPaint);
            }
        }
        if (text != null && !text.isEmpty()) {
            int size = fontSize > 0 ? fontSize : Math.min(r.width(), r.height()) / 2;
            textPaint.setTextSize(size);
            float y = r.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(text, r.centerX(), y, textPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        shapePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
        borderPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        shapePaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    public static class Builder {
        private String text = "";
        private int color = 0xFF888888;
        private int textColor = 0xFFFFFFFF;
        private int borderThickness;
        private int borderColor;
        private int width = -1;
        private int height = -1;
        private int fontSize = -1;
        private boolean bold;

        public Builder beginConfig() {
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        public Builder withBorder(int thickness, int color) {
            this.borderThickness = thickness;
            this.borderColor = color;
            return this;
        }

        public Builder textColor(int color) {
            this.textColor = color;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder fontSize(int size) {
            this.fontSize = size;
            return this;
        }

        public Builder bold() {
            this.bold = true;
            return this;
        }

        public TextDrawable buildRound(String text, int color) {
            this.text = text;
            this.color = color;
            return new TextDrawable(this, true);
        }

        public TextDrawable buildRect(String text, int color) {
            this.text = text;
            this.color = color;
            return new TextDrawable(this, false);
        }
    }
}
