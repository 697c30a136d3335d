/*
 * Wraps an optional ColorProperty as an OOXML value. The no-argument form marks the value as
 * default and holds no color, while the other form marks it as an explicit color.
 */
package com.lanrobex.office.wio.convert.docx.ooxml.values;

import com.lanrobex.office.OOXML.values.OOXMLValue;
import com.lanrobex.office.wio.docmodel.properties.ColorProperty;

public class DocxColorValue extends OOXMLValue {

	public ColorProperty _color;

	public DocxColorValue() {
		setDefault(true);
	}
	public DocxColorValue(ColorProperty p) {
		_color = p;
		setDefault(false);
	}
	
	public ColorProperty GetValue() {
		return _color;
	}

	
}
