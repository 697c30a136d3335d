/*
 * Holds a chart record whose payload is a link type byte, a reference type byte, four zero bytes,
 * a two-byte formula length and that many formula bytes. Both constructors fill the parsed fields
 * and _rawData together. serialize and getRecordSize use only _rawData, so changing a public field
 * later does not change what is written. clone copies every array, so the copy shares no buffers
 * with the original.
 */
package com.lanrobex.sdk.view.poi.hssf.record;

import com.lanrobex.office.compound.util.HexDump;
import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.sdk.view.excel.util.BufferUtils;

import java.util.Arrays;

public final class AIRecord extends Record {
    public final static short sid = 4177;
    public final static short clTitle = 0;
    public final static short clValues = 1;
    public final static short clCategories = 2;
    public final static short crDefaultCat = 0;
    public final static short crText = 1;
    public final static short crLinked = 2;
    public final static short crNotUsed = 3;
    public final static short crError = 4;
    
    /**
     * Full payload without the four-byte header; serialize writes it out unchanged.
     */
    public byte[] _rawData;
    
    public short m_linkType;
    public short m_refType;
    public int m_rpnLen;
    public byte[] m_rpn;
    
    /**
     * Copies the first rpnLen bytes of rpn and builds an rpnLen + 8 byte payload; for example
     * rpnLen 3 gives 11 bytes with the formula at offsets 8 to 10. A zero rpnLen leaves m_rpn null
     * and an 8-byte payload.
     */
    public AIRecord(byte linkType, byte refType, int rpnLen, byte[] rpn)
    {
        m_linkType = linkType;
        m_refType = refType;
        m_rpnLen = rpnLen;
        if (rpnLen > 0)
        {
        	m_rpn = new byte[rpnLen];
        	System.arraycopy(rpn, 0, m_rpn, 0, rpnLen);
        }
        
        _rawData = new byte[m_rpnLen + 8];
        Arrays.fill(_rawData, (byte) 0);
        _rawData[0] = (byte) m_linkType;
        _rawData[1] = (byte) m_refType;
//        _rawData[2-5] 保留为均为0
        BufferUtils.putShort(_rawData, 6, (short) m_rpnLen);
        if (m_rpnLen <= 0)
        	return;
        System.arraycopy(m_rpn, 0, _rawData, 8, m_rpnLen);
    }
    
    public short LinkType()
    {
    	return m_linkType;
    }
    
    public byte[] RPN()
    {
    	return m_rpn;
    }

    public short RefType()
    {
    	return m_refType;
    }
    
    public int RpnLen()
    {
    	return m_rpnLen;
    }
    

    /**
     * Returns the number of bytes that this record takes up.
     */
    @Override
    public final int getRecordSize()
    {
        // Adds the two-byte sid and two-byte size header to the payload length.
        return 4 + _rawData.length;
    }

    /**
     * sid 2
     * datasize 2
     * DataToBeRecorded n
     */
    @Override
    public final int serialize(int offset, byte[] data)
    {
        // Writes the header at offset, then the payload, and returns the bytes written; data needs
        // getRecordSize bytes free from offset.
        int dataSize = _rawData.length  ;
        LittleEndian.putUShort(data, 0 + offset, sid);
        LittleEndian.putUShort(data, 2 + offset, dataSize);
        System.arraycopy(_rawData, 0, data, 4 + offset , _rawData.length);
        return 4 + dataSize;
    }

    @Override
    public final String toString()
    {
        StringBuffer buffer = new StringBuffer();

        buffer.append("[").append( "AIRecord" ).append( "] (0x" ).append(
                Integer.toHexString( sid ).toUpperCase() ).append( ")\n" );
        if( _rawData.length > 0 )
	        {
            buffer.append( "  rawData=" ).append( HexDump.toHex(  _rawData)) .append(
                    "\n" );
	        }
        buffer.append( "[/" ).append( "AIRecord" ).append( "]\n" );
        return buffer.toString();
    }
    /**
     * Constructs a AIRecord and sets its fields appropriately.
     *
     * @param in the RecordInputstream to read the record from
     */

    public AIRecord( RecordInputStream  in)
    {
		// Keeps the whole remaining payload so serialize can write it back unchanged.
		_rawData = in.readRemainder();
		
    	m_linkType = _rawData[ 0];
    	m_refType = _rawData[1];
    	// Bytes 6 and 7 combine as an unsigned little-endian length from 0 to 65535.
    	m_rpnLen = _rawData[6] & 0xFF;
    	m_rpnLen |= (_rawData[7] & 0xFF) << 8;
    	m_rpn = null;
        if (m_rpnLen > 0)
        {
        	m_rpn = new byte[m_rpnLen];
        }
        // Stops at the payload's end, so a length beyond the data leaves the rest of m_rpn zero.
        for (int i = 0; i + 8 < _rawData.length && i < m_rpnLen; i++)
        {
        	m_rpn[i] = _rawData[i + 8];
        }
    }

    /**
     * Returns a new instance holding copies of every field and array of the original.
     */
    public AIRecord clone()
    {
        // Builds with an empty formula, then overwrites each field with copies of this record's
        // values.
        AIRecord rec = new AIRecord((byte) m_linkType, (byte) m_refType, 0, null);
        rec._rawData = _rawData.clone();
        rec.m_linkType = m_linkType;
        rec.m_refType = m_refType;
        rec.m_rpnLen = m_rpnLen;
        rec.m_rpn = m_rpn == null ? null : m_rpn.clone();
        return rec;
    }

    public short getSid()
    {
        return sid;
    }
}
