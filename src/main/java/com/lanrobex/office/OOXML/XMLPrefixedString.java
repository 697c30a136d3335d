package com.lanrobex.office.OOXML;

import java.io.Serializable;

public class XMLPrefixedString implements Serializable
{
	public static final long serialVersionUID = 3569207683219939178L;
	public String prefix;
	public String suffix;
	
	public XMLPrefixedString()
	{
		super();
	}

	public XMLPrefixedString(String thePrefix, String fullName)
	{
		char[] preChars = thePrefix.toCharArray();
		char[] nameChars = fullName.toCharArray();

		int startIndex = 0;
		// find longest prefix in name;
		prefix = null;
		// With an empty proposed prefix, prefix stays null and the whole name becomes the suffix.
		if (preChars.length != 0)
		{
			int i = 0;
			for (i = 0; i < preChars.length && i < nameChars.length; i += 1)
			{
				if (preChars[i] != nameChars[i])
				{
					break;
				}
			}
			if (i == preChars.length)
			{
				// all chars matched in prefix, i.e. take string prefix
				prefix = new String(thePrefix);
				startIndex = i;
			}
		}
		// if no prefix found (or empty prefix proposed), return only name
		suffix = new String(nameChars, startIndex, nameChars.length - startIndex);
	}

    public String getFullString()
    {
    	return prefix == null ? suffix : prefix+suffix;
    }
    
	public boolean hasStandardSuffix(String standardSuffix)
	{
		// True only when the prefix was split off in construction and the remainder equals the
		// given suffix.
		return prefix != null && suffix.compareTo(standardSuffix) == 0;
	}

    @Override
    public String toString() { return getFullString(); }	
}
