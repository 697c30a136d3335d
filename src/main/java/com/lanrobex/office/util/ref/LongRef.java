/*
 * A mutable long holder that lets a method return a value through an argument. It starts at 0
 * unless given a value.
 */
package com.lanrobex.office.util.ref;

import java.io.Serializable;

public final class LongRef implements Serializable {
	public static final long serialVersionUID = 699243272134588715L;
	public long value;

	public LongRef() {
	}

	public static LongRef of(long value) {
		return new LongRef(value);
	}

	public LongRef(long value) {
		this.value = value;
	}
}
