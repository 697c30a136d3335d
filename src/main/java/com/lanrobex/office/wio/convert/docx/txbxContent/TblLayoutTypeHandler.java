/*
 * Turns a tblLayout element into a CT_TblLayoutType carrying its type attribute as a raw string.
 * It reports the object to the parent from StartParsingTag, right after the base class has
 * processed the start tag.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_TblLayoutType;

import org.xml.sax.Attributes;

public class TblLayoutTypeHandler extends OOXMLFixedTagAttrOnlyHandler {

	public ITblLayoutTypeConsumer parentConsumer;

	public CT_TblLayoutType tblLayout;

	public interface ITblLayoutTypeConsumer {
		void addTblLayout(CT_TblLayoutType tblLayout);
	}

	public TblLayoutTypeHandler(ITblLayoutTypeConsumer parentConsumer) {
		super("tblLayout");
		this.parentConsumer = parentConsumer;
		this.tblLayout = new CT_TblLayoutType();
		tblLayout.setTagName("tblLayout");
	}

	@Override
	public void StartParsingTag(String name, Attributes atts, OOXMLParser parser)
			throws OOXMLException {
		super.StartParsingTag(name, atts, parser);
		String ns = parser.GetNameSpaceByID(-1).getPrefix();
		// The key is the prefix for namespace ID -1 plus "type". With no such attribute, type
		// keeps its default and the object is still reported.
		String val = atts.getValue(ns + "type");
		if (val != null) {
			tblLayout.type = val;
		}
		parentConsumer.addTblLayout(tblLayout);

	}

}
