/*
 * Gathers the character content and the space attribute of a text element into a CT_Text, then
 * delivers it to the parent when the element closes. The element name is supplied by the caller,
 * so one class serves several text-bearing tags.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Text;

import java.nio.CharBuffer;

import org.xml.sax.Attributes;

public class TextHandler extends OOXMLFixedTagAttrOnlyHandler {
	
	public interface ITextConsumer {
		void addText(CT_Text value);
	}
	
	public ITextConsumer parentConsumer;
	public CT_Text text;
	
	public TextHandler(ITextConsumer cons, String eName) {
        super(eName);
        parentConsumer = cons;
        text = new CT_Text();
        text.setTagName(eName);
	}
	
	public void CharactersHandler(OOXMLParser parser, char[] c, final int start,
                                  final int length) throws OOXMLException {
        CharBuffer charBuffer = CharBuffer.wrap(c,start,length);
        String str = charBuffer.toString(); 
        // Character data may arrive in several calls for one element, so the pieces are
        // concatenated. For example, "Hel" then "lo" gives "Hello", and the first piece replaces a
        // null content.
        text.content = text.content == null ? str : text.content + str;
    }
	
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		// Delivered at the end tag, after all character chunks have been appended.
		parentConsumer.addText(text);
	}
	
	public void StartParsingTag(String s, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(s, attributes, parser);

        String xml_prefix = "xml:";
        // Uses the prefix of the namespace with ID -11 when the parser has one, and otherwise the
        // literal "xml:". In both cases it is joined to space without a separator.
        if(parser.GetNameSpaceByID(-11) != null)
            xml_prefix = parser.GetNameSpaceByID(-11).getPrefix();

        String _space = attributes.getValue(xml_prefix
				+ "space");
		if (_space != null) {
			text.space = _space;
		}
	}
}
