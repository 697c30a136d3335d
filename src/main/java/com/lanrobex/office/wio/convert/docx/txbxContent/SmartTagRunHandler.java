/*
 * Parses a smartTag element into a CT_SmartTagRun. StartParsingTag copies the uri and element
 * attributes, and handleStartElement pushes a dedicated child handler for each recognized child.
 * Each child handler reports its result back through one of the add methods, which all append into
 * the same smartTag object. At the end tag the finished object goes to the parent consumer, so a
 * smartTag nested inside another is appended to the outer one through addSmartTag.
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
import com.lanrobex.office.opc.wml.CT_SmartTagPr;
import com.lanrobex.office.opc.wml.CT_SmartTagRun;
import com.lanrobex.office.opc.wml.CT_TrackChange;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Implements one consumer interface per kind of child it can push, because each child handler is
 * built with this object as its parent and calls back the matching add method.
 */
public class SmartTagRunHandler extends OOXMLFixedTagWithChildrenHandler
		implements SmartTagPrHandler.ISmartTagPrConsumer,
		ICustomXmlRunConsumer, ISmartTagRunConsumer,
		SdtRunHandler.ISdtRunConsumer, IDirContentRunHandler,
		IBdoContentRunConsumer, RHandler.IRConsumer,
		ProofErrHandler.IProofErrConsumer,
		PermStartHandler.IPermStartConsumer, PermHandler.IPermConsumer,
		BookmarkHandler.IBookmarkConsumer,
		MarkupRangeHandler.IMarkupRangeConsumer,
		MoveBookmarkHandler.IMoveBookmarkConsumer,
		TrackChangeHandler.ITrackChangeConsumer,
		MarkupHandler.IMarkupConsumer, IRunTrackChangeConsumer,
		OMathParaHandler.IOMathParaConsumer, OMathHandler.IOMathConsumer,
		ISimpleFieldConsumer, IHyperlinkConsumer, RelHandler.IRelConsumer {

	/**
	 * Receives the finished smartTag in OnTagEnd; set by the constructor.
	 */
	public ISmartTagRunConsumer parentConsumer;
	/**
	 * Created empty in the constructor and filled in place; handleStartElement builds a new
	 * handler for each nested smartTag, so each element gets its own object.
	 */
	public CT_SmartTagRun smartTag;

	/**
	 * The tag name goes to both the handler and the model object, so the model carries the name of
	 * the element it came from.
	 */
	public SmartTagRunHandler(ISmartTagRunConsumer parentConsumer) {
		super("smartTag");
		this.parentConsumer = parentConsumer;
		this.smartTag = new CT_SmartTagRun();
		this.smartTag.setTagName("smartTag");
	}

	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		// super.OnTagEnd runs first, then the parent gets the object; by now every child has
		// reported in, since their end tags came earlier.
		parentConsumer.addSmartTag(this.smartTag);
	}

	@Override
	public void StartParsingTag(String uri, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(uri, attributes, parser);
		// Attribute keys are built from the prefix of the namespace registered under ID -1; if
		// that prefix were "w:", the key below would be "w:uri".
		String prefix = parser.GetNameSpaceByID(-1).getPrefix();
		String uriV = attributes.getValue(prefix + "uri");
		if (uriV != null) {
			// An absent attribute leaves the field at whatever the new CT_SmartTagRun holds,
			// rather than overwriting it with null.
			smartTag.uri = uriV;
		}
		String element = attributes.getValue(prefix + "element");
		if (element != null) {
			smartTag.element = element;
		}
	}

	@Override
	public void addBdo(CT_BdoContentRun o) {
		// Every add method funnels into the same appendMember call, so runs, markup and nested
		// tags share one member sequence, in the order the child handlers report them.
		smartTag.appendMember(o);
	}

	@Override
	public void addBookmarkStart(CT_Bookmark o) {
		smartTag.appendMember(o);
	}

	@Override
	public void addCustomXml(CT_CustomXmlRun o) {
		smartTag.appendMember(o);
	}

	@Override
	public void addDir(CT_DirContentRun o) {
		smartTag.appendMember(o);
	}

	@Override
	public void addFldSimple(CT_SimpleField o) {
		smartTag.appendMember(o);
	}

	@Override
	public void addHyperlink(CT_Hyperlink o) {
		smartTag.appendMember(o);
	}

	@Override
	public void addMarkup(CT_Markup o) {
		smartTag.appendMember(o);
	}

	@Override
	public void addMarkupRange(CT_MarkupRange o) {
		smartTag.appendMember(o);
	}

	@Override
	public void addMoveBookmark(CT_MoveBookmark o) {
		smartTag.appendMember(o);
	}

	@Override
	public void addOMath(CT_OMath o) {
		smartTag.appendMember(o);
	}

	@Override
	public void addOMathPara(CT_OMathPara o) {
		smartTag.appendMember(o);
	}

	@Override
	public void addPermEnd(CT_Perm o) {
		smartTag.appendMember(o);
	}

	@Override
	public void addPermStart(CT_PermStart o) {
		smartTag.appendMember(o);
	}

	@Override
	public void addProofErr(CT_ProofErr o) {
		smartTag.appendMember(o);
	}

	@Override
	public void addR(CT_R o) {
		smartTag.appendMember(o);
	}

	@Override
	public void addRel(CT_Rel o) {
		smartTag.appendMember(o);
	}

	@Override
	public void addRunTrackChange(CT_RunTrackChange o) {
		smartTag.appendMember(o);
	}

	@Override
	public void addSdt(CT_SdtRun o) {
		smartTag.appendMember(o);
	}

	@Override
	public void addSmartTag(CT_SmartTagRun o) {
		smartTag.appendMember(o);
	}

	@Override
	public void addSmartTagPr(CT_SmartTagPr o) {
		// The smartTagPr property block is stored as an ordinary member next to the runs, not in a
		// separate field.
		smartTag.appendMember(o);
	}

	@Override
	public void addTrackChange(CT_TrackChange o) {
		smartTag.appendMember(o);
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String qName,
			Attributes attributes) throws SAXException {
		// Matching is on the stripped local name, and the else-if chain means exactly one branch,
		// the unknown-tag branch included, runs per child.
		String localName = StripTagName(qName, parser);
		if ("smartTagPr".equals(localName)) {
			StartAndPushHandler(new SmartTagPrHandler(this), parser, qName,
					attributes);
		} else if ("customXml".equals(localName)) {
			StartAndPushHandler(new CustomXmlRunHandler(this), parser, qName,
					attributes);
		} else if ("smartTag".equals(localName)) {
			// A nested smartTag gets a fresh handler whose parent is this one, so its result comes
			// back through addSmartTag and nesting can go as deep as the document does.
			StartAndPushHandler(new SmartTagRunHandler(this), parser, qName,
					attributes);
		} else if ("sdt".equals(localName)) {
			StartAndPushHandler(new SdtRunHandler(this), parser, qName,
					attributes);
		} else if ("dir".equals(localName)) {
			StartAndPushHandler(new DirContentRunHandler(this), parser, qName,
					attributes);
		} else if ("bdo".equals(localName)) {
			StartAndPushHandler(new BdoContentRunHandler(this), parser, qName,
					attributes);
		} else if ("r".equals(localName)) {
			StartAndPushHandler(new RHandler(this), parser, qName, attributes);
		} else if ("proofErr".equals(localName)) {
			StartAndPushHandler(new ProofErrHandler(this), parser, qName,
					attributes);
		} else if ("permStart".equals(localName)) {
			StartAndPushHandler(new PermStartHandler(this), parser, qName,
					attributes);
		} else if ("permEnd".equals(localName)) {
			StartAndPushHandler(new PermHandler(this), parser, qName,
					attributes);
		} else if ("bookmarkStart".equals(localName)) {
			StartAndPushHandler(new BookmarkHandler(this), parser, qName,
					attributes);
		} else if ("bookmarkEnd".equals(localName)) {
			// The second argument carries the element name, which lets one MarkupRangeHandler
			// class serve bookmarkEnd, both move range ends and both comment range markers; all of
			// them report through addMarkupRange.
			StartAndPushHandler(new MarkupRangeHandler(this, "bookmarkEnd"),
					parser, qName, attributes);
		} else if ("moveFromRangeStart".equals(localName)) {
			// Move range starts use MoveBookmarkHandler and report through addMoveBookmark, while
			// the matching end markers go to MarkupRangeHandler.
			StartAndPushHandler(new MoveBookmarkHandler(this,
					"moveFromRangeStart"), parser, qName, attributes);
		} else if ("moveFromRangeEnd".equals(localName)) {
			StartAndPushHandler(new MarkupRangeHandler(this, "moveFromRangeEnd"),
					parser, qName, attributes);
		} else if ("moveToRangeStart".equals(localName)) {
			StartAndPushHandler(new MoveBookmarkHandler(this,
					"moveToRangeStart"), parser, qName, attributes);
		} else if ("moveToRangeEnd".equals(localName)) {
			StartAndPushHandler(new MarkupRangeHandler(this, "moveToRangeEnd"),
					parser, qName, attributes);
		} else if ("commentRangeStart".equals(localName)) {
			StartAndPushHandler(new MarkupRangeHandler(this,
					"commentRangeStart"), parser, qName, attributes);
		} else if ("commentRangeEnd".equals(localName)) {
			StartAndPushHandler(new MarkupRangeHandler(this,
					"commentRangeEnd"), parser, qName, attributes);
		} else if ("customXmlInsRangeStart".equals(localName)) {
			// Custom XML range starts go to TrackChangeHandler and their ends to MarkupHandler,
			// each told the exact element name, so starts arrive via addTrackChange and ends via
			// addMarkup.
			StartAndPushHandler(new TrackChangeHandler(this,
					"customXmlInsRangeStart"), parser, qName, attributes);
		} else if ("customXmlInsRangeEnd".equals(localName)) {
			StartAndPushHandler(new MarkupHandler(this, "customXmlInsRangeEnd"),
					parser, qName, attributes);
		} else if ("customXmlDelRangeStart".equals(localName)) {
			StartAndPushHandler(new TrackChangeHandler(this,
					"customXmlDelRangeStart"), parser, qName, attributes);
		} else if ("customXmlDelRangeEnd".equals(localName)) {
			StartAndPushHandler(new MarkupHandler(this, "customXmlDelRangeEnd"),
					parser, qName, attributes);
		} else if ("customXmlMoveFromRangeStart".equals(localName)) {
			StartAndPushHandler(new TrackChangeHandler(this,
					"customXmlMoveFromRangeStart"), parser, qName, attributes);
		} else if ("customXmlMoveFromRangeEnd".equals(localName)) {
			StartAndPushHandler(new MarkupHandler(this,
					"customXmlMoveFromRangeEnd"), parser, qName, attributes);
		} else if ("customXmlMoveToRangeStart".equals(localName)) {
			StartAndPushHandler(new TrackChangeHandler(this,
					"customXmlMoveToRangeStart"), parser, qName, attributes);
		} else if ("customXmlMoveToRangeEnd".equals(localName)) {
			StartAndPushHandler(new MarkupHandler(this,
					"customXmlMoveToRangeEnd"), parser, qName, attributes);
		} else if ("ins".equals(localName)) {
			// ins, del, moveFrom and moveTo share RunTrackChangeHandler, which is told the element
			// name and reports through addRunTrackChange.
			StartAndPushHandler(new RunTrackChangeHandler(this, "ins"), parser,
					qName, attributes);
		} else if ("del".equals(localName)) {
			StartAndPushHandler(new RunTrackChangeHandler(this, "del"), parser,
					qName, attributes);
		} else if ("moveFrom".equals(localName)) {
			StartAndPushHandler(new RunTrackChangeHandler(this, "moveFrom"),
					parser, qName, attributes);
		} else if ("moveTo".equals(localName)) {
			StartAndPushHandler(new RunTrackChangeHandler(this, "moveTo"),
					parser, qName, attributes);
		} else if ("oMathPara".equals(localName)) {
			// The names are compared with equals, so oMathPara and oMath do not catch each other
			// despite the shared start.
			StartAndPushHandler(new OMathParaHandler(this), parser, qName,
					attributes);
		} else if ("oMath".equals(localName)) {
			StartAndPushHandler(new OMathHandler(this), parser, qName,
					attributes);
		} else if ("fldSimple".equals(localName)) {
			StartAndPushHandler(new SimpleFieldHandler(this), parser, qName,
					attributes);
		} else if ("hyperlink".equals(localName)) {
			StartAndPushHandler(new HyperlinkHandler(this), parser, qName,
					attributes);
		} else if ("subDoc".equals(localName)) {
			// subDoc is handled by the generic RelHandler with its element name and comes back
			// through addRel.
			StartAndPushHandler(new RelHandler(this, "subDoc"), parser, qName,
					attributes);
		} else {
			// Unknown tag
			parser.StartUnknownTag();
		}
	}
}
