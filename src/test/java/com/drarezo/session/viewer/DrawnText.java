package com.drarezo.session.viewer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import java.nio.CharBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What a view draws: its text runs (also with the x each is drawn at), pictures (bitmaps, and shapes filled with one)
 * and other shapes (with each line's colour), as the calls reach the canvas.
 */
public final class DrawnText extends Canvas {

    public final StringBuilder text = new StringBuilder();
    /** The runs with their x: "Plan for spring@21.0|". */
    public final StringBuilder runs = new StringBuilder();
    public final List<Integer> lineColours = new ArrayList<>();
    /** Each run's text with the colour it was last drawn in. */
    public final Map<String, Integer> textColours = new HashMap<>();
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
        run(s, 0, s.length(), x, paint);
    }

    @Override
    public void drawText(String s, int start, int end, float x, float y, Paint paint) {
        run(s, start, end, x, paint);
    }

    @Override
    public void drawText(CharSequence s, int start, int end, float x, float y, Paint paint) {
        run(s, start, end, x, paint);
    }

    @Override
    public void drawText(char[] s, int index, int count, float x, float y, Paint paint) {
        run(CharBuffer.wrap(s), index, index + count, x, paint);
    }

    @Override
    public void drawTextRun(CharSequence s, int start, int end, int contextStart, int contextEnd, float x, float y, boolean isRtl, Paint paint) {
        run(s, start, end, x, paint);
    }

    @Override
    public void drawTextRun(char[] s, int index, int count, int contextIndex, int contextCount, float x, float y, boolean isRtl, Paint paint) {
        run(CharBuffer.wrap(s), index, index + count, x, paint);
    }

    private void run(CharSequence s, int start, int end, float x, Paint paint) {
        text.append(s, start, end).append('|');
        textColours.put(s.subSequence(start, end).toString(), paint.getColor());
        runs.append(s, start, end).append('@').append(x).append('|');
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
        lineColours.add(paint.getColor());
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
