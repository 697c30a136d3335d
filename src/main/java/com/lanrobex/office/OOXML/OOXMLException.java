/*
 * A SAXException subtype raised for malformed OOXML, so it can pass through handler methods that
 * only declare SAXException.
 */
package com.lanrobex.office.OOXML;

import org.xml.sax.SAXException;

public class OOXMLException extends SAXException
{
	public static final long serialVersionUID = -5948813961382070875L;
	public OOXMLException()
	{
		super();
	}
	
	public OOXMLException(Exception ex)
	{
		super(ex);
	}
	public OOXMLException(String message, Exception ex) 
	{
	        super(message, ex);
	}
	public OOXMLException(String arg0) {
		super(arg0);
	}

}
