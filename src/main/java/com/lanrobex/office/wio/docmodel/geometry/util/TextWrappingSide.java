/*
 * Lists text wrapping sides as pairs of a flag and a string.
 */
package com.lanrobex.office.wio.docmodel.geometry.util;

public enum TextWrappingSide
{
	Both(0, "both"),
	/**
	 * BothSides shares flag 0 with Both, so the flag alone cannot tell them apart. Nil uses -1.
	 */
	BothSides(0, "bothsides"),
	Left(1, "left"),
	Right(2, "right"),
	Largest(3, "largest"),
	Nil(-1, "nil");
	
	public int flag;
	public String value;
	
	private TextWrappingSide(int flag, String value){
		this.flag = flag;
		this.value = value;
	}
	
	public int flag(){
		return this.flag;
	}
	
	public String value(){
		return this.value;
	}
}
