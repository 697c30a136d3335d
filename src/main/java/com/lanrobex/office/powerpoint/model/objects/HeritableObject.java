/*
 * Adds header and footer auto-creation flags to a sheet, packing slide number, header, footer and
 * date-time into separate bits of one int. Each public setter routes through a shared helper that
 * sets or clears one bit, and each is method tests that bit.
 */
package com.lanrobex.office.powerpoint.model.objects;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.shape.RootShape;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public abstract class HeritableObject extends Sheet{
	
	public static final int HF_SLIDE_NUMBER = 0x01;
	public static final int HF_HEADER = 0x01 << 1;
	public static final int HF_FOOTER = 0x01 << 2;
	public static final int HF_DATETIME = 0x01 << 3;
	
	public int hfInfo = 0;
	
	
	/**
	 * Example: starting from 0, enabling footer gives 4, then enabling slide number gives 5, then
	 * disabling footer gives 5 & ~4 = 1; bits outside the mask are left unchanged.
	 */
	private void setNumberAutoCreate(boolean autoGenerate,int mask){
		if(autoGenerate){
			hfInfo |= mask;
		}else{
			hfInfo &= ~mask;
		}
	}
	
	public final boolean isDatetimeCreate(){
		return (hfInfo & HF_DATETIME) != 0;
	}
	
	public final boolean isFooterAutoCreate(){
		return (hfInfo & HF_FOOTER) != 0;
	}
	
	public final boolean isHeaderAutoCreate(){
		return (hfInfo & HF_HEADER) != 0;
	}
	
	public final boolean isSlideNumerAutoCreate(){
		return (hfInfo & HF_SLIDE_NUMBER) != 0;
	}
	
	public final void setDatetimeAutoCreate(boolean autoGenerate){
		setNumberAutoCreate(autoGenerate, HF_DATETIME);
	}
	
	public final void setFooterNumerAutoCreate(boolean autoGenerate){
		setNumberAutoCreate(autoGenerate, HF_FOOTER);
	}
	
	public final void setHeaderNumerAutoCreate(boolean autoGenerate){
		setNumberAutoCreate(autoGenerate, HF_HEADER);
	}
	
	public final void setSlideNumerAutoCreate(boolean autoGenerate){
		setNumberAutoCreate(autoGenerate, HF_SLIDE_NUMBER);
	}
	
	
	public HeritableObject(@Nonnull PPTContext context,
			@Nonnull RootShape shapeTree) {
		this(null,context,shapeTree);
	}
	
	public HeritableObject(@Nullable String name,@Nonnull PPTContext context, @Nonnull RootShape shapeTree) {
		super(name,context, shapeTree);
	}
}
