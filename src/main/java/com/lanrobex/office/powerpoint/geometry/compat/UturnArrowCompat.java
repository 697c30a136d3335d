package com.lanrobex.office.powerpoint.geometry.compat;

import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.GeometryCompat;
import com.lanrobex.office.powerpoint.geometry.LineToCommand;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;

/**
 * The legacy U-turn arrow in a 21600 by 21600 space. It has no adjust values, so only the
 * no-argument constructor exists.
 */
public class UturnArrowCompat extends GeometryCompat {

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> result = new ArrayList<CommonPath>();

		CommonPath path1 = new CommonPath();
		path1.setWidth(21600d);
		path1.setHeight(21600d);
		// the tip of the head, its outer base corner, then the outer curve down the left leg
		path1.addCommand(new MoveToCommand(15662, 14285));
		path1.addCommand(new LineToCommand(21600, 8310));
		path1.addCommand(computeRLineTo2LineTo(21600, 8310, -2970, 0));
		path1.addCommand(computeEllipicalQaudrant2ArcTo(false, 18630, 8310, 9250, 0));
		path1.addCommand(computeEllipicalQaudrant2ArcTo(true, 9250, 0, 0, 8485));
		path1.addCommand(new LineToCommand(0, 21600));
		path1.addCommand(computeRLineTo2LineTo(0, 21600, 6110, 0));
		// up the inner side of the leg and round the inner curve to the head's inner base corner
		path1.addCommand(new LineToCommand(6110, 8310));
		path1.addCommand(computeEllipicalQaudrant2ArcTo(false, 6110, 8310, 8907, 5842));
		path1.addCommand(new LineToCommand(9725, 5842));
		path1.addCommand(computeEllipicalQaudrant2ArcTo(true, 9725, 5842, 12520, 8310));
		path1.addCommand(new LineToCommand(9725, 8310));
		path1.addCommand(new CloseCommand());
		result.add(path1);
		return result;
	}

	/** The text lies in the left leg. */
	@Override
	public Rectangle getTextRectangle() {
		final int left = 0;
		final int top = (int) (8310d / 21600 * h);
		final int right = (int) (6110d / 21600 * w);
		final int bottom = (int) h;
		return new Rectangle(left, top, right, bottom);
	}

	@Override
	public void update() {
		// fixed shape: nothing depends on adjust values
	}

	public UturnArrowCompat() {
		// nothing to do here.
	}
}
