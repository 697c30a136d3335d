package com.lanrobex.office.crypto.ooxml;

import com.lanrobex.office.exceptions.PasswordInvalidException;
import com.lanrobex.office.exceptions.UnsupportedCryptographyException;
import com.lanrobex.office.io.PositionInputStream;
import com.lanrobex.olereader.OleReader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;

import org.apache.poi.poifs.crypt.Decryptor;
import org.apache.poi.poifs.crypt.EncryptionInfo;
import org.apache.poi.poifs.crypt.EncryptionMode;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.util.LittleEndianByteArrayInputStream;

/**
 * Decrypts a password-protected OOXML document: an OLE compound file holding the streams
 * EncryptionInfo and EncryptedPackage. The decrypted package is a zip.
 */
public abstract class OOXMLDecrypter {

	public static final String ENCRYPTION_INFO = "EncryptionInfo";
	public static final String ENCRYPTED_PACKAGE = "EncryptedPackage";

	/** Size of the decrypted package in bytes. */
	public abstract int size();

	/** The decrypted package. */
	public abstract PositionInputStream getInputStream() throws IOException;

	/**
	 * A decrypter for the encrypted document in reader, checked against the password. Agile
	 * encryption (EncryptionInfo version 4.4) is decrypted here, standard encryption (2.2, 3.2,
	 * 4.2) by POI; a wrong or missing password throws PasswordInvalidException.
	 */
	public static OOXMLDecrypter createDecrypter(OleReader reader, String password,
			OOXMLDecrypterConstructionProgressListener progress) throws IOException {
		if (password == null) {
			throw new PasswordInvalidException();
		}
		byte[] info = readAll(reader.openStream(ENCRYPTION_INFO));
		if (info.length < 8) {
			throw new UnsupportedCryptographyException("EncryptionInfo too short");
		}
		int major = (info[0] & 0xFF) | (info[1] & 0xFF) << 8;
		int minor = (info[2] & 0xFF) | (info[3] & 0xFF) << 8;
		if (major != 4 || minor != 4) {
			return poiDecrypter(info, reader, password);
		}
		OOXMLAgileEncryption encryption = OOXMLAgileEncryption.parse(info, 8, info.length - 8);
		PositionInputStream pack = reader.openStream(ENCRYPTED_PACKAGE);
		return new OOXMLAgileDecrypter(encryption, password, pack, progress);
	}

	/**
	 * Standard encryption (and the other versions POI reads) decrypted by POI: the whole package, held in memory;
	 * a version POI does not know throws EncryptedDocumentException.
	 */
	private static OOXMLDecrypter poiDecrypter(byte[] info, OleReader reader, String password) throws IOException {
		try {
			Decryptor decryptor = new EncryptionInfo(new LittleEndianByteArrayInputStream(info), EncryptionMode.standard).getDecryptor();
			if (!decryptor.verifyPassword(password)) {
				throw new PasswordInvalidException();
			}
			POIFSFileSystem fs = new POIFSFileSystem();
			try (InputStream pack = reader.openStream(ENCRYPTED_PACKAGE)) {
				fs.createDocument(pack, Decryptor.DEFAULT_POIFS_ENTRY);
			}
			final byte[] plain = readAll(decryptor.getDataStream(fs.getRoot()));
			return new OOXMLDecrypter() {
				@Override
				public int size() {
					return plain.length;
				}

				@Override
				public PositionInputStream getInputStream() {
					return new PositionInputStream() {
						int position;

						@Override
						public int read() {
							return position < plain.length ? plain[position++] & 0xFF : -1;
						}

						@Override
						public long position() {
							return position;
						}

						@Override
						public void position(long newPosition) {
							position = (int) newPosition;
						}

						@Override
						public long size() {
							return plain.length;
						}
					};
				}
			};
		} catch (GeneralSecurityException e) {
			throw new UnsupportedCryptographyException(e);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		if (in == null) {
			throw new UnsupportedCryptographyException("no EncryptionInfo");
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
