/*
 * Builds a CT_SmartTagPr model as the OOXML parser walks a smartTagPr element. Each attr child is
 * parsed by an AttrHandler that reports back through addAttr, and the filled object goes to the
 * parent consumer when the element closes.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Attr;
import com.lanrobex.office.opc.wml.CT_SmartTagPr;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SmartTagPrHandler extends OOXMLFixedTagWithChildrenHandler implements
		AttrHandler.IAttrConsumer {

	public interface ISmartTagPrConsumer {
		void addSmartTagPr(CT_SmartTagPr o);
	}

	public ISmartTagPrConsumer parentConsumer;
	public CT_SmartTagPr smartTagPr;

	public SmartTagPrHandler(ISmartTagPrConsumer parentConsumer) {
		super("smartTagPr");
		this.parentConsumer = parentConsumer;
		this.smartTagPr = new CT_SmartTagPr();
		this.smartTagPr.setTagName("smartTagPr");
	}

	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		// Called only after the end tag, so the parent receives the object with every attr child
		// already appended.
		parentConsumer.addSmartTagPr(this.smartTagPr);
	}

	@Override
	public void StartParsingTag(String uri, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(uri, attributes, parser);
	}

	@Override
	public void addAttr(CT_Attr o) {
		smartTagPr.appendMember(o);
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String qName,
			Attributes attributes) throws SAXException {
		String localName = StripTagName(qName, parser);		
		if ("attr".equals(localName))
		{			
			// Passing this as consumer makes the child handler call addAttr here; any child other
			// than attr goes to StartUnknownTag and never reaches the model.
			StartAndPushHandler(new AttrHandler(this), parser, qName, attributes);
		}
		else
		{
			// Unknown tag
			parser.StartUnknownTag();		
		}
		
	}

}
