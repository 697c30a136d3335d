/*
 * Builds a CT_WrapTopBottom from one wrapTopAndBottom element and hands it to the parent consumer
 * when the element ends. The constructor creates the object. StartParsingTag fills in distT and
 * distB. An effectExtent child is parsed by an EffectExtentHandler that returns its result through
 * addEffectExtent, where it is appended to the object. Any other child is sent to the parser as an
 * unknown tag.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_EffectExtent;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_WrapTopBottom;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class WrapTopBottomHandler extends OOXMLFixedTagWithChildrenHandler implements EffectExtentHandler.IEffectExtentConsumer
{

	public IWrapTopBottomConsumer parentConsumer;
	/**
	 * The single object this handler fills in; the parent sees it only from OnTagEnd.
	 */
	public CT_WrapTopBottom wrapTopAndBottom;

	public interface IWrapTopBottomConsumer
	{
		public void addWrapTopAndBottom(CT_WrapTopBottom wrapTopAndBottom);
	}

	public WrapTopBottomHandler(IWrapTopBottomConsumer consumer)
	{
		super(-1001, "wrapTopAndBottom");
		parentConsumer = consumer;
		
		wrapTopAndBottom = new CT_WrapTopBottom();
		wrapTopAndBottom.setTagName("wrapTopAndBottom");
	}

	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException
	{
		super.OnTagEnd(parser);

		// Delivered after super.OnTagEnd, so any effectExtent child has already been appended.
		parentConsumer.addWrapTopAndBottom(wrapTopAndBottom);
	}
	@Override
	public void StartParsingTag(String tagName, Attributes attributes, com.lanrobex.office.OOXML.OOXMLParser parser) throws OOXMLException
	{
		super.StartParsingTag(tagName, attributes, parser);

		// Parse Attributes...
		String value = attributes.getValue("distT");
		// Missing attributes keep the object's defaults. Non-numeric text makes Long.valueOf throw
		// NumberFormatException.
		if (value != null)
			wrapTopAndBottom.distT = Long.valueOf(value);
		value = attributes.getValue("distB");
		if (value != null)
			wrapTopAndBottom.distB = Long.valueOf(value);
	}

	@Override
	public void addEffectExtent(CT_EffectExtent effectExtent)
	{
		wrapTopAndBottom.appendMember(effectExtent);
	}
	
	@Override
	public void handleStartElement(OOXMLParser parser, String tagName, Attributes attributes) throws SAXException
	{
		// effectExtent child handler.
		if ("effectExtent".equals(OOXMLTagHandler.StripTagName(tagName, parser.GetNameSpaceByID(-1001))))
		{
			EffectExtentHandler childHandler = new EffectExtentHandler(this);
			StartAndPushHandler(childHandler, parser, tagName, attributes);
		}
		else
		{
			// Other tag encountered...
			parser.StartUnknownTag();
		}
	}
}
