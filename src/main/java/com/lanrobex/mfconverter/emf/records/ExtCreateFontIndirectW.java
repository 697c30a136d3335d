/*
 * Parses a font-creation record, an object-table index followed by a LogFontPanose built from the
 * stream, and on playback stores the font in the device under that index.
 */
package com.lanrobex.mfconverter.emf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.emf.objects.LogFontPanose;

import java.io.IOException;

public class ExtCreateFontIndirectW extends EMFRecord
{
	public int index;

	public LogFontPanose font;

	@Override
	public void draw(PlaybackDevice device)
	{
		device.saveRecordObject(index, font);
	}

	public ExtCreateFontIndirectW()
	{
		super(82); // EMR_EXTCREATEFONTINDIRECTW
	}

	public ExtCreateFontIndirectW(int type)
	{
		super(type);
	}

	@Override
	public void read(InputStreamWrapper wrapper, int size) throws IOException
	{
		index = wrapper.readDWord();
		font = new LogFontPanose(wrapper, size);
	}

	@Override
	public String toString()
	{
		// Uses the simple class name rather than super.toString and omits the index; a record
		// without a font prints only its name.
		return this.getClass().getSimpleName() + (font == null ? "" : " LogFontPanose:\n" + font.toString());
	}
}
