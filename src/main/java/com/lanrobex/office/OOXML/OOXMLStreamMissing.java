package com.lanrobex.office.OOXML;

/*
 * Obvious: ONLY FOR MISSING STREAMS IN ZIP-FILES
 */
public class OOXMLStreamMissing extends OOXMLException
{
	/**
	 * Kept fixed so serialized instances stay compatible.
	 */
	public static final long serialVersionUID = -1939304234219181409L;

	public OOXMLStreamMissing()
	{
	}
	

	public OOXMLStreamMissing(Exception e)
	{
		super(e);
	}
}
