/*
 * Wraps a single String as a Property and keeps a shared EMPTY instance for the empty string.
 */
package com.lanrobex.office.powerpoint.properties;

/**
 * 字符串属性
 */
public class StringProperty implements Property {

	public static final long serialVersionUID = -7534490139176086035L;

	public final static StringProperty EMPTY = new StringProperty("");

	public String value;

	public StringProperty(String value) {
		this.value = value;
	}

	/**
	 * The empty string maps to the shared EMPTY instance. Any other value, including null, gets a
	 * new instance.
	 */
	public static StringProperty create(String value) {
		if ("".equals(value)) {
			return EMPTY;
		} else {
			return new StringProperty(value);
		}
	}

	@Override
	public boolean equals(Property value) {
		return value instanceof StringProperty
				&& this.value.compareTo(((StringProperty) value).value) == 0;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return "String(" + value + ")";
	}
}
