package com.lanrobex.office.powerpoint.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.lanrobex.office.powerpoint.geometry.ArcToCommand;
import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.Command;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.CubicBezToCommand;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.IGeometryProvider;
import com.lanrobex.office.powerpoint.geometry.LineToCommand;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.geometry.QuadBezToCommand;
import com.lanrobex.office.powerpoint.model.Rectangle;
import com.lanrobex.office.powerpoint.model.objects.Sheet;
import com.lanrobex.office.powerpoint.model.shape.SimpleShape;
import com.lanrobex.office.powerpoint.model.shape.TextShape;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.LineProperties;
import com.lanrobex.office.powerpoint.properties.TextBodyProperties;
import com.lanrobex.office.powerpoint.properties.WidthProperty;
import com.lanrobex.office.powerpoint.properties.getter.LinePropertiesGetter;
import com.lanrobex.office.powerpoint.properties.getter.ListPropertiesGetter;
import com.lanrobex.office.powerpoint.view.boxmaster.Drawer;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.screenbox.VerticalLayoutBox;
import com.lanrobex.office.powerpoint.view.shader.FillPropertyShader;
import com.lanrobex.office.powerpoint.view.shader.LinePropertiesShader;
import com.lanrobex.office.powerpoint.view.shader.PathShader;
import com.lanrobex.office.powerpoint.wrapper.WebLayoutWrapper;

import java.util.Collections;
import java.util.List;

/**
 * A shape drawn from its geometry: each path is filled with the shape's fill and outlined with
 * its line; a text shape then draws its text inside the geometry's text rectangle.
 */
public class SimpleShapeView<T extends SimpleShape> extends ShapeView<T> {

	/** Default text insets in EMUs: 0.1 inch left and right, 0.05 inch top and bottom. */
	public static final int DEFAULT_INSET_LR = 91440;
	public static final int DEFAULT_INSET_TB = 45720;

	public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SimpleShapeView(GraphicsContext context, Sheet parentSheet, T source,
			IGroupScaleProvider groupScaleProvider) {
		super(context, parentSheet, source, groupScaleProvider);
		init();
	}

	/** Prepares what the view keeps between draws; subclasses set up their own parts first. */
	public void init() {
	}

	/** Sets up paint with the shape's fill (or the style's default fill). */
	public void computeShapeFill(Paint paint) {
		paint.reset();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		FillProperty fill = getShape().getShapeFillStyle();
		if (fill == null || fill == FillProperty.AUTO_FILL) {
			fill = getShape().getDefaultFillStyle(getSheet().getTheme());
		}
		if (fill instanceof FillProperty.GroupFill || getShape().isUseBackgourdFill()) {
			fill = getSheet().getBackground() != null
					? getSheet().getBackground().getFillProperty(getSheet().getTheme()) : null;
		}
		FillPropertyShader.INSTANCE.setFill(paint, fill, getSheet().getColorScheme(), getWidth(), getHeight(),
				getSheet().getContext(), getGraphicsContext());
	}

	/** Sets up paint with the shape's outline, falling back to the style's default line. */
	public void computeShapeLine(Paint paint) {
		paint.reset();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		LinePropertiesGetter getter = new LinePropertiesGetter(getShape().getOutlineStyle());
		LineProperties defaultLine = getShape().getDefaultOutlineStyle(getSheet().getTheme());
		if (defaultLine != null) {
			getter.binding = new LinePropertiesGetter(defaultLine);
		}
		new LinePropertiesShader().setLineProperties(paint, getter, getSheet().getColorScheme(), getWidth(),
				getHeight(), getGraphicsContext(), getSheet().getContext());
	}

	/** The geometry sized to the view's box, or null when the shape has none. */
	public Geometry getSizedGeometry() {
		IGeometryProvider provider = getShape().getGeometry();
		Geometry geometry = provider != null ? provider.getGeometry() : null;
		if (geometry != null) {
			geometry.update(getWidth(), getHeight());
		}
		return geometry;
	}

	/** Builds the Android path of a geometry path, scaled from the path's own size to the box. */
	public static Path buildPath(CommonPath commonPath, float width, float height) {
		double xRatio = commonPath.getWidth() == null || commonPath.getWidth() == 0 ? 1 : width / commonPath.getWidth();
		double yRatio = commonPath.getHeight() == null || commonPath.getHeight() == 0 ? 1
				: height / commonPath.getHeight();
		Path path = new Path();
		double penX = 0;
		double penY = 0;
		RectF oval = new RectF();
		for (Command command : commonPath.getCommands()) {
			if (command instanceof MoveToCommand) {
				MoveToCommand c = (MoveToCommand) command;
				penX = c.getX() * xRatio;
				penY = c.getY() * yRatio;
				path.moveTo((float) penX, (float) penY);
			} else if (command instanceof LineToCommand) {
				LineToCommand c = (LineToCommand) command;
				penX = c.getX() * xRatio;
				penY = c.getY() * yRatio;
				path.lineTo((float) penX, (float) penY);
			} else if (command instanceof CubicBezToCommand) {
				CubicBezToCommand c = (CubicBezToCommand) command;
				penX = c.getX3() * xRatio;
				penY = c.getY3() * yRatio;
				path.cubicTo((float) (c.getX1() * xRatio), (float) (c.getY1() * yRatio), (float) (c.getX2() * xRatio),
						(float) (c.getY2() * yRatio), (float) penX, (float) penY);
			} else if (command instanceof QuadBezToCommand) {
				QuadBezToCommand c = (QuadBezToCommand) command;
				penX = c.getX2() * xRatio;
				penY = c.getY2() * yRatio;
				path.quadTo((float) (c.getX1() * xRatio), (float) (c.getY1() * yRatio), (float) penX, (float) penY);
			} else if (command instanceof ArcToCommand) {
				ArcToCommand c = (ArcToCommand) command;
				double wR = c.getwR() * xRatio;
				double hR = c.gethR() * yRatio;
				double stAng = Math.toRadians(c.getStAng() / 60000.0);
				double swAng = c.getSwAng() / 60000.0;
				// the arc starts at the pen: find the ellipse centre from the start angle
				double ex = Math.cos(stAng) * wR;
				double ey = Math.sin(stAng) * hR;
				double cx = penX - ex;
				double cy = penY - ey;
				oval.set((float) (cx - wR), (float) (cy - hR), (float) (cx + wR), (float) (cy + hR));
				float sweep = (float) Math.max(-359.985, Math.min(359.985, swAng));
				path.arcTo(oval, (float) Math.toDegrees(stAng), sweep);
				double end = stAng + Math.toRadians(swAng);
				penX = cx + Math.cos(end) * wR;
				penY = cy + Math.sin(end) * hR;
			} else if (command instanceof CloseCommand) {
				path.close();
			}
		}
		return path;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Geometry geometry = getSizedGeometry();
		List<CommonPath> paths = geometry != null ? geometry.getPaths() : Collections.<CommonPath> emptyList();
		float w = getWidth();
		float h = getHeight();
		computeShapeFill(fillPaint);
		computeShapeLine(linePaint);
		for (CommonPath commonPath : paths) {
			Path path = buildPath(commonPath, w, h);
			if (commonPath.getFill() != CommonPath.Fill.None) {
				ColorFilter filter = PathShader.INSTANCE.getPathFillFilter(commonPath.getFill());
				ColorFilter old = fillPaint.getColorFilter();
				if (old == null && filter != null) {
					fillPaint.setColorFilter(filter);
				}
				canvas.drawPath(path, fillPaint);
				fillPaint.setColorFilter(old);
			}
			if (commonPath.isStroke()) {
				canvas.drawPath(path, linePaint);
			}
		}
		if (getShape() instanceof TextShape) {
			drawText(canvas, (TextShape) getShape(), geometry);
		}
	}

	/** A text inset of the body (a width in EMUs), or the default when the body has none. */
	private static int inset(TextBodyProperties body, int id, int defaultValue) {
		WidthProperty width = (WidthProperty) body.getProperty(id);
		return width == null ? defaultValue : width.getValue();
	}

	/** Lays out and draws the text of a text shape inside its text rectangle, minus the insets. */
	public void drawText(Canvas canvas, TextShape textShape, Geometry geometry) {
		if (textShape.getTextLength() <= 0) {
			return;
		}
		float w = getWidth();
		float h = getHeight();
		Rectangle box = geometry != null ? geometry.getTextRectangle() : null;
		if (box == null) {
			box = new Rectangle(0, 0, (int) w, (int) h);
		}
		TextBodyProperties body = textShape.getTextBodyProperties();
		GraphicsContext gc = getGraphicsContext();
		int left = box.getX() + (int) gc.getPixelInEMUS(inset(body, TextBodyProperties.PaddingLeft, DEFAULT_INSET_LR));
		int top = box.getY() + (int) gc.getPixelInEMUS(inset(body, TextBodyProperties.PaddingTop, DEFAULT_INSET_TB));
		int right = box.getX() + box.getWidth()
				- (int) gc.getPixelInEMUS(inset(body, TextBodyProperties.PaddingRight, DEFAULT_INSET_LR));
		int bottom = box.getY() + box.getHeight()
				- (int) gc.getPixelInEMUS(inset(body, TextBodyProperties.PaddingBottom, DEFAULT_INSET_TB));
		if (right <= left) {
			return;
		}
		ListPropertiesGetter listGetter = new ListPropertiesGetter(textShape.getListProperties());
		if (getSheet().getOtherPlaceHolderStyle() != null) {
			listGetter.binding = new ListPropertiesGetter(getSheet().getOtherPlaceHolderStyle());
		}
		WebLayoutWrapper wrapper = new WebLayoutWrapper(gc, textShape);
		wrapper.setViewWidth(right - left);
		wrapper.setScaleX(getParentGroupXScale());
		wrapper.setScaleY(getParentGroupYScale());
		VerticalLayoutBox root = new VerticalLayoutBox();
		wrapper.wrapTextShape(root, getSheet().getColorScheme(), listGetter);
		Drawer<TextShape> drawer = new Drawer<TextShape>(new Rectangle(left, top, right, bottom), gc, root, textShape,
				getSheet().getColorScheme(), listGetter);
		canvas.save();
		canvas.clipRect(left, top, right, Math.max(bottom, top + root.Height()));
		drawer.draw(left, top, 0, canvas);
		canvas.restore();
		drawer.onDestroy();
	}
}
