/*
 * Holds a whole-number width and height pair with value equality. Doubles passed to setSize are
 * rounded up, and getWidth and getHeight widen the ints to double.
 */
package com.lanrobex.office.awt;

import java.io.Serializable;

public class Dimension extends Dimension2D implements Serializable {

	public static final long serialVersionUID = 4723952579491349524L;

	public int width;

	public int height;

	public Dimension() {
		this(0, 0);
	}

	public Dimension(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public Dimension(Dimension d) {
		this(d.width, d.height);
	}

	public boolean equals(Object obj) {
		if (obj instanceof Dimension) {
			Dimension d = (Dimension) obj;
			return (width == d.width) && (height == d.height);
		}
		return false;
	}

	public double getHeight() {
		return height;
	}

	public Dimension getSize() {
		return new Dimension(width, height);
	}

	public double getWidth() {
		return width;
	}

	public int hashCode() {
		int sum = width + height;
		// Cantor pairing of width and height, so distinct non-negative pairs get distinct codes,
		// e.g. 2x3: sum 5, 5*6/2 = 15, plus 2 gives 17.
		return sum * (sum + 1) / 2 + width;
	}

	public void setSize(double width, double height) {
		// Rounds up, so 2.1 becomes 3 and -2.9 becomes -2.
		this.width = (int) Math.ceil(width);
		this.height = (int) Math.ceil(height);
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void setSize(Dimension d) {
		setSize(d.width, d.height);
	}

	public String toString() {
		return Dimension.class.getName() + "[width=" + width + ",height=" + height + "]";
	}
}
