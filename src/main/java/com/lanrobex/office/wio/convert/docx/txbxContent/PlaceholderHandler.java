/*
 * Parses a placeholder element into a CT_Placeholder whose only recognised child is docPart. A
 * StringHandler reads docPart and reports back through addString. The object goes to the parent
 * consumer when the element closes, after any docPart strings have been appended.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Placeholder;
import com.lanrobex.office.opc.wml.CT_String;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PlaceholderHandler extends OOXMLFixedTagWithChildrenHandler
		implements StringHandler.IStringConsumer {

	public static  interface IPlaceholderConsumer{
		void addPlaceholder(CT_Placeholder placeholder);
	}
	
	public IPlaceholderConsumer parentConsumer;
	public CT_Placeholder placeholder;
	
	public PlaceholderHandler(IPlaceholderConsumer parentConsumer){
		// Unlike the sibling handlers, only the tag name is given to the base class here.
		super("placeholder");
		this.parentConsumer=parentConsumer;
		placeholder = new CT_Placeholder();
		placeholder.setTagName("placeholder");
	}
	
	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		parentConsumer.addPlaceholder(placeholder);
	}
	
	@Override
	public void StartParsingTag(String tag, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(tag, atts, parser);
	}
	
	@Override
	public void addString(CT_String str) {
		// Each docPart string is appended rather than assigned, so repeated docPart elements all
		// become members, in order.
		placeholder.appendMember(str);
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String tag,
			Attributes atts) throws SAXException {
		// Compares the local name only. Anything other than docPart is skipped through the
		// parser's unknown-tag path.
		String tmp =StripTagName(tag,parser);
		if("docPart".equals(tmp)){
			StartAndPushHandler(new StringHandler(this,"docPart"),parser,tag,atts);
		}else{
			parser.StartUnknownTag();
		}
		
	}
	
}
