/*
 * Reads the val attribute of an element named by the caller into a CT_HpsMeasure. It passes the
 * object to the parent consumer when the start tag is processed, so the one class can serve any
 * element name the caller supplies.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_HpsMeasure;

import org.xml.sax.Attributes;

public class HpsMeasureHandler extends OOXMLFixedTagAttrOnlyHandler {

	public IHpsMeasureConsumer parentConsumer;

	/**
	 * ooxml object data members
	 */
	
	public CT_HpsMeasure hpsMeasure;
	
	
	public static interface IHpsMeasureConsumer {
		void addHpsMeasure(CT_HpsMeasure hpsMeasure);
	}

	/**
	 * The tagName given here is both the tag this handler is fixed to and the name stored on the
	 * CT_HpsMeasure, so the stored object records which element it came from.
	 */
	public HpsMeasureHandler(IHpsMeasureConsumer parentConsumer,String tagName) {
		super(tagName);
		this.parentConsumer = parentConsumer;
		
		this.hpsMeasure = new CT_HpsMeasure();
		this.hpsMeasure.setTagName(tagName);
	}

	@Override
	public void StartParsingTag(String tagName, Attributes attr, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(tagName, attr, parser);
		
		String currentPrefix = parser.GetNameSpaceByID(-1).getPrefix();
		
		String value;
		
		/**
		 * attribute: val
		 */
			
		value = attr.getValue(currentPrefix + "val");
		// The val attribute is matched by qualified name under the prefix of namespace -1. If it
		// is missing, the field is left as constructed and the object is still reported.
		if(value != null) this.hpsMeasure.val = value;
		
		this.parentConsumer.addHpsMeasure(this.hpsMeasure);
	}

}
