/*
 * Configures an Android Paint to stroke a shape outline from a line property: cap, join, miter
 * limit, width in pixels, dash pattern, then the colour or shader through FillPropertyShader
 * chosen by fill subtype, and finally opacity. A null fill only clears the fill and leaves the
 * stroke settings as they were.
 */
package com.lanrobex.office.word.rendering;

import android.graphics.ComposePathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathDashPathEffect;

import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.color.ColorScheme;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty;
import com.lanrobex.office.wio.docmodel.geometry.LineDashProperty;
import com.lanrobex.office.wio.docmodel.geometry.LineProperty;
import com.lanrobex.office.wio.docmodel.geometry.util.LineCompoundType;
import com.lanrobex.office.wio.docmodel.geometry.util.LineStyle;
import com.lanrobex.office.wio.util.UnitUtils;
import com.lanrobex.office.word.view.WordImageLoader;

public class LinePropertyShader {
	public FillPropertyShader fillShader;

	public LinePropertyShader() {
		super();
		this.fillShader = new FillPropertyShader();
	}

	/**
	 * width and height are used only by a gradient fill.
	 */
	public void setLineProperty(int shapeId, Paint paint, LineProperty lineProperty,
            ColorScheme colorScheme, IWordDocument wordDocument , WordImageLoader imgLoader ,
            float width, float height) {
		
		FillProperty fill = lineProperty.getFill();
		
		if(fill == null) {
			fillShader.setNoFill(paint);
		} else {
			if(lineProperty.getCap() != null) {
				Paint.Cap cap = getCap(lineProperty.getCap().getValue());
				paint.setStrokeCap(cap);
			}
			
			if(lineProperty.getLineJoin() != null) {
				Paint.Join join = getJoin(lineProperty.getLineJoin().getValue());
				paint.setStrokeJoin(join);
			}
			
			if(lineProperty.getLineJoinMiterLimit() != null) {
				// The percentage value is passed directly as the miter limit.
				float miter = (float)lineProperty.getLineJoinMiterLimit().getPercentage();
				paint.setStrokeMiter(miter);
			}
			
			// line width
			float lw = UnitUtils.shapeUnitsToPixels(lineProperty.getWidth());

			paint.setStrokeWidth(lw);	
			
			// Dash
			
			DashPathEffect dashPathEffect = null;
			LineDashProperty dash = lineProperty.getDash();
			
			// The test compares classes, so any dash of the same class as SOLID or NONE counts as
			// no dash.
			if (dash != null && !LineDashProperty.SOLID.getClass().isInstance(dash) && !LineDashProperty.NONE.getClass().isInstance(dash)) {

				if (lineProperty.getCap() != null && lineProperty.getCap().getValue() == LineStyle.LineCap.Round
						&& LineDashProperty.SYSTEM_DOT.getClass().isInstance(dash)) {
					
					// deal with sysDot
					dashPathEffect = new DashPathEffect(new float[] {0.05f * lw, 1.5f * lw}, 2);
				} else {
					int[] stopList = dash.getDashStopList();
					float[] path = new float[stopList.length];
					
					for(int i = 0;i != stopList.length; i++) {
						// Stops are in multiples of the line width: stops {4, 3} at lw 2 become
						// {8, 6}.
						path[i] = (lw * stopList[i]);
					}
					dashPathEffect = new DashPathEffect(path, 0);
				}
			}
			
			
			// Compound
			
			PathDashPathEffect compoundPathEffect = getCompoundEffect(lineProperty.getCompoundType().getValue());

			if (dashPathEffect == null) {
				if (compoundPathEffect != null) {
					paint.setPathEffect(compoundPathEffect);
				}
			} else {
				if (compoundPathEffect == null) {
					paint.setPathEffect(dashPathEffect);
				} else {
					// ComposePathEffect applies the dash first and the compound effect to its
					// result. When both effects are null, the paint keeps whatever path effect it
					// already had.
					paint.setPathEffect(new ComposePathEffect(compoundPathEffect, dashPathEffect));
				}
			}
			
			// Fill subtypes other than these four leave the paint's colour untouched.
			if(FillProperty.NoFill.class.isInstance(fill)) {
				fillShader.setNoFill(paint);
			} else if(FillProperty.SolidFill.class.isInstance(fill)) {
				fillShader.setSolidFill(paint, (FillProperty.SolidFill)fill, colorScheme);
			} else if(FillProperty.GradientFill.class.isInstance(fill)) {
				fillShader.setGradientFill(paint, (FillProperty.GradientFill)fill, colorScheme, width, height);
			} else if(FillProperty.PatternFill.class.isInstance(fill)) {
				fillShader.setPatternFill(shapeId, paint, (FillProperty.PatternFill)fill, wordDocument, imgLoader, colorScheme);
			}
			
			if(fill.getFillOpacity() != null) {
				// A percentage from 0 to 100 is scaled to 0..255, so 50 gives 127 after
				// truncation. It is applied after the fill, so it replaces any alpha the fill
				// shader set.
				int alpha = (int)((fill.getFillOpacity().getPercentage() / 100.0)*255);
				paint.setAlpha(alpha);
			}
		}
	}

	/**
	 * Flat maps to BUTT; any value without a mapping throws IllegalStateException, as in getJoin.
	 */
	private Paint.Cap getCap(LineStyle.LineCap lineCap) {
		switch (lineCap){
		case Round:
			return Paint.Cap.ROUND;
		case Square:
			return Paint.Cap.SQUARE;
		case Flat:
			return Paint.Cap.BUTT;
		default:
			throw new IllegalStateException();
		}
	}
	
	private Paint.Join getJoin(LineStyle.LineJoin lineJoin) {
		switch (lineJoin){
		case Round:
			return Paint.Join.ROUND;
		case Bevel:
			return Paint.Join.BEVEL;
		case Miter:
			return Paint.Join.MITER;
		default:
			throw new IllegalStateException();
		}
	}

	private PathDashPathEffect getCompoundEffect(LineCompoundType value) {
		return null;
	}
}
