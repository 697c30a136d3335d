/*
 * Keeps the namespaces declared at one element level, plus a nesting counter raised and lowered by
 * callers. Lookups search that level's list only.
 */
package com.lanrobex.office.OOXML;

import java.util.Enumeration;
import java.util.Vector;

public class OOXMLStackNode
{
	public int level;
	public Vector<OOXMLNameSpace> nameSpaces;
	public OOXMLNameSpace defaultNameSpace;
	
	
	public OOXMLStackNode()
	{
		super();
		nameSpaces = new Vector<OOXMLNameSpace>();
	}
	public void addNameSpace(OOXMLNameSpace newNS)
	{
		// An empty prefix marks the default namespace. A later empty-prefix entry replaces it, and
		// it is still added to the list.
		if(newNS.getPrefix().length() == 0)
		{
			defaultNameSpace = newNS;
		}
		nameSpaces.addElement(newNS);
	}
	
	/**
	 * A linear search returns the first namespace whose internal ID matches, or null when none
	 * does.
	 */
	public OOXMLNameSpace getNameSpaceByID(int nameSpaceID) 
	{
		Enumeration<OOXMLNameSpace> en = nameSpaces.elements();
		while(en.hasMoreElements())
		{
			OOXMLNameSpace ns = en.nextElement();
			if(ns.m_InternalID == nameSpaceID)
			{
				return ns;
			}
		}
		return null;
	}
	public void incrementLevel()
	{
		level++;
	}
	public void decrementLevel()
	{
		level--;
	}
	

	public int getLevel()
	{
		return level;
	}
	public OOXMLNameSpace getDefaultNameSpace()
	{
		return defaultNameSpace;
	}
}
