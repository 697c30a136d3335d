/*
 * Stores EMF bytes as a checksum, then a metafile header, then a compressed body, and reads them
 * back. setData compresses the whole input and records both sizes in the header. getData reads the
 * header at offset 16 and inflates the bytes that follow it.
 */
package com.lanrobex.office.drawing.oliveart.blip;

import com.lanrobex.office.drawing.util.Dimension;
import com.lanrobex.office.drawing.util.Rectangle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class OliveArtEMF extends OliveArtMetafile
{

	@Override
	public int getSignature()
	{
		return 0x3d40;
	}

	@Override
	public int getType()
	{
		return 0x02;
	}

	/**
	 * Returns the data of the image
	 */
	@Override
	public byte[] getData() throws IOException
	{
		byte data[] = this.getRawData(); //从存储的地方读取
		Header emfHeader = new OliveArtMetafile.Header();
		emfHeader.read(data, 16);
		return inflate(data, 16 + emfHeader.getSize());
	}

	@Override
	public void setData(byte[] data) throws IOException
	{
		//EMF

		byte[] output = compress(data, 0, data.length);

		OliveArtMetafile.Header header = new OliveArtMetafile.Header();
		// wmfsize holds the uncompressed length and zipsize the compressed one.
		header.wmfsize = data.length;
		Rectangle rectangle = new Rectangle(0, 0, 200, 200);
		header.bounds = rectangle;
		// Bounds are fixed at 200 by 200 for every image, and each side is scaled by 12700, giving
		// 2,540,000.
		header.size = new Dimension(rectangle.width * 12700L, rectangle.height * 12700L);
		header.zipsize = output.length;

		byte checksum[] = getChecksum(data);

		ByteArrayOutputStream metafilebody = new ByteArrayOutputStream();
		// The write order (checksum, header, body) is the layout getData expects when it parses
		// the stored bytes.
		metafilebody.write(checksum);
		header.write(metafilebody);
		metafilebody.write(output);

		setRawData(metafilebody.toByteArray());
	}
}
