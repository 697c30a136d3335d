/*
 * On a lang start tag, copies up to three prefixed attributes, val, eastAsia and bidi, into a
 * CT_Language and passes it to the consumer right away.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Language;

import org.xml.sax.Attributes;

public class LanguageHandler extends OOXMLFixedTagAttrOnlyHandler {
	
	public ILanguageConsumer parentConsumer;
	
	public CT_Language lang;

	public LanguageHandler(ILanguageConsumer consumer) {
		super("lang");
		parentConsumer = consumer;
		lang = new CT_Language();
		lang.setTagName("lang");
	}
	
	@Override
	public void StartParsingTag(String tag, Attributes attrAttributes, OOXMLParser parser) throws OOXMLException {

		super.StartParsingTag(tag, attrAttributes, parser);

		String wPrefix = parser.GetNameSpaceByID(-1).getPrefix();
		String attrValue;
		
		// Each attribute is checked on its own: an element carrying only val and bidi sets those
		// two fields and leaves eastAsia as CT_Language initialised it, and the object is
		// delivered in every case.
		attrValue = attrAttributes.getValue(wPrefix + "val");
		if (attrValue != null)
			lang.val = attrValue;

		attrValue = attrAttributes.getValue(wPrefix + "eastAsia");
		if (attrValue != null)
			lang.eastAsia = attrValue;

		attrValue = attrAttributes.getValue(wPrefix + "bidi");
		if (attrValue != null)
			lang.bidi = attrValue;

		parentConsumer.addLanguage(lang);
	}

	public static interface ILanguageConsumer {
		void addLanguage(CT_Language language);
	}

}
