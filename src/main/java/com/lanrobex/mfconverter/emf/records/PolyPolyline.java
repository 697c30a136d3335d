package com.lanrobex.mfconverter.emf.records;

import android.graphics.Point;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.records.base.BasePolyPolyline;

import java.io.IOException;

/**
 * Several open lines, outlined with the pen; points of 32-bit coordinates.
 */
public class PolyPolyline extends BasePolyPolyline {

	public PolyPolyline() {
		super(7); // EMR_POLYPOLYLINE
	}

	public PolyPolyline(int type) {
		super(type);
	}

	@Override
	public Point[] readPoints(InputStreamWrapper mis, int numberOfPoints) throws IOException {
		return readPointL(mis, numberOfPoints);
	}
}
