/*
 * Handles a Fallback element. At start it asks the parser to start saving through the supplied
 * saver, and at end it stops. Each pict child, matched in namespace ID -1, is passed to a
 * DocxPictHandler that gets the same consumer and saver; other children are skipped as unknown
 * tags.
 */
package com.lanrobex.office.wio.convert.docx.AlternateContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxPictHandler;
import com.lanrobex.office.wio.convert.docx.document.IRunContentConsumer;

import java.io.IOException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class FallbackHandler extends OOXMLFixedTagWithChildrenHandler{
	public FallbackHandler(IRunContentConsumer consumer, OOXMLParser.ISaver saver) {
		super(-10, "Fallback");
		// As in the sibling handlers, consumer is kept only when saver is non-null too, so a null
		// saver leaves both fields null for the DocxPictHandler.
		if (saver != null){
			this.saver = saver;
			if (consumer != null){
				this.consumer = consumer;
			}
		}
	}
	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		parser.stopSaving();
	}
	@Override
	public void StartParsingTag(String tag, Attributes attributes, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(tag, attributes, parser);
		try {
			// Paired with stopSaving in OnTagEnd; an IOException from the parser is wrapped
			// because the override may only throw OOXMLException.
			parser.startSaving(saver);
		} catch (IOException e) {
			throw new OOXMLException(e);
		}
	}
	@Override
	public void handleStartElement(OOXMLParser ooxmlParser, String uri, Attributes attributes) throws SAXException {
		String strippedTag = OOXMLTagHandler.StripTagName(uri, ooxmlParser.GetNameSpaceByID(-1));
		if (strippedTag.compareTo("pict") == 0){
			// A new DocxPictHandler is built for each pict child and receives the saver as well as
			// the consumer.
			StartAndPushHandler(new DocxPictHandler(consumer, saver, true), ooxmlParser, uri, attributes);
		}else {
			ooxmlParser.StartUnknownTag();
		}
	}

	public OOXMLParser.ISaver saver;
	public IRunContentConsumer consumer;
}
