/*
 * Sequence handler for an "sp" element that keeps a reference to the theme; its start and end
 * overrides only delegate to the base class.
 */
package com.lanrobex.office.OOXML.DrawML.theme;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;

import org.xml.sax.Attributes;

public class ShapeDefaultsHandler extends OOXMLSequenceHandler {

	public DrawMLTheme _theme;
	
	public	ShapeDefaultsHandler(DrawMLTheme theme) {
		super("sp");
		_theme = theme;
	}
	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
	}
	@Override
	public void StartParsingTag(String tagName, Attributes atts, OOXMLParser parser)
			throws OOXMLException {
		super.StartParsingTag(tagName, atts, parser);
	}	
}
