/*
 * Builds a CT_Columns from a cols element. The opening tag's attributes are copied onto the
 * object, and each nested col is parsed by a ColumnHandler that reports back through addCol. The
 * finished object is passed to the parent consumer when the element closes, after the nested
 * columns have been added.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Column;
import com.lanrobex.office.opc.wml.CT_Columns;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ColumnsHandler extends OOXMLFixedTagWithChildrenHandler implements ColumnHandler.IColumnConsumer {
    public interface IColumnsConsumer {
        void addCols(CT_Columns col);
    }

    public IColumnsConsumer parentConsumer;

    public CT_Columns cols;

    public ColumnsHandler(IColumnsConsumer parent) {
        super("cols");

        this.parentConsumer = parent;

        // Initialize the output object.
        cols =  new CT_Columns();

        cols.setTagName("cols");
    }

    @Override
    public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        super.OnTagEnd(parser);

        // Waiting for the end tag means the parent receives the columns with every nested col
        // already appended.
        parentConsumer.addCols(cols);

   }

    @Override
    public void StartParsingTag(String tagname, Attributes attrs, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(tagname, attrs, parser);

        String raw;

        // Each attribute is looked up by this namespace prefix joined directly to its local name.
        String wp = parser.GetNameSpaceByID(-1).getPrefix();

        raw = attrs.getValue(wp + "equalWidth");
        if (raw != null) {
            cols.equalWidth = raw;
        }
        raw = attrs.getValue(wp + "space");
        if (raw != null) {
            cols.space = raw;
        }
        raw = attrs.getValue(wp + "num");
        if (raw != null) {
            // Only num is converted. For example, num="2" becomes BigInteger 2, while a
            // non-integer or out-of-long-range value makes Long.parseLong throw
            // NumberFormatException.
            cols.num = BigInteger.valueOf(Long.parseLong(raw));
        }
        raw = attrs.getValue(wp + "sep");
        if (raw != null) {
            cols.sep = raw;
        }
    }

    @Override
    public void addCol(CT_Column col) {
        // Columns accumulate in the order their elements close.
        cols.appendMember(col);
    }

    @Override
    public void handleStartElement(OOXMLParser parser, String tagname, Attributes attrs) throws SAXException {
        String strippedName = StripTagName(tagname, parser);
        
        if ("col".equals(strippedName)) {
            StartAndPushHandler(new ColumnHandler(this), parser, tagname, attrs);
        } else {
            // Children other than col are handed to the parser as unknown tags.
            parser.StartUnknownTag();
        }
    }
}
