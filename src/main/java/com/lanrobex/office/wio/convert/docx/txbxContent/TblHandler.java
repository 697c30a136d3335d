/*
 * Builds a CT_Tbl from a tbl element by routing each child element to a handler chosen by its
 * stripped tag name, with this object passed in as that handler's consumer. Every callback from
 * those handlers appends its object to tbl through appendMember. As a result, properties, grid,
 * rows, range markers, revisions and math all end up in one list in callback order. The finished
 * table reaches the parent only in OnTagEnd. Tags outside the dispatch chain go to the parser's
 * unknown-tag handling and add nothing.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.officeDocument.math.CT_OMath;
import com.lanrobex.office.opc.officeDocument.math.CT_OMathPara;
import com.lanrobex.office.opc.wml.CT_Bookmark;
import com.lanrobex.office.opc.wml.CT_Markup;
import com.lanrobex.office.opc.wml.CT_MarkupRange;
import com.lanrobex.office.opc.wml.CT_MoveBookmark;
import com.lanrobex.office.opc.wml.CT_Perm;
import com.lanrobex.office.opc.wml.CT_PermStart;
import com.lanrobex.office.opc.wml.CT_ProofErr;
import com.lanrobex.office.opc.wml.CT_Row;
import com.lanrobex.office.opc.wml.CT_RunTrackChange;
import com.lanrobex.office.opc.wml.CT_SdtRow;
import com.lanrobex.office.opc.wml.CT_Tbl;
import com.lanrobex.office.opc.wml.CT_TblGrid;
import com.lanrobex.office.opc.wml.CT_TblPr;
import com.lanrobex.office.opc.wml.CT_TrackChange;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TblHandler extends OOXMLFixedTagWithChildrenHandler
		implements TblPrHandler.ITblPrConsmer,
		TblGridHandler.ITblGridConsumer, RowHandler.IRowConsumer,
		SdtRowHandler.ISdtRowConsumer, ProofErrHandler.IProofErrConsumer,
		PermStartHandler.IPermStartConsumer, PermHandler.IPermConsumer,
		BookmarkHandler.IBookmarkConsumer,
		MarkupRangeHandler.IMarkupRangeConsumer,
		MoveBookmarkHandler.IMoveBookmarkConsumer, TrackChangeHandler.ITrackChangeConsumer,
		MarkupHandler.IMarkupConsumer, IRunTrackChangeConsumer,
		OMathParaHandler.IOMathParaConsumer, OMathHandler.IOMathConsumer {

	/**
	 * Receives the table once, at tag end. If it is null, OnTagEnd throws a NullPointerException
	 * after the base class has run.
	 */
	public ITblConsumer parentConsumer;

	/**
	 * Created empty in the constructor and filled in place by the add callbacks; this same
	 * instance is what the parent receives.
	 */
	public CT_Tbl tbl;

	public interface ITblConsumer {
		void addTbl(CT_Tbl tbl);
	}

	public TblHandler(ITblConsumer parentConsumer) {
		super("tbl");
		this.parentConsumer = parentConsumer;
		this.tbl = new CT_Tbl();
		tbl.setTagName("tbl");
	}

	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		// The base class finishes its end-of-tag work first. The table is then handed on exactly
		// once, after all child callbacks have appended their members.
		super.OnTagEnd(parser);
		parentConsumer.addTbl(tbl);
	}

	@Override
	public void StartParsingTag(String name, Attributes atts, OOXMLParser parser)
			throws OOXMLException {
		super.StartParsingTag(name, atts, parser);
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String name,
			Attributes attrs) throws SAXException {
		// Only the local part of name decides the handler; the full name and attributes are
		// forwarded untouched to StartAndPushHandler.
		String tagName = StripTagName(name, parser);

		if ("tblPr".equals(tagName)) {
			StartAndPushHandler(new TblPrHandler(this), parser, name, attrs);
		} else if ("tblGrid".equals(tagName)) {
			StartAndPushHandler(new TblGridHandler(this), parser, name, attrs);
		} else if ("tr".equals(tagName)) {
			StartAndPushHandler(new RowHandler(this), parser, name, attrs);
		} else if ("sdt".equals(tagName)) {
			StartAndPushHandler(new SdtRowHandler(this), parser, name, attrs);
		} else if ("proofErr".equals(tagName)) {
			StartAndPushHandler(new ProofErrHandler(this), parser, name, attrs);
		} else if ("permStart".equals(tagName)) {
			StartAndPushHandler(new PermStartHandler(this), parser, name, attrs);
		} else if ("permEnd".equals(tagName)) {
			StartAndPushHandler(new PermHandler(this), parser, name, attrs);
		} else if ("bookmarkStart".equals(tagName)) {
			StartAndPushHandler(new BookmarkHandler(this), parser, name, attrs);
		} else if ("bookmarkEnd".equals(tagName)) {
			// Several element kinds share one handler class, so the tag name is passed in to tell
			// each instance which element it builds. For example, MarkupRangeHandler serves
			// bookmarkEnd, moveFromRangeEnd, moveToRangeEnd, commentRangeStart and
			// commentRangeEnd.
			StartAndPushHandler(new MarkupRangeHandler(this, tagName), parser, name, attrs);
		} else if ("moveFromRangeStart".equals(tagName)) {
			StartAndPushHandler(new MoveBookmarkHandler(this, tagName), parser, name, attrs);
		} else if ("moveFromRangeEnd".equals(tagName)) {
			StartAndPushHandler(new MarkupRangeHandler(this, tagName), parser, name, attrs);
		} else if ("moveToRangeStart".equals(tagName)) {
			StartAndPushHandler(new MoveBookmarkHandler(this, tagName), parser, name, attrs);
		} else if ("moveToRangeEnd".equals(tagName)) {
			StartAndPushHandler(new MarkupRangeHandler(this, tagName), parser, name, attrs);
		} else if ("commentRangeStart".equals(tagName)) {
			StartAndPushHandler(new MarkupRangeHandler(this, tagName), parser, name, attrs);
		} else if ("commentRangeEnd".equals(tagName)) {
			StartAndPushHandler(new MarkupRangeHandler(this, tagName), parser, name, attrs);
		} else if ("customXmlInsRangeStart".equals(tagName)) {
			// The customXml range tags split by role: every RangeStart goes to TrackChangeHandler
			// and every RangeEnd goes to MarkupHandler. As a result, starts and ends come back
			// through different callbacks, addTrackChange and addMarkup.
			StartAndPushHandler(new TrackChangeHandler(this, tagName), parser, name, attrs);
		} else if ("customXmlInsRangeEnd".equals(tagName)) {
			StartAndPushHandler(new MarkupHandler(this, tagName), parser, name, attrs);
		} else if ("customXmlDelRangeStart".equals(tagName)) {
			StartAndPushHandler(new TrackChangeHandler(this, tagName), parser, name, attrs);
		} else if ("customXmlDelRangeEnd".equals(tagName)) {
			StartAndPushHandler(new MarkupHandler(this, tagName), parser, name, attrs);
		} else if ("customXmlMoveFromRangeStart".equals(tagName)) {
			StartAndPushHandler(new TrackChangeHandler(this, tagName), parser, name, attrs);
		} else if ("customXmlMoveFromRangeEnd".equals(tagName)) {
			StartAndPushHandler(new MarkupHandler(this, tagName), parser, name, attrs);
		} else if ("customXmlMoveToRangeStart".equals(tagName)) {
			StartAndPushHandler(new TrackChangeHandler(this, tagName), parser, name, attrs);
		} else if ("customXmlMoveToRangeEnd".equals(tagName)) {
			StartAndPushHandler(new MarkupHandler(this, tagName), parser, name, attrs);
		} else if ("ins".equals(tagName)) {
			// ins, del, moveFrom and moveTo all use RunTrackChangeHandler, and only the passed tag
			// name tells them apart.
			StartAndPushHandler(new RunTrackChangeHandler(this, tagName), parser, name, attrs);
		} else if ("del".equals(tagName)) {
			StartAndPushHandler(new RunTrackChangeHandler(this, tagName), parser, name, attrs);
		} else if ("moveFrom".equals(tagName)) {
			StartAndPushHandler(new RunTrackChangeHandler(this, tagName), parser, name, attrs);
		} else if ("moveTo".equals(tagName)) {
			StartAndPushHandler(new RunTrackChangeHandler(this, tagName), parser, name, attrs);
		} else if ("oMathPara".equals(tagName)) {
			StartAndPushHandler(new OMathParaHandler(this), parser, name, attrs);
		} else if ("oMath".equals(tagName)) {
			StartAndPushHandler(new OMathHandler(this), parser, name, attrs);
		} else {
			// An unsupported or misspelled child lands here and leaves tbl unchanged.
			parser.StartUnknownTag();
		}
	}

	/**
	 * The callbacks below all append to the one member list with no sorting or type checks. A
	 * parameter name such as bookmarkEnd names just one of the tags whose handler reports through
	 * that method.
	 */
	@Override
	public void addBookmarkStart(CT_Bookmark bookmarkStart) {
		tbl.appendMember(bookmarkStart);
	}

	@Override
	public void addMarkup(CT_Markup customXmlInsRangeEnd) {
		tbl.appendMember(customXmlInsRangeEnd);
	}

	@Override
	public void addMarkupRange(CT_MarkupRange bookmarkEnd) {
		tbl.appendMember(bookmarkEnd);
	}

	@Override
	public void addMoveBookmark(CT_MoveBookmark moveFromRangeStart) {
		tbl.appendMember(moveFromRangeStart);
	}

	@Override
	public void addOMath(CT_OMath oMath) {
		tbl.appendMember(oMath);
	}

	@Override
	public void addOMathPara(CT_OMathPara oMathPara) {
		tbl.appendMember(oMathPara);
	}

	@Override
	public void addPermEnd(CT_Perm permEnd) {
		tbl.appendMember(permEnd);
	}

	@Override
	public void addPermStart(CT_PermStart permStart) {
		tbl.appendMember(permStart);
	}

	@Override
	public void addProofErr(CT_ProofErr proofErr) {
		tbl.appendMember(proofErr);
	}

	@Override
	public void addRow(CT_Row row) {
		// Worked order: for a tbl with tblPr, tblGrid and two tr children, the members land as
		// tblPr, tblGrid, row, row if each child reports as it is parsed, because each callback
		// makes exactly one appendMember call.
		tbl.appendMember(row);
	}

	@Override
	public void addRunTrackChange(CT_RunTrackChange ins) {
		tbl.appendMember(ins);
	}

	@Override
	public void addSdt(CT_SdtRow sdt) {
		tbl.appendMember(sdt);
	}

	@Override
	public void addTblGrid(CT_TblGrid tblGrid) {
		tbl.appendMember(tblGrid);
	}

	@Override
	public void addTblPr(CT_TblPr tblPr) {
		tbl.appendMember(tblPr);

	}

	@Override
	public void addTrackChange(CT_TrackChange customXmlDelRangeStart) {
		tbl.appendMember(customXmlDelRangeStart);
	}

}
