package com.lanrobex.mfconverter.base;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.SparseArray;

import com.lanrobex.mfconverter.UserData;
import com.lanrobex.mfconverter.emf.enums.MapModeEnum;
import com.lanrobex.mfconverter.emf.enums.Rop2Enum;
import com.lanrobex.mfconverter.emf.objects.base.Text;

/**
 * The drawing state of a metafile playback (the device context): the target bitmap and its
 * canvas, the selected pen, brush and font, text settings, the logical-to-device mapping, the
 * current path and the object table. Records change the state and draw through it.
 */
public class PlaybackDevice {

	public static final int TRANSPARENT = 1;
	public static final int OPAQUE = 2;

	public static final int AD_COUNTERCLOCKWISE = 1;
	public static final int AD_CLOCKWISE = 2;

	public static final int TA_UPDATECP = 1;
	public static final int TA_RIGHT = 2;
	public static final int TA_CENTER = 6;
	public static final int TA_BOTTOM = 8;
	public static final int TA_BASELINE = 24;

	public final Bitmap bitmap;
	public final Canvas canvas;
	public final UserData userData;

	/** Maps device units of the metafile onto the bitmap. */
	public final Matrix baseMatrix;
	/** The matrix last set by resetMatrix, restored after a clip is removed. */
	public Matrix currentMatrix = new Matrix();
	public int baseSaveCount;

	public Paint penPaint;
	public Paint brushPaint;
	public Bitmap brushPattern;
	public TextPaint textPaint;
	public int textColor = Color.BLACK;
	public int backgroundColor = Color.WHITE;
	public int bkMode = OPAQUE;
	public int textAlignMode;
	public float textRotation;
	public float textEscapement;
	public Rop2Enum rop2 = Rop2Enum.R2_COPYPEN;
	public Path.FillType fillType = Path.FillType.EVEN_ODD;
	public int arcDirection = AD_COUNTERCLOCKWISE;
	public MapModeEnum mapMode = MapModeEnum.MM_TEXT;

	/** Device pixels per millimetre of the recording device, for the metric mapping modes. */
	public float pixelsPerMM = 96f / 25.4f;

	public Point windowOrigin = new Point();
	public Rect windowSize;
	public Point viewportOrigin = new Point();
	public Rect viewportSize;

	public Path path;
	public Path currentFigure;
	public boolean pathStarted;
	/** Where the next line starts (MoveTo, LineTo). */
	public final Point currentPosition = new Point();

	public final SparseArray<DrawableObject> objects = new SparseArray<DrawableObject>();

	public PlaybackDevice(Bitmap bitmap, Matrix baseMatrix, UserData userData) {
		this.bitmap = bitmap;
		this.canvas = new Canvas(bitmap);
		this.baseMatrix = baseMatrix != null ? baseMatrix : new Matrix();
		this.userData = userData;

		penPaint = new Paint();
		penPaint.setColor(Color.BLACK);
		penPaint.setStyle(Paint.Style.STROKE);
		penPaint.setStrokeWidth(1);
		brushPaint = new Paint();
		brushPaint.setColor(Color.WHITE);
		brushPaint.setStyle(Paint.Style.FILL);

		baseSaveCount = canvas.save();
		resetMatrix();
	}

	public Canvas getCanvas() {
		return canvas;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public UserData getUserData() {
		return userData;
	}

	// ---- objects ----

	/** Stores an object under its index; null deletes the entry. */
	public void saveRecordObject(int index, DrawableObject object) {
		if (object == null) {
			objects.remove(index);
		} else {
			objects.put(index, object);
		}
	}

	/** Stores an object that comes without an index in the first free slot of the table. */
	public void saveRecordObject(DrawableObject object) {
		int index = 0;
		while (objects.get(index) != null) {
			index++;
		}
		objects.put(index, object);
	}

	public DrawableObject getRecordObject(int index) {
		return objects.get(index);
	}

	// ---- paints ----

	public Paint getBrushPaint() {
		return brushPaint;
	}

	public void setBrushPaint(Paint paint) {
		brushPaint = paint;
		brushPattern = null;
	}

	public void setBrushPatternBmp(Bitmap pattern) {
		brushPattern = pattern;
	}

	public Paint getPenPaint() {
		return penPaint;
	}

	public void setPenPaint(Paint paint) {
		penPaint = paint;
	}

	public void setTextPaint(TextPaint paint) {
		textPaint = paint;
	}

	public void setTextColor(int color) {
		textColor = color;
	}

	public void setBackgroundColor(int color) {
		backgroundColor = color;
	}

	public void setBkMode(int mode) {
		bkMode = mode;
	}

	public void setTextAlignMode(int mode) {
		textAlignMode = mode;
	}

	public void setTextRotation(float degrees) {
		textRotation = degrees;
	}

	public void setTextEscapement(float degrees) {
		textEscapement = degrees;
	}

	public void setRop2(Rop2Enum rop2) {
		this.rop2 = rop2;
	}

	public Path.FillType getFillType() {
		return fillType;
	}

	public void setFillType(Path.FillType fillType) {
		this.fillType = fillType;
	}

	public int getArcDirection() {
		return arcDirection;
	}

	// ---- mapping ----

	public void setMapMode(MapModeEnum mapMode) {
		this.mapMode = mapMode != null ? mapMode : MapModeEnum.MM_TEXT;
		resetMatrix();
	}

	public void setWindowOrigin(Point origin) {
		windowOrigin = origin != null ? origin : new Point();
		resetMatrix();
	}

	public void setWindowSize(Rect size) {
		windowSize = size;
	}

	public void setViewportOrigin(Point origin) {
		viewportOrigin = origin != null ? origin : new Point();
		resetMatrix();
	}

	public void setViewportSize(Rect size) {
		viewportSize = size;
	}

	/** Logical units per millimetre of the fixed metric modes, or 0 for the others. */
	private float unitsPerMM() {
		switch (mapMode) {
		case MM_LOMETRIC:
			return 10f;
		case MM_HIMETRIC:
			return 100f;
		case MM_LOENGLISH:
			return 100f / 25.4f;
		case MM_HIENGLISH:
			return 1000f / 25.4f;
		case MM_TWIPS:
			return 1440f / 25.4f;
		default:
			return 0f;
		}
	}

	/**
	 * Sets the canvas matrix to the mapping of logical units to the bitmap: the base matrix, then
	 * the viewport origin, the mapping mode's scale and the window origin. In the isotropic and
	 * anisotropic modes the scale is viewport extent / window extent (equal on both axes in the
	 * isotropic mode); the metric modes scale by their unit size and point y upwards.
	 */
	public void resetMatrix() {
		Matrix m = new Matrix(baseMatrix);
		m.preTranslate(viewportOrigin.x, viewportOrigin.y);
		float sx = 1f;
		float sy = 1f;
		float perMM = unitsPerMM();
		if (perMM > 0) {
			sx = pixelsPerMM / perMM;
			sy = -sx;
		} else if ((mapMode == MapModeEnum.MM_ANISOTROPIC || mapMode == MapModeEnum.MM_ISOTROPIC)
				&& windowSize != null && viewportSize != null && windowSize.width() != 0
				&& windowSize.height() != 0) {
			sx = (float) viewportSize.width() / windowSize.width();
			sy = (float) viewportSize.height() / windowSize.height();
			if (mapMode == MapModeEnum.MM_ISOTROPIC) {
				float s = Math.min(Math.abs(sx), Math.abs(sy));
				sx = Math.signum(sx) * s;
				sy = Math.signum(sy) * s;
			}
		}
		m.preScale(sx, sy);
		m.preTranslate(-windowOrigin.x, -windowOrigin.y);
		currentMatrix = m;
		canvas.setMatrix(m);
	}

	// ---- clipping ----

	public void clipRect(Rect rect) {
		if (rect != null) {
			canvas.clipRect(rect);
		}
	}

	/** Drops every clip set so far; the mapping stays as it was. */
	public void removeClip() {
		Matrix m = canvas.getMatrix();
		canvas.restoreToCount(baseSaveCount);
		baseSaveCount = canvas.save();
		canvas.setMatrix(m);
	}

	// ---- path ----

	public Path getPath() {
		return path;
	}

	public void setPath(Path path) {
		this.path = path;
	}

	public boolean isPathStarted() {
		return pathStarted;
	}

	public void setPathStarted(boolean pathStarted) {
		this.pathStarted = pathStarted;
	}

	public Path getCurrentFigure() {
		return currentFigure;
	}

	public void setCurrentFigure(Path figure) {
		currentFigure = figure;
	}

	/** Applies a world transform to the path being built. */
	public void setPathMatrix(Matrix matrix) {
		if (path != null && matrix != null) {
			path.transform(matrix);
		}
	}

	// ---- drawing ----

	private boolean drawsNothing() {
		return rop2 == Rop2Enum.R2_NOP;
	}

	private Paint ropPaint(Paint paint) {
		if (rop2 == Rop2Enum.R2_BLACK || rop2 == Rop2Enum.R2_WHITE) {
			Paint p = new Paint(paint);
			p.setShader(null);
			p.setColor(rop2 == Rop2Enum.R2_BLACK ? Color.BLACK : Color.WHITE);
			return p;
		}
		return paint;
	}

	public void stroke(Path p) {
		stroke(p, false);
	}

	/**
	 * Outlines p with the pen. With inPath true and a path bracket open, p is added to the figure
	 * being built instead of being drawn.
	 */
	public void stroke(Path p, boolean inPath) {
		if (p == null) {
			return;
		}
		if (inPath && pathStarted) {
			addToFigure(p);
			return;
		}
		if (penPaint == null || drawsNothing()) {
			return;
		}
		canvas.drawPath(p, ropPaint(penPaint));
	}

	public void fill(Path p) {
		fill(p, false);
	}

	/** Fills p with the brush (or its pattern bitmap); inPath as in stroke. */
	public void fill(Path p, boolean inPath) {
		if (p == null) {
			return;
		}
		if (inPath && pathStarted) {
			addToFigure(p);
			return;
		}
		if (drawsNothing()) {
			return;
		}
		Paint paint;
		if (brushPattern != null) {
			paint = new Paint();
			paint.setStyle(Paint.Style.FILL);
			paint.setShader(new BitmapShader(brushPattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
		} else if (brushPaint != null) {
			paint = brushPaint;
			paint.setStyle(Paint.Style.FILL);
		} else {
			return;
		}
		p.setFillType(fillType);
		canvas.drawPath(p, ropPaint(paint));
	}

	/** Moves the current position; in a path bracket a new figure starts there. */
	public void moveTo(int x, int y) {
		currentPosition.set(x, y);
		if (pathStarted) {
			if (currentFigure == null) {
				currentFigure = new Path();
			}
			currentFigure.moveTo(x, y);
		}
	}

	/**
	 * A line with the pen from the current position to (x, y), which becomes the current
	 * position; in a path bracket the line is added to the figure.
	 */
	public void lineTo(int x, int y) {
		if (pathStarted) {
			if (currentFigure == null) {
				currentFigure = new Path();
			}
			if (currentFigure.isEmpty()) {
				currentFigure.moveTo(currentPosition.x, currentPosition.y);
			}
			currentFigure.lineTo(x, y);
		} else {
			Path line = new Path();
			line.moveTo(currentPosition.x, currentPosition.y);
			line.lineTo(x, y);
			stroke(line);
		}
		currentPosition.set(x, y);
	}

	private void addToFigure(Path p) {
		if (currentFigure == null) {
			currentFigure = new Path();
		}
		currentFigure.addPath(p);
	}

	/**
	 * Draws a text record at its reference point with the selected font and text colour. The
	 * alignment mode places the point left, centre or right and at the top, baseline or bottom;
	 * the escapement turns the text counter-clockwise. An opaque background mode fills the text
	 * box with the background colour first.
	 */
	public void drawText(Text text, int mode, float xScale, float yScale) {
		String s = text.getString();
		if (s == null || s.length() == 0 || text.getPos() == null) {
			return;
		}
		TextPaint paint = textPaint != null ? new TextPaint(textPaint) : new TextPaint();
		paint.setAntiAlias(true);
		paint.setColor(textColor);
		paint.setStyle(Paint.Style.FILL);
		switch (textAlignMode & TA_CENTER) {
		case TA_CENTER:
			paint.setTextAlign(Paint.Align.CENTER);
			break;
		case TA_RIGHT:
			paint.setTextAlign(Paint.Align.RIGHT);
			break;
		default:
			paint.setTextAlign(Paint.Align.LEFT);
		}
		Paint.FontMetrics fm = paint.getFontMetrics();
		float x = text.getPos().x;
		float y = text.getPos().y;
		if ((textAlignMode & TA_BASELINE) == TA_BASELINE) {
			// on the baseline already
		} else if ((textAlignMode & TA_BOTTOM) == TA_BOTTOM) {
			y -= fm.descent;
		} else {
			y -= fm.ascent;
		}
		canvas.save();
		if (textEscapement != 0) {
			canvas.rotate(-textEscapement, text.getPos().x, text.getPos().y);
		}
		if (bkMode == OPAQUE) {
			float w = paint.measureText(s);
			float left = paint.getTextAlign() == Paint.Align.CENTER ? x - w / 2
					: paint.getTextAlign() == Paint.Align.RIGHT ? x - w : x;
			Paint bg = new Paint();
			bg.setColor(backgroundColor);
			canvas.drawRect(new RectF(left, y + fm.ascent, left + w, y + fm.descent), bg);
		}
		canvas.drawText(s, x, y, paint);
		canvas.restore();
	}
}
