/*
 * Builds a CT_TrPrBase from a trPr element by sending each known child tag to a small handler that
 * is given this object as its consumer. Every add callback appends to the same trPr object, so
 * members keep the order of the document. The finished object reaches the parent consumer only
 * when the trPr end tag is processed. Change-tracking children such as ins, del and trPrChange
 * have no branch here, so they take the unknown-tag path.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Cnf;
import com.lanrobex.office.opc.wml.CT_DecimalNumber;
import com.lanrobex.office.opc.wml.CT_Height;
import com.lanrobex.office.opc.wml.CT_JcTable;
import com.lanrobex.office.opc.wml.CT_OnOff;
import com.lanrobex.office.opc.wml.CT_TblWidth;
import com.lanrobex.office.opc.wml.CT_TrPrBase;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TrPrBaseHandler extends OOXMLFixedTagWithChildrenHandler
		implements CnfHandler.ICnfConsumer,
		DecimalNumberHandler.IDecimalNumberConsumer,
		TblWidthHandler.ITblWidthConsumer, OnOffHandler.IOnOffConsumer,
		HeightHandler.IHeightConsumer, JcTableHandler.IJcTableConsumer {

	public interface ITrPrBaseConsumer {
		public void addTrPrBase(CT_TrPrBase trPrBase);
	}

	/**
	 * Receives the finished trPr from OnTagEnd.
	 */
	public ITrPrBaseConsumer parentConsumer;

	public CT_TrPrBase trPr;

	public TrPrBaseHandler(ITrPrBaseConsumer parentConsumer) {
		super("trPr");
		this.parentConsumer = parentConsumer;
		this.trPr = new CT_TrPrBase();
		this.trPr.setTagName("trPr");
	}

	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		// All nested children have closed before the trPr end tag arrives, so the object passed up
		// already holds every appended member.
		super.OnTagEnd(parser);
		this.parentConsumer.addTrPrBase(this.trPr);
	}

	@Override
	public void StartParsingTag(String fullTagName, Attributes attrs,
			OOXMLParser parser) throws OOXMLException {
		// This override only delegates, so no attributes of trPr itself are read.
		super.StartParsingTag(fullTagName, attrs, parser);
	}

	@Override
	public void addCnfSytle(CT_Cnf Cnf) {
		this.trPr.appendMember(Cnf);

	}

	@Override
	public void addDecimalNumber(CT_DecimalNumber decimalNumber) {
		// divId, gridBefore and gridAfter all arrive here, told apart only by the tag name each
		// DecimalNumberHandler was given.
		this.trPr.appendMember(decimalNumber);

	}

	@Override
	public void addJc(CT_JcTable jcTable) {
		this.trPr.appendMember(jcTable);

	}

	@Override
	public void addOnOff(CT_OnOff onOff) {
		// cantSplit, tblHeader and hidden share this callback and are distinguished by tag name.
		this.trPr.appendMember(onOff);

	}

	@Override
	public void addTblWidth(CT_TblWidth tblWidth) {
		// wBefore, wAfter and tblCellSpacing share this callback.
		this.trPr.appendMember(tblWidth);

	}

	@Override
	public void addTrHeight(CT_Height height) {
		this.trPr.appendMember(height);

	}

	@Override
	public void handleStartElement(OOXMLParser parser, String fullTagName,
			Attributes attrs) throws SAXException {
		// Each branch compares the stripped tag name by exact, case-sensitive string equality.
		String tagName = StripTagName(fullTagName, parser);
		if ("cnfStyle".equals(tagName)) {
			StartAndPushHandler(new CnfHandler(this), parser, fullTagName,
					attrs);
		} else if ("divId".equals(tagName)) {
			StartAndPushHandler(new DecimalNumberHandler(this, "divId"),
					parser, fullTagName, attrs);
		} else if ("gridBefore".equals(tagName)) {
			StartAndPushHandler(new DecimalNumberHandler(this, "gridBefore"),
					parser, fullTagName, attrs);

		} else if ("gridAfter".equals(tagName)) {
			StartAndPushHandler(new DecimalNumberHandler(this, "gridAfter"),
					parser, fullTagName, attrs);

		} else if ("wBefore".equals(tagName)) {
			StartAndPushHandler(new TblWidthHandler(this, "wBefore"), parser,
					fullTagName, attrs);

		} else if ("wAfter".equals(tagName)) {
			StartAndPushHandler(new TblWidthHandler(this, "wAfter"), parser,
					fullTagName, attrs);

		} else if ("cantSplit".equals(tagName)) {
			StartAndPushHandler(new OnOffHandler(this, "cantSplit"), parser,
					fullTagName, attrs);

		} else if ("trHeight".equals(tagName)) {
			StartAndPushHandler(new HeightHandler(this), parser, fullTagName,
					attrs);

		} else if ("tblHeader".equals(tagName)) {
			StartAndPushHandler(new OnOffHandler(this, "tblHeader"), parser,
					fullTagName, attrs);

		} else if ("tblCellSpacing".equals(tagName)) {
			StartAndPushHandler(new TblWidthHandler(this, "tblCellSpacing"),
					parser, fullTagName, attrs);

		} else if ("jc".equals(tagName)) {
			StartAndPushHandler(new JcTableHandler(this), parser, fullTagName,
					attrs);

		} else if ("hidden".equals(tagName)) {
			StartAndPushHandler(new OnOffHandler(this, "hidden"), parser,
					fullTagName, attrs);

		} else {
			// Unrecognised children go to the parser's unknown-tag handling and add nothing to
			// trPr. A repeated known child is not rejected but is appended again.
			parser.StartUnknownTag();
		}

	}
}
