/*
 * Reports a fill of type 0 to the consumer as soon as the element opens, before any content is
 * parsed. The fill carries only its type and no color, and the empty sequence description declares
 * no child elements.
 */
package com.lanrobex.office.OOXML.DrawML.handlers.shapeFills;

import com.lanrobex.office.OOXML.DrawML.theme.FillProperties;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;

import org.xml.sax.Attributes;

public class SpprGroupFillHandler extends OOXMLSequenceHandler {
	
	public IFillChoiceConsumer _consumer;
	
	public SpprGroupFillHandler(IFillChoiceConsumer consumer) {
		super(null);
		_consumer = consumer;
		_sequenceDescription = new OOXMLSequenceDescriptor[]{};
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		FillProperties fp = new FillProperties();
		// fill type 0: solid
		fp.fillType = 0;
		// The fill is consumed before super starts the tag, so the consumer receives it even if
		// later parsing of the element fails.
		_consumer.consumeFill(fp);
		super.StartParsingTag(name, attributes, parser);
	}
	
	@Override
	public boolean expectNameSpaces() {
		return false;
	}

}
