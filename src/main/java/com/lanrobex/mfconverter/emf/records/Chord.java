/*
 * Parses a chord record through BaseArc.set and draws it as an arc closed by a straight segment
 * from its end back to its start, then strokes and fills that shape.
 */
package com.lanrobex.mfconverter.emf.records;

import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.records.base.BaseArc;

import java.io.IOException;

public class Chord extends BaseArc
{

	public Chord()
	{
		super(46, null, null, null); // EMR_CHORD
	}

	/**
	 * Builds a chord directly from given values with the fixed record type 46, without reading a
	 * stream.
	 */
	public Chord(RectF bounds, Point start, Point end)
	{
		super(46, bounds, start, end);
	}

	public Chord(int type, RectF bounds, Point start, Point end)
	{
		super(type, bounds, start, end);
	}

	@Override
	public void draw(PlaybackDevice device)
	{
		float[] angles = getAngles(device);

		Path bigPath = new Path();
		bigPath.addArc(bounds, angles[0], angles[1]);
		bigPath.close();
		device.stroke(bigPath);

		device.fill(bigPath);
	}

	@Override
	public void read(InputStreamWrapper wrapper, int size) throws IOException
	{
		set(new RectF(wrapper.readRectL()), wrapper.readPointL(), wrapper.readPointL());
	}
}
