/*
 * A mutable int holder that lets a method return a value through an argument. It starts at 0
 * unless given a value.
 */
package com.lanrobex.office.util.ref;

import java.io.Serializable;

public final class IntRef implements Serializable {
	public static final long serialVersionUID = -2189607346537262551L;
	public int value;

	public IntRef() {
	}

	public static IntRef of(int value) {
		return new IntRef(value);
	}

	public IntRef(int value) {
		this.value = value;
	}
}
