/*
 * Works like JcHandler but fills a CT_JcTable: on the jc start tag it copies the prefixed val
 * attribute and passes the object to the consumer at once.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_JcTable;

import org.xml.sax.Attributes;

public class JcTableHandler extends OOXMLFixedTagAttrOnlyHandler {
	
	public IJcTableConsumer parentConsumer;
	
	public CT_JcTable jc;

	public JcTableHandler(IJcTableConsumer consumer) {
		// Matches the same "jc" tag name as JcHandler, so which of the two runs is decided by the
		// parent that pushes it.
		super("jc");
		parentConsumer = consumer;
		jc = new CT_JcTable();
		jc.setTagName("jc");
	}
	
	@Override
	public void StartParsingTag(String tag, Attributes attrAttributes, OOXMLParser parser) throws OOXMLException {

		super.StartParsingTag(tag, attrAttributes, parser);

		String wPrefix = parser.GetNameSpaceByID(-1).getPrefix();
		String attrValue;
		
		attrValue = attrAttributes.getValue(wPrefix + "val");
		if (attrValue != null)
			jc.val = attrValue;
		
		parentConsumer.addJc(jc);
	}

	public static interface IJcTableConsumer {
		void addJc(CT_JcTable jc);
	}
}
