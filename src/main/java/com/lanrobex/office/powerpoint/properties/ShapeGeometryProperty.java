/*
 * A property whose equals always returns false, even when compared with itself.
 */
package com.lanrobex.office.powerpoint.properties;

public class ShapeGeometryProperty implements Property {

	public static final long serialVersionUID = 5581542230322355804L;

	@Override
	public boolean equals(Property value) {
		return false;
	}

}
