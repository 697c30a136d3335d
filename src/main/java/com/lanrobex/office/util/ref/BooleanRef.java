/*
 * A mutable boolean holder that lets a method return a flag through an argument. The no-argument
 * constructor leaves it false.
 */
package com.lanrobex.office.util.ref;

import java.io.Serializable;

public final class BooleanRef implements Serializable {
	public static final long serialVersionUID = 2867152531644056402L;
	public boolean value;

	public BooleanRef() {
	}

	public static BooleanRef of(boolean value) {
		return new BooleanRef(value);
	}

	public BooleanRef(boolean value) {
		this.value = value;
	}
}
