/*
 * Reports a fill of type 1 to the consumer as soon as the element opens, before any content is
 * parsed. The sequence declares no children, so no pattern colors are read into the
 * FillProperties.
 */
package com.lanrobex.office.OOXML.DrawML.handlers.shapeFills;

import com.lanrobex.office.OOXML.DrawML.theme.FillProperties;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;

import org.xml.sax.Attributes;

public class SpprPatternFillHandler extends OOXMLSequenceHandler {
	
	public IFillChoiceConsumer _consumer;
	
	public SpprPatternFillHandler(IFillChoiceConsumer consumer) {
		super(null);
		_consumer = consumer;
		_sequenceDescription = new OOXMLSequenceDescriptor[]{};
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		FillProperties fp = new FillProperties();
		// fill type 1: pattern
		fp.fillType = 1;
		// The fill is consumed before super starts the tag, so it reaches the consumer even if
		// later parsing of the element fails.
		_consumer.consumeFill(fp);
		super.StartParsingTag(name, attributes, parser);
	}

	@Override
	public boolean expectNameSpaces() {
		return false;
	}

}
