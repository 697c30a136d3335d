/*
 * Reads the val attribute of a name element into a CT_FFName and hands it to the parent through
 * IFFNameConsumer once the start tag is parsed.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_FFName;

import org.xml.sax.Attributes;

/**
 * For tag name
 * 
 */

public class FFNameHandler extends
		com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler {

	public CT_FFName name;

	public IFFNameConsumer parentConsumer;

	public FFNameHandler(IFFNameConsumer parentConsumer) {
		super("name");
		this.parentConsumer = parentConsumer;
		name = new CT_FFName();
		name.setTagName("name");
	}

	@Override
	public void StartParsingTag(String uri, Attributes tagAttr,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(uri, tagAttr, parser);

		String prefix = parser
				.GetNameSpaceByID(-1).getPrefix();
		// Matched by qualified name, prefix then val; when absent, name.val keeps its initial
		// value but the object is still passed on.
		String val = tagAttr.getValue(prefix + "val");
		if (null != val) {
			name.val = val;
		}
		parentConsumer.addFFName(name);
	}

	public interface IFFNameConsumer {
		public void addFFName(CT_FFName val);
	}
}
