package com.lanrobex.mfconverter.emf.records;

import com.lanrobex.mfconverter.emf.objects.TextW;
import com.lanrobex.mfconverter.emf.records.base.BaseExtText;

/**
 * Text of UTF-16 characters at a reference point, in the selected font and text colour.
 */
public class ExtTextOutW extends BaseExtText {

	public ExtTextOutW() {
		super(84); // EMR_EXTTEXTOUTW
		setText(new TextW());
	}
}
