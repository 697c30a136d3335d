/*
 * Base handler for elements with a single val attribute. The value is passed to HandleValue, which
 * subclasses override. Only the first attribute is inspected. For example, with no attributes
 * HandleValue gets null, and with a first attribute named val holding "24" it gets "24". Any other
 * first attribute throws OOXMLException.
 */
package com.lanrobex.office.wio.convert.docx.valueHandlers;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagHandler;
import com.lanrobex.office.OOXML.OOXMLParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

// ValueHandler handles sequences of the form
// <tagName val="value"/>
// and
// <tagName val="value"></tagName>
public class ValueHandler extends OOXMLFixedTagHandler {

	public ValueHandler(String tagName) {
		super(tagName);
	}
	@Override
	public void StartParsingTag(String tagName, Attributes attributes, OOXMLParser parser) throws OOXMLException
	{
		super.StartParsingTag(tagName, attributes, parser);
		
		// Get the props
		if(attributes.getLength()==0)
		{
			HandleValue(null);
		}
		else if(StripTagName(attributes.getQName(0),parser).compareTo("val")==0)
		{
			HandleValue(attributes.getValue(0));
		}
		else
		{
			throw new OOXMLException();
		}
	}
	
	public void HandleValue(String aValue) throws OOXMLException {
	}
	@Override
	public void handleStartElement(OOXMLParser parser, String tagName, Attributes attributes) throws SAXException {

	}

}
