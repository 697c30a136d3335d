package com.lanrobex.office.drawing.oliveart.blip;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public abstract class OliveArtBitmap extends OliveArtPicture
{

	/**
	 * Returns the data of the image.
	 * 
	 * @return the data.
	 */
	@Override
	public byte[] getData()
	{
		// Raw data is a 16-byte checksum, one marker byte, then the image. Fewer than 17 raw bytes
		// makes size negative, and the allocation throws.
		byte[] rawData = this.getRawData();

		//我们只去除掉头部的 17 字节.
		int pos = 16 + 1; // 16-byte checksum followed by one marker byte
		int size = rawData.length - pos;
		byte[] result = new byte[size];
		System.arraycopy(rawData, pos, result, 0, size);
		return result;
	}

	/**
	 * 
	 * Sets the data of the image.
	 * 
	 * @param input
	 *            the data.
	 * @throws IOException
	 *             if the data couldn't be written.
	 */
	@Override
	public void setData(byte[] input) throws IOException
	{
		java.io.ByteArrayOutputStream data = new java.io.ByteArrayOutputStream();

		// The checksum covers only the image bytes, not the marker byte written as 0 after it.
		byte checksum[] = OliveArtPicture.getChecksum(input);
		data.write(checksum);
		data.write(0);
		data.write(input);

		setRawData(data.toByteArray());
	}

}
