package com.lanrobex.mfconverter.emf.records;

import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

/**
 * Rectangle of bounds, filled with the brush and outlined with the pen.
 */
public class Rectangle extends EMFRecord {

	public Rect bounds;

	public Rectangle() {
		super(43); // EMR_RECTANGLE
	}

	public Rectangle(int type) {
		super(type);
	}

	@Override
	public void draw(PlaybackDevice device) {
		Path path = new Path();
		path.addRect(new RectF(bounds), Path.Direction.CW);
		device.fill(path, true);
		device.stroke(path, true);
	}

	@Override
	public void read(InputStreamWrapper wrapper, int size) throws IOException {
		bounds = wrapper.readRectL();
	}
}
