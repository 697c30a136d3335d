/*
 * Parses an extended pen-creation record: an object-table index, two offset and size pairs, then a
 * LogPenEx read from the stream. On playback the pen is stored in the device under the index.
 */
package com.lanrobex.mfconverter.emf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.emf.objects.LogPenEx;

import java.io.IOException;

public class ExtCreatePen extends EMFRecord
{
	public int index;

	public int bmiOffset;

	public int bmiSize;

	public int brushOffset;

	public int brushSize;

	public LogPenEx pen;

	public ExtCreatePen()
	{
		super(95); // EMR_EXTCREATEPEN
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

		bmiOffset = wrapper.readDWord();
		bmiSize = wrapper.readDWord();
		brushOffset = wrapper.readDWord();
		brushSize = wrapper.readDWord();

		// The offset and size pairs are only stored; LogPenEx reads straight from the current
		// stream position after them.
		pen = new LogPenEx(wrapper);
	}

	@Override
	public String toString()
	{
		return super.toString() + pen.toString();
	}
}
