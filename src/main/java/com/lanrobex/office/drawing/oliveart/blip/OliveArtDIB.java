package com.lanrobex.office.drawing.oliveart.blip;

import com.lanrobex.office.compound.util.LittleEndian;
import java.io.IOException;

public class OliveArtDIB extends OliveArtBitmap
{

	public static final int HEADER_SIZE = 14;

	@Override
	public int getSignature()
	{
		return 0x7A80; // BLIP_DIB
	}

	@Override
	public int getType()
	{
		return 0x07;
	}

	@Override
	public byte[] getData()
	{
		return addBMPHeader(super.getData());
	}

	@Override
	public void setData(byte[] input) throws IOException
	{
		// Drops the 14-byte BMP file header so only the DIB is stored. Input must be at least 14
		// bytes long.
		byte output[] = new byte[input.length - 14];
		System.arraycopy(input, HEADER_SIZE, output, 0, output.length);
		super.setData(output);
	}

	// Prepends a 14-byte BMP file header to the DIB data
	public static byte[] addBMPHeader(byte[] input)
	{
		byte output[] = new byte[14];
		// Offset 20 of a BITMAPINFOHEADER is the image size, so pixel data is taken to end the
		// file. E.g. a 1000-byte DIB with 800 there gives offset 14 + 1000 - 800 = 214.
		int headerSize = LittleEndian.getInt(input, 20);
		if (headerSize == 0)
		{
			// Image size may be zero for uncompressed bitmaps; derive it from the header,
			// bitfield masks and colour table instead.
			int bitCount = LittleEndian.getInt(input, 14) & 0xFFFF;
			int colors = LittleEndian.getInt(input, 32);
			if (colors == 0 && bitCount <= 8)
			{
				colors = 1 << bitCount;
			}
			int infoSize = LittleEndian.getInt(input, 0);
			int masks = (infoSize == 40 && LittleEndian.getInt(input, 16) == 3) ? 12 : 0;
			headerSize = input.length - infoSize - masks - colors * 4;
		}
		// BMP Header
		LittleEndian.putInt(output, 0, 0x4D42);

		// size
		LittleEndian.putInt(output, 2, input.length + HEADER_SIZE);

		LittleEndian.putInt(output, 6, 0);

		// head size
		int offset = HEADER_SIZE + input.length - headerSize;
		LittleEndian.putInt(output, 10, offset);

		byte[] data = new byte[input.length + HEADER_SIZE];
		System.arraycopy(output, 0, data, 0, output.length);
		System.arraycopy(input, 0, data, HEADER_SIZE, input.length);

		return data;
	}

}
