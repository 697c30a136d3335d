/*
 * Holds an immutable width and height pair of longs, compared and hashed on both fields.
 */
package com.lanrobex.office.powerpoint.component.atom;

import java.io.Serializable;

import javax.annotation.Nonnegative;

public class Size implements Serializable {

	public static final long serialVersionUID = 1L;
	public final static Size EMPTY_SIZE = new Size(0, 0);

	@Nonnegative
	public final long width;
	@Nonnegative
	public final long heihgt;

	public Size(@Nonnegative long width, @Nonnegative long height) {
		this.width = width;
		this.heihgt = height;
	}

	public static Size of(long width, long height) {
		return new Size(width, height);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match, so a subclass instance never equals a Size even when its values are
		// identical.
		if (Size.class != obj.getClass())
			return false;
		Size other = (Size) obj;
		if (heihgt != other.heihgt)
			return false;
		if (width != other.width)
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Each long is folded to an int by XOR-ing its high half into its low half, e.g. a height
		// of 2^32 + 1 folds to 1 ^ 1 = 0.
		result = prime * result + (int) (heihgt ^ (heihgt >>> 32));
		result = prime * result + (int) (width ^ (width >>> 32));
		return result;
	}

	@Override
	public String toString() {
		return "(" + width + ", " + heihgt + ")";
	}

}
