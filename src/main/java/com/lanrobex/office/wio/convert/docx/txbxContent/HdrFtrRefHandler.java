package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_HdrFtrRef;
import com.lanrobex.office.wio.convert.docx.vml.VmlHandlerUtil;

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
		
		// type is looked up under the prefix of namespace -1, id under that of the relationships
		// namespace (-200). An attribute written under a different prefix is not found and leaves
		// its field as the new object set it.
		String currentPrefix = parser.GetNameSpaceByID(-1).getPrefix();
		
		String value;
		
		/**
		 * attribute: id
		 */
			
		value = VmlHandlerUtil.getAttribute(attr, VmlHandlerUtil.prefixOf(parser, -200), "id");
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
