/*
 * A mutable byte holder that lets a method return a value through an argument. It starts at 0
 * unless given a value.
 */
package com.lanrobex.office.util.ref;

import java.io.Serializable;

public final class ByteRef implements Serializable {
	public static final long serialVersionUID = -2670809660253645657L;
	public byte value;

	public ByteRef() {
	}

	public static ByteRef of(byte value) {
		return new ByteRef(value);
	}

	public ByteRef(byte value) {
		this.value = value;
	}
}
