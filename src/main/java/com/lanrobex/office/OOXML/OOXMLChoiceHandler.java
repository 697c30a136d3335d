/*
 * Dispatches child elements through a two-level table: first the namespace's internal id, then the
 * tag name without its prefix.
 */
package com.lanrobex.office.OOXML;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class OOXMLChoiceHandler extends OOXMLFixedTagHandler
{
	/**
	 * Filled by callers, with outer keys equal to OOXMLNameSpace.m_InternalID.
	 */
	public HashMap<Integer, HashMap<String, OOXMLTagHandler>> _map = new HashMap<Integer, HashMap<String, OOXMLTagHandler>>();
	
	public OOXMLChoiceHandler(String name)
	{
		super(name);
	}
	
	public OOXMLChoiceHandler(int namespaceid, String name)
	{
		super(namespaceid, name);
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String name, Attributes atts) throws SAXException 
	{
		OOXMLNameSpace ns = parser.getNameSpace(name);
		String strippedName;
		HashMap<String, OOXMLTagHandler> map;
		// A prefix that resolves to no namespace, a namespace with no table, or an unlisted name
		// all lead to StartUnknownTag, so the child is skipped.
		if (ns == null)
		{
			strippedName = name;
			map = null;
		}
		else
		{		
			strippedName = StripTagName(name, ns);
			map = _map.get(ns.m_InternalID);
		}
		
		if (map != null)
		{
			OOXMLTagHandler handler = map.get(strippedName);
			if (handler != null)
			{
				StartAndPushHandler(handler, parser, name, atts);
			}
			else
			{
				parser.StartUnknownTag();
			}
		}
		else
		{
			parser.StartUnknownTag();
		}						
	}	
}
