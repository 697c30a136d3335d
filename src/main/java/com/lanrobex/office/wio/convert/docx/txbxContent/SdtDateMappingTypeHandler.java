/*
 * Builds a CT_SdtDateMappingType from the val attribute of a storeMappedDataAs element, which has
 * no child content to parse. The object is handed to the parent consumer as soon as the start tag
 * is read, so the parent gets it before the element ends.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_SdtDateMappingType;

import org.xml.sax.Attributes;

public class SdtDateMappingTypeHandler extends OOXMLFixedTagAttrOnlyHandler {

	public interface ISdtDateMappingTypeConsumer {
		public void addStoreMappedDataAs(CT_SdtDateMappingType storeMappedDataAs);
	}
	
	public ISdtDateMappingTypeConsumer parentConsumer;
	public CT_SdtDateMappingType storeMappedDataAs;
	
	public SdtDateMappingTypeHandler(ISdtDateMappingTypeConsumer parent) {
		super("storeMappedDataAs");
		parentConsumer = parent;
		storeMappedDataAs = new CT_SdtDateMappingType();
		storeMappedDataAs.setTagName("storeMappedDataAs");
	}
	
	@Override
	public void StartParsingTag(String name, Attributes attr, OOXMLParser parser)
			throws OOXMLException {
		super.StartParsingTag(name, attr, parser);

		// The attribute name is this prefix joined to the local name, so a val under any other
		// prefix is not found and val keeps whatever CT_SdtDateMappingType's constructor left.
		String attr_pre = parser.GetNameSpaceByID(-1).getPrefix();
		
		String attr_w_p_val = attr.getValue(attr_pre + "val");
		if(attr_w_p_val != null)
			storeMappedDataAs.val = attr_w_p_val;
		parentConsumer.addStoreMappedDataAs(storeMappedDataAs);
	}
	
}
