/*
 * Builds a CT_PathShadeProperties from a path element. The optional path attribute is read when
 * the start tag is parsed. Each fillToRect child is parsed by a RelativeRectHandler that reports
 * back through addRelativeRect. When the element closes, the finished object is passed to the
 * parent consumer.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.opc.dml.CT_PathShadeProperties;
import com.lanrobex.office.opc.dml.CT_RelativeRect;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PathShadePropertiesHandler extends OOXMLFixedTagWithChildrenHandler implements RelativeRectHandler.IRelativeRectConsumer {
    public CT_PathShadeProperties path;

    public interface IPathShadePropertiesConsumer{
        public void addPathShadeProperties(CT_PathShadeProperties path);
    }

    public PathShadePropertiesHandler.IPathShadePropertiesConsumer parentConsumer;

    public PathShadePropertiesHandler(PathShadePropertiesHandler.IPathShadePropertiesConsumer parentConsumer){
        // This element is also named path, as is the element Path2DListHandler routes to
        // Path2DHandler. Which handler runs depends only on the parent that creates it.
        super(-1000, "path");
        this.parentConsumer = parentConsumer;
        this.path = new CT_PathShadeProperties();
        this.path.setTagName("path");
    }

    @Override
    public void OnTagEnd(OOXMLParser paramOOXMLParser) throws OOXMLException {
        super.OnTagEnd(paramOOXMLParser);
        // The consumer receives the object after the base end handling, so any fillToRect child is
        // already appended.
        this.parentConsumer.addPathShadeProperties(this.path);
    }

    @Override
    public void StartParsingTag(String paramString, Attributes attrs,
            OOXMLParser paramOOXMLParser) throws OOXMLException {
        super.StartParsingTag(paramString, attrs, paramOOXMLParser);
        // The attribute shares the element's name. A missing attribute leaves the field as
        // construction left it, and a present value is stored as a raw string without checking.
        String str = attrs.getValue("path");
        if (str != null)
            this.path.path = str;

    }

    @Override
    public void addRelativeRect(CT_RelativeRect relativeRect) {
        this.path.appendMember(relativeRect);
    }

    @Override
    public void handleStartElement(OOXMLParser paramOOXMLParser, String paramString,
            Attributes paramAttributes) throws SAXException {
        String str = OOXMLTagHandler.StripTagName(paramString, paramOOXMLParser.GetNameSpaceByID(-1000));
        // Only fillToRect is collected. The same name is passed to RelativeRectHandler, and every
        // other child goes to the parser as unknown.
        if ("fillToRect".equals(str)){
            OOXMLTagHandler localRelativeRectHandler = new RelativeRectHandler(this, "fillToRect");
            StartAndPushHandler(localRelativeRectHandler, paramOOXMLParser, paramString, paramAttributes);
        }
        else
            paramOOXMLParser.StartUnknownTag();
    }
};
