/*
 * Parses a bit-block-transfer record and draws it through ImageArtist with the parsed raster
 * operation. read skips the bounds, collects the destination, source and transform fields, and
 * decodes the bitmap from the offsets in the record. draw copies a source area of the same size as
 * the destination.
 */
package com.lanrobex.mfconverter.emf.records;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.emf.enums.Rop3Enum;
import com.lanrobex.mfconverter.raster.ImageArtist;
import com.lanrobex.mfconverter.raster.ImageReadHelper;
import com.lanrobex.office.andorid.ui.BitMapOpener;

import java.io.IOException;

public class BitBlt extends EMFRecord
{
	public int x;

	public int y;

	public int width;

	public int height;

	public Rop3Enum rop3;

	public int xSrc;

	public int ySrc;

	public Matrix matrix;

	public int bkg;

	public int usage;

	public int bmiSize;

	public int bitmapSize;

	/**
	 * May be null; read treats that as expected for PATINVERT, PATCOPY and D and logs it only for
	 * other operations.
	 */
	public Bitmap image;

	public BitBlt()
	{
		super(76); // EMR_BITBLT
	}

	@Override
	public void draw(PlaybackDevice device)
	{
		try
		{
			Canvas canvas = device.getCanvas();
			Bitmap bitmap = device.getBitmap();
			Paint inPaint = device.getBrushPaint();

			ImageArtist helper = new ImageArtist();
			// Unlike AlphaBlend, drawImage is called even with a null image, and width and height
			// serve as both source and destination size: a 40x20 copy reads 40x20 pixels starting
			// at (xSrc, ySrc).
			helper.drawImage(image, bitmap, canvas, inPaint, xSrc, ySrc, width, height, x, y, width, height, rop3);
		}
		catch (Exception e)
		{
			Log.e("IMAGE", "Failed to draw image, rop3: " + rop3, e);
		}
		finally
		{
			// Recycling happens whether or not drawing threw, so the bitmap is freed after the
			// first draw.
			if (image != null)
				image.recycle();
		}
	}

	@Override
	public void read(InputStreamWrapper wrapper, int size) throws IOException
	{
		// The bounds rectangle is read only to advance the stream to x.
		wrapper.readRectL();

		x = wrapper.readLong_();
		y = wrapper.readLong_();
		width = wrapper.readLong_();
		height = wrapper.readLong_();

		rop3 = Rop3Enum.findByIndex(wrapper.readDWord());

		xSrc = wrapper.readLong_();
		ySrc = wrapper.readLong_();

		matrix = wrapper.readMatrix();

		bkg = wrapper.readColor();
		usage = wrapper.readDWord();

		int bmiOffset = wrapper.readDWord();
		bmiSize = wrapper.readDWord();
		int bitmapOffset = wrapper.readDWord();
		bitmapSize = wrapper.readDWord();

		image = BitMapOpener.getBitmapFromArray(ImageReadHelper.getImageFromEMF(wrapper, bmiOffset, bmiSize,
				bitmapOffset, bitmapSize, 100));

		if (image == null)
		{
			if (rop3 != Rop3Enum.PATINVERT && rop3 != Rop3Enum.PATCOPY && rop3 != Rop3Enum.D)
			{
				Log.e("IMAGE", "IMAGE IS NULL! rop3: " + rop3.name());
			}
		}
	}

	@Override
	public String toString()
	{
		// The reported bitmap length is header size plus pixel size, e.g. 40 + 3200 = 3240.
		return super.toString() + String.format("\nbitmap len: %1$d, x: %2$d, y: %3$d, width: %4$d"
				+ ", height: %5$d, xSrc: %6$d, ySrc: %7$d," + " rop: %8$s, matrix: %9$s", bmiSize + bitmapSize, x, y,
				width, height, xSrc, ySrc, rop3, matrix.toShortString());
	}
}
