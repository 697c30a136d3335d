/*
 * A mutable float holder that lets a method return a result through an argument. It starts at 0.0f
 * unless given a value.
 */
package com.lanrobex.office.util.ref;

import java.io.Serializable;

public final class FloatRef implements Serializable {
	public static final long serialVersionUID = -502965455146016859L;
	public float value;

	public FloatRef() {
	}

	public static FloatRef of(float value) {
		return new FloatRef(value);
	}

	public FloatRef(float value) {
		this.value = value;
	}
}
