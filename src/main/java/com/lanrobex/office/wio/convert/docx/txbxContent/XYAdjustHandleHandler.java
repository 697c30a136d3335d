/*
 * Builds a CT_XYAdjustHandle from one ahXY element and gives it to the parent consumer when the
 * element closes. Unlike the wrap handlers, it is registered under namespace id -1000.
 * StartParsingTag copies six attributes as raw strings: the guide references and the X and Y
 * bounds. A pos child is parsed by an AdjPoint2DHandler created with tag name "pos". That handler
 * reports the point back through addAdjPoint2D, which appends it. Other children are reported to
 * the parser as unknown.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.opc.dml.CT_AdjPoint2D;
import com.lanrobex.office.opc.dml.CT_XYAdjustHandle;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class XYAdjustHandleHandler extends OOXMLFixedTagWithChildrenHandler implements AdjPoint2DHandler.IAdjPoint2DConsumer
{

	public IXYAdjustHandleConsumer parentConsumer;
	/**
	 * Filled in place across StartParsingTag and child callbacks, then handed over once from
	 * OnTagEnd.
	 */
	public CT_XYAdjustHandle ahXY;

	public interface IXYAdjustHandleConsumer
	{
		public void addXYAdjustHandle(CT_XYAdjustHandle xy);
	}

	public XYAdjustHandleHandler(IXYAdjustHandleConsumer consumer)
	{
		super(-1000, "ahXY");
		parentConsumer = consumer;
		
		ahXY = new CT_XYAdjustHandle();
		ahXY.setTagName("ahXY");
	}

	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException
	{
		super.OnTagEnd(parser);

		// Follows super.OnTagEnd, so the consumer receives the handle after its pos point has been
		// appended.
		parentConsumer.addXYAdjustHandle(ahXY);
	}
	@Override
	public void StartParsingTag(String tagName, Attributes attributes, com.lanrobex.office.OOXML.OOXMLParser parser) throws OOXMLException
	{
		super.StartParsingTag(tagName, attributes, parser);

		// Parse Attributes...
		String value = attributes.getValue("gdRefX");
		if (value != null)
			ahXY.gdRefX = value;
		value = attributes.getValue("minX");
		if (value != null)
			ahXY.minX = value;
		value = attributes.getValue("maxX");
		if (value != null)
			ahXY.maxX = value;
		value = attributes.getValue("gdRefY");
		if (value != null)
			ahXY.gdRefY = value;
		value = attributes.getValue("minY");
		if (value != null)
			ahXY.minY = value;
		value = attributes.getValue("maxY");
		if (value != null)
			ahXY.maxY = value;
	}

	@Override
	public void addAdjPoint2D(CT_AdjPoint2D point)
	{
		ahXY.appendMember(point);
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String tagName, Attributes attributes) throws SAXException
	{
		// pos child handler.
		if ("pos".equals(OOXMLTagHandler.StripTagName(tagName, parser.GetNameSpaceByID(-1000))))
		{
			AdjPoint2DHandler childHandler = new AdjPoint2DHandler(this, "pos");
			StartAndPushHandler(childHandler, parser, tagName, attributes);
		}
		else
		{
			// Other tag encountered...
			parser.StartUnknownTag();
		}
	}
}
