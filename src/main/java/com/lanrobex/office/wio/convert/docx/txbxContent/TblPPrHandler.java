/*
 * Reads a tblpPr element's text-distance and vertical-anchor attributes into a CT_TblPPr as
 * unparsed strings. It hands the object to the parent from StartParsingTag, so only start-tag
 * attributes are taken into account.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_TblPPr;

import org.xml.sax.Attributes;

public class TblPPrHandler extends OOXMLFixedTagAttrOnlyHandler {

	public ITblPPrConsumer parentConsumer;

	public CT_TblPPr tblpPr;

	public interface ITblPPrConsumer {
		void addTblPPr(CT_TblPPr tblpPr);
	}

	public TblPPrHandler(ITblPPrConsumer parentConsumer) {
		super("tblpPr");
		this.parentConsumer = parentConsumer;
		this.tblpPr = new CT_TblPPr();
		tblpPr.setTagName("tblpPr");
	}

	@Override
	public void StartParsingTag(String name, Attributes atts, OOXMLParser parser)
			throws OOXMLException {
		super.StartParsingTag(name, atts, parser);
		String ns = parser.GetNameSpaceByID(-1).getPrefix();
		// Keys are built from the prefix for namespace ID -1. Values are copied verbatim, so a
		// distance such as "180" stays a string and is not checked for form or range.
		String val = atts.getValue(ns + "leftFromText");
		if (val != null) {
			tblpPr.leftFromText = val;
		}

		val = atts.getValue(ns + "rightFromText");
		if (val != null) {
			tblpPr.rightFromText = val;
		}

		val = atts.getValue(ns + "topFromText");
		if (val != null) {
			tblpPr.topFromText = val;
		}

		val = atts.getValue(ns + "bottomFromText");
		if (val != null) {
			tblpPr.bottomFromText = val;
		}

		// horzAnchor, tblpXSpec, tblpX, tblpYSpec and tblpY are not read: CT_TblPPr has no field
		// for them.
		val = atts.getValue(ns + "vertAnchor");
		if (val != null) {
			tblpPr.vertAnchor = val;
		}
		// Reported even when none of the five read attributes is present; the parent then gets an
		// object with nothing copied beyond its tag name.
		parentConsumer.addTblPPr(tblpPr);
	}

}
