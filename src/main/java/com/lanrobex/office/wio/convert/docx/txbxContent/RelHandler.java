/*
 * Turns one attribute-only element into a CT_Rel. The constructor stores the tag name on the
 * handler and on the object. The start-tag callback copies the id attribute and passes the object
 * to the parent right away.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Rel;

import org.xml.sax.Attributes;

public class RelHandler extends OOXMLFixedTagAttrOnlyHandler {
	public interface IRelConsumer{
		void addRel(CT_Rel rel);
	}
	public IRelConsumer parentConsumer;
	public RelHandler(IRelConsumer parent, String tagName) {
		super(tagName);
		parentConsumer = parent;
		rel = new CT_Rel();
		rel.setTagName(tagName);
	}

	public CT_Rel rel;

	@Override
	public void StartParsingTag(String localName, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(localName, atts, parser);
		int rID = -200;
		String prefix = parser.GetNameSpaceByID(rID).getPrefix();
		// The key is the prefix with id appended and nothing between them, so whether it matches
		// depends on how the parser spells the prefix.
		String attr = atts.getValue(new StringBuilder().append(prefix).append("id").toString());
		if(attr!=null){
			rel.id = (attr);
		}
		this.parentConsumer.addRel(rel);
	}
}
