package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

/**
 * fill: a fill element wrapping one fill.
 */
public class CT_FillProperties extends EG_FillProperties {

	private static final long serialVersionUID = 1L;

}
