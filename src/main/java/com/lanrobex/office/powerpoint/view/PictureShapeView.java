/*
 * Draws a picture shape by setting up its paint from the shape's blip fill through
 * FillPropertyShader, using the sheet's color scheme and context and the view's width and height.
 */
package com.lanrobex.office.powerpoint.view;

import android.graphics.Paint;

import com.lanrobex.office.powerpoint.model.objects.Sheet;
import com.lanrobex.office.powerpoint.model.shape.PictureShape;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.shader.FillPropertyShader;

public class PictureShapeView extends SimpleShapeView<PictureShape> {

	/**
	 * Assigned in init, so computeShapeFill needs init to have run.
	 */
	public SimpleBinder<FillProperty.BlipFill> blipRef;

	public PictureShapeView(GraphicsContext context, Sheet parentSheet, PictureShape source,
			IGroupScaleProvider groupScaleProvider) {
		super(context, parentSheet, source, groupScaleProvider);
	}

	@Override
	public void computeShapeFill(Paint paint) {
		// The base fill is computed first, and the shader is then set on the same paint.
		super.computeShapeFill(paint);
		FillProperty.BlipFill blip = this.blipRef.getInstance();
		FillPropertyShader shader = new FillPropertyShader();
		shader.setFillShapder(paint, blip, this.getSheet().getColorScheme(), getWidth(), getHeight(),
				this.getSheet().getContext(), this.getGraphicsContext());

	}

	@Override
	public void init() {
		this.blipRef = new SimpleBinder<>(this.getShape().getBlipFill());
		super.init();
	}

}
