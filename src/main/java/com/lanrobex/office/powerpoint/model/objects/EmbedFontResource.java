/*
 * Represents an embedded font as a resource named by its typeface, holding the font properties and
 * up to four optional byte arrays for the regular, italic, bold and bold-italic faces. Each face
 * is null until its setter is called, and the has methods only test for null, so callers check
 * them before using the getters.
 */
package com.lanrobex.office.powerpoint.model.objects;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.properties.FontProperties;
import com.lanrobex.office.powerpoint.properties.StringProperty;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

import com.google.common.base.Preconditions;

public class EmbedFontResource extends InternalResource {
	public FontProperties fontProps;
	public byte[] regularFontData;
	public byte[] italicFontData;
	public byte[] boldFontData;
	public byte[] boldItalicFontData;
	
	/**
	 * props must be non-null and hold a StringProperty under key 1701, or the cast fails; the
	 * resource name comes from that value through Preconditions.checkNotNull.
	 */
	public EmbedFontResource(PPTContext context,@Nonnull FontProperties props) {
		// The typeface string becomes the resource name, so two embedded fonts with the same
		// typeface compare equal under InternalResource.equals whatever font data they hold.
		super(context,Preconditions.checkNotNull(((StringProperty)props.getProperty(FontProperties.TypefaceTypeface)).getValue()));
		fontProps = props;
	}
	public String getTypefaceName(){
		return super.getResourceName();
	}
	public boolean hasBoldFontData(){
		return boldFontData != null;
	}
	public boolean hasBoldItalicFontData(){
		return boldItalicFontData != null;
	}
	public boolean hasItalicFontData(){
		return italicFontData != null;
	}
	public boolean hasRegularFontData(){
		return regularFontData != null;
	}
	
	@CheckForNull
	public byte[] getBoldFontData(){
		return boldFontData;
	}
	
	@CheckForNull
	public byte[] getBoldItalicFontData(){
		return boldItalicFontData;
	}
	
	@CheckForNull
	public byte[] getItalicFontData(){
		return italicFontData;
	}
	
	
	@CheckForNull
	public byte[] getRegularFontData(){
		return regularFontData;
	}
	/**
	 * Setters store the array reference as given; passing null marks that face absent again.
	 */
	public void setBoldFontData(byte[] boldFontData) {
		this.boldFontData = boldFontData;
	}
	public void setBoldItalicFontData(byte[] boldItalicFontData) {
		this.boldItalicFontData = boldItalicFontData;
	}
	public void setItalicFontData(byte[] italicFontData) {
		this.italicFontData = italicFontData;
	}
	public void setRegularFontData(byte[] regularFontData) {
		this.regularFontData = regularFontData;
	}
}
