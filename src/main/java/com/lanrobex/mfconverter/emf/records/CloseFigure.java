package com.lanrobex.mfconverter.emf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

/**
 * Closes the figure being drawn in the path bracket with a line back to its start.
 */
public class CloseFigure extends EMFRecord {

	public CloseFigure() {
		super(61); // EMR_CLOSEFIGURE
	}

	@Override
	public void draw(PlaybackDevice device) {
		if (device.isPathStarted() && device.getCurrentFigure() != null) {
			device.getCurrentFigure().close();
		}
	}

	@Override
	public void read(InputStreamWrapper wrapper, int size) throws IOException {
	}
}
