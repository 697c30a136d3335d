/*
 * Builds a CT_SimpleField from a simple-field element. The start tag's instr, fldLock and dirty
 * attributes are copied onto fldSimple. Each recognized child element gets its own handler, and
 * that handler's result comes back through one of the add methods and is appended to fldSimple.
 * This class is also a simple-field consumer, so a nested field is parsed by a fresh
 * SimpleFieldHandler that reports into this one, and fields can nest as deep as the document goes.
 * The finished object goes to the parent only in OnTagEnd.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.opc.officeDocument.math.CT_OMath;
import com.lanrobex.office.opc.officeDocument.math.CT_OMathPara;
import com.lanrobex.office.opc.wml.CT_BdoContentRun;
import com.lanrobex.office.opc.wml.CT_Bookmark;
import com.lanrobex.office.opc.wml.CT_CustomXmlRun;
import com.lanrobex.office.opc.wml.CT_DirContentRun;
import com.lanrobex.office.opc.wml.CT_Hyperlink;
import com.lanrobex.office.opc.wml.CT_Markup;
import com.lanrobex.office.opc.wml.CT_MarkupRange;
import com.lanrobex.office.opc.wml.CT_MoveBookmark;
import com.lanrobex.office.opc.wml.CT_Perm;
import com.lanrobex.office.opc.wml.CT_PermStart;
import com.lanrobex.office.opc.wml.CT_ProofErr;
import com.lanrobex.office.opc.wml.CT_R;
import com.lanrobex.office.opc.wml.CT_Rel;
import com.lanrobex.office.opc.wml.CT_RunTrackChange;
import com.lanrobex.office.opc.wml.CT_SdtRun;
import com.lanrobex.office.opc.wml.CT_SimpleField;
import com.lanrobex.office.opc.wml.CT_SmartTagRun;
import com.lanrobex.office.opc.wml.CT_Text;
import com.lanrobex.office.opc.wml.CT_TrackChange;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SimpleFieldHandler extends OOXMLFixedTagWithChildrenHandler implements TextHandler.ITextConsumer, ICustomXmlRunConsumer, ISmartTagRunConsumer, SdtRunHandler.ISdtRunConsumer, IDirContentRunHandler, IBdoContentRunConsumer, RHandler.IRConsumer, ProofErrHandler.IProofErrConsumer, PermStartHandler.IPermStartConsumer, PermHandler.IPermConsumer, BookmarkHandler.IBookmarkConsumer, MarkupRangeHandler.IMarkupRangeConsumer, MoveBookmarkHandler.IMoveBookmarkConsumer, TrackChangeHandler.ITrackChangeConsumer, MarkupHandler.IMarkupConsumer, IRunTrackChangeConsumer, OMathParaHandler.IOMathParaConsumer, OMathHandler.IOMathConsumer, ISimpleFieldConsumer, IHyperlinkConsumer, RelHandler.IRelConsumer {

	/**
	 * Receives the completed field from OnTagEnd; when fields are nested, this is another
	 * SimpleFieldHandler.
	 */
	public ISimpleFieldConsumer parentConsumer;
	/**
	 * Holds the attributes and each recognized child in arrival order; it is created per handler,
	 * so one instance parses one element.
	 */
	public CT_SimpleField fldSimple;
	
	public SimpleFieldHandler(ISimpleFieldConsumer parentConsumer_) {
		super("fldSimple");
		
		this.parentConsumer = parentConsumer_;
		this.fldSimple = new CT_SimpleField();
		this.fldSimple.setTagName("fldSimple");
	}

	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		// Reporting at the end tag means the parent gets the field only after the children inside
		// it have closed and reported.
		this.parentConsumer.addFldSimple(this.fldSimple);
	}

	@Override
	public void StartParsingTag(String name, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, atts, parser);

		// As in the other WordprocessingML handlers here, keys are the prefix of namespace ID -1
		// joined directly to the local name.
		String nsprefix = parser.GetNameSpaceByID(-1).getPrefix();
		String value;
		
		// Present attributes are stored as raw strings, so instr is kept exactly as written, with
		// no parsing; missing ones leave their fields at the initial values of CT_SimpleField.
		value = atts.getValue( nsprefix + "instr");
		if (value != null){
			this.fldSimple.instr = value;
		}

		value = atts.getValue( nsprefix + "fldLock");
		if (value != null){
			this.fldSimple.fldLock = value;
		}

		value = atts.getValue( nsprefix + "dirty");
		if (value != null){
			this.fldSimple.dirty = value;
		}

	}

	/**
	 * Each add method below does the same thing, appending to fldSimple, so the member list
	 * records children of any kind in the order their handlers report them; duplicates are kept.
	 */
	@Override
	public void addBdo(CT_BdoContentRun bdo) {
		this.fldSimple.appendMember(bdo);
	}

	@Override
	public void addBookmarkStart(CT_Bookmark bookmarkStart) {
		// Receives the CT_Bookmark built by BookmarkHandler for bookmarkStart.
		this.fldSimple.appendMember(bookmarkStart);
	}

	@Override
	public void addCustomXml(CT_CustomXmlRun customXml) {
		this.fldSimple.appendMember(customXml);
	}

	@Override
	public void addDir(CT_DirContentRun dir) {
		this.fldSimple.appendMember(dir);
	}

	@Override
	public void addFldSimple(CT_SimpleField fldSimple) {
		// Called by a nested SimpleFieldHandler, so the inner field becomes a member of this one
		// rather than going to this handler's own parent.
		this.fldSimple.appendMember(fldSimple);
	}

	@Override
	public void addHyperlink(CT_Hyperlink hyperlink) {
		this.fldSimple.appendMember(hyperlink);
	}

	@Override
	public void addMarkup(CT_Markup markup) {
		// Receives the ends of the customXml insert, delete and move ranges, each from a
		// MarkupHandler built with the element's own name.
		this.fldSimple.appendMember(markup);
	}

	@Override
	public void addMarkupRange(CT_MarkupRange markupRange) {
		// Shared by bookmarkEnd, moveFromRangeEnd, moveToRangeEnd, commentRangeStart and
		// commentRangeEnd, which all use a MarkupRangeHandler built with the element's own name.
		this.fldSimple.appendMember(markupRange);
	}

	@Override
	public void addMoveBookmark(CT_MoveBookmark moveBookmark) {
		// Receives moveFromRangeStart and moveToRangeStart, both built by MoveBookmarkHandler.
		this.fldSimple.appendMember(moveBookmark);
	}

	@Override
	public void addOMath(CT_OMath math) {
		this.fldSimple.appendMember(math);
	}

	@Override
	public void addOMathPara(CT_OMathPara oMathPara) {
		this.fldSimple.appendMember(oMathPara);
	}

	@Override
	public void addPermEnd(CT_Perm permEnd) {
		// permEnd arrives here as a CT_Perm from PermHandler, while permStart has its own method
		// and type.
		this.fldSimple.appendMember(permEnd);
	}

	@Override
	public void addPermStart(CT_PermStart permStart) {
		this.fldSimple.appendMember(permStart);
	}

	@Override
	public void addProofErr(CT_ProofErr proofErr) {
		this.fldSimple.appendMember(proofErr);
	}

	@Override
	public void addR(CT_R r) {
		this.fldSimple.appendMember(r);
	}

	@Override
	public void addRel(CT_Rel rel) {
		// Receives the result for subDoc, built by RelHandler.
		this.fldSimple.appendMember(rel);
	}

	@Override
	public void addRunTrackChange(CT_RunTrackChange runTrackChange) {
		// Receives ins, del, moveFrom and moveTo, all built by RunTrackChangeHandler with the
		// element's name.
		this.fldSimple.appendMember(runTrackChange);
	}

	@Override
	public void addSdt(CT_SdtRun sdt) {
		this.fldSimple.appendMember(sdt);
	}

	@Override
	public void addSmartTag(CT_SmartTagRun smartTagRun) {
		this.fldSimple.appendMember(smartTagRun);
	}

	@Override
	public void addText(CT_Text text) {
		// Only fldData is parsed with TextHandler in this class, so it is what arrives here; no
		// plain text element is matched by handleStartElement.
		this.fldSimple.appendMember(text);
	}

	@Override
	public void addTrackChange(CT_TrackChange trackChange) {
		// Receives the starts of the customXml insert, delete and move ranges, each from a
		// TrackChangeHandler built with the element's name.
		this.fldSimple.appendMember(trackChange);
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String localname,
			Attributes atts) throws SAXException {
		// The bare name comes from the overload that takes the parser itself, and the branches
		// below compare it against unprefixed names such as r or ins.
		String striptag = StripTagName(localname, parser);
		
		if ("fldData".equals(striptag)){
			// TextHandler is given the name fldData, just as the range and track-change handlers
			// below are given theirs, because one handler class serves several element names.
			OOXMLTagHandler newhandler = new TextHandler(this, "fldData");
			this.StartAndPushHandler(newhandler, parser, localname, atts);

		} else if ("customXml".equals(striptag)){
			OOXMLTagHandler newhandler = new CustomXmlRunHandler(this);
			this.StartAndPushHandler(newhandler, parser, localname, atts);

		} else if ("smartTag".equals(striptag)){
			OOXMLTagHandler newhandler = new SmartTagRunHandler(this);
			this.StartAndPushHandler(newhandler, parser, localname, atts);

		} else if ("sdt".equals(striptag)){
			OOXMLTagHandler newhandler = new SdtRunHandler(this);
			this.StartAndPushHandler(newhandler, parser, localname, atts);

		} else if ("dir".equals(striptag)){
			OOXMLTagHandler newhandler = new DirContentRunHandler(this);
			this.StartAndPushHandler(newhandler, parser, localname, atts);
			
		} else if ("bdo".equals(striptag)){
			OOXMLTagHandler newhandler = new BdoContentRunHandler(this);
			this.StartAndPushHandler(newhandler, parser, localname, atts);

		} else if ("r".equals(striptag)){
			OOXMLTagHandler newhandler = new RHandler(this);
			this.StartAndPushHandler(newhandler, parser, localname, atts);

		} else if ("proofErr".equals(striptag)){
			OOXMLTagHandler newhandler = new ProofErrHandler(this);
			this.StartAndPushHandler(newhandler, parser, localname, atts);

		} else if ("permStart".equals(striptag)){
			OOXMLTagHandler newhandler = new PermStartHandler(this);
			this.StartAndPushHandler(newhandler, parser, localname, atts);
			
		} else if ("permEnd".equals(striptag)){
			OOXMLTagHandler newhandler = new PermHandler(this);
			this.StartAndPushHandler(newhandler, parser, localname, atts);

		} else if ("bookmarkStart".equals(striptag)){
			OOXMLTagHandler newhandler = new BookmarkHandler(this);
			this.StartAndPushHandler(newhandler, parser, localname, atts);
			
		} else if ("bookmarkEnd".equals(striptag)){
			// Several end markers and comment range markers share MarkupRangeHandler, each created
			// with its own element name; a new handler instance is still made for each element.
			OOXMLTagHandler newhandler = new MarkupRangeHandler(this, "bookmarkEnd");
			this.StartAndPushHandler(newhandler, parser, localname, atts);
			
		} else if ("moveFromRangeStart".equals(striptag)){
			OOXMLTagHandler newhandler = new MoveBookmarkHandler(this, "moveFromRangeStart");
			this.StartAndPushHandler(newhandler, parser, localname, atts);
			
		} else if ("moveFromRangeEnd".equals(striptag)){
			OOXMLTagHandler newhandler = new MarkupRangeHandler(this, "moveFromRangeEnd");
			this.StartAndPushHandler(newhandler, parser, localname, atts);
			
		} else if ("moveToRangeStart".equals(striptag)){
			OOXMLTagHandler newhandler = new MoveBookmarkHandler(this, "moveToRangeStart");
			this.StartAndPushHandler(newhandler, parser, localname, atts);
			
		} else if ("moveToRangeEnd".equals(striptag)){
			OOXMLTagHandler newhandler = new MarkupRangeHandler(this, "moveToRangeEnd");
			this.StartAndPushHandler(newhandler, parser, localname, atts);
			
		} else if ("commentRangeStart".equals(striptag)){
			OOXMLTagHandler newhandler = new MarkupRangeHandler(this, "commentRangeStart");
			this.StartAndPushHandler(newhandler, parser, localname, atts);
			
		} else if ("commentRangeEnd".equals(striptag)){
			OOXMLTagHandler newhandler = new MarkupRangeHandler(this, "commentRangeEnd");
			this.StartAndPushHandler(newhandler, parser, localname, atts);
			
		} else if ("customXmlInsRangeStart".equals(striptag)){
			// Start markers of customXml ranges use TrackChangeHandler and their end markers use
			// MarkupHandler, so a start and its end arrive through different add methods.
			OOXMLTagHandler newhandler = new TrackChangeHandler(this, "customXmlInsRangeStart");
			this.StartAndPushHandler(newhandler, parser, localname, atts);
			
		} else if ("customXmlInsRangeEnd".equals(striptag)){
			OOXMLTagHandler newhandler = new MarkupHandler(this, "customXmlInsRangeEnd");
			this.StartAndPushHandler(newhandler, parser, localname, atts);
			
		} else if ("customXmlDelRangeStart".equals(striptag)){
			OOXMLTagHandler newhandler = new TrackChangeHandler(this, "customXmlDelRangeStart");
			this.StartAndPushHandler(newhandler, parser, localname, atts);
			
		} else if ("customXmlDelRangeEnd".equals(striptag)){
			OOXMLTagHandler newhandler = new MarkupHandler(this, "customXmlDelRangeEnd");
			this.StartAndPushHandler(newhandler, parser, localname, atts);
			
		} else if ("customXmlMoveFromRangeStart".equals(striptag)){
			OOXMLTagHandler newhandler = new TrackChangeHandler(this, "customXmlMoveFromRangeStart");
			this.StartAndPushHandler(newhandler, parser, localname, atts);
			
		} else if ("customXmlMoveFromRangeEnd".equals(striptag)){
			OOXMLTagHandler newhandler = new MarkupHandler(this, "customXmlMoveFromRangeEnd");
			this.StartAndPushHandler(newhandler, parser, localname, atts);
			
		} else if ("customXmlMoveToRangeStart".equals(striptag)){
			OOXMLTagHandler newhandler = new TrackChangeHandler(this, "customXmlMoveToRangeStart");
			this.StartAndPushHandler(newhandler, parser, localname, atts);
			
		} else if ("customXmlMoveToRangeEnd".equals(striptag)){
			OOXMLTagHandler newhandler = new MarkupHandler(this, "customXmlMoveToRangeEnd");
			this.StartAndPushHandler(newhandler, parser, localname, atts);

		} else if ("ins".equals(striptag)){
			// The four run-level revision wrappers share RunTrackChangeHandler and all report
			// through addRunTrackChange.
			OOXMLTagHandler newhandler = new RunTrackChangeHandler(this, "ins");
			this.StartAndPushHandler(newhandler, parser, localname, atts);
			
		} else if ("del".equals(striptag)){
			OOXMLTagHandler newhandler = new RunTrackChangeHandler(this, "del");
			this.StartAndPushHandler(newhandler, parser, localname, atts);
			
		} else if ("moveFrom".equals(striptag)){
			OOXMLTagHandler newhandler = new RunTrackChangeHandler(this, "moveFrom");
			this.StartAndPushHandler(newhandler, parser, localname, atts);
			
		} else if ("moveTo".equals(striptag)){
			OOXMLTagHandler newhandler = new RunTrackChangeHandler(this, "moveTo");
			this.StartAndPushHandler(newhandler, parser, localname, atts);
		
		} else if ("oMathPara".equals(striptag)){
			OOXMLTagHandler newhandler = new OMathParaHandler(this);
			this.StartAndPushHandler(newhandler, parser, localname, atts);

		} else if ("oMath".equals(striptag)){
			OOXMLTagHandler newhandler = new OMathHandler(this);
			this.StartAndPushHandler(newhandler, parser, localname, atts);

		} else if ("fldSimple".equals(striptag)){
			// A nested field gets a new handler with this object as its consumer, so its result
			// reaches addFldSimple here and nesting depth is limited only by the document.
			OOXMLTagHandler newhandler = new SimpleFieldHandler(this);
			this.StartAndPushHandler(newhandler, parser, localname, atts);

		} else if ("hyperlink".equals(striptag)){
			OOXMLTagHandler newhandler = new HyperlinkHandler(this);
			this.StartAndPushHandler(newhandler, parser, localname, atts);
			
		} else if ("subDoc".equals(striptag)){
			OOXMLTagHandler newhandler = new RelHandler(this, "subDoc");
			this.StartAndPushHandler(newhandler, parser, localname, atts);
			
		} else {
			// Any unmatched child goes to the parser's unknown-tag path, so no handler reports it
			// and nothing is appended to fldSimple.
			parser.StartUnknownTag();
			
		}
	}
}
