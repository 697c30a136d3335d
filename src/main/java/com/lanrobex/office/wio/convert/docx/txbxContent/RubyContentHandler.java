/*
 * Builds one CT_RubyContent for an element whose name the caller chooses, collecting runs and the
 * same markup children a row accepts. handleStartElement picks a child handler by local name and
 * pushes it with this object as its consumer. Each add callback appends the child's result to
 * rubyContent. OnTagEnd passes the filled object to the parent only after all children have
 * reported, so the same class serves every tag name it is constructed with.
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
import com.lanrobex.office.opc.wml.CT_R;
import com.lanrobex.office.opc.wml.CT_RubyContent;
import com.lanrobex.office.opc.wml.CT_RunTrackChange;
import com.lanrobex.office.opc.wml.CT_TrackChange;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Implements a consumer interface for each child handler it pushes. Compared with RowHandler, it
 * accepts runs where the row accepts table-level children.
 */
public class RubyContentHandler extends OOXMLFixedTagWithChildrenHandler
		implements RHandler.IRConsumer, ProofErrHandler.IProofErrConsumer, PermStartHandler.IPermStartConsumer
		, PermHandler.IPermConsumer, BookmarkHandler.IBookmarkConsumer, MarkupRangeHandler.IMarkupRangeConsumer
		, MoveBookmarkHandler.IMoveBookmarkConsumer, TrackChangeHandler.ITrackChangeConsumer, MarkupHandler.IMarkupConsumer
		, IRunTrackChangeConsumer, OMathParaHandler.IOMathParaConsumer, OMathHandler.IOMathConsumer{
	
	public IRubyContentConsumer parentConsumer;
	public interface IRubyContentConsumer{
		void addRubyContent(CT_RubyContent rubyContent);
	}

	/**
	 * tagName goes both to the base handler and onto the CT_RubyContent, so the output records
	 * whichever element was parsed.
	 */
	public RubyContentHandler(IRubyContentConsumer parent, String tagName) {
		super(tagName);
		this.parentConsumer = parent;
		this.rubyContent = new CT_RubyContent();
		this.rubyContent.setTagName(tagName);
	}
	
	/**
	 * One object per handler instance, filled by the add callbacks and handed upward once.
	 */
	public CT_RubyContent rubyContent;
	
	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		// The object is passed upward only at the end tag, so every run and marker appended below
		// is already in place.
		super.OnTagEnd(parser);
		this.parentConsumer.addRubyContent(rubyContent);
	}

	@Override
	public void StartParsingTag(String localName, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		// Only the base behaviour runs; no attribute of this element is copied into rubyContent.
		super.StartParsingTag(localName, atts, parser);
	}

	@Override
	public void handleStartElement(OOXMLParser parser,
			String rawName, Attributes attributes) throws SAXException {
		// Children are matched on the name StripTagName returns; r is accepted here and parsed by
		// RHandler.
		String localName = StripTagName(rawName, parser);
		if ("r".equals(localName)) {
			// Each branch builds a new child handler with this object as its consumer, so every
			// child element yields its own result object.
			StartAndPushHandler(new RHandler(this), parser, rawName, attributes);
		} else if ("proofErr".equals(localName)) {
			StartAndPushHandler(new ProofErrHandler(this), parser, rawName, attributes);
		} else if ("permStart".equals(localName)) {
			StartAndPushHandler(new PermStartHandler(this), parser, rawName, attributes);
		} else if ("permEnd".equals(localName)) {
			StartAndPushHandler(new PermHandler(this), parser, rawName, attributes);
		} else if ("bookmarkStart".equals(localName)) {
			StartAndPushHandler(new BookmarkHandler(this), parser, rawName, attributes);
		} else if ("bookmarkEnd".equals(localName)) {
			// bookmarkEnd, moveFromRangeEnd, moveToRangeEnd and both comment range markers all go
			// to MarkupRangeHandler. Each handler is given that element's name.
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
			// Custom XML range starts go to TrackChangeHandler and their ends go to MarkupHandler,
			// the same pairing RowHandler uses.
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
			// ins, del, moveFrom and moveTo share RunTrackChangeHandler under their own names.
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
			// Unlisted children take the parser's unknown-tag path, and none of this class's add
			// callbacks fire for them.
			parser.StartUnknownTag();
		}
	}

	@Override
	public void addR(CT_R r) {
		// Children land in rubyContent in the order their handlers report them.
		this.rubyContent.appendMember(r);
	}

	@Override
	public void addProofErr(CT_ProofErr proofErr) {
		this.rubyContent.appendMember(proofErr);
	}

	@Override
	public void addPermStart(CT_PermStart permStart) {
		this.rubyContent.appendMember(permStart);
	}

	@Override
	public void addPermEnd(CT_Perm perm) {
		this.rubyContent.appendMember(perm);
	}

	@Override
	public void addBookmarkStart(CT_Bookmark bookmarkStart) {
		this.rubyContent.appendMember(bookmarkStart);
	}

	@Override
	public void addMarkupRange(CT_MarkupRange type) {
		// Shared by the five end and comment markers parsed with MarkupRangeHandler.
		this.rubyContent.appendMember(type);
	}

	@Override
	public void addMoveBookmark(CT_MoveBookmark moveBookmark) {
		// Receives both moveFromRangeStart and moveToRangeStart.
		this.rubyContent.appendMember(moveBookmark);
	}

	@Override
	public void addTrackChange(CT_TrackChange type) {
		// Receives the four customXml range starts; their ends arrive through addMarkup.
		this.rubyContent.appendMember(type);
	}

	@Override
	public void addMarkup(CT_Markup type) {
		this.rubyContent.appendMember(type);
	}

	@Override
	public void addRunTrackChange(CT_RunTrackChange type) {
		// Receives the ins, del, moveFrom and moveTo wrappers.
		this.rubyContent.appendMember(type);
	}

	@Override
	public void addOMathPara(CT_OMathPara oMathPara) {
		this.rubyContent.appendMember(oMathPara);
	}

	@Override
	public void addOMath(CT_OMath oMath) {
		this.rubyContent.appendMember(oMath);
	}

}
