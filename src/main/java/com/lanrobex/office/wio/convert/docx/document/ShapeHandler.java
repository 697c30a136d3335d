/*
 * Handles a shape element in namespace -5 and routes its imagedata children to one
 * ImageDataHandler. That handler is created in the constructor and reused for every imagedata
 * child. The relationship id it finds goes straight to the consumer supplied here.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ShapeHandler extends OOXMLFixedTagHandler
{
    public ImageDataHandler _imageDataHandler;

    public ShapeHandler(ImageDataHandler.IImageDataConsumer consumer)
    {
        super(-5, "shape");
        _imageDataHandler = new ImageDataHandler(consumer);
    }

    @Override
    public void StartParsingTag(String tag, Attributes atts,
            OOXMLParser parser) throws OOXMLException
    {
        super.StartParsingTag(tag, atts, parser);

    }

    /**
     * The child's name is stripped against namespace -5 and compared with "imagedata". Every other
     * child is passed to parser.StartUnknownTag instead of being handled here.
     */
    @Override
    public void handleStartElement(OOXMLParser parser, String uri,
            Attributes attributes) throws SAXException
    {
        String strippedTag = OOXMLTagHandler.StripTagName(uri,
                parser.GetNameSpaceByID(-5));
        if (strippedTag.compareTo("imagedata") == 0)
        {
            this.StartAndPushHandler(_imageDataHandler, parser, uri,
                    attributes);
        }
        else
        {
            parser.StartUnknownTag();
        }
    }
}
