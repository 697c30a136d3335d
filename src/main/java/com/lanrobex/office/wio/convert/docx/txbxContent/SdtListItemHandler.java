/*
 * Builds a CT_SdtListItem from the displayText and value attributes of a listItem element, which
 * has no children. The item is handed to the parent consumer, such as SdtDropDownListHandler,
 * during StartParsingTag instead of at the end tag.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_SdtListItem;

import org.xml.sax.Attributes;

public class SdtListItemHandler extends OOXMLFixedTagAttrOnlyHandler  {

	public interface ISdtListItemConsumer {
		public void addListItem(CT_SdtListItem listItem);
	}
	
	public ISdtListItemConsumer parentConsumer;
	public CT_SdtListItem listItem;
	
	public SdtListItemHandler(ISdtListItemConsumer parent) {
		super("listItem");
		parentConsumer = parent;
		listItem = new CT_SdtListItem();
		listItem.setTagName("listItem");
	}
	
	@Override
	public void StartParsingTag(String name, Attributes attr, OOXMLParser parser)
			throws OOXMLException {
		super.StartParsingTag(name, attr, parser);

		String attr_pre = parser.GetNameSpaceByID(-1).getPrefix();
		
		String attr_w_p_displayText = attr.getValue(attr_pre + "displayText");
		if(attr_w_p_displayText != null)
			listItem.displayText = attr_w_p_displayText;

		// The value attribute is stored in the field value2. Either attribute, when missing,
		// leaves its field at the constructor default.
		String attr_w_p_value = attr.getValue(attr_pre + "value");
		if(attr_w_p_value != null)
			listItem.value2 = attr_w_p_value;
		
		parentConsumer.addListItem(listItem);
	}

	
}
