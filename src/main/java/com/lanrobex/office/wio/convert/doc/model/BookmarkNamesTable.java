/*
 * Holds bookmark names as a list of strings indexed by bookmark number. The reading constructor
 * accepts two layouts. One is marked by a leading 0xFFFF and stores UTF-16 names, each after a
 * 16-bit length. The other has no marker and stores one byte per character after a one-byte
 * length. Any extra bytes per entry are skipped. write always emits the marked UTF-16 layout with
 * no extra data.
 */
package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;
import java.util.Vector;

public class BookmarkNamesTable
{
    /**
     * Raw Vector whose elements are cast to String wherever they are read.
     */
    public Vector _strings;

    public int _extraDataSz;

    public boolean _isUnicode;
    
    public BookmarkNamesTable()
    {
    	_strings = new Vector();
    	_extraDataSz = 0;
    	_isUnicode = true;
    }

    public void addBookmarkName(String name)
    {
    	_strings.add(name);
    }
    
    public String getBookmarkName(int ibmk) {
        // An index at or past the end gives null; a negative index reaches elementAt, which
        // throws.
        return ibmk >= _strings.size() ? null : (String) _strings.elementAt(ibmk);
    }

    public int getBookmarksCount() {
        return _strings.size();
    }

	public int getExtraDataSz() {
		return _extraDataSz;
	}

	public int getLength() {
		return _strings.size();
	}
	
    public Vector getStrings() {
        return _strings;
    }

    public int write(OLEOutputStream2 stream) throws IOException
    {
    	_isUnicode = true;
    	int len = 0;
    	// The header is 0xFFFF, the name count, and 0 extra bytes per entry, 6 bytes in all; each
    	// name then adds the byte count reported by putUTF16SizedString.
    	stream.putUShort(0xFFFF);
    	//we assume there is no extra data
    	int PIE = _strings.size();
    	stream.putUShort(PIE);
    	stream.putUShort(0);
    	len += 6;
    	
    	for(int i = 0; i < _strings.size(); i++)
    	{
    		len += stream.putUTF16SizedString((String)_strings.get(i));
    	}
    	return len;
    }
    
    public BookmarkNamesTable(OLEStream stream) throws IOException {
		
		// 0xFFFF marks a Unicode table; the real count follows it
		int PIE = stream.getUShort();
		if (PIE == 0xFFFF) {
			_isUnicode = true;
			PIE = stream.getUShort();
		}

		// Read the number of extra data bytes per entry.
		_extraDataSz = stream.getUShort();

		_strings = new Vector(PIE);

		for (int tIdx = 0; tIdx < PIE; ++tIdx) {

			// _isUnicode is set only when the marker was seen; otherwise it keeps Java's default
			// false and the names are read as bytes.
			if (_isUnicode) 
			{
				int size = stream.getUShort();
				char[] cTemp = new char[size];
				for (int c = 0; c < size; c++) {
					cTemp[c] = (char) stream.getChar();
				}
				_strings.add(new String(cTemp));
			} else 
			{
				short bSize = stream.getUByte();
				char[] cTemp = new char[bSize];
				for (int c = 0; c < bSize; c++) {
					// Each byte is widened straight to a char, so no charset decoding takes place.
					cTemp[c] = (char) stream.getUByte();
				}
				_strings.add(new String(cTemp));
			}
			if (_extraDataSz > 0) {
				// The extra bytes after each name are skipped relative to the current position.
				stream.seek(OLEOutputStream2.SeekType.current, _extraDataSz);
			}
		}
	}
}
