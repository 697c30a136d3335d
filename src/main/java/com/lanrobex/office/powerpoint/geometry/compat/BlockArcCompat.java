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
 * The legacy block arc in a 21600 by 21600 space: a band between a circle of radius adj2 and the
 * circle of radius 10800, both about the centre. adj1 is the angle in 16.16 fixed-point degrees,
 * counter-clockwise as the legacy format counts, at which the band's outer edge begins; the band
 * runs symmetrically over the top, so the default 180 degrees gives the upper half ring.
 */
public class BlockArcCompat extends GeometryCompat {
	public static final double ADJ1 = 11796480;
	public static final double ADJ2 = 5400;

	public static final String NAME_ADJ1 = "adj1";
	public static final String NAME_ADJ2 = "adj2";

	/** adj1 in degrees, in the legacy counter-clockwise sense */
	public double angle;
	/** the inner radius */
	public double r;
	/** the sweep of the inner edge in degrees, legacy sense; the outer edge sweeps back by as much */
	public double sweep;
	/** the text box: left, top, right and bottom */
	public double textLeft, textTop, textRight, textBottom;

	public double adj1 = ADJ1;
	public double adj2 = ADJ2;

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> result = new ArrayList<CommonPath>();

		CommonPath path1 = new CommonPath();
		path1.setWidth(21600d);
		path1.setHeight(21600d);
		// The legacy angles count counter-clockwise with y upwards; the arcs here count clockwise
		// with y downwards, so every angle changes sign. The inner edge starts at -angle, the
		// outer one at angle - 180.
		final double innerStart = angle;
		final double outerStart = 180 - angle;
		path1.addCommand(new MoveToCommand(10800 + r * Math.cos(Math.toRadians(innerStart)),
				10800 + r * Math.sin(Math.toRadians(innerStart))));
		path1.addCommand(new ArcToCommand(r, r, innerStart * 60000d, -sweep * 60000d));
		path1.addCommand(new LineToCommand(10800 + 10800 * Math.cos(Math.toRadians(outerStart)),
				10800 + 10800 * Math.sin(Math.toRadians(outerStart))));
		path1.addCommand(new ArcToCommand(10800, 10800, outerStart * 60000d, sweep * 60000d));
		path1.addCommand(new CloseCommand());
		result.add(path1);
		return result;
	}

	/** The box the band covers, as update() worked it out. */
	@Override
	public Rectangle getTextRectangle() {
		return new Rectangle((int) (textLeft / 21600 * w), (int) (textTop / 21600 * h),
				(int) (textRight / 21600 * w), (int) (textBottom / 21600 * h));
	}

	@Override
	public void update() {
		angle = adj1 / 65536d;
		r = adj2;
		// The inner edge sweeps clockwise (legacy sense) over the top to its mirror image: twice
		// the angle's distance from 90 degrees, brought within one turn.
		double s = Math.abs(angle) - 90 > 0 ? 2 * angle + 180 : 2 * angle - 180;
		if (s > 0) {
			s -= 360;
		}
		if (s > 0) {
			s -= 360;
		}
		sweep = s;

		// The text box: where the band reaches past 90 degrees either way it spans the whole
		// width and starts at the top; otherwise it is bounded by the ends of the outer edge.
		final double rad = Math.toRadians(angle);
		final double outerX = 10800 * Math.cos(rad) + 10800;
		final double outerY = 10800 * Math.sin(rad) + 10800;
		final double innerY = r * Math.sin(rad) + 10800;
		final boolean past90 = angle - 90 > 0;
		final boolean pastMinus90 = angle + 90 > 0;
		if (pastMinus90) {
			textLeft = angle > 0 ? (past90 ? 0 : outerX) : 0;
			textTop = angle > 0 ? (past90 ? 0 : innerY) : outerY;
			textBottom = past90 ? outerY : 21600;
		} else {
			textLeft = outerX;
			textTop = 0;
			textBottom = innerY;
		}
		textRight = 21600 - textLeft;
	}

	public BlockArcCompat() {
		// nothing to do here.
	}

	public BlockArcCompat(double adj1, double adj2) {
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public BlockArcCompat(Map<String, Double> args) {
		Double d = args.get(NAME_ADJ1);
		if (d != null) {
			adj1 = d;
		}
		d = args.get(NAME_ADJ2);
		if (d != null) {
			adj2 = d;
		}
	}
}
