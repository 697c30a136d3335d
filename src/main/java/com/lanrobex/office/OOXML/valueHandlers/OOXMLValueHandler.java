package com.lanrobex.office.OOXML.valueHandlers;

import com.lanrobex.office.OOXML.IValueConsumer;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagHandler;
import com.lanrobex.office.OOXML.OOXMLParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Basis für die Handler, die Wert-Nodes, z.B. &lt;m:val m:val="right" /&gt; interpretieren (speziell auch m:val) aber nicht nur
 * Handler für m:val (teilweise kommt der Wert in einem anderen Tag)
 * 
 */
public class OOXMLValueHandler extends OOXMLFixedTagHandler
{


	public IValueConsumer _valueConsumer;
	
	/**
	 * Base for handlers of value tags. The value is read from a single attribute that must be
	 * named val.
	 */
	public OOXMLValueHandler( String tagname, IValueConsumer consumer)
	{
		super(tagname);
		_valueConsumer = consumer;
	}
	
	/***********************************************************************
	 *
	 * Wird von abgeleiteten Klassen überschrieben, die einen interessanten Wert im val-Tag finden
	 * 
	 ***********************************************************************/
	public void HandleValue(String value) throws OOXMLException
	{
	}
	
	@Override
	public void StartParsingTag(String tagName, Attributes attributes,
			OOXMLParser parser) throws OOXMLException 
	{
		super.StartParsingTag(tagName, attributes, parser);
		// A tag with no attributes reports null, so HandleValue overrides must accept a missing
		// value.
		if (attributes.getLength() == 0)
			HandleValue(null);
		else
		{
			// Der Wert wird im ersten Attribut erwartet, das "val" heißen muss
			if (StripTagName(attributes.getQName(0), parser).compareTo("val") != 0)
				throw new OOXMLException();
			// Only the first attribute is passed on. Any later attributes are ignored.
			HandleValue(attributes.getValue(0));
		}
	}
	
	@Override
	public void handleStartElement(OOXMLParser parser, String name,
			Attributes attrs) throws SAXException 
	{
		// Value tags must be empty. Any child element aborts parsing with OOXMLException.
		throw new OOXMLException();
	}
}
