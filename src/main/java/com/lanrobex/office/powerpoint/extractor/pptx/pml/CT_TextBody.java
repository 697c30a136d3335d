package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

/**
 * txBody: a shape's text; its body properties, list style and paragraphs are kept as the
 * element tree that was read.
 */
public class CT_TextBody extends UnknowElementRecord {

	private static final long serialVersionUID = 1L;

	public CT_TextBody() {
		super("txBody");
	}
}
