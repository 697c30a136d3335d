/*
 * Builds a CT_PatternFillProperties from a pattFill element. The prst attribute is read at the
 * start tag. The fgClr and bgClr children are each parsed by a DrawingColorHandler that reports
 * back through addColor, and each color is appended to pattFill. At the end tag the filled object
 * is passed to the parent consumer.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.opc.dml.CT_Color;
import com.lanrobex.office.opc.dml.CT_PatternFillProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PatternFillPropertiesHandler extends OOXMLFixedTagWithChildrenHandler implements DrawingColorHandler.IDrawingColorConsumer {
    public CT_PatternFillProperties pattFill;

    public interface IPatternFillPropertiesConsumer{
        public void addPatternFill(CT_PatternFillProperties pattFill);
    }

    public PatternFillPropertiesHandler.IPatternFillPropertiesConsumer parentConsumer;

    public PatternFillPropertiesHandler(PatternFillPropertiesHandler.IPatternFillPropertiesConsumer parentConsumer){
        super(-1000, "pattFill");
        this.parentConsumer = parentConsumer;
        this.pattFill = new CT_PatternFillProperties();
        this.pattFill.setTagName("pattFill");
    }

    @Override
    public void OnTagEnd(OOXMLParser paramOOXMLParser) throws OOXMLException {
        super.OnTagEnd(paramOOXMLParser);
        // The consumer is called after the base end handling, once both colors, when present, have
        // been appended.
        this.parentConsumer.addPatternFill(this.pattFill);
    }

    @Override
    public void StartParsingTag(String paramString, Attributes attrs,
            OOXMLParser paramOOXMLParser) throws OOXMLException {
        super.StartParsingTag(paramString, attrs, paramOOXMLParser);
        // prst is kept as an unparsed string. If it is absent, the field keeps its value from
        // construction.
        String str = attrs.getValue("prst");
        if (str != null)
            this.pattFill.prst = str;
    }

    @Override
    public void addColor(CT_Color color) {
        // Foreground and background colors both arrive here typed only as CT_Color and go into one
        // member list in document order. The tag name each DrawingColorHandler was built with is
        // what tells them apart.
        this.pattFill.appendMember(color);
    }

    @Override
    public void handleStartElement(OOXMLParser paramOOXMLParser, String paramString,
            Attributes paramAttributes) throws SAXException {
        String str = OOXMLTagHandler.StripTagName(paramString, paramOOXMLParser.GetNameSpaceByID(-1000));
        // Both color elements use the same handler class and differ only in the tag name they are
        // given. A duplicate fgClr would simply be appended a second time.
        if ("fgClr".equals(str)){
            OOXMLTagHandler localColorHandler = new DrawingColorHandler(this, "fgClr");
            StartAndPushHandler(localColorHandler, paramOOXMLParser, paramString, paramAttributes);
        }
        else if ("bgClr".equals(str)){
            OOXMLTagHandler localColorHandler = new DrawingColorHandler(this, "bgClr");
            StartAndPushHandler(localColorHandler, paramOOXMLParser, paramString, paramAttributes);
        }
        else
            paramOOXMLParser.StartUnknownTag();
    }
};
