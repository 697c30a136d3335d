/*
 * Integer angle property; create reuses the shared ZERO instance for 0 and builds a new instance
 * otherwise.
 */
package com.lanrobex.office.powerpoint.properties;

public class DegreeProperty extends IntProperty {
	public static final long serialVersionUID = -5312028114334077615L;

	public static final DegreeProperty ZERO = new DegreeProperty(0);

	public static DegreeProperty create(int degree) {
		return degree == 0 ? ZERO : new DegreeProperty(degree);
	}

	public DegreeProperty(int value) {
		super(value);
	}
}
