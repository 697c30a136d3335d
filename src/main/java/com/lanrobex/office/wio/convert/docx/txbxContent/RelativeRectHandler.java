/*
 * Copies the l, t, r and b attributes of one attribute-only element into a CT_RelativeRect. It
 * passes the object to the parent when the start tag is parsed, because the element has no
 * children to wait for.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_RelativeRect;

import org.xml.sax.Attributes;

public class RelativeRectHandler extends OOXMLFixedTagAttrOnlyHandler {
	public IRelativeRectConsumer parentConsumer;
	public interface IRelativeRectConsumer{
		void addRelativeRect(CT_RelativeRect relativeRect);
	}
	
	public RelativeRectHandler(IRelativeRectConsumer parent,String tagName) {
		super(-1000, tagName);
		parentConsumer = parent;
		relativeRect = new CT_RelativeRect();
		relativeRect.setTagName(tagName);
	}
	
	public CT_RelativeRect relativeRect;
	
	@Override
	public void StartParsingTag(String localName, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(localName, atts, parser);
		// These four names are looked up without a namespace prefix, unlike the prefixed lookups
		// in the other handlers here. An absent attribute leaves its field as CT_RelativeRect set
		// it.
		String attr = atts.getValue("l");
		if(attr!=null){
			relativeRect.l = attr;
		}
		attr = atts.getValue("t");
		if(attr!=null){
			relativeRect.t = attr;
		}
		attr = atts.getValue("r");
		if(attr!=null){
			relativeRect.r = attr;
		}
		attr = atts.getValue("b");
		if(attr!=null){
			relativeRect.b = attr;
		}
		parentConsumer.addRelativeRect(relativeRect);
	}

}
