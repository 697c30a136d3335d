/*
 * Stores one typed value for the OOXML value classes; neither constructor changes the default
 * flag.
 */
package com.lanrobex.office.OOXML.values;

public class OOXMLPrimitiveValue<INTTYPE> extends OOXMLValue 
{
	public INTTYPE _value;
	
	public INTTYPE GetValue()
	{
		return _value;
	}
	
	public void setValue(INTTYPE value) 
	{
		_value = value;
	}
	
	public OOXMLPrimitiveValue()
	{
		
	};
	
	public OOXMLPrimitiveValue(INTTYPE value)
	{
		_value = value;
	}
}
