/*
 * Copies the nine font attributes of an rFonts element into a CT_Fonts, each as raw text. It
 * delivers the object to the consumer at the start tag, since this class reads no child content.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Fonts;

import org.xml.sax.Attributes;

public class FontsHandler extends OOXMLFixedTagAttrOnlyHandler {

	public interface IFontsConsumer {
		public void addFonts(CT_Fonts rFFonts);
	}

	public IFontsConsumer parentConsumer;
	public CT_Fonts rFonts;

	public FontsHandler(IFontsConsumer parentConsumer) {
		super("rFonts");
		this.parentConsumer = parentConsumer;
		this.rFonts = new CT_Fonts();
		this.rFonts.setTagName("rFonts");
	}

	@Override
	public void StartParsingTag(String strName, Attributes attributes, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(strName, attributes, parser);
		String NS = parser.GetNameSpaceByID(-1).getPrefix();

		// Each lookup is independent: a missing attribute leaves its CT_Fonts field as
		// constructed, so the result can hold any mix of explicit and theme fonts.
		String attr = null;
		attr = attributes.getValue(NS + "hint");
		if (attr != null)
			this.rFonts.hint = attr;
		attr = attributes.getValue(NS + "ascii");
		if (attr != null)
			this.rFonts.ascii = attr;
		attr = attributes.getValue(NS + "hAnsi");
		if (attr != null)
			this.rFonts.hAnsi = attr;
		attr = attributes.getValue(NS + "eastAsia");
		if (attr != null)
			this.rFonts.eastAsia = attr;
		attr = attributes.getValue(NS + "cs");
		if (attr != null)
			this.rFonts.cs = attr;
		attr = attributes.getValue(NS + "asciiTheme");
		if (attr != null)
			this.rFonts.asciiTheme = attr;
		attr = attributes.getValue(NS + "hAnsiTheme");
		if (attr != null)
			this.rFonts.hAnsiTheme = attr;
		attr = attributes.getValue(NS + "eastAsiaTheme");
		if (attr != null)
			this.rFonts.eastAsiaTheme = attr;
		attr = attributes.getValue(NS + "cstheme");
		if (attr != null)
			this.rFonts.cstheme = attr;
		
		// The object handed over here is the same one held in rFonts, so the consumer and this
		// handler share it.
		this.parentConsumer.addFonts(this.rFonts);
	}
}
