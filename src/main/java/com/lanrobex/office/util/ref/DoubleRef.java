/*
 * A mutable double holder that lets a method return a result through an argument. It starts at 0.0
 * unless given a value.
 */
package com.lanrobex.office.util.ref;

import java.io.Serializable;

public final class DoubleRef implements Serializable {
	public static final long serialVersionUID = 4563601378429141706L;
	public double value;

	public DoubleRef() {
	}

	public static DoubleRef of(double value) {
		return new DoubleRef(value);
	}

	public DoubleRef(double value) {
		this.value = value;
	}
}
