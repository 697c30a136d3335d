package com.lanrobex.office.wio.docmodel.geometry.util;

/**
 * SPT property type
 */
public enum ShapePropertyType
{
	/**
	 * value for doc
	 */
	DocShape,
	
	/**
	 * value for docx
	 */
	DocxShape
}
