package com.lanrobex.mfconverter.emf.records.base;

import android.graphics.Matrix;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

/**
 * This records RecordType sets a two-dimensional linear transformation between
 * world space and page space for subsequent GDI drawing functions using this
 * playback device context.
 * 
 */
public abstract class BaseWorldTransform extends EMFRecord {

	public Matrix matrix;

	@Override
	public void read(InputStreamWrapper mis, int byteLength) throws IOException {
		this.matrix = mis.readMatrix();
	}

	public void setWorldTransform(PlaybackDevice device) {
		if (device.getPath() == null) {
			device.resetMatrix();
			// concat the new matrix
			Matrix m = device.getCanvas().getMatrix();
			m.preConcat(matrix);
			device.getCanvas().setMatrix(m);
		} else {
			device.setPathMatrix(matrix);
		}
	}

	public BaseWorldTransform(int type) {
		super(type);
	}
}
