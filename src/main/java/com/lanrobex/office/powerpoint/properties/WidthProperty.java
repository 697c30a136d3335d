/*
 * Represents a length as a unit code plus an integer value, with AUTO meaning the width follows
 * the text. The create factory reuses shared instances where it can, and equals compares unit and
 * value, so shared and fresh objects still match.
 */
package com.lanrobex.office.powerpoint.properties;

import support.util.lang.check.Checks;

public class WidthProperty implements Property, FollowTextProperty {

	public static final long serialVersionUID = 1248034332284073006L;

	public int type;
	public int value;

	public static final int PROMILS = 1;
	public static final int EMUS = 2;
	public static final int POINT = 3;
	public static final int AUTO = 4;

	public static final WidthProperty AUTO_WIDTH = new WidthProperty(AUTO, 0);
	public static final WidthProperty DEFAULT_WIDTH = new WidthProperty(EMUS, 0);
	public static final WidthProperty ZERO_EMU = new WidthProperty(EMUS, 0);

	public WidthProperty(int type, int value) {
		this.type = type;
		this.value = value;
	}

	/**
	 * Any AUTO request returns AUTO_WIDTH and drops the value, so create(AUTO, 500) yields value
	 * 0; EMUS with 0 returns DEFAULT_WIDTH; every other case gets a new object.
	 */
	public static WidthProperty create(int type, int value) {
		if (type == AUTO)
			return AUTO_WIDTH;
		else if (type == EMUS && value == 0)
			return DEFAULT_WIDTH;
		else
			return new WidthProperty(type, value);

	}

	@Override
	public boolean equals(Property p) {
		if (p instanceof WidthProperty) {
			WidthProperty otherWidth = (WidthProperty) p;
			return type == otherWidth.type && value == otherWidth.value;
		} else {
			return false;
		}
	}

	// type and value are not meaningful for an automatic width
	public final int getType() {
		Checks.ensure(type != AUTO);
		return type;
	}

	public final int getValue() {
		Checks.ensure(type != AUTO);
		return value;
	}

	@Override
	public boolean isFollowText() {
		return type == AUTO;
	}

	/**
	 * Any type other than PROMILS, EMUS or POINT is printed as AUTO.
	 */
	@Override
	public String toString() {
		if (type == PROMILS) {
			return "Width: PROMILS value " + value;
		} else if (type == EMUS) {
			return "Width: EMUS value " + value;
		} else if (type == POINT) {
			return "Width: Point value " + value;
		} else {
			return "Width: AUTO value " + value;
		}
	}
}
