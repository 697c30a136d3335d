/*
 * Parses a brush-creation record, an object-table index followed by a LogBrushEx, and on playback
 * stores the brush in the device under that index.
 */
package com.lanrobex.mfconverter.emf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.emf.objects.LogBrushEx;

import java.io.IOException;

public class CreateBrushIndirect extends EMFRecord
{
	public int index;

	public LogBrushEx brush;

	public CreateBrushIndirect()
	{
		super(39); // EMR_CREATEBRUSHINDIRECT
	}

	public CreateBrushIndirect(int type)
	{
		super(type);
	}

	@Override
	public void draw(PlaybackDevice device)
	{
		device.saveRecordObject(index, brush);
	}

	@Override
	public void read(InputStreamWrapper wrapper, int size) throws IOException
	{
		index = wrapper.readDWord();
		brush = new LogBrushEx();
		// The whole record size is passed on unchanged so LogBrushEx can read its part of the
		// record.
		brush.read(wrapper, size);
	}

	@Override
	public String toString()
	{
		return super.toString() + " index " + index + "; " + brush.toString();
	}
}
