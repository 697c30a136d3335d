/*
 * Builds a CT_Path2DMoveTo from a moveTo element. Each pt child is parsed by an AdjPoint2DHandler
 * that reports its point back through addAdjPoint2D, and the point is appended to moveTo. When the
 * element closes, the filled object is passed to the parent consumer. Only pt children are
 * collected; every other child is handed to the parser as unknown.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.opc.dml.CT_AdjPoint2D;
import com.lanrobex.office.opc.dml.CT_Path2DMoveTo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class Path2DMoveToHandler extends OOXMLFixedTagWithChildrenHandler implements AdjPoint2DHandler.IAdjPoint2DConsumer {
    public CT_Path2DMoveTo moveTo;

    public interface IPath2DMoveToConsumer{
        public void addPath2DMoveTo(CT_Path2DMoveTo moveTo);
    }

    public Path2DMoveToHandler.IPath2DMoveToConsumer parentConsumer;

    public Path2DMoveToHandler(Path2DMoveToHandler.IPath2DMoveToConsumer parentConsumer){
        super(-1000, "moveTo");
        this.parentConsumer = parentConsumer;
        this.moveTo = new CT_Path2DMoveTo();
        this.moveTo.setTagName("moveTo");
    }

    @Override
    public void OnTagEnd(OOXMLParser paramOOXMLParser) throws OOXMLException {
        super.OnTagEnd(paramOOXMLParser);
        // The consumer is called after the base end handling, so moveTo already holds every pt
        // child.
        this.parentConsumer.addPath2DMoveTo(this.moveTo);
    }

    @Override
    public void addAdjPoint2D(CT_AdjPoint2D adjPoint2D) {
        // Points are appended in document order, and that order is kept for later readers of
        // moveTo.
        this.moveTo.appendMember(adjPoint2D);
    }

    @Override
    public void handleStartElement(OOXMLParser paramOOXMLParser, String paramString,
            Attributes paramAttributes) throws SAXException {
        // The name is stripped against the namespace registered under id -1000 before it is
        // compared, so a prefixed pt still matches.
        String str = OOXMLTagHandler.StripTagName(paramString, paramOOXMLParser.GetNameSpaceByID(-1000));
        if ("pt".equals(str)){
            OOXMLTagHandler localAdjPoint2DHandler = new AdjPoint2DHandler(this, "pt");
            StartAndPushHandler(localAdjPoint2DHandler, paramOOXMLParser, paramString, paramAttributes);
        }
        else
            paramOOXMLParser.StartUnknownTag();

    }
};
