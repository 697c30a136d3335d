/*
 * Builds a CT_GraphicalObjectData from a graphicData element, copying its uri attribute at the
 * start tag. Its pic children are parsed by a DrawingPictureHandler and returned through addPic.
 * The assembled object goes to the parent in OnTagEnd, after every picture has been appended in
 * document order.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.opc.dml.CT_GraphicalObjectData;
import com.lanrobex.office.opc.dml.picture.CT_Picture;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GraphicalObjectDataHandler extends
		OOXMLFixedTagWithChildrenHandler implements
		DrawingPictureHandler.IDrawingPictureConsumer {

	// The parent Consumer:
	public IGraphicalObjectDataConsumer parentConsumer;

	// The built complex type:
	public CT_GraphicalObjectData graphicData;

	public GraphicalObjectDataHandler(IGraphicalObjectDataConsumer consumer) {
		super(-1000, "graphicData");
		parentConsumer = consumer;
		graphicData = new CT_GraphicalObjectData();
		graphicData.setTagName("graphicData");
	}

	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		// Add element in parent
		parentConsumer.addGraphicData(graphicData);
	}

	// Interface that defines the consumer of the constructed type
	public interface IGraphicalObjectDataConsumer {
		public void addGraphicData(CT_GraphicalObjectData c);
	}

	@Override
	public void addPic(CT_Picture c) {
		graphicData.appendMember(c);
	}

	// Parsing descendent nodes:
	@Override
	public void handleStartElement(OOXMLParser parser, String strName,
			Attributes attributes) throws SAXException {

		// Just delegate to child Handler:
		String strTag = OOXMLTagHandler.StripTagName(strName,
				parser.GetNameSpaceByID(-1002));
		// This handler's own tag uses namespace ID -1000, but children are stripped against
		// namespace -1002, so pic is matched against that namespace's prefix. Any other child goes
		// to StartUnknownTag and is not kept.
		if ("pic".equals(strTag)) {
			StartAndPushHandler(new DrawingPictureHandler(
					this), parser, strName,
					attributes);
		} else {
			parser.StartUnknownTag();
		}
	}

	@Override
	public void StartParsingTag(String strName, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(strName, attributes, parser);

		String strAttr;
		// uri is stored verbatim and plays no part in deciding which children are accepted.
		strAttr = attributes.getValue("uri");
		if (strAttr != null) {
			graphicData.uri = strAttr;
		}
	}

}
