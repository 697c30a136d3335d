/*
 * Reads integer x and y attributes from a point element and reports them to an IPointConsumer.
 */
package com.lanrobex.office.OOXML.DrawML.handlers;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;

import org.xml.sax.Attributes;

public class Point2DHandler extends OOXMLFixedTagAttrOnlyHandler {

	
	public static interface IPointConsumer{
		public void point(int x, int y);
	}
	
	public IPointConsumer _consumer;
	
	public Point2DHandler(IPointConsumer consumer) {
		super(null);
		_consumer = consumer;
	}

	@Override
	public void StartParsingTag(String FullName, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		
		super.StartParsingTag(FullName, atts, parser);
		String xRaw = getAttribute(atts, "x", parser);
		String yRaw = getAttribute(atts, "y", parser);
		
		// Both coordinates are needed: if either is missing, nothing is reported, and a null
		// consumer also suppresses the call.
		if(xRaw != null && yRaw != null){

			if(_consumer != null){
				// Non-integer text, such as a decimal, makes Integer.parseInt throw
				// NumberFormatException.
				_consumer.point(Integer.parseInt(xRaw), 
						Integer.parseInt(yRaw));
			}
			
		}
		
	}
}
