/*
 * Represents a line dash pattern as the int array returned by getDashStopList, with shared
 * constants as anonymous subclasses and Custom for arbitrary arrays. Equality depends only on the
 * array contents, so a constant and a Custom holding the same numbers compare equal.
 */
package com.lanrobex.office.powerpoint.properties;

import java.util.Arrays;

public abstract class LineDashProperty implements Property {
	public static final long serialVersionUID = -542247487011328364L;
	
	public static final LineDashProperty NONE = new LineDashProperty() {

		@Override
		public int[] getDashStopList() {
			return null;
		}
	};
	
	public static final LineDashProperty DASH = new LineDashProperty() {

		@Override
		public int[] getDashStopList() {
			// Each built-in constant except NONE builds a new array on every call, so changing a
			// returned array never alters the constant.
			return new int[]{4, 3};
		}
	};
	
	public static final LineDashProperty DASH_DOT = new LineDashProperty() {

		@Override
		public int[] getDashStopList() {
			return new int[]{4, 3, 1, 3};
		}
	};
	
	public static final LineDashProperty DOT = new LineDashProperty() {

		@Override
		public int[] getDashStopList() {
			return new int[]{1, 3};
		}
	};
	
	public static final LineDashProperty LARGE_DASH = new LineDashProperty() {

		@Override
		public int[] getDashStopList() {
			return new int[]{8, 3};
		}
	};
	
	public static final LineDashProperty LARGE_DASH_DOT = new LineDashProperty() {

		@Override
		public int[] getDashStopList() {
			return new int[]{8, 3, 1, 3};
		}
	};
	
	public static final LineDashProperty LARGE_DASH_DOT_DOT = new LineDashProperty() {

		@Override
		public int[] getDashStopList() {
			return new int[]{8, 3, 1, 3, 1, 3};
		}
	};
	
	public static final LineDashProperty SOLID = new LineDashProperty() {

		@Override
		public int[] getDashStopList() {
			return new int[]{1};
		}
	};
	
	public static final LineDashProperty SYSTEM_DASH = new LineDashProperty() {

		@Override
		public int[] getDashStopList() {
			return new int[]{3, 1};
		}
	};
	
	public static final LineDashProperty SYSTEM_DASH_DOT = new LineDashProperty() {

		@Override
		public int[] getDashStopList() {
			return new int[]{3, 1, 1, 1};
		}
	};
	
	public static final LineDashProperty SYSTEM_DASH_DOT_DOT = new LineDashProperty() {

		@Override
		public int[] getDashStopList() {
			return new int[]{3, 1, 1, 1, 1, 1};
		}
	};
	
	public static final LineDashProperty SYSTEM_DOT = new LineDashProperty() {

		@Override
		public int[] getDashStopList() {
			return new int[]{1, 1};
		}
	};
	
	
	/**
	 * Arrays.equals compares contents and treats two null lists as equal: DASH equals new
	 * Custom(new int[]{4, 3}), NONE equals new Custom(null), and NONE differs from SOLID since
	 * null never equals {1}.
	 */
	public boolean equals(Property prop) {
		if (prop instanceof LineDashProperty) {
			int[] other = ((LineDashProperty)prop).getDashStopList();
			int[] mine = getDashStopList();
			return Arrays.equals(mine, other);
		}
		return false;
	}
	
	public abstract int[] getDashStopList();
	
	/**
	 * getDashStopList returns the very array passed to the constructor, so later writes to that
	 * array change this pattern and its equality results.
	 */
	public static class Custom extends LineDashProperty {
		public int[] dashDot;
		
		public Custom(int[] dd) {
			dashDot = dd;
		}

		@Override
		public int[] getDashStopList() {
			return dashDot;
		}
		
	}
}
