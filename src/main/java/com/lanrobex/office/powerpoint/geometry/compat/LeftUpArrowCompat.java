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
 * The legacy left-up arrow in a 21600 by 21600 space, symmetric about its diagonal: adj1 is the
 * outer corner of each head across its axis, adj2 the far edge of the shafts, adj3 the length of
 * the heads.
 */
public class LeftUpArrowCompat extends GeometryCompat {
	public static final double ADJ1 = 9257;
	public static final double ADJ2 = 18514;
	public static final double ADJ3 = 6171;

	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";

	public double g0;
	public double g1;
	public double g2;
	public double g4;
	public double g5;
	public double g12;

	public double adj1 = ADJ1;
	public double adj2 = ADJ2;
	public double adj3 = ADJ3;

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> result = new ArrayList<CommonPath>();

		CommonPath path1 = new CommonPath();
		path1.setWidth(21600d);
		path1.setHeight(21600d);
		// up head, the inner corner, the left head, then the outer corner of the bend
		path1.addCommand(new MoveToCommand(g4, 0));
		path1.addCommand(new LineToCommand(g0, g2));
		path1.addCommand(new LineToCommand(g5, g2));
		path1.addCommand(new LineToCommand(g5, g5));
		path1.addCommand(new LineToCommand(g2, g5));
		path1.addCommand(new LineToCommand(g2, g0));
		path1.addCommand(new LineToCommand(0, g4));
		path1.addCommand(new LineToCommand(g2, 21600));
		path1.addCommand(new LineToCommand(g2, g1));
		path1.addCommand(new LineToCommand(g1, g1));
		path1.addCommand(new LineToCommand(g1, g2));
		path1.addCommand(new LineToCommand(21600, g2));
		path1.addCommand(new CloseCommand());
		result.add(path1);
		return result;
	}

	/** The text lies on the horizontal shaft, from where the left head's slope meets it. */
	@Override
	public Rectangle getTextRectangle() {
		final int left = (int) (g12 / 21600 * w);
		final int top = (int) (g5 / 21600 * h);
		final int right = (int) (g1 / 21600 * w);
		final int bottom = (int) (g1 / 21600 * h);
		return new Rectangle(left, top, right, bottom);
	}

	@Override
	public void update() {
		g0 = adj1;
		g1 = adj2;
		g2 = adj3;
		// Default: 9257 / 2 + 10800 = 15428.5, the tips of both heads.
		g4 = adj1 / 2d + 10800;
		// Default: 21600 + 9257 - 18514 = 12343, the near edge of the shafts.
		g5 = 21600 + adj1 - adj2;
		final double g10 = g5 - g4;
		final double g11 = adj1 - g4;
		g12 = g2 * g10 / g11;
	}

	public LeftUpArrowCompat() {
		// nothing to do here.
	}

	public LeftUpArrowCompat(double adj1, double adj2, double adj3) {
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

	public LeftUpArrowCompat(Map<String, Double> args) {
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
