// Stand-in for the Highlight guide library's rectangle light shape (zhy.com.highlight.shape, not served by any
// registry): lights the target's rectangle, grown by dx and dy, with rounded corners of the given blur radius.
package zhy.com.highlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import zhy.com.highlight.HighLight;

public class RectLightShape implements HighLight.LightShape {

    private final float dx;
    private final float dy;
    private final float blurRadius;

    public RectLightShape(float dx, float dy, float blurRadius) {
        this.dx = dx;
        this.dy = dy;
        this.blurRadius = blurRadius;
    }

    @Override
    public void shape(Canvas canvas, Paint paint, RectF rectF) {
        RectF r = new RectF(rectF.left - dx, rectF.top - dy, rectF.right + dx, rectF.bottom + dy);
        canvas.drawRoundRect(r, blurRadius, blurRadius, paint);
    }
}
