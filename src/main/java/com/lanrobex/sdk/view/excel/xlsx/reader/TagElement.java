/*
 * Holds one element name as seen by the XML handlers' tag stack.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

public class TagElement {
	public String name = null;
	
	public TagElement() {}
	
	public TagElement(String s) {
		if (s != null)
			name = new String(s);
	}
	
	/**
	 * Exact string comparison; name must not be null here.
	 */
	public boolean sameAs(String otherName) {
		return name.compareTo(otherName) == 0;
	}
	
	public void setName(String value) {
		name = null;
		if (value != null)
			name = new String(value);
	}
}
