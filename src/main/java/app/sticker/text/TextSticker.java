/*
 * Draws wrapped text as a sticker: setConfig builds a StaticLayout from the config's text and
 * colour and sizes the sticker to fit that text, and onDraw paints the layout at the top-left
 * corner of the sticker's frame.
 */
package app.sticker.text;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

import com.drarezo.pictureprocess.core.sticker.IMGStickerX;

import app.sticker.config.TextConfig;

public class TextSticker extends IMGStickerX {
    public TextConfig config;
    public StaticLayout layout;
    public TextPaint paint;

    public TextSticker(TextConfig config) {
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // 22sp converted to pixels with the system display metrics, so the text size follows the
        // user's font scale.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, Resources.getSystem().getDisplayMetrics()));
        setConfig(config);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // save and restore keep the translation from shifting anything drawn after this sticker.
        canvas.save();
        RectF frame = this.frame;
        canvas.translate(frame.left, frame.top);
        layout.draw(canvas);
        canvas.restore();
    }

    public void setConfig(TextConfig config) {
        this.config = config;

        paint.setColor(config.getColor());
        // Text wraps at 80% of the screen width
        layout = new StaticLayout(config.getText(),
                this.paint, Math.round(0.8f * Resources.getSystem().getDisplayMetrics().widthPixels), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        // Uses the widest line rather than the wrap width so the sticker fits the text: on a
        // 1080px-wide screen lines wrap at 864px, and lines of 300px and 500px give a width of
        // 500.
        float width = 0;
        for (int i = 0; i < layout.getLineCount(); i++) {
            width = Math.max(width, layout.getLineWidth(i));
        }
        setSize(width, layout.getHeight());
    }
}
