/*
 * Parses a cxn element into a CT_ConnectionSite. Its ang attribute is copied at the opening tag,
 * and each nested pos is parsed by an AdjPoint2DHandler and appended through addAdjPoint2D. The
 * filled object goes to the parent consumer when the element closes.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.opc.dml.CT_AdjPoint2D;
import com.lanrobex.office.opc.dml.CT_ConnectionSite;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ConnectionSiteHandler extends OOXMLFixedTagWithChildrenHandler implements AdjPoint2DHandler.IAdjPoint2DConsumer {
    public interface IConnectionSiteConsumer {
        void addConnectionSite(CT_ConnectionSite cxn);
    }

    public IConnectionSiteConsumer parentConsumer;

    public CT_ConnectionSite cxn;

    public ConnectionSiteHandler(IConnectionSiteConsumer parent) {
        super(-1000, "cxn");

        this.parentConsumer = parent;

        // Initialize the output object.
        cxn = new CT_ConnectionSite();

        cxn.setTagName("cxn");
    }

    @Override
    public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        super.OnTagEnd(parser);

        // Called after the nested pos has been appended, so the parent receives the finished site.
        parentConsumer.addConnectionSite(cxn);
   }

    @Override
    public void StartParsingTag(String tagname, Attributes attrs, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(tagname, attrs, parser);

        String raw;

        // Unlike the column and control handlers, ang is looked up by its bare name with no prefix
        // and kept as a raw string.
        raw = attrs.getValue("ang");
        if (raw != null) {
            cxn.ang = raw;
        }
    }

    @Override
    public void addAdjPoint2D(CT_AdjPoint2D pos) {
        cxn.appendMember(pos);
    }

    @Override
    public void handleStartElement(OOXMLParser parser, String tagname, Attributes attrs) throws SAXException {
        // Children are matched by name after stripping with the namespace registered as -1000.
        // Anything but pos goes to the parser as an unknown tag.
        String strippedName = OOXMLTagHandler.StripTagName(tagname, parser.GetNameSpaceByID(-1000));

        if ("pos".equals(strippedName)) {
            StartAndPushHandler(new AdjPoint2DHandler(this, "pos"), parser, tagname, attrs);
        }  else {
            parser.StartUnknownTag();
        }
    }
}
