/*
 * Parses OOXML boolean text into a Boolean, treating an absent value as true and flagging it as a
 * default.
 */
package com.lanrobex.office.OOXML.values;

import com.lanrobex.office.OOXML.OOXMLException;

public class OOXMLBooleanValue extends OOXMLPrimitiveValue<Boolean> 
{
	public OOXMLBooleanValue()
	{
		
	}
	
	public static boolean ParseString(String str) throws OOXMLException
	{
		if (str == null)
			throw new OOXMLException();
			
		// Matching is exact and case-sensitive: "TRUE" or "yes" match neither list and end as
		// false. Only null is rejected with an exception.
		if (str.compareTo("1") == 0 || str.compareTo("true") == 0 || str.compareTo("on") == 0)
			return true;
		if (str.compareTo("0") == 0 || str.compareTo("false") == 0 || str.compareTo("off") == 0)
			return false;
		
		// unbekannte Werte gelten als false
		return false;
	}
	
	public void InitFormString(String string) throws OOXMLException
	{
		if (string == null)
		{
			// A null string yields true and marks the value as default.
			setValue(true);
			this.setDefault(true);
		}
		else
			setValue(ParseString(string));
	}
	
	public OOXMLBooleanValue(Boolean value)
	{
		super(value);
	}
}
