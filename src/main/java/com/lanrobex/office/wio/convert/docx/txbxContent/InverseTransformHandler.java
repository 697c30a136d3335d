/*
 * Handles an inv element with no attributes or children. It creates an empty CT_InverseTransform
 * object and passes it to its consumer as soon as the opening tag is parsed.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_InverseTransform;

import org.xml.sax.Attributes;

public class InverseTransformHandler extends OOXMLFixedTagAttrOnlyHandler {
	
	public interface IInverseTransformConsumer
	{
		public void addInverseTransform(CT_InverseTransform i);
	}
	
	public CT_InverseTransform inv;
	public IInverseTransformConsumer parentConsumer;
	
	public InverseTransformHandler(IInverseTransformConsumer parentConsumer) {
		// The handler matches "inv" in the namespace registered under ID -1000.
		super(-1000, "inv");
		
		this.parentConsumer = parentConsumer;
		this.inv = new CT_InverseTransform();
		inv.setTagName("inv");
	}	

	@Override
	public void StartParsingTag(String arg0, Attributes arg1,
			OOXMLParser arg2) throws OOXMLException {
		super.StartParsingTag(arg0, arg1, arg2);

		// Delivered at tag start, since the object needs no further input.
		parentConsumer.addInverseTransform(inv);
	}

}
