/*
 * Stores text in a random access file as big-endian UTF-16, two bytes per char, and reads it back
 * through per-thread windows of 4096 chars. Appends encode chars into a shared 8192-byte scratch
 * buffer and write them at byte offset _textLength*2. They then extend any cached window that
 * covers the old end, so readers see the new chars without re-reading the file. charAt and
 * getChars map a position to window pos/4096 and load that window through readCacheAt when the
 * calling thread's buffer holds a different one. init, run from the constructor or setFile, must
 * come before any other call.
 */
package com.lanrobex.office.wio.docmodel.tree;

import com.lanrobex.office.wio.docmodel.ITextContent;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import junit.framework.Assert;

import javax.annotation.Nonnull;

public class TextContentBufferedFileImpl implements ITextContent {
	
	/**
	 * Two bytes per char, so one scratch buffer holds exactly one 4096-char window, which
	 * readCacheAt relies on when it reads a whole window into it.
	 */
	public static final int TMP_BUFFER_SIZE = 8192;	// 4096 wchar_t
	
	/**
	 * Pairs a thread id with that thread's cache buffer. Both fields are final, so a single
	 * volatile write of a new instance publishes both together.
	 */
	public static class ThreadCacheBuffer implements Serializable
	{
		public final long mThreadId;
		
		public final CacheBuffer mCacheBuffer;
		
		public ThreadCacheBuffer(long id, CacheBuffer cacheBuffer)
		{
			mThreadId = id;
			mCacheBuffer = cacheBuffer;
		}
	}

	/**
	 * To reduce the I/O call of text content file, each thread has a buffer to
	 * cache a window of 4096 wchar_t. Once a charAt is called, check if the
	 * window contains the needed position. If yes return, otherwise, refresh
	 * the window.
	 */
	public static final int CACHE_BUFFER_SIZE = 4096;

	/**
	 * Keyed by thread id. Entries are added on a thread's first read, and init replaces the whole
	 * map.
	 */
	public transient Map<Long, CacheBuffer> _cacheBuffers;

	/**
	 * Shared by encoding in appends and decoding in readCacheAt; every method that touches it is
	 * synchronized on this instance.
	 */
	public transient byte[] _tmpBuffer;

	/**
	 * Count of chars stored; the file's content occupies twice this many bytes.
	 */
	public int _textLength;

	public transient RandomAccessFile _file;

	/**
	 * Cache of the most recent map lookup, so repeated calls from one thread skip the HashMap.
	 */
	public volatile ThreadCacheBuffer mLastCacheBuffer;

	public TextContentBufferedFileImpl(@Nonnull final RandomAccessFile file) {
		init(file);
	}

	/**
	 * Resets the scratch buffer, per-thread windows and last-lookup cache but keeps _textLength,
	 * so a reopened file must already hold that many chars.
	 */
	private synchronized void init(final RandomAccessFile file) {
		Assert.assertNotNull(file);
		_file = file;
		_tmpBuffer = new byte[TMP_BUFFER_SIZE];
		_cacheBuffers = new HashMap<Long, CacheBuffer>();
		mLastCacheBuffer = null;
	}

	/**
	 * Example: with _textLength 5000, window 1 starts at byte 8192 and yields 5000-4096=904 chars,
	 * so the last window may be partial.
	 */
	private synchronized void readCacheAt(CacheBuffer cacheBuffer,int windowPos) {
		try {
			this._file.seek(windowPos * 4096 << 1);
			final int read = Math.min(4096, _textLength - windowPos * 4096);

			this._file.read(_tmpBuffer, 0, read << 1);

			cacheBuffer._cacheBufferSize = 0;
			byte[] tmpBuffer = _tmpBuffer;
			char[] cacheBuffer2 = cacheBuffer._cacheBuffer;
			while (cacheBuffer._cacheBufferSize < read) {
				// High byte comes first: bytes 0x00,0x41 decode to 'A'. The & 0xff stops sign
				// extension, which would turn byte 0xE9 into 0xFFE9.
				cacheBuffer2[cacheBuffer._cacheBufferSize] = (char) ((tmpBuffer[cacheBuffer._cacheBufferSize << 1] & 0xff) << 8 | tmpBuffer[(cacheBuffer._cacheBufferSize << 1) + 1] & 0xff);
				cacheBuffer._cacheBufferSize++;
			}
		}
		catch (final IOException e) {
			throw new RuntimeException(e);
		}

		// An IOException is rethrown before this point, so a failed read never records this window
		// position.
		cacheBuffer._cacheWindowPos = windowPos;
	}

	@Override
	public synchronized void appendText(final CharSequence text) {
		appendText(text, 0);
	}
	/**
	 * Performs the same write, window update and length increase as appendText(text, start), but
	 * in three separately locked steps, the middle one locked on the cache map and on each cache
	 * buffer.
	 */
	public synchronized void appendText1(final CharSequence text, int start) {
		synchronized (this)
		{
			try {
				this._file.seek(_textLength << 1);
	
				int writeLen = 0;
				byte[] tmpBuffer = _tmpBuffer;
				for (int i = start; i < text.length(); i++) {
					final char c = text.charAt(i);
	
					tmpBuffer[writeLen] = (byte) (c >> 8);
					writeLen++;
	
					tmpBuffer[writeLen] = (byte) c;
					writeLen++;
	
					if (writeLen == TMP_BUFFER_SIZE) {
						this._file.write(_tmpBuffer);
						writeLen = 0;
					}
				}
	
				if (writeLen > 0)
					this._file.write(_tmpBuffer, 0, writeLen);
			}
			catch (final IOException e) {
				throw new RuntimeException(e);
			}
		}


		synchronized (_cacheBuffers) {
			// Update
			final int windowPos = _textLength / 4096;
			for (CacheBuffer cacheBuffer : _cacheBuffers.values()) {
				synchronized (cacheBuffer) {
					if (cacheBuffer._cacheWindowPos == windowPos) {
						for (int i = start; cacheBuffer._cacheBufferSize < 4096 && i < text.length(); i++) {
							cacheBuffer._cacheBuffer[(cacheBuffer._cacheBufferSize++)] = text.charAt(i);
						}
					}
				}
			}
		}

		synchronized (this) {
			this._textLength += (text.length() - start);
		}
	}

	@Override
	public synchronized char charAt(final int pos) {
		if (pos >= _textLength)
			return 0;

		int windowPos = pos / CACHE_BUFFER_SIZE;

		final CacheBuffer cacheBuffer = getBufferForCurrentThread();
		
		// Update
		if (cacheBuffer._cacheWindowPos != windowPos) {
			readCacheAt(cacheBuffer,windowPos);
		}

		// windowPos is reused here as the offset inside the loaded window.
		windowPos = pos - cacheBuffer._cacheWindowPos * CACHE_BUFFER_SIZE;
		if (windowPos < cacheBuffer._cacheBufferSize && windowPos >= 0)
			return cacheBuffer._cacheBuffer[windowPos];

		return 0;
	}

	public synchronized void flush() throws IOException {
		Assert.assertNotNull(this._file);
		// Forces written bytes down to the storage device through the file descriptor.
		this._file.getFD().sync();
	}

	public synchronized CacheBuffer getBufferForCurrentThread() {
		final long threadId = Thread.currentThread().getId();
		
		// The volatile field is read once, so the id check and the returned buffer come from the
		// same pair.
		final ThreadCacheBuffer res = mLastCacheBuffer;
		if (res != null && res.mThreadId == threadId) {
			return res.mCacheBuffer;
		}
		
		CacheBuffer buffer = _cacheBuffers.get(threadId);

		if (buffer == null) {
			buffer = new CacheBuffer();
			_cacheBuffers.put(threadId, buffer);
		}
		
		mLastCacheBuffer = new ThreadCacheBuffer(threadId, buffer);
		
		return buffer;
	}

	@Override
	public synchronized void getChars(int srcBegin, int srcEnd, final char[] dst, int dstBegin) {
		if (srcBegin < 0 || srcBegin > srcEnd || srcEnd > this._textLength || dstBegin < 0 || dstBegin > dst.length
				|| dst.length - dstBegin < srcEnd - srcBegin)
			return;

		while (srcBegin < srcEnd) {
			final int windowPos = srcBegin / 4096;

			CacheBuffer buffer = getBufferForCurrentThread();
			
			// Update
			if (buffer._cacheWindowPos != windowPos) {
				readCacheAt(buffer,windowPos);
			}

			int posInWindow = srcBegin - buffer._cacheWindowPos * 4096;
			final int copySize = Math.min(4096 - posInWindow, srcEnd - srcBegin);

			System.arraycopy(buffer._cacheBuffer, posInWindow, dst, dstBegin, copySize);

			srcBegin += copySize;
			dstBegin += copySize;
		}
	}

	@Override
	public synchronized String getString(final int srcBegin, final int length) {
		final char[] tmpChar = new char[length];
		getChars(srcBegin, length + srcBegin, tmpChar, 0);
		return new String(tmpChar);
	}

	@Override
	public synchronized int getTextLength() {
		return _textLength;
	}

	/**
	 * Attaches a different file through init.
	 */
	public synchronized void setFile(final RandomAccessFile file) {
		init(file);
	}

	@Override
	public synchronized void appendText(CharSequence text, int start) {
		try{
			this._file.seek(_textLength << 1);
	
			int writeLen = 0;
			for (int i = start; i < text.length(); i++) {
				final char c = text.charAt(i);
	
				_tmpBuffer[writeLen] = (byte) (c >> 8);
				writeLen++;
	
				_tmpBuffer[writeLen] = (byte) c;
				writeLen++;
	
				if (writeLen == TMP_BUFFER_SIZE) {
					this._file.write(_tmpBuffer);
					writeLen = 0;
				}
			}
	
			if (writeLen > 0)
				this._file.write(_tmpBuffer, 0, writeLen);
	
			// Update
			final int windowPos = _textLength / CACHE_BUFFER_SIZE;
			for (final CacheBuffer cacheBuffer : _cacheBuffers.values()) {
				if (cacheBuffer._cacheWindowPos == windowPos) {
					for (int i = start; i < text.length() && cacheBuffer._cacheBufferSize < CACHE_BUFFER_SIZE; i++) {
						cacheBuffer._cacheBuffer[(cacheBuffer._cacheBufferSize++)] = text.charAt(i);
					}
				}
			}
	
			// The length grows last, so the window index above is computed from the old end.
			this._textLength += (text.length() - start);
		}catch(Exception e)
		{
			throw new RuntimeException(e);
		}
		
	}
}
