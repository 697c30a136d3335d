/*
 * A tab stop: an int position with an alignment, ordered by position.
 */
package com.lanrobex.office.powerpoint.properties;

/**
 * TAB stops
 */
public class TabElement implements IArrayPropertyElement, Comparable<TabElement> {

	public static final long serialVersionUID = 2021696287017734833L;

	public enum Alignment {
		Left, Center, Right, Deceimal
	}

	public int position;
	public Alignment alignment;

	public TabElement(int position, Alignment alignment) {
		this.position = position;
		this.alignment = alignment;
	}

	/**
	 * The two fields are an int and an enum constant, so the field copy made by Object.clone
	 * shares no mutable state.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public Alignment getAlignment() {
		return alignment;
	}

	public int getPosition() {
		return position;
	}

	/**
	 * Orders by position ascending; for example, 100 against 250 gives -150. Alignment is ignored,
	 * so equal positions compare as 0.
	 */
	@Override
	public int compareTo(TabElement other) {
		return position - other.position;
	}
}
