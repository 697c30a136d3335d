/*
 * A shape with no children: getChildren returns null, the group and single checks are fixed, and
 * refresh and unrefresh just set or clear needRefresh.
 */
package com.lanrobex.office.word.content;

import com.lanrobex.office.wio.docmodel.geometry.ShapeProperty;

import java.util.List;

public class SingleShape extends Shape {

	public static final long serialVersionUID = -8093497490117558109L;

	public SingleShape(ShapeProperty shapeProperty) {
		super(shapeProperty);
	}

	@Override
	public List<Shape> getChildren() {
		return null;
	}

	@Override
	public Shape clone() throws CloneNotSupportedException {
		// Only a clone of the property and the wordX and wordY values carry over; any other state
		// keeps the new object's defaults.
		Shape shape = new SingleShape(shapeProperty.clone());
		shape.wordX = wordX;
		shape.wordY = wordY;
		return shape;
	}

	@Override
	public boolean isGroupShape() {
		return false;
	}

	@Override
	public void refresh() {
		needRefresh = true;
	}

	@Override
	public void unrefresh() {
		needRefresh = false;
	}

	@Override
	public boolean isSingleShape() {
		return true;
	}
}
