/*
 * Builds a CT_WrapTight from one wrapTight element and passes it to the parent consumer on the
 * closing tag. The constructor creates the target object. StartParsingTag copies wrapText, distL
 * and distR onto it. Each wrapPolygon child is parsed by a WrapPathHandler that reports back
 * through addWrapPolygon, so polygons are added in the order they appear. Other children go to the
 * parser as unknown tags.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_WrapPath;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_WrapTight;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class WrapTightHandler extends OOXMLFixedTagWithChildrenHandler implements WrapPathHandler.IWrapPathConsumer
{

	public IWrapTightConsumer parentConsumer;
	/**
	 * Holds the attributes and polygons of the single element this handler parses.
	 */
	public CT_WrapTight wrapTight;

	public interface IWrapTightConsumer
	{
		public void addWrapTight(CT_WrapTight wrapTight);
	}

	public WrapTightHandler(IWrapTightConsumer consumer)
	{
		super(-1001, "wrapTight");
		parentConsumer = consumer;
		
		wrapTight = new CT_WrapTight();
		wrapTight.setTagName("wrapTight");
	}

	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException
	{
		super.OnTagEnd(parser);

		// Called after the base end handling, so the consumer always gets a fully populated
		// object, once per element.
		parentConsumer.addWrapTight(wrapTight);
	}
	@Override
	public void StartParsingTag(String tagName, Attributes attributes, com.lanrobex.office.OOXML.OOXMLParser parser) throws OOXMLException
	{
		super.StartParsingTag(tagName, attributes, parser);

		// Parse Attributes...
		String value = attributes.getValue("wrapText");
		if (value != null)
			wrapTight.wrapText = value;
		// A non-numeric distL or distR makes Long.valueOf throw NumberFormatException. An absent
		// attribute leaves the field untouched.
		value = attributes.getValue("distL");
		if (value != null)
			wrapTight.distL = Long.valueOf(value);
		value = attributes.getValue("distR");
		if (value != null)
			wrapTight.distR = Long.valueOf(value);
	}

	@Override
	public void addWrapPolygon(CT_WrapPath path)
	{
		wrapTight.appendMember(path);
	}
	
	@Override
	public void handleStartElement(OOXMLParser parser, String tagName, Attributes attributes) throws SAXException
	{
		// wrapPolygon child handler.
		if ("wrapPolygon".equals(OOXMLTagHandler.StripTagName(tagName, parser.GetNameSpaceByID(-1001))))
		{
			WrapPathHandler childHandler = new WrapPathHandler(this);
			StartAndPushHandler(childHandler, parser, tagName, attributes);
		}
		else
		{
			// Other tag encountered...
			parser.StartUnknownTag();
		}
	}
}
