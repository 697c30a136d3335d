package com.lanrobex.office.wio.docmodel.geometry.util;

public enum ShapeAroundType
{
	/**
     * 'Inline'
     */
	Inline(false, false, 0),

	/**
	 * 'Square'
	 */
	Square(true, false, 0),

	/**
	 * 'Tight'
	 */
	Tight(true, false, 0),

	/**
	 * 'Through'
	 */
	Through(true, false, 0),

	/**
	 * 'TopAndBottom'
	 */
	TopAndBottom(false, false, 0),

	/**
	 * 'LineInTextBelow'
	 */
	LineInTextBelow(false, true, -1),

	/**
	 * 'FloatOverText'
	 */
	FloatOverText(false, true, 1),

	/**
	 * 'UnKnown'
	 */
	UnKnown(false, false, 0);
	
	private ShapeAroundType(){
		this.splitLine = false;
		this.floatable = false;
		this.layerLevel = 0;
	}
	
	/**
	 * Every constant passes all three values. Only FloatOverText and LineInTextBelow are
	 * floatable, at levels 1 and -1.
	 */
	private ShapeAroundType(boolean splitLine, boolean floatable, int layerLevel){
		this.splitLine = splitLine;
		this.floatable = floatable;
		this.layerLevel = layerLevel;
	}
	
	/* whether this type line can split into two lines */
	public boolean splitLine = false;
	
	/* whether this type can float over other text and shape */
	public boolean floatable = false;
	
	/* The value above 0 means it can float over text and shape, under 0 means it under the text and shape, 0 means with text and shape */
	public int layerLevel = 0;
	
	/**
	 * aboveText, belowText and textLayer split layerLevel by sign, so exactly one of them is true
	 * for any constant.
	 */
	public boolean aboveText(){
		return (this.layerLevel > 0);
	}
	
	public boolean belowText(){
		return (this.layerLevel < 0);
	}
	
	public boolean floatable(){
		return this.floatable;
	}
	
	public int layerLevel(){
		return this.layerLevel;
	}
	
	public boolean splitLine(){
		return this.splitLine;
	}
	
	/**
	 * This is true for every constant except FloatOverText and LineInTextBelow.
	 */
	public boolean textLayer(){
		return this.layerLevel == 0;
	}
}
