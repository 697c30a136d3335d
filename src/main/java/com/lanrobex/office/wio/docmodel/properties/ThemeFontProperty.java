package com.lanrobex.office.wio.docmodel.properties;

/**
 * Font property that also holds information of the source theme,
 * i.e. one out of theme major or minor font.
 * 
 */
public class ThemeFontProperty extends IntProperty {

	public static final long serialVersionUID = -7921719704802836341L;

	/**
	 * Defined constants.
	 */
	public final static int majorEastAsia = 0;
	public final static int majorBidi = 1;
	public final static int majorAscii = 2;
	public final static int majorHAnsi = 3;
	public final static int minorEastAsia = 4;
	public final static int minorBidi = 5;
	public final static int minorAscii = 6;
	public final static int minorHAnsi = 7;
	
	/**
	 * Int, one of the defined constants above.
	 */
	public int _themeFontID;
	
	
	/**
	 * fontID is the int value held by the base property. themeFontID is one of the constants
	 * above.
	 */
	public ThemeFontProperty(int fontID, int themeFontID) {
		super(fontID);
		_themeFontID = themeFontID; 
	}
	
	/**
	 * Equal only when the other object is also a ThemeFontProperty and both the font ID and the
	 * theme font ID match.
	 */
	@Override
	public boolean equals(Property obj) {
		if (obj instanceof ThemeFontProperty && super.equals((IntProperty)obj)) {
			return _themeFontID == ((ThemeFontProperty)obj)._themeFontID;
		}
		return false;	
	}
	
	public int getThemeFontID() {
		return _themeFontID;
	}
	
}
