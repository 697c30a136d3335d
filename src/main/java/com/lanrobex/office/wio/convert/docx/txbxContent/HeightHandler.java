/*
 * Reads the val and hRule attributes of a trHeight element into a CT_Height. It passes that object
 * to the parent consumer as soon as the start tag is processed, and it handles no child elements.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Height;

import org.xml.sax.Attributes;

public class HeightHandler extends OOXMLFixedTagAttrOnlyHandler {

	public IHeightConsumer parentConsumer;

	/**
	 * ooxml object data members
	 */
	
	public CT_Height trHeight;
	
	
	public static interface IHeightConsumer {
		void addTrHeight(CT_Height trHeight);
	}

	public HeightHandler(IHeightConsumer parentConsumer) {
		super("trHeight");
		this.parentConsumer = parentConsumer;
		
		this.trHeight = new CT_Height();
		this.trHeight.setTagName("trHeight");
	}

	@Override
	public void StartParsingTag(String tagName, Attributes attr, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(tagName, attr, parser);
		
		// Both attributes are looked up by qualified name under the prefix of namespace -1. An
		// attribute written with another prefix, or with none, is not found, and its field stays
		// as new CT_Height() left it.
		String currentPrefix = parser.GetNameSpaceByID(-1).getPrefix();
		
		String value;
		
		/**
		 * attribute: val
		 */
			
		value = attr.getValue(currentPrefix + "val");
		if(value != null) this.trHeight.val = value;
		
		/**
		 * attribute: hRule
		 */
			
		value = attr.getValue(currentPrefix + "hRule");
		if(value != null) this.trHeight.hRule = value;
		
		// The consumer is called whether or not either attribute was found.
		this.parentConsumer.addTrHeight(this.trHeight);
	}

}
