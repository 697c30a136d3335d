/*
 * Names the handles around a selected object and maps a touch to one of them. Each handle stores
 * its slot in the control-point array and the slots of its mirrors across the x and y axes, with
 * -1 meaning none. Only None is not expandable.
 */
package com.lanrobex.office.word.entity;

import android.graphics.Point;
import android.graphics.Rect;

public enum ExpandPosition {
	
	TopLeft		(0,	2, 6,"左上角"		),
	TopMid		(1, -1, 5,"中上角"		),
	TopRight	(2,	0, 4,"右上角"		),
	
	BottomLeft	(6,	4, 0,"左下角"		),
	BottomMid	(5, -1, 1,"中下角,改变高度"),
	BottomRight	(4,	6, 2,"右下角,改变宽高"),
	
	LeftMid		(7, 3,-1,"左中角"	),
	RightMid	(3, 7,-1,"右中角,改变宽度"),
	
	Center 		(8, 8, 8,"中间"		),
	Rotate		(9, 9, 9,"旋转"		),
	
	None		(100,100,100,false,""),
	;
	
	/**
	 * Ordered so that AnchorPositions[i].index equals i, which lets computeFromXY turn an array
	 * slot straight into a handle.
	 */
	public static ExpandPosition[] AnchorPositions = {
		TopLeft,TopMid,TopRight,
		RightMid,BottomRight,BottomMid,BottomLeft,LeftMid,
		Center,Rotate};
	
	public boolean expandable = false;
	public int index = 0;
	public int symmetricX = 0;//x方向的对称点的索引
	public int symmetricY = 0;//y方向的对称点的索引
	public String desc;
	
	ExpandPosition(int index,int symmetricX,int symmetricY,boolean expandable,String desc){
		this.index = index;
		this.expandable = expandable;
		this.desc = desc;
		this.symmetricX = symmetricX;
		this.symmetricY = symmetricY;
	} 
	
	private ExpandPosition(int i, int j, int k,String desc){
		this(i,j,k,true,desc);
	}

	/**
	 * Returns the first control point, in array order, that lies inside a 2r square centred on the
	 * touch, so ctlPoints must follow AnchorPositions order. For a touch at (100,100) with r=10 it
	 * tests (90,90)-(110,110): (95,108) hits, but (110,100) misses because the right and bottom
	 * edges are excluded.
	 */
	public static ExpandPosition computeFromXY(Point ctlPoints[],int xWidget,int yWidget,int r){
		
        final Rect rect = new Rect(xWidget - r, yWidget - r, xWidget + r, yWidget + r);
        
        for (int i = 0; i < ctlPoints.length; i++) {
			if(rect.contains(ctlPoints[i].x, ctlPoints[i].y)){
				return AnchorPositions[i];
			}
		}
        
		return None;
	}
	
	public int getIndex() {
		return index;
	}

	public int getSymmetricX() {
		return symmetricX;
	}

	public int getSymmetricY() {
		return symmetricY;
	}

	public boolean isExpandable() {
		return expandable;
	}
	
	public void setIndex(int index) {
		this.index = index;
	}

	public String toDescString(){
		return String.format("dragable[%s],desc[%s]", expandable + "" ,desc);
	}
}
