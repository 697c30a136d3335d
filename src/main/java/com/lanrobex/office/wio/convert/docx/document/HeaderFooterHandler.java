/*
 * Reads a header or footer reference element and reports its type together with its relationship
 * id. The attribute names are built from the prefixes of the parser's namespaces with IDs -1 and
 * -200.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public class HeaderFooterHandler extends OOXMLFixedTagAttrOnlyHandler
{
    public static interface IDocxHeaderFooterConsumer
    {
        public void setHeaderFooter(String type,String rid);
    }
    
    public WeakReference<IDocxHeaderFooterConsumer> _consumer;
    
    public HeaderFooterHandler(String tag,
            IDocxHeaderFooterConsumer consumer)
    {
        super(tag);
        // The weak reference is created only for a non-null consumer; otherwise _consumer stays
        // null.
        if(consumer != null)
            _consumer = new WeakReference<IDocxHeaderFooterConsumer>(consumer);
    }

    @Override
    public void StartParsingTag(String tag, Attributes atts,
            OOXMLParser parser) throws OOXMLException
    {
        super.StartParsingTag(tag, atts, parser);
        IDocxHeaderFooterConsumer callback = _consumer.get();

        String namespHdrType = parser.GetNameSpaceByID(-1).getPrefix();
        String valHdrType = atts.getValue(namespHdrType + "type");
        String relIdAttrName = parser.GetNameSpaceByID(-200).getPrefix() + "id";
        String relId = atts.getValue(relIdAttrName);

        // Nothing is reported unless both the type and the relationship id are present.
        if (valHdrType == null) return;

        if (relId != null)
        {
            callback.setHeaderFooter(valHdrType,relId);
        }
        
    }
}
