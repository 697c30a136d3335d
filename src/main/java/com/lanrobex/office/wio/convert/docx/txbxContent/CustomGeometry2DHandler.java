/*
 * Assembles a CT_CustomGeometry2D from a custGeom element. handleStartElement dispatches each
 * recognised child to a dedicated handler, and each of those handlers calls back one of the add
 * methods here. Every add simply appends to custGeom, so members end up in the order their
 * elements close. The object is handed to the parent consumer in OnTagEnd, after all children have
 * been appended. Nothing checks how many of each child occur, so repeated lists are all appended.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.opc.dml.CT_AdjustHandleList;
import com.lanrobex.office.opc.dml.CT_ConnectionSiteList;
import com.lanrobex.office.opc.dml.CT_CustomGeometry2D;
import com.lanrobex.office.opc.dml.CT_GeomGuideList;
import com.lanrobex.office.opc.dml.CT_GeomRect;
import com.lanrobex.office.opc.dml.CT_Path2DList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CustomGeometry2DHandler extends OOXMLFixedTagWithChildrenHandler implements GeomGuideListHandler.IGeomGuideListConsumer, AdjustHandleListHandler.IAdjustHandleListConsumer, ConnectionSiteListHandler.IConnectionSiteListConsumer, GeomRectHandler.IGeomRectConsumer, Path2DListHandler.IPath2DListConsumer {
    public interface ICustomGeometry2DConsumer {
        void addCustomGeometry2D(CT_CustomGeometry2D custGeom);
    }

    public ICustomGeometry2DConsumer parentConsumer;

    public CT_CustomGeometry2D custGeom;

    public CustomGeometry2DHandler(ICustomGeometry2DConsumer parent) {
        super(-1000, "custGeom");

        this.parentConsumer = parent;

        // Initialize the output object.
        custGeom = new CT_CustomGeometry2D();

        custGeom.setTagName("custGeom");
    }

    @Override
    public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        super.OnTagEnd(parser);

        // Deferring to the end tag means the parent receives the geometry with its guide lists,
        // handles, sites, rectangle and paths already attached.
        parentConsumer.addCustomGeometry2D(custGeom);
   }

    @Override
    public void addAdjustHandleList(CT_AdjustHandleList ahLst) {
        custGeom.appendMember(ahLst);
    }

    @Override
    public void addConnectionSiteList(CT_ConnectionSiteList cxnLst) {
        custGeom.appendMember(cxnLst);
    }

    @Override
    public void addGeomGuideList(CT_GeomGuideList gdLst) {
        // Both guide lists arrive here, so avLst and gdLst land in the same member sequence in the
        // order they close.
        custGeom.appendMember(gdLst);
    }

    @Override
    public void addGeomRect(CT_GeomRect rect) {
        custGeom.appendMember(rect);
    }

    @Override
    public void addPath2DList(CT_Path2DList pathLst) {
        custGeom.appendMember(pathLst);
    }

    @Override
    public void handleStartElement(OOXMLParser parser, String tagname, Attributes attrs) throws SAXException {
        // Children are compared after stripping with namespace id -1000, and unrecognised ones are
        // passed to parser.StartUnknownTag.
        String strippedName = OOXMLTagHandler.StripTagName(tagname, parser.GetNameSpaceByID(-1000));

        if ("avLst".equals(strippedName)) {
            // avLst and gdLst share GeomGuideListHandler; only the tag name passed in differs.
            StartAndPushHandler(new GeomGuideListHandler(this, "avLst"), parser, tagname, attrs);
        } else if ("gdLst".equals(strippedName)) {
            StartAndPushHandler(new GeomGuideListHandler(this, "gdLst"), parser, tagname, attrs);
        } else if ("ahLst".equals(strippedName)) {
            StartAndPushHandler(new AdjustHandleListHandler(this), parser, tagname, attrs);
        } else if ("cxnLst".equals(strippedName)) {
            StartAndPushHandler(new ConnectionSiteListHandler(this), parser, tagname, attrs);
        } else if ("rect".equals(strippedName)) {
            StartAndPushHandler(new GeomRectHandler(this), parser, tagname, attrs);
        } else if ("pathLst".equals(strippedName)) {
            StartAndPushHandler(new Path2DListHandler(this), parser, tagname, attrs);
        }  else {
            parser.StartUnknownTag();
        }
    }
}
