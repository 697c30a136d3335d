package com.lanrobex.mfconverter.emf.records;

import android.graphics.Path;
import android.graphics.Rect;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

/**
 * Fills the device's path with the brush; the path is then dropped.
 */
public class FillPath extends EMFRecord {

	public Rect bounds;

	public FillPath() {
		super(62); // EMR_FILLPATH
	}

	@Override
	public void draw(PlaybackDevice device) {
		Path path = device.getPath();
		if (path != null) {
			device.fill(path);
			device.setPath(null);
		}
	}

	@Override
	public void read(InputStreamWrapper wrapper, int size) throws IOException {
		bounds = wrapper.readRectL();
	}
}
