/*
 * Describes one brush: an identifier, an optional reference to another brush, and typed properties
 * for color, height, width, tip shape, raster operation, opacity and three on/off flags. The
 * constructor sets only the id and the reference, so every property field stays null until its
 * setter is called, and readers must expect null for any property not supplied. Each property has
 * a same-named getter and setter pair that stores or returns the object with no checks or copying.
 */
package com.lanrobex.office.powerpoint.ink;

import com.lanrobex.office.powerpoint.ink.ext.InkBrushRasterOp;
import com.lanrobex.office.powerpoint.ink.ext.InkBrushTip;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.PercentageProperty;
import com.lanrobex.office.powerpoint.properties.WidthProperty;

import javax.annotation.Nullable;

public class InkBrush {
	public String	id;
	/**
	 * Null when the brush names no other brush; this class only stores the string and never
	 * follows it.
	 */
	@Nullable
	public String	brushRef;
	public ColorProperty	brushColor;
	public WidthProperty brushHeight;
	public WidthProperty brushWidth;
	public EnumProperty<InkBrushTip>brushTip;
	public EnumProperty<InkBrushRasterOp> brushRasterOp;
	public PercentageProperty brushOpacity;
	public BooleanProperty brushIsFitToCurve;
	public BooleanProperty	brushIsAntiAliased;
	public BooleanProperty brushIsIgnorePressure;
	
	/**
	 * Only the two identity fields are set here; none of the properties get a default value.
	 */
	public InkBrush(String id, @Nullable String brushRef) {
		this.id = id;
		this.brushRef = brushRef;
	}

	public ColorProperty	BrushColor()	{	return this.brushColor;	}
	public WidthProperty	BrushHeight()	{	return this.brushHeight;	}
	public BooleanProperty	BrushIsAntiAliased()	{	return this.brushIsAntiAliased;	}
	public BooleanProperty	BrushIsFitToCurve()	{	return this.brushIsFitToCurve;	}
	public BooleanProperty	BrushIsIgnorePressure()	{	return this.brushIsIgnorePressure;	}
	public PercentageProperty	BrushOpacity()	{	return this.brushOpacity;	}
	public EnumProperty<InkBrushRasterOp>	BrushRasterOp()	{	return this.brushRasterOp;	}
	public String	BrushRef()	{	return this.brushRef;	}
	public EnumProperty<InkBrushTip>		BrushTip()	{	return this.brushTip;	}
	public WidthProperty	BrushWidth()	{	return brushWidth;	}
	public String	ID()	{	return this.id;	}
	/**
	 * Each setter stores the given object as is, so the brush shares it with the caller, and
	 * passing null clears the property.
	 */
	public void	BrushColor(ColorProperty brushColor)	{	this.brushColor = brushColor;	}
	public void	BrushHeight(WidthProperty BrushHeight)	{	this.brushHeight = BrushHeight;	}
	public void	BrushIsAntiAliased(BooleanProperty BrushIsAntiAliased)	{	this.brushIsAntiAliased = BrushIsAntiAliased;	}
	public void	BrushIsFitToCurve(BooleanProperty BrushIsFitToCurve)	{	this.brushIsFitToCurve = BrushIsFitToCurve;	}
	public void	BrushIsIgnorePressure(BooleanProperty BrushIsIgnorePressure)	{	this.brushIsIgnorePressure = BrushIsIgnorePressure;	}
	public void	BrushOpacity(PercentageProperty BrushOpacity)	{	this.brushOpacity = BrushOpacity;	}
	public void	BrushRasterOp(EnumProperty<InkBrushRasterOp> BrushRasterOp)	{	this.brushRasterOp = BrushRasterOp;	}
	public void	BrushRef(String BrushRef)	{	this.brushRef = BrushRef;	}
	public void	BrushTip(EnumProperty<InkBrushTip> BrushTip)	{	this.brushTip = BrushTip;	}
	public void	BrushWidth(WidthProperty BrushWidth)	{	this.brushWidth = BrushWidth;	}
	public void	ID(String ID)	{	this.id = ID;	}
}
