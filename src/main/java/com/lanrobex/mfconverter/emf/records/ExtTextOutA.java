package com.lanrobex.mfconverter.emf.records;

import com.lanrobex.mfconverter.emf.objects.TextA;
import com.lanrobex.mfconverter.emf.records.base.BaseExtText;

/**
 * Text of 8-bit characters at a reference point, in the selected font and text colour.
 */
public class ExtTextOutA extends BaseExtText {

	public ExtTextOutA() {
		super(83); // EMR_EXTTEXTOUTA
		setText(new TextA());
	}
}
