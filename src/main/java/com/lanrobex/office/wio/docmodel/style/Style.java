package com.lanrobex.office.wio.docmodel.style;

import com.lanrobex.office.wio.docmodel.impl.DocumentCloneable;
import com.lanrobex.office.wio.docmodel.impl.DocumentMapper;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.Property;

import java.io.Serializable;

/**
 * Base class of all styles.
 * 
 * 
 */
public abstract class Style implements Serializable, DocumentCloneable {

	public static final long serialVersionUID = -7329203049374496618L;

	/**
	 * Various style types.
	 */
	public static final int PARAGRAPH_STYLE = 0;
	public static final int SPAN_STYLE = 1;
	public static final int TABLE_STYLE = 2;
	public static final int NUMBERING_STYLE = 3;
	
	/**
	 * -1 means the style has no base style.
	 */
	public int _baseID = -1;
	
	/** Is this one of the default styles */
	public boolean _default;
	
	/**
	 * Flag and priority values live here under IDs 1200 to 1206. The accessors below read and
	 * write those IDs.
	 */
	public StyleProperties _styleProps = new StyleProperties();
	
	/** the name of this style */
	public String _name;
	
	/**
	 * Get the ID of the base style.
	 */
	public int getBaseID() {
		return _baseID;
	}
	
	/**
	 * @return the name of this style normally in ENGLISH.
	 */
	public String getName() {
		return _name;
	}

	public Property getProperty(int psid) {
		return _styleProps.getProperty(psid);
	}

	/**
	 * If a latent definition does not exist, the UI priority shall be set to
	 * zero (default).
	 * 
	 * @return an integer value that specifies the priority in which a style 
	 * shall be displayed in the UI.
	 */
	public int getUIPriority() {
		return _styleProps.getIntProperty(StyleProperties.UIPriority); 
	}

	/**
	 * Indicates whether the style is automatically redefined.
	 * 
	 * @return true if the parent style is to be automatically redefined.
	 */
	public boolean isAutoRedefine() {
		return _styleProps.getBooleanProperty(StyleProperties.AutoRedefine);
	}

	/**
	 * Indicates whether the style is application defined (not built-in).
	 * 
	 * @return true if the style is application defined (not built-in).
	 */
	public boolean isCustomStyle() {
		return _styleProps.getBooleanProperty(StyleProperties.IsCustomStyle);
	}

	/**
	 * Kept in a plain field, not in _styleProps, so it is not stored under any property ID.
	 */
	public boolean isDefault() {
		return _default;
	}

	/**
	 * Indicates whether the style was hidden.
	 * 
	 * @return true whether the style is hidden from user interface.
	 */
	public boolean isHidden() {
		return _styleProps.getBooleanProperty(StyleProperties.IsHidden);
	}

	public boolean isLocked() {
		return _styleProps.getBooleanProperty(StyleProperties.Locked);
	}

	/**
	 * Indicates whether the style was semi-hidden. Semi-hidden means that a
	 * style is hidden from the UI but it is not explicitly an unused style.
	 * 
	 * @return true if the style is semi-hidden
	 */
	public boolean isSemiHidden() {
		return _styleProps.getBooleanProperty(StyleProperties.IsSemiHidden);
	}

	/**
	 * Indicates whether the style was unhideWhenUsed. This means that if and
	 * only if the style is applied in the text, the style shall be displayed in
	 * the UI.
	 * 
	 * @return true if the style is to be displayed once it is used.
	 */
	public boolean isUnhideWhenUsed() {
		return _styleProps.getBooleanProperty(StyleProperties.UnhideWhenUsed);
	}

	/**
	 * Method initCopy().
	 * 
	 * @see com.lanrobex.office.wio.docmodel.impl.DocumentCloneable#initCopy(DocumentMapper)
	 */
	@Override
	public void initCopy(DocumentMapper context) {
		int newBaseID = getBaseID();
		if (newBaseID != -1) {
			setBaseID(context.copyStyle(newBaseID));
		}
	}
	
	/**
	 * Weather to automatically redefined the parent style.
	 */
	public void setAutoRedefine(boolean flag) {
		setProperty(StyleProperties.AutoRedefine, BooleanProperty.create(flag));
	}

	/**
	 * Set the base Id for this style.
	 */
	public void setBaseID(int baseID) {
		_baseID = baseID;
	}

	/**
	 * set the custom style
	 */
	public void setCustomStyle(boolean custom) {
		setProperty(StyleProperties.IsCustomStyle, BooleanProperty.create(custom));
	}

	/**
	 * This style is one of the the defaults
	 */
	public void setDefault(boolean d) {
		this._default = d;
	}

	/**
	 * Set hidden style.
	 */
	public void setHidden(boolean flag) {
		setProperty(StyleProperties.IsHidden, BooleanProperty.create(flag));
	}

	public void setLocked(boolean locked) {
		setProperty(StyleProperties.Locked, BooleanProperty.create(locked));
	}
	
	/**
	 * Sets the name for this style
	 */
	public void setName(String name) {
		_name = name;
	}

	/**
	 * Replaces any property already stored under psid.
	 */
	public void setProperty(int psid, Property prop) {
		_styleProps.setProperty(psid, prop);
	}

	/**
	 * Set semi-hidden style.
	 */
	public void setSemiHidden(boolean flag) {
		setProperty(StyleProperties.IsSemiHidden, BooleanProperty.create(flag));
	}

	/**
	 * Set the UI priority for this style.
	 *
	 */
	public void setUIPriority(int p) {
		setProperty(StyleProperties.UIPriority, IntProperty.create(p));
	}

	/**
	 * Set unhideWhenUsed style.
	 */
	public void setUnhideWhenUsed(boolean flag) {
		setProperty(StyleProperties.UnhideWhenUsed, BooleanProperty.create(flag));
	}
	
	/**
	 * @return Type of the style, one of the predefined constants.
	 */
	public abstract int getType();
}
