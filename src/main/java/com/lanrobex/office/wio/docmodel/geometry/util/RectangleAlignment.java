/*
 * Lists the nine alignment points of a rectangle. Each has a short code built from t, b, l and r,
 * with "ctr" for the center.
 */
package com.lanrobex.office.wio.docmodel.geometry.util;

public enum RectangleAlignment
{
	/**
	 * 'TopLeft'
	 */
	TopLeft("tl"),
	
	/**
	 * 'Top'
	 */
	Top("t"),
	
	/**
	 * 'TopRight'
	 */
	TopRight("tr"),
	
	/**
	 * 'Left'
	 */
	Left("l"),
	
	/**
	 * 'Center'
	 */
	Center("ctr"),
	
	/**
	 * 'Right'
	 */
	Right("r"),
	
	/**
	 * 'BottomLeft'
	 */
	BottomLeft("bl"),
	
	/**
	 * 'Bottom'
	 */
	Bottom("b"),
	
	/**
	 * 'BottomRight'
	 */
	BottomRight("br");
	
	public String val;
	
	private RectangleAlignment(String val){
		this.val = val;
	}
	
	/**
	 * Returns the code, for example "br" for BottomRight.
	 */
	public String Val(){
		return this.val;
	}
}
