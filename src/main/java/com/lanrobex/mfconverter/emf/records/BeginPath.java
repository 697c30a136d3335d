package com.lanrobex.mfconverter.emf.records;

import android.graphics.Path;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

/**
 * Opens a path bracket: the figures drawn until EndPath make up the path that StrokePath,
 * FillPath or StrokeAndFillPath then draw.
 */
public class BeginPath extends EMFRecord {

	public BeginPath() {
		super(59); // EMR_BEGINPATH
	}

	@Override
	public void draw(PlaybackDevice device) {
		device.setPath(null);
		device.setCurrentFigure(new Path());
		device.setPathStarted(true);
	}

	@Override
	public void read(InputStreamWrapper wrapper, int size) throws IOException {
	}
}
