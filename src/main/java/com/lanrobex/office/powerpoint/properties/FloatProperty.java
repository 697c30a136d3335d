/*
 * Float-valued property. create maps any value within ±1e-5 to the shared ZERO, so create(3e-6f)
 * returns ZERO, which holds 0.
 */
package com.lanrobex.office.powerpoint.properties;

public class FloatProperty implements Property {

	public static final long serialVersionUID = -8220922912713399601L;
	
	public float value;

	public static final FloatProperty ZERO = new FloatProperty(0);
	
	public static FloatProperty create(float value){
		if (value >= - 1.0e-5f && value <= 1.0e-5f) {
			return ZERO;
		} else {
			return new FloatProperty(value);
		}
	}

	@Override
	public boolean equals(Property val) {
		// Uses exact ==, so new FloatProperty(3e-6f) does not equal ZERO, and NaN never equals
		// anything.
		return (val instanceof FloatProperty) && (this.getValue() == ((FloatProperty)val).getValue());
	}
	
	public float getValue() {
		return value;
	}

	public FloatProperty(float value) {
		super();
		this.setValue(value);
	}

	public void setValue(float value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return "Float("+value+")";
	}
}
