/*
 * Passes the character data of a text element to a run-content consumer. SAX can split one
 * element's text into several chunks, so the consumer may get several text calls for a single
 * element.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;

import java.lang.ref.WeakReference;

public class DocxTextHandler extends OOXMLFixedTagAttrOnlyHandler
{
    public WeakReference<IRunContentConsumer> _consumer;   

    
    
    public DocxTextHandler(IRunContentConsumer consumer) {
        super("t");

        _consumer = new WeakReference<IRunContentConsumer>(consumer);

    }

   
    @Override
    public void CharactersHandler(OOXMLParser parser, char[] chars, int startIndex,
            int length) throws OOXMLException
    {
        // Forwards the parser's buffer slice without copying it.
        _consumer.get().text(chars, startIndex, length);
    }   

}
