/*
 * Draws slide content onto an Android canvas and paint inherited from Graphics, mapping AWT-style
 * calls onto them. Transforms go straight to the canvas matrix, while stroke, colour, dash and
 * fill settings are kept in fields or on the shared paint for later drawing. fill chooses between
 * a solid rectangle and a cached fill bitmap by _fillType. The image methods scale pixels to
 * device size before drawing and recycle any temporary copy. Static helpers normalize angles,
 * convert fixed values and mirror points.
 */
package com.lanrobex.office.awt;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.InputStream;
import java.util.Map;

@NBSInstrumented
public class Graphics2D extends Graphics {

	public int _lineColor;
	public float _strokeWidth;

	public static final int NO_FILL = -1;
	/**
	 * Fill mode read by fill: NO_FILL skips drawing, 3 draws _lastFillBitmap, and any other value
	 * paints a solid rectangle.
	 */
	public int _fillType = 0;
	public int _fillColor;
	public Bitmap _lastFillBitmap = null;

	static public Object _bitmapLoadingSync = new Object();

	public int _slideNumber = 0;

	public void setSlideNumber(int number) {
		_slideNumber = number;
	}

	public int getSlideNumber() {
		return _slideNumber;
	}

	public GraphicsConfiguration getDeviceConfiguration() {
		return null;
	}

	public void translate(double x, double y) {
		canvas.translate((float) x, (float) y);
	}

	public void translate(int x, int y) {
		canvas.translate(x, y);
	}

	public void addRenderingHints(Map hints) {
	}

	public void scale(double sx, double sy) {
		canvas.scale((float) sx, (float) sy);
	}

	public void setTransform(AffineTransform Tx) {
	}

	public static final int NormalizeAngle(int nAngle)
	{
		// Negative angles are folded first, e.g. -30 becomes 330, and -360 becomes 360, which the
		// next check wraps to 0.
		if (nAngle < 0)
			nAngle = (360 - (-nAngle % 360));

		if (nAngle >= 360)
			nAngle %= 360;

		return nAngle;
	}

	public static final float LAToGrads(int la)
	{
		// Plain division, e.g. 5898240 gives 90.0.
		return ((float) (la)) / 65536.0f;
	}

	public void rotateDegrees(float degrees, float px, float py) {
		canvas.rotate(degrees, px, py);
	}

	public Matrix _tmpMatrix = new Matrix();

	public void setStrokeWidth(float strokeWidth) {
		_strokeWidth = strokeWidth;
		
		// treat widths thinner than one device pixel as hairlines
		canvas.getMatrix(_tmpMatrix);
		// e.g. a width of 0.5 under an identity matrix maps to 0.5 and is stored as 0.
		if (_tmpMatrix.mapRadius(strokeWidth) < 1)
			_strokeWidth = 0;

	}

	/* Static function for mirroring a point */
	static public PointF CalcMirrorPoint(float px, float py, float l_x, float l_y, float l_xx,
			float l_yy) {
		// Reflects p across the line through the two points. It finds the foot of the
		// perpendicular on dx*X + dy*Y + c = 0 and returns twice the foot minus p. Example: (1,0)
		// across (0,0)-(1,1) has its foot at (0.5,0.5), giving (0,1).
		if (l_x != l_xx) {
			float dx = l_y - l_yy;
			float dy = l_xx - l_x;
			float c = l_x * l_yy - l_y * l_xx;
			float n = dx * dx + dy * dy;
			float g = -((dy * px - dx * py) * dx + dy * c) / n;
			float x = (dy * (dy * px - dx * py) - dx * c) / n;
			x = 2 * x;
			x = x - px;
			g = 2 * g;
			g = g - py;
			return new PointF(x, g);
		}
		// Vertical line x = l_x, so only x is mirrored and y is kept.
		float x = 2 * l_x;
		float y = py;
		x = x - px;
		return new PointF(x, y);
	}

	public Matrix getTransform() {
		return canvas.getMatrix();
	}

	public void setTransform(Matrix matrix) {
		canvas.setMatrix(matrix);
	}

	public void setLineDashing(float[] dash) {
		if (dash == null) {
			painter.setPathEffect(null);
		} else {
			painter.setPathEffect(new DashPathEffect(dash, 0.0f));
		}
	}

	public void setLineColor(int lightingColor) {
		_lineColor = lightingColor;
	}

	public void setFillColor(int color) {
		_fillColor = color;
		// Unlike setLineColor, which only stores its value, this also puts the colour on the
		// shared paint, so the next solid fill uses it.
		painter.setColor(_fillColor);
	}

	public FontRenderContext getFontRenderContext() {
		return null;
	}

	public void drawBitmap(Bitmap bitmap, RectF rect) {
		// draw in device coordinates so the bitmap is scaled only once
		Matrix matrix = canvas.getMatrix();
		canvas.setMatrix(null);
		RectF mapped = new RectF();
		matrix.mapRect(mapped, rect);
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, (int) mapped.width(), (int) mapped.height(), true);
		try {
			canvas.drawBitmap(scaled, mapped.left, mapped.top, null);
			canvas.setMatrix(matrix);
		} finally {
			// createScaledBitmap can return the source when no resize is needed, so only a
			// distinct copy is recycled and the caller's bitmap stays usable.
			if (scaled != bitmap)
				scaled.recycle();
		}
	}

	
	public void fillScaledImage(RectF rect) {
		// The fill bitmap is loaded only when absent, then reused by later fills.
		if(_lastFillBitmap == null)
			loadBitmapFromData(rect);
		
		if( _lastFillBitmap != null )
		{
			Bitmap bitmapToDraw = _lastFillBitmap;
			// A resized copy is made only when the integer rect size differs from the cached
			// bitmap. It is recycled after drawing, so the cached original survives.
			if( _lastFillBitmap.getWidth() != (int) rect.width() ||  _lastFillBitmap.getHeight() != (int) rect.height())
				bitmapToDraw = Bitmap.createScaledBitmap( _lastFillBitmap , (int) rect.width(), (int) rect.height(), true);
			
			canvas.drawBitmap(bitmapToDraw, rect.left, rect.top, painter);
			if( bitmapToDraw != _lastFillBitmap)
				bitmapToDraw.recycle();
		}
	}

	
	public void fill(RectF rect) {
		if(_fillType == Graphics2D.NO_FILL )
			 return;
		
		switch (_fillType) {
		default:
			painter.setStyle(Paint.Style.FILL);
			canvas.drawRect(rect, painter);
			break;

		case 3:
			fillScaledImage(rect);
			break;

		}
	}
	
	public void loadBitmapFromData(RectF bounds) {
	}

	public void drawScaledImage(InputStream inputStream, RectF bounds)
	{
		Bitmap preScaledImage = null;
		try
		{
			int targetWidth = (int) bounds.width();
			int targetHeight = (int) bounds.height();
			
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// The first pass reads only the image size. reset then rewinds the stream, so the
			// stream must support it, or the thrown exception is swallowed and nothing is drawn.
			opts.inJustDecodeBounds = true;
			NBSBitmapFactoryInstrumentation.decodeStream( inputStream, null, opts);
			inputStream.reset();
			
			// Now resize it
			opts.inJustDecodeBounds = false;
			// Drawing happens only when the source is no wider than the target and strictly
			// shorter; any other size draws nothing.
			if (opts.outWidth <= targetWidth && opts.outHeight < targetHeight) 
			{
				Bitmap bm = NBSBitmapFactoryInstrumentation.decodeStream( inputStream );
				if (bm == null)
				{
					dumpImage( inputStream );
				}

				preScaledImage = Bitmap.createScaledBitmap( bm , (int) bounds.width(), (int) bounds.height(), true);
				canvas.drawBitmap(preScaledImage, bounds.left, bounds.top, null);
			}
			
		}
		catch (Throwable e)
		{
			// images that cannot be read or decoded are skipped
		}
		finally
		{
			// Runs even when decoding or drawing threw, so the scaled copy is always released.
			if( preScaledImage != null )
				preScaledImage.recycle();
		}
	}

	private void dumpImage(InputStream input) {
	}
}
