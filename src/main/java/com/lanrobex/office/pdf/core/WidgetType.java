/*
 * Kinds of form widget a document field can be.
 */
package com.lanrobex.office.pdf.core;

public enum WidgetType
{
	NONE,
	TEXT,
	LISTBOX,
	COMBOBOX,
	SIGNATURE;
}
