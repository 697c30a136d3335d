/*
 * Parses an arc record into a bounding rectangle and two points through BaseArc.set, and draws it
 * as an open stroked path using the start and sweep angles that BaseArc.getAngles derives for the
 * device.
 */
package com.lanrobex.mfconverter.emf.records;

import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.records.base.BaseArc;

import java.io.IOException;

public class Arc extends BaseArc
{

	public Arc()
	{
		super(45, null, null, null); // EMR_ARC
	}

	@Override
	public void draw(PlaybackDevice device)
	{
		float[] angles = getAngles(device);

		Path bigPath = new Path();
		bigPath.addArc(bounds, angles[0], angles[1]);

		device.stroke(bigPath);
	}

	/**
	 * Java evaluates arguments left to right, so the rectangle is read first, then the start
	 * point, then the end point.
	 */
	@Override
	public void read(InputStreamWrapper wrapper, int size) throws IOException
	{
		set(new RectF(wrapper.readRectL()), wrapper.readPointL(), wrapper.readPointL());
	}

	public Arc(int type, RectF bounds, Point start, Point end)
	{
		super(type, bounds, start, end);
	}

}
