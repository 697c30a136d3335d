/*
 * Document kinds for CompoundFile; OTHER passes no extension check.
 */
package com.lanrobex.office.compound.access;

public enum OfficeType {
	WORD, EXCEL, POWERPOINT, OTHER
}
