/*
 * On a lid start tag, copies the prefixed val attribute into a CT_Lang and passes it to the
 * consumer immediately; nothing else is read.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Lang;

import org.xml.sax.Attributes;

public class LangHandler extends OOXMLFixedTagAttrOnlyHandler {
	
	public ILangConsumer parentConsumer;
	
	public CT_Lang lid;

	public LangHandler(ILangConsumer consumer) {
		// Both the matched tag and the name stored on the object are "lid", not "lang"; lang
		// elements are read by LanguageHandler.
		super("lid");
		parentConsumer = consumer;
		lid = new CT_Lang();
		lid.setTagName("lid");
	}
	
	@Override
	public void StartParsingTag(String tag, Attributes attrAttributes, OOXMLParser parser) throws OOXMLException {

		super.StartParsingTag(tag, attrAttributes, parser);

		String wPrefix = parser.GetNameSpaceByID(-1).getPrefix();
		String attrValue;
		
		attrValue = attrAttributes.getValue(wPrefix + "val");
		if (attrValue != null)
			lid.val = attrValue;
		
		// The consumer gets the object even when val was missing, in which case val is left at its
		// initial value.
		parentConsumer.addLid(lid);
	}

	public static interface ILangConsumer {
		void addLid(CT_Lang lid);
	}
}
