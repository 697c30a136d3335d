/*
 * Parses decimal integer text into an Integer value, marking it as default when the text is null.
 */
package com.lanrobex.office.OOXML.values;

import com.lanrobex.office.OOXML.OOXMLException;

public class OOXMLIntegerValue extends OOXMLPrimitiveValue<Integer> 
{
	public OOXMLIntegerValue()
	{
		
	}
	
	public void InitFormString(String string) throws OOXMLException
	{
		try
		{
			// Null leaves _value untouched, which is null after the no-argument constructor, and
			// only sets the default flag. Text such as "12px", or a number beyond the int range,
			// raises NumberFormatException, which is rethrown as OOXMLException.
			if (string == null)
				this.setDefault(true);
			else
				_value = new Integer(string).intValue();
		}
		catch (NumberFormatException e)
		{
			throw new OOXMLException(e);
		}
	}
	
	public OOXMLIntegerValue(Integer value)
	{
		super(value);
	}
	
	public OOXMLIntegerValue(String string) throws OOXMLException
	{
		InitFormString(string);
	}
}
