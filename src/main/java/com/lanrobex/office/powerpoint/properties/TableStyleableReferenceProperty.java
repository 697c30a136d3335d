/*
 * A Property wrapper around a TableStyleReferenceProperty, which lets a style reference be stored
 * as TableProperties' TableStyle entry. getTableStyle forwards the context to the wrapped
 * reference.
 */
package com.lanrobex.office.powerpoint.properties;

import com.lanrobex.office.powerpoint.PPTContext;

public class TableStyleableReferenceProperty<T extends Property> implements Property {

	public static final long serialVersionUID = 2542034758962672889L;

	/**
	 * This field is public and can be reassigned. getTableStyle dereferences it without a check,
	 * so a null ref throws NullPointerException there.
	 */
	public TableStyleReferenceProperty<T> ref;

	public TableStyleableReferenceProperty(TableStyleReferenceProperty<T> ref) {
		super();
		this.ref = ref;
	}

	public static <T extends Property> TableStyleableReferenceProperty<T> create(TableStyleReferenceProperty<T> ref) {
		return new TableStyleableReferenceProperty<T>(ref);
	}

	@Override
	public boolean equals(Property rhs) {
		if (TableStyleableReferenceProperty.class.isInstance(rhs)) {
			// Equality is identity of ref. Two wrappers built by create around one reference
			// object are equal, but wrappers around two separate createDirectRef results for the
			// same style are not. A null rhs fails isInstance and returns false.
			return ((TableStyleableReferenceProperty<?>) rhs).ref == ref;
		}
		return false;
	}

	public T getTableStyle(PPTContext settings) {
		return ref.getTableStyle(settings);
	}
}
