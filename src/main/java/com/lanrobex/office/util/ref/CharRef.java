package com.lanrobex.office.util.ref;

import java.io.Serializable;

/**
 * A mutable holder that lets a method hand a char back through an argument.
 */
public final class CharRef implements Serializable {
	public static final long serialVersionUID = -6362535919896031158L;
	public char value;

	public CharRef() {
	}

	public static CharRef of(char value) {
		return new CharRef(value);
	}

	public CharRef(char value) {
		this.value = value;
	}
}
