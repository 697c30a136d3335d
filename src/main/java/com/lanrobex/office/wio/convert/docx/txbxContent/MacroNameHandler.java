/*
 * Copies the prefixed val attribute of a caller-named element into a CT_MacroName and passes it to
 * the consumer when the start tag is parsed. Because one class serves any tag name, a parent that
 * needs several such elements builds a separate instance for each, and the stored tag name tells
 * the results apart.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_MacroName;

import org.xml.sax.Attributes;

/**
 * The caller chooses which tag this handler matches, and the stored tag name is the
 * tag that was matched.
 */
public class MacroNameHandler extends OOXMLFixedTagAttrOnlyHandler {
	
	public IMacroNameConsumer parentConsumer;
	
	public CT_MacroName macroName;

	public MacroNameHandler(IMacroNameConsumer consumer, String tagName) {
		super(tagName);
		parentConsumer = consumer;
		macroName = new CT_MacroName();
		macroName.setTagName(tagName);
	}
	
	@Override
	public void StartParsingTag(String tag, Attributes attrAttributes, OOXMLParser parser) throws OOXMLException {

		super.StartParsingTag(tag, attrAttributes, parser);

		String wPrefix = parser.GetNameSpaceByID(-1).getPrefix();
		String attrValue;
		
		// A missing val leaves the field at its initial value; the object is delivered either way.
		attrValue = attrAttributes.getValue(wPrefix + "val");
		if (attrValue != null)
			macroName.val = attrValue;

		parentConsumer.addMacroName(macroName);
	}

	public static interface IMacroNameConsumer {
		void addMacroName(CT_MacroName macroName);
	}

}
