package com.lanrobex.office.powerpoint.geometry.compat;

import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.GeometryCompat;
import com.lanrobex.office.powerpoint.geometry.LineToCommand;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The legacy trapezoid in a 21600 by 21600 space: the top edge runs the full width and the bottom
 * edge is inset by adj1 on each side.
 */
public class TrapezoidCompat extends GeometryCompat {
	public static final double ADJ1 = 5400;

	public static final String NAME_ADJ1 = "adj1";

	public double g0;
	public double g1;
	public double g2;
	public double g3;

	public double adj1 = ADJ1;

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> result = new ArrayList<CommonPath>();

		CommonPath path1 = new CommonPath();
		path1.setWidth(21600d);
		path1.setHeight(21600d);
		path1.addCommand(new MoveToCommand(0, 0));
		path1.addCommand(new LineToCommand(g0, 21600));
		path1.addCommand(new LineToCommand(g1, 21600));
		path1.addCommand(new LineToCommand(21600, 0));
		path1.addCommand(new CloseCommand());
		result.add(path1);
		return result;
	}

	/** The text lies between the slanted sides at half their inset. */
	@Override
	public Rectangle getTextRectangle() {
		final int left = (int) (g2 / 21600 * w);
		final int top = 0;
		final int right = (int) (g3 / 21600 * w);
		return new Rectangle(left, top, right, (int) h);
	}

	@Override
	public void update() {
		g0 = adj1;
		g1 = 21600 - adj1;
		// Default: 5400 / 2 = 2700 and 21600 - 2700 = 18900.
		g2 = adj1 / 2d;
		g3 = 21600 - g2;
	}

	public TrapezoidCompat() {
		// nothing to do here.
	}

	public TrapezoidCompat(double adj1) {
		this.adj1 = adj1;
	}

	public TrapezoidCompat(Map<String, Double> args) {
		Double d = args.get(NAME_ADJ1);
		if (d != null) {
			adj1 = d;
		}
	}
}
