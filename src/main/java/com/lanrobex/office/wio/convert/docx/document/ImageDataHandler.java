/*
 * Handles an imagedata element in namespace -5 and reports its relationship id to a consumer. The
 * id attribute name is the prefix of namespace -200 followed by "id". If that attribute is
 * missing, nothing is reported.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public class ImageDataHandler extends OOXMLFixedTagAttrOnlyHandler
{
    public static interface IImageDataConsumer
    {
        public void setImageRelID(String relID);
    }
    
    public WeakReference<IImageDataConsumer> _consumer;
    
    public ImageDataHandler(IImageDataConsumer consumer)
    {
        super(-5, "imagedata");
        if(consumer != null)
            _consumer = new WeakReference<IImageDataConsumer>(consumer);
    }

    @Override
    public void StartParsingTag(String tag, Attributes atts,
            OOXMLParser parser) throws OOXMLException
    {
        super.StartParsingTag(tag, atts, parser);
        String relIdAttrName = parser.GetNameSpaceByID(-200).getPrefix() + "id";
        String relID = atts.getValue(relIdAttrName);
        if (relID == null) return;
        
        _consumer.get().setImageRelID(relID);
    }
    
 
}
