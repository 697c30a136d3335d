/*
 * Reads a theme color scheme into a DrawMLTheme. Each of the twelve named children, from dk1 to
 * folHlink, has its own ColorChoiceHandler, which reports back through consumeColor. The color is
 * stored in the theme under that element name. getColorFromTheme resolves references against
 * whatever the theme holds when the lookup happens.
 */
package com.lanrobex.office.OOXML.DrawML.theme;

import com.lanrobex.office.OOXML.DrawML.handlers.ColorChoiceHandler;
import com.lanrobex.office.OOXML.DrawML.handlers.DMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;
import com.lanrobex.office.awt.Color;

public class ColorSchemeHandler extends OOXMLSequenceHandler 
	implements ColorChoiceHandler.IColorChoiceConsumer {

	public DrawMLTheme _theme;
	
	public	ColorSchemeHandler(DrawMLTheme theme) {
		super("clrScheme");
		_theme = theme;
		_sequenceDescription = new OOXMLSequenceDescriptor[] {
			new DMLSequenceDescriptor("dk1", new ColorChoiceHandler(this)),
			new DMLSequenceDescriptor("lt1", new ColorChoiceHandler(this)),
			new DMLSequenceDescriptor("dk2", new ColorChoiceHandler(this)),
			new DMLSequenceDescriptor("lt2", new ColorChoiceHandler(this)),
			new DMLSequenceDescriptor("accent1", new ColorChoiceHandler(this)),
			new DMLSequenceDescriptor("accent2", new ColorChoiceHandler(this)),
			new DMLSequenceDescriptor("accent3", new ColorChoiceHandler(this)),
			new DMLSequenceDescriptor("accent4", new ColorChoiceHandler(this)),
			new DMLSequenceDescriptor("accent5", new ColorChoiceHandler(this)),
			new DMLSequenceDescriptor("accent6", new ColorChoiceHandler(this)),
			new DMLSequenceDescriptor("hlink", new ColorChoiceHandler(this)),
			new DMLSequenceDescriptor("folHlink", new ColorChoiceHandler(this))
		};
	}

	@Override
	public void consumeColor(String name, Color color) {
		// The name is the element name, such as "accent1"; this is the key that
		// DrawMLTheme.getColor looks up after applying any color map.
		_theme.addColor(name, color);
	}

	@Override
	public Color getColorFromTheme(String name) {
		return _theme.getColor(name);
	}

	@Override
	public DrawMLTheme getTheme() {
		return _theme;
	}
}
