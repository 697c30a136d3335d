package com.lanrobex.office.powerpoint.geometry.compat;

import com.lanrobex.office.powerpoint.geometry.ArcToCommand;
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
 * The legacy circular arrow in a 21600 by 21600 space: a band between a circle of radius adj3 and
 * the circle of radius 10800, from angle adj1 (the tail) to angle adj2 (where the head sits), the
 * angles in 16.16 fixed-point degrees. By default it arches over the top with the head at the
 * right, pointing down.
 */
public class CircularArrowCompat extends GeometryCompat {
	public static final double ADJ1 = -11796480;
	public static final double ADJ2 = 0;
	public static final double ADJ3 = 5400;

	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";
	public static final String NAME_ADJ3 = "adj3";

	/** the tail and head angles in degrees, clockwise from the x axis as drawn */
	public double tail, head;
	/** the inner radius */
	public double r;
	/** how far the band turns from tail to head, in degrees, 0 to 360 */
	public double sweep;

	/** outer edge at the head */
	public double g30, g31;
	/** outer corner of the head */
	public double g17, g18;
	/** tip of the head */
	public double g24, g25;
	/** inner corner of the head */
	public double g15, g16;
	/** inner edge at the head */
	public double g32, g33;

	public double adj1 = ADJ1;
	public double adj2 = ADJ2;
	public double adj3 = ADJ3;

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> result = new ArrayList<CommonPath>();

		CommonPath path1 = new CommonPath();
		path1.setWidth(21600d);
		path1.setHeight(21600d);
		// the inner edge back from the head to the tail, across the tail, the outer edge to the
		// head, then the arrowhead
		path1.addCommand(new MoveToCommand(g32, g33));
		path1.addCommand(new ArcToCommand(r, r, head * 60000d, -sweep * 60000d));
		path1.addCommand(new LineToCommand(10800 + 10800 * Math.cos(Math.toRadians(tail)),
				10800 + 10800 * Math.sin(Math.toRadians(tail))));
		path1.addCommand(new ArcToCommand(10800, 10800, tail * 60000d, sweep * 60000d));
		path1.addCommand(new LineToCommand(g30, g31));
		path1.addCommand(new LineToCommand(g17, g18));
		path1.addCommand(new LineToCommand(g24, g25));
		path1.addCommand(new LineToCommand(g15, g16));
		path1.addCommand(new LineToCommand(g32, g33));
		path1.addCommand(new CloseCommand());
		result.add(path1);
		return result;
	}

	/** A fixed box inside the circle. */
	@Override
	public Rectangle getTextRectangle() {
		final int left = (int) (3163d / 21600 * w);
		final int top = (int) (3163d / 21600 * h);
		final int right = (int) (18437d / 21600 * w);
		final int bottom = (int) (18437d / 21600 * h);
		return new Rectangle(left, top, right, bottom);
	}

	@Override
	public void update() {
		tail = adj1 / 65536d;
		head = adj2 / 65536d;
		r = adj3;
		double s = head - tail;
		if (!(s > 0)) {
			s += 360;
		}
		sweep = s;

		final double rad = Math.toRadians(head);
		final double cos = Math.cos(rad);
		final double sin = Math.sin(rad);
		// the head spans from 2700 inside the inner edge to 2700 outside the outer one
		final double g11 = (r - 2700) * cos;
		final double g12 = (r - 2700) * sin;
		g15 = g11 + 10800;
		g16 = g12 + 10800;
		g17 = 13500 * cos + 10800;
		g18 = 13500 * sin + 10800;
		// the tip lies off the middle of the band, a quarter turn on
		final double g20 = r / 2 + 5400;
		final double g21 = g20 * cos;
		final double g22 = g20 * sin;
		final double g23 = g21 + 10800;
		g24 = g12 + g23 - g22;
		g25 = g22 + g23 - g11;
		g30 = 10800 * cos + 10800;
		g31 = 10800 * sin + 10800;
		g32 = r * cos + 10800;
		g33 = r * sin + 10800;
	}

	public CircularArrowCompat() {
		// nothing to do here.
	}

	public CircularArrowCompat(double adj1, double adj2, double adj3) {
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

	public CircularArrowCompat(Map<String, Double> args) {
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
