package com.drarezo.session.viewer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/** What a view draws: its text runs, pictures (bitmaps, and shapes filled with one) and other shapes, as the calls reach the canvas. */
public final class DrawnText extends Canvas {

    public final StringBuilder text = new StringBuilder();
    public int bitmaps;
    public int shapes;

    DrawnText() {
        super(Bitmap.createBitmap(2000, 4000, Bitmap.Config.ARGB_8888));
    }

    public static DrawnText of(View view) {
        DrawnText canvas = new DrawnText();
        view.draw(canvas);
        return canvas;
    }

    @Override
    public void drawText(String s, float x, float y, Paint paint) {
        text.append(s).append('|');
    }

    @Override
    public void drawText(String s, int start, int end, float x, float y, Paint paint) {
        text.append(s, start, end).append('|');
    }

    @Override
    public void drawText(CharSequence s, int start, int end, float x, float y, Paint paint) {
        text.append(s, start, end).append('|');
    }

    @Override
    public void drawText(char[] s, int index, int count, float x, float y, Paint paint) {
        text.append(s, index, count).append('|');
    }

    @Override
    public void drawTextRun(CharSequence s, int start, int end, int contextStart, int contextEnd, float x, float y, boolean isRtl, Paint paint) {
        text.append(s, start, end).append('|');
    }

    @Override
    public void drawTextRun(char[] s, int index, int count, int contextIndex, int contextCount, float x, float y, boolean isRtl, Paint paint) {
        text.append(s, index, count).append('|');
    }

    @Override
    public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
        bitmaps++;
    }

    @Override
    public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
        bitmaps++;
    }

    @Override
    public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
        bitmaps++;
    }

    @Override
    public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
        bitmaps++;
    }

    @Override
    public void drawRect(float left, float top, float right, float bottom, Paint paint) {
        shape(paint);
    }

    @Override
    public void drawPath(Path path, Paint paint) {
        shape(paint);
    }

    /** A shape filled with a picture counts as a picture. */
    private void shape(Paint paint) {
        if (paint != null && paint.getShader() instanceof android.graphics.BitmapShader) {
            bitmaps++;
        } else {
            shapes++;
        }
    }

    @Override
    public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
        shapes++;
    }

    @Override
    public void drawOval(RectF oval, Paint paint) {
        shapes++;
    }

    @Override
    public String toString() {
        return "text " + text + " bitmaps " + bitmaps + " shapes " + shapes;
    }
}
