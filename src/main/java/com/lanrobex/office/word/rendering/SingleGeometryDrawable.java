/*
 * Renders one shape. On construction it sizes the shape's geometry to the shape size times the
 * parent group scales, lays out any shape text, and builds fill and stroke paints from the shape's
 * fill and outline using theme 0's color scheme. draw rebuilds the paints when the shape is
 * flagged for refresh, turns each geometry path's command list into an Android Path scaled to the
 * geometry size, fills and strokes it, then draws the shape text on top. The paints, generalPath
 * and tmpRect are shared fields that each path drawn resets and reuses.
 */
package com.lanrobex.office.word.rendering;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.Command;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.CubicBezToCommand;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.PathShader;
import com.lanrobex.office.word.geometry.QuadBezToCommand;
import com.lanrobex.office.word.geometry.RectArcToCommand;
import com.lanrobex.office.word.geometry.Rectangle;
import com.lanrobex.office.word.view.WordImageLoader;
import com.lanrobex.office.word.view.WordViewImplBase;

import java.util.List;

/**
 * 单个几何图形
 */
public class SingleGeometryDrawable extends AbstractGeometryDrawable {

	public Paint shapeStrokePaint;
	public Paint shapeFillPaint;
	/**
	 * Second paint set by FillPropertyShader together with the fill paint; it is drawn over the
	 * whole geometry rectangle only for group fills.
	 */
	public Paint blipFillPaint;

	public Path generalPath;
	public RectF tmpRect;

	/**
	 * Created only when the shape has text at construction time; otherwise null, which getLayout,
	 * getWordDoc, setParentWordView and normalDraw check.
	 */
	public RenderShapeText renderShapeText;

	/**
	 * Create a new geometry rendering object.
	 * 
	 * @param imgLoader
	 *            The interface to use for retrieving images.
	 */
	public SingleGeometryDrawable(int paintingOptions, Shape shape,
			IWordDocument wordDoc, WordImageLoader imgLoader,
			IGroupScaleProvider scaleProvider, boolean isSubObj) {
		super(paintingOptions, shape, wordDoc, imgLoader, scaleProvider,
				isSubObj);
		// Order matters: init creates the paints and the text view that the later steps use, and
		// computeGeometry must size the geometry before the text is laid out.
		init();
		computeGeometry();
		computeShapeFill();
		computeShapeOutline();
	}

	@Override
	public List<AbstractGeometryDrawable> getChildDrawables() {
		return null;
	}

	private void init() {
		this.shapeStrokePaint = new Paint();
		this.shapeFillPaint = new Paint();
		this.blipFillPaint = new Paint();
		this.generalPath = new Path();
		this.tmpRect = new RectF();
		if (shape.hasShapeText()) {
			renderShapeText = new RenderShapeText(this,
					shape.getShapeText().getTxbxContent(), imgLoader);
		}
	}

	private void computeGeometry() {
		// 对图形进行大小更新
		shape.getGeometry().update(shape.Width() * getParentGroupXScale(),
				shape.Height() * getParentGroupYScale());
		// Text layout reads its box from the geometry just updated above, so it has to follow
		// update.
		if (renderShapeText != null) {
			renderShapeText.layout();
		}
	}

	public RenderShapeText renderShapeText() {
		return renderShapeText;
	}

	/**
	 * 创建形状的填充.
	 */
	private void computeShapeFill() {
		// 准备新的画笔:
		shapeFillPaint.reset(); // 默认/复位值
		// Starts from opaque white before the helper applies the shape's fill, so white is what
		// shows for any property the helper does not set.
		shapeFillPaint.setAntiAlias(true);
		shapeFillPaint.setStyle(Paint.Style.FILL);
		shapeFillPaint.setColor(Color.WHITE);
		shapeFillPaint.setAlpha(255);

		FillPropertyShader helper = new FillPropertyShader();
		// The size passed is the group-scaled shape size, the same size given to the geometry
		// update.
		helper.setFillProperty(getShapeId(), shapeFillPaint, blipFillPaint,
				shape.getShapeFill(), wordDocument.getTheme(0)
						.getColorScheme(), wordDocument, imgLoader,
				(float) (shape.Width() * getParentGroupXScale()),
				(float) (shape.Height() * getParentGroupYScale()));
	}

	/**
	 * 创建形状线条.
	 */
	private void computeShapeOutline() {
		// 准备新的画笔:
		shapeStrokePaint.reset(); // 默认/复位值
		shapeStrokePaint.setAntiAlias(true);
		shapeStrokePaint.setStyle(Paint.Style.STROKE);
		// 默认以黑色作为图形线条的颜色:
		shapeStrokePaint.setColor(Color.BLACK);
		LinePropertyShader helper = new LinePropertyShader();
		helper.setLineProperty(getShapeId(), shapeStrokePaint,
				shape.getShapeOutline(), wordDocument.getTheme(0)
						.getColorScheme(), wordDocument, imgLoader,
				(float) (shape.Width() * getParentGroupXScale()),
				(float) (shape.Height() * getParentGroupYScale()));
	}

	private void drawCommonPath(CommonPath path, Canvas canvas) {
		// Reset first because generalPath is shared by every path and every draw.
		generalPath.reset();
		List<Command> commands = path.getCommands();

		double shapeWidth = shape.getGeometry().getWidth();
		double shapeHeight = shape.getGeometry().getHeight();

		// A path with no size of its own uses the geometry size, giving a ratio of 1.
		double pathWidth = path.getWidth() == null ? shapeWidth : path
				.getWidth();
		double pathHeight = path.getHeight() == null ? shapeHeight : path
				.getHeight();

		// Ratios map path coordinates onto the geometry, e.g. a path 100 wide on a geometry 200
		// wide gives xRatio 2.
		double xRatio = shapeWidth / pathWidth;
		double yRatio = shapeHeight / pathHeight;
		// A zero path size divides to infinity or NaN; falling back to 1 draws the coordinates
		// unscaled.
		if (Double.isNaN(xRatio) || Double.isInfinite(xRatio))
			xRatio = 1;
		if (Double.isNaN(yRatio) || Double.isInfinite(yRatio))
			yRatio = 1;

		// start point of the current sub-path
		double lastx = 0;
		double lasty = 0;
		// current pen position
		double pathx = 0;
		double pathy = 0;
		// first means the current sub-path has no start point yet, so the next drawing command
		// records its end point as the target for a later close.
		boolean first = true;

		// for each command.
		for (int i = 0; i < commands.size(); ++i) {
			Command command = commands.get(i);

			if (command instanceof CloseCommand) {
				// 把操作提交
				generalPath.close();
				// After a close the pen returns to the sub-path start, which is where Path.close
				// leaves the current point.
				pathx = lastx;
				pathy = lasty;
				first = true;
			} else if (command instanceof MoveToCommand) {
				MoveToCommand moveToCommand = (MoveToCommand) command;

				pathx = moveToCommand.getX() * xRatio;
				pathy = moveToCommand.getY() * yRatio;
				// A move always starts a new sub-path, so its point is saved for a later close.
				lastx = pathx;
				lasty = pathy;
				first = false;
				generalPath.moveTo((float) pathx, (float) pathy);
			} else if (command instanceof LineToCommand) {
				LineToCommand lineCommand = (LineToCommand) command;
				pathx = lineCommand.getX() * xRatio;
				pathy = lineCommand.getY() * yRatio;
				if (first) {
					lastx = pathx;
					lasty = pathy;
					first = false;
				}
				generalPath.lineTo((float) pathx, (float) pathy);
			} else if (command instanceof RectArcToCommand) {
				RectArcToCommand rectArcCommand = (RectArcToCommand) command;

				double rectArcXr = rectArcCommand.getxR() * xRatio;
				double rectArcYr = rectArcCommand.getyR() * yRatio;
				double rectArcWr = rectArcCommand.getwR() * xRatio;
				double rectArcHr = rectArcCommand.gethR() * yRatio;

				// Angles arrive in 60000ths of a degree, e.g. 5400000 becomes 90 degrees.
				double rectArcStAng = rectArcCommand.getStAng() / 60000.0d;
				double rectArcSwAng = rectArcCommand.getSwAng() / 60000.0d;

				// Sweep is clamped just short of a full turn in either direction, since Android's
				// arcTo takes the sweep modulo 360 and an exact full turn would collapse.
				if (rectArcSwAng >= 0) {
					rectArcSwAng = Math.min(rectArcSwAng, 359.985d);
				} else if (rectArcSwAng < 0) {
					rectArcSwAng = Math.max(rectArcSwAng, -359.985d);
				}

				// This arc's bounding oval comes straight from the command's x, y, width and
				// height, not from the pen position.
				tmpRect.set((float) (rectArcXr),
						(float) (rectArcYr),
						(float) (rectArcXr + rectArcWr),
						(float) (rectArcYr + rectArcHr));

				generalPath.arcTo(tmpRect, (float) rectArcStAng,
						(float) rectArcSwAng);

			} else if (command instanceof ArcToCommand) {
				ArcToCommand arcCommand = (ArcToCommand) command;
				double arcWr = arcCommand.getwR() * xRatio;
				double arcHr = arcCommand.gethR() * yRatio;
				double arcStAng = arcCommand.getStAng() / 60000.0d;
				double arcSwAng = arcCommand.getSwAng() / 60000.0d;

				boolean arcSwPos = arcSwAng >= 0 ? true : false;

				double stRad = Math.toRadians(arcStAng);
				double endRad = Math.toRadians(arcStAng + arcSwAng);

				double stSin = Math.sin(stRad);
				double stCos = Math.cos(stRad);
				double endSin = Math.sin(endRad);
				double endCos = Math.cos(endRad);
				// 需要注意，这样的拉伸必须将点提前映射。
				if (xRatio != yRatio) {
					double stRatio = yRatio / xRatio;
					double stTan = Math.atan2(stSin * stRatio, stCos);
					double endTan = Math.atan2(endSin * stRatio, endCos);
					stSin = Math.sin(stTan);
					stCos = Math.cos(stTan);
					endSin = Math.sin(endTan);
					endCos = Math.cos(endTan);
				}

				double arcEx = stSin * arcWr;
				double arcEy = stCos * arcHr;

				double arcStartAng = Math.atan2(arcEx, arcEy);
				// The ellipse centre is placed so that the point at the start angle lands on the
				// current pen position, making the arc continue from where the path is.
				double arcPx = pathx - Math.cos(arcStartAng) * arcWr;
				double arcPy = pathy - Math.sin(arcStartAng) * arcHr;

				// Bounding oval around that centre, twice each radius wide and high.
				tmpRect.set((float) (arcPx - arcWr), (float) (arcPy - arcHr),
						(float) (arcPx + arcWr), (float) (arcPy + arcHr));

				arcStartAng = Math.toDegrees(Math.atan2(arcEx, arcEy));

				arcEx = endSin * arcWr;
				arcEy = endCos * arcHr;

				double arcEndAng = Math.toDegrees(Math.atan2(arcEx, arcEy));
				// Sweep is rebuilt from the mapped end angle minus the mapped start angle, then
				// wrapped to keep the command's direction, e.g. a positive command sweep that maps
				// to -90 becomes 270.
				arcSwAng = (arcEndAng - arcStartAng);

				if (arcSwPos) {
					// A zero command sweep stays zero instead of becoming a full turn.
					if (arcSwAng <= 0 && arcCommand.getSwAng() != 0) {
						arcSwAng += 360.0d;
					}
					arcSwAng = Math.min(arcSwAng, 359.985);
				} else {
					if (arcSwAng >= 0) {
						arcSwAng -= 360.0d;
					}
					arcSwAng = Math.max(arcSwAng, -359.985);
				}

				generalPath.arcTo(tmpRect, (float) arcStartAng,
						(float) arcSwAng);

				// The pen moves to the arc's end point on the ellipse so the next command
				// continues from there.
				arcStartAng = Math.atan2(arcEx, arcEy);
				pathx = arcPx + arcWr * Math.cos(arcStartAng);
				pathy = arcPy + arcHr * Math.sin(arcStartAng);

				if (first) {
					lastx = pathx;
					lasty = pathy;
					first = false;
				}
			} else if (command instanceof QuadBezToCommand) {
				QuadBezToCommand quadBezCommand = (QuadBezToCommand) command;
				double x1 = quadBezCommand.getX1() * xRatio;
				double y1 = quadBezCommand.getY1() * yRatio;
				double x2 = quadBezCommand.getX2() * xRatio;
				double y2 = quadBezCommand.getY2() * yRatio;

				// The pen ends at the curve's final point; control points do not move it.
				pathx = x2;
				pathy = y2;
				if (first) {
					lastx = pathx;
					lasty = pathy;
					first = false;
				}
				generalPath.quadTo((float) x1, (float) y1, (float) x2,
						(float) y2);
			} else if (command instanceof CubicBezToCommand) {
				CubicBezToCommand cubicBezCommand = (CubicBezToCommand) command;
				double x1 = cubicBezCommand.getX1() * xRatio;
				double y1 = cubicBezCommand.getY1() * yRatio;
				double x2 = cubicBezCommand.getX2() * xRatio;
				double y2 = cubicBezCommand.getY2() * yRatio;
				double x3 = cubicBezCommand.getX3() * xRatio;
				double y3 = cubicBezCommand.getY3() * yRatio;
				pathx = x3;
				pathy = y3;
				if (first) {
					lastx = pathx;
					lasty = pathy;
					first = false;
				}
				generalPath.cubicTo((float) x1, (float) y1, (float) x2,
						(float) y2, (float) x3, (float) y3);
			}
		}

		if (path.getFill() != CommonPath.Fill.None) {
			ColorFilter backupFillColorFilter = shapeFillPaint
					.getColorFilter();
			// A path fill mode may supply a color filter; it applies only when the paint has no
			// filter of its own, and the paint's own filter is put back after drawing so later
			// paths are not affected.
			ColorFilter colorFilter = PathShader.INSTANCE
					.getPathFillFilter(path.getFill());
			if (backupFillColorFilter == null && colorFilter != null) {
				shapeFillPaint.setColorFilter(colorFilter);
			}
			// For a group fill the fill path is drawn, then the blip paint covers the full
			// geometry rectangle, not just the path outline.
			if (FillProperty.GroupFill.class.isInstance(shape.getShapeFill())) {
				canvas.drawPath(generalPath, shapeFillPaint);
				Path blipPath = new Path();
				blipPath.addRect(new RectF(0, 0, (float) shapeWidth,
						(float) shapeHeight), Path.Direction.CW);
				canvas.drawPath(blipPath, blipFillPaint);
			} else {
				canvas.drawPath(generalPath, shapeFillPaint);
			}
			shapeFillPaint.setColorFilter(backupFillColorFilter);
		}

		// 如果路径允许有线条，则加上线条填充
		if (path.isStroke() && shapeStrokePaint != null) {
			canvas.drawPath(generalPath, shapeStrokePaint);
		}
	}


	@SuppressLint("WrongCall")
	private void drawShapeText(Canvas canvas) {
		// Text is drawn only when the shape has text and geometry.
		if (shape.hasShapeText() && shape.getGeometry() != null) {
			renderShapeText.onDraw(canvas);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		// Paints are rebuilt on draw only when the shape is flagged, and unrefresh clears the flag
		// so this runs once per change; geometry and text layout are not recomputed here.
		if (shape.needRefresh()) {
			computeShapeFill();
			computeShapeOutline();
			shape.unrefresh();
		}
		// Saved before super.draw so that both return paths below can undo every change to the
		// canvas made during drawing.
		canvas.save();
		super.draw(canvas);
		List<CommonPath> paths = shape.getGeometry().getPaths();
		// With no paths the shape text is skipped as well.
		if (paths == null || paths.isEmpty()) {
			canvas.restore();
			return;
		}
		// 首先根据矩形的宽和高来计算出geometryPath
		for (CommonPath path : paths)
			drawCommonPath(path, canvas);
		// 绘制形状文本
		drawShapeText(canvas);
		canvas.restore();
	}

	@Override
	public WordLayout getLayout() {
		// The text view's main layout, or null for a shape without text.
		return renderShapeText != null ? renderShapeText
				.mainLayout : null;
	}

	public WordDoc getWordDoc() {
		return renderShapeText != null ? renderShapeText.getWordDoc() : null;
	}

	@Override
	public SingleGeometryDrawable getSingleGeometryDrawableForLocation(int x,
			int y) {
		// Hit testing uses the shape bounds, not the path outline, so a point inside the bounds
		// but outside a curved outline still matches.
		return shape.ShapeBounds().contains(x, y) ? this : null;
	}

	public Rectangle getRealTxbxRect() {
		// Builds the text area from the geometry's text rectangle moved inward by the shape
		// margins, each scaled by the group scale and rounded; e.g. x 10, width 100 and left and
		// right margins 5 give horizontal values 15 and 105. Returns null when there is no
		// geometry or no text rectangle.
		if(shape.getGeometry() == null)return null;
		Rectangle rect = shape.getGeometry().getTextRectangle();
		if(rect==null)return null;
		int left = (int) Math.round(shape.LeftMargin()
				* getParentGroupXScale());
		int top = (int) Math.round(shape.TopMargin()
				* getParentGroupYScale());
		int right = (int) Math.round(shape.RightMargin()
				* getParentGroupXScale());
		int bottom = (int) Math.round(shape.BottomMargin()
				* getParentGroupYScale());
		return new Rectangle(rect.getX()+left,
				rect.getY()+top,
				rect.getX() + rect.getWidth() - right, rect.getY()+rect.getHeight()
				- bottom);
	}

	@Override
	public void setParentWordView(WordViewImplBase parent){
		// Forwarded only when both the text view and the parent exist.
		if(renderShapeText!=null && parent!=null)renderShapeText.setParentWordView(parent);
	}

	@Override
	public void normalDraw() {
		if(renderShapeText!=null){
			// Returns the text view to plain display: the selection collapses to position 0, the
			// cursor and its indicator are hidden, and their pending blink and hide tasks are
			// cancelled.
			renderShapeText.select(0, 0);
			renderShapeText.mCursorIndicatorVisible = false;
			renderShapeText.cursorVisible = false;
			renderShapeText.cancelCursorBlinkTask();
			renderShapeText.cancelCursorIndicatorHideTask();
		}
	}


}
