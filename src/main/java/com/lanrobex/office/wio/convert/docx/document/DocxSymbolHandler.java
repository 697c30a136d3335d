/*
 * Handles a sym element by reading its font and char attributes, converting the char text with
 * HexConverter.getHexUShort, and inserting the resulting character in that font into the current
 * run through the consumer.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.util.HexConverter;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public class DocxSymbolHandler extends OOXMLFixedTagAttrOnlyHandler {
	/**
	 * Left null when the handler is constructed with a null consumer.
	 */
	public WeakReference<IRunContentConsumer> _consumer;

	public DocxSymbolHandler(IRunContentConsumer consumer) {
		super("sym");
		if (consumer != null) {
			_consumer = new WeakReference<IRunContentConsumer>(consumer);
		}
	}

	@Override
	public void StartParsingTag(String tagName, Attributes attributes,
			OOXMLParser refParser) throws OOXMLException {
		super.StartParsingTag(tagName, attributes, refParser);

		String font = getAttribute(attributes, "font", refParser);
		String symbol = getAttribute(attributes, "char", refParser);

		// Both attributes are required; if either is missing, no symbol is inserted.
		if ((font == null) || (symbol == null))
			return;

		int character = HexConverter.getHexUShort(symbol);
		_consumer.get().insertSymbol(font, character);
	}

}
