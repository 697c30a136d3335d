/*
 * Handles an invGamma element that carries no attributes or children. It creates an empty
 * CT_InverseGammaTransform object and hands it to the consumer as soon as the opening tag is
 * parsed.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_InverseGammaTransform;

import org.xml.sax.Attributes;

public class InverseGammaTransformHandler extends OOXMLFixedTagAttrOnlyHandler {
	
	public interface IInverseGammaTransformConsumer
	{
		public void addInverseGammaTransform(CT_InverseGammaTransform i);
	}
	
	public CT_InverseGammaTransform invGamma;
	public IInverseGammaTransformConsumer parentConsumer;
	
	public InverseGammaTransformHandler(IInverseGammaTransformConsumer parentConsumer) {
		// The handler matches "invGamma" in the namespace registered under ID -1000.
		super(-1000, "invGamma");
		
		this.parentConsumer = parentConsumer;
		this.invGamma = new CT_InverseGammaTransform();
		invGamma.setTagName("invGamma");
	}	

	@Override
	public void StartParsingTag(String arg0, Attributes arg1,
			OOXMLParser arg2) throws OOXMLException {
		super.StartParsingTag(arg0, arg1, arg2);

		// The object is delivered during tag start because there is nothing left to collect
		// afterwards.
		parentConsumer.addInverseGammaTransform(invGamma);
	}

}
