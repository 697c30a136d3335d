package com.lanrobex.office.wio.convert.txt;

import com.lanrobex.office.util.CharsetRecognizer;
import com.lanrobex.office.wio.convert.ImporterBase;
import com.lanrobex.office.wio.docmodel.IDocumentLoaderListener;
import com.lanrobex.office.wio.docmodel.ITextLoader;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

public class TxtImporter extends ImporterBase {

	public static final int BUFFER_SIZE = 8192;

	public transient ITextLoader _mainTextLoader;
	public transient IntProperty _plainTextStyleID;

	public transient RandomAccessFile _inf;
	public String _charset;

	public transient boolean _paragraphFinished;
	public transient char _prevChar;

	public transient CharBuffer _cBuffer = CharBuffer.allocate(8192);

	public TxtImporter(String charset) {
		_charset = charset;
	}

	@Override
	public void cleanup() throws Exception {
		// Close the file and release memory ASAP.
		_inf.close();
		_inf = null;
		_cBuffer = null;
		_mainTextLoader = null;
		super.cleanup();
	}

	@Override
	public boolean checkEncryptionImpl() throws Exception {
		return false;
	}

	@Override
	public void updateFile(File oldFile, IDocumentLoaderListener listener) throws Exception {
		// nothing to do
	}

	@Override
	public void doImport() throws Exception {
		_inf = new RandomAccessFile(_in, "r");

		_loader.addDefaultFonts();
		_loader.setDefaultParagraphProperties(new ParagraphProperties());
		_loader.addDefaultTheme();

		// Create the plain text style
		int normalStyleIndex = _loader.getOrCreateStyle("Plain Text");
		if (normalStyleIndex != -1) {
			_plainTextStyleID = IntProperty.create(normalStyleIndex);
			_mainTextLoader = _loader.getMainTextLoader();
			importFile();
			if (!_paragraphFinished) {
				endParagraph();
			}
			_mainTextLoader.endSection();
			_mainTextLoader.loadFinished();
			_loader.loadFinished();
		}
	}

	@Override
	public int getFileType() {
		return 2;
	}

	private void importFile() throws Exception {

		// Detect UTF-8
		if (CharsetRecognizer.isUTF8(new BufferedInputStream(new FileInputStream(_in)))) {
			_charset = "UTF-8";
		}

		// Detect the charset.
		CharsetRecognizer.CharsetInfo info = new CharsetRecognizer.CharsetInfo();
		CharsetRecognizer.recognize(_inf, info, true);
		if (_charset == null || _charset.length() == 0) {
			_charset = info.canonicalName;
		}
		else {
			_charset = CharsetRecognizer.getFallbackCharsetFor(_charset);
		}

		Charset cs = Charset.forName(_charset);
        CharsetDecoder decoder = cs.newDecoder();
        decoder = cs.newDecoder();
		decoder.onUnmappableCharacter(CodingErrorAction.REPLACE);
		decoder.onMalformedInput(CodingErrorAction.REPLACE);

		CharBuffer m = CharBuffer.allocate(BUFFER_SIZE);
		ByteBuffer b = ByteBuffer.allocateDirect(BUFFER_SIZE);

		// Skip the byte order mark only if it belongs to the charset in use.
		int seekOffset = 0;

		if (info.canonicalName != null) {
			if ("UTF-16".equalsIgnoreCase(_charset)) {
				if (info.canonicalName.startsWith("UTF-16")) {
					seekOffset = info.markLenBytes;
				}
			} else if (info.canonicalName.equalsIgnoreCase(_charset)) {
				seekOffset = info.markLenBytes;
			}
		}

		_inf.seek(seekOffset);
		ReadableByteChannel rbc = _inf.getChannel();

		try {
			decoder.reset();
			while (rbc.read(b) != -1) {
				b.flip();
				decoder.decode(b, m, false);
				m.flip();
				consumeBuffer(m);
				m.clear();
				b.compact();

				progress((int) (1000L * _inf.getFilePointer() / _inf.length()));
			}

	        b.flip();
			decoder.decode(b, m, true);
			decoder.flush(m);
			m.flip();
			consumeBuffer(m);
			flushBuffer();
		}
		finally {
			rbc.close();
		}
	}

	private void consumeBuffer(CharBuffer buf) throws Exception {
		int count = buf.limit();
		for (int i = 0; i < count; i++) {
			consumeChar(buf.get());
		}
	}

	public void consumeChar(char c) throws Exception {

		if (!isNotEmojiCharacter(c)) {
			return;
		}

        if (c == '\r') {
            endParagraph();
        } else if (c == '\n') {
            if (_prevChar != '\r') {
                endParagraph();
            }
        } else {
        	appendChar(c);
        }

        _prevChar = c;
	}

    private boolean isNotEmojiCharacter(char ch) {
    	return ch == '\u0000' ||
    	ch == '\t' ||
    	ch == '\n' ||
    	ch == '\r' ||
    	(ch >= 0x20) && (ch <= 0xD7FF) ||
    	(ch >= 0xE000) && (ch <= 0xFFFD) ||
    	(ch >= 0x10000) && (ch <= 0x10FFFF);
    }

	public void appendChar(char c) throws Exception {
    	_cBuffer.put(c);
    	_paragraphFinished = false;
    	if (_cBuffer.position() == _cBuffer.limit()) {
    		flushBuffer();
    	}
	}

    public void appendBytes(byte[] bytes) throws Exception {
        for (int i = 0; i < bytes.length; i++) {
            appendChar((char) bytes[i]);
        }
    }

	private void endParagraph() throws Exception {
		flushBuffer();
		_mainTextLoader.text("\n");
		_mainTextLoader.endSpan();

		//Ends current paragraph and starts next.
		ParagraphProperties props = new ParagraphProperties();
		props.setProperty(0, _plainTextStyleID);
		_mainTextLoader.setParagraphProperties(props);
		_mainTextLoader.endParagraph();
		_paragraphFinished = true;
	}

	public void flushBuffer() throws Exception {
		_cBuffer.flip();
		if (_cBuffer.limit() > 0) {
			_mainTextLoader.text(_cBuffer);
		}
		_cBuffer.clear();
	}

	public String getCharset() {
		return _charset;
	}
}
