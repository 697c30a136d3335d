/*
 * Turns an attribute-only textAlignment element into a CT_TextAlignment, copying its val attribute
 * and passing the object to the parent as soon as the opening tag is parsed.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_TextAlignment;

import org.xml.sax.Attributes;

public class TextAlignmentHandler extends OOXMLFixedTagAttrOnlyHandler {
	
	public interface ITextAlignmentConsumer {
		void addTextAlignment(CT_TextAlignment value);
	}
	
	public ITextAlignmentConsumer parentConsumer;
	public CT_TextAlignment textAlignment;
	
	public TextAlignmentHandler(ITextAlignmentConsumer cons) {
        super("textAlignment");
        parentConsumer = cons;
        textAlignment = new CT_TextAlignment();
        textAlignment.setTagName("textAlignment");
	}
	
	public void StartParsingTag(String s, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(s, attributes, parser);
		
		String wordProcessingMLNameSpaceStr = parser.GetNameSpaceByID(-1).getPrefix();

        String _value = attributes.getValue(wordProcessingMLNameSpaceStr
				+ "val");
		if (_value != null) {
			textAlignment.val = _value;
		}
		
		// Delivery happens here rather than at an end tag because there are no children to wait
		// for. A missing val is still delivered, with the field as constructed.
		parentConsumer.addTextAlignment(textAlignment);
		
	}
}
