/*
 * Parses an alpha-blend bitmap record and draws its decoded image onto the playback device. read
 * consumes the fixed header in order, then hands the header and pixel offsets to ImageReadHelper
 * and turns the result into a Bitmap. draw passes the source and destination rectangles to
 * ImageArtist together with the parsed raster operation.
 */
package com.lanrobex.mfconverter.emf.records;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.emf.enums.DIBColorEnum;
import com.lanrobex.mfconverter.emf.enums.Rop3Enum;
import com.lanrobex.mfconverter.raster.ImageArtist;
import com.lanrobex.mfconverter.raster.ImageReadHelper;
import com.lanrobex.office.andorid.ui.BitMapOpener;

import java.io.IOException;

public class AlphaBlend extends EMFRecord
{
	public Rect bounds;

	// Destination parameters
	public int x;

	public int y;

	public int width;

	public int height;

	public Rop3Enum rop3;

	// Source parameters
	public int xSrc;

	public int ySrc;

	// Transform parameter
	public Matrix matrix;

	public int bkg; // background color of the source bitmap

	public DIBColorEnum usage;

	public int widthSrc;

	public int heightSrc;

	/**
	 * Decoded source bitmap, or null when decoding fails; draw recycles it after its first drawing
	 * attempt.
	 */
	public Bitmap image;

	public AlphaBlend()
	{
		super(114); // EMR_ALPHABLEND
	}

	@Override
	public void draw(PlaybackDevice device)
	{
		// Nothing is drawn, and nothing is recycled, when read could not decode an image.
		if (image != null)
		{
			try
			{
				Canvas canvas = device.getCanvas();
				Bitmap bitmap = device.getBitmap();
				Paint inPaint = device.getBrushPaint();

				ImageArtist helper = new ImageArtist();
				// Source size (widthSrc, heightSrc) and destination size (width, height) are
				// passed separately, so the two may differ.
				helper.drawImage(image, bitmap, canvas, inPaint, xSrc, ySrc, widthSrc, heightSrc, x, y, width, height,
						rop3);

			}
			catch (Exception e)
			{
				Log.e("IMAGE", "failed to draw image in alphablend", e);
			}
			finally
			{
				// Runs even when drawImage throws, so the bitmap is released after the first draw
				// call whatever its outcome.
				image.recycle();
			}
		}
	}

	@Override
	public void read(InputStreamWrapper wrapper, int size) throws IOException
	{
		bounds = wrapper.readRectL();

		x = wrapper.readLong_();
		y = wrapper.readLong_();
		width = wrapper.readLong_();
		height = wrapper.readLong_();

		int rop2 = wrapper.readDWord();
		rop3 = Rop3Enum.findByIndex(rop2);

		xSrc = wrapper.readLong_();
		ySrc = wrapper.readLong_();

		matrix = wrapper.readMatrix();

		bkg = wrapper.readColor();
		usage = DIBColorEnum.findByVal(wrapper.readDWord());

		// These offsets and sizes locate the bitmap header and pixel bits; they stay local and are
		// only forwarded to getImageFromEMF.
		int bmiOffset = wrapper.readDWord();
		int bmiSize = wrapper.readDWord();
		int bitmapOffset = wrapper.readDWord();
		int bitmapSize = wrapper.readDWord();

		widthSrc = wrapper.readLong_();
		heightSrc = wrapper.readLong_();

		image = BitMapOpener.getBitmapFromArray(ImageReadHelper.getImageFromEMF(wrapper, bmiOffset, bmiSize,
				bitmapOffset, bitmapSize, 100));

		if (image == null)
		{
			Log.e("IMAGE", "image is null in alphablend");
		}
	}
}
