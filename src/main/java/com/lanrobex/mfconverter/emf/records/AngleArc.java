/*
 * Parses an angle-arc record into a center point, a radius, and start and sweep angles stored as
 * floats; the class adds no drawing of its own.
 */
package com.lanrobex.mfconverter.emf.records;

import android.graphics.Point;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class AngleArc extends EMFRecord
{
	public Point center;

	public int radius;

	public float startAngle;

	public float sweepAngle;

	public AngleArc()
	{
		super(41); // EMR_ANGLEARC
	}

	@Override
	public void read(InputStreamWrapper wrapper, int size) throws IOException
	{
		center = wrapper.readPointL();
		radius = wrapper.readDWord();
		startAngle = wrapper.readFloat();
		sweepAngle = wrapper.readFloat();
	}
}
