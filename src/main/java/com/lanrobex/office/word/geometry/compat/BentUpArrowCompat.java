/*
 * Outlines an upward arrow whose shaft on the right turns into a horizontal bar running left to
 * the edge, as one closed path in a 21600 by 21600 space. update() derives the vertices from adj1
 * (the x of the head's left corner), adj2 (the x of the shaft's right edge) and adj3 (the y of the
 * head's base). No constructor calls update(), so it must run before getPaths() or
 * getTextRectangle().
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
 * "Bent up arrow" compatibility for a Word shape.
 * 
 */
public class BentUpArrowCompat extends GeometryCompat {
	public static final String NAME_ADJ1 = "adj1";
	public static final double ADJ1 = 9257;

	public static final String NAME_ADJ2 = "adj2";
	public static final double ADJ2 = 18514;

	public static final String NAME_ADJ3 = "adj3";
	public static final double ADJ3 = 7200;

	public double adj1 = ADJ1;
	public double adj2 = ADJ2;
	public double adj3 = ADJ3;

	public double arrowX, shaftRightX, headY, shaftBottomY, tipX, shaftLeftX;

	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();

		CommonPath path = new CommonPath();
		path.setWidth(21600d);
		path.setHeight(21600d);

		path.addCommand(new MoveToCommand(tipX, 0));
		path.addCommand(new LineToCommand(arrowX, headY));
		path.addCommand(new LineToCommand(shaftLeftX, headY));
		path.addCommand(new LineToCommand(shaftLeftX, shaftBottomY));
		path.addCommand(new LineToCommand(0, shaftBottomY));
		path.addCommand(new LineToCommand(0, 21600));
		path.addCommand(new LineToCommand(shaftRightX, 21600));
		path.addCommand(new LineToCommand(shaftRightX, headY));
		path.addCommand(new LineToCommand(21600, headY));
		path.addCommand(new CloseCommand());
		list.add(path);

		return list;
	}

	@Override
	public Rectangle getTextRectangle() {
		// Text sits over the horizontal bar, from the left edge at shaftBottomY down to the bottom
		// of the shape.
		return new Rectangle((int) (((0) / 21600d) * w),
				(int) ((shaftBottomY / 21600d) * h),
				(int) ((shaftRightX / 21600d) * w), (int) (1d * h));
	}

	@Override
	public void update() {
		arrowX = adj1;
		shaftRightX = adj2;
		headY = adj3;
		// The tip lies midway between arrowX and the right edge; the default 9257 gives 15428.5.
		tipX = 1d * arrowX / 2d + 10800 - 0;
		// The left shaft edge sits as far right of arrowX as shaftRightX sits left of 21600; the
		// defaults give 9257 + 21600 - 18514 = 12343.
		shaftLeftX = arrowX + 21600 - shaftRightX;
		// Scales the shaft width by 21600 / shaftRightX, giving about 14400 with the defaults. An
		// adj2 of 0 yields infinity or NaN rather than an exception.
		shaftBottomY = (arrowX + 21600 - shaftRightX) * 21600 / shaftRightX;
	}

	public BentUpArrowCompat() {

	}

	public BentUpArrowCompat(double adj1, double adj2, double adj3) {
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
	}

	public BentUpArrowCompat(Map<String, Double> adj) {
		Double value = adj.get(NAME_ADJ1);
		if (value != null) {
			adj1 = value;
		}

		value = adj.get(NAME_ADJ2);
		if (value != null) {
			adj2 = value;
		}

		value = adj.get(NAME_ADJ3);
		if (value != null) {
			adj3 = value;
		}
	}
}
