/*
 * Copies the val attribute of a spacing element into a CT_SignedTwipsMeasure and hands it to the
 * consumer's addSpacing from StartParsingTag, because the element carries attributes only.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_SignedTwipsMeasure;

import org.xml.sax.Attributes;

public class SignedTwipsMeasureHandler extends OOXMLFixedTagAttrOnlyHandler {

	public ISignedTwipsMeasureConsumer parentConsumer;
	public CT_SignedTwipsMeasure spacing;
	
	public static interface ISignedTwipsMeasureConsumer{
		public void addSpacing(CT_SignedTwipsMeasure spacing);
	}
	
	public SignedTwipsMeasureHandler(ISignedTwipsMeasureConsumer parentConsumer_) {
		super("spacing");
		
		this.parentConsumer = parentConsumer_;
		this.spacing = new CT_SignedTwipsMeasure();
		this.spacing.setTagName("spacing");
	}

	@Override
	public void StartParsingTag(String name, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, atts, parser);

		String nsprefix = parser.GetNameSpaceByID(-1).getPrefix();
		String value;
		
		// The key is the namespace prefix joined directly to val; if it is absent, spacing.val
		// keeps its initial value, yet the object is still passed on.
		value = atts.getValue( nsprefix + "val");
		if (value != null){
			this.spacing.val = value;
		}

		this.parentConsumer.addSpacing(this.spacing);
	}

	
}
