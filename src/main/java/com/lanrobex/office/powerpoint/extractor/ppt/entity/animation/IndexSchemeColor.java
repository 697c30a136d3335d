package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.util.LittleEndian;

/**
 * Same 16-byte layout as HSLColorBy: four little-endian ints, with model first, then index, then
 * two reserved ints.
 */
public class IndexSchemeColor {
	public int m_model;

	public int m_index;

	public int m_reserved1;

	public int m_reserved2;

	public IndexSchemeColor(int model, int index, int reserved1, int reserved2) {
		this.m_model = model;
		this.m_index = index;
		this.m_reserved1 = reserved1;
		this.m_reserved2 = reserved2;
	}

	/**
	 * @return the index
	 */
	public int getIndex() {
		return m_index;
	}

	/**
	 * @return the model
	 */
	public int getModel() {
		return m_model;
	}

	/**
	 * @return the reserved1
	 */
	public int getReserved1() {
		return m_reserved1;
	}

	/**
	 * @return the reserved2
	 */
	public int getReserved2() {
		return m_reserved2;
	}

	/**
	 * @param index the index to set
	 */
	public void setIndex(int index) {
		this.m_index = index;
	}

	/**
	 * @param model the model to set
	 */
	public void setModel(int model) {
		this.m_model = model;
	}

	/**
	 * @param reserved1 the reserved1 to set
	 */
	public void setReserved1(int reserved1) {
		this.m_reserved1 = reserved1;
	}

	/**
	 * @param reserved2 the reserved2 to set
	 */
	public void setReserved2(int reserved2) {
		this.m_reserved2 = reserved2;
	}

	/**
	 * Offsets are fixed from byte 0: model at 0, index at 4, and the reserved ints at 8 and 12.
	 * The reserved values are kept as read and have getters and setters like the other fields.
	 */
	public IndexSchemeColor(byte[] source) {
		int i = 0;
		this.m_model = LittleEndian.getInt(source, i);
		this.m_index = LittleEndian.getInt(source, 4 + i);
		this.m_reserved1 = LittleEndian.getInt(source, 8 + i);
		this.m_reserved2 = LittleEndian.getInt(source, 12 + i);
	}
}
