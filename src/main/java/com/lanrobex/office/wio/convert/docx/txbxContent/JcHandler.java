/*
 * Reads the val attribute of a jc element into a CT_Jc and hands that object to the consumer given
 * at construction as soon as the start tag is seen, since no children are read for this element.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Jc;

import org.xml.sax.Attributes;

public class JcHandler extends OOXMLFixedTagAttrOnlyHandler {
	
	public IJcConsumer parentConsumer;
	
	public CT_Jc jc;

	public JcHandler(IJcConsumer consumer) {
		super("jc");
		parentConsumer = consumer;
		jc = new CT_Jc();
		jc.setTagName("jc");
	}
	
	@Override
	public void StartParsingTag(String tag, Attributes attrAttributes, OOXMLParser parser) throws OOXMLException {

		super.StartParsingTag(tag, attrAttributes, parser);

		String wPrefix = parser.GetNameSpaceByID(-1).getPrefix();
		String attrValue;
		
		// The attribute name is the prefix of parser namespace -1 followed by "val"; if it is
		// absent, jc.val keeps whatever CT_Jc starts with.
		attrValue = attrAttributes.getValue(wPrefix + "val");
		if (attrValue != null)
			jc.val = attrValue;
		
		parentConsumer.addJc(jc);
	}

	public static interface IJcConsumer {
		void addJc(CT_Jc jc);
	}
}
