package com.lanrobex.office.drawing.oliveart.blip;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.drawing.util.Dimension;
import com.lanrobex.office.drawing.util.Rectangle;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

/**
 * A metafile picture (EMF, WMF, PICT): after the checksum comes a metafile header, then the
 * metafile compressed with deflate.
 */
public abstract class OliveArtMetafile extends OliveArtPicture {

	/**
	 * The metafile header (34 bytes): uncompressed size, bounds (left, top, right, bottom), size
	 * in EMUs, compressed size, compression (0 = deflate) and filter (0xFE = none).
	 */
	public static class Header {
		public static final int HEADER_SIZE = 34;

		public int wmfsize;
		public Rectangle bounds;
		public Dimension size;
		public int zipsize;
		public int compression;
		public int filter = 0xFE;

		public void read(byte[] data, int offset) {
			int pos = offset;
			wmfsize = LittleEndian.getInt(data, pos);
			pos += 4;
			int left = LittleEndian.getInt(data, pos);
			int top = LittleEndian.getInt(data, pos + 4);
			int right = LittleEndian.getInt(data, pos + 8);
			int bottom = LittleEndian.getInt(data, pos + 12);
			pos += 16;
			bounds = new Rectangle(left, top, right - left, bottom - top);
			long w = LittleEndian.getInt(data, pos) & 0xFFFFFFFFL;
			long h = LittleEndian.getInt(data, pos + 4) & 0xFFFFFFFFL;
			pos += 8;
			size = new Dimension(w, h);
			zipsize = LittleEndian.getInt(data, pos);
			pos += 4;
			compression = data[pos] & 0xFF;
			filter = data[pos + 1] & 0xFF;
		}

		public void write(OutputStream out) throws IOException {
			byte[] header = new byte[HEADER_SIZE];
			int pos = 0;
			LittleEndian.putInt(header, pos, wmfsize);
			pos += 4;
			LittleEndian.putInt(header, pos, bounds.x);
			LittleEndian.putInt(header, pos + 4, bounds.y);
			LittleEndian.putInt(header, pos + 8, bounds.x + bounds.width);
			LittleEndian.putInt(header, pos + 12, bounds.y + bounds.height);
			pos += 16;
			LittleEndian.putInt(header, pos, (int) this.size.width);
			LittleEndian.putInt(header, pos + 4, (int) this.size.height);
			pos += 8;
			LittleEndian.putInt(header, pos, zipsize);
			pos += 4;
			header[pos] = (byte) compression;
			header[pos + 1] = (byte) filter;
			out.write(header);
		}

		public int getSize() {
			return HEADER_SIZE;
		}
	}

	/** data[offset..] deflated. */
	public static byte[] compress(byte[] data, int offset, int length) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DeflaterOutputStream deflater = new DeflaterOutputStream(out);
		deflater.write(data, offset, length);
		deflater.close();
		return out.toByteArray();
	}

	/** data[offset..] inflated. */
	public static byte[] inflate(byte[] data, int offset) throws IOException {
		ByteArrayInputStream input = new ByteArrayInputStream(data, offset, data.length - offset);
		InflaterInputStream in = new InflaterInputStream(input);
		try {
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) >= 0) {
				output.write(buffer, 0, n);
			}
			return output.toByteArray();
		} finally {
			in.close();
		}
	}
}
