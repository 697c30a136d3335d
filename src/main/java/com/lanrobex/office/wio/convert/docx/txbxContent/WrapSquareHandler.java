/*
 * Builds a CT_WrapSquare from a wrapSquare element. StartParsingTag copies wrapText and the four
 * dist attributes, and an effectExtent child arrives later through addEffectExtent. The finished
 * object goes to the parent consumer in OnTagEnd, after any child has been appended. The dist
 * values are converted to Long, while wrapText stays a string.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_EffectExtent;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_WrapSquare;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class WrapSquareHandler extends OOXMLFixedTagWithChildrenHandler implements EffectExtentHandler.IEffectExtentConsumer {
    public CT_WrapSquare wrapSquare;
    public WrapSquareHandler.IWrapSquareConsumer parentConsumer;

    public WrapSquareHandler(WrapSquareHandler.IWrapSquareConsumer parentConsumer) {
        super(-1001, "wrapSquare");
        this.parentConsumer = parentConsumer;
        this.wrapSquare = new CT_WrapSquare();
        this.wrapSquare.setTagName("wrapSquare");
    }

    public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        super.OnTagEnd(parser);
        // The handover waits until tag end so that an effectExtent child parsed in between is
        // already part of wrapSquare.
        this.parentConsumer.addWrapSquare(this.wrapSquare);
    }

    public void StartParsingTag(String namespace, Attributes atts, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(namespace, atts, parser);
        // The variable name holds each attribute value in turn. All of these attributes are looked
        // up without a namespace prefix.
        String name = atts.getValue("wrapText");
        if(name != null) {
            this.wrapSquare.wrapText = name;
        }

        name = atts.getValue("distT");
        if(name != null) {
            // Long.valueOf turns text such as "114300" into 114300L. Text such as "12.5", or an
            // empty value, throws NumberFormatException, which is not caught here and leaves
            // StartParsingTag.
            this.wrapSquare.distT = Long.valueOf(name);
        }

        name = atts.getValue("distB");
        if(name != null) {
            this.wrapSquare.distB = Long.valueOf(name);
        }

        name = atts.getValue("distL");
        if(name != null) {
            this.wrapSquare.distL = Long.valueOf(name);
        }

        name = atts.getValue("distR");
        if(name != null) {
            this.wrapSquare.distR = Long.valueOf(name);
        }
    }

    public void handleStartElement(OOXMLParser parser, String uri, Attributes atts) throws SAXException {
        // The child's local name is resolved against namespace -1001; any child other than
        // effectExtent goes to StartUnknownTag.
        String localName = OOXMLTagHandler.StripTagName(uri, parser.GetNameSpaceByID(-1001));
        if("effectExtent".equals(localName)) {
            this.StartAndPushHandler(new EffectExtentHandler(this), parser, uri, atts);
        } else {
            parser.StartUnknownTag();
        }

    }

    public void addEffectExtent(CT_EffectExtent extent) {
        // Appended without a count check, so a repeated effectExtent adds a second member.
        this.wrapSquare.appendMember(extent);
    }

    public interface IWrapSquareConsumer {
        void addWrapSquare(CT_WrapSquare wrapSquare);
    }
}
