/*
 * Reads the val attribute of a highlight element into a CT_Highlight. It hands the object to the
 * parent consumer from StartParsingTag, when the start tag is processed rather than at the end
 * tag.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Highlight;

import org.xml.sax.Attributes;

public class HighlightHandler extends OOXMLFixedTagAttrOnlyHandler {

	public IHighlightConsumer parentConsumer;

	/**
	 * ooxml object data members
	 */
	
	public CT_Highlight highlight;
	
	
	public static interface IHighlightConsumer {
		void addHighlight(CT_Highlight highlight);
	}

	public HighlightHandler(IHighlightConsumer parentConsumer) {
		super("highlight");
		this.parentConsumer = parentConsumer;
		
		this.highlight = new CT_Highlight();
		this.highlight.setTagName("highlight");
	}

	@Override
	public void StartParsingTag(String tagName, Attributes attr, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(tagName, attr, parser);
		
		String currentPrefix = parser.GetNameSpaceByID(-1).getPrefix();
		
		String value;
		
		/**
		 * attribute: val
		 */
			
		value = attr.getValue(currentPrefix + "val");
		// val is matched by qualified name with the prefix of namespace -1. If it is absent, the
		// field keeps its default and the object is still passed on below.
		if(value != null) this.highlight.val = value;
		
		this.parentConsumer.addHighlight(this.highlight);
	}

}
