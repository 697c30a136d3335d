/*
 * Builds a CT_Path2DQuadBezierTo from a quadBezTo element. Each pt child is parsed by its own
 * AdjPoint2DHandler, which reports back through addAdjPoint2D, and the point is appended to
 * quadBezTo. At the end tag the segment, now holding all of its points, goes to the parent
 * consumer. Children not named pt are left to the parser's unknown-tag handling.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.opc.dml.CT_AdjPoint2D;
import com.lanrobex.office.opc.dml.CT_Path2DQuadBezierTo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class Path2DQuadBezierToHandler extends OOXMLFixedTagWithChildrenHandler implements AdjPoint2DHandler.IAdjPoint2DConsumer {
    public CT_Path2DQuadBezierTo quadBezTo;

    public interface IPath2DQuadBezierToConsumer{
        public void addPath2DQuadBezierTo(CT_Path2DQuadBezierTo quadBezTo);
    }

    public Path2DQuadBezierToHandler.IPath2DQuadBezierToConsumer parentConsumer;

    public Path2DQuadBezierToHandler(Path2DQuadBezierToHandler.IPath2DQuadBezierToConsumer parentConsumer){
        super(-1000, "quadBezTo");
        this.parentConsumer = parentConsumer;
        this.quadBezTo = new CT_Path2DQuadBezierTo();
        this.quadBezTo.setTagName("quadBezTo");
    }

    @Override
    public void OnTagEnd(OOXMLParser paramOOXMLParser) throws OOXMLException {
        super.OnTagEnd(paramOOXMLParser);
        // The segment is handed over only after the base end handling and after all pt children
        // have been appended.
        this.parentConsumer.addPath2DQuadBezierTo(this.quadBezTo);
    }

    @Override
    public void addAdjPoint2D(CT_AdjPoint2D adjPoint2D) {
        // Points go in the order they appear in the document. The points of a segment are
        // positional, so that order must not change.
        this.quadBezTo.appendMember(adjPoint2D);
    }

    @Override
    public void handleStartElement(OOXMLParser paramOOXMLParser, String paramString,
            Attributes paramAttributes) throws SAXException {
        // Any child except pt, after the namespace registered under id -1000 is stripped, adds
        // nothing to the segment.
        String str = OOXMLTagHandler.StripTagName(paramString, paramOOXMLParser.GetNameSpaceByID(-1000));
        if ("pt".equals(str)){
            OOXMLTagHandler localAdjPoint2DHandler = new AdjPoint2DHandler(this, "pt");
            StartAndPushHandler(localAdjPoint2DHandler, paramOOXMLParser, paramString, paramAttributes);
        }
        else
            paramOOXMLParser.StartUnknownTag();
    }
};
