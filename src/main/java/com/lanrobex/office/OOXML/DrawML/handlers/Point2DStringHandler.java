/*
 * Reads x and y attributes from a point element and reports them unparsed to an
 * IPointStringConsumer, so values that are not plain integers reach the consumer as written.
 */
package com.lanrobex.office.OOXML.DrawML.handlers;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;

import org.xml.sax.Attributes;

public class Point2DStringHandler extends OOXMLFixedTagAttrOnlyHandler {

	
	public static interface IPointStringConsumer{
		public void point(String x, String y);
	}
	
	public IPointStringConsumer _consumer;
	
	public Point2DStringHandler(IPointStringConsumer consumer) {
		super(null);
		_consumer = consumer;
	}

	@Override
	public void StartParsingTag(String FullName, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		
		super.StartParsingTag(FullName, atts, parser);
		String xRaw = getAttribute(atts, "x", parser);
		String yRaw = getAttribute(atts, "y", parser);
		
		// Both attributes are required; if either is missing, or there is no consumer, nothing is
		// reported.
		if(xRaw != null && yRaw != null){

			if(_consumer != null){
				_consumer.point(xRaw, yRaw);
			}
			
		}
		
	}
}
