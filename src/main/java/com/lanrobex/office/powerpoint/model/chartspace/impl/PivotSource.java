/*
 * Holds a pivot source name and a format ID as a plain pair; both fields are public and can be
 * changed after construction.
 */
package com.lanrobex.office.powerpoint.model.chartspace.impl;

public final class PivotSource {
	public String name;

	public int formatID;

	public PivotSource(String name, int formatID) {
		super();
		this.name = name;
		this.formatID = formatID;
	}

	/**
	 * @return the formatID
	 */
	public int getFormatID() {
		return formatID;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

}
