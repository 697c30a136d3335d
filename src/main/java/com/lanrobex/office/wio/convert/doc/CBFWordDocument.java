package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.compound.exception.OliveException;
import com.lanrobex.office.crypto.CryptionInfo;
import com.lanrobex.office.crypto.rc4.RC4Base;
import com.lanrobex.office.crypto.rc4.RC4Crypto;
import com.lanrobex.office.crypto.xor.XorCrypto;
import com.lanrobex.office.exceptions.FileCorruptedException;
import com.lanrobex.office.exceptions.PasswordInvalidException;
import com.lanrobex.office.exceptions.UnsupportedCryptographyException;
import com.lanrobex.office.exceptions.UnsupportedFileFormatException;
import com.lanrobex.office.exceptions.word.BadWordFormatException;
import com.lanrobex.office.io.PositionInputStream;
import com.lanrobex.office.wio.convert.doc.model.FileInformationBlock;
import com.lanrobex.office.wio.convert.doc.types.FIBAbstractType;
import com.lanrobex.olereader.OleReader;
import com.lanrobex.olewriter.OleOutputStream;
import com.lanrobex.olewriter.OleWriter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Map;

public class CBFWordDocument {

	public String tableStreamName;
	
	public boolean encrypted;
	
	public boolean obfuscated;
	
	public CryptionInfo cryptionInfo;
	
	public int key;

	public OleReader reader;

	public CBFWordDocument(File file) throws IOException, OliveException {
		this(file, false);
	}
	
	public CBFWordDocument(File file, boolean headersOnly) throws IOException, OliveException {
		reader = OleReader.open(file);
		init();
	}
	
	/**
	 * A true value marks a storage, which is created and entered on both the writer and the
	 * reader, copied recursively, then left on both so later siblings land at the same level. A
	 * false value marks a stream, which is copied in buffer-sized chunks.
	 */
	private void copyTo(OleWriter writer, Map<String, Boolean> names, byte[] buf) throws IOException {
		for (Map.Entry<String, Boolean> entry : names.entrySet()) {
			String name = entry.getKey();
			if (entry.getValue()) {
				writer.createStorage(name);
				writer.openStorage(name);
				reader.openStorage(name);
				Map<String, Boolean> files = reader.listFiles();
				this.copyTo(writer, files, buf);
				reader.goBackStorage();
				writer.goBack();
				
			} else {
				InputStream in = reader.openStream(name);
				OleOutputStream out = writer.createStream(name);
				while (true) {
					int r = in.read(buf);
					if (r == -1)
						break;
					out.write(buf, 0, r);
				}
				in.close();
				out.close();
			}
		}
	}

	public OLEStream getDataStream() throws IOException {
		OLEStream res = getStream("Data");
		res.setCryptionInfo(cryptionInfo, 0);
		return res;
	}

	public void copyNodesTo(OleWriter writer, HashSet<String> exclude) throws IOException {
		Map<String, Boolean> names = reader.listFiles();
		// Only top-level names are filtered; entries nested inside a copied storage are always
		// copied.
		for (String name : exclude)
			names.remove(name);
		int size = reader.sectorSize;
		byte[] buf = new byte[size];
		copyTo(writer, names, buf);
	}

	public OLEStream getTableStream() throws IOException {
		OLEStream res = getStream(tableStreamName);
		res.setCryptionInfo(cryptionInfo, obfuscated ? 0 : key);
		return res;
	}

	public OLEStream getWordDocumentStream() throws IOException {
		OLEStream res = getStream("WordDocument");
		res.setCryptionInfo(cryptionInfo, 68);
		return res;
	}

	private void init() throws IOException {
		cryptionInfo = null;
		// cryptionInfo was just cleared, so the information block is read without decryption.
		FIBAbstractType fib = new FileInformationBlock(getWordDocumentStream());
		tableStreamName = fib.isUse1Table() ? "1Table" : "0Table";
		encrypted = fib.isEncrypted();
		obfuscated = fib.isObfuscated();
		key = fib.getKey();

		if (!encrypted && obfuscated) {
			throw new FileCorruptedException();
		}
	}

	private PositionInputStream getRawTableStream() throws IOException {
		return reader.openStream(tableStreamName);
	}
	
	private OLEStream getStream(String name) throws IOException {
		return new OLEStream(reader.openStream(name));
	}

	/**
	 * Set the password used to decrypt the streams; null clears it.
	 */
	public void setPassword(String password) throws UnsupportedCryptographyException,
			PasswordInvalidException, UnsupportedFileFormatException, IOException {
		if (password != null) {
			if (obfuscated) {
				cryptionInfo = XorCrypto.create(password, key).getCryptionInfo();
			} else if (encrypted) {
				PositionInputStream stream = getRawTableStream();
				// Measures how many bytes RC4Crypto.create consumed from the table stream. If that
				// exceeds key (e.g. 60 bytes read with key 52), the file is rejected.
				int begin = (int) stream.position();
				RC4Base rc4Base = RC4Crypto.create(stream, password);
				int len = (int) (stream.position() - begin);
				if (len > key)
					throw new BadWordFormatException();
				cryptionInfo = rc4Base.getCryptionInfo();
			} else {
				throw new UnsupportedCryptographyException();
			}
		} else {
			// Only streams fetched after this call lose decryption; streams fetched earlier keep
			// the info they were given.
			cryptionInfo = null;
		}
	}
}
