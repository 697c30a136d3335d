/*
 * Parses a clip-region selection record and turns its region into a path that becomes the device
 * clip. read maps the record mode through findMode and parses a Region only when the data size
 * exceeds 8. draw gathers every region rectangle plus the region bounds into one winding path,
 * then either replaces the clip or combines with it.
 */
package com.lanrobex.mfconverter.emf.records;

import android.graphics.Path;
import android.graphics.Rect;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.objects.Region;
import com.lanrobex.mfconverter.emf.records.base.BaseClipPath;

import java.io.IOException;

public class ExtSelectClipRgn extends BaseClipPath
{
	public Region rgn;

	public ExtSelectClipRgn()
	{
		// UNION is only the starting mode; read overwrites it with the mapped record mode.
		super(75, android.graphics.Region.Op.UNION); // EMR_EXTSELECTCLIPRGN
	}

	@Override
	public void draw(PlaybackDevice device)
	{
		// RGN_COPY first drops the clip; without region data or bounds, that is all this record does.
		if (mode == android.graphics.Region.Op.REPLACE)
			device.removeClip();
		if (rgn == null || rgn.getBounds() == null)
			return;

		Path path = new Path();

		// With winding fill, overlapping rectangles all count as inside, so the path covers the
		// union of the rectangles and the bounds.
		path.setFillType(Path.FillType.WINDING);

		for (Rect rect : rgn.getRects())
		{
			if (rect != null)
				path.addRect(rect.left, rect.top, rect.right, rect.bottom, Path.Direction.CW);
		}

		path.addRect(rgn.getBounds().left, rgn.getBounds().top, rgn.getBounds().right, rgn.getBounds().bottom,
				Path.Direction.CW);

		// After the drop above, intersecting sets the copy (canvases refuse REPLACE from API 28 on).
		if (mode == android.graphics.Region.Op.REPLACE)
			device.getCanvas().clipPath(path);
		else
			clip(device, path);
	}

	@Override
	public void read(InputStreamWrapper wrapper, int size) throws IOException
	{
		int rgnDataSize = wrapper.readDWord();
		int rgnMode = wrapper.readDWord();
		mode = this.findMode(rgnMode);

		// A data size of 8 or less leaves rgn null, so draw stops after the optional clip removal.
		rgn = rgnDataSize > 8 ? new Region(wrapper) : null;
	}

	@Override
	public String toString()
	{
		if (rgn == null)
		{
			return super.toString();
		}
		StringBuilder result = new StringBuilder(super.toString());

		if (rgn != null && rgn.getBounds() != null)
		{
			result.append(" bounds: ").append(rgn.getBounds().toShortString()).append(" rects: ");
		}
		if (rgn.getRects() != null)
		{
			for (Rect r : rgn.getRects())
			{
				result.append(" r: ").append(r.toShortString()).append(";");
			}
		}
		return result.toString();
	}
}
