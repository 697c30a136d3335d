/*
 * Builds a CT_Hyperlink object from a hyperlink element during a streaming OOXML parse. When the
 * tag opens, StartParsingTag copies whichever attributes are present onto the object. Each
 * recognized child tag then gets its own handler, which is created with this handler as its
 * consumer and pushed onto the parser. That child handler later calls one of the add methods,
 * which appends the finished child to the hyperlink's member list. When the closing tag arrives,
 * OnTagEnd passes the completed hyperlink to the consumer given at construction.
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

/**
 * Implements every child consumer interface so that one instance can be passed as the consumer to
 * each child handler it creates, including another HyperlinkHandler for nested hyperlinks.
 */
public class HyperlinkHandler extends OOXMLFixedTagWithChildrenHandler implements ICustomXmlRunConsumer, ISmartTagRunConsumer, SdtRunHandler.ISdtRunConsumer, IDirContentRunHandler, IBdoContentRunConsumer, RHandler.IRConsumer, ProofErrHandler.IProofErrConsumer, PermStartHandler.IPermStartConsumer, PermHandler.IPermConsumer, BookmarkHandler.IBookmarkConsumer, MarkupRangeHandler.IMarkupRangeConsumer, MoveBookmarkHandler.IMoveBookmarkConsumer, TrackChangeHandler.ITrackChangeConsumer, MarkupHandler.IMarkupConsumer, IRunTrackChangeConsumer, OMathParaHandler.IOMathParaConsumer, OMathHandler.IOMathConsumer, ISimpleFieldConsumer, IHyperlinkConsumer, RelHandler.IRelConsumer{

	/**
	 * The object under construction. Its members grow in the order the child handlers report back.
	 * It is handed to parentConsumer only once, at the end of the tag.
	 */
	public CT_Hyperlink hyperlink;
	public IHyperlinkConsumer parentConsumer;
	
	/**
	 * The same tag name, "hyperlink", is used both for the handler's match and for the object, so
	 * the object is labelled with that tag name.
	 */
	public HyperlinkHandler(IHyperlinkConsumer parentConsumer) {
		super("hyperlink");
		
		this.parentConsumer = parentConsumer;		
		hyperlink = new CT_Hyperlink();
		hyperlink.setTagName("hyperlink");
	}

	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		// The parent is notified only after the base class finishes the end tag, so every child
		// callback has already appended its member by the time the parent receives the hyperlink.
		super.OnTagEnd(parser);
		
		parentConsumer.addHyperlink(hyperlink);
	}

	/**
	 * Runs when the opening tag is read, before any child is handled, so the attributes are
	 * already set when child members start to arrive.
	 */
	public void StartParsingTag(String arg0, Attributes arg1,
			OOXMLParser arg2) throws OOXMLException {
		super.StartParsingTag(arg0, arg1, arg2);
		
		// Attribute names are looked up as prefix plus local name, using whatever prefix the
		// parser holds for the namespace registered under ID -1. Because of this, the lookup
		// depends on the prefix used in the document being read.
		String pre1 = arg2.GetNameSpaceByID(-1).getPrefix();
		
		String tgtFrame = arg1.getValue(pre1 + "tgtFrame");
		// Each attribute is copied only when it is present. A missing attribute leaves the field
		// at whatever value CT_Hyperlink gave it, and values are stored as raw strings without
		// checks.
		if (tgtFrame != null) {
			hyperlink.tgtFrame = tgtFrame;
		}
		String tooltip = arg1.getValue(pre1 + "tooltip");
		if (tooltip != null) {
			hyperlink.tooltip = tooltip;
		}
		String docLocation = arg1.getValue(pre1 + "docLocation");
		if (docLocation != null) {
			hyperlink.docLocation = docLocation;
		}
		String history = arg1.getValue(pre1 + "history");
		if (history != null) {
			hyperlink.history = history;
		}
		String anchor = arg1.getValue(pre1 + "anchor");
		if (anchor != null) {
			hyperlink.anchor = anchor;
		}
		
		// Only id is read through the namespace registered under ID -200, not the one used for the
		// other attributes above.
		String pre2 = arg2.GetNameSpaceByID(-200).getPrefix();
		String id = arg1.getValue(pre2 + "id");
		if (id != null) {
			hyperlink.id = id;
		}
	}
	
	@Override
	public void handleStartElement(OOXMLParser parser, String raw,
			Attributes att) throws SAXException {
		// Children are dispatched by local name after the prefix is stripped. The chain is a plain
		// if/else on exact, case-sensitive names, so the first match wins.
		String tagname = StripTagName(raw, parser);
		
		if ("customXml".equals(tagname)) {
			CustomXmlRunHandler h = new CustomXmlRunHandler(this);
			StartAndPushHandler(h, parser, raw, att);
		} else
		if ("smartTag".equals(tagname)) {
			SmartTagRunHandler h = new SmartTagRunHandler(this);
			StartAndPushHandler(h, parser, raw, att);
		} else
		if ("sdt".equals(tagname)) {
			SdtRunHandler h = new SdtRunHandler(this);
			StartAndPushHandler(h, parser, raw, att);
		} else
		if ("dir".equals(tagname)) {
			DirContentRunHandler h = new DirContentRunHandler(this);
			StartAndPushHandler(h, parser, raw, att);
		} else
		if ("bdo".equals(tagname)) {
			BdoContentRunHandler h = new BdoContentRunHandler(this);
			StartAndPushHandler(h, parser, raw, att);
		} else
		if ("r".equals(tagname)) {
			RHandler h = new RHandler(this);
			StartAndPushHandler(h, parser, raw, att);
		} else
		if ("proofErr".equals(tagname)) {
			ProofErrHandler h = new ProofErrHandler(this);
			StartAndPushHandler(h, parser, raw, att);
		} else
		if ("permStart".equals(tagname)) {
			PermStartHandler h = new PermStartHandler(this);
			StartAndPushHandler(h, parser, raw, att);
		} else
		if ("permEnd".equals(tagname)) {
			PermHandler h = new PermHandler(this);
			StartAndPushHandler(h, parser, raw, att);
		} else
		if ("bookmarkStart".equals(tagname)) {
			BookmarkHandler h = new BookmarkHandler(this);
			StartAndPushHandler(h, parser, raw, att);
		} else
		if ("bookmarkEnd".equals(tagname)) {
			// One handler class serves several element kinds. The tag name passed in tells it
			// which element it is matching, here and in the other range start/end branches below.
			MarkupRangeHandler h = new MarkupRangeHandler(this, "bookmarkEnd");
			StartAndPushHandler(h, parser, raw, att);
		} else
		if ("moveFromRangeStart".equals(tagname)) {
			MoveBookmarkHandler h = new MoveBookmarkHandler(this, "moveFromRangeStart");
			StartAndPushHandler(h, parser, raw, att);
		} else
		if ("moveFromRangeEnd".equals(tagname)) {
			MarkupRangeHandler h = new MarkupRangeHandler(this, "moveFromRangeEnd");
			StartAndPushHandler(h, parser, raw, att);
		} else
		if ("moveToRangeStart".equals(tagname)) {
			MoveBookmarkHandler h = new MoveBookmarkHandler(this, "moveToRangeStart");
			StartAndPushHandler(h, parser, raw, att);
		} else
		if ("moveToRangeEnd".equals(tagname)) {
			MarkupRangeHandler h = new MarkupRangeHandler(this, "moveToRangeEnd");
			StartAndPushHandler(h, parser, raw, att);
		} else
		if ("commentRangeStart".equals(tagname)) {
			MarkupRangeHandler h = new MarkupRangeHandler(this, "commentRangeStart");
			StartAndPushHandler(h, parser, raw, att);
		} else
		if ("commentRangeEnd".equals(tagname)) {
			MarkupRangeHandler h = new MarkupRangeHandler(this, "commentRangeEnd");
			StartAndPushHandler(h, parser, raw, att);
		} else
		if ("customXmlInsRangeStart".equals(tagname)) {
			// Custom XML range starts go to TrackChangeHandler, while their matching ends go to
			// MarkupHandler. Each reports back through a different add method.
			TrackChangeHandler h = new TrackChangeHandler(this, "customXmlInsRangeStart");
			StartAndPushHandler(h, parser, raw, att);
		} else
		if ("customXmlInsRangeEnd".equals(tagname)) {
			MarkupHandler h = new MarkupHandler(this, "customXmlInsRangeEnd");
			StartAndPushHandler(h, parser, raw, att);
		} else
		if ("customXmlDelRangeStart".equals(tagname)) {
			TrackChangeHandler h = new TrackChangeHandler(this, "customXmlDelRangeStart");
			StartAndPushHandler(h, parser, raw, att);
		} else
		if ("customXmlDelRangeEnd".equals(tagname)) {
			MarkupHandler h = new MarkupHandler(this, "customXmlDelRangeEnd");
			StartAndPushHandler(h, parser, raw, att);
		} else
		if ("customXmlMoveFromRangeStart".equals(tagname)) {
			TrackChangeHandler h = new TrackChangeHandler(this, "customXmlMoveFromRangeStart");
			StartAndPushHandler(h, parser, raw, att);
		} else
		if ("customXmlMoveFromRangeEnd".equals(tagname)) {
			MarkupHandler h = new MarkupHandler(this, "customXmlMoveFromRangeEnd");
			StartAndPushHandler(h, parser, raw, att);
		} else
		if ("customXmlMoveToRangeStart".equals(tagname)) {
			TrackChangeHandler h = new TrackChangeHandler(this, "customXmlMoveToRangeStart");
			StartAndPushHandler(h, parser, raw, att);
		} else
		if ("customXmlMoveToRangeEnd".equals(tagname)) {
			MarkupHandler h = new MarkupHandler(this, "customXmlMoveToRangeEnd");
			StartAndPushHandler(h, parser, raw, att);
		} else
		if ("ins".equals(tagname)) {
			// All four run-level revision wrappers (ins, del, moveFrom, moveTo) share
			// RunTrackChangeHandler and differ only by the tag name passed in.
			RunTrackChangeHandler h = new RunTrackChangeHandler(this, "ins");
			StartAndPushHandler(h, parser, raw, att);
		} else
		if ("del".equals(tagname)) {
			RunTrackChangeHandler h = new RunTrackChangeHandler(this, "del");
			StartAndPushHandler(h, parser, raw, att);
		} else
		if ("moveFrom".equals(tagname)) {
			RunTrackChangeHandler h = new RunTrackChangeHandler(this, "moveFrom");
			StartAndPushHandler(h, parser, raw, att);
		} else
		if ("moveTo".equals(tagname)) {
			RunTrackChangeHandler h = new RunTrackChangeHandler(this, "moveTo");
			StartAndPushHandler(h, parser, raw, att);
		} else
		if ("oMathPara".equals(tagname)) {
			OMathParaHandler h = new OMathParaHandler(this);
			StartAndPushHandler(h, parser, raw, att);
		} else
		if ("oMath".equals(tagname)) {
			OMathHandler h = new OMathHandler(this);
			StartAndPushHandler(h, parser, raw, att);
		} else
		if ("fldSimple".equals(tagname)) {
			SimpleFieldHandler h = new SimpleFieldHandler(this);
			StartAndPushHandler(h, parser, raw, att);
		} else
		if ("hyperlink".equals(tagname)) {
			// A nested hyperlink gets a fresh handler whose parent is this one. Its finished
			// object comes back through addHyperlink and becomes a member of this hyperlink, not
			// of the outer consumer.
			HyperlinkHandler h = new HyperlinkHandler(this);
			StartAndPushHandler(h, parser, raw, att);
		} else
		if ("subDoc".equals(tagname)) {
			RelHandler h = new RelHandler(this, "subDoc");
			StartAndPushHandler(h, parser, raw, att);
		}
		else
			parser.StartUnknownTag();
	}

	@Override
	public void addBdo(CT_BdoContentRun bdo) {
		// Each add callback only appends, so the member list keeps the order in which the child
		// handlers complete.
		hyperlink.appendMember(bdo);
	}

	@Override
	public void addBookmarkStart(CT_Bookmark bm) {
		hyperlink.appendMember(bm);
	}

	@Override
	public void addCustomXml(CT_CustomXmlRun ret) {
		hyperlink.appendMember(ret);
	}

	@Override
	public void addDir(CT_DirContentRun ret) {
		hyperlink.appendMember(ret);
	}

	@Override
	public void addFldSimple(CT_SimpleField src) {
		hyperlink.appendMember(src);
	}

	@Override
	public void addHyperlink(CT_Hyperlink hyperlink) {
		// The parameter shares the field's name, so this.hyperlink is required. Without it, the
		// nested hyperlink would be appended to itself.
		this.hyperlink.appendMember(hyperlink);
	}

	@Override
	public void addMarkup(CT_Markup markup) {
		hyperlink.appendMember(markup);
	}

	@Override
	public void addMarkupRange(CT_MarkupRange ret) {
		hyperlink.appendMember(ret);
	}

	@Override
	public void addMoveBookmark(CT_MoveBookmark ret) {
		hyperlink.appendMember(ret);
	}

	@Override
	public void addOMath(CT_OMath ret) {
		hyperlink.appendMember(ret);
	}

	@Override
	public void addOMathPara(CT_OMathPara ret) {
		hyperlink.appendMember(ret);
	}

	@Override
	public void addPermEnd(CT_Perm ret) {
		hyperlink.appendMember(ret);
	}

	@Override
	public void addPermStart(CT_PermStart ret) {
		hyperlink.appendMember(ret);
	}

	@Override
	public void addProofErr(CT_ProofErr ret) {
		hyperlink.appendMember(ret);
	}

	@Override
	public void addR(CT_R r) {
		hyperlink.appendMember(r);
	}

	@Override
	public void addRel(CT_Rel ret) {
		hyperlink.appendMember(ret);
	}

	@Override
	public void addRunTrackChange(CT_RunTrackChange ret) {
		hyperlink.appendMember(ret);
	}

	@Override
	public void addSdt(CT_SdtRun ret) {
		hyperlink.appendMember(ret);
	}

	@Override
	public void addSmartTag(CT_SmartTagRun ret) {
		hyperlink.appendMember(ret);
	}

	@Override
	public void addTrackChange(CT_TrackChange ret) {
		hyperlink.appendMember(ret);
	}

}
