package com.lanrobex.office.wio.docmodel.geometry.util;

/**
 * Only a namespace. It holds nothing but the nested enums for stroke alignment, caps, joins, and
 * the type, width and length of line ends. LineCap.Round and LineJoin.Round are distinct constants
 * of distinct types.
 */
public final class LineStyle {
	/*
	 * Defines Line Stroke Alignment
	 */
	public enum LineStrokeAlignment {
		/**
		 * 'Center Outline'
		 */
		CENTER,

		/**
		 * 'Inset Border'
		 */
		INSET;
	}
	
	/*
	 * 'Defines Line Stroke Cap Style'
	 */
	public enum LineCap {
		/**
		 * 'Flat Line Cap Type'
		 */
		Flat,

		/**
		 * 'Round Line Cap Type'
		 */
		Round,

		/**
		 * 'Square Line Cap Type'
		 */
		Square;
	}

	/*
	 * 'Defines Line Stroke Join Style'
	 */
	public enum LineJoin {
		/**
		 * 'Round Line Join Type'
		 */
		Round,

		/**
		 * 'Bevel Line Join Type'
		 */
		Bevel,

		/**
		 * 'Miter Line Join Type'
		 */
		Miter;
	}
	
	
	/*
	 * 'Defines Line End Types'
	 */
	public enum EndType {
		/**
		 * 'No end'
		 */
		NONE,

		/**
		 * 'Triangle or Arrowhead'
		 */
		TRIANGLE,

		/**
		 * 'Stealth'
		 */
		STEALTH,

		/**
		 * 'Diamond'
		 */
		DIAMOND,

		/**
		 * 'Oval'
		 */
		OVAL,

		/**
		 * 'Arrow'
		 */
		ARROW;
	}
	
	
	/*
	 *'Defines Line End Widths'
	 */
	public enum EndWidth {
		/**
		 * 'Small'
		 */
		Small,

		/**
		 * 'Medium'
		 */
		Medium,

		/**
		 * 'Large'
		 */
		Large;
	}

	/*
	 * 'Defines Line End Lengths'
	 */
	public enum EndLength {
		/**
		 * 'Small'
		 */
		Small,

		/**
		 * 'Medium'
		 */
		Medium,

		/**
		 * 'Large'
		 */
		Large;
	}

}
