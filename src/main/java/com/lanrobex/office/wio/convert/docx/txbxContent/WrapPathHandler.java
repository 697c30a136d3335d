/*
 * Builds a CT_WrapPath from a wrapPolygon element: it reads the edited attribute at the start tag,
 * collects start and lineTo child points through Point2DHandler, and delivers the polygon when the
 * element closes. Points are appended through addPoint2D in the order they appear, so the model
 * preserves the document's point sequence.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.opc.dml.CT_Point2D;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_WrapPath;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class WrapPathHandler extends OOXMLFixedTagWithChildrenHandler implements Point2DHandler.IPoint2DConsumer
{
	public CT_WrapPath wrapPolygon;
	public IWrapPathConsumer parentConsumer;
	
	public WrapPathHandler(IWrapPathConsumer parentConsumer) 
	{
		super(-1001, "wrapPolygon");
		this.parentConsumer = parentConsumer;
		this.wrapPolygon = new CT_WrapPath();
		this.wrapPolygon.setTagName("wrapPolygon");
	}
	
	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException 
	{
		super.OnTagEnd(parser);
		
		// Runs after the superclass end handling, so every child point has been appended before
		// the parent sees the polygon.
		this.parentConsumer.addWrapPolygon(this.wrapPolygon);
	}

	public void StartParsingTag(String namespace, Attributes atts, OOXMLParser parser) throws OOXMLException 
	{
		super.StartParsingTag(namespace, atts, parser);
		
		// Looked up without a namespace prefix, unlike the -1 handlers; the value is stored as a
		// string.
		String editedStr = atts.getValue("edited");
		if(editedStr != null)
		{
			this.wrapPolygon.edited = editedStr;
		}
	}

	public void handleStartElement(OOXMLParser parser, String uri, Attributes atts) throws SAXException
	{
		// The local name is taken relative to namespace -1001, the same namespace the point
		// handlers are created with.
		String localName = OOXMLTagHandler.StripTagName(uri, parser.GetNameSpaceByID(-1001));
		
		if("start".equals(localName))
		{
			// Both start and lineTo produce a CT_Point2D through addPoint2D. The tag name given to
			// Point2DHandler is what distinguishes the two kinds of point.
			this.StartAndPushHandler(new Point2DHandler(this, -1001, "start"), parser, uri, atts);
		}
		else if("lineTo".equals(localName))
		{
			this.StartAndPushHandler(new Point2DHandler(this, -1001, "lineTo"), parser, uri, atts);
		}
		else
		{
			parser.StartUnknownTag();
		}
	}

	@Override
	public void addPoint2D(CT_Point2D point) 
	{
		// Points are appended without checking that a start comes first or that there is only one.
		this.wrapPolygon.appendMember(point);
	}
	
	public interface IWrapPathConsumer
	{
		void addWrapPolygon(CT_WrapPath dst);
	}
}
