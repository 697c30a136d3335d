/*
 * Handles an element whose children must all be the same tag. Each child start is checked against
 * the element handler and then pushed onto it.
 */
package com.lanrobex.office.OOXML;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class OOXMLArrayHandler extends OOXMLFixedTagHandler
{
	public OOXMLTagHandler _ArrayElementHandler;
		
	public OOXMLArrayHandler(String name, OOXMLTagHandler ArrayElementHandler)
	{
		super(name);
		_ArrayElementHandler = ArrayElementHandler;
	}
	
	@Override
	public void handleStartElement(OOXMLParser parser, String name, Attributes atts) throws SAXException 
	{		
		// Any child that the element handler rejects aborts parsing with OOXMLException instead of
		// being skipped.
		if (!_ArrayElementHandler.checkTag(name, parser))
			throw new OOXMLException();
		
		StartAndPushHandler(_ArrayElementHandler, parser, name, atts);		
	}	
}
