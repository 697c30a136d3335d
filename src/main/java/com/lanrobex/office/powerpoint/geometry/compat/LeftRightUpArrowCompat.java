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
 * The legacy left-right-up arrow in a 21600 by 21600 space: adj1 is where the up arrowhead's left
 * corner lies, adj2 the left edge of the up shaft, adj3 how far the heads reach in from the sides.
 * The horizontal shaft is drawn in a band scaled by 21600 / (21600 - adj1).
 */
public class LeftRightUpArrowCompat extends GeometryCompat {
	public static final double ADJ1 = 6480;
	public static final double ADJ2 = 8640;
	public static final double ADJ3 = 6171;

	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";

	public double g0;
	public double g1;
	public double g2;
	public double g3;
	public double g4;
	public double g5;
	public double g6;
	public double g7;
	public double g8;
	public double g9;
	public double g10;
	public double g13;
	public double g14;

	public double adj1 = ADJ1;
	public double adj2 = ADJ2;
	public double adj3 = ADJ3;

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> result = new ArrayList<CommonPath>();

		CommonPath path1 = new CommonPath();
		path1.setWidth(21600d);
		path1.setHeight(21600d);
		// up arrowhead, then the left head, the bottom of the shaft, the right head and back up
		path1.addCommand(new MoveToCommand(10800, 0));
		path1.addCommand(new LineToCommand(g0, g2));
		path1.addCommand(new LineToCommand(g1, g2));
		path1.addCommand(new LineToCommand(g1, g6));
		path1.addCommand(new LineToCommand(g7, g6));
		path1.addCommand(new LineToCommand(g7, g5));
		path1.addCommand(new LineToCommand(0, g8));
		path1.addCommand(new LineToCommand(g7, 21600));
		path1.addCommand(new LineToCommand(g7, g9));
		path1.addCommand(new LineToCommand(g10, g9));
		path1.addCommand(new LineToCommand(g10, 21600));
		path1.addCommand(new LineToCommand(21600, g8));
		path1.addCommand(new LineToCommand(g10, g5));
		path1.addCommand(new LineToCommand(g10, g6));
		path1.addCommand(new LineToCommand(g4, g6));
		path1.addCommand(new LineToCommand(g4, g2));
		path1.addCommand(new LineToCommand(g3, g2));
		path1.addCommand(new CloseCommand());
		result.add(path1);
		return result;
	}

	/** The text lies on the horizontal shaft, between the bases of the left and right heads. */
	@Override
	public Rectangle getTextRectangle() {
		final int left = (int) (g13 / 21600 * w);
		final int top = (int) (g6 / 21600 * h);
		final int right = (int) (g14 / 21600 * w);
		final int bottom = (int) (g9 / 21600 * h);
		return new Rectangle(left, top, right, bottom);
	}

	@Override
	public void update() {
		g0 = adj1;
		g1 = adj2;
		g2 = adj3;
		g3 = 21600 - adj1;
		g4 = 21600 - adj2;
		// The vertical positions of the horizontal shaft are scaled by 21600 / (21600 - adj1).
		g5 = g0 * 21600 / g3;
		g6 = g1 * 21600 / g3;
		g7 = g2 * g3 / 21600;
		g8 = 10800 * 21600 / g3;
		g9 = g4 * 21600 / g3;
		g10 = 21600 - g7;
		final double g11 = g5 - g8;
		final double g12 = g6 - g8;
		g13 = g12 * g7 / g11;
		g14 = 21600 - g13;
	}

	public LeftRightUpArrowCompat() {
		// nothing to do here.
	}

	public LeftRightUpArrowCompat(double adj1, double adj2, double adj3) {
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

	public LeftRightUpArrowCompat(Map<String, Double> args) {
		Double d = args.get(NAME_ADJ1);
		if (d != null) {
			adj1 = d;
		}
		d = args.get(NAME_ADJ2);
		if (d != null) {
			adj2 = d;
		}
		d = args.get(NAME_ADJ3);
		if (d != null) {
			adj3 = d;
		}
	}
}
