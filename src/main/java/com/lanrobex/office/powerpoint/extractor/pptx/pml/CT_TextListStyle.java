package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

/**
 * A list style of text (titleStyle, bodyStyle, otherStyle, lstStyle): its level
 * properties are kept as the element tree that was read.
 */
public class CT_TextListStyle extends UnknowElementRecord {

	private static final long serialVersionUID = 1L;

	public CT_TextListStyle(String name) {
		super(name);
	}
}
