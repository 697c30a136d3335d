/*
 * Builds a CT_EdnPos from a pos element's val attribute. It passes the object to the parent
 * through IEdnPosConsumer as soon as the start tag is read, since there are no children to wait
 * for.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_EdnPos;

import org.xml.sax.Attributes;

/**
 * For tag pos
 */

public class EdnPosHandler extends
		com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler {

	public CT_EdnPos pos;

	public IEdnPosConsumer parentConsumer;

	public EdnPosHandler(IEdnPosConsumer parentConsumer) {
		super("pos");
		this.parentConsumer = parentConsumer;
		pos = new CT_EdnPos();
		pos.setTagName("pos");
	}

	@Override
	public void StartParsingTag(String uri, Attributes tagAttr,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(uri, tagAttr, parser);

		String prefix = parser
				.GetNameSpaceByID(-1).getPrefix();
		// Looked up by qualified name, so only the prefix followed by val matches the attribute as
		// written; otherwise pos.val keeps its initial value.
		String val = tagAttr.getValue(prefix + "val");
		if (null != val) {
			pos.val = val;
		}

		parentConsumer.addPos(pos);
	}

	public interface IEdnPosConsumer {
		public void addPos(CT_EdnPos val);
	}
}
