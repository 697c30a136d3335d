package com.lanrobex.office.powerpoint.properties.ext;

public final class LineStyle {

	public static enum LineCap {
		/**
		 * Come to a square edge at the endpoint.
		 */
		Flat,

		/**
		 * Extend past the endpoint as a semicircle that has a diameter equal to
		 * half the line width.
		 */
		Round,

		/**
		 * Extend past the endpoint as a rectangle with height equal to the line
		 * width, and length equal to half the line width.
		 */
		Square,
	}

	public static enum LineJoin {

		/**
		 * Connects path segments with a round join.
		 */
		Round,

		/**
		 * Connects path segments with a beveled join.
		 */
		Bevel,

		/**
		 * Connects path segments with a mitered join.
		 */
		Miter,

	}

	public static enum LineStrokeAlignment {

		/**
		 * Line stroke is expanded to both edges of the path.
		 */
		CENTER,

		/**
		 * Line stroke is contained along the width of the path.
		 */
		INSET,

	}

	public static enum EndType {
		NONE, TRIANGLE, STEALTH, DIAMOND, OVAL, ARROW
	}

	/**
	 * Small is written as the int 2 and widened to 2.0f. Scales rise from Small to Large: 2, 3,
	 * 4.5.
	 */
	public static enum EndWidth {
		Small(2), Medium(3), Large(4.5f);
		public final float scale;

		private EndWidth(float scale) {
			this.scale = scale;
		}
	}

	/**
	 * For each size the length scale exceeds the width scale: 2.5, 3.5 and 5.
	 */
	public static enum EndLength {
		Small(2.5f), Medium(3.5f), Large(5f);
		public final float scale;

		private EndLength(float scale) {
			this.scale = scale;
		}
	}

}
