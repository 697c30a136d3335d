/*
 * Collects an endnotePr element into one CT_EdnProps. Each recognised child (pos, numFmt,
 * numStart, numRestart) gets a fresh handler with this object as its consumer. That handler's
 * callback appends the member it built, so members follow the order in which callbacks arrive. The
 * finished CT_EdnProps goes to the parent only at OnTagEnd, after all children are in.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_DecimalNumber;
import com.lanrobex.office.opc.wml.CT_EdnPos;
import com.lanrobex.office.opc.wml.CT_EdnProps;
import com.lanrobex.office.opc.wml.CT_NumFmt;
import com.lanrobex.office.opc.wml.CT_NumRestart;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * for tag endnotePr
 */

public class EdnPropsHandler extends
		com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler implements
		EdnPosHandler.IEdnPosConsumer, NumFmtHandler.INumFmtHandler,
		DecimalNumberHandler.IDecimalNumberConsumer,
		NumRestartHandler.INumRestartConsumer {

	public CT_EdnProps endnotePr;

	public IEdnPropsConsumer parentConsumer;

	public EdnPropsHandler(IEdnPropsConsumer parentConsumer) {
		super("endnotePr");
		this.parentConsumer = parentConsumer;
		endnotePr = new CT_EdnProps();
		endnotePr.setTagName("endnotePr");
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String uri,
			Attributes attributes) throws SAXException {
		// The local name picks the child handler; numStart reuses the generic decimal-number
		// handler and is marked only by the tag name passed in.
		String elementName = StripTagName(uri, parser);
		if ("pos".equals(elementName)) {
			StartAndPushHandler(new EdnPosHandler(this), parser, uri,
					attributes);
		} else if ("numFmt".equals(elementName)) {
			StartAndPushHandler(new NumFmtHandler(this), parser, uri,
					attributes);
		} else if ("numStart".equals(elementName)) {
			StartAndPushHandler(new DecimalNumberHandler(this, "numStart"),
					parser, uri, attributes);
		} else if ("numRestart".equals(elementName)) {
			StartAndPushHandler(new NumRestartHandler(this), parser, uri,
					attributes);
		} else {
			// Unrecognised children go to the parser's unknown-tag path and add no member.
			parser.StartUnknownTag();
		}
	}

	@Override
	public void StartParsingTag(String uri, Attributes tagAttr,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(uri, tagAttr, parser);
	}

	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		// The parent call comes after super, so the object is passed once the tag has closed and
		// every child has appended.
		super.OnTagEnd(parser);

		parentConsumer.addEndnotePr(endnotePr);
	}

	@Override
	public void addPos(CT_EdnPos val) {
		endnotePr.appendMember(val);
	}

	@Override
	public void addNumFmt(CT_NumFmt val) {
		endnotePr.appendMember(val);
	}

	@Override
	public void addDecimalNumber(CT_DecimalNumber val) {
		endnotePr.appendMember(val);
	}

	@Override
	public void addNumRestart(CT_NumRestart val) {
		endnotePr.appendMember(val);
	}

	public interface IEdnPropsConsumer {
		public void addEndnotePr(CT_EdnProps val);
	}
}
