/*
 * One bookmark-start entry of four bytes: the reading constructor takes an unsigned end index and
 * a short, and write puts both back as unsigned shorts and reports 4 bytes.
 */
package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;

// bookmark first
public class BKF
{
    public int _endIndex;
    public short _bkc;
    
    public BKF(int endIndex)
    {
    	_endIndex = endIndex;
    }
    
    public BKF(OLEStream stream) throws IOException
    {
        _endIndex = stream.getUShort();
        _bkc = stream.getShort();
    }
    
    public int getEndIndex()
    {
    	return _endIndex;
    }
    
    public int write(OLEOutputStream2 stream) throws IOException
    {
    	stream.putUShort(_endIndex);
    	// Masking to the low 16 bits writes a negative _bkc as its unsigned bit pattern, the same
    	// bits that were read.
    	stream.putUShort(_bkc & 0xFFFF);
        return 4;
    }
}
