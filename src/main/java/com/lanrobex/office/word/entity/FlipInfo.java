/*
 * Holds which flip, if any, a hit target is in. The no-arg constructor and reset() both set
 * NONE_FLIP, and HitGeometry.commitBound reads noneFlip() to choose between a resize and a flip.
 */
package com.lanrobex.office.word.entity;

public class FlipInfo {
	public static enum FlipType{
		NONE_FLIP,
		VERTICAL_FLIP, 
		HORIZONTAL_FLIP;
	};
	public FlipType mFlipType;
	public FlipInfo() {
		reset();
	}

	public FlipType getFlipType() {
		return mFlipType;
	}

	public boolean noneFlip(){
		return mFlipType == FlipType.NONE_FLIP;
	} 

	public void reset(){
		mFlipType = FlipType.NONE_FLIP;
	}
	
	public void set(FlipType flipType){
		mFlipType = flipType;
	}

	public void setFlipType(FlipType flipType) {
		mFlipType = flipType;
	}

	public String toString(){
		return String.format("mFlipType[%s]", mFlipType.toString());
	}   
	
	public FlipInfo(FlipType flipType) {
		set(flipType);
	}
}
