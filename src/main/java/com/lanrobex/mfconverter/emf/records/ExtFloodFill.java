/*
 * Parses a flood-fill record into a start point, a color and a mode value, and keeps them;
 * playback only fetches the device canvas and draws nothing.
 */
package com.lanrobex.mfconverter.emf.records;

import android.graphics.Point;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class ExtFloodFill extends EMFRecord
{
	public Point start;

	public int color;

	public int mode;

	public ExtFloodFill()
	{
		super(53); // EMR_EXTFLOODFILL
	}

	@Override
	public void draw(PlaybackDevice device)
	{
		// flood fill is not rendered
		device.getCanvas();
	}

	@Override
	public void read(InputStreamWrapper wrapper, int size) throws IOException
	{
		start = wrapper.readPointL();
		color = wrapper.readColor();
		mode = wrapper.readDWord();
	}
}
