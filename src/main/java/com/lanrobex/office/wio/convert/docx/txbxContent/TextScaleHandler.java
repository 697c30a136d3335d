/*
 * Parses one attribute-only w element into a CT_TextScale, copying its prefixed val attribute as a
 * raw string and passing the object to the parent consumer as soon as the start tag has been read.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_TextScale;

import org.xml.sax.Attributes;

public class TextScaleHandler extends OOXMLFixedTagAttrOnlyHandler {
	public interface ITextScaleConsumer {
		public void addW(CT_TextScale textScale);
	}

	public ITextScaleConsumer parentConsumer;

	public CT_TextScale w;

	public TextScaleHandler(ITextScaleConsumer parentConsumer) {
		super("w");
		this.parentConsumer = parentConsumer;
		this.w = new CT_TextScale();
		this.w.setTagName("w");
	}

	@Override
	public void StartParsingTag(String fullTagName, Attributes attrs,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(fullTagName, attrs, parser);
		// The val lookup uses a qualified name built from the prefix of the parser's namespace
		// with id -1.
		String prefix = parser.GetNameSpaceByID(-1)
				.getPrefix();
		String tmpVal = attrs.getValue(prefix + "val");
		if (tmpVal != null) {
			this.w.val = tmpVal;
		}
		this.parentConsumer.addW(this.w);
	}
}
