/*
 * Handles an AlternateContent element. StartParsingTag runs the base start logic and then asks the
 * parser to start saving through the supplied saver. handleStartElement turns each Fallback child
 * into a FallbackHandler that shares the same consumer and saver, and drops Choice and every other
 * child as unknown tags. OnTagEnd runs the base end logic and then stops the saving that the start
 * began.
 */
package com.lanrobex.office.wio.convert.docx.AlternateContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.wio.convert.docx.document.IRunContentConsumer;

import java.io.IOException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class AlternateContentHandler extends OOXMLFixedTagWithChildrenHandler{
	public AlternateContentHandler(
			IRunContentConsumer consumer,
			OOXMLParser.ISaver saver) {
		// The namespace ID -10 given here is the same one handleStartElement uses to strip child
		// tag names, so Choice and Fallback are matched in this element's own namespace.
		super(-10, "AlternateContent");
		// The fields are assigned only when saver is non-null, and consumer is kept only when both
		// arguments are non-null; otherwise they stay null and are handed on as null to
		// FallbackHandler.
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
		// Runs after the base end handling and balances the startSaving call made in
		// StartParsingTag.
		parser.stopSaving();
	}
	@Override
	public void StartParsingTag(String tag, Attributes attributes, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(tag, attributes, parser);
		try {
			// startSaving can throw IOException, and this override may only throw OOXMLException,
			// so the error is wrapped rather than lost.
			parser.startSaving(saver);
		} catch (IOException e) {
			throw new OOXMLException(e);
		}
	}

	@Override
	public void handleStartElement(OOXMLParser ooxmlParser, String uri, Attributes attributes) throws SAXException {
		String strippedTag = OOXMLTagHandler.StripTagName(uri, ooxmlParser.GetNameSpaceByID(-10));
		// compareTo(...) == 0 is an exact, case-sensitive match on the stripped local name.
		if (strippedTag.compareTo("Choice") == 0){
			// the Choice branch is skipped; content is taken from Fallback
			ooxmlParser.StartUnknownTag();
		}else if (strippedTag.compareTo("Fallback") == 0){
			// Each Fallback element gets a new handler, and the handler pushed here receives its
			// child elements until that element ends.
			StartAndPushHandler(new FallbackHandler(consumer, saver), ooxmlParser, uri, attributes);
		}else {
			// Any child other than Choice or Fallback is skipped the same way as Choice.
			ooxmlParser.StartUnknownTag();
		}
	}
	public OOXMLParser.ISaver saver;
	public IRunContentConsumer consumer;
}
