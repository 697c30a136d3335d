/*
 * Builds a CT_GraphicalObject for a graphic element whose only recognised child is graphicData.
 * That child is parsed by a GraphicalObjectDataHandler, which reports back through addGraphicData.
 * The graphic element's own attributes are not read. The object reaches the parent in OnTagEnd,
 * after its data child has been appended.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.opc.dml.CT_GraphicalObject;
import com.lanrobex.office.opc.dml.CT_GraphicalObjectData;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GraphicalObjectHandler extends OOXMLFixedTagWithChildrenHandler
		implements GraphicalObjectDataHandler.IGraphicalObjectDataConsumer {

	// The parent Consumer:
	public IGraphicalObjectConsumer parentConsumer;

	// The built complex type:
	public CT_GraphicalObject graphic;

	public GraphicalObjectHandler(IGraphicalObjectConsumer consumer) {
		super(-1000, "graphic");
		parentConsumer = consumer;
		graphic = new CT_GraphicalObject();
		graphic.setTagName("graphic");
	}

	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		// Add element in parent
		parentConsumer.addGraphic(graphic);
	}

	// Interface that defines the consumer of the constructed type
	public interface IGraphicalObjectConsumer {
		public void addGraphic(CT_GraphicalObject c);
	}

	@Override
	public void addGraphicData(CT_GraphicalObjectData c) {
		graphic.appendMember(c);
	}
	

	// Parsing descendent nodes:
	@Override
	public void handleStartElement(OOXMLParser parser, String strName,
			Attributes attributes) throws SAXException {

		// Just delegate to child Handler:
		String strTag = OOXMLTagHandler.StripTagName(strName,
				parser.GetNameSpaceByID(-1000));
		// The tag is stripped against namespace -1000, and other children go to StartUnknownTag. A
		// second graphicData is appended as another member rather than replacing the first.
		if ("graphicData".equals(strTag)) {
			StartAndPushHandler(new GraphicalObjectDataHandler(
					this),
					parser, strName, attributes);
		} else {
			parser.StartUnknownTag();
		}
	}

	@Override
	public void StartParsingTag(String strName, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		// Only the base start handling runs; no attributes are copied onto graphic.
		super.StartParsingTag(strName, attributes, parser);
	}

}
