/*
 * Collects footnote or endnote settings into a NoteDefinitionProperty. StartParsingTag resets four
 * int fields to defaults that depend on the tag. The pos, numFmt, numStart and numRestart child
 * handlers then overwrite those fields through nested consumers that hold this handler weakly.
 * OnTagEnd packs the fields into one property and sends it to the consumer. The fields are the
 * only state shared between the children and the end step, and they are valid only between a start
 * and its matching end.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;
import com.lanrobex.office.OOXML.values.OOXMLIntegerValue;
import com.lanrobex.office.OOXML.values.OOXMLStringValue;
import com.lanrobex.office.wio.convert.docx.ooxml.values.DocxSequenceDescriptor;
import com.lanrobex.office.wio.convert.docx.valueHandlers.IntegerValueHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.StringValueHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.WeakConsumer;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.NoteDefinitionProperty;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public class NotePropertiesHandler extends OOXMLSequenceHandler implements
        IntegerValueHandler.IIntegerValueConsumer, DocxNumberingFormatHandler.INumberingConsumer
{

    public interface INotePropertiesConsumer
    {
        public void consumeNoteProperties(NoteDefinitionProperty prop)
                throws OOXMLException;
    }

    public WeakReference<INotePropertiesConsumer> _consumer;

    /**
     * The four fields hold the values of the element being parsed; they are reset at each start.
     */
    public int _pos;
    public int _numberingFormat;
    public int _startNumber;
    public int _restartType;

    public NotePropertiesHandler(String tag, INotePropertiesConsumer consumer)
    {
        super(tag);
        if (consumer != null)
            _consumer = new WeakReference<INotePropertiesConsumer>(consumer);

        _sequenceDescription = new OOXMLSequenceDescriptor[] {
                new DocxSequenceDescriptor("pos", new StringValueHandler("pos",
                        new PosConsumer(this))),
                new DocxSequenceDescriptor("numFmt",
                        new DocxNumberingFormatHandler("numFmt", this)),
                new DocxSequenceDescriptor("numStart", new IntegerValueHandler(
                        "numStart", new NumStartConsumer(this))),
                new DocxSequenceDescriptor("numRestart", new StringValueHandler(
                        "numRestart", new NumRestartConsumer(this))), };
    }

    /**
     * Uses defaults for any child that was absent. For example, an endnotePr with only numStart 5
     * produces pos 3, format 3, start 5 and restart 0.
     */
    @Override
    public void OnTagEnd(OOXMLParser parser) throws OOXMLException
    {
        super.OnTagEnd(parser);
        
        NoteDefinitionProperty prop = new NoteDefinitionProperty(_pos,_numberingFormat,_startNumber,_restartType);
        
        _consumer.get().consumeNoteProperties(prop);
        
    }

    @Override
    public void StartParsingTag(String tag, Attributes atts,
            OOXMLParser parser) throws OOXMLException
    {
        super.StartParsingTag(tag, atts, parser);
        
        // A footnotePr starts at position 0 with format 0. Any other tag, meaning endnotePr,
        // starts at 3 for both. Position 0 matches what pageBottom maps to, and 3 matches docEnd.
        if( tag.compareTo("footnotePr") == 0)
        {
            _pos = 0;
            _numberingFormat = 0;
        } else
        { //endnotePr
            _numberingFormat = 3;
            _pos = 3;
        }
        
        // Start number 1 and restart type 0 are the defaults for both tags; restart type 0 is the
        // same code that continuous maps to.
        _startNumber =1;
        _restartType = 0;
    }
    
    public static class PosConsumer extends
            WeakConsumer<NotePropertiesHandler> implements StringValueHandler.IStringValueConsumer
    {
        public PosConsumer(NotePropertiesHandler parent)
        {
            super(parent);
        }

        /**
         * Maps pageBottom, beneathText, sectEnd and docEnd to positions 0 to 3. Any other value
         * throws AssertionError.
         */
        @Override
        public void consumeValue(OOXMLStringValue val) throws OOXMLException
        {
            String valStr = val.GetValue();
            
            NotePropertiesHandler parent = _consumer.get();
            
            
            if(valStr.compareTo("pageBottom") == 0 )
            {
                parent._pos = 0;
            }
            else if(valStr.compareTo("beneathText") == 0)
            {
                parent._pos     = 1;
            } 
            else if(valStr.compareTo("sectEnd") == 0)
            {
                parent._pos     = 2;
            } 
            else if(valStr.compareTo("docEnd") == 0)
            {
                parent._pos     = 3;
            } 
            else
            {
                throw new AssertionError();
            }
        }
    }
    
    public static class NumStartConsumer extends
    WeakConsumer<NotePropertiesHandler> implements IntegerValueHandler.IIntegerValueConsumer
    {
        public NumStartConsumer(NotePropertiesHandler parent)
        {
            super(parent);
        }

        @Override
        public void consumeValue(OOXMLIntegerValue val) throws OOXMLException
        {
            _consumer.get()._startNumber = val.GetValue();
        }
    }
    
    public static class NumRestartConsumer extends
            WeakConsumer<NotePropertiesHandler> implements StringValueHandler.IStringValueConsumer
    {
        public NumRestartConsumer(NotePropertiesHandler parent)
        {
            super(parent);
        }

        /**
         * Maps continuous to 0, eachSect to 1 and eachPage to 2. Any other value throws
         * AssertionError.
         */
        @Override
        public void consumeValue(OOXMLStringValue val) throws OOXMLException
        {
            String valStr = val.GetValue();
            
            NotePropertiesHandler parent = _consumer.get();
            
            
            if(valStr.compareTo("continuous") == 0 )
            {
                parent._restartType = 0;
            }
            else if(valStr.compareTo("eachSect") == 0)
            {
                parent._restartType     = 1;
            } 
            else if(valStr.compareTo("eachPage") == 0)
            {
                parent._restartType     = 2;
            } 
            else
            {
                throw new AssertionError();
            }
        }
    }
    

    /**
     * Called by the numFmt child handler; the integer format code replaces the tag default.
     */
    @Override
    public void consumeNumberingType(IntProperty value)
    {
        _numberingFormat = value.getValue();
    }

    /**
     * Sets the start number exactly as NumStartConsumer does.
     */
    @Override
    public void consumeValue(OOXMLIntegerValue val) throws OOXMLException
    {
        _startNumber = val.GetValue();
    }
    
    
}
