/*
 * Wraps a byte array as a property; the array is kept as passed, without copying, and equals
 * compares contents through Arrays.equals, so two null arrays also count as equal.
 */
package com.lanrobex.office.powerpoint.properties;

import java.util.Arrays;

/**
 * 伯诺文字描述
 */
public class PanoseProperty implements Property {
	public static final long serialVersionUID = -6806123650822180647L;
	
	
	public byte[] value;
	
	public PanoseProperty(byte[] value) {
		super();
		this.value = value;
	}
	
	@Override
	public boolean equals(Property prop) {
		if (prop instanceof PanoseProperty) {
			return Arrays.equals(value, ((PanoseProperty)prop).value);
		}
		return false;
	}
	
	public byte[] getValue() {
		return value;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "PANOSE(" + value + ')';
	}
}
