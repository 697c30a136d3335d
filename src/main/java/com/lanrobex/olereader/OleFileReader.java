/*
 * Gives OleReader random access to a file through a FileChannel, with the length read once when
 * the file is opened. The constructor parses the header via initWithHeader and closes the file
 * before rethrowing if that fails.
 */
package com.lanrobex.olereader;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * <p>
 * Reads OLE2 formats from a file.
 */
public class OleFileReader extends OleReader {

	public FileChannel channel;

	public RandomAccessFile file;

	/**
	 * Read once at open; later changes to the file's size are not seen.
	 */
	public long fileLength;

	public void close() throws IOException {
		channel.close();
		file.close();
		super.close();
	}

	public long length() throws IOException {
		return fileLength;
	}

	public long position() throws IOException {
		return channel.position();
	}

	public int read(ByteBuffer dst) throws IOException {
		return channel.read(dst);
	}

	public void position(long pos) throws IOException {
		channel.position(pos);
	}

	public OleFileReader(String filename) throws IOException {
		this(new File(filename));
	}

	public OleFileReader(File file) throws IOException {
		this.file = new RandomAccessFile(file, "r");
		fileLength = this.file.length();
		this.channel = this.file.getChannel();
		try {
			initWithHeader();
		} catch (IOException | RuntimeException e) {
			this.file.close();
			throw e;
		}
	}

}
