/*
 * Handles a drawing element within a run by handing its inline or anchor child to a matching
 * handler built around the same run content consumer, so drawing content reaches whatever collects
 * the run's content; any other child is reported to the parser as an unknown tag.
 */
package com.lanrobex.office.wio.convert.docx.drawing;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.wio.convert.docx.document.IRunContentConsumer;
import com.lanrobex.office.wio.convert.docx.txbxContent.AnchorHandler;
import com.lanrobex.office.wio.convert.docx.txbxContent.InlineHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DocxDrawingHandler extends OOXMLFixedTagWithChildrenHandler
{
	public IRunContentConsumer consumer;
	
	public DocxDrawingHandler(IRunContentConsumer consumer)
	{
		super("drawing");
		this.consumer = consumer;
	}    

	@Override
	public void OnTagEnd(OOXMLParser p) throws OOXMLException
	{
		super.OnTagEnd(p);
	}
	
	@Override
	public void handleStartElement(OOXMLParser p, String pName, Attributes theAttributes) throws SAXException
	{
		// The tag name loses its prefix for the namespace with ID -1001 before the local name is
		// compared.
		String lName = OOXMLTagHandler.StripTagName(pName, p.GetNameSpaceByID(-1001));
		OOXMLTagHandler lHandler = null;

		if ("inline".equals(lName))
			lHandler = new InlineHandler(consumer);
		else if ("anchor".equals(lName))
			lHandler = new AnchorHandler(consumer);
		else
			p.StartUnknownTag();
		
		if(lHandler != null)
			StartAndPushHandler(lHandler, p, pName, theAttributes);
	}
	
}
