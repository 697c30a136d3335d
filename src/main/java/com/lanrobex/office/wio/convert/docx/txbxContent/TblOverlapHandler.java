/*
 * Turns a tblOverlap element into a CT_TblOverlap holding its val attribute as a raw string. It
 * hands the object to the parent from StartParsingTag once the base class has handled the start
 * tag.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_TblOverlap;

import org.xml.sax.Attributes;

public class TblOverlapHandler extends OOXMLFixedTagAttrOnlyHandler {

	public ITblOverlapConsumer parentConsumer;

	public CT_TblOverlap tblOverlap;

	public interface ITblOverlapConsumer {
		void addTblOverlap(CT_TblOverlap tblOverlap);
	}

	public TblOverlapHandler(ITblOverlapConsumer parentConsumer) {
		super("tblOverlap");
		this.parentConsumer = parentConsumer;
		this.tblOverlap = new CT_TblOverlap();
		tblOverlap.setTagName("tblOverlap");
	}

	@Override
	public void StartParsingTag(String name, Attributes atts, OOXMLParser parser)
			throws OOXMLException {
		super.StartParsingTag(name, atts, parser);
		String ns = parser.GetNameSpaceByID(-1).getPrefix();
		// The key is the prefix for namespace ID -1 plus "val". When the attribute is absent, val
		// keeps its default and the object is reported anyway.
		String val = atts.getValue(ns + "val");
		if (val != null) {
			tblOverlap.val = val;
		}
		parentConsumer.addTblOverlap(tblOverlap);

	}

}
