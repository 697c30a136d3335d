package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.exceptions.word.BadWordFormatException;
import com.lanrobex.office.wio.convert.doc.DocTable;
import com.lanrobex.office.wio.convert.doc.IDocDocument;
import com.lanrobex.office.wio.convert.doc.OLEBufferStream;
import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.util.ArrayUtils;

import java.io.IOException;

import junit.framework.Assert;

/**
 * This class represent a page in the PlexOfCps structure storing Paragraph Properties.
 * The difference with SepxPage is that it store multiple Offset (FC) mapping to one property.  
 */
public class PapxPage extends MemPage {
	
	public final static int MIN_PARAGRAPH = 1;
	public final static int MAX_PARAGRAPH = 29;
	public final static int SIZE_OF_BXPAP = 13;
	
	public int[] paragraphOffsets = new int[MAX_PARAGRAPH + 1]; 
	public int count;
	public ParagraphPropertiesLoader _paragraphPropsLoader;
	public OLEStream _dataStream;
	
	public OLEBufferStream _bufferStream = new OLEBufferStream();
	/**
	 * index of the paragraphOffsets array 
	 */
	public int _currentFCIndex;
	public int _currentFC;
	
	public short[] _rgbx = new short[MAX_PARAGRAPH];
	
	/**
	 * constructor.
	 * @param doc  word document
	 * @param dataStream word data stream.
	 */
	public PapxPage(IDocDocument doc, OLEStream dataStream) {
		_paragraphPropsLoader = new ParagraphPropertiesLoader(doc);
		_dataStream = dataStream;
	}

	/**
	 * return the first paragraph offset(file counter).
	 * @return the first paragraph offset
	 */
	public int getFirstParagraphOffset() {
		return paragraphOffsets[0];
	}

	/**
	 * return the end offset(file counter) of the last paragraph.
	 * @return the last paragraph end offset
	 */
	public int getLastParagraphEndOffset() {
		return paragraphOffsets[count];
	}

	/**
	 * return next paragraph offset(file counter).
	 * @return the next paragraph offset
	 */
	public int getNextParagraphEnd() {
		Assert.assertTrue(_currentFCIndex <= count);
		return paragraphOffsets[_currentFCIndex];
	}

	public DocParagraphProperties getParagraphProperties() throws IOException {
		Assert.assertTrue(_currentFCIndex - 1 <= count);
		return readParagraphProperties((short)(_rgbx[_currentFCIndex - 1 - 1] * 2));
	}

	public void getTableProperties(DocTable table) throws IOException {
		Assert.assertTrue(_currentFCIndex - 1 <= count);
		readTableProperties((short)(_rgbx[_currentFCIndex - 1 - 1] * 2), table);
	}

	private void checkPropertyBounds(int start, int length) throws IOException
	{
		if (start < 0 || length < 0 || start > page.length || length > page.length - start)
		{
			throw new BadWordFormatException("Invalid paragraph property position : " + start);
		}
	}

	private DocParagraphProperties readParagraphProperties(short offset) throws IOException
	{
		if (offset != 0)
		{
			checkPropertyBounds(offset, 1);
			short size = (short)(page[offset] & 0xFF);
			if (size == 0)
			{
				checkPropertyBounds(offset + 1, 1);
				short cb = (short)(page[offset+1] & 0xFF);
				checkPropertyBounds(offset + 2, 2*cb);
				_bufferStream.wrap(page, offset + 2, 2*cb);
			}
			else
			{
				checkPropertyBounds(offset + 1, 2*size-1);
				_bufferStream.wrap(page, offset + 1, 2*size-1);
			}
			return _paragraphPropsLoader.load(_bufferStream, _dataStream);
		}
		return null;
	}
	
	private void readTableProperties(short offset, DocTable table) throws IOException
	{
		if (offset != 0)
		{
			checkPropertyBounds(offset, 1);
			short size = (short)(page[offset] & 0xFF);
			if (size == 0)
			{
				checkPropertyBounds(offset + 1, 1);
				short cb = (short)(page[offset+1] & 0xFF);
				checkPropertyBounds(offset + 2, 2*cb);
				_bufferStream.wrap(page, offset + 2, 2*cb);
			}
			else
			{
				checkPropertyBounds(offset + 1, 2*size-1);
				_bufferStream.wrap(page, offset + 1, 2*size-1);
			}
			_paragraphPropsLoader.loadPAPXTableProps(_bufferStream, _dataStream, table);
		}
		return;
	}
	
	@Override
	public void load(OLEStream stream, int pageSize) throws IOException {
		super.load(stream, pageSize);
		// load the counter
		count = LittleEndian.getUByte(this.page, 511);
		if (count < MIN_PARAGRAPH || count > MAX_PARAGRAPH) {
			throw new BadWordFormatException("Unknow paragraph count : " + count);
		}

		// load all offset
		for (int i = 0; i < count + 1; i++) {
			paragraphOffsets[i] = LittleEndian.getInt(page, (i * 4));
		}
		
		int rgbxB = 4 * (count + 1);
		for (int i = 0; i < count; i++)
		{
			_rgbx[i] = LittleEndian.getUByte(page, (rgbxB + i * SIZE_OF_BXPAP));//bxPap: 만큼 건너뜀.
		}
		
		_currentFCIndex = 1;
	}

	/**
	 * set the paragraph offset(file counter) position.
	 * @param ch the paragraph offset(file counter) to be fetch paragraph props on to. 
	 */
	public void setPosition(int ch) {
		if (_currentFCIndex == 0) {
			// if the ch is small than the current offset or the end boundary,
			// we reset it.
			// 1. the one less than current 'lo'
			// 2. the one greater than current 'hi'
			// 3. the last one
			if (ch < paragraphOffsets[paragraphOffsets.length - 1] || paragraphOffsets[_currentFCIndex] <= ch) {
				_currentFCIndex = ArrayUtils.binarySearch(paragraphOffsets, ch, 0, count);
				if (paragraphOffsets[_currentFCIndex] == ch) {
					_currentFCIndex++;
				}
			}
		} else if (_currentFCIndex > 0) {
			// if the ch is small than the current offset or the end boundary,
			// we reset it.
			// 1. the one less than current 'lo'
			// 2. the one greater than current 'hi'
			// 3. the last one
			if (_currentFCIndex <= paragraphOffsets.length - 1 
					&& (ch < paragraphOffsets[(_currentFCIndex - 1)] || paragraphOffsets[_currentFCIndex] <= ch)) {
				 _currentFCIndex = ArrayUtils.binarySearch(paragraphOffsets, ch, 0, count);
				if (paragraphOffsets[_currentFCIndex] == ch) {
					_currentFCIndex++;
				}
			}
		}
	}
}
