/*
 * Collects the ds children of a custDash element into a CT_DashStopList. Each ds is parsed by a
 * DashStopHandler that reports back through addDashStop, which appends it, and when custDash
 * closes the complete list is passed to parentConsumer.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.opc.dml.CT_DashStop;
import com.lanrobex.office.opc.dml.CT_DashStopList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Acts as the IDashStopConsumer for its own DashStopHandler children.
 */
public class DashStopListHandler extends OOXMLFixedTagWithChildrenHandler implements DashStopHandler.IDashStopConsumer {
    public IDashStopListConsumer parentConsumer;
    public CT_DashStopList custDash;

    public DashStopListHandler(IDashStopListConsumer pc) {
        // Uses namespace ID -1000, matching DashStopHandler and the strip call in
        // handleStartElement.
        super(-1000, "custDash");
        this.parentConsumer = pc;
        this.custDash = new CT_DashStopList();
        this.custDash.setTagName("custDash");
    }

    @Override
    public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        // The parent receives the list only after super.OnTagEnd, when every ds child has already
        // been appended.
        super.OnTagEnd(parser);

        // Save results.
        parentConsumer.addDashStopList(custDash);
    }

    @Override
    public void addDashStop(CT_DashStop ds) {
        // Appends in arrival order, so the dash stops keep their document order; duplicates are
        // kept.
        this.custDash.appendMember(ds);
    }

    @Override
    public void handleStartElement(OOXMLParser parser, String namespaceURI, Attributes atts) throws SAXException {
        // Strips using namespace -1000, so a ds tag in that namespace is reduced to "ds" before
        // the comparison.
        String tagName = OOXMLTagHandler.StripTagName(namespaceURI, parser.GetNameSpaceByID(-1000));

        // ds is the only child that is handled; any other tag goes to StartUnknownTag and adds
        // nothing to the list.
        if ("ds".equals(tagName)) {
            this.StartAndPushHandler(new DashStopHandler(this), parser, namespaceURI, atts);
        } else
            parser.StartUnknownTag();
    }

    public interface IDashStopListConsumer {
        public void addDashStopList(CT_DashStopList dl);
    }
}
