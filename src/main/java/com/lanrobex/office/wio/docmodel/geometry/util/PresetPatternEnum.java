/*
 * Enumerates preset fill patterns. Each one holds the file name of a .dib image resource for that
 * pattern. The name has no directory or leading slash, so a classpath loader such as
 * InternalResource.loadInternalResource resolves it against its own package.
 */
package com.lanrobex.office.wio.docmodel.geometry.util;

public enum PresetPatternEnum
{
	/**
	 * The twelve Pct constants run from Pct5 to Pct90. Every resource name in this enum is the
	 * constant's own name followed by ".dib".
	 */
	Pct5("Pct5.dib"),
	Pct10("Pct10.dib"),
	Pct20("Pct20.dib"),
	Pct25("Pct25.dib"),
	Pct30("Pct30.dib"),
	Pct40("Pct40.dib"),
	Pct50("Pct50.dib"),
	Pct60("Pct60.dib"),
	Pct70("Pct70.dib"),
	Pct75("Pct75.dib"),
	Pct80("Pct80.dib"),
	Pct90("Pct90.dib"),
	Horizontal("Horizontal.dib"),
	Vertical("Vertical.dib"),
	LightHorizontal("LightHorizontal.dib"),
	LightVertical("LightVertical.dib"),
	DarkHorizontal("DarkHorizontal.dib"),
	DarkVertical("DarkVertical.dib"),
	NarrowHorizontal("NarrowHorizontal.dib"),
	NarrowVertical("NarrowVertical.dib"),
	DashedHorizontal("DashedHorizontal.dib"),
	DashedVertical("DashedVertical.dib"),
	Cross("Cross.dib"),
	DownwardDiagonal("DownwardDiagonal.dib"),
	UpwardDiagonal("UpwardDiagonal.dib"),
	LightDownwardDiagonal("LightDownwardDiagonal.dib"),
	LightUpwardDiagonal("LightUpwardDiagonal.dib"),
	DarkDownwardDiagonal("DarkDownwardDiagonal.dib"),
	DarkUpwardDiagonal("DarkUpwardDiagonal.dib"),
	WideDownwardDiagonal("WideDownwardDiagonal.dib"),
	WideUpwardDiagonal("WideUpwardDiagonal.dib"),
	DashedDownwardDiagonal("DashedDownwardDiagonal.dib"),
	DashedUpwardDIagonal("DashedUpwardDIagonal.dib"),
	DiagonalCross("DiagonalCross.dib"),
	SmallCheckerBoard("SmallCheckerBoard.dib"),
	LargeCheckerBoard("LargeCheckerBoard.dib"),
	SmallGrid("SmallGrid.dib"),
	LargeGrid("LargeGrid.dib"),
	DottedGrid("DottedGrid.dib"),
	SmallConfetti("SmallConfetti.dib"),
	LargeConfetti("LargeConfetti.dib"),
	HorizontalBrick("HorizontalBrick.dib"),
	DiagonalBrick("DiagonalBrick.dib"),
	SolidDiamond("SolidDiamond.dib"),
	OpenDiamond("OpenDiamond.dib"),
	DottedDiamond("DottedDiamond.dib"),
	Plaid("Plaid.dib"),
	Sphere("Sphere.dib"),
	Weave("Weave.dib"),
	Divot("Divot.dib"),
	Shingle("Shingle.dib"),
	Wave("Wave.dib"),
	Trellis("Trellis.dib"),
	ZigZag("ZigZag.dib");
	
	/**
	 * This field is public and not final. getResouceName returns whatever it currently holds.
	 */
	public String resourceName;
	
	private PresetPatternEnum(String resourceName){
		this.resourceName = resourceName;
	}
	
	/**
	 * Returns only the bare file name, for example "ZigZag.dib" for ZigZag.
	 */
	public String getResouceName(){
		return this.resourceName;
	}
}
