/*
 * Builds a CT_Path2DList from a pathLst element while the parser streams through the document.
 * Each path child gets its own Path2DHandler, which is pushed onto the parser with this handler as
 * its consumer. Finished CT_Path2D objects come back through addPath2D and are appended to pathLst
 * in the order they arrive. When pathLst closes, OnTagEnd passes the completed list to the
 * consumer given at construction.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.opc.dml.CT_Path2D;
import com.lanrobex.office.opc.dml.CT_Path2DList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class Path2DListHandler extends OOXMLFixedTagWithChildrenHandler implements Path2DHandler.IPath2DConsumer {
    public CT_Path2DList pathLst;

    public interface IPath2DListConsumer{
        public void addPath2DList(CT_Path2DList pathList);
    }

    public Path2DListHandler.IPath2DListConsumer parentConsumer;

    public Path2DListHandler(Path2DListHandler.IPath2DListConsumer parentConsumer){
        super(-1000, "pathLst");
        this.parentConsumer = parentConsumer;
        this.pathLst = new CT_Path2DList();
        this.pathLst.setTagName("pathLst");
    }

    @Override
    public void OnTagEnd(OOXMLParser paramOOXMLParser) throws OOXMLException {
        super.OnTagEnd(paramOOXMLParser);
        // The base end handling runs first, and the list goes to the consumer only at the end tag,
        // so it already holds every path child.
        this.parentConsumer.addPath2DList(this.pathLst);
    }

    @Override
    public void addPath2D(CT_Path2D path2d) {
        // Paths are appended in arrival order, which matches their order in the document.
        this.pathLst.appendMember(path2d);
    }

    @Override
    public void handleStartElement(OOXMLParser paramOOXMLParser, String paramString,
            Attributes paramAttributes) throws SAXException {
        // Local names are taken relative to the namespace registered under id -1000. Any child
        // other than path goes to the parser's unknown-tag handling and adds nothing to the list.
        String str = OOXMLTagHandler.StripTagName(paramString, paramOOXMLParser.GetNameSpaceByID(-1000));
        if ("path".equals(str)){
            OOXMLTagHandler localPath2DHandler = new Path2DHandler(this);
            StartAndPushHandler(localPath2DHandler, paramOOXMLParser, paramString, paramAttributes);
        }
        else
            paramOOXMLParser.StartUnknownTag();

    }
};
