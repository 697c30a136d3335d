/*
 * Holds a style's flag and priority settings keyed by integer ids, and reads them with a fallback
 * to the shared DEFAULTS instance, whose values the static initializer fills in once. The typed
 * getters look in this instance first, then in DEFAULTS, and reject an id found in neither.
 */
package com.lanrobex.office.wio.docmodel.style;

import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.HashMapElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.Property;

public class StyleProperties extends HashMapElementProperties {

	/** Default, serial ID.  */
	public static final long serialVersionUID = 1L;

	/**
	 * static Properties 
	 */
	public static final int IsCustomStyle = 1200;
	/**
	 * Alias of IsCustomStyle with the same id 1200, so setting SP in DEFAULTS also gives
	 * IsCustomStyle its default.
	 */
	public static final int SP = IsCustomStyle;
	public static final int UIPriority = 1201;
	public static final int UnhideWhenUsed = 1202;
	public static final int AutoRedefine = 1203;
	public static final int IsHidden = 1204;
	public static final int Locked = 1205;
	public static final int IsSemiHidden = 1206;
	public static final int qFormat = 1207;

	/**
	 * Shared fallback that every instance's getters consult, so a change to it changes what all
	 * unset lookups return.
	 */
	public static final StyleProperties DEFAULTS = new StyleProperties();
	
	static {
		DEFAULTS.setProperty(SP, BooleanProperty.FALSE);
		DEFAULTS.setProperty(UIPriority, IntProperty.create(99));
		DEFAULTS.setProperty(UnhideWhenUsed, BooleanProperty.FALSE);
		DEFAULTS.setProperty(AutoRedefine, BooleanProperty.FALSE);
		DEFAULTS.setProperty(IsHidden, BooleanProperty.FALSE);
		DEFAULTS.setProperty(Locked, BooleanProperty.FALSE);
		DEFAULTS.setProperty(IsSemiHidden, BooleanProperty.FALSE);
		DEFAULTS.setProperty(qFormat, BooleanProperty.FALSE);

	}

	/**
	 * A property that is found but is not boolean yields false rather than an exception; for
	 * example, asking for UIPriority gives false.
	 */
	public boolean getBooleanProperty(int propID){
		Property p = getProperty(propID);
		if(p == null){
			p = DEFAULTS.getProperty(propID);
		}
		
		if(p ==null) {
			throw new IllegalArgumentException("Wrong property.");
		}
		
		if(p instanceof BooleanProperty){
			return ((BooleanProperty)p).getBooleanValue();
		}else
			return false;
	}
	
	/**
	 * Example: with UIPriority unset here, the DEFAULTS entry gives 99, while a non-int property
	 * such as Locked gives -1.
	 */
	public int getIntProperty(int propID){
		Property p = getProperty(propID);
		if(p == null){
			p = DEFAULTS.getProperty(propID);
		}
		if(p ==null) {
			throw new IllegalArgumentException("Wrong property.");
		}
		
		if(p instanceof IntProperty){
			return ((IntProperty)p).getValue();
		}else
			return -1;
	}
}
