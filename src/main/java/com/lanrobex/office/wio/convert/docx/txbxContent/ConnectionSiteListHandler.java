/*
 * Collects the cxn children of a cxnLst element into a CT_ConnectionSiteList. Each cxn is parsed
 * by a ConnectionSiteHandler that reports back through addConnectionSite, and the list goes to the
 * parent consumer when cxnLst closes.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.opc.dml.CT_ConnectionSite;
import com.lanrobex.office.opc.dml.CT_ConnectionSiteList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ConnectionSiteListHandler extends OOXMLFixedTagWithChildrenHandler implements ConnectionSiteHandler.IConnectionSiteConsumer {
    public interface IConnectionSiteListConsumer {
        void addConnectionSiteList(CT_ConnectionSiteList list);
    }

    public IConnectionSiteListConsumer parentConsumer;

    public CT_ConnectionSiteList cxnLst;

    public ConnectionSiteListHandler(IConnectionSiteListConsumer parent) {
        super(-1000, "cxnLst");

        this.parentConsumer = parent;

        // Initialize the output object.
        cxnLst = new CT_ConnectionSiteList();

        cxnLst.setTagName("cxnLst");
    }

    @Override
    public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        super.OnTagEnd(parser);

        // Runs after every nested cxn has closed, so the list passed up holds all of them.
        parentConsumer.addConnectionSiteList(cxnLst);
   }

    @Override
    public void addConnectionSite(CT_ConnectionSite cxn) {
        // Sites are appended in the order they close. Duplicates are kept as separate entries, and
        // an empty cxnLst gets no members appended.
        cxnLst.appendMember(cxn);
    }

    @Override
    public void handleStartElement(OOXMLParser parser, String tagname, Attributes attrs) throws SAXException {
        String strippedName = OOXMLTagHandler.StripTagName(tagname, parser.GetNameSpaceByID(-1000));

        if ("cxn".equals(strippedName)) {
            StartAndPushHandler(new ConnectionSiteHandler(this), parser, tagname, attrs);
        }  else {
            // Other children are left to the parser as unknown tags.
            parser.StartUnknownTag();
        }
    }
}
