/*
 * Root handler for a theme document: a strict sequence on "theme" in namespace -1000, whose one
 * child themeElements is passed to ThemeElementsHandler with the same theme.
 */
package com.lanrobex.office.OOXML.DrawML.theme;

import com.lanrobex.office.OOXML.DrawML.handlers.DMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLStrictSequenceHandler;

/**
 * should handle theme.xml
 *
 */
public class ThemeHandler extends OOXMLStrictSequenceHandler {

	public	ThemeHandler(DrawMLTheme theme) {
		super(-1000, "theme");
		_sequenceDescription = new OOXMLSequenceDescriptor[] {
			new DMLSequenceDescriptor("themeElements", new ThemeElementsHandler(theme), true)
		};
	}
}
