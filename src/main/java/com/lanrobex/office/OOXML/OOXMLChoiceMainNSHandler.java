/*
 * Dispatches child elements by their local name in the parser's main namespace and skips names
 * that are not listed.
 */
package com.lanrobex.office.OOXML;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class OOXMLChoiceMainNSHandler extends OOXMLFixedTagHandler
{
	public HashMap<String, OOXMLTagHandler> m_HandlersMap;
	
	public OOXMLChoiceMainNSHandler(String name)
	{
		super(name);
	}
	
	@Override
	public void handleStartElement(OOXMLParser parser, String name, Attributes atts) throws SAXException 
	{
		// While m_HandlersMap is null, a start event returns without pushing a handler or calling
		// StartUnknownTag.
		if (null == m_HandlersMap)
			return;
		
		OOXMLNameSpace ns = parser.GetMainNameSpace();
		
		String strippedName = StripTagName(name, ns);

		OOXMLTagHandler handler = m_HandlersMap.get(strippedName);
		// A known name is pushed onto its handler; any other name is skipped.
		if (handler == null)		
			parser.StartUnknownTag();		
		else
			StartAndPushHandler(handler, parser, name, atts);
		
	}		
}
