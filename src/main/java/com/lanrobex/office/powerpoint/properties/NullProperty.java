/*
 * A property with no value; every NullProperty equals every other, and toString gives Null().
 */
package com.lanrobex.office.powerpoint.properties;

public class NullProperty implements Property {
	public static final long serialVersionUID = 5251193742271247079L;
	
	@Override
	public boolean equals(Property prop) {
		return (prop instanceof NullProperty);
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "Null(" + ')';
	}

}
