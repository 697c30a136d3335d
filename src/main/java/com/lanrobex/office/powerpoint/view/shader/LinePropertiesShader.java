package com.lanrobex.office.powerpoint.view.shader;

import android.graphics.ComposePathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathDashPathEffect;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.ColorSchemeStyleColorOverride;
import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.model.style.ThemedLineProperties;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.LineDashProperty;
import com.lanrobex.office.powerpoint.properties.ext.LineCompoundType;
import com.lanrobex.office.powerpoint.properties.ext.LineStyle;
import com.lanrobex.office.powerpoint.properties.getter.LinePropertiesGetter;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A class used to set up line properties (non-shader part), including:
 * line width, dash style, join type, cap type etc.
 */
public class LinePropertiesShader {

	/**
	 * The shared fill shader.
	 */
	private FillPropertyShader fillShader = FillPropertyShader.INSTANCE;

	/**
	 * Get the {@link android.graphics.Paint.Cap} type.
	 *
	 * @param lineCap cap type 
	 * @return Paint cap type.
	 */
	private Paint.Cap getCap(LineStyle.LineCap lineCap) {
		// A constant not listed here throws IllegalStateException, and a null cap fails in the
		// switch itself.
		switch (lineCap) {
			case Flat:
				return Paint.Cap.BUTT;
			case Round:
				return Paint.Cap.ROUND;
			case Square:
				return Paint.Cap.SQUARE;
			default:
				throw new IllegalStateException();
		}
	}

	@Nullable
	private PathDashPathEffect getCompoundEffect(LineCompoundType lineCompountType) {
		// TODO: Not Supported! TBD
		return null;
	}

	/**
	 * Get the {@link android.graphics.Paint.Join} type.
	 *
	 * @param lineJoin Join type.
	 * @return Paint Join type.
	 */
	private Paint.Join getJoin(LineStyle.LineJoin lineJoin) {
		// Same rule as getCap: unlisted joins throw IllegalStateException, and a null join fails
		// in the switch.
		switch (lineJoin) {
			case Bevel:
				return Paint.Join.BEVEL;
			case Miter:
				return Paint.Join.MITER;
			case Round:
				return Paint.Join.ROUND;
			default:
				throw new IllegalStateException();
		}
	}

	/**
	 * Set line properties onto <code>paint</code>, internal workhorse used by
	 * {@link #setLineProperties(Paint, ThemedLineProperties, Theme, ColorScheme, float, float, GraphicsContext, PPTContext)}.
	 *
	 * @param paint                Destination paint to be set.
	 * @param linePropertiesGetter The line properties.
	 * @param colorScheme          The color scheme.
	 * @param width                The width of the bounding box used to calculate gradient fill and some texture.
	 * @param height               The height of the bounding box used to calculate gradient fill and some texture.
	 */
	public void setLineProperties(@Nonnull Paint paint, @Nonnull LinePropertiesGetter linePropertiesGetter, @Nonnull ColorScheme colorScheme, float width, float height, @Nonnull GraphicsContext graphicsContext, @Nonnull PPTContext pptContext) {
		paint.setStrokeCap(getCap(linePropertiesGetter.getLineCap()));
		paint.setStrokeJoin(getJoin(linePropertiesGetter.getLineJoin()));
		// The stored limit is divided by 100000, e.g. 800000 becomes a miter of 8.0.
		paint.setStrokeMiter(linePropertiesGetter.getLineJoinMiterLimit() / 100000.0f);
		// The pixel width is kept because the dash lengths below are scaled by it.
		float linePenSize = graphicsContext.getPixelInEMUS(linePropertiesGetter.getWidth());
		paint.setStrokeWidth(linePenSize);

		FillProperty fillProperty = linePropertiesGetter.getFill();
		// Only solid, gradient and pattern fills are drawn, and null or any other fill type clears
		// the fill. Width and height only matter for gradients.
		if (fillProperty != null) {
			if (FillProperty.SolidFill.class.isInstance(fillProperty)) {
				FillProperty.SolidFill solidFill = (FillProperty.SolidFill) fillProperty;
				this.fillShader.setSolidFill(paint, solidFill, colorScheme);
			} else if (FillProperty.GradientFill.class.isInstance(fillProperty)) {
				FillProperty.GradientFill gradientFill = (FillProperty.GradientFill) fillProperty;
				this.fillShader.setGradientFill(paint, gradientFill, colorScheme, width, height);
			} else if (FillProperty.PatternFill.class.isInstance(fillProperty)) {
				FillProperty.PatternFill patternFill = (FillProperty.PatternFill) fillProperty;
				this.fillShader.setPatternFill(paint, patternFill, colorScheme, pptContext);
			} else {
				this.fillShader.setNoFill(paint);
			}
		} else {
			this.fillShader.setNoFill(paint);
		}
		
		DashPathEffect dashPathEffect = null;
		LineDashProperty dashProperty = linePropertiesGetter.getDashProperty();
		// SOLID and NONE are matched by class, so any instance of those classes draws an unbroken
		// line.
		if (dashProperty != null && !LineDashProperty.SOLID.getClass().isInstance(dashProperty) && !LineDashProperty.NONE.getClass().isInstance(dashProperty)) {
			int[] dashStopList = dashProperty.getDashStopList();
			if (dashStopList != null) {
				float[] stopList = new float[dashStopList.length];
				for (int i = 0; i != dashStopList.length; ++i) {
					// Dash stops are multiples of the pen width, e.g. stops {4, 3} with a 2 px pen
					// give 8 px on and 6 px off.
					stopList[i] = dashStopList[i] * linePenSize;
				}
				// Android's DashPathEffect needs an even count of at least two intervals and
				// throws otherwise.
				dashPathEffect = new DashPathEffect(stopList, 0);
			}
		}
		PathDashPathEffect compoundEffect = getCompoundEffect(linePropertiesGetter.getCompoundType());
		// With neither effect, the paint keeps whatever path effect it already had.
		if (dashPathEffect == null) {
			if (compoundEffect != null) {
				paint.setPathEffect(compoundEffect);
			}
		} else {
			if (compoundEffect == null) {
				paint.setPathEffect(dashPathEffect);
			} else {
				// ComposePathEffect applies the dash first, then the compound effect to its
				// result.
				paint.setPathEffect(new ComposePathEffect(compoundEffect, dashPathEffect));
			}
		}
	}

	/**
	 * This method is duplicated semantically as
	 * {@link #setLineProperties(Paint, LinePropertiesGetter, ColorScheme, float, float, GraphicsContext, PPTContext)}.<br/>
	 * This method additionally resolves the themed line and its style color.<br/>
	 * NOTE: If <code>lineProperties</code> resolves to no line properties for the theme,
	 * <code>paint</code> will be set to no fill.
	 *
	 * @param paint          See description of {@link #setLineProperties(Paint, LinePropertiesGetter, ColorScheme, float, float, GraphicsContext, PPTContext)}.
	 * @param lineProperties Themed line properties.
	 * @param colorScheme    See description of {@link #setLineProperties(Paint, LinePropertiesGetter, ColorScheme, float, float, GraphicsContext, PPTContext)}.
	 * @param width          See description of {@link #setLineProperties(Paint, LinePropertiesGetter, ColorScheme, float, float, GraphicsContext, PPTContext)}.
	 * @param height         See description of {@link #setLineProperties(Paint, LinePropertiesGetter, ColorScheme, float, float, GraphicsContext, PPTContext)}.
	 * @see #setLineProperties(Paint, LinePropertiesGetter, ColorScheme, float, float, GraphicsContext, PPTContext)
	 */
	public void setLineProperties(@Nonnull Paint paint, @Nonnull ThemedLineProperties lineProperties, @Nonnull Theme theme, @Nonnull ColorScheme colorScheme, float width, float height, @Nonnull GraphicsContext graphicsContext, @Nonnull PPTContext pptContext) {
		LinePropertiesGetter linePropertiesGetter = lineProperties.getLineProperties(theme);
		ColorProperty styleColor = lineProperties.getStyleColor();

		// With no resolved properties only the fill is cleared, and cap, join, width and path
		// effect stay as the paint had them.
		if (linePropertiesGetter == null) {
			this.fillShader.setNoFill(paint);
		} else {
			// A style color, when present, overrides the scheme for every color this line
			// resolves.
			this.setLineProperties(paint, linePropertiesGetter,
					(styleColor == null ? colorScheme :
							(styleColor == null ? colorScheme : new ColorSchemeStyleColorOverride(colorScheme, styleColor))), width, height, graphicsContext, pptContext);
		}
	}
}
