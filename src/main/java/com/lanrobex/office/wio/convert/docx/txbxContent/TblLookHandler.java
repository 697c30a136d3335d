/*
 * Copies up to seven tblLook attributes into a CT_TblLook as unparsed strings. It reports the
 * object to the parent while the start tag is parsed, so nothing waits for the end tag.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_TblLook;

import org.xml.sax.Attributes;

public class TblLookHandler extends OOXMLFixedTagAttrOnlyHandler {

	public ITblLookConsumer parentConsumer;

	public CT_TblLook tblLook;

	public interface ITblLookConsumer {
		void addTblLook(CT_TblLook tblLook);
	}

	public TblLookHandler(ITblLookConsumer parentConsumer) {
		super("tblLook");
		this.parentConsumer = parentConsumer;
		this.tblLook = new CT_TblLook();
		tblLook.setTagName("tblLook");
	}

	@Override
	public void StartParsingTag(String name, Attributes atts, OOXMLParser parser)
			throws OOXMLException {
		super.StartParsingTag(name, atts, parser);
		// Each key is the prefix for namespace ID -1 plus the local name. A missing attribute
		// leaves its field untouched rather than clearing it.
		String ns = parser.GetNameSpaceByID(-1).getPrefix();
		String val = atts.getValue(ns + "firstRow");
		if (val != null) {
			tblLook.firstRow = val;
		}
		val = atts.getValue(ns + "lastRow");
		if (val != null) {
			tblLook.lastRow = val;
		}

		val = atts.getValue(ns + "firstColumn");
		if (val != null) {
			tblLook.firstColumn = val;
		}

		val = atts.getValue(ns + "lastColumn");
		if (val != null) {
			tblLook.lastColumn = val;
		}

		val = atts.getValue(ns + "noHBand");
		if (val != null) {
			tblLook.noHBand = val;
		}

		val = atts.getValue(ns + "noVBand");
		if (val != null) {
			tblLook.noVBand = val;
		}

		// val is stored alongside the separate flags and the two are not reconciled. A val that
		// disagrees with firstRow, for example, reaches the parent exactly as written.
		val = atts.getValue(ns + "val");
		if (val != null) {
			tblLook.val = val;
		}

		parentConsumer.addTblLook(tblLook);

	}

}
