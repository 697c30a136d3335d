/*
 * Reads the val attribute of an em element into a CT_Em and passes it to the IEmConsumer parent as
 * soon as the start tag is parsed.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Em;

import org.xml.sax.Attributes;

/**
 * for tag em
 */

public class EmHandler extends
		com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler {

	public CT_Em em;

	public IEmConsumer parentConsumer;

	public EmHandler(IEmConsumer parentConsumer) {
		super("em");
		this.parentConsumer = parentConsumer;
		em = new CT_Em();
		em.setTagName("em");
	}

	@Override
	public void StartParsingTag(String uri, Attributes tagAttr,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(uri, tagAttr, parser);

		String prefix = parser
				.GetNameSpaceByID(-1).getPrefix();
		// Qualified-name lookup, so only the prefix followed by val matches; a missing attribute
		// leaves val untouched, but the object is still passed on.
		String val = tagAttr.getValue(prefix + "val");
		if (null != val) {
			em.val = val;
		}
		parentConsumer.addEm(em);
	}

	public interface IEmConsumer {
		public void addEm(CT_Em val);
	}
}
