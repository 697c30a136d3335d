/*
 * Builds a page of character-run formatting for writing. appendSpanProps adds runs and places each
 * run's property bytes downward from the end of the page; writeToBuffer then lays out the count,
 * the boundaries and the halved offsets. _occupedLength tracks the bytes in use, so canConsumeData
 * can refuse a run that would not fit. Each run costs 5 bytes (a 4-byte boundary and a 1-byte
 * offset), plus its property bytes, a length byte and at most one pad byte. reset or init clears
 * the counters before the writer is reused for another page.
 */
package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.util.ByteArray;

import junit.framework.Assert;

import shared.util.base.check.Checks;
public class ChpxPageWriter extends MemPage
{
	public int _count;
	
	public int[] _rgfc = new int[102];
	
	public short[] _rgb = new short[101];
	
	public int _lastSPRMPosition;
	
	public int _occupedLength;
	
	public int _wholeSpanLength;
	
	public ChpxPageWriter() 
	{
		init();
		
	}
	
	public boolean canConsumeData(int length)
	{
		if(length==0)
		{
			// A run without properties adds only its 5 bytes; for example 506 bytes in use gives
			// 511 < 512, which still fits.
			return _occupedLength + 5 < 512;
		}
		// Placing the properties is simulated first: an odd start would need a pad byte to reach
		// an even offset. For example _lastSPRMPosition 511 and length 6 give 504, which is even,
		// so the cost is 6 + 1 + 5.
		int newSPRMPosition = _lastSPRMPosition - (length+1) ;
		if((newSPRMPosition & 1) == 0)
		{
			return _occupedLength + length + 5 + 1 < 512;
		}
		else
		{
			// one more byte to align the SPRM position to an even offset
			return _occupedLength + length + 5 + 1 + 1 < 512;
		}
	}
	
	public void appendSpanProps(int startPosition, int endPosition, ByteArray props)
	{
		// Callers are expected to ask canConsumeData first; a run that does not fit fails the
		// check here.
		Checks.check(this.canConsumeData(props.getLength()));
		if (_count == 0)
		{
			// Only the first run sets the start boundary; each later run starts where the previous
			// one ended.
			_rgfc[_count] = startPosition;
		}
		_rgfc[_count + 1] = endPosition;
		if(props.getLength() > 0)
		{
			//new we have sprm chars
			//need to write the SPRM properties into the page
			//and update the fc
			_lastSPRMPosition -= props.getLength() + 1;
			_wholeSpanLength += props.getLength() + 1;
			// Offsets are stored halved, so the properties must start at an even position; the pad
			// byte counts in both totals.
			if((_lastSPRMPosition & 1) != 0)
			{
				_lastSPRMPosition--;
				_occupedLength++;
				_wholeSpanLength++;
			}
			_rgb[_count] = (short)_lastSPRMPosition;
			// The length byte goes first, then the property bytes, which is the layout ChpxPage
			// reads back.
			page[_lastSPRMPosition] = (byte)props.getLength();
			System.arraycopy(props.getByteBuffer(), 0, page, _lastSPRMPosition + 1, props.getLength());
			_occupedLength += props.getLength() + 1;
		}
		else
		{
			// Offset 0 marks a run without properties, which ChpxPage turns into empty properties.
			_rgb[_count] = 0;
		}
		_count++;
		_occupedLength += 5;
		// In-use bytes must always equal 5 per run, plus 5 for the first boundary and the count
		// byte, plus all property, length and pad bytes.
		Assert.assertEquals(_occupedLength, _count*5 + 5 + _wholeSpanLength);
		Assert.assertTrue(_count*5 + 5 + _wholeSpanLength < 512);
	}

	public int getCount()
	{
		return _count;
	}

	public void init()
	{
		_lastSPRMPosition = 511;
		_count = 0;
		// The starting 5 bytes cover the first boundary and the count byte at 511.
		_occupedLength = 5;
		_wholeSpanLength = 0;
	}
	
	public boolean isEmpty()
	{
		return _count == 0;
	}
	
	public int getRgfc(int fcIndex)
	{
		Checks.check(fcIndex <= _count);
		return _rgfc[fcIndex];
	}

	@Override
	public void reset() 
	{
		super.reset();
		init();
	}

	public void writeToBuffer()
	{
		Assert.assertTrue(_count != 0);
		page[511] = (byte)(_count & 0xFF);
		//rgfc
		for(int i = 0; i < _count+1; i++)
		{
			LittleEndian.putInt(page, i*4, _rgfc[i]);
		}
		//rgb
		int rgbOffset = (_count + 1) * 4;
		for(int i = 0; i < _count; i++)
		{
			// Each offset is halved to fit one byte, and because appendSpanProps keeps offsets
			// even, no information is lost.
			LittleEndian.putByte(page, rgbOffset + i*1, (_rgb[i]/2)&0xFF);
		}
	}

}
