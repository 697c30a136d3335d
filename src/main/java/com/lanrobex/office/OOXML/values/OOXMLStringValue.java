/*
 * Wraps a string value and marks it as default when the given string is null.
 */
package com.lanrobex.office.OOXML.values;

public class OOXMLStringValue extends OOXMLValue 
{
	public OOXMLStringValue(String value)
	{
		_value = value;
		
		if (_value == null)
			setDefault(true);
	}
	
	public String _value;
	
	public String GetValue()
	{
		return _value;
	}
}
