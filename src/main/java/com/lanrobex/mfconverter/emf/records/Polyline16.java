package com.lanrobex.mfconverter.emf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

/**
 * Open line through 16-bit points, outlined with the pen.
 */
public class Polyline16 extends Polyline {

	public Polyline16() {
		super(87); // EMR_POLYLINE16
	}

	@Override
	public void read(InputStreamWrapper wrapper, int size) throws IOException {
		readS(wrapper, size);
	}
}
