/*
 * Assembles a CT_NumPr from a numPr element by dispatching each recognised child to its own
 * handler. ilvl and numId both go to DecimalNumberHandler, with the tag name telling them apart.
 * numberingChange goes to TrackChangeNumberingHandler and ins goes to TrackChangeHandler. Each
 * pushed handler reports back through the matching add method, which appends to the shared numPr
 * in document order, and the finished object reaches the parent consumer when the element ends.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_DecimalNumber;
import com.lanrobex.office.opc.wml.CT_NumPr;
import com.lanrobex.office.opc.wml.CT_TrackChange;
import com.lanrobex.office.opc.wml.CT_TrackChangeNumbering;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class NumPrHandler extends
		OOXMLFixedTagWithChildrenHandler
		implements DecimalNumberHandler.IDecimalNumberConsumer, TrackChangeHandler.ITrackChangeConsumer, TrackChangeNumberingHandler.ITrackChangeNumberingConsumer {

	public static interface INumPrConsumer {
		public void addNumPr(CT_NumPr numPr);
	}

	public INumPrConsumer parentConsumer;
	public CT_NumPr numPr;

	public NumPrHandler(INumPrConsumer consumer) {
		super("numPr");
		parentConsumer = consumer;
		numPr = new CT_NumPr();
		numPr.setTagName("numPr");
	}

	@Override
	public void OnTagEnd(OOXMLParser ooxmlParser) throws OOXMLException {
		super.OnTagEnd(ooxmlParser);
		// This is called after super.OnTagEnd, so every child has already been appended.
		parentConsumer.addNumPr(numPr);
	}

	@Override
	public void StartParsingTag(String name, Attributes fullAttributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, fullAttributes, parser);
	}

	@Override
	public void addDecimalNumber(CT_DecimalNumber decimalNumber) {
		// Both ilvl and numId arrive here; only the member's own tag name keeps them apart inside
		// numPr.
		numPr.appendMember(decimalNumber);
	}

	@Override
	public void addNumberingChange(CT_TrackChangeNumbering numberingChange) {
		numPr.appendMember(numberingChange);
	}

	@Override
	public void addTrackChange(CT_TrackChange trackChange) {
		numPr.appendMember(trackChange);
	}

	@Override
	public void handleStartElement(OOXMLParser parser,
			String qualifiedName, Attributes attributes) throws SAXException {
		// Unlike the drawing handlers, the name is stripped using the parser itself rather than a
		// specific namespace object.
		String name = StripTagName(qualifiedName, parser);
		if ("ilvl".equals(name)) {
			StartAndPushHandler(new DecimalNumberHandler(this, "ilvl"), parser, qualifiedName, attributes);
		} else if ("numId".equals(name)) {
			StartAndPushHandler(new DecimalNumberHandler(this, "numId"), parser, qualifiedName, attributes);
		} else if("numberingChange".equals(name)){
			StartAndPushHandler(new TrackChangeNumberingHandler(this),
					parser, qualifiedName, attributes);
		} else if("ins".equals(name)) {
			StartAndPushHandler(new TrackChangeHandler(this, "ins"),
					parser, qualifiedName, attributes);
		} else {
			// Any other child is skipped and adds nothing to numPr.
			parser.StartUnknownTag();
		}
	}
}
