/*
 * Holds an integer angle as an IntProperty, with one shared ZERO instance for a value of 0.
 */
package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.wio.docmodel.properties.IntProperty;

public class DegreeProperty extends IntProperty {
	
	public static final DegreeProperty ZERO = new DegreeProperty(0);

	public static final long serialVersionUID = -453381766776405602L;
	
	/**
	 * Returns the shared ZERO for 0 and a new instance otherwise, so cloning a zero angle returns
	 * ZERO itself.
	 */
	public static DegreeProperty create(int value) {
		if (value == 0) {
			return ZERO;
		} else {
			return new DegreeProperty(value);
		}
	}
	
	public DegreeProperty(int value) {
		super(value);
	}
	
	@Override
	public String toString() {
		// Integer division by 60000 drops the remainder: 5400000 prints as 90° and 90000 as 1°.
		return "Degree(" + this.getValue() / 60000 +"\u00B0)";
	}
	
	@Override
	public DegreeProperty clone() throws CloneNotSupportedException {
		return create(this.getValue());
	}

}
