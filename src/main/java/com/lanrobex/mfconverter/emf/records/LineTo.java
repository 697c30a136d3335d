package com.lanrobex.mfconverter.emf.records;

import android.graphics.Point;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

/**
 * A line with the pen from the current position to point, which becomes the current position.
 */
public class LineTo extends EMFRecord {

	public Point point;

	public LineTo() {
		super(54); // EMR_LINETO
	}

	public LineTo(int type) {
		super(type);
	}

	@Override
	public void draw(PlaybackDevice device) {
		device.lineTo(point.x, point.y);
	}

	@Override
	public void read(InputStreamWrapper wrapper, int size) throws IOException {
		point = wrapper.readPointL();
	}
}
