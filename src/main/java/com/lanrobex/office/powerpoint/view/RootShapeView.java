/*
 * A top-level group view whose group scale is fixed at 1 on both axes; it does not build its
 * children during construction and answers hit tests from its children only.
 */
package com.lanrobex.office.powerpoint.view;

import com.lanrobex.office.powerpoint.model.objects.Sheet;
import com.lanrobex.office.powerpoint.model.shape.GroupShape;
import com.lanrobex.office.powerpoint.util.PointF;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

public class RootShapeView extends GroupShapeView {

	public static IGroupScaleProvider createScaleProvider() {
		// Returning 1 on both axes means the root applies no extra scaling to its children.
		return new IGroupScaleProvider() {

			@Override
			public double getGroupYScale() {
				return 1;
			}

			@Override
			public double getGroupXScale() {
				return 1;
			}
		};
	}

	public RootShapeView(GraphicsContext gc, Sheet sheet, GroupShape shape) {
		super(gc, sheet, shape, createScaleProvider());
	}

	@Override
	public boolean buildChildInInit() {
		return false;
	}

	@Override
	public boolean inBound(PointF p) {
		// Skips the root's own bounds check and asks only the children.
		return super.inChildBound(p);
	}

}
