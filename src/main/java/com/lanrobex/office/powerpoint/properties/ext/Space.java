package com.lanrobex.office.powerpoint.properties.ext;

import com.lanrobex.office.powerpoint.properties.Property;

public class Space implements Property {
	public static final Space DEFAULT = new Space(0);

	/**
	 * (Leading) The percentage space between lines. Represented in thousandths of a percent.
	 */
	public int spacingPercent;

	/**
	 * (Leading) The point space between lines. Represented in hundredths of a point.
	 */
	public int spacingPoints;

	/**
	 * Integer division truncates both fields. 25000 gives spacingPercent 25 and spacingPoints 250,
	 * and 1999 gives 1 and 19.
	 */
	public void create(int nSpacing) {
		spacingPercent = (int) (nSpacing / 1000);
		spacingPoints = (int) (nSpacing / 100);
	}

	public Space(int nSpacing) {
		spacingPercent = nSpacing / 1000;
		spacingPoints = nSpacing / 100;
	}

	/**
	 * Leaves both fields at 0, the same as DEFAULT.
	 */
	public Space() {
	}

	@Override
	public boolean equals(Property prop) {
		if (prop instanceof Space) {
			return spacingPercent == ((Space) prop).spacingPercent && spacingPoints == ((Space) prop).spacingPoints;
		} else
			return false;
	}
}
