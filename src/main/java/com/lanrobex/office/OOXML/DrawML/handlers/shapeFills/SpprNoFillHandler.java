/*
 * Reports a fill of type -1 to the consumer when the element opens. The element is handled as
 * attributes only, but none of its attributes are read, so the fill carries nothing beyond its
 * type.
 */
package com.lanrobex.office.OOXML.DrawML.handlers.shapeFills;

import com.lanrobex.office.OOXML.DrawML.theme.FillProperties;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;

import org.xml.sax.Attributes;

public class SpprNoFillHandler extends OOXMLFixedTagAttrOnlyHandler {
	
	public IFillChoiceConsumer _consumer;
	
	public SpprNoFillHandler(IFillChoiceConsumer consumer) {
		super(null);
		_consumer = consumer;
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		FillProperties fill = new FillProperties();
		// fill type -1: no fill
		fill.fillType = -1;
		_consumer.consumeFill(fill);
		super.StartParsingTag(name, attributes, parser);
		
	}

	@Override
	public boolean expectNameSpaces() {
		return false;
	}

}
