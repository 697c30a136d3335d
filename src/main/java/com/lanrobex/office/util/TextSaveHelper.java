/*
 * Encodes text with a chosen charset and writes the bytes to a RandomAccessFile through one reused
 * 8192-byte buffer. The constructor puts a byte order mark in the buffer for the encodings it
 * knows. writeString writes the buffer to the file each time it fills, so bytes left at the end
 * stay in the buffer until flushOutBuffer writes them.
 */
package com.lanrobex.office.util;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;

/**
 * helper class to save textual data fast
 * 
 */
public class TextSaveHelper {

	public RandomAccessFile _file;
	public Charset _encodeCharset;
	public CharsetEncoder _encoder;
	public ByteBuffer _tmpByteBuffer;

	public TextSaveHelper(RandomAccessFile inStream, String encoding) {
		_file = inStream;
		
		_encodeCharset = Charset.forName(encoding);
		_encoder = _encodeCharset.newEncoder();
		// Characters the charset cannot map become its replacement bytes, and malformed input is
		// dropped, so encoding does not throw on bad text.
		_encoder.onUnmappableCharacter(CodingErrorAction.REPLACE);
		_encoder.onMalformedInput(CodingErrorAction.IGNORE);

		_tmpByteBuffer = ByteBuffer.allocate(8192);
		
		// The byte order mark only goes into the buffer here, so it reaches the file on the first
		// buffer write, ahead of the text.
		if (encoding.equals("UTF-16LE")) {
		    // Write BOM
		    _tmpByteBuffer.put((byte) 0xFF);
		    _tmpByteBuffer.put((byte) 0xFE);
		} else if (encoding.equals("UTF-16BE")) {
			// Write BOM
		    _tmpByteBuffer.put((byte) 0xFE);
		    _tmpByteBuffer.put((byte) 0xFF);			
		} else if (encoding.equals("UTF-8")) {
			// Write BOM
		    _tmpByteBuffer.put((byte) 0xEF);
		    _tmpByteBuffer.put((byte) 0xBB);			
		    _tmpByteBuffer.put((byte) 0xBF);						
		}
	}

	public void flushOutBuffer() throws IOException {
		// A buffer made by allocate has an arrayOffset of 0, so this writes bytes 0 up to
		// position. The position is not reset.
		int arrayOffset = _tmpByteBuffer.arrayOffset();
		_file.write(_tmpByteBuffer.array(), arrayOffset, _tmpByteBuffer.position() - arrayOffset);

	}

	/**
	 * write string into stream, use specified encoding
	 */
	public void writeString(CharSequence cs) throws IOException {
		CharBuffer charBuff = CharBuffer.wrap(cs);
		do {
			// Encoding stops when the buffer is full (OVERFLOW) or when all input is used. For
			// example, in UTF-8, 10000 ASCII characters take 8189 bytes after the 3-byte byte
			// order mark, overflow, and cause a full 8192-byte write. The remaining 1811 bytes
			// stay in the buffer.
			CoderResult cr = _encoder.encode(charBuff, _tmpByteBuffer, false);
			if (cr == CoderResult.OVERFLOW) {
				int arrayOffset = _tmpByteBuffer.arrayOffset();
				_file.write(_tmpByteBuffer.array(), arrayOffset, _tmpByteBuffer.position() - arrayOffset);
				((Buffer) _tmpByteBuffer).rewind();
			}
		} while (charBuff.length() > 0);
	}

}
