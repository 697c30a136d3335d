/*
 * Reads one page of character-run formatting and walks it by file position. load fills the page
 * through MemPage, takes the run count from byte 511, then reads the count+1 run boundaries and
 * the count one-byte offsets that follow them. _currentFCIndex is one past the current run:
 * setPosition moves it to the run that holds a position, getNextSpanEnd returns that run's end
 * boundary, and getSpanProperties decodes that run's properties. load must come first and starts
 * at the first run. Property bytes are decoded in place through a reused buffer stream and the
 * SpanPropertiesLoader.
 */
package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.exceptions.word.BadWordFormatException;
import com.lanrobex.office.wio.convert.doc.IDocDocument;
import com.lanrobex.office.wio.convert.doc.OLEBufferStream;
import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.office.wio.docmodel.style.SpanStyle;
import com.lanrobex.util.ArrayUtils;

import java.io.IOException;

import junit.framework.Assert;

public class ChpxPage extends MemPage
{
    public int _count;

    /**
     * Room for up to 101 runs, which have 102 boundaries between them.
     */
    public int[] _rgfc = new int[102];

    public short[] _rgb = new short[101];

    public int _currentFC;

    public int _currentFCIndex;

    public int _lastSPRMPosition;

    public int _occupedLength;

    public OLEBufferStream _bufferStream = new OLEBufferStream();
    
    public SpanPropertiesLoader _spanPropsLoader;

    public ChpxPage(IDocDocument doc)
    {
        _spanPropsLoader = new SpanPropertiesLoader(doc);
    }
    
    private DocSpanProperties readSpanProperties(short posInPage, SpanStyle initProps) throws IOException
    {
        if (posInPage != 0)
        {
            // At the offset, the first byte is the length of the property bytes that follow; for
            // example a byte of 6 wraps the next 6 bytes.
            int cb = (page[posInPage] & 0xFF);
            _bufferStream.wrap(page, posInPage + 1, cb);
            DocSpanProperties chp = _spanPropsLoader.load(_bufferStream, initProps);
            return chp;
        }
        else
        {
            return new DocSpanProperties();
        }
    }

    public int getFirstFC()
    {
        return _rgfc[0];
    }
    
    public int getLastFC()
    {
        return _rgfc[_count];
    }
    
    public int getNextSpanEnd()
    {
        Assert.assertTrue(_currentFCIndex <= _count);
        return _rgfc[_currentFCIndex];
    }
    
    /**
     * To read span properties from chpx data page.
     * @param initProps The style the properties start from.
     * @throws IOException 
     */
    public DocSpanProperties getSpanProperties(SpanStyle initProps) throws IOException
    {
        //read chpx properties start at this page.
        Assert.assertTrue(_currentFCIndex <= _count);
        // Offsets are stored halved to fit one byte, so doubling gets back the page position; for
        // example a stored 200 means byte 400. The current run's entry is at _currentFCIndex - 1.
        int chpxPosInPage = _rgb[_currentFCIndex - 1] * 2;
        return readSpanProperties((short)chpxPosInPage, initProps);
    }

    @Override
    public void load(OLEStream stream, int step) throws IOException
    {
        super.load(stream, step);
        _count = LittleEndian.getUByte(page, 511);
        // A count outside 1..101 could not fit the arrays or the page, so the page is rejected.
        if (_count <= 0 || _count > 101)
        {
            throw new BadWordFormatException();
        }
        for (int fcIndex = 0; fcIndex < _count + 1; fcIndex++)
        {
            _rgfc[fcIndex] = LittleEndian.getInt(page, fcIndex * 4);
        }
        int rgbOffset = (_count + 1) * 4;
        for (int index = 0; index < _count; index++)
        {
            _rgb[index] = LittleEndian.getUByte(page, rgbOffset + index * 1);
        }
        // Index 1 selects the first run, from _rgfc[0] up to _rgfc[1].
        _currentFCIndex = 1;
    }

    public void setPosition(int fc)
    {
        if (_currentFCIndex == 0)
        {
            if (fc >= _rgfc[_currentFCIndex] || fc < _rgfc[_rgfc.length - 1])
            {
                int position = ArrayUtils.binarySearch(_rgfc, fc, 0, _count);
                if (_rgfc[position] == fc)
                {
                    _currentFCIndex = position + 1;
                }
                else
                {
                    _currentFCIndex = position;
                }
            }
        }
        else if (_currentFCIndex > 0 && _currentFCIndex <= _rgfc.length - 1)
        {
            // The search runs only when fc falls outside the current run's bounds, so repeated
            // positions inside one run keep the index as it is. An exact hit on boundary p means
            // fc starts run p, giving index p+1; otherwise the search result is taken as the index
            // directly.
            if (fc >= _rgfc[_currentFCIndex] || fc < _rgfc[_currentFCIndex - 1])
            {
                int position = ArrayUtils.binarySearch(_rgfc, fc, 0, _count);
                if (_rgfc[position] == fc)
                {
                    _currentFCIndex = position + 1;
                }
                else
                {
                    _currentFCIndex = position;
                }
            }
        }
    }

}
