/*
 * Holds one double as a Property, compared by exact value.
 */
package com.lanrobex.office.powerpoint.properties;

/**
 * double 类型属性
 * 
 */
public class DoubleProperty implements Property {
	public static final long serialVersionUID = -7695244995016343296L;
	public double value;

	public static final DoubleProperty ZERO = new DoubleProperty(0);
	
	public static DoubleProperty create(double value) {
		// Values within 0.00001 of zero return the shared ZERO, so 0.000005 is stored as 0; other
		// values are kept as given.
		if( -0.00001 <= value && value <= 0.00001) {
			return ZERO;
		}
		return new DoubleProperty(value);
	}

	public DoubleProperty(double value) {
		setValue(value);
	}

	@Override
	public boolean equals(Property other) {
		return other instanceof DoubleProperty && this.getValue() == ((DoubleProperty) other).getValue();
	}

	public double getValue() {
		return this.value;
	}

	public void setValue(double value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return "D(" + this.value + ")";
	}
}
