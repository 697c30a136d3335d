/*
 * Gathers the gs children of a gsLst element into one CT_GradientStopList and delivers it to the
 * parent when the element ends. Each gs start tag pushes a GradientStopHandler with this handler
 * as its consumer. That child reports its stop at its own end tag, so addGradientStop runs once
 * per stop, in document order, before this list is delivered.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.opc.dml.CT_GradientStop;
import com.lanrobex.office.opc.dml.CT_GradientStopList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GradientStopListHandler extends OOXMLFixedTagWithChildrenHandler
		implements GradientStopHandler.IGradientStopConsumer {

	// The parent Consumer:
	public IGradientStopListConsumer parentConsumer;

	// The built complex type:
	public CT_GradientStopList gsLst;

	public GradientStopListHandler(IGradientStopListConsumer consumer) {
		super(-1000, "gsLst");
		parentConsumer = consumer;
		gsLst = new CT_GradientStopList();
		gsLst.setTagName("gsLst");
	}

	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		// Add element in parent
		parentConsumer.addGradientStopList(gsLst);
	}

	// Interface that defines the consumer of the constructed type
	public interface IGradientStopListConsumer {
		public void addGradientStopList(CT_GradientStopList c);
	}

	@Override
	public void addGradientStop(CT_GradientStop c) {
		gsLst.appendMember(c);
	}

	// Parsing descendent nodes:
	@Override
	public void handleStartElement(OOXMLParser parser, String strName,
			Attributes attributes) throws SAXException {

		// Just delegate to child Handler:
		String strTag = OOXMLTagHandler.StripTagName(strName,
				parser.GetNameSpaceByID(-1000));
		// Only gs children are recognised; others reach StartUnknownTag and leave the list
		// unchanged. An empty gsLst still yields an empty list for the parent.
		if ("gs".equals(strTag)) {
			StartAndPushHandler(new GradientStopHandler(
					this),
					parser, strName, attributes);
		} else {
			parser.StartUnknownTag();
		}
	}

}
