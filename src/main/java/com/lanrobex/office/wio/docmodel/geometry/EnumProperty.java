/*
 * Wraps one enum constant as a Property, which it compares, prints and clones by that constant.
 */
package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.wio.docmodel.properties.Property;

public class EnumProperty<E extends Enum<E>> extends Property {
	public static final long serialVersionUID = -8422311437086592558L;
	
	public E value;
	
	public EnumProperty(E value) {
		this.value = value;
	}
	
	public static <T extends Enum<T>> EnumProperty<T> create(T value) {
		return new EnumProperty<T>(value);
	}

	/**
	 * Also true when both hold null; a property of any other type gives false.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public boolean equals(Property p) {
		if (p instanceof EnumProperty<?>) {
			EnumProperty<?> that = (EnumProperty<?>) p;
			// Compares by identity, so two properties are equal only when they hold the same
			// constant.
			return this.value == that.value;
		}
		return false;

	}


	public E getValue() {
		return value;
	}
	
	/**
	 * Throws NullPointerException when value is null.
	 */
	@Override
	public String toString() {
		return this.value.toString();
	}

	/**
	 * The copy holds the same constant, since each enum constant has exactly one instance.
	 */
	@Override
	public EnumProperty<E> clone() throws CloneNotSupportedException {
		return create(this.value);
	}
	

}
