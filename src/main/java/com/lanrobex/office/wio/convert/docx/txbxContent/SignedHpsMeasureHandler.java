/*
 * Copies the val attribute of a position element into a CT_SignedHpsMeasure and hands it to the
 * consumer's addPosition from StartParsingTag, because the element carries attributes only.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_SignedHpsMeasure;

import org.xml.sax.Attributes;

public class SignedHpsMeasureHandler extends OOXMLFixedTagAttrOnlyHandler {

	public ISignedHpsMeasureConsumer parentConsumer;
	public CT_SignedHpsMeasure position;
	
	public static interface ISignedHpsMeasureConsumer{
		public void addPosition(CT_SignedHpsMeasure position);
	}
	
	public SignedHpsMeasureHandler(ISignedHpsMeasureConsumer parentConsumer_) {
		super("position");
		
		this.parentConsumer = parentConsumer_;
		this.position = new CT_SignedHpsMeasure();
		this.position.setTagName("position");
	}

	@Override
	public void StartParsingTag(String name, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, atts, parser);

		String nsprefix = parser.GetNameSpaceByID(-1).getPrefix();
		String value;
		
		// The key is the namespace prefix joined directly to val; if it is absent, position.val
		// keeps its initial value, yet the object is still passed on.
		value = atts.getValue( nsprefix + "val");
		if (value != null){
			this.position.val = value;
		}

		this.parentConsumer.addPosition(this.position);
	}

	
}
