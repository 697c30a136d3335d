/*
 * Builds a CT_CustomXmlRun from a customXml element while the SAX parser streams the document.
 * StartParsingTag copies the uri and element attributes, and handleStartElement maps each child
 * tag name to a new child handler that is given this object as its consumer. The add methods,
 * reached through the consumer interfaces this class implements, append each finished child object
 * to customXml in the order it arrives. When the closing tag is reached, OnTagEnd passes the
 * complete object to parentConsumer. Nested customXml elements get their own CustomXmlRunHandler
 * whose parent is this one, so nesting of any depth builds a matching tree.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.officeDocument.math.CT_OMath;
import com.lanrobex.office.opc.officeDocument.math.CT_OMathPara;
import com.lanrobex.office.opc.wml.CT_BdoContentRun;
import com.lanrobex.office.opc.wml.CT_Bookmark;
import com.lanrobex.office.opc.wml.CT_CustomXmlPr;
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

/**
 * Implements one consumer interface for each kind of child it can create, so that child handlers
 * can hand their result back to this object.
 */
public class CustomXmlRunHandler extends OOXMLFixedTagWithChildrenHandler implements CustomXmlPrHandler.ICustomXmlPrConsumer,
		ICustomXmlRunConsumer, ISmartTagRunConsumer, SdtRunHandler.ISdtRunConsumer, IDirContentRunHandler, IBdoContentRunConsumer,
		RHandler.IRConsumer, ProofErrHandler.IProofErrConsumer, PermStartHandler.IPermStartConsumer, PermHandler.IPermConsumer,
		BookmarkHandler.IBookmarkConsumer, MarkupRangeHandler.IMarkupRangeConsumer,
		MoveBookmarkHandler.IMoveBookmarkConsumer, TrackChangeHandler.ITrackChangeConsumer, MarkupHandler.IMarkupConsumer,
		IRunTrackChangeConsumer, OMathParaHandler.IOMathParaConsumer,
		OMathHandler.IOMathConsumer, ISimpleFieldConsumer, IHyperlinkConsumer, RelHandler.IRelConsumer {

	/**
	 * Receives the finished customXml object in OnTagEnd; it is set once in the constructor.
	 */
	public ICustomXmlRunConsumer parentConsumer;
	/**
	 * Holds everything collected for this element: attribute values and, in document order, every
	 * child object appended by the add methods.
	 */
	public CT_CustomXmlRun customXml;

	public CustomXmlRunHandler(ICustomXmlRunConsumer parentConsumer) {
		super("customXml");
		this.parentConsumer = parentConsumer;
		this.customXml = new CT_CustomXmlRun();
		this.customXml.setTagName("customXml");
	}

	/**
	 * super.OnTagEnd runs first and the parent is called after it, so the parent only sees the
	 * object once every child has been appended.
	 */
	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		this.parentConsumer.addCustomXml(customXml);
	}

	@Override
	public void StartParsingTag(String tagname, Attributes atts, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(tagname, atts, parser);
		// Attributes are looked up by qualified name, so the prefix bound to namespace ID -1 is
		// placed before each attribute name; if the document uses another prefix, the lookups
		// return null.
		String prefix = parser.GetNameSpaceByID(-1).getPrefix();
		String uri = atts.getValue(prefix + "uri");
		// A missing attribute leaves the field at its default instead of overwriting it with null.
		if (uri != null) {
			customXml.uri = uri;
		}
		String element = atts.getValue(prefix + "element");
		if (element != null) {
			customXml.element = element;
		}
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String namespaceURI, Attributes atts) throws SAXException {
		// StripTagName removes the namespace part, so the comparisons below see only the local
		// name, for example "r" for a run.
		String tagName = StripTagName(namespaceURI, parser);
		if ("customXmlPr".equals(tagName)) {
			this.StartAndPushHandler(new CustomXmlPrHandler(this), parser, namespaceURI, atts);
		} else if ("customXml".equals(tagName)) {
			// A nested customXml gets a handler whose parent is this handler, so its result comes
			// back through addCustomXml and is stored as a member of this element.
			this.StartAndPushHandler(new CustomXmlRunHandler(this), parser, namespaceURI, atts);
		} else if ("smartTag".equals(tagName)) {
			this.StartAndPushHandler(new SmartTagRunHandler(this), parser, namespaceURI, atts);
		}

		else if ("sdt".equals(tagName)) {
			this.StartAndPushHandler(new SdtRunHandler(this), parser, namespaceURI, atts);
		} else if ("dir".equals(tagName)) {
			this.StartAndPushHandler(new DirContentRunHandler(this), parser, namespaceURI, atts);
		} else if ("bdo".equals(tagName)) {
			this.StartAndPushHandler(new BdoContentRunHandler(this), parser, namespaceURI, atts);
		} else if ("r".equals(tagName)) {
			this.StartAndPushHandler(new RHandler(this), parser, namespaceURI, atts);
		} else if ("proofErr".equals(tagName)) {
			this.StartAndPushHandler(new ProofErrHandler(this), parser, namespaceURI, atts);
		} else if ("permStart".equals(tagName)) {
			this.StartAndPushHandler(new PermStartHandler(this), parser, namespaceURI, atts);
		} else if ("permEnd".equals(tagName)) {
			this.StartAndPushHandler(new PermHandler(this), parser, namespaceURI, atts);
		} else if ("bookmarkStart".equals(tagName)) {
			this.StartAndPushHandler(new BookmarkHandler(this), parser, namespaceURI, atts);
		} else if ("bookmarkEnd".equals(tagName)) {
			// One MarkupRangeHandler class serves several end markers; the tag name passed in
			// tells them apart and becomes the tag name of the object it builds.
			this.StartAndPushHandler(new MarkupRangeHandler(this, "bookmarkEnd"), parser, namespaceURI, atts);
		} else if ("moveFromRangeStart".equals(tagName)) {
			this.StartAndPushHandler(new MoveBookmarkHandler(this, "moveFromRangeStart"), parser, namespaceURI, atts);
		} else if ("moveFromRangeEnd".equals(tagName)) {
			this.StartAndPushHandler(new MarkupRangeHandler(this, "moveFromRangeEnd"), parser, namespaceURI, atts);
		} else if ("moveToRangeStart".equals(tagName)) {
			this.StartAndPushHandler(new MoveBookmarkHandler(this, "moveToRangeStart"), parser, namespaceURI, atts);
		} else if ("moveToRangeEnd".equals(tagName)) {
			this.StartAndPushHandler(new MarkupRangeHandler(this, "moveToRangeEnd"), parser, namespaceURI, atts);
		} else if ("commentRangeStart".equals(tagName)) {
			this.StartAndPushHandler(new MarkupRangeHandler(this, "commentRangeStart"), parser, namespaceURI, atts);
		} else if ("commentRangeEnd".equals(tagName)) {
			this.StartAndPushHandler(new MarkupRangeHandler(this, "commentRangeEnd"), parser, namespaceURI, atts);

		} else if ("customXmlInsRangeStart".equals(tagName)) {
			// Start markers for custom XML revision ranges use TrackChangeHandler, and the
			// matching end markers use MarkupHandler, so a start and its end arrive through
			// different add methods.
			this.StartAndPushHandler(new TrackChangeHandler(this, "customXmlInsRangeStart"), parser, namespaceURI,
					atts);
		} else if ("customXmlInsRangeEnd".equals(tagName)) {
			this.StartAndPushHandler(new MarkupHandler(this, "customXmlInsRangeEnd"), parser, namespaceURI, atts);

		} else if ("customXmlDelRangeStart".equals(tagName)) {
			this.StartAndPushHandler(new TrackChangeHandler(this, "customXmlDelRangeStart"), parser, namespaceURI,
					atts);
		} else if ("customXmlDelRangeEnd".equals(tagName)) {
			this.StartAndPushHandler(new MarkupHandler(this, "customXmlDelRangeEnd"), parser, namespaceURI, atts);
		} else if ("customXmlMoveFromRangeStart".equals(tagName)) {
			this.StartAndPushHandler(new TrackChangeHandler(this, "customXmlMoveFromRangeStart"), parser, namespaceURI,
					atts);
		} else if ("customXmlMoveFromRangeEnd".equals(tagName)) {
			this.StartAndPushHandler(new MarkupHandler(this, "customXmlMoveFromRangeEnd"), parser, namespaceURI, atts);
		} else if ("customXmlMoveToRangeStart".equals(tagName)) {
			this.StartAndPushHandler(new TrackChangeHandler(this, "customXmlMoveToRangeStart"), parser, namespaceURI,
					atts);
		} else if ("customXmlMoveToRangeEnd".equals(tagName)) {
			this.StartAndPushHandler(new MarkupHandler(this, "customXmlMoveToRangeEnd"), parser, namespaceURI, atts);

		} else if ("ins".equals(tagName)) {
			// ins, del, moveFrom and moveTo share RunTrackChangeHandler, with the tag name as the
			// only difference.
			this.StartAndPushHandler(new RunTrackChangeHandler(this, "ins"), parser, namespaceURI, atts);
		} else if ("del".equals(tagName)) {
			this.StartAndPushHandler(new RunTrackChangeHandler(this, "del"), parser, namespaceURI, atts);
		} else if ("moveFrom".equals(tagName)) {
			this.StartAndPushHandler(new RunTrackChangeHandler(this, "moveFrom"), parser, namespaceURI, atts);
		} else if ("moveTo".equals(tagName)) {
			this.StartAndPushHandler(new RunTrackChangeHandler(this, "moveTo"), parser, namespaceURI, atts);
		} else if ("oMathPara".equals(tagName)) {
			this.StartAndPushHandler(new OMathParaHandler(this), parser, namespaceURI, atts);
		} else if ("oMath".equals(tagName)) {
			this.StartAndPushHandler(new OMathHandler(this), parser, namespaceURI, atts);
		} else if ("fldSimple".equals(tagName)) {
			this.StartAndPushHandler(new SimpleFieldHandler(this), parser, namespaceURI, atts);
		} else if ("hyperlink".equals(tagName)) {
			this.StartAndPushHandler(new HyperlinkHandler(this), parser, namespaceURI, atts);
		} else if ("subDoc".equals(tagName)) {
			// subDoc is parsed as a relationship reference by RelHandler, which is given the tag
			// name.
			this.StartAndPushHandler(new RelHandler(this, "subDoc"), parser, namespaceURI, atts);

		} else {
			// Any other child is handed to the parser as an unknown tag, so it adds nothing to
			// customXml.
			parser.StartUnknownTag();
		}
	}

	/**
	 * Every add method appends to the same member list, so properties, runs and markers stay in
	 * document order and are not grouped by type.
	 */
	@Override
	public void addCustomXml(CT_CustomXmlRun run) {
		this.customXml.appendMember(run);
	}

	@Override
	public void addCustomXmlPr(CT_CustomXmlPr run) {
		// customXmlPr is stored in the member list like content and not in a separate field, so
		// its position depends on where it appears in the source.
		this.customXml.appendMember(run);
	}

	@Override
	public void addR(CT_R r) {
		this.customXml.appendMember(r);
	}

	@Override
	public void addBdo(CT_BdoContentRun contentRun) {
		this.customXml.appendMember(contentRun);
	}

	@Override
	public void addSdt(CT_SdtRun sdtRun) {
		this.customXml.appendMember(sdtRun);
	}

	@Override
	public void addDir(CT_DirContentRun bdoContentRun) {
		this.customXml.appendMember(bdoContentRun);
	}

	@Override
	public void addSmartTag(CT_SmartTagRun smartTagRun) {
		this.customXml.appendMember(smartTagRun);

	}

	@Override
	public void addProofErr(CT_ProofErr proofErr) {
		this.customXml.appendMember(proofErr);

	}

	@Override
	public void addPermStart(CT_PermStart permStart) {
		this.customXml.appendMember(permStart);
	}

	@Override
	public void addPermEnd(CT_Perm perm) {
		this.customXml.appendMember(perm);
	}

	@Override
	public void addBookmarkStart(CT_Bookmark perm) {
		this.customXml.appendMember(perm);
	}

	/**
	 * Both move range starts arrive here; the tag name set by MoveBookmarkHandler tells
	 * moveFromRangeStart from moveToRangeStart.
	 */
	@Override
	public void addMoveBookmark(CT_MoveBookmark bookmark) {
		this.customXml.appendMember(bookmark);
	}

	@Override
	public void addMarkupRange(CT_MarkupRange bookmark) {
		this.customXml.appendMember(bookmark);

	}

	@Override
	public void addTrackChange(CT_TrackChange bookmark) {
		this.customXml.appendMember(bookmark);
	}

	@Override
	public void addMarkup(CT_Markup bookmark) {
		this.customXml.appendMember(bookmark);

	}

	/**
	 * The four revision wrappers from the ins, del, moveFrom and moveTo branches all end up here.
	 */
	@Override
	public void addRunTrackChange(CT_RunTrackChange bookmark) {
		this.customXml.appendMember(bookmark);

	}

	@Override
	public void addOMathPara(CT_OMathPara bookmark) {
		this.customXml.appendMember(bookmark);

	}

	@Override
	public void addOMath(CT_OMath bookmark) {
		this.customXml.appendMember(bookmark);

	}

	@Override
	public void addFldSimple(CT_SimpleField simpleField) {
		this.customXml.appendMember(simpleField);
	}

	@Override
	public void addHyperlink(CT_Hyperlink hyperlink) {
		this.customXml.appendMember(hyperlink);
	}

	/**
	 * Called for subDoc children built by RelHandler.
	 */
	@Override
	public void addRel(CT_Rel rel) {
		this.customXml.appendMember(rel);

	}
}
