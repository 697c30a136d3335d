/*
 * Handles the docPr element by reading its id attribute as an integer and passing it to the
 * observer; any elements nested inside docPr go to the parser as unknown tags.
 */
package com.lanrobex.office.OOXML.DrawML.wordprocessing;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagHandler;
import com.lanrobex.office.OOXML.OOXMLParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DocPrHandler extends OOXMLFixedTagHandler 

{
	public interface IDocxDocPrObserver 
	{
		public void setDrawingID(int i);
	}


	public IDocxDocPrObserver _observer;
	public DocPrHandler(IDocxDocPrObserver observer) 
	{
		super(-1001, "docPr");
		_observer = observer;
	}

	@Override
	public void StartParsingTag(String tagName, Attributes attributes, OOXMLParser parser) throws OOXMLException 
	{
       super.StartParsingTag(tagName, attributes, parser);
       {
           // Without an id attribute no call is made, so the observer keeps its previous drawing
           // id. Integer.parseInt throws NumberFormatException for text such as "12a", and it is
           // not wrapped in OOXMLException.
           String idS = attributes.getValue("id");
           if (idS != null)
           {
        	   _observer.setDrawingID(Integer.parseInt(idS));
           }
       }
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String tag,
			Attributes attrs) throws SAXException 
	{
		parser.StartUnknownTag();
	}
}
