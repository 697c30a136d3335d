/*
 * Parses a cNvGraphicFramePr element. Its only recognised child, graphicFrameLocks, is parsed by a
 * pushed GraphicalObjectFrameLockingHandler, which calls back addGraphicFrameLocks here. That
 * method appends the result to the shared CT_NonVisualGraphicFrameProperties. When the element
 * closes, the collected object goes to the owning consumer; no attributes of the element itself
 * are read.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.opc.dml.CT_GraphicalObjectFrameLocking;
import com.lanrobex.office.opc.dml.CT_NonVisualGraphicFrameProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class NonVisualGraphicFramePropertiesHandler
		extends OOXMLFixedTagWithChildrenHandler
		implements GraphicalObjectFrameLockingHandler
				.IGraphicalObjectFrameLockingConsumer {

	public static interface INonVisualGraphicFramePropertiesConsumer {
		public void addCNvGraphicFramePr(
				CT_NonVisualGraphicFrameProperties cNvGraphicFramePr);
	}

	public INonVisualGraphicFramePropertiesConsumer parentConsumer;
	public CT_NonVisualGraphicFrameProperties cNvGraphicFramePr;

	public NonVisualGraphicFramePropertiesHandler(
			INonVisualGraphicFramePropertiesConsumer consumer) {
		super(-1001,
				"cNvGraphicFramePr");
		parentConsumer = consumer;
		cNvGraphicFramePr = new CT_NonVisualGraphicFrameProperties();
		cNvGraphicFramePr.setTagName("cNvGraphicFramePr");
	}

	@Override
	public void OnTagEnd(OOXMLParser ooxmlParser) throws OOXMLException {
		super.OnTagEnd(ooxmlParser);
		// This runs after all children have been appended, so the parent receives the complete
		// member list.
		parentConsumer.addCNvGraphicFramePr(cNvGraphicFramePr);
	}

	@Override
	public void StartParsingTag(String name, Attributes fullAttributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, fullAttributes, parser);
	}

	@Override
	public void addGraphicFrameLocks(CT_GraphicalObjectFrameLocking graphicFrameLocks) {
		// Each call appends rather than replaces, so repeated graphicFrameLocks children are all
		// kept in document order.
		cNvGraphicFramePr.appendMember(graphicFrameLocks);
	}

	@Override
	public void handleStartElement(OOXMLParser parser,
			String qualifiedName, Attributes attributes) throws SAXException {
		// The child name is stripped against the namespace with ID -1000, so graphicFrameLocks is
		// recognised only under that namespace. Any other child is skipped through the unknown-tag
		// path.
		String name = StripTagName(qualifiedName,
				parser.GetNameSpaceByID(-1000));
		if ("graphicFrameLocks".equals(name)) {
			OOXMLTagHandler elementHandler = new GraphicalObjectFrameLockingHandler(
					this);
			StartAndPushHandler(elementHandler, parser, qualifiedName,
					attributes);
		} else {
			parser.StartUnknownTag();
		}
	}
}
