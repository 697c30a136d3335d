package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.util.LittleEndian;

/**
 * Four little-endian ints in this order: model, hue, saturation, luminance.
 */
public class HSLColorBy {
	public int m_model;

	public int m_hue;

	public int m_saturation;

	public int m_luminance;

	public HSLColorBy(int model, int hue, int saturation, int luminance) {
		this.m_model = model;
		this.m_hue = hue;
		this.m_saturation = saturation;
		this.m_luminance = luminance;
	}

	/**
	 * @return the hue
	 */
	public int getHue() {
		return m_hue;
	}

	/**
	 * @return the luminance
	 */
	public int getLuminance() {
		return m_luminance;
	}

	/**
	 * @return the model
	 */
	public int getModel() {
		return m_model;
	}

	/**
	 * @return the saturation
	 */
	public int getSaturation() {
		return m_saturation;
	}

	/**
	 * @param hue the hue to set
	 */
	public void setHue(int hue) {
		this.m_hue = hue;
	}

	/**
	 * @param luminance the luminance to set
	 */
	public void setLuminance(int luminance) {
		this.m_luminance = luminance;
	}

	/**
	 * @param model the model to set
	 */
	public void setModel(int model) {
		this.m_model = model;
	}

	/**
	 * @param saturation the saturation to set
	 */
	public void setSaturation(int saturation) {
		this.m_saturation = saturation;
	}

	/**
	 * Reads a fixed 16 bytes from the start of source, whatever its length, so source needs at
	 * least 16 bytes. Model is at byte 0, hue at 4, saturation at 8 and luminance at 12.
	 */
	public HSLColorBy(byte[] source) {
		int i = 0;
		this.m_model = LittleEndian.getInt(source, i);
		this.m_hue = LittleEndian.getInt(source, 4 + i);
		this.m_saturation = LittleEndian.getInt(source, 8 + i);
		this.m_luminance = LittleEndian.getInt(source, 12 + i);
	}
}
