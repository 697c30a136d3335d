/*
 * Lists tile flip modes, each with its axis code: none, x, y, or xy for both.
 */
package com.lanrobex.office.wio.docmodel.geometry.util;

public enum TileFlipEnum
{
	None("none"),
	Horizontal("x"),
	Vertical("y"),
	HorizontalVertical("xy");
	
	public String val;
	
	private TileFlipEnum(String val){
		this.val = val;
	}
	
	public String Val(){
		return this.val;
	}
}
