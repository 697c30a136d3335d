package com.belrozo.videobox.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

import com.belrozo.videobox.view.mm.MMSelectContactsListItem;

/**
 * A picked contact shown as a rounded chip with its name in the picker's input field.
 */
public class ContactSpan extends ReplacementSpan {

    private static final int CHIP_COLOR = 0xFFE6F0FF;
    private static final int TEXT_COLOR = 0xFF1F3A66;

    private final MMSelectContactsListItem item;
    private final float padding;

    public ContactSpan(MMSelectContactsListItem item, float padding) {
        this.item = item;
        this.padding = padding;
    }

    public MMSelectContactsListItem getItem() {
        return item;
    }

    private String label() {
        return item == null ? "" : item.toString();
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return (int) (paint.measureText(label()) + padding * 2);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     @NonNull Paint paint) {
        int color = paint.getColor();
        paint.setColor(CHIP_COLOR);
        float width = paint.measureText(label()) + padding * 2;
        canvas.drawRoundRect(new RectF(x, top, x + width, bottom), padding, padding, paint);
        paint.setColor(TEXT_COLOR);
        canvas.drawText(label(), x + padding, y, paint);
        paint.setColor(color);
    }
}
