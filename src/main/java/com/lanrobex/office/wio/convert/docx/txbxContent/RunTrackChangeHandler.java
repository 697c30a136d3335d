/*
 * Collects the content of a run-level revision element into one CT_RunTrackChange and hands it to
 * an IRunTrackChangeConsumer when the element ends; the caller chooses the element's tag, such as
 * ins, del, moveFrom or moveTo. StartParsingTag copies id, author and date from the start tag.
 * handleStartElement then maps each child's tag name to a dedicated handler that has this object
 * as its consumer. Every add method appends to the same runTrackChange, so members follow the
 * order in which children are delivered. Nested ins, del, moveFrom and moveTo open further
 * instances of this class with this one as parent, so revisions can nest to any depth.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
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
import com.lanrobex.office.opc.wml.CT_TrackChange;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RunTrackChangeHandler extends OOXMLFixedTagWithChildrenHandler
		implements ICustomXmlRunConsumer, ISmartTagRunConsumer,
		SdtRunHandler.ISdtRunConsumer, IDirContentRunHandler,
		IBdoContentRunConsumer, RHandler.IRConsumer,
		ProofErrHandler.IProofErrConsumer, PermStartHandler.IPermStartConsumer,
		PermHandler.IPermConsumer, BookmarkHandler.IBookmarkConsumer,
		MarkupRangeHandler.IMarkupRangeConsumer,
		MoveBookmarkHandler.IMoveBookmarkConsumer,
		TrackChangeHandler.ITrackChangeConsumer,
		MarkupHandler.IMarkupConsumer,IRunTrackChangeConsumer, OMathParaHandler.IOMathParaConsumer,OMathHandler.IOMathConsumer, ISimpleFieldConsumer, IHyperlinkConsumer, RelHandler.IRelConsumer {
	/**
	 * Created in the constructor, then filled by StartParsingTag and the add methods; it is the
	 * object handed up in OnTagEnd.
	 */
	public CT_RunTrackChange runTrackChange;

	public IRunTrackChangeConsumer parentConsumer;

	/**
	 * customTag serves both as the tag this handler is fixed to and as the CT_RunTrackChange tag
	 * name, which lets one class handle every revision kind; for example, new
	 * RunTrackChangeHandler(this, "del") yields a CT_RunTrackChange tagged del.
	 */
	public RunTrackChangeHandler(IRunTrackChangeConsumer parent,
			String customTag) {
		super(customTag);
		parentConsumer = parent;
		runTrackChange = new CT_RunTrackChange();
		runTrackChange.setTagName(customTag);
	}

	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		// hand the finished CT_RunTrackChange to the parent consumer
		super.OnTagEnd(parser);
		// When the parent is another RunTrackChangeHandler, this call reaches its
		// addRunTrackChange, so an inner revision becomes a single member of the outer one.
		parentConsumer.addRunTrackChange(runTrackChange);
	}

	@Override
	public void StartParsingTag(String tagName, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(tagName, attributes, parser);
		// Attribute names are looked up with this prefix prepended, as in prefix + "id", so they
		// match only when the start tag uses the prefix returned for GetNameSpaceByID(-1).
		final String prefix = parser.GetNameSpaceByID(-1).getPrefix();

		// copy the id, author and date attributes to the CT_RunTrackChange class.

		String strVal = attributes.getValue(prefix + "id");
		// A missing attribute leaves the field as CT_RunTrackChange already had it, and no default
		// is filled in here.
		if (strVal != null)
			runTrackChange.id = strVal;
		strVal = attributes.getValue(prefix + "author");
		if (strVal != null)
			runTrackChange.author = strVal;

		strVal = attributes.getValue(prefix + "date");
		if (strVal != null)
			runTrackChange.date = strVal;

	}

	@Override
	public void handleStartElement(OOXMLParser parser, String namespaceURI,
			Attributes atts) throws SAXException {
		// Only the stripped name is compared, so the branch chosen does not depend on
		// namespaceURI, which is simply passed on to the child handler.
		String tag = StripTagName(namespaceURI, parser);
		if ("customXml".equals(tag)) {

			StartAndPushHandler(new CustomXmlRunHandler(this), parser,
					namespaceURI, atts);
		} else if ("smartTag".equals(tag)) {
			StartAndPushHandler(new SmartTagRunHandler(this), parser,
					namespaceURI, atts);
		} else if ("sdt".equals(tag)) {
			StartAndPushHandler(new SdtRunHandler(this), parser, namespaceURI,
					atts);
		} else if ("dir".equals(tag)) {
			StartAndPushHandler(new DirContentRunHandler(this), parser,
					namespaceURI, atts);

		} else if ("bdo".equals(tag)) {
			StartAndPushHandler(new BdoContentRunHandler(this), parser,
					namespaceURI, atts);
		} else if ("r".equals(tag)) {
			StartAndPushHandler(new RHandler(this), parser, namespaceURI, atts);
		} else if ("proofErr".equals(tag)) {
			StartAndPushHandler(new ProofErrHandler(this), parser,
					namespaceURI, atts);
		} else if ("permStart".equals(tag)) {
			StartAndPushHandler(new PermStartHandler(this), parser,
					namespaceURI, atts);
		} else if ("permEnd".equals(tag)) {
			StartAndPushHandler(new PermHandler(this), parser, namespaceURI,
					atts);
		} else if ("bookmarkStart".equals(tag)) {
			StartAndPushHandler(new BookmarkHandler(this), parser,
					namespaceURI, atts);
		} else if ("bookmarkEnd".equals(tag)) {
			// bookmarkEnd, the moveFrom and moveTo range ends and both comment range markers all
			// go to MarkupRangeHandler and differ only in the tag name it is given.
			StartAndPushHandler(new MarkupRangeHandler(this, "bookmarkEnd"),
					parser, namespaceURI, atts);
		} else if ("moveFromRangeStart".equals(tag)) {
			// Move range starts use MoveBookmarkHandler, while their matching ends use
			// MarkupRangeHandler.
			StartAndPushHandler(new MoveBookmarkHandler(this,
					"moveFromRangeStart"), parser, namespaceURI, atts);
		} else if ("moveFromRangeEnd".equals(tag)) {
			StartAndPushHandler(new MarkupRangeHandler(this, "moveFromRangeEnd"),
					parser, namespaceURI, atts);
		} else if ("moveToRangeStart".equals(tag)) {
			StartAndPushHandler(
					new MoveBookmarkHandler(this, "moveToRangeStart"), parser,
					namespaceURI, atts);
		} else if ("moveToRangeEnd".equals(tag)) {
			StartAndPushHandler(new MarkupRangeHandler(this, "moveToRangeEnd"),
					parser, namespaceURI, atts);
		} else if ("commentRangeStart".equals(tag)) {
			StartAndPushHandler(
					new MarkupRangeHandler(this, "commentRangeStart"), parser,
					namespaceURI, atts);
		} else if ("commentRangeEnd".equals(tag)) {
			StartAndPushHandler(
					new MarkupRangeHandler(this, "commentRangeEnd"), parser,
					namespaceURI, atts);
		} else if ("customXmlInsRangeStart".equals(tag)) {
			// Each customXml*RangeStart goes to TrackChangeHandler and each matching End goes to
			// MarkupHandler, with the tag name passed through.
			StartAndPushHandler(new TrackChangeHandler(this,
					"customXmlInsRangeStart"), parser, namespaceURI, atts);
		} else if ("customXmlInsRangeEnd".equals(tag)) {
			StartAndPushHandler(
					new MarkupHandler(this, "customXmlInsRangeEnd"), parser,
					namespaceURI, atts);
		} else if ("customXmlDelRangeStart".equals(tag)) {
			StartAndPushHandler(new TrackChangeHandler(this,
					"customXmlDelRangeStart"), parser, namespaceURI, atts);
		} else if ("customXmlDelRangeEnd".equals(tag)) {
			StartAndPushHandler(
					new MarkupHandler(this, "customXmlDelRangeEnd"), parser,
					namespaceURI, atts);
		} else if ("customXmlMoveFromRangeStart".equals(tag)) {
			StartAndPushHandler(new TrackChangeHandler(this,
					"customXmlMoveFromRangeStart"), parser, namespaceURI, atts);
		} else if ("customXmlMoveFromRangeEnd".equals(tag)) {
			StartAndPushHandler(new MarkupHandler(this,
					"customXmlMoveFromRangeEnd"), parser, namespaceURI, atts);
		} else if ("customXmlMoveToRangeStart".equals(tag)) {
			StartAndPushHandler(new TrackChangeHandler(this,
					"customXmlMoveToRangeStart"), parser, namespaceURI, atts);
		} else if ("customXmlMoveToRangeEnd".equals(tag)) {
			StartAndPushHandler(new MarkupHandler(this,
					"customXmlMoveToRangeEnd"), parser, namespaceURI, atts);

		}

		else if ("ins".equals(tag)) {
			// A nested revision gets a fresh handler of this class whose parent is this one, which
			// makes the recursion described at addRunTrackChange possible.
			StartAndPushHandler(new RunTrackChangeHandler(this, "ins"), parser,
					namespaceURI, atts);
		} else if ("del".equals(tag)) {
			StartAndPushHandler(new RunTrackChangeHandler(this, "del"), parser,
					namespaceURI, atts);
		} else if ("moveFrom".equals(tag)) {
			StartAndPushHandler(
					new RunTrackChangeHandler(this, "moveFrom"), parser,
					namespaceURI, atts);
		} else if ("moveTo".equals(tag)) {
			StartAndPushHandler(new RunTrackChangeHandler(this, "moveTo"),
					parser, namespaceURI, atts);
		} else if ("oMathPara".equals(tag)) {
			StartAndPushHandler(new OMathParaHandler(this), parser,
					namespaceURI, atts);
		} else if ("oMath".equals(tag)) {
			StartAndPushHandler(new OMathHandler(this), parser, namespaceURI,
					atts);
		} else if ("fldSimple".equals(tag)) {
			StartAndPushHandler(new SimpleFieldHandler(this), parser,
					namespaceURI, atts);
		} else if ("hyperlink".equals(tag)) {
			StartAndPushHandler(new HyperlinkHandler(this), parser,
					namespaceURI, atts);
		} else if ("subDoc".equals(tag)) {
			// subDoc is the only tag routed to RelHandler.
			StartAndPushHandler(new RelHandler(this, "subDoc"), parser, namespaceURI, atts);
		}

		else {
			// Any name not listed above is left to parser.StartUnknownTag and adds nothing to
			// runTrackChange.
			parser.StartUnknownTag();
		}
	}

	/**
	 * Receives finished nested revisions and appends each one whole rather than flattening it, so
	 * the inner revision keeps its own tag, id, author and date.
	 */
	@Override
	public void addRunTrackChange(CT_RunTrackChange t) {
		runTrackChange.appendMember(t);

	}

	/**
	 * Like every add method below, this makes one appendMember call per delivery, so members line
	 * up in the order their handlers finish.
	 */
	@Override
	public void addR(CT_R r) {
		runTrackChange.appendMember(r);
	}

	@Override
	public void addProofErr(CT_ProofErr t) {
		runTrackChange.appendMember(t);

	}

	@Override
	public void addBookmarkStart(CT_Bookmark t) {
		runTrackChange.appendMember(t);

	}

	/**
	 * Shared by every tag routed to MarkupRangeHandler, so only the tag name given to that handler
	 * distinguishes, say, a bookmarkEnd from a commentRangeStart.
	 */
	@Override
	public void addMarkupRange(CT_MarkupRange t) {
		runTrackChange.appendMember(t);

	}

	/**
	 * Serves the four customXml*RangeStart tags routed to TrackChangeHandler.
	 */
	@Override
	public void addTrackChange(CT_TrackChange t) {
		runTrackChange.appendMember(t);

	}

	@Override
	public void addPermStart(CT_PermStart t) {
		runTrackChange.appendMember(t);

	}

	@Override
	public void addPermEnd(CT_Perm t) {
		runTrackChange.appendMember(t);

	}

	@Override
	public void addCustomXml(CT_CustomXmlRun t) {
		runTrackChange.appendMember(t);

	}

	@Override
	public void addSdt(CT_SdtRun t) {
		runTrackChange.appendMember(t);

	}

	@Override
	public void addSmartTag(CT_SmartTagRun t) {
		runTrackChange.appendMember(t);

	}

	@Override
	public void addBdo(CT_BdoContentRun t) {
		runTrackChange.appendMember(t);
	}

	/**
	 * Serves the four customXml*RangeEnd tags routed to MarkupHandler.
	 */
	@Override
	public void addMarkup(CT_Markup t) {
		runTrackChange.appendMember(t);

	}

	@Override
	public void addDir(CT_DirContentRun t) {
		runTrackChange.appendMember(t);

	}

	/**
	 * Serves both moveFromRangeStart and moveToRangeStart.
	 */
	@Override
	public void addMoveBookmark(CT_MoveBookmark t) {
		runTrackChange.appendMember(t);

	}

	@Override
	public void addFldSimple(CT_SimpleField t) {
		runTrackChange.appendMember(t);

	}

	@Override
	public void addHyperlink(CT_Hyperlink t) {
		runTrackChange.appendMember(t);

	}

	/**
	 * Only the subDoc branch creates a RelHandler here.
	 */
	@Override
	public void addRel(CT_Rel t) {
		runTrackChange.appendMember(t);

	}

	/**
	 * Math content is appended in the same member list as runs rather than kept apart, so its
	 * position among the runs is preserved.
	 */
	@Override
	public void addOMathPara(CT_OMathPara oMathPara) {
		runTrackChange.appendMember(oMathPara);
		
	}

	/**
	 * Like addOMathPara, this places inline math in sequence with the surrounding runs.
	 */
	@Override
	public void addOMath(CT_OMath oMath) {

		runTrackChange.appendMember(oMath);
	}
}
