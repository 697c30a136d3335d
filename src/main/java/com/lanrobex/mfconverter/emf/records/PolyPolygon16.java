package com.lanrobex.mfconverter.emf.records;

import android.graphics.Point;

import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

/**
 * Several closed polygons, filled with the brush and outlined with the pen; points of 16-bit
 * coordinates.
 */
public class PolyPolygon16 extends PolyPolygon {

	public PolyPolygon16() {
		super(91); // EMR_POLYPOLYGON16
	}

	@Override
	public Point[] readPoints(InputStreamWrapper mis, int numberOfPoints) throws IOException {
		return readPointS(mis, numberOfPoints);
	}
}
