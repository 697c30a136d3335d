/*
 * Handles a Choice element. At start it records the optional Requires attribute and asks the
 * parser to start saving through the supplied saver. Child drawing elements are parsed by a
 * DocxDrawingHandler that feeds the run-content consumer, other children are skipped as unknown,
 * and saving stops when the element ends.
 */
package com.lanrobex.office.wio.convert.docx.AlternateContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.wio.convert.docx.document.IRunContentConsumer;
import com.lanrobex.office.wio.convert.docx.drawing.DocxDrawingHandler;

import java.io.IOException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ChoiceHandler extends OOXMLFixedTagWithChildrenHandler{
	public ChoiceHandler(IRunContentConsumer consumer, OOXMLParser.ISaver saver) {
		// The element is registered under namespace ID -10, while its children are matched against
		// ID -1 in handleStartElement.
		super(-10, "Choice");
		// The consumer is stored only when the saver is also non-null; otherwise both fields stay
		// null.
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
		// When the attribute is absent, Requires keeps its earlier value, which is null on a
		// freshly built handler.
		String value = attributes.getValue("Requires");
		if (value != null){
			Requires = value;
		}
		try {
			// Saving starts after the base start logic and is undone in OnTagEnd; an IOException
			// is wrapped so that it fits the OOXMLException signature.
			parser.startSaving(saver);
		} catch (IOException e) {
			throw new OOXMLException(e);
		}
	}
	
	@Override
	public void handleStartElement(OOXMLParser ooxmlParser, String uri, Attributes attributes) throws SAXException {
		// Child names are stripped with namespace ID -1, not the -10 of the Choice tag itself, so
		// only drawing in that namespace is recognised.
		String strippedTag = OOXMLTagHandler.StripTagName(uri, ooxmlParser.GetNameSpaceByID(-1));
		if (strippedTag.compareTo("drawing") == 0){
			StartAndPushHandler(new DocxDrawingHandler(consumer), ooxmlParser, uri, attributes);
		}else {
			ooxmlParser.StartUnknownTag();
		}
	}
	
	public OOXMLParser.ISaver saver;
	public IRunContentConsumer consumer;
	
	/**
	 * Holds the raw Requires attribute text from the most recent start tag.
	 */
	public String Requires;
}
