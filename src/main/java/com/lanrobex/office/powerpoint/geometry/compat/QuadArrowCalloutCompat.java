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
 * The legacy quad-arrow callout in a 21600 by 21600 space: a central box whose edges lie at adj1
 * from each side, with an arrow on every side. adj2 is the edge of the shafts, adj3 the length of
 * the heads and adj4 the outer corner of each head across its axis.
 */
public class QuadArrowCalloutCompat extends GeometryCompat {
	public static final double ADJ1 = 5400;
	public static final double ADJ2 = 8100;
	public static final double ADJ3 = 2700;
	public static final double ADJ4 = 9450;

	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";
	public static final String NAME_ADJ4 = "adj4";

	public double g0;
	public double g1;
	public double g2;
	public double g3;
	public double g4;
	public double g5;
	public double g8;
	public double g9;

	public double adj1 = ADJ1;
	public double adj2 = ADJ2;
	public double adj3 = ADJ3;
	public double adj4 = ADJ4;

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> result = new ArrayList<CommonPath>();

		CommonPath path1 = new CommonPath();
		path1.setWidth(21600d);
		path1.setHeight(21600d);
		// from the box's top-left corner clockwise: the top, right, bottom and left arrows
		path1.addCommand(new MoveToCommand(g0, g0));
		path1.addCommand(new LineToCommand(g3, g0));
		path1.addCommand(new LineToCommand(g3, g2));
		path1.addCommand(new LineToCommand(g1, g2));
		path1.addCommand(new LineToCommand(10800, 0));
		path1.addCommand(new LineToCommand(g4, g2));
		path1.addCommand(new LineToCommand(g5, g2));
		path1.addCommand(new LineToCommand(g5, g0));
		path1.addCommand(new LineToCommand(g8, g0));
		path1.addCommand(new LineToCommand(g8, g3));
		path1.addCommand(new LineToCommand(g9, g3));
		path1.addCommand(new LineToCommand(g9, g1));
		path1.addCommand(new LineToCommand(21600, 10800));
		path1.addCommand(new LineToCommand(g9, g4));
		path1.addCommand(new LineToCommand(g9, g5));
		path1.addCommand(new LineToCommand(g8, g5));
		path1.addCommand(new LineToCommand(g8, g8));
		path1.addCommand(new LineToCommand(g5, g8));
		path1.addCommand(new LineToCommand(g5, g9));
		path1.addCommand(new LineToCommand(g4, g9));
		path1.addCommand(new LineToCommand(10800, 21600));
		path1.addCommand(new LineToCommand(g1, g9));
		path1.addCommand(new LineToCommand(g3, g9));
		path1.addCommand(new LineToCommand(g3, g8));
		path1.addCommand(new LineToCommand(g0, g8));
		path1.addCommand(new LineToCommand(g0, g5));
		path1.addCommand(new LineToCommand(g2, g5));
		path1.addCommand(new LineToCommand(g2, g4));
		path1.addCommand(new LineToCommand(0, 10800));
		path1.addCommand(new LineToCommand(g2, g1));
		path1.addCommand(new LineToCommand(g2, g3));
		path1.addCommand(new LineToCommand(g0, g3));
		path1.addCommand(new CloseCommand());
		result.add(path1);
		return result;
	}

	/** The text fills the central box. */
	@Override
	public Rectangle getTextRectangle() {
		final int left = (int) (g0 / 21600 * w);
		final int top = (int) (g0 / 21600 * h);
		final int right = (int) (g8 / 21600 * w);
		final int bottom = (int) (g8 / 21600 * h);
		return new Rectangle(left, top, right, bottom);
	}

	@Override
	public void update() {
		g0 = adj1;
		g1 = adj2;
		g2 = adj3;
		g3 = adj4;
		// the mirror images across the centre
		g4 = 21600 - adj2;
		g5 = 21600 - adj4;
		g8 = 21600 - adj1;
		g9 = 21600 - adj3;
	}

	public QuadArrowCalloutCompat() {
		// nothing to do here.
	}

	public QuadArrowCalloutCompat(double adj1, double adj2, double adj3, double adj4) {
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
	}

	public QuadArrowCalloutCompat(Map<String, Double> args) {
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
		d = args.get(NAME_ADJ4);
		if (d != null) {
			adj4 = d;
		}
	}
}
