package com.lanrobex.office.word.geometry;

import java.io.Serializable;
import java.util.List;

import proguard.annotation.KeepSubClassConstructors;

/**
 * A <code>Geometry</code> object represents the path of a specific drawing
 * shape, it supplies the paths and also defines the otherwise unknown shape.
 */
@KeepSubClassConstructors
public abstract class Geometry implements Cloneable, Serializable {

	public static final long serialVersionUID = 6039550203061755060L;

	public static final String WIDTH = "w";
	public static final String HEIGHT = "h";

	// === DEFAULT VALUES ===
	public static final double MAX_OVIL_DEGREE = 359.985;

	public double w;
	public double h;

	public Geometry() {
	}

	/**
	 * Returns the height of this geometry.
	 * 
	 * @return height
	 */
	public double getHeight() {
		return h;
	}

	/**
	 * Returns the width of this geometry.
	 * 
	 * @return width
	 */
	public double getWidth() {
		return w;
	}

	public abstract List<CommonPath> getPaths();

	public abstract Rectangle getTextRectangle();

	public abstract void update();

	/**
	 * Function that updates size dimensions for this geometry and then
	 * invokes the <code>update</code> method to update the definition of the
	 * paths.
	 * 
	 * @param w
	 *            width
	 * @param h
	 *            height
	 */
	public void update(double w, double h) {
		this.h = h;
		this.w = w;
		update();
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
