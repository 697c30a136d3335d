/*
 * Parses an object-deletion record, which carries only an object-table index, and on playback
 * saves null under that index; deleting the same index twice just passes null again.
 */
package com.lanrobex.mfconverter.emf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class DeleteObject extends EMFRecord
{

	public int index;

	public DeleteObject()
	{
		super(40); // EMR_DELETEOBJECT
	}

	public DeleteObject(int type)
	{
		super(type);
	}

	@Override
	public void draw(PlaybackDevice device)
	{
		device.saveRecordObject(index, null);
	}

	@Override
	public void read(InputStreamWrapper wrapper, int size) throws IOException
	{
		index = wrapper.readDWord();
	}

	@Override
	public String toString()
	{
		return super.toString() + " index: " + index;
	}

}
