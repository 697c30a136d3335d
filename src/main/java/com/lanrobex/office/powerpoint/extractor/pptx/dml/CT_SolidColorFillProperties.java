package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * solidFill: a fill of one colour.
 */
public class CT_SolidColorFillProperties extends EG_ColorChoice {

	private static final long serialVersionUID = 1L;

}
