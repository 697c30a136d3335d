/*
 * Reads a theme's font scheme and stores the typefaces of its majorFont and minorFont elements in
 * a DrawMLTheme. Both elements are parsed by one shared TextCharacterPropertiesHandler that
 * reports back through consumeCharacterProperties, so the two are told apart only by call order.
 */
package com.lanrobex.office.OOXML.DrawML.handlers;

import com.lanrobex.office.OOXML.DrawML.handlers.text.CharProperties;
import com.lanrobex.office.OOXML.DrawML.handlers.text.TextCharacterPropertiesHandler;
import com.lanrobex.office.OOXML.DrawML.theme.DrawMLTheme;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;

public class FontSchemeHandler extends OOXMLSequenceHandler implements TextCharacterPropertiesHandler.ITextCharacterPropertiesConsumer {
	
	public DrawMLTheme _theme;
	/**
	 * True until the first properties arrive: the first call sets the major font, and every later
	 * call sets the minor font.
	 */
	public boolean _setMajorFont = true;

	public FontSchemeHandler(DrawMLTheme theme) {
		super("fontScheme");
		
		_theme = theme;
		
		TextCharacterPropertiesHandler tStyle = new TextCharacterPropertiesHandler(this);
		
		_sequenceDescription = new OOXMLSequenceDescriptor[]{
				new DMLSequenceDescriptor("majorFont", tStyle, true),
				new DMLSequenceDescriptor("minorFont", tStyle, true),
		};
	}

	@Override
	public DrawMLTheme getTheme() {
		return _theme;
	}

	@Override
	public void consumeCharacterProperties(CharProperties charProperties) {
		if(_setMajorFont){
			_theme.setMajorFont(charProperties.fontTypeface);
			_setMajorFont = false;
		}else{
			_theme.setMinorFont(charProperties.fontTypeface);
		}
		
	}

	@Override
	public CharProperties getDefaultCharProps() {
		return new CharProperties();
	}
}
