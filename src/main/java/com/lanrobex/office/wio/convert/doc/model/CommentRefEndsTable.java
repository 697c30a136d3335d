/*
 * PLC table of ATRDPre10 entries of 30 bytes each. It reads and writes each entry's initials and
 * tag, and it finds an entry by exact character position or by tag.
 */
package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;

public class CommentRefEndsTable extends PLCTable<ATRDPre10>
{
    public CommentRefEndsTable()
    {
    	super();
    }
    
    public CommentRefEndsTable(OLEStream stream, int size) throws IOException
    {
    	super(stream, size);
    }

    public int findCommentIndex(int fcStart)
    {
    	int index = -1;
    	// Returns the first index whose position equals fcStart exactly, or -1 when no position
    	// matches.
    	for(int i = 0; i < characterCoordinates.size(); i++)
    	{
    		int fc = characterCoordinates.get(i); 
    		if(fc == fcStart)
    		{
    			index = i;
    			break;
    		}
    	}
    	return index;
    }
    
    public int findCommentIndexByTag(int tag)
    {
    	int index = -1;
    	// Returns the first entry whose lTagBkmk equals tag, or -1 when none does.
    	for(int i = 0; i < _data.size(); i++)
    	{
    		if(_data.get(i).lTagBkmk == tag)
    		{
    			index = i;
    			break;
    		}
    	}
    	return index;
    }
    
	@Override
	public synchronized ATRDPre10 loadSingleData(OLEStream stream) throws IOException 
	{
		ATRDPre10 atrd = new ATRDPre10();
		char[] xstString = new char[9];
		// The initials field always holds 9 UTF-16 chars, and the length prefix, capped at 9, says
		// how many are used; for example 3 keeps the first 3.
		int stringLen = stream.getUShort();
		for(int i = 0; i < 9; i++)
		{
			xstString[i] = stream.getChar();
		}
		atrd.xstUsrInitl = new String(xstString, 0, Math.min(stringLen, 9));
		//we drop the other filed
		atrd.ibst = stream.getUShort();
		// Skipping 4 bytes brings the entry to 30 bytes: 2 + 18 + 2 + 4 + 4.
		stream.seek(OLEOutputStream2.SeekType.current, 4);
		atrd.lTagBkmk = stream.getInt();
		return atrd;
	}

	@Override
	public synchronized int writeSingleData(OLEOutputStream2 stream, ATRDPre10 entry)
			throws IOException 
	{
		// Initials longer than 9 are cut, and shorter ones are padded with zero chars, so this
		// field always takes 20 bytes.
		stream.putUShort(Math.min(entry.xstUsrInitl.length(),9));
		for(int i = 0; i < 9; i++)
		{
			if(i >= entry.xstUsrInitl.length())
			{
				stream.putChar((char)0);
			}
			else
			{
				stream.putChar(entry.xstUsrInitl.charAt(i));
			}
		}
		//we don't use these fields
		stream.putUShort(0);
		stream.putUShort(0);
		stream.putUShort(0);
		stream.putInt(entry.lTagBkmk);
		return getDataSize();
	}

	@Override
	public int getDataSize() 
	{
		return 30;
	}
    
}
