package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A colour element: its transforms in document order; subclasses read the base colour.
 */
public abstract class ColorRecord extends ElementRecord {

	private static final long serialVersionUID = 1L;

	public final List<CT_ColorTransform> transforms = new ArrayList<CT_ColorTransform>();

	/** Every child of a colour element is a colour transform. */
	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		CT_ColorTransform transform = new CT_ColorTransform(localName);
		transforms.add(transform);
		return transform;
	}
}
