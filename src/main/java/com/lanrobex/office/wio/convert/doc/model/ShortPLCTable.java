/*
 * A PLC table whose entries are single shorts held in an array whose size is fixed at
 * construction. add pairs a coordinate with a value, finish appends the closing coordinate, and
 * write emits the base table followed by every short.
 */
package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;

public class ShortPLCTable extends PLCTableBase {
	
	public short[] _data;

	public void add(int fc, short el ) {
		characterCoordinates.add(fc);
		// The value goes at index coordinate count minus one, so an array of size n accepts n adds
		// before AssertionError.
		if( characterCoordinates.size() > _data.length )
			throw new AssertionError();
		_data[characterCoordinates.size()-1] = el;
	}

	public void finish(int endCp ) {
		characterCoordinates.add(endCp);
	}

	public ShortPLCTable(int i) {
		_data = new short[i];
	}

	public short getCurrentData() {
		// currentIndex is one past the entry to return, so index 0 throws.
		if( this.currentIndex < 1 )
			throw new AssertionError();
		return _data[this.currentIndex - 1];
	}

	@Override
	public int getDataSize() { return 2; }


	public ShortPLCTable(OLEStream wd, int fc) throws IOException {
		super(wd, fc);
		
		int len = getLength();
		_data = new short[len];
		// The shorts are read sequentially from the stream's current position, one per entry
		// reported by getLength.
		for( int i = 0; i < len; i++ ) {
			short shataova = wd.getShort();
			_data[i] = shataova;
		}
	}
 

	@Override
	public int write(OLEOutputStream2 file) throws IOException {
		int len = super.write(file);
		// The whole array is written, including any slots add never filled, and each slot adds 2
		// bytes to the returned length.
		for( int i = 0; i < _data.length; i++ ) {
			file.putShort(_data[i]);
		}
		len += _data.length * getDataSize();
		return len;
	}
}
