/*
 * One namespace declaration. The prefix is stored with its trailing colon, and an internal ID
 * identifies the namespace URI.
 */
package com.lanrobex.office.OOXML;

public class OOXMLNameSpace {
	public String m_fullName;

	// 要记得加上冒号
	public String m_prefix = "";

	public int m_InternalID;

	/**
	 * Compares only internal IDs, so declarations under different prefixes match when they resolve
	 * to the same ID.
	 */
	public boolean EqualsTo(OOXMLNameSpace other) {
		return this.m_InternalID == other.m_InternalID;
	}

	public String getPrefix() {
		return m_prefix;
	}

	public void setShortcut(String prefix) {
		// An empty prefix is the default namespace and stays "". Otherwise "w" becomes "w:", the
		// form that getNameSpace compares against.
		if (prefix.length() == 0)
			m_prefix = prefix;
		else
			m_prefix = prefix + ':';
	}
}
