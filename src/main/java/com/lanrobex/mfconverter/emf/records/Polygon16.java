package com.lanrobex.mfconverter.emf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

/**
 * Closed polygon of 16-bit points, filled with the brush and outlined with the pen.
 */
public class Polygon16 extends Polygon {

	public Polygon16() {
		super(86); // EMR_POLYGON16
	}

	@Override
	public void read(InputStreamWrapper wrapper, int size) throws IOException {
		readS(wrapper, size);
	}
}
