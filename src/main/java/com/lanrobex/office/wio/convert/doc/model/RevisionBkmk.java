/*
 * Reads a counted list of strings from an OLEStream and can write it back as bytes. The header is
 * a count, or the marker 0xFFFF followed by the count when strings use 2-byte characters, then
 * cbExtra. Each string has a length prefix and is followed by cbExtra bytes that are skipped.
 * toArray always writes the 2-byte-character form with a cbExtra of zero.
 */
package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Vector;

public class RevisionBkmk
{
	public int cbExtra;
	public boolean isUnicode = false;
	public Vector<String> strings;

	/*
	 * count is the number of strings to read.
	 */
	public RevisionBkmk(OLEStream stream) throws IOException
	{
		int count;
		int diff =  stream.getUShort();
		// The 0xFFFF marker switches to 2-byte lengths and characters; without it, the first value
		// is the count and strings use 1-byte lengths and characters.
		if(diff == 0xFFFF)
		{
			diff = stream.getUShort();
			count = diff;
			isUnicode = true;
		}else{
			count = diff;
		}
		cbExtra = stream.getUShort();
		strings = new Vector<String>(count);
		for(int i = 0; i < count; i++)
		{
			int length;
			if(isUnicode)
			{
				length = stream.getUShort();
				char[] temp = new char[length];
				for(int j = 0; j < temp.length; j++)
					temp[j] = stream.getChar();
				strings.add(new String(temp));
			}else{
				length = stream.getUByte();
				char[] temp = new char[length];
				for(int j = 0; j < temp.length; j++)
					temp[j] = (char)stream.getUByte();
				strings.add(new String(temp));
			}
			if(cbExtra > 0)
				stream.seek(OLEOutputStream2.SeekType.current, cbExtra);
		}
	}

	private byte[] append(byte[] a, byte[] b)
	{
		byte[] product = new byte[a.length+b.length];
		
		System.arraycopy(a, 0, product, 0, a.length);
	    System.arraycopy(b, 0, product, a.length, b.length);
	    
	    return product;
	}
	
	public byte[] toArray() throws UnsupportedEncodingException
	{
		byte[] front = new byte[0];
		short count = (short)strings.size();
		// Header: the 0xFFFF marker, the count in little-endian order, and a zero cbExtra; two
		// strings give FF FF 02 00 00 00.
		byte[] back = new byte[] {(byte)0xff, (byte)0xff, (byte)(count & 0xff), (byte)((count >> 8) & 0xff), 0, 0};
		for(int i = 0; i < strings.size(); i++)
		{
			String str = strings.get(i);
			String data = str;
			// The length counts UTF-16 units, matching the two bytes per unit that UTF-16LE
			// writes, so a two-char string gets the prefix 02 00 and four data bytes.
			short length = (short)data.length();
			byte[] len = new byte[2];
			len[0] = (byte) (length & 0xff);
			len[1] = (byte) ((length >> 8) & 0xff);
			byte[] mid;
			mid = data.getBytes("UTF-16LE");
			front = append(front, len);
			front = append(front, mid);
		}
		return append(back, front);
	}
	
	@Override
	public String toString()
	{
		return Arrays.toString(strings.toArray());
	}
}
