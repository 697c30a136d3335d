package com.lanrobex.office.powerpoint.extractor.pptx.dml;

/**
 * Reading of the simple values of DrawingML attributes.
 */
public final class DmlValues {

	private DmlValues() {
	}

	/** An integer attribute, or def when it is absent. */
	public static Integer toInteger(String v, Integer def) {
		return v != null ? Integer.valueOf(v.trim()) : def;
	}

	/** An xsd:boolean attribute ("1" or "true"), or def when it is absent. */
	public static Boolean toBoolean(String v, Boolean def) {
		if (v == null) {
			return def;
		}
		v = v.trim();
		return "1".equals(v) || "true".equals(v);
	}
}
