/*
 * An abstract source of a table style value, resolved against a PPTContext. createDirectRef gives
 * one that ignores the context and always returns the value it was built with. It is Serializable
 * but not a Property, so TableStyleableReferenceProperty wraps it before it is stored in a
 * property set.
 */
package com.lanrobex.office.powerpoint.properties;

import com.lanrobex.office.powerpoint.PPTContext;

import java.io.Serializable;

public abstract class TableStyleReferenceProperty<T extends Property> implements Serializable {

	public abstract T getTableStyle(PPTContext context);

	public static final long serialVersionUID = -3159565757023938322L;

	/**
	 * Each call returns a new anonymous instance, so two direct references to the same value are
	 * distinct objects.
	 */
	public static <T extends Property> TableStyleReferenceProperty<T> createDirectRef(final T property) {

		return new TableStyleReferenceProperty<T>() {

			public static final long serialVersionUID = 1L;

			@Override
			public T getTableStyle(PPTContext settings) {
				return property;
			}
		};

	}

}
