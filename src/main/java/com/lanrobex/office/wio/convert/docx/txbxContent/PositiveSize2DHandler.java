/*
 * Reads cx and cy attributes into a CT_PositiveSize2D. The caller supplies the namespace ID and
 * tag name, so one class serves several elements. The size is reported to the parent at the start
 * tag because the element has no children.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_PositiveSize2D;

import org.xml.sax.Attributes;

public class PositiveSize2DHandler extends OOXMLFixedTagAttrOnlyHandler {

	public static interface IPositiveSize2DConsumer {

		void addPositiveSize2D(CT_PositiveSize2D positiveSize2D);
	}

	public IPositiveSize2DConsumer parentConsumer;
	public CT_PositiveSize2D positiveSize2D;

	public PositiveSize2DHandler(IPositiveSize2DConsumer parentConsumer,
			int namespaceID, String tagName) {
		super(namespaceID, tagName);
		this.parentConsumer = parentConsumer;
		positiveSize2D = new CT_PositiveSize2D();
		positiveSize2D.setTagName(tagName);
	}

	@Override
	public void StartParsingTag(String tag, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(tag, atts, parser);
		// Each dimension is parsed as a decimal long, so cx="914400" gives 914400L. A non-numeric
		// value throws NumberFormatException, and the consumer is not called. No positivity check
		// is made.
		String tmp = atts.getValue("cx");
		if (tmp != null) {
			positiveSize2D.cx = Long.valueOf(tmp);
		}
		tmp = atts.getValue("cy");
		if (tmp != null) {
			positiveSize2D.cy = Long.valueOf(tmp);
		}
		// Missing attributes do not stop delivery. The object arrives with those fields as
		// constructed.
		parentConsumer.addPositiveSize2D(positiveSize2D);
	}
}
