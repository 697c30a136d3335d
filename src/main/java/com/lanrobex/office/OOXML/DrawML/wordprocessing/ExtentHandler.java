package com.lanrobex.office.OOXML.DrawML.wordprocessing;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.values.OOXMLIntegerValue;

import org.xml.sax.Attributes;

/**
 * Ein Handler für das extent-Tag, das die Bildgröße beinhaltet. 
 * 
 */
public class ExtentHandler extends OOXMLFixedTagAttrOnlyHandler
{
	/**
	 * Ein Observer, der über die Bildgröße benachrichtigt wird
	 */
	public static interface IDocxExtentObserver
	{
		/**
		 * This method is called once the extent tag has been parsed
		 * @param width the width of the image
		 * @param height the height of the image
		 * @param parser the parser
		 */
		public void setExtent(int width, int height, OOXMLParser parser);
	}
	
	public IDocxExtentObserver _observer;
	
	public ExtentHandler(IDocxExtentObserver observer) 
	{
		super(-1001, "extent");
		_observer = observer;
	}
	
	@Override
	public void StartParsingTag(String tagName, Attributes attributes, OOXMLParser parser) throws OOXMLException 
	{
		super.StartParsingTag(tagName, attributes, parser);
		
		// Both cx and cy are required. If either is missing, parsing stops with OOXMLException and
		// no partial size is reported.
		String cx = attributes.getValue("cx");
		String cy = attributes.getValue("cy");
		if (cx == null || cy == null)
			throw new OOXMLException();
		
		// The values are passed on unscaled. For example, cx="914400" reaches the observer as
		// 914400. A non-numeric value raises OOXMLException.
		OOXMLIntegerValue x = new OOXMLIntegerValue();
		x.InitFormString(cx);
		OOXMLIntegerValue y = new OOXMLIntegerValue();
		y.InitFormString(cy);
		
		_observer.setExtent(x.GetValue(), y.GetValue(), parser);

	}
	
}
