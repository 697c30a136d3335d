package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_HdrFtrRef;

import org.xml.sax.Attributes;

/**
 * Handles one attribute-only element. The tag name comes from the caller, so one class serves
 * every element that shares this shape, and setTagName records which one it was.
 */
public class HdrFtrRefHandler extends OOXMLFixedTagAttrOnlyHandler {

	public IHdrFtrRefConsumer parentConsumer;

	/**
	 * ooxml object data members
	 */
	
	public CT_HdrFtrRef hdrFtrRef;
	
	
	public static interface IHdrFtrRefConsumer {
		void addHdrFtrRef(CT_HdrFtrRef hdrFtrRef);
	}

	public HdrFtrRefHandler(IHdrFtrRefConsumer parentConsumer,String tagName) {
		super(tagName);
		this.parentConsumer = parentConsumer;
		
		this.hdrFtrRef = new CT_HdrFtrRef();
		this.hdrFtrRef.setTagName(tagName);
	}

	@Override
	public void StartParsingTag(String tagName, Attributes attr, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(tagName, attr, parser);
		
		// Attribute names are looked up under the prefix of namespace -1. An attribute written
		// under a different prefix is not found and leaves its field as the new object set it.
		String currentPrefix = parser.GetNameSpaceByID(-1).getPrefix();
		
		String value;
		
		/**
		 * attribute: id
		 */
			
		value = attr.getValue(currentPrefix + "id");
		if(value != null) this.hdrFtrRef.id = value;
		
		/**
		 * attribute: type
		 */
			
		value = attr.getValue(currentPrefix + "type");
		if(value != null) this.hdrFtrRef.type = value;
		
		// The object goes to the consumer at tag start. Only attributes are read, so there is
		// nothing left to fill in later.
		this.parentConsumer.addHdrFtrRef(this.hdrFtrRef);
	}

}
