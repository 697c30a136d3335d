/*
 * A mutable short holder that lets a method return a value through an argument. It starts at 0
 * unless given a value.
 */
package com.lanrobex.office.util.ref;

import java.io.Serializable;

public final class ShortRef implements Serializable {
	public static final long serialVersionUID = 7089661405487959794L;
	public short value;

	public ShortRef() {
	}

	public static ShortRef of(short value) {
		return new ShortRef(value);
	}

	public ShortRef(short value) {
		this.value = value;
	}
}
