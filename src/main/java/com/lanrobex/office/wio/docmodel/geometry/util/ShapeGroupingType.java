/*
 * Lists shape grouping kinds. Each carries an integer code and a string name.
 */
package com.lanrobex.office.wio.docmodel.geometry.util;

public enum ShapeGroupingType
{
	/**
	 * canvas
	 */
	Canvas(0, "canvas"),
	
	/**
     * orgchart
     */
	Orgchart(1, "orgchart"),

	/**
	 * radial
	 */
	Radial(2, "radial"),

	/**
	 * cycle
	 */
	Cycle(3, "cycle"),

	/**
	 * stacked
	 */
	Stacked(4, "stacked"),

	/**
	 * venn
	 */
	Venn(5, "venn"),

	/**
	 * bullseye
	 */
	Bullseye(6, "bullseye"),

	/**
	 * inlineImage
	 */
	InlineImage(7, "inlineImage"),
	
	/**
	 * nil type
	 */
	Nil(4095, "nil");
	
	public int intValue;
	public String stringValue;
	
	/**
	 * Codes run from 0 to 7 in declaration order, and Nil breaks the sequence with 4095.
	 */
	private ShapeGroupingType(int intValue, String stringValue){
		this.intValue = intValue;
		this.stringValue = stringValue;
	}
	
	public int IntValue(){
		return this.intValue;
	}
	
	/**
	 * InlineImage keeps the camel case name "inlineImage"; every other name is all lowercase.
	 */
	public String StringValue(){
		return this.stringValue;
	}
}
