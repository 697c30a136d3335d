/*
 * Packs length-prefixed section property blocks into a 512-byte page and records each block's
 * in-page offset together with its character position. updateSectionTable turns those pairs into
 * section table entries by adding the page's file offset. It must run before reset, which clears
 * the page and both lists for reuse.
 */
package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.list.IntArrayList;
import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.util.ByteArray;

import junit.framework.Assert;

import com.google.common.base.Preconditions;
public class SepxPageWriter extends MemPage {
	public int _currentPosition;

	public SepxPageWriter() {
		_fcPositions = new IntArrayList();
		_cpPositions = new IntArrayList();
	}

	// Writes a length-prefixed block of section properties into the page
	public void appendSectProps(int charPosition, ByteArray byteArray) {
		// Throws IllegalArgumentException when the block plus its 2-byte length prefix would run
		// past 512 bytes.
		Preconditions.checkArgument(canConsumeData(byteArray.getLength()));
		int pos = _currentPosition;
		LittleEndian.putShort(page, pos, (short) byteArray.getLength());
		pos += 2;
		System.arraycopy(byteArray.getByteBuffer(), 0, page, pos, byteArray.getLength());
		pos += byteArray.getLength();

		// The recorded offset points at the length prefix, not at the block data.
		_fcPositions.add(_currentPosition);
		_cpPositions.add(charPosition);
		_currentPosition = pos;
	}

	public boolean canConsumeData(int nSpaceNeeded) {
		// For example, at position 500 a 10-byte block needs exactly 512 bytes and fits, but an
		// 11-byte block does not.
		return _currentPosition + nSpaceNeeded + 2 <= 512;
	}

	public boolean isEmpty() {
		return _currentPosition == 0;
	}

	@Override
	public void reset() {
		super.reset();
		_currentPosition = 0;
		_fcPositions.removeAll();
		_cpPositions.removeAll();
	}
	//为每一个appendSectProps添加之后, 调用这个方法, 使得SepxPageWriter的位置和SectionTable同步.
	//因为两者的偏移量相对关系是已知的, 所以可以传递table和offset以直接添加sectionTable.append(cp,fc)
	public void updateSectionTable(SectionsTable sectionsTable, int offset) {
		Assert.assertEquals(_cpPositions.size(), _fcPositions.size());
		for(int i=0;i < _fcPositions.size();i++){
			 int cp = _cpPositions.get(i);
			 // For example, an offset of 1024 with a block recorded at 14 gives an fc of 1038.
			 int fc = offset + _fcPositions.get(i);
			sectionsTable.append(cp, fc);
		}	
	}

	public IntArrayList _fcPositions;
	public IntArrayList _cpPositions;
}
