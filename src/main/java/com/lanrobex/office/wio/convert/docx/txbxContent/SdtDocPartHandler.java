/*
 * Collects the docPartGallery, docPartCategory and docPartUnique children of a document-part
 * element into one CT_SdtDocPart, with the element's tag name chosen by the caller. Each child is
 * parsed by a pushed sub-handler that calls back addString or addOnOff, and both append in the
 * order the children report. The finished object goes to the parent only at OnTagEnd, once all
 * children are in.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_OnOff;
import com.lanrobex.office.opc.wml.CT_SdtDocPart;
import com.lanrobex.office.opc.wml.CT_String;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SdtDocPartHandler extends OOXMLFixedTagWithChildrenHandler
implements
StringHandler.IStringConsumer,
OnOffHandler.IOnOffConsumer{

	public interface ISdtDocPartConsumer {
		public void addSdtDocPart(CT_SdtDocPart sdtDocPart);
	}
	
	public CT_SdtDocPart sdtDocPart;
	public ISdtDocPartConsumer parentConsumer;

	/**
	 * typeName sets both the tag this handler matches and the model's tag name; SdtPrHandler
	 * passes docPartObj or docPartList.
	 */
	public SdtDocPartHandler(ISdtDocPartConsumer parent, String typeName) {
		super(typeName);
		parentConsumer = parent;
		sdtDocPart = new CT_SdtDocPart();
		sdtDocPart.setTagName(typeName);
	}
	
	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		parentConsumer.addSdtDocPart(sdtDocPart);
	}
	
	@Override
	public void StartParsingTag(String name, Attributes attr, OOXMLParser parser)
			throws OOXMLException {
		super.StartParsingTag(name, attr, parser);
	}
	
	@Override
	public void handleStartElement(OOXMLParser parser, String qname, Attributes attr)
			throws SAXException {

		// Gallery and category both come back through addString, so the name given to each
		// StringHandler is the only thing here that keeps them apart. Other children go to
		// StartUnknownTag and are not stored.
		String tag = StripTagName(qname, parser);

		if ("docPartGallery".equals(tag)) {
			StartAndPushHandler(new StringHandler(this, "docPartGallery"), parser, qname, attr);
		} else if ("docPartCategory".equals(tag)) {
			StartAndPushHandler(new StringHandler(this, "docPartCategory"), parser, qname, attr);
		} else if ("docPartUnique".equals(tag)) {
			StartAndPushHandler(new OnOffHandler(this, "docPartUnique"), parser, qname,	attr);
		} else {
			parser.StartUnknownTag();
		}
	}
	
	@Override
	public void addString(CT_String value) {
		sdtDocPart.appendMember(value);
	}

	@Override
	public void addOnOff(CT_OnOff value) {
		sdtDocPart.appendMember(value);
	}
}
