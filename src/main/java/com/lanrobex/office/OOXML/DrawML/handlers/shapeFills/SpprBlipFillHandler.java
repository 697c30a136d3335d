/*
 * Wraps picture-fill parsing. A FillProperties of type 3 is created when the element opens and
 * handed to the fill consumer when it ends, while the inherited blip handling works on a
 * PictureBuilder.
 */
package com.lanrobex.office.OOXML.DrawML.handlers.shapeFills;

import com.lanrobex.office.OOXML.DrawML.PictureBuilder;
import com.lanrobex.office.OOXML.DrawML.handlers.BlipFillHandler;
import com.lanrobex.office.OOXML.DrawML.theme.FillProperties;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;

import org.xml.sax.Attributes;

public class SpprBlipFillHandler extends BlipFillHandler
		{

	/**
	 * Static, so the same PictureBuilder is passed to the base class of every instance.
	 */
	public static PictureBuilder _pictureBuilder = new PictureBuilder();

	public IFillChoiceConsumer _consumer;
	public FillProperties _fill;

	public SpprBlipFillHandler(IFillChoiceConsumer consumer) {
		super(_pictureBuilder);
		_consumer = consumer;
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		_fill = new FillProperties();
		// fill type 3: picture
		_fill.fillType = 3;
		super.StartParsingTag(name, attributes, parser);
	}

	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		// The fill is handed over before the base class ends the tag.
		_consumer.consumeFill(_fill);
		super.OnTagEnd(parser);
	}
}
