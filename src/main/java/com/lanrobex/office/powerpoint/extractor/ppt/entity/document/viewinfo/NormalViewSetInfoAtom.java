package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.NormalViewSetBarStates;
import com.lanrobex.office.powerpoint.extractor.ppt.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Record type 1045 with 20 data bytes: four little-endian ints, then four single bytes
 * (vertBarState, horizBarState, preferSingleSet, flags).
 */
public class NormalViewSetInfoAtom extends RecordAtom implements NormalViewSetBarStates{


	// fields
	public int m_leftPortionFrom;
	public int m_leftPortionTo;
	public int m_topPortionFrom;
	public int m_topPortionTo;
	public byte m_vertBarState;
	public byte m_horizBarState;
	public byte m_preferSingleSet;
	/**
	 * Bit 0x01 is fHideThumbnails and 0x02 is fBarSnapped; other bits are kept as read and written
	 * back unchanged.
	 */
	public byte m_flags;


	// Static constants
	public static final int TYPE = 1045;
	public static final int NORMALVIEWSETINFOATOM = 0;
	/** Flag mask for hidden thumbnails. */
	public static final int fHideThumbnails = 0x0001;
	/** Flag mask for a snapped bar. */
	public static final int fBarSnapped = 0x0002;



	/**
	 * Create a new NormalViewSetInfoAtom with blank fields - for the Writer
	 *  functionality
	 */
	public NormalViewSetInfoAtom() {
		 // Blank options
		setOptions((short)NORMALVIEWSETINFOATOM);

		// Set the type
		setType((short)TYPE);

		// Update length (header doesn't count, 20 bytes does)
		setLength(20);
	}

	/**
	 * Get fBarSnapped
	 * @return the fBarSnapped field value.
	 */
	public boolean isBarSnapped() {
		return ( getFlags() & fBarSnapped ) != 0;
	}
	/**
	 * Get fHideThumbnails
	 * @return the fHideThumbnails field value.
	 */
	public boolean isHideThumbnails() {
		return ( getFlags() & fHideThumbnails ) != 0;
	}
	/**
	 * Get Flags
	 * Flags
	 * @return the Flags field value.
	 */
	public byte getFlags() {
		return m_flags;
	}

	/**
	 * Get HorizBarState
	 * @return the HorizBarState field value.
	 */
	public byte getHorizBarState() {
		return m_horizBarState;
	}

	/**
	 * Get LeftPortionFrom
	 * Left portion information.
	 * @return the LeftPortionFrom field value.
	 */
	public int getLeftPortionFrom() {
		return m_leftPortionFrom;
	}

	/**
	 * Get LeftPortionTo
	 * Left portion information.
	 * @return the LeftPortionTo field value.
	 */
	public int getLeftPortionTo() {
		return m_leftPortionTo;
	}

	/**
	 * Get PreferSingleSet
	 * @return the PreferSingleSet field value.
	 */
	public byte getPreferSingleSet() {
		return m_preferSingleSet;
	}

	/**
	 * Get TopPortionFrom
	 * Top portion information.
	 * @return the TopPortionFrom field value.
	 */
	public int getTopPortionFrom() {
		return m_topPortionFrom;
	}

	/**
	 * Get TopPortionTo
	 * Top portion information.
	 * @return the TopPortionTo field value.
	 */
	public int getTopPortionTo() {
		return m_topPortionTo;
	}

	/**
	 * Get VertBarState
	 * @return the VertBarState field value.
	 */
	public byte getVertBarState() {
		return m_vertBarState;
	}

	/**
	 * Set fBarSnapped
	 * @param fBarSnapped the fBarSnapped field value.
	 */
	public void setBarSnapped( boolean fBarSnapped ) {
		// The literal 2 equals fBarSnapped; keep it in step with the mask that isBarSnapped tests.
		setFlag(2,fBarSnapped);
	}
	/**
	 * Set fHideThumbnails
	 * @param fHideThumbnails the fHideThumbnails field value.
	 */
	public void setHideThumbnails( boolean fHideThumbnails ) {
		// The literal 1 equals fHideThumbnails, the mask isHideThumbnails tests.
		setFlag(1,fHideThumbnails);
	}
	/**
	 * Set Flags
	 * Flags
	 * @param Flags the Flags field value.
	 */
	public void setFlags( byte Flags ) {
		m_flags = Flags;
		
	}

	/**
	 * Set HorizBarState
	 * @param HorizBarState the HorizBarState field value.
	 */
	public void setHorizBarState( byte HorizBarState ) {
		m_horizBarState = HorizBarState;
	}

	/**
	 * Set LeftPortionFrom
	 * Left portion information.
	 * @param LeftPortionFrom the LeftPortionFrom field value.
	 */
	public void setLeftPortionFrom( int LeftPortionFrom ) {
		m_leftPortionFrom = LeftPortionFrom;
	}

	/**
	 * Set LeftPortionTo
	 * Left portion information.
	 * @param LeftPortionTo the LeftPortionTo field value.
	 */
	public void setLeftPortionTo( int LeftPortionTo ) {
		m_leftPortionTo = LeftPortionTo;
	}

	/**
	 * Set PreferSingleSet
	 * @param PreferSingleSet the PreferSingleSet field value.
	 */
	public void setPreferSingleSet( byte PreferSingleSet ) {
		m_preferSingleSet = PreferSingleSet;
	}

	/**
	 * Set TopPortionFrom
	 * Top portion information.
	 * @param TopPortionFrom the TopPortionFrom field value.
	 */
	public void setTopPortionFrom( int TopPortionFrom ) {
		m_topPortionFrom = TopPortionFrom;
	}

	/**
	 * Set TopPortionTo
	 * Top portion information.
	 * @param TopPortionTo the TopPortionTo field value.
	 */
	public void setTopPortionTo( int TopPortionTo ) {
		m_topPortionTo = TopPortionTo;
	}

	/**
	 * Set VertBarState
	 * @param VertBarState the VertBarState field value.
	 */
	public void setVertBarState( byte VertBarState ) {
		m_vertBarState = VertBarState;
	}

	/**
	 * Set flag value.
	 * @param mask the flag mask
	 * @param val whether the flag is set
	 */
	public void setFlag(int mask, boolean val)
	{
		// The signed byte widens to an int, so a set top bit gives a negative value. The final
		// byte cast drops the extra high bits again. For example, flags 0x83 with mask 2 and val
		// false gives 0xFFFFFF81, which is stored as 0x81.
		int t = getFlags();
		// The bits are cleared first, so a false val leaves them off and a true val sets them. A
		// mask with several bits changes all of them together.
		t &= ~mask;
		if (val) t |= mask;
		setFlags((byte)t);
	}

	/**
	 * Get flag value.
	 * @param mask the flag mask
	 * @return whether any of the masked flags is set
	 */
	public boolean getFlag(int mask)
	{
		// True if any one of the masked bits is set, not only when all of them are.
		return (mask & getFlags()) != 0;
	}


	// Writing

	/**
	 * Write the contents of the record back, so it can be written
	 *  to disk
	 */
	public void writeOut(OutputStream out) throws IOException {
		//Write out the header (ourselves, NormalViewSetInfoAtom)
		writeOutHeader(out);

		// Write out the data
		writeLittleEndian(m_leftPortionFrom,out);
		writeLittleEndian(m_leftPortionTo,out);
		writeLittleEndian(m_topPortionFrom,out);
		writeLittleEndian(m_topPortionTo,out);
		// OutputStream.write(int) writes the low 8 bits, so negative byte values come back out as
		// the same byte. The four bytes follow the ints in the order the constructor reads them.
		out.write(m_vertBarState);
		out.write(m_horizBarState);
		out.write(m_preferSingleSet);
		out.write(m_flags);
	}



	/**
	 * For the NormalViewSetInfoAtom
	 * @param source The source document
	 * @param start The start position
	 * @param length The length of the record
	 */
	public NormalViewSetInfoAtom(byte[] source, int start, int length) {
		// Get to the header
		readHeader(source, start);

		// The ints sit at data offsets 0, 4, 8 and 12 and the bytes at 16 to 19, all after the
		// 8-byte header. That makes 20 bytes, matching setLength(20). The length argument is not
		// checked here.
		int offset = start + 0 + 8;
			m_leftPortionFrom = LittleEndian.getInt(source, offset);
		offset = start + 4 + 8;
			m_leftPortionTo = LittleEndian.getInt(source, offset);
		offset = start + 8 + 8;
			m_topPortionFrom = LittleEndian.getInt(source, offset);
		offset = start + 12 + 8;
			m_topPortionTo = LittleEndian.getInt(source, offset);
		offset = start + 16 + 8;
			m_vertBarState = source[offset];
		offset = start + 17 + 8;
			m_horizBarState = source[offset];
		offset = start + 18 + 8;
			m_preferSingleSet = source[offset];
		offset = start + 19 + 8;
			m_flags = source[offset];
	}

	public long getRecordType() { return 1045L; }
}
