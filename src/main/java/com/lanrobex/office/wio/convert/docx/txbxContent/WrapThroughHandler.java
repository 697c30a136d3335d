/*
 * Builds a CT_WrapThrough from one wrapThrough element and gives it to the parent consumer when
 * the element closes. StartParsingTag copies the wrapText, distL and distR attributes onto the
 * object made in the constructor. Each wrapPolygon child gets its own WrapPathHandler, which calls
 * back into addWrapPolygon, so paths are appended in document order. Any other child is reported
 * to the parser as an unknown tag.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_WrapPath;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_WrapThrough;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class WrapThroughHandler extends OOXMLFixedTagWithChildrenHandler implements WrapPathHandler.IWrapPathConsumer
{
	public IWrapThroughConsumer parentConsumer;
	/**
	 * Created once in the constructor and filled in place, so each wrapThrough element needs a new
	 * handler.
	 */
	public CT_WrapThrough wrapThrough;

	public interface IWrapThroughConsumer
	{
		public void addWrapThrough(CT_WrapThrough wrapThrough);
	}

	public WrapThroughHandler(IWrapThroughConsumer consumer)
	{
		super(-1001, "wrapThrough");
		parentConsumer = consumer;
		
		wrapThrough = new CT_WrapThrough();
		wrapThrough.setTagName("wrapThrough");
	}

	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException
	{
		super.OnTagEnd(parser);

		// Runs after super.OnTagEnd, at the closing tag, so the parent receives the object only
		// after every polygon child has been appended.
		parentConsumer.addWrapThrough(wrapThrough);
	}
	@Override
	public void StartParsingTag(String tagName, Attributes attributes, com.lanrobex.office.OOXML.OOXMLParser parser) throws OOXMLException
	{
		super.StartParsingTag(tagName, attributes, parser);

		// Parse Attributes...
		String value = attributes.getValue("wrapText");
		if (value != null)
			wrapThrough.wrapText = value;
		// Long.valueOf throws NumberFormatException if distL or distR is not a decimal long.
		value = attributes.getValue("distL");
		if (value != null)
			wrapThrough.distL = Long.valueOf(value);
		value = attributes.getValue("distR");
		if (value != null)
			wrapThrough.distR = Long.valueOf(value);
	}

	@Override
	public void addWrapPolygon(CT_WrapPath path)
	{
		wrapThrough.appendMember(path);
	}
	
	@Override
	public void handleStartElement(OOXMLParser parser, String tagName, Attributes attributes) throws SAXException
	{
		String curTag = OOXMLTagHandler.StripTagName(tagName, parser.GetNameSpaceByID(-1001));
		
		if ("wrapPolygon".equals(curTag))
		{
			// wrapPolygon child handler.
			WrapPathHandler childHandler = new WrapPathHandler(this);
			StartAndPushHandler(childHandler, parser, curTag, attributes);
		}
		else
		{
			// Other tag encountered...
			parser.StartUnknownTag();
		}
	}
}
