package com.lanrobex.mfconverter.emf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

/**
 * Closes the path bracket: the figures drawn since BeginPath become the device's path.
 */
public class EndPath extends EMFRecord {

	public EndPath() {
		super(60); // EMR_ENDPATH
	}

	@Override
	public void draw(PlaybackDevice device) {
		device.setPath(device.getCurrentFigure());
		device.setCurrentFigure(null);
		device.setPathStarted(false);
	}

	@Override
	public void read(InputStreamWrapper wrapper, int size) throws IOException {
	}
}
