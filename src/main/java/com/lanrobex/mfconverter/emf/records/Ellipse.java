/*
 * Parses an ellipse record as its bounding rectangle and on playback builds a clockwise oval path
 * inside it, then strokes and fills it on the device.
 */
package com.lanrobex.mfconverter.emf.records;

import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class Ellipse extends EMFRecord
{
	public Rect bounds;

	public Ellipse()
	{
		super(42); // EMR_ELLIPSE
	}

	public Ellipse(int type)
	{
		super(type);
	}

	/**
	 * Creates an ellipse without reading a stream; the given Rect is stored as is, not copied.
	 */
	public Ellipse(Rect bounds)
	{
		this();
		this.bounds = bounds;
	}

	@Override
	public void draw(PlaybackDevice device)
	{
		Path path = new Path();
		path.addOval(new RectF(bounds), Path.Direction.CW);
		device.stroke(path);
		device.fill(path);
	}

	@Override
	public void read(InputStreamWrapper wrapper, int size) throws IOException
	{
		bounds = wrapper.readRectL();
	}

}
