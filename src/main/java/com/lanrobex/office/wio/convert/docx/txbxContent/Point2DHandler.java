/*
 * Reads an element's x and y attributes into a CT_Point2D. The caller supplies the element name
 * and namespace ID, so one class serves several tags. Because the element has no children, the
 * point is handed to the parent as soon as its start tag is parsed.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_Point2D;

import org.xml.sax.Attributes;

public class Point2DHandler extends OOXMLFixedTagAttrOnlyHandler {

	public static  interface IPoint2DConsumer{
		void addPoint2D(CT_Point2D point2D);
	}
	
	public IPoint2DConsumer parentConsumer;
	public CT_Point2D point2D;
	
	public Point2DHandler(IPoint2DConsumer parentConsumer,int namespaceID,String tagName){
		super(namespaceID,tagName);
		this.parentConsumer=parentConsumer;
		point2D = new CT_Point2D();
		point2D.setTagName(tagName);
	}
	
	@Override
	public void StartParsingTag(String tag, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(tag, atts, parser);
		// Values are parsed as decimal longs, so x="914400" gives 914400L. A non-numeric value
		// makes Long.valueOf throw NumberFormatException before the consumer is called.
		String tmp = atts.getValue("x");
		if(tmp!=null){
			point2D.x =  Long.valueOf(tmp);
		}
		tmp = atts.getValue("y");
		if(tmp!=null){
			point2D.y =  ( Long.valueOf(tmp));
		}
		parentConsumer.addPoint2D(point2D);
	}
}
