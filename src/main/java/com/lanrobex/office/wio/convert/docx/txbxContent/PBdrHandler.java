/*
 * Collects the border elements of one pBdr element into a CT_PBdr. Each recognised side element
 * gets its own BorderHandler named after that side, which reports its CT_Border back through
 * addBorder. The borders are appended in the order they are reported, and the finished CT_PBdr
 * goes to the parent consumer once the closing tag is processed.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Border;
import com.lanrobex.office.opc.wml.CT_PBdr;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PBdrHandler extends OOXMLFixedTagWithChildrenHandler implements
        BorderHandler.IBorderConsumer {

    public CT_PBdr pBdr;
    public IPBdrConsumer parentConsumer;

    public interface IPBdrConsumer {
        public void addPBdr(CT_PBdr pBdr);
    }

    public PBdrHandler(IPBdrConsumer parent) {
        super("pBdr");
        this.parentConsumer = parent;
        pBdr = new CT_PBdr();

        pBdr.setTagName("pBdr");
    }

    /**
     * Passing the record up at tag end, not at start, lets every side border be appended before
     * the parent sees it.
     */
    @Override
    public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        super.OnTagEnd(parser);
        parentConsumer.addPBdr(pBdr);
    }

    @Override
    public void StartParsingTag(String tagName, Attributes attr, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(tagName, attr, parser);

    }

    @Override
    public void addBorder(CT_Border border) {
        pBdr.appendMember(border);
    }

    @Override
    public void handleStartElement(OOXMLParser parser, String qName, Attributes attr) throws SAXException {

        String tagName = StripTagName(qName, parser);

        // The side name is passed as the BorderHandler's tag name, so one handler class serves all
        // six sides.
        if ("top".equals(tagName)) {
            StartAndPushHandler(new BorderHandler(this, "top"), parser, qName, attr);
        } else if ("left".equals(tagName)) {
            StartAndPushHandler(new BorderHandler(this, "left"), parser, qName, attr);
        } else if ("bottom".equals(tagName)) {
            StartAndPushHandler(new BorderHandler(this, "bottom"), parser, qName, attr);
        } else if ("right".equals(tagName)) {
            StartAndPushHandler(new BorderHandler(this, "right"), parser, qName, attr);
        } else if ("between".equals(tagName)) {
            StartAndPushHandler(new BorderHandler(this, "between"), parser, qName, attr);
        } else if ("bar".equals(tagName)) {
            StartAndPushHandler(new BorderHandler(this, "bar"), parser, qName, attr);
        } else {
            parser.StartUnknownTag();
        }
    }

}
