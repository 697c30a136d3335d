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
 * The legacy four-way arrow in a 21600 by 21600 space: adj1 is where each arrowhead's outer
 * corner lies across its axis, adj2 the edge of the shafts, adj3 the length of the heads.
 */
public class QuadArrowCompat extends GeometryCompat {
	public static final double ADJ1 = 6480;
	public static final double ADJ2 = 8640;
	public static final double ADJ3 = 4320;

	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";

	public double g0;
	public double g1;
	public double g2;
	public double g3;
	public double g4;
	public double g5;

	public double adj1 = ADJ1;
	public double adj2 = ADJ2;
	public double adj3 = ADJ3;

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> result = new ArrayList<CommonPath>();

		CommonPath path1 = new CommonPath();
		path1.setWidth(21600d);
		path1.setHeight(21600d);
		// up arrow, then round counter-clockwise: left, down and right
		path1.addCommand(new MoveToCommand(10800, 0));
		path1.addCommand(new LineToCommand(g0, g2));
		path1.addCommand(new LineToCommand(g1, g2));
		path1.addCommand(new LineToCommand(g1, g1));
		path1.addCommand(new LineToCommand(g2, g1));
		path1.addCommand(new LineToCommand(g2, g0));
		path1.addCommand(new LineToCommand(0, 10800));
		path1.addCommand(new LineToCommand(g2, g3));
		path1.addCommand(new LineToCommand(g2, g4));
		path1.addCommand(new LineToCommand(g1, g4));
		path1.addCommand(new LineToCommand(g1, g5));
		path1.addCommand(new LineToCommand(g0, g5));
		path1.addCommand(new LineToCommand(10800, 21600));
		path1.addCommand(new LineToCommand(g3, g5));
		path1.addCommand(new LineToCommand(g4, g5));
		path1.addCommand(new LineToCommand(g4, g4));
		path1.addCommand(new LineToCommand(g5, g4));
		path1.addCommand(new LineToCommand(g5, g3));
		path1.addCommand(new LineToCommand(21600, 10800));
		path1.addCommand(new LineToCommand(g5, g0));
		path1.addCommand(new LineToCommand(g5, g1));
		path1.addCommand(new LineToCommand(g4, g1));
		path1.addCommand(new LineToCommand(g4, g2));
		path1.addCommand(new LineToCommand(g3, g2));
		path1.addCommand(new CloseCommand());
		result.add(path1);
		return result;
	}

	/** The text runs along the horizontal shaft, between the bases of the left and right heads. */
	@Override
	public Rectangle getTextRectangle() {
		final int left = (int) (g2 / 21600 * w);
		final int top = (int) (g1 / 21600 * h);
		final int right = (int) (g5 / 21600 * w);
		final int bottom = (int) (g4 / 21600 * h);
		return new Rectangle(left, top, right, bottom);
	}

	@Override
	public void update() {
		g0 = adj1;
		g1 = adj2;
		g2 = adj3;
		// Defaults: 15120, 12960 and 17280, the mirror images across the centre.
		g3 = 21600 - adj1;
		g4 = 21600 - adj2;
		g5 = 21600 - adj3;
	}

	public QuadArrowCompat() {
		// nothing to do here.
	}

	public QuadArrowCompat(double adj1, double adj2, double adj3) {
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

	public QuadArrowCompat(Map<String, Double> args) {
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
