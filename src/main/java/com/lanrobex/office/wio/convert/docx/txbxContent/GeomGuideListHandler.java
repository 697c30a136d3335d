/*
 * Collects the gd children of a guide-list element into one CT_GeomGuideList and passes the
 * finished list to its parent when the element closes. Each gd start tag pushes a new
 * GeomGuideHandler whose consumer is this handler. Guides therefore arrive through addGeomGuide
 * and are appended in document order. The parent only sees the list after all children have been
 * added, and an empty element still delivers an empty list.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.opc.dml.CT_GeomGuide;
import com.lanrobex.office.opc.dml.CT_GeomGuideList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GeomGuideListHandler extends OOXMLFixedTagWithChildrenHandler
		implements GeomGuideHandler.IGeomGuideConsumer {

	// The parent Consumer:
	public IGeomGuideListConsumer parentConsumer;

	// The built complex type:
	public CT_GeomGuideList geomGuideList;

	/**
	 * The tag name comes from the caller, so the same handler serves any list element with this
	 * content, and that name is stamped on the built list.
	 */
	public GeomGuideListHandler(IGeomGuideListConsumer consumer, String tagName) {
		super(-1000, tagName);
		parentConsumer = consumer;
		geomGuideList = new CT_GeomGuideList();
		geomGuideList.setTagName(tagName);
	}

	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		// Add element in parent
		parentConsumer.addGeomGuideList(geomGuideList);
	}

	// Interface that defines the consumer of the constructed type
	public interface IGeomGuideListConsumer {
		public void addGeomGuideList(CT_GeomGuideList c);
	}

	@Override
	public void addGeomGuide(CT_GeomGuide c) {
		geomGuideList.appendMember(c);
	}
	

	// Parsing descendent nodes:
	@Override
	public void handleStartElement(OOXMLParser parser, String strName,
			Attributes attributes) throws SAXException {

		// Just delegate to child Handler:
		String strTag = OOXMLTagHandler.StripTagName(strName,
				parser.GetNameSpaceByID(-1000));
		// Only gd children are recognised; any other child goes to StartUnknownTag and adds
		// nothing to the list.
		if ("gd".equals(strTag)) {
			StartAndPushHandler(new GeomGuideHandler(
					this),
					parser, strName, attributes);
		} else {
			parser.StartUnknownTag();
		}
	}

}
