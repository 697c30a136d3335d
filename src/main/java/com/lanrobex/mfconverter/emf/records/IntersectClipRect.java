/*
 * Parses a clip-rectangle record as one rectangle and on playback passes it to the device's
 * clipRect.
 */
package com.lanrobex.mfconverter.emf.records;

import android.graphics.Rect;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class IntersectClipRect extends EMFRecord
{
	public Rect bounds;

	public IntersectClipRect()
	{
		super(30); // EMR_INTERSECTCLIPRECT
	}

	public IntersectClipRect(int type)
	{
		super(type);
	}

	/**
	 * Creates the record from a given rectangle without reading; this() sets type 30 first, and
	 * the rectangle is stored as given, not copied.
	 */
	public IntersectClipRect(Rect bounds)
	{
		this();
		this.bounds = bounds;
	}

	@Override
	public void draw(PlaybackDevice device)
	{
		device.clipRect(bounds);
	}

	@Override
	public void read(InputStreamWrapper wrapper, int size) throws IOException
	{
		bounds = wrapper.readRectL();
	}

	@Override
	public String toString()
	{
		return super.toString() + " rect: " + bounds.toShortString();
	}
}
