/*
 * Holds a four-byte border record. The constructor reads line width, border type, colour index and
 * a flags byte, in that order, as unsigned bytes. write emits the same four bytes in the same
 * order, so a read followed by a write keeps the layout. The flags byte packs a five-bit space
 * value together with the shadow and frame bits.
 */
package com.lanrobex.office.wio.convert.doc.drawing;

import com.lanrobex.office.wio.convert.doc.IOLEDataStream;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;

public class Brc80 {

	/**
	 * Marks the low five bits of flags. setDptSpace clears those bits first and then masks the new
	 * value, so a space of 0x25 stores only 0x05 and leaves the shadow and frame bits untouched.
	 */
	public static final int FLAG_DPTSPACE = 0x1F;
	public static final int FLAG_SHADOW = 0x20;
	public static final int FLAG_FRAME = 0x40;

	public static final int REOCRD_SIZE = 4;

	public short dptLineWidth;
	public short brcType;
	public short ico;
	public short flags;

	public Brc80() {
	}

	public Brc80(IOLEDataStream stream) throws IOException {
		super();
		dptLineWidth = stream.getUByte();
		brcType = stream.getUByte();
		ico = stream.getUByte();
		flags = stream.getUByte();
	}

	public short getBrcType() {
		return brcType;
	}

	public short getDptLineWidth() {
		return dptLineWidth;
	}

	public short getDptSpace() {
		return (short) (flags & FLAG_DPTSPACE);
	}

	/**
	 * Returns true when any bit of the given mask is set, not only when all of them are.
	 */
	public boolean getFlag(int value) {
		return (flags & value) != 0;
	}

	public short getIco() {
		return ico;
	}

	public boolean hasFrame() {
		return getFlag(FLAG_FRAME);
	}

	public boolean hasShadow() {
		return getFlag(FLAG_SHADOW);
	}

	public void setBrcType(short brcType) {
		this.brcType = brcType;
	}

	public void setDptLineWidth(short dptLineWidth) {
		this.dptLineWidth = dptLineWidth;
	}

	public void setDptSpace(short space) {
		flags = (short) ((flags & ~FLAG_DPTSPACE) | (space & FLAG_DPTSPACE));
	}

	public void setFlag(int value, boolean set) {
		if (set) {
			flags = (short) (flags | value);
		} else {
			flags = (short) (flags & ~value);
		}
	}

	public void setFrame(boolean set) {
		setFlag(FLAG_FRAME, set);
	}

	public void setIco(short ico) {
		this.ico = ico;
	}

	public void setShadow(boolean set) {
		setFlag(FLAG_SHADOW, set);
	}

	/**
	 * Returns REOCRD_SIZE as the number of bytes written.
	 */
	public int write(OLEOutputStream2 stream) throws IOException {
		stream.putUByte(dptLineWidth);
		stream.putUByte(brcType);
		stream.putUByte(ico);
		stream.putUByte(flags);

		return REOCRD_SIZE;
	}

}
