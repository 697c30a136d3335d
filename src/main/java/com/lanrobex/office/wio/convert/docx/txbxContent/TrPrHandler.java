/*
 * Builds a CT_TrPr from a trPr element by routing each child tag to a handler that reports back
 * through one of the implemented consumer interfaces. Every callback appends to the single trPr
 * object in the order the children arrive. It accepts the same row-property children as
 * TrPrBaseHandler plus ins, del and trPrChange, and the nested trPr of a trPrChange is parsed by
 * TrPrBaseHandler. The completed object reaches the parent consumer only at the end tag.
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
import com.lanrobex.office.opc.wml.CT_TrPr;
import com.lanrobex.office.opc.wml.CT_TrPrChange;
import com.lanrobex.office.opc.wml.CT_TrackChange;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TrPrHandler extends OOXMLFixedTagWithChildrenHandler
		implements CnfHandler.ICnfConsumer,
		DecimalNumberHandler.IDecimalNumberConsumer,
		TblWidthHandler.ITblWidthConsumer, OnOffHandler.IOnOffConsumer,
		HeightHandler.IHeightConsumer, JcTableHandler.IJcTableConsumer,
		TrackChangeHandler.ITrackChangeConsumer,
		TrPrChangeHandler.ITrPrChangeConsumer {

	public interface ITrPrConsumer {
		public void addTrPr(CT_TrPr trPr);
	}

	public ITrPrConsumer parentConsumer;

	/**
	 * TrPrBaseHandler builds a CT_TrPrBase for the same tag name, so the choice of handler decides
	 * which model type a trPr element becomes.
	 */
	public CT_TrPr trPr;

	public TrPrHandler(ITrPrConsumer parentConsumer) {
		super("trPr");
		this.parentConsumer = parentConsumer;
		this.trPr = new CT_TrPr();
		this.trPr.setTagName("trPr");
	}

	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		// This runs after the base end-tag handling, when every nested child has closed, so the
		// parent receives the complete object.
		this.parentConsumer.addTrPr(this.trPr);
	}

	@Override
	public void StartParsingTag(String fullTagName, Attributes attrs,
			OOXMLParser parser) throws OOXMLException {
		// This override only delegates, and no trPr attributes are read.
		super.StartParsingTag(fullTagName, attrs, parser);
	}

	@Override
	public void addCnfSytle(CT_Cnf Cnf) {
		this.trPr.appendMember(Cnf);

	}

	@Override
	public void addDecimalNumber(CT_DecimalNumber decimalNumber) {
		// divId, gridBefore and gridAfter all land here as CT_DecimalNumber members, distinguished
		// only by the tag name passed to DecimalNumberHandler.
		this.trPr.appendMember(decimalNumber);

	}

	@Override
	public void addJc(CT_JcTable jcTable) {
		this.trPr.appendMember(jcTable);

	}

	@Override
	public void addOnOff(CT_OnOff onOff) {
		this.trPr.appendMember(onOff);

	}

	@Override
	public void addTblWidth(CT_TblWidth tblWidth) {
		this.trPr.appendMember(tblWidth);

	}

	@Override
	public void addTrHeight(CT_Height height) {
		this.trPr.appendMember(height);

	}

	@Override
	public void addTrPrChange(CT_TrPrChange trPrChange) {
		// The trPrChange is appended as one member, and the properties it holds stay inside it
		// rather than being merged into this trPr.
		this.trPr.appendMember(trPrChange);
	}

	@Override
	public void addTrackChange(CT_TrackChange trackChange) {
		// Both ins and del arrive here, and only the tag name given to TrackChangeHandler tells
		// the two apart.
		this.trPr.appendMember(trackChange);
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String fullTagName,
			Attributes attrs) throws SAXException {
		// Each name is distinct and compared by exact, case-sensitive equality, so the order of
		// the branches does not change the result.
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

		} else if ("ins".equals(tagName)) {
			// TrPrBaseHandler has no branches for the change-tracking children handled from here
			// down.
			StartAndPushHandler(new TrackChangeHandler(this, "ins"), parser,
					fullTagName, attrs);
		} else if ("del".equals(tagName)) {
			StartAndPushHandler(new TrackChangeHandler(this, "del"), parser,
					fullTagName, attrs);
		} else if ("trPrChange".equals(tagName)) {
			StartAndPushHandler(new TrPrChangeHandler(this), parser,
					fullTagName, attrs);
		} else {
			// Unrecognised children go to the parser's unknown-tag handling and add nothing. A
			// repeated known child is appended again rather than replacing the earlier one.
			parser.StartUnknownTag();
		}
	}
}
