/*
 * Reads the val attribute of a textDirection element into a CT_TextDirection and gives it to the
 * parent consumer. TcPrHandler and TcPrInnerHandler implement that consumer by appending the value
 * to their cell properties.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_TextDirection;

import org.xml.sax.Attributes;

public class TextDirectionHandler extends OOXMLFixedTagAttrOnlyHandler {
	
	public interface ITextDirectionConsumer {
		void addTextDirection(CT_TextDirection value);
	}
	
	public ITextDirectionConsumer parentConsumer;
	public CT_TextDirection textDirection;
	
	public TextDirectionHandler(ITextDirectionConsumer cons) {
        super("textDirection");
        parentConsumer = cons;
        textDirection = new CT_TextDirection();
        textDirection.setTagName("textDirection");
	}
	
	public void StartParsingTag(String s, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(s, attributes, parser);
		
		// The prefix is joined to val without a separator, so it must include its own. An absent
		// val leaves the field as constructed.
		String wordProcessingMLNameSpaceStr = parser.GetNameSpaceByID(-1).getPrefix();

        String _value = attributes.getValue(wordProcessingMLNameSpaceStr
				+ "val");
		if (_value != null) {
			textDirection.val = _value;
		}
		
		// Delivered during the opening tag, so the parent holds the object before the element's
		// end is parsed.
		parentConsumer.addTextDirection(textDirection);
		
	}
}
