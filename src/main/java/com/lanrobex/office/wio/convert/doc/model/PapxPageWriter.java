package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.util.ByteArray;

import junit.framework.Assert;

import com.google.common.base.Preconditions;
/**
 * This class represent a page in the PlexOfCps structure storing Paragraph Properties.
 * The difference with SepxPage is that it store multiple Offset (FC) mapping to one property.  
 */
public class PapxPageWriter extends MemPage {
	
	private final static int MAX_PARAGRAPH = 29;
	private final static int SIZE_OF_BXPAP = 13;
	
	public static int getMaxSPRMSize()
	{
        return 488;
	}
	
	public int _occupedLength;
	public int _count;
	public int _lastSPRMPosition;
	public int[] _rgfc = new int[MAX_PARAGRAPH + 1]; 
	public short[] _rgbx = new short[MAX_PARAGRAPH];
	
	/**
	 * constructor.
	 */
	public PapxPageWriter() {
		init();
	}
	
	public void init()
	{
		_lastSPRMPosition = 511;
		_count = 0;
		_occupedLength = 5;
	}

	/**
	 * check if the paragraph offsets has any data.
	 * @return true if has no data, otherwise false
	 */
	public boolean isEmpty() {
		return _count == 0;
	}

	public int getRgfc(int i)
	{
		Preconditions.checkArgument(i <= _count);
		return _rgfc[i];
	}
	
	public int getCount()
	{
		return _count;
	}
	
	public boolean canConsumeData(int dataLength)
	{
		int consumedLength = dataLength + 1;
		if ((consumedLength & 0x0001) !=0)
			consumedLength ++;
		// sprm data occupies the page backward. and it occupies next byte position immediately.
		if (((_lastSPRMPosition - consumedLength) & 0x0001) == 0)
		{
			return (consumedLength + _occupedLength + SIZE_OF_BXPAP + 4) < 512;
		}
		else
		{
			// need 1 byte buffer. cause the sprm data go forwards to the page direction. 
			return (consumedLength + _occupedLength + SIZE_OF_BXPAP + 4 + 1) < 512;
		}
	}
	
	public void appendParaProps(int cpFirst, int cpRun, ByteArray sprms)
	{
		int consumedLength = 0;
		Preconditions.checkArgument(canConsumeData(sprms.getLength()));
		if (_count == 0)
		{
			_rgfc[_count] = cpFirst;
		}
		_rgfc[_count + 1] = cpRun;
		consumedLength = sprms.getLength() + 1;
		boolean needExtraBufer = false;
		// if the sprms size is ODD size, we need another byte to store the cb. 
		if ((consumedLength & 0x0001)!=0)
		{
			needExtraBufer = true;
			consumedLength ++;
		}
		_lastSPRMPosition -= consumedLength;
		// if the sprms position is ODD position, we need another offset space to store the cb. 
		if ((_lastSPRMPosition & 0x0001) != 0)
		{
			_lastSPRMPosition --;
			_occupedLength ++;
		}
		// cb finally need multiple by two.
		_rgbx[_count] = (short) _lastSPRMPosition;
		int position = _lastSPRMPosition;
		if (needExtraBufer)
		{
			page[position] = 0;
			position++;
			page[position] = (byte) (sprms.getLength() / 2); 
		}
		else
		{
			page[position] = (byte) ((sprms.getLength() + 1) / 2); 
		}
		// copy the sprms data after the cb byte.
		System.arraycopy(sprms.getByteBuffer(), 0, page, position + 1, sprms.getLength());
		// increase the counter
		_count++;
		// increase the occupied length by current sprms data size and bxPap + 4 bytes possible offset buffer.
		_occupedLength += (consumedLength + SIZE_OF_BXPAP + 4);
	}
	
	@Override
	public void reset()
	{
		super.reset();
		init();
	}
	
	public void writeToBuffer() {
		
		Assert.assertTrue(_count != 0);
		
		// store the counter
		page[511] = (byte) (_count & 0xFF);

		// store all offset in the memory
		for (int i = 0; i < _count + 1; i++) {
			LittleEndian.putInt(page, (i * 4), _rgfc[i]);
		}
		
		int rgbxB = 4 * (_count + 1);
		for (int i = 0; i < _count; i++)
		{
			// _rgbx 가 실제 데이터 size가 아니라 2x일 뿐이지만 + 단계에서 차이 2가났을 것이다 . 
			int rgbxV = _rgbx[i] / 2;
			LittleEndian.putByte(page, (rgbxB + i * SIZE_OF_BXPAP), rgbxV & 0xFF);//bxPap: 만큼 건너뜀.
		}
	}

}
