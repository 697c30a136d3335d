package com.lanrobex.mfconverter.emf.records;

import android.graphics.Point;

import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

/**
 * Several open lines, outlined with the pen; points of 16-bit coordinates.
 */
public class PolyPolyline16 extends PolyPolyline {

	public PolyPolyline16() {
		super(90); // EMR_POLYPOLYLINE16
	}

	@Override
	public Point[] readPoints(InputStreamWrapper mis, int numberOfPoints) throws IOException {
		return readPointS(mis, numberOfPoints);
	}
}
