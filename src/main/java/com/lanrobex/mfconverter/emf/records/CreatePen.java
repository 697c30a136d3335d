/*
 * Parses a pen-creation record, an object-table index followed by a LogPen, and on playback stores
 * the pen in the device under that index.
 */
package com.lanrobex.mfconverter.emf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.emf.objects.LogPen;

import java.io.IOException;

public class CreatePen extends EMFRecord
{

	public int index;

	public LogPen pen;

	public CreatePen()
	{
		super(38); // EMR_CREATEPEN
	}

	public CreatePen(int type)
	{
		super(type);
	}

	/**
	 * Builds the record from an existing pen without reading; this() sets the fixed type 38 first.
	 */
	public CreatePen(int index, LogPen pen)
	{
		this();
		this.index = index;
		this.pen = pen;
	}

	@Override
	public void draw(PlaybackDevice device)
	{
		device.saveRecordObject(index, pen);
	}

	@Override
	public void read(InputStreamWrapper wrapper, int size) throws IOException
	{
		index = wrapper.readDWord();
		pen = new LogPen();
		pen.read(wrapper, size);
	}

	@Override
	public String toString()
	{
		return super.toString() + " index " + index + "; " + pen.toString();
	}

}
