/*
 * Builds one CT_TxbxContent from a txbxContent element while the document is streamed. For each
 * child element it recognises, handleStartElement creates a dedicated handler with this object as
 * its consumer and pushes it through StartAndPushHandler. Those handlers report back through the
 * add callbacks, which all append to the same txbxContent, so members keep the order in which they
 * arrive. Unrecognised children go to parser.StartUnknownTag, and nothing is appended for them.
 * When the element closes, OnTagEnd passes the assembled content to the parent consumer given at
 * construction.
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
import com.lanrobex.office.opc.wml.CT_TxbxContent;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The class implements every consumer interface its child handlers need, so one instance can be
 * handed to each of them as the callback target.
 */
public class TxbxContentHandler extends OOXMLFixedTagWithChildrenHandler implements ICustomXmlBlockConsumer, SdtBlockHandler.ISdtBlockConsumer, PHandler.IPConsumer, TblHandler.ITblConsumer, ProofErrHandler.IProofErrConsumer, PermStartHandler.IPermStartConsumer, PermHandler.IPermConsumer, BookmarkHandler.IBookmarkConsumer, MarkupRangeHandler.IMarkupRangeConsumer, MoveBookmarkHandler.IMoveBookmarkConsumer, TrackChangeHandler.ITrackChangeConsumer, MarkupHandler.IMarkupConsumer, IRunTrackChangeConsumer, OMathParaHandler.IOMathParaConsumer, OMathHandler.IOMathConsumer, AltChunkHandler.IAltChunkConsumer {
    /**
     * Created and tagged in the constructor and then filled by the add callbacks. The parent only
     * receives it in OnTagEnd, so it is complete by then.
     */
    public CT_TxbxContent txbxContent;
    /**
     * Receives the finished content exactly once, in OnTagEnd. It is not null-checked, so a null
     * consumer fails only when the element closes.
     */
    public TxbxContentHandler.ITxbxContentConsumer parentConsumer;

    public TxbxContentHandler(TxbxContentHandler.ITxbxContentConsumer parentConsumer) {
        // The namespace id -1 is the same id the attribute-only handlers in this package pass to
        // GetNameSpaceByID to get their attribute prefix.
        super(-1, "txbxContent");
        this.parentConsumer = parentConsumer;
        this.txbxContent = new CT_TxbxContent();
        this.txbxContent.setTagName("txbxContent");
    }

    /**
     * The superclass end handling runs first, and only then is the content handed upward, so every
     * child appended before the close is included.
     */
    public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        super.OnTagEnd(parser);
        this.parentConsumer.addTxbxContent(this.txbxContent);
    }

    /**
     * Only delegates; txbxContent itself has no attributes read here.
     */
    public void StartParsingTag(String namespace, Attributes atts, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(namespace, atts, parser);
    }

    /**
     * Dispatches on the local name only. Several handler classes take the tag name as an argument,
     * so one class serves several elements.
     */
    public void handleStartElement(OOXMLParser parser, String uri, Attributes atts) throws SAXException {
        // Reduces the incoming name to its local part so that the string comparisons below are
        // independent of the prefix used in the document.
        String localName = StripTagName(uri, parser);
        if("customXml".equals(localName)) {
            this.StartAndPushHandler(new CustomXmlBlockHandler(this), parser, uri, atts);
        } else if("sdt".equals(localName)) {
            this.StartAndPushHandler(new SdtBlockHandler(this), parser, uri, atts);
        } else if("p".equals(localName)) {
            this.StartAndPushHandler(new PHandler(this), parser, uri, atts);
        } else if("tbl".equals(localName)) {
            this.StartAndPushHandler(new TblHandler(this), parser, uri, atts);
        } else if("proofErr".equals(localName)) {
            this.StartAndPushHandler(new ProofErrHandler(this), parser, uri, atts);
        } else if("permStart".equals(localName)) {
            this.StartAndPushHandler(new PermStartHandler(this), parser, uri, atts);
        } else if("permEnd".equals(localName)) {
            // The start and end of a permission range use different handler classes: permStart
            // goes through addPermStart and permEnd through addPermEnd.
            this.StartAndPushHandler(new PermHandler(this), parser, uri, atts);
        } else if("bookmarkStart".equals(localName)) {
            this.StartAndPushHandler(new BookmarkHandler(this), parser, uri, atts);
        } else if("bookmarkEnd".equals(localName)) {
            // bookmarkEnd does not use BookmarkHandler; like the move and comment range ends, it
            // comes back through addMarkupRange.
            this.StartAndPushHandler(new MarkupRangeHandler(this, "bookmarkEnd"), parser, uri, atts);
        } else if("moveFromRangeStart".equals(localName)) {
            // Move range starts use MoveBookmarkHandler and arrive through addMoveBookmark, while
            // their matching ends use MarkupRangeHandler.
            this.StartAndPushHandler(new MoveBookmarkHandler(this, "moveFromRangeStart"), parser, uri, atts);
        } else if("moveFromRangeEnd".equals(localName)) {
            this.StartAndPushHandler(new MarkupRangeHandler(this, "moveFromRangeEnd"), parser, uri, atts);
        } else if("moveToRangeStart".equals(localName)) {
            this.StartAndPushHandler(new MoveBookmarkHandler(this, "moveToRangeStart"), parser, uri, atts);
        } else if("moveToRangeEnd".equals(localName)) {
            this.StartAndPushHandler(new MarkupRangeHandler(this, "moveToRangeEnd"), parser, uri, atts);
        } else if("commentRangeStart".equals(localName)) {
            this.StartAndPushHandler(new MarkupRangeHandler(this, "commentRangeStart"), parser, uri, atts);
        } else if("commentRangeEnd".equals(localName)) {
            this.StartAndPushHandler(new MarkupRangeHandler(this, "commentRangeEnd"), parser, uri, atts);
        } else if("customXmlInsRangeStart".equals(localName)) {
            // For each customXml range pair, the start goes through TrackChangeHandler and
            // addTrackChange, while the end goes through MarkupHandler and addMarkup.
            this.StartAndPushHandler(new TrackChangeHandler(this, "customXmlInsRangeStart"), parser, uri, atts);
        } else if("customXmlInsRangeEnd".equals(localName)) {
            this.StartAndPushHandler(new MarkupHandler(this, "customXmlInsRangeEnd"), parser, uri, atts);
        } else if("customXmlDelRangeStart".equals(localName)) {
            this.StartAndPushHandler(new TrackChangeHandler(this, "customXmlDelRangeStart"), parser, uri, atts);
        } else if("customXmlDelRangeEnd".equals(localName)) {
            this.StartAndPushHandler(new MarkupHandler(this, "customXmlDelRangeEnd"), parser, uri, atts);
        } else if("customXmlMoveFromRangeStart".equals(localName)) {
            this.StartAndPushHandler(new TrackChangeHandler(this, "customXmlMoveFromRangeStart"), parser, uri, atts);
        } else if("customXmlMoveFromRangeEnd".equals(localName)) {
            this.StartAndPushHandler(new MarkupHandler(this, "customXmlMoveFromRangeEnd"), parser, uri, atts);
        } else if("customXmlMoveToRangeStart".equals(localName)) {
            this.StartAndPushHandler(new TrackChangeHandler(this, "customXmlMoveToRangeStart"), parser, uri, atts);
        } else if("customXmlMoveToRangeEnd".equals(localName)) {
            this.StartAndPushHandler(new MarkupHandler(this, "customXmlMoveToRangeEnd"), parser, uri, atts);
        } else if("ins".equals(localName)) {
            // ins, del, moveFrom and moveTo all share RunTrackChangeHandler and all return through
            // addRunTrackChange. Only the tag name passed in tells them apart.
            this.StartAndPushHandler(new RunTrackChangeHandler(this, "ins"), parser, uri, atts);
        } else if("del".equals(localName)) {
            this.StartAndPushHandler(new RunTrackChangeHandler(this, "del"), parser, uri, atts);
        } else if("moveFrom".equals(localName)) {
            this.StartAndPushHandler(new RunTrackChangeHandler(this, "moveFrom"), parser, uri, atts);
        } else if("moveTo".equals(localName)) {
            this.StartAndPushHandler(new RunTrackChangeHandler(this, "moveTo"), parser, uri, atts);
        } else if("oMathPara".equals(localName)) {
            this.StartAndPushHandler(new OMathParaHandler(this), parser, uri, atts);
        } else if("oMath".equals(localName)) {
            this.StartAndPushHandler(new OMathHandler(this), parser, uri, atts);
        } else if("altChunk".equals(localName)) {
            this.StartAndPushHandler(new AltChunkHandler(this), parser, uri, atts);
        } else {
            // An element not matched above gets no handler, so no member is appended for it.
            parser.StartUnknownTag();
        }

    }

    /**
     * None of the add callbacks filters or reorders anything, so the member order in txbxContent
     * follows the order in which the child handlers deliver.
     */
    public void addAltChunk(CT_AltChunk altChunk) {
        this.txbxContent.appendMember(altChunk);
    }

    public void addBookmarkStart(CT_Bookmark bookmark) {
        this.txbxContent.appendMember(bookmark);
    }

    public void addCustomXml(CT_CustomXmlBlock customXml) {
        this.txbxContent.appendMember(customXml);
    }

    public void addMarkup(CT_Markup markup) {
        this.txbxContent.appendMember(markup);
    }

    public void addMarkupRange(CT_MarkupRange markupRange) {
        this.txbxContent.appendMember(markupRange);
    }

    public void addMoveBookmark(CT_MoveBookmark bookmark) {
        this.txbxContent.appendMember(bookmark);
    }

    public void addOMath(CT_OMath math) {
        this.txbxContent.appendMember(math);
    }

    public void addOMathPara(CT_OMathPara mathPara) {
        this.txbxContent.appendMember(mathPara);
    }

    public void addP(CT_P p) {
        this.txbxContent.appendMember(p);
    }

    /**
     * The callback takes the CT_Perm that PermHandler produces for a permEnd element.
     */
    public void addPermEnd(CT_Perm perm) {
        this.txbxContent.appendMember(perm);
    }

    public void addPermStart(CT_PermStart perm) {
        this.txbxContent.appendMember(perm);
    }

    public void addProofErr(CT_ProofErr ben) {
        this.txbxContent.appendMember(ben);
    }

    public void addRunTrackChange(CT_RunTrackChange ct) {
        this.txbxContent.appendMember(ct);
    }

    public void addSdt(CT_SdtBlock sdt) {
        this.txbxContent.appendMember(sdt);
    }

    public void addTbl(CT_Tbl tbl) {
        this.txbxContent.appendMember(tbl);
    }

    public void addTrackChange(CT_TrackChange trackChange) {
        this.txbxContent.appendMember(trackChange);
    }

    /**
     * Implemented by the handler that contains a text box; addTxbxContent is called from OnTagEnd
     * when the txbxContent element closes.
     */
    public interface ITxbxContentConsumer {
        void addTxbxContent(CT_TxbxContent content);
    }
}
