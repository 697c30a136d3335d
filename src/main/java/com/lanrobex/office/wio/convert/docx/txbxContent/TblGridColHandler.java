/*
 * Turns one gridCol element into a CT_TblGridCol holding its w attribute as a raw string. It hands
 * the object to the parent while the start tag is parsed, so no end-of-tag step is needed.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_TblGridCol;

import org.xml.sax.Attributes;

public class TblGridColHandler extends OOXMLFixedTagAttrOnlyHandler {

	public ITblGridColConsumer parentConsumer;

	public CT_TblGridCol gridCol;

	public interface ITblGridColConsumer {
		void addGridCol(CT_TblGridCol gridCol);
	}

	public TblGridColHandler(ITblGridColConsumer parentConsumer) {
		super("gridCol");
		this.parentConsumer = parentConsumer;
		this.gridCol = new CT_TblGridCol();
		gridCol.setTagName("gridCol");
	}

	@Override
	public void StartParsingTag(String name, Attributes atts, OOXMLParser parser)
			throws OOXMLException {
		super.StartParsingTag(name, atts, parser);
		String ns = parser.GetNameSpaceByID(-1).getPrefix();
		// The key is the parser's prefix for namespace ID -1 joined to "w". If the attribute is
		// absent, gridCol.w keeps CT_TblGridCol's default and the column is still reported.
		String val = atts.getValue(ns + "w");
		if (val != null) {
			gridCol.w = val;
		}
		parentConsumer.addGridCol(gridCol);
	}

}
