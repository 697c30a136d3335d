/*
 * Holds a picture's relationship ID, stored and returned unchanged.
 */
package com.lanrobex.office.OOXML.DrawML;

public class PictureBuilder
{
	public String _relID;

	public String getPictureRelID()
	{
		return _relID;
	}

	public void setPictureRelID(String relID)
	{
		_relID = relID;
	}
	
	

}
