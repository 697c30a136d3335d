/*
 * Stores PICT bytes like the EMF variant, but drops a 512-byte prefix on write and restores it as
 * zeros on read. setData writes the checksum, 16 zero bytes, the header and the compressed body.
 * getData inflates from a header at offset 16 and retries at offset 32 if that attempt fails.
 */
package com.lanrobex.office.drawing.oliveart.blip;

import com.lanrobex.office.drawing.util.Dimension;
import com.lanrobex.office.drawing.util.Rectangle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class OliveArtPICT extends OliveArtMetafile
{
	@Override
	public int getSignature()
	{
		return 0x5420;
	}

	@Override
	public int getType()
	{
		return 0x04;
	}

	/*
	 * Header.size 告诉了header 数据有多少个字节. 
	 * */
	private byte[] read(byte data[], int offset) throws IOException
	{
		Header header = new OliveArtMetafile.Header();
		header.read(data, offset);
		// Returns only the inflated bytes after the header; any IOException here makes getData
		// retry at the other offset.
		return inflate(data, offset + header.getSize());
	}

	/*
	 * 前面补 512 个字节的空头;
	 * */
	@Override
	public byte[] getData() throws IOException
	{
		byte data[] = this.getRawData();
		byte header[] = new byte[512];
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		output.write(header);
		try {
			data = read(data, 16);
		}
		catch (IOException e) {
			// data is reassigned only after a successful read, so this retry still parses the raw
			// bytes. A second failure propagates to the caller.
			data = read(data, 32);
		}
		output.write(data);

		return output.toByteArray();
	}

	@Override
	public void setData(byte[] data) throws IOException
	{
		// Input must be at least 512 bytes long. The first 512 bytes are neither compressed nor
		// counted in wmfsize, though the checksum covers them.
		byte[] output = compress(data, 512, data.length - 512);
		OliveArtMetafile.Header header = new OliveArtMetafile.Header();
		header.wmfsize = data.length - 512;
		Rectangle rectangle = new Rectangle(0, 0, 200, 200);
		header.bounds = rectangle;
		header.size = new Dimension(rectangle.width * 12700L, rectangle.height * 12700L);
		header.zipsize = output.length;

		byte checksum[] = getChecksum(data);

		ByteArrayOutputStream metafilebody = new ByteArrayOutputStream();
		metafilebody.write(checksum);
		// These 16 zero bytes place the header 16 bytes later than in the EMF layout.
		metafilebody.write(new byte[16]);
		header.write(metafilebody);
		metafilebody.write(output);

		setRawData(metafilebody.toByteArray());
	}
}
