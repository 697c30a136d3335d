/*
 * Integer property. create(0) returns the shared ZERO and any other value gets a new object.
 * equals compares values, so new IntProperty(0) equals ZERO.
 */
package com.lanrobex.office.powerpoint.properties;

public class IntProperty implements Property {

	public static final IntProperty ZERO = new IntProperty(0);
	
	public static IntProperty create(int value) {
		if (value == 0) {
			return ZERO;
		} else {
			return new IntProperty(value);
		}
	}
	
	@Override
	public boolean equals(final Property obj) {
		return (obj instanceof IntProperty) && (this.value == ((IntProperty)obj).value);
	}
	
	public static final long serialVersionUID = 1296675675981097084L;
	public int value;
	public final int getValue() {
		return value;
	}
	public IntProperty(int value) {
		super();
		this.value = value;
	}
	
	
	@Override
	public String toString() {
		return "I("+value+")";
	}
}
