/*
 * Records the six lock flags of a graphicFrameLocks element (noGrp, noDrilldown, noSelect,
 * noChangeAspect, noMove, noResize) as raw attribute strings on a CT_GraphicalObjectFrameLocking.
 * It extends the with-children base, yet handleStartElement accepts no child at all. The object is
 * therefore complete once StartParsingTag has run, but it is still handed to the parent only in
 * OnTagEnd.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_GraphicalObjectFrameLocking;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GraphicalObjectFrameLockingHandler extends
		OOXMLFixedTagWithChildrenHandler {

	// The parent Consumer:
	public IGraphicalObjectFrameLockingConsumer parentConsumer;

	// The built complex type:
	public CT_GraphicalObjectFrameLocking graphicFrameLocks;

	public GraphicalObjectFrameLockingHandler(
			IGraphicalObjectFrameLockingConsumer consumer) {
		super(-1000, "graphicFrameLocks");
		parentConsumer = consumer;
		graphicFrameLocks = new CT_GraphicalObjectFrameLocking();
		graphicFrameLocks.setTagName("graphicFrameLocks");
	}

	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		// Delivery happens at the end tag, following the with-children pattern rather than the
		// start-tag delivery of the attribute-only handlers.
		super.OnTagEnd(parser);
		// Add element in parent
		parentConsumer.addGraphicFrameLocks(graphicFrameLocks);
	}

	// Interface that defines the consumer of the constructed type
	public interface IGraphicalObjectFrameLockingConsumer {
		public void addGraphicFrameLocks(CT_GraphicalObjectFrameLocking c);
	}

	// Parsing descendent nodes:
	@Override
	public void handleStartElement(OOXMLParser parser, String strName,
			Attributes attributes) throws SAXException {

		// Unknown tag: skip it
		parser.StartUnknownTag();
	}

	@Override
	public void StartParsingTag(String strName, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(strName, attributes, parser);

		String strAttr;
		// Each flag is copied only when present. No conversion to boolean is done here, so values
		// such as 1 and true are stored exactly as written.
		strAttr = attributes.getValue("noGrp");
		if (strAttr != null) {
			graphicFrameLocks.noGrp = strAttr;
		}
		strAttr = attributes.getValue("noDrilldown");
		if (strAttr != null) {
			graphicFrameLocks.noDrilldown = strAttr;
		}
		strAttr = attributes.getValue("noSelect");
		if (strAttr != null) {
			graphicFrameLocks.noSelect = strAttr;
		}
		strAttr = attributes.getValue("noChangeAspect");
		if (strAttr != null) {
			graphicFrameLocks.noChangeAspect = strAttr;
		}
		strAttr = attributes.getValue("noMove");
		if (strAttr != null) {
			graphicFrameLocks.noMove = strAttr;
		}
		strAttr = attributes.getValue("noResize");
		if (strAttr != null) {
			graphicFrameLocks.noResize = strAttr;
		}
	}

}
