/*
 * Builds a prefixed string whose prefix is the fixed schema base and whose suffix is the given
 * name.
 */
package com.lanrobex.office.OOXML;

public class XMLOfficePrefixedString extends XMLPrefixedString
{
	public static final long serialVersionUID = -1682830489008491554L;

	public XMLOfficePrefixedString(String tagName)
	{
		prefix = "http://schemas.openxmlformats.org/";
		suffix = tagName;
	}
}
