/*
 * Builds one CT_Row from a table-row element during SAX parsing. StartParsingTag copies the row's
 * own four rsid attributes. handleStartElement then maps each child element's local name to a
 * child handler and pushes it with this row as its consumer. Each add callback appends that
 * child's object to the row. The finished row goes to the parent consumer only at OnTagEnd, after
 * every child has reported, so the parent never sees a partly filled row.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.officeDocument.math.CT_OMath;
import com.lanrobex.office.opc.officeDocument.math.CT_OMathPara;
import com.lanrobex.office.opc.wml.CT_Bookmark;
import com.lanrobex.office.opc.wml.CT_CustomXmlCell;
import com.lanrobex.office.opc.wml.CT_Markup;
import com.lanrobex.office.opc.wml.CT_MarkupRange;
import com.lanrobex.office.opc.wml.CT_MoveBookmark;
import com.lanrobex.office.opc.wml.CT_Perm;
import com.lanrobex.office.opc.wml.CT_PermStart;
import com.lanrobex.office.opc.wml.CT_ProofErr;
import com.lanrobex.office.opc.wml.CT_Row;
import com.lanrobex.office.opc.wml.CT_RunTrackChange;
import com.lanrobex.office.opc.wml.CT_SdtCell;
import com.lanrobex.office.opc.wml.CT_TblPrEx;
import com.lanrobex.office.opc.wml.CT_Tc;
import com.lanrobex.office.opc.wml.CT_TrPr;
import com.lanrobex.office.opc.wml.CT_TrackChange;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Implements one consumer interface per kind of child handler it pushes, so each child handler can
 * call back into this row directly.
 */
public class RowHandler extends OOXMLFixedTagWithChildrenHandler implements
		TblPrExHandler.ITblPrExConsumer, TrPrHandler.ITrPrConsumer, TcHandler.ITcConsumer, ICustomXmlCellConsumer, SdtCellHandler.ISdtCellConsumer, ProofErrHandler.IProofErrConsumer, PermStartHandler.IPermStartConsumer
		, PermHandler.IPermConsumer, BookmarkHandler.IBookmarkConsumer, MarkupRangeHandler.IMarkupRangeConsumer, MoveBookmarkHandler.IMoveBookmarkConsumer, TrackChangeHandler.ITrackChangeConsumer
		, MarkupHandler.IMarkupConsumer, IRunTrackChangeConsumer, OMathParaHandler.IOMathParaConsumer, OMathHandler.IOMathConsumer{

	/**
	 * Receives the row once, from OnTagEnd.
	 */
	public IRowConsumer parentConsumer;
	public interface IRowConsumer {
		void addRow(CT_Row row);
	}

	public RowHandler(IRowConsumer parent) {
		super("tr");
		parentConsumer = parent;
		tr = new CT_Row();
		tr.setTagName("tr");
	}

	/**
	 * Created once per handler, so each handler instance fills and hands over exactly one row.
	 */
	public CT_Row tr;
	
	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		// The row is handed over here rather than at the start tag, so every child appended
		// through the add callbacks is already in place.
		super.OnTagEnd(parser);
		this.parentConsumer.addRow(this.tr);
	}

	@Override
	public void StartParsingTag(String localName, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(localName, atts, parser);
		// The row attributes use the prefix of the namespace registered under ID -1. The lookup
		// result is used without a null check, so that ID must resolve whenever a row starts.
		int rID = -1;
		String prefix = parser.GetNameSpaceByID(rID).getPrefix();
		// Each key is the prefix with the attribute name appended directly. For a prefix p: the
		// first key is p:rsidRPr. An absent attribute leaves its field as the CT_Row constructor
		// set it.
		String attr = atts.getValue(new StringBuilder().append(
				prefix).append("rsidRPr").toString());
		if(attr!=null){
			this.tr.rsidRPr = (attr);
		}
		attr = atts.getValue(new StringBuilder().append(
				prefix).append("rsidR").toString());
		if(attr!=null){
			this.tr.rsidR = (attr);
		}
		attr = atts.getValue(new StringBuilder().append(
				prefix).append("rsidDel").toString());
		if(attr!=null){
			this.tr.rsidDel = (attr);
		}
		attr = atts.getValue(new StringBuilder().append(
				prefix).append("rsidTr").toString());
		if(attr!=null){
			this.tr.rsidTr = (attr);
		}
	}

	@Override
	public void addTblPrEx(CT_TblPrEx tblPrEx) {
		// Children are appended to tr in the order the child handlers report them.
		this.tr.appendMember(tblPrEx);
	}

	@Override
	public void addTrPr(CT_TrPr trPr) {
		this.tr.appendMember(trPr);
	}

	@Override
	public void addTc(CT_Tc tc) {
		this.tr.appendMember(tc);
	}

	@Override
	public void addCustomXml(CT_CustomXmlCell customXml) {
		// Reached from CustomXmlCellHandler, the handler this row pushes for customXml children.
		this.tr.appendMember(customXml);
	}

	@Override
	public void addSdt(CT_SdtCell sdt) {
		// Reached from SdtCellHandler, which this row pushes for sdt children.
		this.tr.appendMember(sdt);
	}

	@Override
	public void addProofErr(CT_ProofErr proofErr) {
		this.tr.appendMember(proofErr);
	}

	@Override
	public void addPermStart(CT_PermStart permStart) {
		this.tr.appendMember(permStart);
	}

	@Override
	public void addPermEnd(CT_Perm perm) {
		this.tr.appendMember(perm);
	}

	@Override
	public void addBookmarkStart(CT_Bookmark bookmarkStart) {
		this.tr.appendMember(bookmarkStart);
	}

	@Override
	public void addMarkupRange(CT_MarkupRange type) {
		// Receives five element kinds from MarkupRangeHandler: bookmarkEnd, moveFromRangeEnd,
		// moveToRangeEnd, commentRangeStart and commentRangeEnd. All of them share this one
		// callback and type.
		this.tr.appendMember(type);
	}

	@Override
	public void addMoveBookmark(CT_MoveBookmark moveBookmark) {
		// Receives both moveFromRangeStart and moveToRangeStart through MoveBookmarkHandler.
		this.tr.appendMember(moveBookmark);
	}

	@Override
	public void addTrackChange(CT_TrackChange type) {
		// Receives the four customXml range-start kinds through TrackChangeHandler. Their matching
		// range-end kinds arrive through addMarkup instead.
		this.tr.appendMember(type);
	}

	@Override
	public void addMarkup(CT_Markup type) {
		this.tr.appendMember(type);
	}

	@Override
	public void addRunTrackChange(CT_RunTrackChange type) {
		// Receives ins, del, moveFrom and moveTo, each parsed by RunTrackChangeHandler under its
		// own tag name.
		this.tr.appendMember(type);
	}

	@Override
	public void addOMathPara(CT_OMathPara oMathPara) {
		this.tr.appendMember(oMathPara);
	}

	@Override
	public void addOMath(CT_OMath oMath) {
		this.tr.appendMember(oMath);
	}

	@Override
	public void handleStartElement(OOXMLParser parser,
			String rawName, Attributes attributes) throws SAXException {
		// Matching uses the name StripTagName returns, not the raw qualified name. Each local name
		// appears in only one branch, so the order of the tests does not change which handler is
		// chosen.
		String localName = StripTagName(rawName, parser);
		if ("tblPrEx".equals(localName)) {
			// Each branch builds a fresh handler with this row as its consumer, so every child
			// element yields its own result object.
			StartAndPushHandler(new TblPrExHandler(this), parser, rawName, attributes);
		} else if ("trPr".equals(localName)) {
			StartAndPushHandler(new TrPrHandler(this), parser, rawName, attributes);
		} else if ("tc".equals(localName)) {
			StartAndPushHandler(new TcHandler(this), parser, rawName, attributes);
		} else if ("customXml".equals(localName)) {
			StartAndPushHandler(new CustomXmlCellHandler(this), parser, rawName, attributes);
		} else if ("sdt".equals(localName)) {
			StartAndPushHandler(new SdtCellHandler(this), parser, rawName, attributes);
		} else if ("proofErr".equals(localName)) {
			StartAndPushHandler(new ProofErrHandler(this), parser, rawName, attributes);
		} else if ("permStart".equals(localName)) {
			StartAndPushHandler(new PermStartHandler(this), parser, rawName, attributes);
		} else if ("permEnd".equals(localName)) {
			StartAndPushHandler(new PermHandler(this), parser, rawName, attributes);
		} else if ("bookmarkStart".equals(localName)) {
			StartAndPushHandler(new BookmarkHandler(this), parser, rawName, attributes);
		} else if ("bookmarkEnd".equals(localName)) {
			// The bookmark, move and comment range markers share MarkupRangeHandler. The second
			// argument carries the element name, because one class serves several tags.
			StartAndPushHandler(new MarkupRangeHandler(this, "bookmarkEnd"), parser, rawName, attributes);
		} else if ("moveFromRangeStart".equals(localName)) {
			StartAndPushHandler(new MoveBookmarkHandler(this, "moveFromRangeStart"), parser, rawName, attributes);
		} else if ("moveFromRangeEnd".equals(localName)) {
			StartAndPushHandler(new MarkupRangeHandler(this, "moveFromRangeEnd"), parser, rawName, attributes);
		} else if ("moveToRangeStart".equals(localName)) {
			StartAndPushHandler(new MoveBookmarkHandler(this, "moveToRangeStart"), parser, rawName, attributes);
		} else if ("moveToRangeEnd".equals(localName)) {
			StartAndPushHandler(new MarkupRangeHandler(this, "moveToRangeEnd"), parser, rawName, attributes);
		} else if ("commentRangeStart".equals(localName)) {
			StartAndPushHandler(new MarkupRangeHandler(this, "commentRangeStart"), parser, rawName, attributes);
		} else if ("commentRangeEnd".equals(localName)) {
			StartAndPushHandler(new MarkupRangeHandler(this, "commentRangeEnd"), parser, rawName, attributes);
		} else if ("customXmlInsRangeStart".equals(localName)) {
			// Custom XML range starts use TrackChangeHandler and their ends use MarkupHandler,
			// each given the element's own name.
			StartAndPushHandler(new TrackChangeHandler(this, "customXmlInsRangeStart"), parser, rawName, attributes);
		} else if ("customXmlInsRangeEnd".equals(localName)) {
			StartAndPushHandler(new MarkupHandler(this, "customXmlInsRangeEnd"), parser, rawName, attributes);
		} else if ("customXmlDelRangeStart".equals(localName)) {
			StartAndPushHandler(new TrackChangeHandler(this, "customXmlDelRangeStart"), parser, rawName, attributes);
		} else if ("customXmlDelRangeEnd".equals(localName)) {
			StartAndPushHandler(new MarkupHandler(this, "customXmlDelRangeEnd"), parser, rawName, attributes);
		} else if ("customXmlMoveFromRangeStart".equals(localName)) {
			StartAndPushHandler(new TrackChangeHandler(this, "customXmlMoveFromRangeStart"), parser, rawName, attributes);
		} else if ("customXmlMoveFromRangeEnd".equals(localName)) {
			StartAndPushHandler(new MarkupHandler(this, "customXmlMoveFromRangeEnd"), parser, rawName, attributes);
		} else if ("customXmlMoveToRangeStart".equals(localName)) {
			StartAndPushHandler(new TrackChangeHandler(this, "customXmlMoveToRangeStart"), parser, rawName, attributes);
		} else if ("customXmlMoveToRangeEnd".equals(localName)) {
			StartAndPushHandler(new MarkupHandler(this, "customXmlMoveToRangeEnd"), parser, rawName, attributes);
		} else if ("ins".equals(localName)) {
			// The four run-level revision wrappers share RunTrackChangeHandler and differ only in
			// the tag name passed in.
			StartAndPushHandler(new RunTrackChangeHandler(this, "ins"), parser, rawName, attributes);
		} else if ("del".equals(localName)) {
			StartAndPushHandler(new RunTrackChangeHandler(this, "del"), parser, rawName, attributes);
		} else if ("moveFrom".equals(localName)) {
			StartAndPushHandler(new RunTrackChangeHandler(this, "moveFrom"), parser, rawName, attributes);
		} else if ("moveTo".equals(localName)) {
			StartAndPushHandler(new RunTrackChangeHandler(this, "moveTo"), parser, rawName, attributes);
		} else if ("oMathPara".equals(localName)) {
			StartAndPushHandler(new OMathParaHandler(this), parser, rawName, attributes);
		} else if ("oMath".equals(localName)) {
			StartAndPushHandler(new OMathHandler(this), parser, rawName, attributes);
		} else {
			// Any other child takes the parser's unknown-tag path. No handler from this class is
			// pushed for it, so none of the row's add callbacks fire.
			parser.StartUnknownTag();
		}
	}

}
