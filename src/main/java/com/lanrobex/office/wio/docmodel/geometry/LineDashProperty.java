/*
 * Describes a line's dash pattern as the array from getDashStopList, with shared constants for the
 * named patterns and Custom for any other array. equals compares patterns by array contents only,
 * so a Custom holding the same numbers as a constant equals that constant. clone keeps each
 * constant as its single shared instance and gives a Custom its own copy of the array.
 */
package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.wio.docmodel.properties.Property;

import java.util.Arrays;

abstract public class LineDashProperty extends Property {
	public static final long serialVersionUID = -3268615249712513425L;

	public static class Custom extends LineDashProperty {

		/**
		 * Kept as passed in, not copied, and returned as is by getDashStopList, so a change to the
		 * array by any holder changes this pattern.
		 */
		public int[] dashDot;
		
		public Custom(int[] dashDot) {
			this.dashDot = dashDot;
		}

		@Override
		public int[] getDashStopList() {
			return dashDot;
		}
		
		/**
		 * A null array stays null and any other is copied element by element, e.g. {2, 2} gives a
		 * new {2, 2}, so later changes to either array leave the other alone.
		 */
		@Override
		public Custom clone() throws CloneNotSupportedException {
			int[] arr = null;
			if (dashDot == null) {
				// do nothing
			} else if (this.dashDot ==  null || this.dashDot.length != 0) {
				arr = new int[this.dashDot.length];
				for (int i = 0; i < this.dashDot.length; i++) {
					arr[i] = this.dashDot[i];
				}
			} else {
				arr = new int[0];
			}
			return new Custom(arr);
		}
		
	}

	/**
	 * NONE returns null, which equals only another null list, such as a Custom built with null.
	 */
	public final static LineDashProperty NONE = new LineDashProperty() {

		@Override
		public int[] getDashStopList() {
			return null;
		}
	};

	/**
	 * Each constant builds a fresh array on every call, so a caller may change the returned array
	 * without affecting the constant.
	 */
	public final static LineDashProperty DASH = new LineDashProperty() {

		@Override
		public int[] getDashStopList() {
			return new int[] { 4, 3 };
		}
	};

	public final static LineDashProperty DASH_DOT = new LineDashProperty() {

		@Override
		public int[] getDashStopList() {
			return new int[] { 4, 3, 1, 3 };
		}
	};

	public final static LineDashProperty DOT = new LineDashProperty() {

		@Override
		public int[] getDashStopList() {
			return new int[] { 1, 3 };
		}
	};

	public final static LineDashProperty LARGE_DASH = new LineDashProperty() {

		@Override
		public int[] getDashStopList() {
			return new int[] { 8, 3 };
		}
	};

	public final static LineDashProperty LARGE_DASH_DOT = new LineDashProperty() {

		@Override
		public int[] getDashStopList() {
			return new int[] { 8, 3, 1, 3 };
		}
	};

	public final static LineDashProperty LARGE_DASH_DOT_DOT = new LineDashProperty() {

		@Override
		public int[] getDashStopList() {
			return new int[] { 8, 3, 1, 3, 1, 3 };
		}
	};

	public final static LineDashProperty SOLID = new LineDashProperty() {

		@Override
		public int[] getDashStopList() {
			return new int[] { 1 };
		}
	};

	public final static LineDashProperty SYSTEM_DASH = new LineDashProperty() {

		@Override
		public int[] getDashStopList() {
			return new int[] { 3, 1 };
		}
	};

	public final static LineDashProperty SYSTEM_DASH_DOT = new LineDashProperty() {

		@Override
		public int[] getDashStopList() {
			return new int[] { 3, 1, 1, 1 };
		}
	};

	public final static LineDashProperty SYSTEM_DASH_DOT_DOT = new LineDashProperty() {

		@Override
		public int[] getDashStopList() {
			return new int[] { 3, 1, 1, 1, 1, 1 };
		}
	};

	public final static LineDashProperty SYSTEM_DOT = new LineDashProperty() {

		@Override
		public int[] getDashStopList() {
			return new int[] { 1, 1 };
		}
	};

	/**
	 * Arrays.equals treats two nulls as equal and otherwise compares lengths and elements, so
	 * SOLID's {1} differs from a Custom {1, 1}.
	 */
	@Override
	public boolean equals(Property p) {
		if (p instanceof LineDashProperty) {
			LineDashProperty that = (LineDashProperty) p;
			return Arrays.equals(this.getDashStopList(),
					that.getDashStopList());
		}
		return false;
	}

	public abstract int[] getDashStopList();
	
	@Override
	public String toString() {
		return "LineDashProperty [getDashStopList()="
				+ Arrays.toString(getDashStopList()) + "]";
	}
	
	/**
	 * Each constant is the one instance of its own anonymous class, so isInstance matches exactly
	 * the constant this is and returns it instead of a copy; NONE is reached through the final
	 * else. Custom overrides this method, and any other subclass without its own clone, including
	 * a constant added without a branch, comes back as NONE.
	 */
	@Override
	public LineDashProperty clone() throws CloneNotSupportedException {
		if (DASH.getClass().isInstance(this))
			return DASH;
		else if (DASH_DOT.getClass().isInstance(this))
			return DASH_DOT;
		else if (DOT.getClass().isInstance(this))
			return DOT;
		else if (LARGE_DASH.getClass().isInstance(this))
			return LARGE_DASH;
		else if (LARGE_DASH_DOT.getClass().isInstance(this))
			return LARGE_DASH_DOT;
		else if (LARGE_DASH_DOT_DOT.getClass().isInstance(this))
			return LARGE_DASH_DOT_DOT;
		else if (SOLID.getClass().isInstance(this))
			return SOLID;
		else if (SYSTEM_DASH.getClass().isInstance(this))
			return SYSTEM_DASH;
		else if (SYSTEM_DASH_DOT.getClass().isInstance(this))
			return SYSTEM_DASH_DOT;
		else if (SYSTEM_DASH_DOT_DOT.getClass().isInstance(this))
			return SYSTEM_DASH_DOT_DOT;
		else if (SYSTEM_DOT.getClass().isInstance(this))
			return SYSTEM_DOT;
		else 
			return NONE;
	}

}
