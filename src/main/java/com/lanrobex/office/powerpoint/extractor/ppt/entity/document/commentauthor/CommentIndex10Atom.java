package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.commentauthor;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class CommentIndex10Atom extends RecordAtom {

	/** The type for the record */
	public final static int TYPE = 12005;
	
	public final static int COMMENTINDEX10ATOM = 0;
	
	/**
	 * The assigned color index for the author                    4 bytes
	 */
	public int m_colorIndex;
	
	/**
	 *  The seed value that is used
	 *  to calculate the comment index            4 bytes
	 */
	public int m_commentIndexSeed;
	
	public CommentIndex10Atom() {
		this.setOptions((short) COMMENTINDEX10ATOM);
		this.setType((short) CommentIndex10Atom.TYPE);
		// Body length excludes the header: two 4-byte ints, the colour index and then the seed.
		this.setLength(8);
	}

	/**
	 * @return the colorIndex
	 */
	public int getColorIndex() {
		return m_colorIndex;
	}

	/**
	 * @return the commentIndexSeed
	 */
	public int getCommentIndexSeed() {
		return m_commentIndexSeed;
	}

	/**
	 * @param colorIndex the colorIndex to set
	 */
	public void setColorIndex(int colorIndex) {
		this.m_colorIndex = colorIndex;
	}

	/**
	 * @param commentIndexSeed the commentIndexSeed to set
	 */
	public void setCommentIndexSeed(int commentIndexSeed) {
		this.m_commentIndexSeed = commentIndexSeed;
	}

	/* (non-Javadoc)
	 * @see com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record#writeOut(java.io.OutputStream)
	 */
	@Override
	public void writeOut(OutputStream out) throws IOException {
		// Field order must match the parsing constructor: header, then colour index, then seed,
		// each a little-endian int.
		this.writeOutHeader(out);
		Record.writeLittleEndian(m_colorIndex, out);
		Record.writeLittleEndian(m_commentIndexSeed, out);
	}

	/**
	 * Reads exactly 16 bytes from start whatever len says, so source must hold at least start + 16
	 * bytes.
	 */
	public CommentIndex10Atom(byte[] source, int start, int len) {
		this.readHeader(source, start);
		// fields follow the 8-byte record header
		m_colorIndex = LittleEndian.getInt(source, start + 8);
		// Offset 12 is the 8-byte header plus the 4-byte colour index.
		m_commentIndexSeed = LittleEndian.getInt(source, start + 4 + 8);
	}

	/* (non-Javadoc)
	 * @see com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record#getRecordType()
	 */
	@Override
	public long getRecordType() {
		return TYPE;
	}
	
	

}
