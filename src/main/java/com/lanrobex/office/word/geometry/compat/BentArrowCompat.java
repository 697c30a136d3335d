/*
 * Outlines a bent arrow as one closed path in a 21600 by 21600 space. A vertical stem at the lower
 * left curves into a horizontal band that ends in a triangular head pointing right, with its tip
 * at (21600, 6079). update() derives the outline's coordinates from adj1 (the x of the head's
 * base) and adj2 (the y of the band's top). No constructor calls update(), so it must run before
 * getPaths() and getTextRectangle().
 */
package com.lanrobex.office.word.geometry.compat;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.GeometryCompat;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * "Bent arrow" compatibility for a Word shape.
 * 
 */
public class BentArrowCompat extends GeometryCompat {
	public static final String NAME_ADJ1 = "adj1";
	public static final double ADJ1 = 15126;

	public static final String NAME_ADJ2 = "adj2";
	public static final double ADJ2 = 2912;

	public double adj1 = ADJ1;
	public double adj2 = ADJ2;

	public double shaftX, headY, bottomY, rightX, tipX;

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();

		CommonPath path = new CommonPath();
		path.setWidth(21600d);
		path.setHeight(21600d);
		// The head runs from (shaftX, 0) to the tip and back to (shaftX, 12158), mirrored about y
		// = 6079.
		path.addCommand(new MoveToCommand(21600, 6079));
		path.addCommand(new LineToCommand(shaftX, 0));
		path.addCommand(new LineToCommand(shaftX, headY));
		path.addCommand(new LineToCommand(12427, headY));
		path.addCommand(computeEllipicalQaudrant2ArcTo(true, 12427,
				headY, 0, 12158));
		path.addCommand(new LineToCommand(0, 21600));
		path.addCommand(new LineToCommand(rightX, 21600));
		path.addCommand(new LineToCommand(rightX, 12158));
		path.addCommand(computeEllipicalQaudrant2ArcTo(false, rightX, 12158,
				12427, bottomY));
		path.addCommand(new LineToCommand(shaftX, bottomY));
		path.addCommand(new LineToCommand(shaftX, 12158));
		path.addCommand(new CloseCommand());
		list.add(path);

		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		// The fractions of w and h use headY, tipX and bottomY, so all three must already be set
		// by update().
		return new Rectangle((int) (0.575324074074074 * w),
				(int) ((headY / 21600d) * h), (int) ((tipX / 21600d) * w),
				(int) ((bottomY / 21600d) * h));
	}

	@Override
	public void update() {
		shaftX = adj1;
		headY = adj2;
		// The band's bottom mirrors headY about 6079. The defaults give headY 2912, bottomY 9246
		// and rightX about 6474.
		bottomY = 12158 - headY;
		rightX = (12158 - headY + 0 - headY) * 32768d / 32059d;
		// tipX feeds only the text box; with the defaults it is about 18227.
		tipX = (21600 - shaftX) * headY / 6079d + shaftX - 0;
	}

	public BentArrowCompat() {
	}

	public BentArrowCompat(double adj1, double adj2) {
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public BentArrowCompat(Map<String, Double> adj) {
		Double value = adj.get(NAME_ADJ1);
		if (value != null) {
			adj1 = value;
		}

		value = adj.get(NAME_ADJ2);
		if (value != null) {
			adj2 = value;
		}
	}
}
