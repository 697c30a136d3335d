/*
 * Parses a customXml block element into a CT_CustomXmlBlock that wraps block-level content. The
 * opening tag's uri and element attributes are copied first. Then handleStartElement maps each
 * recognised child name to a handler constructed with this object as its consumer, and each
 * handler reports back through one of the add methods. A nested customXml starts another instance
 * of this class whose parent is this one, so blocks nest recursively. The completed block goes to
 * the parent consumer when the element ends.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.officeDocument.math.CT_OMath;
import com.lanrobex.office.opc.officeDocument.math.CT_OMathPara;
import com.lanrobex.office.opc.wml.CT_AltChunk;
import com.lanrobex.office.opc.wml.CT_Bookmark;
import com.lanrobex.office.opc.wml.CT_CustomXmlBlock;
import com.lanrobex.office.opc.wml.CT_CustomXmlPr;
import com.lanrobex.office.opc.wml.CT_Markup;
import com.lanrobex.office.opc.wml.CT_MarkupRange;
import com.lanrobex.office.opc.wml.CT_MoveBookmark;
import com.lanrobex.office.opc.wml.CT_P;
import com.lanrobex.office.opc.wml.CT_Perm;
import com.lanrobex.office.opc.wml.CT_PermStart;
import com.lanrobex.office.opc.wml.CT_ProofErr;
import com.lanrobex.office.opc.wml.CT_RunTrackChange;
import com.lanrobex.office.opc.wml.CT_SdtBlock;
import com.lanrobex.office.opc.wml.CT_Tbl;
import com.lanrobex.office.opc.wml.CT_TrackChange;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CustomXmlBlockHandler extends OOXMLFixedTagWithChildrenHandler implements CustomXmlPrHandler.ICustomXmlPrConsumer, ICustomXmlBlockConsumer, SdtBlockHandler.ISdtBlockConsumer, PHandler.IPConsumer, TblHandler.ITblConsumer, ProofErrHandler.IProofErrConsumer, PermStartHandler.IPermStartConsumer, PermHandler.IPermConsumer, BookmarkHandler.IBookmarkConsumer, MarkupRangeHandler.IMarkupRangeConsumer, MoveBookmarkHandler.IMoveBookmarkConsumer, TrackChangeHandler.ITrackChangeConsumer, MarkupHandler.IMarkupConsumer, IRunTrackChangeConsumer, OMathParaHandler.IOMathParaConsumer, OMathHandler.IOMathConsumer, AltChunkHandler.IAltChunkConsumer {
    /**
     * Receives the finished block in OnTagEnd. For a nested block, this is the enclosing
     * CustomXmlBlockHandler.
     */
    public ICustomXmlBlockConsumer parentConsumer;

    /**
     * The single output object that every add method appends to. It is created in the constructor
     * so it exists before any attribute or child is parsed.
     */
    public CT_CustomXmlBlock customXml;

    public CustomXmlBlockHandler(ICustomXmlBlockConsumer parent) {
        super("customXml");

        this.parentConsumer = parent;

        // Initialize the output object.
        customXml = new CT_CustomXmlBlock();

        customXml.setTagName("customXml");
    }

    @Override
    public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        super.OnTagEnd(parser);

        // Sent at the end tag, after every child handler has appended its result, so the parent
        // gets the whole block.
        parentConsumer.addCustomXml(customXml);
   }

    @Override
    public void StartParsingTag(String tagname, Attributes attrs, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(tagname, attrs, parser);

        String raw;

        // uri and element are looked up under this namespace prefix and stored as raw strings only
        // when present.
        String wp = parser.GetNameSpaceByID(-1).getPrefix();

        raw = attrs.getValue(wp + "uri");
        if (raw != null) {
            customXml.uri = raw;
        }
        raw = attrs.getValue(wp + "element");
        if (raw != null) {
            customXml.element = raw;
        }
    }

    /**
     * Every add method appends to the same member list, so altChunks, paragraphs, tables, math and
     * markers keep their relative closing order.
     */
    @Override
    public void addAltChunk(CT_AltChunk altChunk) {
        customXml.appendMember(altChunk);
    }

    @Override
    public void addBookmarkStart(CT_Bookmark bookmarkStart) {
        customXml.appendMember(bookmarkStart);
    }

    @Override
    public void addCustomXml(CT_CustomXmlBlock customXml) {
        // The parameter shadows the field, so this.customXml is needed. Without it, the nested
        // block would be appended to itself rather than to the enclosing one.
        this.customXml.appendMember(customXml);
    }

    @Override
    public void addCustomXmlPr(CT_CustomXmlPr customXmlPr) {
        customXml.appendMember(customXmlPr);
    }

    @Override
    public void addMarkup(CT_Markup markup) {
        customXml.appendMember(markup);
    }

    @Override
    public void addMarkupRange(CT_MarkupRange range) {
        // Receives the ends of bookmark and move ranges, plus both comment range markers.
        customXml.appendMember(range);
    }

    @Override
    public void addMoveBookmark(CT_MoveBookmark bookmark) {
        // Only the start markers of move ranges come here; their ends go through addMarkupRange.
        customXml.appendMember(bookmark);
    }

    @Override
    public void addOMath(CT_OMath oMath) {
        customXml.appendMember(oMath);
    }

    @Override
    public void addOMathPara(CT_OMathPara oMathPara) {
        customXml.appendMember(oMathPara);
    }

    @Override
    public void addP(CT_P p) {
        customXml.appendMember(p);
    }

    /**
     * permEnd is parsed by PermHandler, so it arrives here as a CT_Perm, while permStart arrives
     * through addPermStart as a CT_PermStart.
     */
    @Override
    public void addPermEnd(CT_Perm permEnd) {
        customXml.appendMember(permEnd);
    }

    @Override
    public void addPermStart(CT_PermStart permStart) {
        customXml.appendMember(permStart);
    }

    @Override
    public void addProofErr(CT_ProofErr proofErr) {
        customXml.appendMember(proofErr);
    }

    /**
     * ins, del, moveFrom and moveTo all arrive through this one method, each from a
     * RunTrackChangeHandler built with that element's name.
     */
    @Override
    public void addRunTrackChange(CT_RunTrackChange trackChange) {
        customXml.appendMember(trackChange);
    }

    @Override
    public void addSdt(CT_SdtBlock sdt) {
        customXml.appendMember(sdt);
    }

    @Override
    public void addTbl(CT_Tbl tbl) {
        customXml.appendMember(tbl);
    }

    @Override
    public void addTrackChange(CT_TrackChange trackChange) {
        // Receives the start markers of customXml insert, delete and move ranges; their end
        // markers come through addMarkup.
        customXml.appendMember(trackChange);
    }

    @Override
    public void handleStartElement(OOXMLParser parser, String tagname, Attributes attrs) throws SAXException {
        // Unlike the geometry handlers, the name is stripped with the handler's own StripTagName
        // overload instead of an explicit namespace id.
        String strippedName = StripTagName(tagname, parser);

        if ("customXmlPr".equals(strippedName)) {
            StartAndPushHandler(new CustomXmlPrHandler(this), parser, tagname, attrs);
        } else if ("customXml".equals(strippedName)) {
            // The nested handler's block reaches addCustomXml when its element closes and becomes
            // one member of this block.
            StartAndPushHandler(new CustomXmlBlockHandler(this), parser, tagname, attrs);
        } else if ("sdt".equals(strippedName)) {
            StartAndPushHandler(new SdtBlockHandler(this), parser, tagname, attrs);
        } else if ("p".equals(strippedName)) {
            StartAndPushHandler(new PHandler(this), parser, tagname, attrs);
        } else if ("tbl".equals(strippedName)) {
            StartAndPushHandler(new TblHandler(this), parser, tagname, attrs);
        } else if ("proofErr".equals(strippedName)) {
            StartAndPushHandler(new ProofErrHandler(this), parser, tagname, attrs);
        } else if ("permStart".equals(strippedName)) {
            StartAndPushHandler(new PermStartHandler(this), parser, tagname, attrs);
        } else if ("permEnd".equals(strippedName)) {
            StartAndPushHandler(new PermHandler(this), parser, tagname, attrs);
        } else if ("bookmarkStart".equals(strippedName)) {
            StartAndPushHandler(new BookmarkHandler(this), parser, tagname, attrs);
        } else if ("bookmarkEnd".equals(strippedName)) {
            // Start and end markers of a range use different handlers: bookmarkStart gets
            // BookmarkHandler, while bookmarkEnd gets the generic MarkupRangeHandler with its tag
            // name.
            StartAndPushHandler(new MarkupRangeHandler(this, "bookmarkEnd"), parser, tagname, attrs);
        } else if ("moveFromRangeStart".equals(strippedName)) {
            // Move range starts use MoveBookmarkHandler and their ends use MarkupRangeHandler; the
            // string argument carries the element name into the handler.
            StartAndPushHandler(new MoveBookmarkHandler(this, "moveFromRangeStart"), parser, tagname, attrs);
        } else if ("moveFromRangeEnd".equals(strippedName)) {
            StartAndPushHandler(new MarkupRangeHandler(this, "moveFromRangeEnd"), parser, tagname, attrs);
        } else if ("moveToRangeStart".equals(strippedName)) {
            StartAndPushHandler(new MoveBookmarkHandler(this, "moveToRangeStart"), parser, tagname, attrs);
        } else if ("moveToRangeEnd".equals(strippedName)) {
            StartAndPushHandler(new MarkupRangeHandler(this, "moveToRangeEnd"), parser, tagname, attrs);
        } else if ("commentRangeStart".equals(strippedName)) {
            StartAndPushHandler(new MarkupRangeHandler(this, "commentRangeStart"), parser, tagname, attrs);
        } else if ("commentRangeEnd".equals(strippedName)) {
            StartAndPushHandler(new MarkupRangeHandler(this, "commentRangeEnd"), parser, tagname, attrs);
        } else if ("customXmlInsRangeStart".equals(strippedName)) {
            // Each customXml insert, delete and move range pairs a TrackChangeHandler for its
            // start with a MarkupHandler for its end.
            StartAndPushHandler(new TrackChangeHandler(this, "customXmlInsRangeStart"), parser, tagname, attrs);
        } else if ("customXmlInsRangeEnd".equals(strippedName)) {
            StartAndPushHandler(new MarkupHandler(this, "customXmlInsRangeEnd"), parser, tagname, attrs);
        } else if ("customXmlDelRangeStart".equals(strippedName)) {
            StartAndPushHandler(new TrackChangeHandler(this, "customXmlDelRangeStart"), parser, tagname, attrs);
        } else if ("customXmlDelRangeEnd".equals(strippedName)) {
            StartAndPushHandler(new MarkupHandler(this, "customXmlDelRangeEnd"), parser, tagname, attrs);
        } else if ("customXmlMoveFromRangeStart".equals(strippedName)) {
            StartAndPushHandler(new TrackChangeHandler(this, "customXmlMoveFromRangeStart"), parser, tagname, attrs);
        } else if ("customXmlMoveFromRangeEnd".equals(strippedName)) {
            StartAndPushHandler(new MarkupHandler(this, "customXmlMoveFromRangeEnd"), parser, tagname, attrs);
        } else if ("customXmlMoveToRangeStart".equals(strippedName)) {
            StartAndPushHandler(new TrackChangeHandler(this, "customXmlMoveToRangeStart"), parser, tagname, attrs);
        } else if ("customXmlMoveToRangeEnd".equals(strippedName)) {
            StartAndPushHandler(new MarkupHandler(this, "customXmlMoveToRangeEnd"), parser, tagname, attrs);
        } else if ("ins".equals(strippedName)) {
            StartAndPushHandler(new RunTrackChangeHandler(this, "ins"), parser, tagname, attrs);
        } else if ("del".equals(strippedName)) {
            StartAndPushHandler(new RunTrackChangeHandler(this, "del"), parser, tagname, attrs);
        } else if ("moveFrom".equals(strippedName)) {
            StartAndPushHandler(new RunTrackChangeHandler(this, "moveFrom"), parser, tagname, attrs);
        } else if ("moveTo".equals(strippedName)) {
            StartAndPushHandler(new RunTrackChangeHandler(this, "moveTo"), parser, tagname, attrs);
        } else if ("oMathPara".equals(strippedName)) {
            // oMathPara is tested before oMath, but both are exact comparisons, so the order does
            // not affect which branch matches.
            StartAndPushHandler(new OMathParaHandler(this), parser, tagname, attrs);
        } else if ("oMath".equals(strippedName)) {
            StartAndPushHandler(new OMathHandler(this), parser, tagname, attrs);
        } else if ("altChunk".equals(strippedName)) {
            StartAndPushHandler(new AltChunkHandler(this), parser, tagname, attrs);
        }  else {
            // Any child not listed above is left to parser.StartUnknownTag, and no add method is
            // called for it from here.
            parser.StartUnknownTag();
        }
    }
}
