/*
 * Records that a wrapNone element occurred by creating an empty CT_WrapNone and delivering it to
 * the consumer during StartParsingTag. No attributes are read, so only the element's presence
 * matters.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_WrapNone;

import org.xml.sax.Attributes;

public class WrapNoneHandler extends OOXMLFixedTagAttrOnlyHandler {
    public CT_WrapNone wrapNone;
    public WrapNoneHandler.IWrapNoneConsumer parentConsumer;

    public WrapNoneHandler(WrapNoneHandler.IWrapNoneConsumer parentConsumer) {
        // Uses namespace id -1001, unlike the -1 used by the text-box handlers above; the wrap
        // handlers in this package all use -1001.
        super(-1001, "wrapNone");
        this.parentConsumer = parentConsumer;
        this.wrapNone = new CT_WrapNone();
        this.wrapNone.setTagName("wrapNone");
    }

    public void StartParsingTag(String uri, Attributes atts, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(uri, atts, parser);
        // The object carries no data beyond its tag name.
        this.parentConsumer.addWrapNone(this.wrapNone);
    }

    public interface IWrapNoneConsumer {
        void addWrapNone(CT_WrapNone wrapNone);
    }
}
