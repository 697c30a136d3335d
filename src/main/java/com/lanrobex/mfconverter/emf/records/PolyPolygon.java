package com.lanrobex.mfconverter.emf.records;

import android.graphics.Point;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.records.base.BasePolyPolygon;

import java.io.IOException;

/**
 * Several closed polygons, filled with the brush and outlined with the pen; points of 32-bit
 * coordinates.
 */
public class PolyPolygon extends BasePolyPolygon {

	public PolyPolygon() {
		super(8); // EMR_POLYPOLYGON
	}

	public PolyPolygon(int type) {
		super(type);
	}

	@Override
	public Point[] readPoints(InputStreamWrapper mis, int numberOfPoints) throws IOException {
		return readPointL(mis, numberOfPoints);
	}
}
