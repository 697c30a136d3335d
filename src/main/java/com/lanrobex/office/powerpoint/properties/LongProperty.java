/*
 * A long-valued property; two instances are equal when their values match, and toString renders 5
 * as Long(5).
 */
package com.lanrobex.office.powerpoint.properties;

/**
 * 64位的长整形属性
 */
public class LongProperty implements Property {
	public static final long serialVersionUID = 1296675675981097084L;
	
	
	public long value;

	public static final LongProperty ZERO = new LongProperty(0L);

	public LongProperty(long value) {
		super();
		this.value = value;
	}
	
	/**
	 * Zero returns the shared ZERO and any other value a new object, so compare with equals rather
	 * than ==, and leave ZERO's public value unchanged.
	 */
	public static LongProperty create(long value) {
		if (value == 0L) {
			return ZERO;
		} else {
			return new LongProperty(value);
		}
	}

	@Override
	public boolean equals(Property prop) {
		if (prop instanceof LongProperty) {
			return value == (((LongProperty)prop).value);
		}
		return false;
	}
	
	public final long getValue() {
		return value;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "Long(" + Long.valueOf(value) + ')';
	}
}
