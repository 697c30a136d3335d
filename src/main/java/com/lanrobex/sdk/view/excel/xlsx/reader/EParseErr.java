/*
 * Parse outcomes: no error, a bad tag or malformed XML.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

public enum EParseErr {
	ErrNone, EBadTag, EBadXml
}
