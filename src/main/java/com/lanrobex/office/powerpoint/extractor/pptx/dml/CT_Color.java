package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * An element that is just a colour (fgClr, bgClr, ...).
 */
public class CT_Color extends EG_ColorChoice {

	private static final long serialVersionUID = 1L;

}
