/*
 * Parses a pattern-brush creation record entirely through PatternBrush.read and on playback hands
 * the brush to the device.
 */
package com.lanrobex.mfconverter.emf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.emf.objects.PatternBrush;

import java.io.IOException;

public class CreateDibPatternBrush extends EMFRecord
{
	public PatternBrush brush;

	public CreateDibPatternBrush()
	{
		super(94); // EMR_CREATEDIBPATTERNBRUSHPT
	}

	@Override
	public void draw(PlaybackDevice device)
	{
		// Unlike the index-based create records, no index is read here; the one-argument
		// saveRecordObject receives only the brush.
		device.saveRecordObject(brush);
	}

	@Override
	public void read(InputStreamWrapper wrapper, int size) throws IOException
	{
		brush = new PatternBrush();
		brush.read(wrapper, size);
	}

	@Override
	public String toString()
	{
		return super.toString() + " " + brush.toString();
	}
}
