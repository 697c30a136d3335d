package com.lanrobex.mfconverter.emf.records;

import android.graphics.Point;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

/**
 * Moves the current position, where the next line starts.
 */
public class MoveToEx extends EMFRecord {

	public Point point;

	public MoveToEx() {
		super(27); // EMR_MOVETOEX
	}

	public MoveToEx(int type) {
		super(type);
	}

	@Override
	public void draw(PlaybackDevice device) {
		device.moveTo(point.x, point.y);
	}

	@Override
	public void read(InputStreamWrapper wrapper, int size) throws IOException {
		point = wrapper.readPointL();
	}
}
