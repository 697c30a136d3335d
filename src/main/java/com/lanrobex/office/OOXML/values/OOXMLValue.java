package com.lanrobex.office.OOXML.values;

public class OOXMLValue 
{
	/**
	 * Stays false unless setDefault is called, for example when a value was parsed from null
	 * input.
	 */
	public boolean m_IsDefault;
	
	/*******************************************************************************************
	 * Returns whether the value was not given explicitly and the default is used instead.
	 *******************************************************************************************/
	
	public boolean IsDefault()
	{
		return m_IsDefault;
	}
	
	public void setDefault(boolean b)
	{
		m_IsDefault = b;
	}
}
