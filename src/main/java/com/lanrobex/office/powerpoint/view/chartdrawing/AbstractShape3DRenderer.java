/*
 * Reads a chart shape's 3D view settings once, at construction, into public fields that subclasses
 * use to set up their OpenGL projection. When the shape has no view-3D properties, fixed defaults
 * are used instead. The 2D canvas hook is empty so that subclasses override it only if they need a
 * canvas pass.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.model.shape.ChartShape;
import com.lanrobex.office.powerpoint.properties.ElementPropertiesBase;
import com.lanrobex.office.powerpoint.properties.View3DProperties;
import com.lanrobex.office.powerpoint.view.opengl.IOpenGLRenderer;

public abstract class AbstractShape3DRenderer implements IOpenGLRenderer {


	public float yRotation;
	public float xRotation;
	public float perspective;
	public float depthPercent;
	public float heightPercent;
	public boolean rightAngleAxis;
	
	public AbstractShape3DRenderer(ChartShape chartShape) {
		super();
		init(chartShape);
	}
	

	/**
	 * 默认值
	 * <p>y 旋转 20 度
	 * <p>x 旋转 15 度
	 * <p>透视 30 度
	 * <p>图表深度 100 %*/
	private void init(ChartShape aCreator)
	{
		final ElementPropertiesBase props = aCreator.getView3DProperties();
		if (props == null)
		{
			xRotation = 15.0f;
			yRotation = 20.0f;
			perspective = 30;
			depthPercent = 1.0f;
		}
		else
		{
			xRotation = props.getIntProperty(View3DProperties.XRotation, 15);
			yRotation = props.getIntProperty(View3DProperties.YRotation, 20);
			perspective = props.getIntProperty(View3DProperties.Perspective, 30);
			// The stored percentage becomes a scale factor, so 100 gives 1.0 and 150 gives 1.5.
			depthPercent = props.getIntProperty(View3DProperties.DepthPercent, 100) / 100.0f;
		}
		// Both branches pass through this halving, so subclasses always see half the configured
		// value; the default 30 becomes 15.
		perspective /= 2;
	}
	
	@Override
	public void onExternal2DDrawing(Canvas canvas) {	
	}

}
