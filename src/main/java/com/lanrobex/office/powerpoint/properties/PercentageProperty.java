/*
 * Stores a percentage as a scaled int; create shares ZERO for 0 and getPercentage converts back.
 */
package com.lanrobex.office.powerpoint.properties;

/**
 * 百分比属性
 */
public class PercentageProperty implements Property {
	public static final long serialVersionUID = 5868205677123282215L;
	
	public static final PercentageProperty ZERO = new PercentageProperty(0);

	public static final PercentageProperty HUNDRED = new PercentageProperty(100000);
	
	/**
	 * 百分之x用x*1000来表示
	 */
	public int value;
	
	
	public PercentageProperty(int value) {
		this.value = value;
	}

	public static PercentageProperty create(int value) {
		if (value == 0) {
			return ZERO;
		} else {
			return new PercentageProperty(value);
		}
	}
	
	/**
	 * Divides by 1000 as a double: 50000 gives 50.0 and HUNDRED (100000) gives 100.0.
	 */
	public double getPercentage() {
		return value / 1000D;
	}
	
	public int getPercentageRepresentValue() {
		return value;
	}

	@Override
	public boolean equals(Property prop) {
		return false;
	}


}
