/*
 * Reads an effectExtent element's l, t, r and b attributes into a CT_EffectExtent and gives it to
 * the parent consumer at start-tag time.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_EffectExtent;

import org.xml.sax.Attributes;

/**
 * For tag effectExtent
 */

public class EffectExtentHandler extends
		com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler {

	public CT_EffectExtent effectExtent;

	public IEffectExtentConsumer parentConsumer;

	public EffectExtentHandler(IEffectExtentConsumer parentConsumer) {
		super(-1001, "effectExtent");
		this.parentConsumer = parentConsumer;
		effectExtent = new CT_EffectExtent();
		effectExtent.setTagName("effectExtent");
	}

	@Override
	public void StartParsingTag(String uri, Attributes tagAttr,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(uri, tagAttr, parser);

		// Unlike the prefixed lookups in the other handlers here, these four are read by bare
		// name; each absent one leaves its field at the value the new object began with.
		String l = tagAttr.getValue("l");
		if (null != l) {
			effectExtent.l = l;
		}
		String t = tagAttr.getValue("t");
		if (null != t) {
			effectExtent.t = t;
		}
		String r = tagAttr.getValue("r");
		if (null != r) {
			effectExtent.r = r;
		}
		String b = tagAttr.getValue("b");
		if (null != b) {
			effectExtent.b = b;
		}

		// Handed over even when none of the four attributes was present.
		parentConsumer.addEffectExtent(effectExtent);
	}

	public interface IEffectExtentConsumer {
		public void addEffectExtent(CT_EffectExtent val);
	}
}
