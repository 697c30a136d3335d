/*
 * A mutable holder for any reference, used to return an object through an argument. The
 * no-argument constructor leaves it null.
 */
package com.lanrobex.office.util.ref;

import java.io.Serializable;

public class ObjectRef<T> implements Serializable {
	public static final long serialVersionUID = -8673089294458462752L;
	public T value;

	public ObjectRef() {
	}

	public static <T>ObjectRef<T> of (T value) {
		return new ObjectRef<T>(value);
	}

	public ObjectRef(T value) {
		this.value = value;
	}
}
